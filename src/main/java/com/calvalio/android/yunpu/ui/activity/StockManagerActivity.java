/*
 * Builds the stock-management menu screen with one section for stock operations and one for stock
 * records, on the shared menu layout whose tap handler checks each entry. Every entry in both
 * lists is gated by a feature switch named after its own label.
 */
package com.calvalio.android.yunpu.ui.activity;

import android.os.Bundle;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.entity.ItemDrawable;
import com.calvalio.android.yunpu.goods.consume.activity.BatchAountActivity;
import com.calvalio.android.yunpu.goods.consume.activity.DeliveryRecordActivity;
import com.calvalio.android.yunpu.goods.consume.activity.ReturnRecordActivity;
import com.calvalio.android.yunpu.goods.consume.activity.WarehousRecordActivity;
import com.calvalio.android.yunpu.goods.manager.activity.ProviderManagerActivity;
import com.calvalio.android.yunpu.goods.manager.activity.StockTakingActivity;
import com.calvalio.android.yunpu.ui.activity.good.InGoodsActivity;

import java.util.ArrayList;
import java.util.List;

public class StockManagerActivity extends MenuCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("库存管理");
        addContainerView("进销存管理", initSockManager());
        addContainerView("进销存记录", initSockRecord());
    }

    private List<ItemDrawable> initSockManager() {
        List<ItemDrawable> list = new ArrayList<>();
        // Stock-in and stock-out open the same InGoodsActivity; the base class tells them apart by
        // putting "SPRK" or "SPCK" in the "type" extra, and both also need the camera permission
        // before opening.
        list.add(new ItemDrawable("商品入库", R.mipmap.ysl_goods_in_activity, InGoodsActivity.class));
        list.add(new ItemDrawable("商品出库", R.mipmap.ysl_goods_out_activity, InGoodsActivity.class));
        list.add(new ItemDrawable("库存盘点", R.mipmap.ysl_stock_pandian_activity, StockTakingActivity.class));
        list.add(new ItemDrawable("供应商管理", R.mipmap.gys_set_activity, ProviderManagerActivity.class));
        return list;
    }

    private List<ItemDrawable> initSockRecord() {
        List<ItemDrawable> list = new ArrayList<>();
        // Record entries only need their feature switch; no runtime permission is requested for
        // them.
        list.add(new ItemDrawable("入库记录", R.mipmap.new_summary_rkjl_activity, WarehousRecordActivity.class));
        list.add(new ItemDrawable("出库记录", R.mipmap.new_summary_ckjl_activity, DeliveryRecordActivity.class));
        list.add(new ItemDrawable("盘点记录", R.mipmap.new_summary_plpd_activity, BatchAountActivity.class));
        list.add(new ItemDrawable("退货记录", R.mipmap.new_summary_thjl_activity, ReturnRecordActivity.class));
        return list;
    }

}
