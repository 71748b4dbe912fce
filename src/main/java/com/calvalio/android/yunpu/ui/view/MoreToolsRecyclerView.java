/*
 * A RecyclerView that lays itself out as a four-column vertical grid from either constructor,
 * whether it is created in code or inflated from XML.
 */
package com.calvalio.android.yunpu.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <ul>
 * <li>Describe：更多工具类
 * </ul>
 */
public class MoreToolsRecyclerView extends RecyclerView {

    public MoreToolsRecyclerView(Context context) {
        super(context);
        // The anonymous manager keeps default vertical scrolling but reports no horizontal
        // scrolling; a later setLayoutManager call would replace it and drop both the four columns
        // and that rule.
        setLayoutManager(new GridLayoutManager(context, 4) {

            @Override
            public boolean canScrollVertically() {
                return super.canScrollVertically();
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止水平滚动
                return false;
            }
        });
    }

    public MoreToolsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 4) {

            @Override
            public boolean canScrollVertically() {
                return super.canScrollVertically();
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止水平滚动
                return false;
            }
        });
    }
}
