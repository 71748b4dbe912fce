/*
 * Sets up a screen with two click handlers. The back control finishes the activity, and the
 * multi-spec control opens a ManyChoosePopup anchored to the window's decor view at the bottom
 * with no offset.
 */
package com.calvalio.android.yunpu.goods.manager.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.popup.ManyChoosePopup;
import com.calvalio.android.yunpu.ui.activity.BaseActivity;
import com.calvalio.android.yunpu.utils.StatusBarUtil;

/**
 * 商品管理：“多规格”弹出多规格弹窗（ManyChoosePopup）
 */
public class GoodsManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_manager);
        StatusBarUtil.setStatusBarGradiant(this, R.drawable.ysl_main_style);
        findViewById(R.id.tv_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_many_spec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is built on every click, and this code keeps no reference to it,
                // so nothing carries over between openings.
                new ManyChoosePopup(GoodsManagerActivity.this)
                        .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
    }
}
