/*
 * Screen that edits one specification combination passed in as the list "content". It shows every
 * entry's property joined with "|" as the title and fills six fields from the first entry. Saving
 * writes the edited text back into that first entry and returns the whole list with result code
 * 101. The back button finishes without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.calvalio.android.yunpu.consume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.goods.consume.bean.GoodsMOdelsBeans;
import com.calvalio.android.yunpu.ui.activity.BaseActivity;
import com.calvalio.android.yunpu.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 规格详情：编辑一个规格组合（"content"，第一项存放该规格商品的值）的编码、售价、库存、库存预警、进价、会员价，
 * 保存后以 101 返回，"goodsMOdelsBeans" 为改好的组合；其余值原样带回
 */
public class MoreSpceificationsDetailActivity extends BaseActivity {

    private List<GoodsMOdelsBeans> mContent;
    private EditText etCode;
    private EditText etPrice;
    private EditText etStock;
    private EditText etStockWarn;
    private EditText etPurchasePrice;
    private EditText etMemberPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_specification_detail);
        StatusBarUtil.setStatusBarGradiant(this, R.drawable.ysl_main_style);
        // The extra must be a non-empty list; a null or empty one fails in the loop or at get(0)
        // below.
        mContent = (List<GoodsMOdelsBeans>) getIntent().getSerializableExtra("content");
        etCode = findViewById(R.id.et_code);
        etPrice = findViewById(R.id.et_price);
        etStock = findViewById(R.id.et_stock);
        etStockWarn = findViewById(R.id.et_stock_warn);
        etPurchasePrice = findViewById(R.id.et_purchase_price);
        etMemberPrice = findViewById(R.id.et_member_price);

        List<String> names = new ArrayList<>();
        for (GoodsMOdelsBeans bean : mContent) {
            names.add(bean.getPM_Properties());
        }
        ((TextView) findViewById(R.id.tv_specific_name)).setText(TextUtils.join("|", names));
        GoodsMOdelsBeans good = mContent.get(0);
        etCode.setText(good.getBianma());
        etPrice.setText(good.getShoujia());
        etStock.setText(good.getKucun());
        etStockWarn.setText(good.getKcyj());
        etPurchasePrice.setText(good.getJinjia());
        etMemberPrice.setText(good.getHuiyuanjia());

        findViewById(R.id.tv_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same object that was loaded into the fields, since the list is not
                // changed in between.
                GoodsMOdelsBeans good = mContent.get(0);
                // Values are stored as the raw typed text, without parsing or checks.
                good.setBianma(etCode.getText().toString());
                good.setShoujia(etPrice.getText().toString());
                good.setKucun(etStock.getText().toString());
                good.setKcyj(etStockWarn.getText().toString());
                good.setJinjia(etPurchasePrice.getText().toString());
                good.setHuiyuanjia(etMemberPrice.getText().toString());
                // The cast selects the Serializable overload of putExtra; it holds because the
                // list came from getSerializableExtra.
                setResult(101, new Intent().putExtra("goodsMOdelsBeans", (Serializable) mContent));
                finish();
            }
        });
    }
}
