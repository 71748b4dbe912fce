// 替代品：XRecyclerView 的最小实现（该库无法从仓库获取）。
// 只含应用代码用到的成员：setLoadingListener、setLoadingMoreEnabled、refreshComplete、loadMoreComplete。
// 列表滚到底部时触发加载更多；列表在顶部时向下拉一段距离松手触发刷新。不画头部/底部的进度视图。
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 带下拉刷新和上拉加载更多回调的 RecyclerView。
 */
public class XRecyclerView extends RecyclerView {

    /**
     * 刷新与加载更多的回调。
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean mLoadingMoreEnabled = true;
    private boolean mLoadingMore;
    private boolean mRefreshing;
    /** 按下时列表在顶部才记录按下的 y，否则为 -1 */
    private float mDownY = -1;
    private final int mRefreshDistance;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The library refreshes once its pulled header grows taller than the header's own measured
        // height; this class draws no header, so it instead needs the finger to travel four times
        // the system touch slop between press and release (a slop of 8 px gives 32 px).
        mRefreshDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Checking on each downward scroll step goes beyond the library, which checks for
                // load more only when scrolling turns idle, so here onLoadMore can fire while a
                // fling is still moving.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    /** 刷新结束，可再次刷新或加载更多 */
    public void refreshComplete() {
        mRefreshing = false;
    }

    /** 加载更多结束，滚到底部可再次加载 */
    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    /**
     * 已滚到底部（且不在顶部，即列表比可见区域长）时触发一次加载更多；
     * 关闭了加载更多、正在加载或正在刷新时不触发。
     */
    private void checkLoadMore() {
        if (mLoadingListener == null || !mLoadingMoreEnabled || mLoadingMore || mRefreshing) {
            return;
        }
        Adapter<?> adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        if (canScrollVertically(1) || !canScrollVertically(-1)) {
            return;
        }
        mLoadingMore = true;
        mLoadingListener.onLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = canScrollVertically(-1) ? -1 : ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 从顶部向下拉过一定距离后松手：刷新
                if (mDownY >= 0 && ev.getY() - mDownY > mRefreshDistance && !canScrollVertically(-1)
                        && mLoadingListener != null && !mRefreshing) {
                    mRefreshing = true;
                    mLoadingListener.onRefresh();
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
