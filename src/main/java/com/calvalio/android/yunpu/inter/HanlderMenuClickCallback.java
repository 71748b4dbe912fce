/*
 * Single-method callback that receives the ItemDrawable of a clicked menu entry.
 */
package com.calvalio.android.yunpu.inter;

import com.calvalio.android.yunpu.entity.ItemDrawable;

public interface HanlderMenuClickCallback {

    void  handlerMenuClick(ItemDrawable itemDrawable);
}
