/*
 * Builds menu sections inside a LinearLayout: each addContainerView call inflates one titled
 * block, fills its grid with the given items and appends it after any earlier blocks, so sections
 * appear in call order. Item taps go to the caller's callback, and a null callback makes taps do
 * nothing.
 */
package com.calvalio.android.yunpu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.adapters.CommonViewHolder;
import com.calvalio.android.yunpu.entity.ItemDrawable;
import com.calvalio.android.yunpu.inter.HanlderMenuClickCallback;
import com.calvalio.android.yunpu.ui.adapter.MenuCommonAdapter;

import java.util.List;

/**
 * <ul>
 * <li>Describe：菜单布局
 * </ul>
 */
public class MenuContainerLayout extends LinearLayout {

    private Context             context;

    public MenuContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void addContainerView(String title, List<ItemDrawable> datas, final HanlderMenuClickCallback hanlderMenuClickCallback) {
        // Inflated against this layout with attachToRoot false so the block gets this layout's
        // layout params, then attached by the addView at the end.
        View rootView = LayoutInflater.from(context).inflate(R.layout.menu_contain_layout, this, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.rcy_container);
        TextView      tvTitle     = rootView.findViewById(R.id.tv_title);

        tvTitle.setText(title);
        // Four items per row; a list of 9 items fills rows of 4, 4 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new MenuCommonAdapter(datas, context) {
            @Override
            protected void onItemClickCallBack(CommonViewHolder holder, ItemDrawable bean, View view) {
                if (hanlderMenuClickCallback != null) {
                    hanlderMenuClickCallback.handlerMenuClick(bean);
                }
            }
        });
        this.addView(rootView);
    }
}
