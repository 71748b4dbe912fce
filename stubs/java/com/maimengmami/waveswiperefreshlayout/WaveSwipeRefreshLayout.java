// 替代品：WaveSwipeRefreshLayout 的最小实现（该库无法从仓库获取）。
// 只含应用代码用到的成员：setOnRefreshListener(OnRefreshListener)、setRefreshing(boolean)、setLoading(boolean)。
// 下拉刷新的手势与转圈交给 androidx 的 SwipeRefreshLayout；内容已到底部时向上拉并松手触发加载（onLoad）。
package com.maimengmami.waveswiperefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 支持下拉刷新与上拉加载的布局。
 */
public class WaveSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * 刷新与加载的回调；canRefresh/canLoadMore 返回 false 时对应的手势不触发。
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoad();

        boolean canLoadMore();

        boolean canRefresh();
    }

    private OnRefreshListener mListener;
    private boolean mLoading;
    private float mDownY;
    private final int mTouchSlop;

    public WaveSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public WaveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** 加载结束时传 false，之后才能再次触发加载 */
    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    /** 不允许刷新时，把内容当作还能上滚，SwipeRefreshLayout 就不会开始下拉 */
    @Override
    public boolean canChildScrollUp() {
        if (mListener != null && !mListener.canRefresh()) {
            return true;
        }
        return super.canChildScrollUp();
    }

    /**
     * 上拉：内容已到底部时向上拉过一小段并松手，触发 onLoad。
     * 下拉：由 SwipeRefreshLayout 处理，手势使其进入刷新状态时立即回调 onRefresh（不等转圈动画结束）。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mDownY - ev.getY() > mTouchSlop && mListener != null && mListener.canLoadMore()
                        && !mLoading && !isRefreshing() && !contentCanScrollDown()) {
                    mLoading = true;
                    mListener.onLoad();
                }
                break;
            default:
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (!wasRefreshing && isRefreshing() && mListener != null) {
            mListener.onRefresh();
        }
        return handled;
    }

    /** 是否还有子视图（内容）能向下滚动 */
    private boolean contentCanScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }
}
