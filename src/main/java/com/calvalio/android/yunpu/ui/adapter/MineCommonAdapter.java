/*
 * Adapts ItemDrawable entries for the categories of the "mine" menu page. It filters out entries
 * whose isShow() is false when constructed, binds each remaining entry's image and text into
 * item_mine through iv_menu and tv_menu_content, and passes cell taps to onItemClickCallBack.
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
 * 功    能：我的功能菜单页面 分类 适配器
 */

public abstract class MineCommonAdapter extends CommonAdapter<ItemDrawable> {

    public MineCommonAdapter(List<ItemDrawable> currentData, Context context) {
        super(currentData, context);
        // 遍历数据 剔除不展示的item
        Iterator<ItemDrawable> iterator = currentData.iterator();
        // The iterator's remove is what makes deleting during the walk legal. The filtering edits
        // the list handed in rather than a copy, so for [A, B hidden] the caller is left holding
        // only [A].
        while (iterator.hasNext()) {
            ItemDrawable item = iterator.next();
            if (!item.isShow()) {
                iterator.remove();
            }
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_mine;
    }

    @Override
    protected void updateUi(CommonViewHolder viewHolder, int position) {
        final ItemDrawable itemDrawable = getItem(position);

        ImageView iv = (ImageView) viewHolder.getItemView(R.id.iv_menu);
        TextView tv = (TextView) viewHolder.getItemView(R.id.tv_menu_content);
        iv.setImageResource(itemDrawable.getImage());
        tv.setText(itemDrawable.getContent());


        // itemDrawable is captured per bind, so a reused row fires the callback with the entry now
        // at that position.
        viewHolder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickCallBack(viewHolder,itemDrawable,v);
            }
        });
    }
}
