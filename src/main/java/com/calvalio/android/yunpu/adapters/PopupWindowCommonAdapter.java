/*
 * ListView adapter for popup lists. getView inflates the subclass layout once per row view, keeps
 * a ViewHolder in the row's tag and calls updateUi to fill it. A click on a row goes to the single
 * registered PopUpItemClickListener together with that row's position. Subclasses supply the
 * layout and the binding, and callers register the listener.
 */
package com.calvalio.android.yunpu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 下拉弹窗（ListView）的通用适配器
 */
public abstract class PopupWindowCommonAdapter<T> extends BaseAdapter {

    protected List<T> currentData;
    protected Context context;
    private PopUpItemClickListener popUpItemClickListener;

    public PopupWindowCommonAdapter(List<T> currentData, Context context) {
        this.currentData = currentData;
        this.context = context;
    }

    /**
     * Only one listener is kept; a new registration replaces the previous one.
     */
    public void registerPopUpItemClickListener(PopUpItemClickListener listener) {
        this.popUpItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return currentData == null ? 0 : currentData.size();
    }

    @Override
    public T getItem(int position) {
        return currentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in the tag, so inflation and a new holder
        // happen only for fresh rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        updateUi(viewHolder, position);
        // The listener is set again on every call because a recycled row may now show another
        // position; the captured position always matches the current binding.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is registered.
                if (popUpItemClickListener != null) {
                    popUpItemClickListener.handlerItemClickListener(v, position);
                }
            }
        });
        return convertView;
    }

    protected abstract void updateUi(ViewHolder viewHolder, int position);

    protected abstract int getLayoutId();

    public interface PopUpItemClickListener {
        void handlerItemClickListener(View view, int position);
    }
}
