/*
 * Builds a filter screen for stock records. It restores saved conditions and lets the user pick a
 * date range, pay way, stock type, device source, order state and one store, then returns these to
 * the caller. onCreate runs initView, initVariable and setListener in that order: views are bound
 * before saved values are written into them, and listeners are registered only after restoring, so
 * restoring does not fire them. Several choices are split over two or three RadioGroups, and each
 * group's listener clears its sibling groups so only one code is selected; the codes live in
 * mPayWayCode, outType, mDeviceType and IdentifyingState. Confirm writes them to
 * SaveScreenStateUtil and to a result Intent with code 666, while reset clears both the saved
 * state and the screen.
 */
package com.calvalio.android.yunpu.goods.consume.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.liangmutian.mypicker.DatePickerDialog;
import com.example.liangmutian.mypicker.DateUtil;
import com.google.gson.Gson;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.member.manager.adapter.VipStoreAdapter;
import com.calvalio.android.yunpu.member.manager.bean.ConditionBean;
import com.calvalio.android.yunpu.ui.activity.BaseActivity;
import com.calvalio.android.yunpu.utils.DateTimeUtil;
import com.calvalio.android.yunpu.utils.SaveScreenStateUtil;
import com.calvalio.android.yunpu.utils.StatusBarUtil;
import com.calvalio.android.yunpu.yslutils.HelperCommon;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the store adapter's listener, so taps on the store grid come back through
 * storeItemChecked, which keeps at most one store checked.
 */
public class OutputStockFilterActivity extends BaseActivity implements VipStoreAdapter.StoreItemListener {

    /**
     * Holds the saved conditions under mFileName; initVariable reads it, confirm writes it and
     * reset wipes it.
     */
    private SaveScreenStateUtil mStateUtil;
    private RecyclerView mRecyclerView;
    private EditText mEtByMember;
    /**
     * mEtXiaoYu and mEtDaYu are TextViews used as date fields: a click opens the date picker
     * instead of editing, and their texts travel as "Small" and "Big".
     */
    private TextView mEtXiaoYu;
    /**
     * These free-text filters go only into the result Intent; they are neither saved to nor
     * restored from mStateUtil.
     */
    private EditText et_search_by_spxx,et_jine_dayu,et_jine_xiaoyu;
    private TextView mEtDaYu;

    /**
     * mRg1's listener handles mRbPayAll, mRbCash, mRbYuE and mRbCard, mRg2's handles mRbPoint,
     * mRbwx, mRbzfb and mRbqt, and mRg3's handles the four rb_ pay buttons.
     */
    private RadioButton mRbPayAll;
    private RadioButton mRbCash;
    private RadioButton mRbYuE;
    private RadioButton mRbCard;
    private RadioButton mRbPoint;

    /**
     * mRg1, mRg2 and mRg3 together form one pay-way choice, kept single by the listeners that
     * clear the other two groups.
     */
    private RadioGroup mRg1;
    private RadioGroup mRg2;

    private RadioButton mRbDeviceAll;
    private RadioButton mRbDeviceWeb;
    private RadioButton mRbDeviceApp;
    private RadioButton mRbDeviceIOS;
    private RadioButton mRbDeviceAndroidApp;
    private RadioButton mRbDeviceAndroidPad;
    private RadioButton mRbDeviceWindows;
    private RadioButton mRbwx, mRbzfb,mRbqt;
    /**
     * mRgDevice holds the all, web, app and android app buttons and mRgDevice2 the iOS, android
     * pad and windows ones; rg_out_1 to rg_out_3 split the stock types in the same way.
     */
    private RadioGroup mRgDevice, mRgDevice2, mRg3,rg_out_1,rg_out_2,rg_out_3;
    private RadioButton rb_smzf,rb_mtqzf,rb_dzqzf,rb_djqzf;
    private RadioButton rb_out_1,rb_out_2,rb_out_3,rb_out_4,rb_out_5,rb_out_6,rb_out_7,rb_out_8,rb_out_9,rb_out_10;
    /**
     * These code fields stay null until initVariable restores a saved value or a listener assigns
     * one; the "all" buttons set them to an empty string.
     */
    private String mPayWayCode;
    private String outType;
    private String mDeviceType;
    /**
     * Filled from the shop-list response; each ConditionBean's checked flag marks the selected
     * store.
     */
    private List<ConditionBean> mVipStoreList;
    private VipStoreAdapter mStoreAdapter;
    /**
     * Index of the store whose GID matches mStoreGid, passed to the adapter; it stays 0 when
     * nothing matches.
     */
    private int pos = 0;
    private EditText mEtByOrder ,et_search_bzxx,et_search_tcyg,etopreat;              //订单编号等输入框
    private ImageView mIvScan;
    private Dialog dateDialog;//日期选择器弹出框
    private String mStoreGid;                                                  //传入的门店GID
    private String vipCard;
    private RadioGroup rg_dingdan,rg_dingdan2;
    private RadioButton rb_dd_qb,rb_dd_ywc,rb_dd_ywcgz,rb_dd_bfth,rb_dd_qbth;
    /**
     * Order-state code: "" for all, or "99", "9", "11" or "12" from the rg_dingdan and rg_dingdan2
     * buttons.
     */
    private String IdentifyingState;
    private LinearLayout layout;
    /**
     * Read from the "record" extra; 0 selects the first type label in initVariable and any other
     * value selects the second.
     */
    private int recordType;
    private TextView tvRecordType;

