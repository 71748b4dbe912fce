/*
 * Caches the child views of a ListView row by id, looking each one up only on first use.
 */
package com.calvalio.android.yunpu.adapters;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView 条目的 ViewHolder：按 id 缓存控件
 */
public class ViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getItemView(int id) {
        View view = views.get(id);
        // An id that is not found stores null, so it is searched again on the next call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
