/*
 * Base RecyclerView adapter over a list of T. For each view type it inflates the layout id a
 * subclass returns into a CommonViewHolder, and it hands every bind to the subclass's updateUi
 * along with the position. The list is shared with subclasses through currentData. setUpdateDate
 * swaps in a new list and redraws all rows. The nested decoration pads every side of each item by
 * the same amount.
 */
package com.calvalio.android.yunpu.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用的 RecyclerView 适配器：子类给出布局与绑定逻辑，条目点击回调给子类
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected List<T> currentData;
    protected Context context;

    public CommonAdapter(List<T> currentData, Context context) {
        this.currentData = currentData;
        this.context = context;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent gives the inflated root its layout params, while attachToRoot false
        // leaves the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        updateUi(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return currentData == null ? 0 : currentData.size();
    }

    /**
     * Expects a non-null list and a position below getItemCount.
     */
    protected T getItem(int position) {
        return currentData.get(position);
    }

    /**
     * 替换数据源并刷新
     */
    public void setUpdateDate(List<T> data) {
        // The list reference is kept as passed in, and the full refresh rebinds every visible row
        // without item animations.
        this.currentData = data;
        notifyDataSetChanged();
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract void updateUi(CommonViewHolder viewHolder, int position);

    protected abstract void onItemClickCallBack(CommonViewHolder viewHolder, T item, View clickView);

    /**
     * 条目之间的间距
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every side gets space, so two neighbours end up 2 * space apart; with space 8 the
            // gap between items is 16 and the outer edges get 8.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
}
