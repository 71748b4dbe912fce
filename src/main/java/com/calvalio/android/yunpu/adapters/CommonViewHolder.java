/*
 * ViewHolder that looks up child views in the item view by id once and caches them for later
 * binds.
 */
package com.calvalio.android.yunpu.adapters;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 ViewHolder：按 id 缓存条目里的控件
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getItemView(int id) {
        View view = views.get(id);
        // SparseArray returns null for an unseen id, and a lookup that finds nothing stores null,
        // so that id is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public View getContentView() {
        return itemView;
    }
}