    /**
     * Constant name passed to SaveScreenStateUtil, so every opening of this screen shares the same
     * saved conditions.
     */
    private final String mFileName = "GO_data";

    {
        // Starts the store list empty, so reset, confirm and storeItemChecked loop over nothing
        // instead of hitting null before the shop list arrives or when the request fails.
        mVipStoreList = new ArrayList<>();
        recordType = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.output_filter_stock_layout);
        StatusBarUtil.setStatusBarGradiant(this, R.drawable.ysl_main_style);
        // The state helper must exist before initVariable reads from it.
        mStateUtil = new SaveScreenStateUtil(this, mFileName);
        // A non-null "vipcard" extra makes initView hide the l_yout block; recordType is re-read
        // here, so the 0 from the initializer is only the fallback.
        vipCard = getIntent().getStringExtra("vipcard");
        recordType = getIntent().getIntExtra("record",0);

        // Order matters: initVariable writes into the views bound by initView, and setListener
        // comes last so the restoring setChecked calls do not run the group listeners.
        initView();
        initVariable();
        setListener();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_recharge_money_store);
        tvRecordType = findViewById(R.id.tv_record_type);
        mIvScan = findViewById(R.id.iv_report_screen_scan);
        mEtByMember = findViewById(R.id.et_report_screen_search);
        mEtByOrder = findViewById(R.id.et_search_by_order);
        mEtXiaoYu = findViewById(R.id.et_consume_xiaoyu);
        et_search_by_spxx = findViewById(R.id.et_search_by_spxx);
        et_jine_dayu = findViewById(R.id.et_jine_dayu);
        et_jine_xiaoyu = findViewById(R.id.et_jine_xiaoyu);
        et_search_bzxx = findViewById(R.id.et_search_bzxx);
        et_search_tcyg = findViewById(R.id.et_search_tcyg);
        etopreat = findViewById(R.id.et_search_by_opreat);
        mEtDaYu = findViewById(R.id.et_consume_dayu);
        mRbPayAll = findViewById(R.id.rb_goods_1);
        mRbCash = findViewById(R.id.rb_goods_2);
        mRbYuE = findViewById(R.id.rb_goods_3);
        mRbCard = findViewById(R.id.rb_goods_4);
        mRbPoint = findViewById(R.id.rb_goods_5);

        rb_smzf = findViewById(R.id.rb_smzf);
        rb_mtqzf = findViewById(R.id.rb_mtqzf);
        rb_dzqzf = findViewById(R.id.rb_dzqzf);
        rb_djqzf = findViewById(R.id.rb_djqzf);

        mRbDeviceAll = findViewById(R.id.rb_goods_all);
        mRbDeviceWeb = findViewById(R.id.rb_goods_web);
        mRbDeviceApp = findViewById(R.id.rb_goods_client);
        mRbDeviceIOS = findViewById(R.id.rb_apple);
        mRbDeviceAndroidApp = findViewById(R.id.rb_goods_android_app);
        mRbDeviceAndroidPad = findViewById(R.id.rb_android_pad);
        mRbDeviceWindows = findViewById(R.id.rb_windows);

        rb_dd_qb = findViewById(R.id.rb_dd_qb);
        rb_dd_ywc = findViewById(R.id.rb_dd_ywc);
        rb_dd_ywcgz = findViewById(R.id.rb_dd_ywcgz);
        rb_dd_bfth = findViewById(R.id.rb_dd_bfth);
        rb_dd_qbth = findViewById(R.id.rb_dd_qbth);

        mRbwx = findViewById(R.id.rb_goods_11);
        mRbzfb = findViewById(R.id.rb_goods_10);
        mRbqt = findViewById(R.id.rb_goods_12);

        mRg1 = findViewById(R.id.rg_pay_way_first);
        mRg2 = findViewById(R.id.rg_pay_way_second);
        mRg3 = findViewById(R.id.rg_pay_way3);

        rg_out_1 = findViewById(R.id.rg_out_1);
        rg_out_2 = findViewById(R.id.rg_out_2);
        rg_out_3 = findViewById(R.id.rg_out_3);

        rb_out_1 = findViewById(R.id.rb_out_1);
        rb_out_2 = findViewById(R.id.rb_out_2);
        rb_out_3 = findViewById(R.id.rb_out_3);
        rb_out_4 = findViewById(R.id.rb_out_4);
        rb_out_5 = findViewById(R.id.rb_out_5);
        rb_out_6 = findViewById(R.id.rb_out_6);
        rb_out_7 = findViewById(R.id.rb_out_7);
        rb_out_8 = findViewById(R.id.rb_out_8);
        rb_out_9 = findViewById(R.id.rb_out_9);
        rb_out_10 = findViewById(R.id.rb_out_10);

        rg_dingdan = findViewById(R.id.rg_dingdan);
        rg_dingdan2 = findViewById(R.id.rg_dingdan2);
        mRgDevice = findViewById(R.id.rg_device_type);
        mRgDevice2 = findViewById(R.id.rg_device_type2);
        layout = findViewById(R.id.l_yout);
        // Any non-null value hides the block, an empty string included.
        if(vipCard != null){
            layout.setVisibility(View.GONE);
        }
        // Lays the store items out four per row, scrolling vertically.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

    }

    private void initVariable() {
        if(recordType == 0){
            tvRecordType.setText("入库类型");
        }else{
            tvRecordType.setText("出库类型");
        }
        // The "all" order state is preselected and IdentifyingState starts as "", so when nothing
        // is saved the result carries an empty state code.
        rb_dd_qb.setChecked(true);
        IdentifyingState = "";
        // 获取历史记录条件，初始化界面
        String order = mStateUtil.get("Order", null);
        String opreat = mStateUtil.get("Opreat", null);
        String big = mStateUtil.get("Big", null);
        String small = mStateUtil.get("Small", null);
        String pay = mStateUtil.get("Pay", null);
        // This local outType shadows the field, which is why the cases below assign
        // OutputStockFilterActivity.this.outType.
        String outType = mStateUtil.get("stockType", null);
        String device = mStateUtil.get("Device", null);
        String identifyingState = mStateUtil.get("IdentifyingState",null);

        // The preselected store comes from the caller's "Store" extra, not from the "Store" value
        // that confirm saves.
        mStoreGid = getIntent().getStringExtra("Store");
        if (order != null) {
            mEtByOrder.setText(order);                                  //订单编号
        }
        if (opreat != null) {
            etopreat.setText(opreat);                                  //操作员
        }
        if (big != null) {
            mEtDaYu.setText(big);
        }
        if (small != null) {
            mEtXiaoYu.setText(small);
        }
        // Listeners are not registered yet, so checking a button here does not set mPayWayCode and
        // each case assigns it itself. A code that matches no case leaves mPayWayCode null. A
        // RadioGroup only unchecks its own children, so a button in mRg2 or mRg3 needs mRbPayAll
        // unchecked by hand.
        if (pay != null && !pay.equals("")) {                             //支付类型
            switch (pay) {
                case "YLZF":
                    mRbPayAll.setChecked(false);
                    mRbCard.setChecked(true);
                    mPayWayCode = "YLZF";
                    break;
                case "XJZF":
                    mRbCash.setChecked(true);
                    mPayWayCode = "XJZF";
                    break;
                case "JFZF":
                    mRbPayAll.setChecked(false);
                    mRbPoint.setChecked(true);
                    mPayWayCode = "JFZF";
                    break;
                case "YEZF":
                    mRbYuE.setChecked(true);
                    mPayWayCode = "YEZF";
                    break;
                case "WX_JZ":
                    mRbPayAll.setChecked(false);
                    mRbwx.setChecked(true);
                    mPayWayCode = "WX_JZ";
                    break;
                case "ZFB_JZ":
                    mRbPayAll.setChecked(false);
                    mRbzfb.setChecked(true);
                    mPayWayCode = "ZFB_JZ";
                    break;
                case "SMZF":
                    mRbPayAll.setChecked(false);
                    rb_smzf.setChecked(true);
                    mPayWayCode = "SMZF";
                    break;
                case "MTJ_JZ":
                    mRbPayAll.setChecked(false);
                    rb_mtqzf.setChecked(true);
                    mPayWayCode = "MTJ_JZ";
                    break;
                case "DZJ_JZ":
                    mRbPayAll.setChecked(false);
                    rb_dzqzf.setChecked(true);
                    mPayWayCode = "DZJ_JZ";
                    break;
                case "DJJ_JZ":
                    mRbPayAll.setChecked(false);
                    rb_djqzf.setChecked(true);
                    mPayWayCode = "DJJ_JZ";
                    break;
                case "QTZF":
                    mRbPayAll.setChecked(false);
                    mRbqt.setChecked(true);
                    mPayWayCode = "QTZF";
                    break;
            }
        }
        if (!TextUtils.isEmpty(outType)){
            // Codes map to buttons out of order, as in the listeners: "0" checks rb_out_3, "2"
            // checks rb_out_2, "3" checks rb_out_4, "4" checks rb_out_9, and "5" to "8" check
            // rb_out_5 to rb_out_8.
            switch (outType){
                case "2":
                    rb_out_1.setChecked(false);
                    rb_out_2.setChecked(true);
                    OutputStockFilterActivity.this.outType = "2";
                    break;
                case "0":
                    rb_out_1.setChecked(false);
                    rb_out_3.setChecked(true);
                    OutputStockFilterActivity.this.outType = "0";
                    break;
                case "3":
                    rb_out_1.setChecked(false);
                    rb_out_4.setChecked(true);
                    OutputStockFilterActivity.this.outType = "3";
                    break;
                case "4":
                    rb_out_1.setChecked(false);
                    rb_out_9.setChecked(true);
                    OutputStockFilterActivity.this.outType = "4";
                    break;
                case "5":
                    rb_out_1.setChecked(false);
                    rb_out_5.setChecked(true);
                    OutputStockFilterActivity.this.outType = "5";
                    break;
                case "6":
                    rb_out_1.setChecked(false);
                    rb_out_6.setChecked(true);
                    OutputStockFilterActivity.this.outType = "6";
                    break;
                case "7":
                    rb_out_1.setChecked(false);
                    rb_out_7.setChecked(true);
                    OutputStockFilterActivity.this.outType = "7";
                    break;
                case "8":
                    rb_out_1.setChecked(false);
                    rb_out_8.setChecked(true);
                    OutputStockFilterActivity.this.outType = "8";
                    break;
            }
        }
        // Mirrors the device listeners: "1" web, "2" android app, "3" app, "4" iOS, "5" android
        // pad and "14" windows; any other value leaves mDeviceType null.
        if (!TextUtils.isEmpty(device)) {                           //操作来源类型
            switch (device) {
                case "1":
                    mRbDeviceWeb.setChecked(true);
                    mRbDeviceAll.setChecked(false);
                    mDeviceType = "1";
                    break;
                case "2":
                    mRbDeviceAndroidApp.setChecked(true);
                    mRbDeviceAll.setChecked(false);
                    mDeviceType = "2";
                    break;
                case "3":
                    mRbDeviceApp.setChecked(true);
                    mRbDeviceAll.setChecked(false);
                    mDeviceType = "3";
                    break;
                case "4":
                    mRbDeviceIOS.setChecked(true);
                    mRbDeviceAll.setChecked(false);
                    mDeviceType = "4";
                    break;
                case "5":
                    mRbDeviceAndroidPad.setChecked(true);
                    mRbDeviceAll.setChecked(false);
                    mDeviceType = "5";
                    break;

                case "14":
                    mRbDeviceWindows.setChecked(true);
                    mRbDeviceAll.setChecked(false);
                    mDeviceType = "14";
                    break;
            }
        }
        // Only "12" lives in rg_dingdan2, so only that case unchecks rb_dd_qb by hand; the other
        // buttons share rg_dingdan with it, and the group unchecks rb_dd_qb itself.
        if(identifyingState != null && !identifyingState.equals("")){
            //订单状态
            switch (identifyingState){
                case "99":
                    rb_dd_ywc.setChecked(true);
                    IdentifyingState = "99";
                    break;
                case "9":
                    rb_dd_ywcgz.setChecked(true);
                    IdentifyingState = "9";
                    break;
                case "11":
                    rb_dd_bfth.setChecked(true);
                    IdentifyingState = "11";
                    break;
                case "12":
                    rb_dd_qbth.setChecked(true);
                    rb_dd_qb.setChecked(false);
                    IdentifyingState = "12";
                    break;
            }
        }
        // Starts the shop-list request last; the store grid stays empty until the response
        // arrives.
        setStoreLabel();

    }

    /**
     * Fetches the shop list, marks the store whose GID equals mStoreGid and binds a new
     * VipStoreAdapter with that index. On failure nothing happens, so mVipStoreList stays empty
     * and mStoreAdapter stays null, which is why the other handlers check mStoreAdapter for null.
     */
    private void setStoreLabel() {
        HttpAPI.API();
        HttpHelper.post(this, HttpAPI.HttpAPIOfficial.GET_SHOP_LIST, new CallBack() {
            @Override
            public void onSuccess(String response, Gson gson) {
                // Replaces the initial empty list; from here on, reset, confirm and
                // storeItemChecked work on this list.
                mVipStoreList = HelperCommon.getAuthorityShopList(OutputStockFilterActivity.this, response);
                // 借用ConditionBean存放门店，选中传入的门店
                for (int i = 0; i < mVipStoreList.size(); i++) {
                    // Only the first match is marked, and a null mStoreGid matches no non-null
                    // GID, so no store starts checked in that case.
                    if (mVipStoreList.get(i).getGID().equals(mStoreGid)) {

                        mVipStoreList.get(i).setChecked(true);
                        pos = i;
                        break;
                    }
                }
                mStoreAdapter = new VipStoreAdapter(OutputStockFilterActivity.this, mVipStoreList,
                        OutputStockFilterActivity.this, true, pos);


                // Each successful response binds a fresh adapter over the new list.
                mRecyclerView.setAdapter(mStoreAdapter);
            }

            @Override
            public void onFailure(String e) {

            }
        });

    }

    /**
     * Opens the date picker seeded with date, a list of year, month and day, each passed to the
     * builder minus one. The picked date is written into mTextView as year-MM-dd, and then flags
     * chooses which field DateTimeUtil.isCurTime is given: 0 for mEtDaYu, 1 for mEtXiaoYu, and any
     * other value for neither.
     */
    private void showDateDialog(final List<Integer> date, final TextView mTextView, final int flags) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(final int[] dates) throws ParseException {
                // Months and days below 10 get a leading zero: month 3 and day 7 give "-03-07"
                // after the year, while 12 stays "12".
                mTextView.setText(dates[0] + "-" + (dates[1] > 9 ? dates[1] : "0" + dates[1]) + "-" + (dates[2] > 9 ? dates[2] : "0" + dates[2]));
                // This check runs after setText above, so it reads the newly picked date.
                if (flags == 0) {
                    DateTimeUtil.isCurTime(OutputStockFilterActivity.this, mEtDaYu.getText().toString());
                } else if (flags == 1) {
                    DateTimeUtil.isCurTime(OutputStockFilterActivity.this, mEtXiaoYu.getText().toString());
                }

            }

            @Override
            public void onCancel() {

            }
        })
                .setSelectYear(date.get(0) - 1)
                .setSelectMonth(date.get(1) - 1)
                .setSelectDay(date.get(2) - 1);

        // Each click builds a new dialog and keeps only the latest one in dateDialog.
        dateDialog = builder.create();
        dateDialog.show();
    }

    private void setListener() {
        findViewById(R.id.tv_report_screen_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Seeds the picker from the field's current text when there is any, otherwise from
        // DateTimeUtil.getNowDate; flag 0 makes showDateDialog check mEtDaYu.
        mEtDaYu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtDaYu.getText().toString() != null && !mEtDaYu.getText().toString().equals("")) {
                    //获取已填日期
                    showDateDialog(DateUtil.getDateForString(mEtDaYu.getText().toString()), mEtDaYu, 0);
                } else {
                    //获取当前日期
                    showDateDialog(DateUtil.getDateForString(DateTimeUtil.getNowDate()), mEtDaYu, 0);
                }
            }
        });
        // Same as the mEtDaYu handler, with flag 1 so that mEtXiaoYu is the field checked.
        mEtXiaoYu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtXiaoYu.getText().toString() != null && !mEtXiaoYu.getText().toString().equals("")) {
                    //获取已填日期
                    showDateDialog(DateUtil.getDateForString(mEtXiaoYu.getText().toString()), mEtXiaoYu, 1);
                } else {
                    //获取当前日期
                    showDateDialog(DateUtil.getDateForString(DateTimeUtil.getNowDate()), mEtXiaoYu, 1);
                }
            }
        });

        // Reset restores the defaults and wipes the saved state. Checking mRbPayAll, rb_out_1,
        // mRbDeviceAll and rb_dd_qb also runs their listeners, which set the codes to "" again.
        findViewById(R.id.btn_report_screen_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStateUtil.clean();
                mPayWayCode = "";
                mDeviceType="";
                IdentifyingState = "";
                mEtByMember.setText("");
                mEtByOrder.setText("");
                mEtDaYu.setText("");
                mEtXiaoYu.setText("");
                etopreat.setText("");
                // clearCheck must come before check, because RadioGroup.check ignores an id that
                // is already checked, and a default that is still selected would then not re-run
                // its listener; clearCheck itself reports -1, which no branch handles.
                mRg1.clearCheck();
                mRg1.check(mRbPayAll.getId());
                rg_out_1.clearCheck();
                rg_out_1.check(rb_out_1.getId());
                mRgDevice.clearCheck();
                mRgDevice.check(mRbDeviceAll.getId());
                rg_dingdan.clearCheck();
                rg_dingdan.check(rb_dd_qb.getId());
                // Each pass unchecks store i and rechecks the first one, so afterwards only index
                // 0 is checked; an empty list skips the loop and the notify call.
                for (int i = 0; i < mVipStoreList.size(); i++) {
                    mVipStoreList.get(i).setChecked(false);
                    mVipStoreList.get(0).setChecked(true);
                    if (mStoreAdapter != null) {
                        mStoreAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        //点击完成 记录查询条件，保存当前查询内容
        findViewById(R.id.tv_report_screen_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved keys match those initVariable reads, except "Store", which
                // initVariable does not read back; the member name and the other text filters are
                // sent but not saved.
                mStateUtil.put("Order", mEtByOrder.getText().toString());
                mStateUtil.put("Opreat", etopreat.getText().toString());
                mStateUtil.put("Big", mEtDaYu.getText().toString());
                mStateUtil.put("Small", mEtXiaoYu.getText().toString());
                mStateUtil.put("Pay", mPayWayCode);
                mStateUtil.put("stockType", outType);
                mStateUtil.put("Device", mDeviceType);
                mStateUtil.put("IdentifyingState",IdentifyingState);
                // The store value is derived by HelperCommon.vipStore from the current
                // mVipStoreList, the same call as for the result extra below.
                mStateUtil.put("Store", HelperCommon.vipStore(mVipStoreList));
                Intent intent = new Intent();
                intent.putExtra("Name", mEtByMember.getText().toString());
                intent.putExtra("Order", mEtByOrder.getText().toString());
                intent.putExtra("Big", mEtDaYu.getText().toString());
                intent.putExtra("Small", mEtXiaoYu.getText().toString());
                intent.putExtra("et_search_by_spxx",et_search_by_spxx.getText().toString());
                intent.putExtra("et_jine_dayu",et_jine_dayu.getText().toString());
                intent.putExtra("et_jine_xiaoyu",et_jine_xiaoyu.getText().toString());
                intent.putExtra("Pay", mPayWayCode);
                intent.putExtra("outType",outType);
                intent.putExtra("Device", mDeviceType);
                intent.putExtra("Opreat", etopreat.getText().toString());
                intent.putExtra("IdentifyingState",IdentifyingState);
                intent.putExtra("Store", HelperCommon.vipStore(mVipStoreList));
                intent.putExtra("et_search_bzxx",et_search_bzxx.getText().toString());
                intent.putExtra("et_search_tcyg",et_search_tcyg.getText().toString());

                // The result code is 666, not RESULT_OK, so the caller must check for 666 to
                // receive these extras.
                OutputStockFilterActivity.this.setResult(666, intent);
                finish();
            }
        });
        // Each branch clears mRg2 and mRg3, whose listeners then receive -1 and change nothing,
        // then re-checks its own button, which RadioGroup.check skips because that id is already
        // checked, so nothing recurses. Tapping mRbCash, for example, sets "XJZF" and leaves the
        // other two groups blank.
        mRg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mRbPayAll.getId()) {
                    mRg2.clearCheck();
                    mRg3.clearCheck();
                    mRg1.check(mRbPayAll.getId());
                    mPayWayCode = "";
                }
                if (checkedId == mRbCash.getId()) {
                    mRg2.clearCheck();
                    mRg3.clearCheck();
                    mRg1.check(mRbCash.getId());
                    mPayWayCode = "XJZF";
                }
                if (checkedId == mRbYuE.getId()) {
                    mRg2.clearCheck();
                    mRg3.clearCheck();
                    mRg1.check(mRbYuE.getId());
                    mPayWayCode = "YEZF";
                }
                if (checkedId == mRbCard.getId()) {
                    mRg2.clearCheck();
                    mRg3.clearCheck();
                    mRg1.check(mRbCard.getId());
                    mPayWayCode = "YLZF";
                }
            }
        });
        // mRbPoint sets "JFZF", mRbwx "WX_JZ", mRbzfb "ZFB_JZ" and mRbqt "QTZF"; clearing mRg1
        // reports -1 there, so mPayWayCode keeps the code chosen here.
        mRg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mRbPoint.getId()) {
                    mRg1.clearCheck();
                    mRg3.clearCheck();
                    mRg2.check(mRbPoint.getId());
                    mPayWayCode = "JFZF";
                }

                if (checkedId == mRbwx.getId()) {
                    mRg1.clearCheck();
                    mRg3.clearCheck();
                    mRg2.check(mRbwx.getId());
                    mPayWayCode = "WX_JZ";
                }

                if (checkedId == mRbzfb.getId()) {
                    mRg1.clearCheck();
                    mRg3.clearCheck();
                    mRg2.check(mRbzfb.getId());
                    mPayWayCode = "ZFB_JZ";
                }
                if(checkedId == mRbqt.getId()){
                    mRg1.clearCheck();
                    mRg3.clearCheck();
                    mRg2.check(mRbqt.getId());
                    mPayWayCode = "QTZF";
                }
            }
        });
        // The four rb_ buttons set "SMZF", "MTJ_JZ", "DZJ_JZ" and "DJJ_JZ", clearing mRg1 and mRg2
        // in the same way.
        mRg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb_smzf.getId()) {
                    mRg1.clearCheck();
                    mRg2.clearCheck();
                    mRg3.check(rb_smzf.getId());
                    mPayWayCode = "SMZF";
                }
                if (checkedId == rb_mtqzf.getId()) {
                    mRg1.clearCheck();
                    mRg2.clearCheck();
                    mRg3.check(rb_mtqzf.getId());
                    mPayWayCode = "MTJ_JZ";
                }
                if (checkedId == rb_dzqzf.getId()) {
                    mRg1.clearCheck();
                    mRg2.clearCheck();
                    mRg3.check(rb_dzqzf.getId());
                    mPayWayCode = "DZJ_JZ";
                }
                if (checkedId == rb_djqzf.getId()) {
                    mRg1.clearCheck();
                    mRg2.clearCheck();
                    mRg3.check(rb_djqzf.getId());
                    mPayWayCode = "DJJ_JZ";
                }
            }
        });
        // rg_out_1 holds the "all" button, which sets outType to "", plus the types "2", "0" and
        // "3"; clearing rg_out_2 and rg_out_3 reports -1 to their listeners, so outType is not
        // overwritten.
        rg_out_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb_out_1.getId()) {
                    rg_out_2.clearCheck();
                    rg_out_3.clearCheck();
                    rg_out_1.check(rb_out_1.getId());
                    outType = "";
                }
                if (checkedId == rb_out_2.getId()) {
                    rg_out_2.clearCheck();
                    rg_out_3.clearCheck();
                    rg_out_1.check(rb_out_2.getId());
                    outType = "2";
                }
                if (checkedId == rb_out_3.getId()) {
                    rg_out_2.clearCheck();
                    rg_out_3.clearCheck();
                    rg_out_1.check(rb_out_3.getId());
                    outType = "0";
                }
                if (checkedId == rb_out_4.getId()) {
                    rg_out_2.clearCheck();
                    rg_out_3.clearCheck();
                    rg_out_1.check(rb_out_4.getId());
                    outType = "3";
                }
            }
        });
        // rg_out_2 maps rb_out_5 to rb_out_8 to the codes "5" to "8".
        rg_out_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb_out_5.getId()) {
                    rg_out_1.clearCheck();
                    rg_out_3.clearCheck();
                    rg_out_2.check(rb_out_5.getId());
                    outType = "5";
                }
                if (checkedId == rb_out_6.getId()) {
                    rg_out_1.clearCheck();
                    rg_out_3.clearCheck();
                    rg_out_2.check(rb_out_6.getId());
                    outType = "6";
                }
                if (checkedId == rb_out_7.getId()) {
                    rg_out_1.clearCheck();
                    rg_out_3.clearCheck();
                    rg_out_2.check(rb_out_7.getId());
                    outType = "7";
                }
                if (checkedId == rb_out_8.getId()) {
                    rg_out_1.clearCheck();
                    rg_out_3.clearCheck();
                    rg_out_2.check(rb_out_8.getId());
                    outType = "8";
                }
            }
        });
        // rg_out_3 only handles rb_out_9, which maps to "4".
        rg_out_3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb_out_9.getId()) {
                    rg_out_1.clearCheck();
                    rg_out_2.clearCheck();
                    rg_out_3.check(rb_out_9.getId());
                    outType = "4";
                }
            }
        });
        // The order state spans two groups; rb_dd_qb gives "", rb_dd_ywc "99", rb_dd_ywcgz "9" and
        // rb_dd_bfth "11", and each branch clears rg_dingdan2.
        rg_dingdan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb_dd_qb.getId()) {
                    rg_dingdan2.clearCheck();
                    rg_dingdan.check(rb_dd_qb.getId());
                    IdentifyingState = "";
                }
                if (checkedId == rb_dd_ywc.getId()) {
                    rg_dingdan2.clearCheck();
                    rg_dingdan.check(rb_dd_ywc.getId());
                    IdentifyingState = "99";
                }
                if (checkedId == rb_dd_ywcgz.getId()) {
                    rg_dingdan2.clearCheck();
                    rg_dingdan.check(rb_dd_ywcgz.getId());
                    IdentifyingState = "9";
                }
                if (checkedId == rb_dd_bfth.getId()) {
                    rg_dingdan2.clearCheck();
                    rg_dingdan.check(rb_dd_bfth.getId());
                    IdentifyingState = "11";
                }
            }
        });
        // rb_dd_qbth gives "12" and clears rg_dingdan; the -1 reported there leaves
        // IdentifyingState as "12".
        rg_dingdan2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb_dd_qbth.getId()) {
                    rg_dingdan.clearCheck();
                    rg_dingdan2.check(rb_dd_qbth.getId());
                    IdentifyingState = "12";
                }
            }
        });
        // All gives "", web "1", app "3" and android app "2"; each branch clears mRgDevice2 so
        // only one device code is selected.
        mRgDevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mRbDeviceAll.getId()) {
                    mRgDevice2.clearCheck();
                    mRgDevice.check(mRbDeviceAll.getId());
                    mDeviceType = "";
                }
                if (checkedId == mRbDeviceWeb.getId()) {
                    mRgDevice2.clearCheck();
                    mRgDevice.check(mRbDeviceWeb.getId());
                    mDeviceType = "1";
                }
                if (checkedId == mRbDeviceApp.getId()) {
                    mRgDevice2.clearCheck();
                    mRgDevice.check(mRbDeviceApp.getId());
                    mDeviceType = "3";
                }
                if (checkedId == mRbDeviceAndroidApp.getId()) {
                    mRgDevice2.clearCheck();
                    mRgDevice.check(mRbDeviceAndroidApp.getId());
                    mDeviceType = "2";
                }


            }
        });
        // iOS gives "4", android pad "5" and windows "14"; each branch clears mRgDevice, whose -1
        // callback matches no branch.
        mRgDevice2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mRbDeviceIOS.getId()) {
                    mRgDevice.clearCheck();
                    mRgDevice2.check(mRbDeviceIOS.getId());
                    mDeviceType = "4";
                }

                if (checkedId == mRbDeviceAndroidPad.getId()) {
                    mRgDevice.clearCheck();
                    mRgDevice2.check(mRbDeviceAndroidPad.getId());
                    mDeviceType = "5";
                }

                if (checkedId == mRbDeviceWindows.getId()) {
                    mRgDevice.clearCheck();
                    mRgDevice2.check(mRbDeviceWindows.getId());
                    mDeviceType = "14";

                }
            }
        });

    }


    /**
     * Every item is unchecked first, then the bean the adapter passed is checked only when
     * isChecked is true, so at most one store stays checked; unchecking the selected store leaves
     * none checked.
     */
    @Override
    public void storeItemChecked(ConditionBean bean, boolean isChecked) {
        for (int i = 0; i < mVipStoreList.size(); i++) {
            mVipStoreList.get(i).setChecked(false);
        }
        if (isChecked) {
            bean.setChecked(true);
        }
        // mStoreAdapter is still null before the shop list loads or after the request fails.
        if (mStoreAdapter != null) {
            mStoreAdapter.notifyDataSetChanged();
        }
    }
}
