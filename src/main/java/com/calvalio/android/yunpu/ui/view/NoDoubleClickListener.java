/*
 * Runs onNoDoubleClick only when more than 1000 ms have passed since the last accepted click on
 * this listener.
 */
package com.calvalio.android.yunpu.ui.view;

import android.view.View;

/**
 * 防止连续点击：距上次点击不足 1 秒的点击被忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Kept per instance, so separate listeners on different views do not block each other.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The test is strictly greater, so a click exactly 1000 ms later is dropped. Because
        // lastClickTime starts at 0, the first click always passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
