/*
 * Supplies the title, request address and filter screen that BaseStockRecordActivity uses to list
 * stock-in records; the filter screen is opened with the extra "record" set to 0.
 */
package com.calvalio.android.yunpu.goods.consume.activity;

import android.content.Intent;

import com.calvalio.android.yunpu.http.HttpAPI;

/**
 * 入库记录：列出入库记录，用入库类型的筛选页（OutputStockFilterActivity，record 为 0）筛选
 */
public class WarehousRecordActivity extends BaseStockRecordActivity {

    @Override
    protected String getRecordTitle() {
        return "入库记录";
    }

    @Override
    protected String getRecordUrl() {
        return HttpAPI.HttpAPIOfficial.STOCK_IN_RECORD;
    }

    @Override
    protected Intent getFilterIntent() {
        return new Intent(this, OutputStockFilterActivity.class).putExtra("record", 0);
    }
}
