/*
 * Shared screen for stock movement records. Subclasses supply the title, the record URL and the
 * filter screen, and this class shows the list, loads it and queries again with filter results. On
 * create it loads with empty parameters. The filter button opens the subclass's filter screen with
 * the last chosen store, and a result with code 666 rebuilds the parameters from the returned
 * extras and reloads. Each load replaces the whole list; there is no paging.
 */
package com.calvalio.android.yunpu.goods.consume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.adapters.CommonAdapter;
import com.calvalio.android.yunpu.adapters.CommonViewHolder;
import com.calvalio.android.yunpu.entity.BaseBean;
import com.calvalio.android.yunpu.goods.consume.bean.StockRecordBean;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.ui.activity.BaseActivity;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 出入库记录页的共同部分：列出记录；“筛选”打开筛选页，筛选页以 666 返回后，用返回的十五个条件作参数重新查询
 */
public abstract class BaseStockRecordActivity extends BaseActivity {

    /** 筛选页返回的条件，参数名与 extra 同名 */
    private static final String[] CONDITIONS = {"Name", "Order", "Big", "Small", "et_search_by_spxx",
            "et_jine_dayu", "et_jine_xiaoyu", "Pay", "outType", "Device", "Opreat", "IdentifyingState",
            "Store", "et_search_bzxx", "et_search_tcyg"};
    /**
     * Request code matched in onActivityResult to pick out the filter screen's result.
     */
    private static final int REQUEST_FILTER = 1;

    private CommonAdapter<StockRecordBean> mAdapter;
    /** 上次筛选选中的门店，再打开筛选页时交给它预先选中 */
    private String mStore;

    /** 页面标题 */
    protected abstract String getRecordTitle();

    /** 记录接口（HttpAPI.API() 之后读取） */
    protected abstract String getRecordUrl();

    /** 打开本页筛选页的 Intent */
    protected abstract Intent getFilterIntent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_record);
        StatusBarUtil.setStatusBarGradiant(this, R.drawable.ysl_main_style);
        ((TextView) findViewById(R.id.tv_title)).setText(getRecordTitle());
        findViewById(R.id.tv_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no filter has run, mStore is null and the filter screen gets no store to
                // preselect.
                Intent intent = getFilterIntent();
                if (mStore != null) {
                    intent.putExtra("Store", mStore);
                }
                startActivityForResult(intent, REQUEST_FILTER);
            }
        });
        // Starts with an empty list; each loadRecords reply replaces its contents.
        mAdapter = new CommonAdapter<StockRecordBean>(new ArrayList<StockRecordBean>(), this) {
            @Override
            protected int getLayoutId(int viewType) {
                return R.layout.item_stock_record;
            }

            @Override
            protected void updateUi(CommonViewHolder viewHolder, int position) {
                // Money is shown with String.valueOf, so it appears in Java's default text form
                // with no rounding and no currency sign.
                StockRecordBean bean = getItem(position);
                ((TextView) viewHolder.getItemView(R.id.tv_order)).setText(bean.getOrder());
                ((TextView) viewHolder.getItemView(R.id.tv_type)).setText(bean.getTypeName());
                ((TextView) viewHolder.getItemView(R.id.tv_time)).setText(bean.getCreateTime());
                ((TextView) viewHolder.getItemView(R.id.tv_money)).setText(String.valueOf(bean.getMoney()));
                ((TextView) viewHolder.getItemView(R.id.tv_operator)).setText(bean.getOperator());
            }

            // Rows do nothing when tapped.
            @Override
            protected void onItemClickCallBack(CommonViewHolder viewHolder, StockRecordBean item, View clickView) {
            }
        };
        RecyclerView recyclerView = findViewById(R.id.rv_records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The first load sends no conditions.
        loadRecords(new RequestParams());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, leaves the current list and the
        // remembered store untouched.
        if (requestCode == REQUEST_FILTER && resultCode == 666 && data != null) {
            RequestParams params = new RequestParams();
            for (String key : CONDITIONS) {
                // All fifteen keys are put even when an extra is absent; in that case
                // getStringExtra returns null.
                params.put(key, data.getStringExtra(key));
            }
            // Remembered only when a filter returns, so the next filter screen can preselect the
            // same store.
            mStore = data.getStringExtra("Store");
            loadRecords(params);
        }
    }

    private void loadRecords(RequestParams params) {
        // The returned object is not used; only the call's effect before the URL is read matters.
        HttpAPI.API();
        HttpHelper.post(this, getRecordUrl(), params, new CallBack() {
            @Override
            public void onSuccess(String data, Gson gson) {
                BaseBean<List<StockRecordBean>> bean = getDataBean(data, new TypeToken<StockRecordBean>() {
                });
                // A null body or null data empties the list rather than leaving earlier rows on
                // screen.
                mAdapter.setUpdateDate(bean != null && bean.getData() != null ? bean.getData() : new ArrayList<StockRecordBean>());
            }

            @Override
            public void onFailure(String msg) {
                // On failure the earlier rows stay on screen and only the message is shown.
                CustomToast.makeText(BaseStockRecordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
