/*
 * Adapts a list of ItemDrawable entries for the home-page grid: the constructor first drops every
 * entry whose isShow() is false, and then each bound cell fills item_menu with the entry's image
 * and text. A tap on the cell hands the holder, the entry and the clicked view to
 * onItemClickCallBack.
 */
package com.calvalio.android.yunpu.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.adapters.CommonAdapter;
import com.calvalio.android.yunpu.adapters.CommonViewHolder;
import com.calvalio.android.yunpu.entity.ItemDrawable;

import java.util.Iterator;
import java.util.List;

/**
 * 功    能：首页九宫格适配器
 */

public abstract class MenuCommonAdapter extends CommonAdapter<ItemDrawable> {

    public MenuCommonAdapter(List<ItemDrawable> currentData, Context context) {
        super(currentData, context);
        // 遍历数据 剔除不展示的item
        Iterator<ItemDrawable> iterator = currentData.iterator();
        // Removing through the iterator avoids the ConcurrentModificationException a for-each
        // removal would throw. The caller's own list shrinks, so [A shown, B hidden, C shown]
        // becomes [A, C] at positions 0 and 1. The list passed in must support remove.
        while (iterator.hasNext()) {
            ItemDrawable item = iterator.next();
            if (!item.isShow()) {
                iterator.remove();
            }
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_menu;
    }

    @Override
    protected void updateUi(CommonViewHolder viewHolder, int position) {
        final ItemDrawable itemDrawable = getItem(position);

        ImageView iv = (ImageView) viewHolder.getItemView(R.id.item_homepage_iv);
        TextView tv = (TextView) viewHolder.getItemView(R.id.item_homepage_tv);

        iv.setImageResource(itemDrawable.getImage());
        tv.setText(itemDrawable.getContent());

        // The listener is replaced on every bind, so a recycled cell always reports the entry it
        // currently shows.
        viewHolder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickCallBack(viewHolder,itemDrawable,v);
            }
        });
    }
}
