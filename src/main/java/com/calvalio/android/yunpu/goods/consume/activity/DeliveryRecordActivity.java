/*
 * Outbound stock record screen that only supplies its title, the outbound record URL and the
 * filter screen to open; the base class does the loading and filtering.
 */
package com.calvalio.android.yunpu.goods.consume.activity;

import android.content.Intent;

import com.calvalio.android.yunpu.http.HttpAPI;

/**
 * 出库记录：列出出库记录，用出库类型的筛选页（InputStockFilterActivity）筛选
 */
public class DeliveryRecordActivity extends BaseStockRecordActivity {

    @Override
    protected String getRecordTitle() {
        return "出库记录";
    }

    @Override
    protected String getRecordUrl() {
        return HttpAPI.HttpAPIOfficial.STOCK_OUT_RECORD;
    }

    @Override
    protected Intent getFilterIntent() {
        return new Intent(this, InputStockFilterActivity.class);
    }
}
