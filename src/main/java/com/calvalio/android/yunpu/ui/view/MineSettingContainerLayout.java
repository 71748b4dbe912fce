/*
 * Builds the settings menu: addContainerView inflates one block holding a vertical list of the
 * given items, adds a divider decoration, routes item taps to the callback when it is non-null and
 * appends the block to this layout. The nested decoration reserves space under each row and paints
 * a line there, starting at the row title's left edge rather than at the list's edge.
 */
package com.calvalio.android.yunpu.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.adapters.CommonViewHolder;
import com.calvalio.android.yunpu.entity.ItemDrawable;
import com.calvalio.android.yunpu.inter.HanlderMenuClickCallback;
import com.calvalio.android.yunpu.ui.adapter.MineCommonAdapter;

import java.util.List;

/**
 * <ul>
 * <li>Describe：设置，菜单布局
 * </ul>
 */
public class MineSettingContainerLayout extends LinearLayout {

    private Context             context;

    public MineSettingContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void addContainerView(List<ItemDrawable> datas, final HanlderMenuClickCallback hanlderMenuClickCallback) {
        View              rootView          = LayoutInflater.from(context).inflate(R.layout.mine_setting_container, this, false);
        RecyclerView      recyclerView      = rootView.findViewById(R.id.rcy_mine_container);
        // The decoration both offsets rows and draws in that gap, so it controls row spacing as
        // well as the lines.
        recyclerView.addItemDecoration(new SimpleDividerDecoration(context));
        recyclerView.setLayoutManager( new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(new MineCommonAdapter(datas, context) {
            @Override
            protected void onItemClickCallBack(CommonViewHolder holder, ItemDrawable bean, View view) {
                if (hanlderMenuClickCallback != null) {
                    hanlderMenuClickCallback.handlerMenuClick(bean);
                }
            }
        });
        this.addView(rootView);
    }

    private static class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

        private final Paint dividerPaint = new Paint();
        /**
         * Height in pixels, read once from resources; it is used both as the reserved gap and as
         * the drawn rectangle's height, so the line fills the gap exactly.
         */
        private final int   dividerHeight;

        public SimpleDividerDecoration(Context context) {
            dividerPaint.setColor(context.getResources().getColor(R.color.divider_color)); // 设置分割线颜色
            dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_height); // 从资源中读取分割线高度
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // 告诉RecyclerView每个item底部留出空间，作为分割线的位置
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // 遍历每个item，在底部画分割线
            int childCount   = parent.getChildCount();
            int leftPadding  = parent.getPaddingLeft();
            int rightPadding = parent.getWidth() - parent.getPaddingRight();

            // Stops before the last visible child, so the bottom row keeps its reserved gap but
            // gets no line; only attached children are walked.
            for (int i = 0; i < childCount - 1; i++) {
                View child  = parent.getChildAt(i);
                // Each row layout must contain this id; its left offset within the row indents the
                // line, e.g. list padding 16 plus title left 48 starts the line at x 64.
                View title  = child.findViewById(R.id.tv_menu_content);

                int  top   = child.getBottom();
                int  left  = title.getLeft();
                // 分割线从标题左侧开始，到右侧内边距为止
                c.drawRect(leftPadding + left, top, rightPadding, top + dividerHeight, dividerPaint);
            }
        }
    }
}
