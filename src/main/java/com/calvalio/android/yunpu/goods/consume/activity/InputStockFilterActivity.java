/*
 * Filter screen for stock-out records. It restores saved criteria, lets the user change them, and
 * returns them to the caller. onCreate binds the views, loads the saved values from a
 * SaveScreenStateUtil file, and only then attaches the listeners. Split rows of radio buttons act
 * as one choice: each group's listener clears its sibling groups and writes a code into a shared
 * field (pay way, out type, device, order state). The store list loads asynchronously from the
 * server and keeps one selection. On confirm, the fields are saved to the file and sent back under
 * result code 666.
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
 * Receives store selection callbacks from VipStoreAdapter through storeItemChecked, and keeps at
 * most one store checked.
 */
public class InputStockFilterActivity extends BaseActivity implements VipStoreAdapter.StoreItemListener {

    private RecyclerView           mRecyclerView;
    private VipStoreAdapter        mStoreAdapter;
    /**
     * Starts as an empty list, not null, so the clear button, the confirm button and
     * storeItemChecked can loop over it before the shop list request succeeds, or when it never
     * does.
     */
    private List<ConditionBean>    mVipStoreList = new ArrayList<>();
    private ImageView              mIvScan;
    private EditText               mEtByMember;

    private LinearLayout layout;
    /**
     * Read once from the launching intent. When it is present, the l_yout section is hidden in
     * initView.
     */
    private String vipCard;
    private EditText et_search_by_spxx;
    private EditText               mEtByOrder;
    private EditText et_jine_dayu;
    private EditText et_jine_xiaoyu;
    private RadioButton mRbCash;
    private RadioButton mRbCard;
    private RadioButton mRbYuE;
    private RadioButton mRbPoint;
    private RadioGroup  mRg1;
    private RadioGroup  mRg2;
    private RadioButton mRbPayAll;
    private RadioButton mRbwx;
    private RadioButton mRbzfb;
    private RadioButton rb_smzf;
    private RadioButton rb_mtqzf;
    private RadioButton rb_dzqzf;
    private RadioButton rb_djqzf;
    private RadioButton rb_gz;//挂账
    private RadioGroup rg_dingdan;//订单
    private RadioGroup rg_dingdan2;//订单
    private RadioGroup rg_out_1;//出库
    private RadioGroup rg_out_2;//出库
    private RadioButton rb_out_1;
    private RadioButton rb_out_2;
    private RadioButton rb_out_3;

    /**
     * Out-type filter code: "" means no limit, "1" to "5" or "8" a specific type. It stays null
     * until a saved value is restored or a button in rg_out_1 or rg_out_2 is clicked, and it is
     * saved and returned as is.
     */
    private String outType;
    private RadioButton  rb_out_4;
    private RadioButton  rb_out_5;
    private RadioButton  rb_out_6;
    private RadioButton  rb_out_7;
    private RadioGroup mRg3;
    private RadioGroup mRg4;//挂账;
    private RadioButton mRbqt;
    // 订单状态
    private RadioButton rb_dd_qb;//全部
    private RadioButton rb_dd_ywc;
    private RadioButton rb_dd_ywcgz;
    private RadioButton rb_dd_bfth;//部分退货
    private RadioButton rb_dd_qbth;//全部退货

    // 设备选择
    private RadioButton mRbDeviceWeb;//网页客户端
    private RadioButton mRbDeviceApp;//手机APP
    private RadioButton mRbDeviceAll;//全部
    private RadioButton mRbDeviceAndroidApp;//安卓APP
    private RadioButton mRbDeviceAndroidPad;//安卓平板
    private RadioButton mRbDeviceWindows;//Windows
    private RadioButton mRbDeviceIOS;//IOSAPP
    private RadioGroup mRgDevice;//设备选择
    private RadioGroup mRgDevice2;//设备选择

    /**
     * Shared by the four pay-way groups mRg1 to mRg4. "" means any pay way, and null means nothing
     * was restored or chosen yet. Whichever group changed last sets it.
     */
    private String     mPayWayCode;// 支付方式Code
    /**
     * Device filter code set by mRgDevice and mRgDevice2: "" for all, otherwise "1" to "5" or
     * "14".
     */
    private String     mDeviceType;//设备类型
    /**
     * Order-state code: "" for all, "99", "9", "11" or "12" otherwise. initVariable sets it to ""
     * before any saved value is applied.
     */
    private String IdentifyingState;//订单状态
    private EditText etopreat;

    // 保存筛选条件的文件
    private final String           mFileName = "GO_data";
    // 保存筛选条件的工具类
    private       SaveScreenStateUtil mStateUtil;
    /**
     * Holds only the last date dialog shown. Each click on a date field creates a new dialog and
     * replaces this reference.
     */
    private       Dialog dateDialog;

    private EditText et_search_bzxx;
    private EditText et_search_tcyg;

    private TextView mEtXiaoYu;
    private TextView mEtDaYu;
    /**
     * GID of the store to preselect, taken from the launching intent's "Store" extra, not from the
     * saved state file.
     */
    private String mStoreGid;
    /**
     * Index of the preselected store that is passed to the adapter. It stays 0 when no store GID
     * matches.
     */
    private int pos = 0;


    /**
     * initVariable must run after initView, because it writes into the bound views. It must also
     * run before setListener, so that restoring checked states fires no listener; that is why each
     * restored case also sets its code field by hand.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_filter_stock_layout);
        //顶部状态栏
        StatusBarUtil.setStatusBarGradiant(this, R.drawable.ysl_main_style);

        mStateUtil = new SaveScreenStateUtil(this, mFileName);
        vipCard = getIntent().getStringExtra("vipcard");
        initView();
        initVariable();
        setListener();
    }



    /**
     * Binds every view, hides the l_yout section when a vipcard extra came in, and gives the store
     * list a four-column vertical staggered grid.
     */
    private void initView() {
        mRecyclerView = findViewById(R.id.rv_recharge_money_store);//门店

        mIvScan = findViewById(R.id.iv_report_screen_scan);//扫一扫
        mEtByMember = findViewById(R.id.et_report_screen_search);

        mEtByOrder = findViewById(R.id.et_search_by_order);//订单号
        mEtXiaoYu = findViewById(R.id.et_consume_xiaoyu);
        et_search_by_spxx = findViewById(R.id.et_search_by_spxx);
        et_jine_dayu = findViewById(R.id.et_jine_dayu);
        et_jine_xiaoyu = findViewById(R.id.et_jine_xiaoyu);
        et_search_bzxx = findViewById(R.id.et_search_bzxx);
        et_search_tcyg = findViewById(R.id.et_search_tcyg);
        etopreat = findViewById(R.id.et_search_by_opreat);

        mEtDaYu = findViewById(R.id.et_consume_dayu);

        mRbPayAll = findViewById(R.id.rb_goods_1);//不限
        mRbCash = findViewById(R.id.rb_goods_2);
        mRbYuE = findViewById(R.id.rb_goods_3);
        mRbCard = findViewById(R.id.rb_goods_4);
        mRbPoint = findViewById(R.id.rb_goods_5);
        rb_smzf = findViewById(R.id.rb_smzf);
        rb_mtqzf = findViewById(R.id.rb_mtqzf);
        rb_dzqzf = findViewById(R.id.rb_dzqzf);
        rb_djqzf = findViewById(R.id.rb_djqzf);
        rb_gz = findViewById(R.id.rb_gz);//挂账

        //设备选择
        mRbDeviceAll = findViewById(R.id.rb_goods_all);//全部
        mRbDeviceWeb = findViewById(R.id.rb_goods_web);//网页
        mRbDeviceApp = findViewById(R.id.rb_goods_client);
        mRbDeviceIOS = findViewById(R.id.rb_apple);//IOS
        mRbDeviceAndroidApp = findViewById(R.id.rb_goods_android_app);//Android
        mRbDeviceAndroidPad = findViewById(R.id.rb_android_pad);//安卓平板
        mRbDeviceWindows = findViewById(R.id.rb_windows);//windows

        rb_dd_qb = findViewById(R.id.rb_dd_qb);//全部
        rb_dd_ywc = findViewById(R.id.rb_dd_ywc);
        rb_dd_ywcgz = findViewById(R.id.rb_dd_ywcgz);
        rb_dd_bfth = findViewById(R.id.rb_dd_bfth);//部分退货
        rb_dd_qbth = findViewById(R.id.rb_dd_qbth);//全部退货

        mRbwx = findViewById(R.id.rb_goods_11);//微信
        mRbzfb = findViewById(R.id.rb_goods_10);//支付宝
        mRbqt = findViewById(R.id.rb_goods_12);//其他

        mRg1 = findViewById(R.id.rg_pay_way_first);//第一行
        mRg2 = findViewById(R.id.rg_pay_way_second);//第二行

        mRg3 = findViewById(R.id.rg_pay_way3);
        mRg4 = findViewById(R.id.rg_pay_way4);

        //出库类型
        rg_out_1 = findViewById(R.id.rg_out_1);//第一行
        rg_out_2 = findViewById(R.id.rg_out_2);//第二行

        rb_out_1 = findViewById(R.id.rb_out_1);//不限
        rb_out_2 = findViewById(R.id.rb_out_2);
        rb_out_3 = findViewById(R.id.rb_out_3);
        rb_out_4 = findViewById(R.id.rb_out_4);
        rb_out_5 = findViewById(R.id.rb_out_5);
        rb_out_6 = findViewById(R.id.rb_out_6);
        rb_out_7 = findViewById(R.id.rb_out_7);


        //订单状态
        rg_dingdan = findViewById(R.id.rg_dingdan);
        rg_dingdan2 = findViewById(R.id.rg_dingdan2);

        // 操作员、设备
        mRgDevice = findViewById(R.id.rg_device_type);//全部、网页、手机
        mRgDevice2 = findViewById(R.id.rg_device_type2);//IOS、安卓

        layout = findViewById(R.id.l_yout);
        // Any non-null vipcard extra hides the section, even an empty string.
        if(vipCard!=null){
            layout.setVisibility(View.GONE);
        }

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                4, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Restores the saved criteria. Each text value is written back only when it was stored, and
     * each saved code is turned back into a checked radio button plus its field. A saved value
     * matching no case leaves the default "all" button checked and the field unset. The method
     * ends by starting the store list request.
     */
    private void initVariable() {
        // Checks the order-state default first, so that the "12" case below, which lives in the
        // other order row, can uncheck it.
        rb_dd_qb.setChecked(true);
        IdentifyingState = "";
        // A null default means a key that was never saved leaves the view untouched.
        String order = mStateUtil.get("Order", null);
        String opreat = mStateUtil.get("Opreat", null);
        String dayu = mStateUtil.get("Big", null);
        String xiaoyu = mStateUtil.get("Small", null);
        String payWay = mStateUtil.get("Pay", null);
        // These locals share names with the outType and IdentifyingState fields, so the switches
        // below must write the fields through this.
        String outType = mStateUtil.get("outType", null);
        String device = mStateUtil.get("Device", null);
        String IdentifyingState = mStateUtil.get("IdentifyingState", null);
        // The preselected store comes from the launching intent on each open, not from the "Store"
        // entry saved on confirm.
        mStoreGid = getIntent().getStringExtra("Store");


        if (order != null) {
            mEtByOrder.setText(order);
        }

        if (opreat != null) {
            etopreat.setText(opreat);
        }

        if (dayu != null) {
            mEtDaYu.setText(dayu);
        }

        if (xiaoyu != null) {
            mEtXiaoYu.setText(xiaoyu);
        }
        // TextUtils.isEmpty treats null and "" alike, so an unset value and a saved "any" value
        // both keep the default "all" button.
        if (!TextUtils.isEmpty(payWay)) {
            switch (payWay) {
                case "XJZF": // 现金支付
                    mRbCash.setChecked(true);
                    mPayWayCode = "XJZF";
                    break;

                case "YLZF": // 银联支付
                    // Buttons outside the first pay row are not in the same RadioGroup as
                    // mRbPayAll, so checking them would not uncheck it; it is cleared explicitly
                    // here and in the later cases.
                    mRbPayAll.setChecked(false);
                    mRbCard.setChecked(true);
                    mPayWayCode = "YLZF";
                    break;

                case "YEZF": // 余额支付
                    mRbYuE.setChecked(true);
                    mPayWayCode = "YEZF";
                    break;
                case "JFZF": // 积分支付
                    mRbPayAll.setChecked(false);
                    mRbPoint.setChecked(true);
                    mPayWayCode = "JFZF";
                    break;
                case "WX_JZ": // 微信
                    mRbPayAll.setChecked(false);
                    mRbwx.setChecked(true);
                    mPayWayCode = "WX_JZ";
                    break;
                case "ZFB_JZ": // 支付宝
                    mRbPayAll.setChecked(false);
                    mRbzfb.setChecked(true);
                    mPayWayCode = "ZFB_JZ";
                    break;
                case "QTZF": // 其他支付
                    mRbPayAll.setChecked(false);
                    mRbqt.setChecked(true);
                    mPayWayCode = "QTZF";
                    break;
                case "SMZF":
                    mRbPayAll.setChecked(false);
                    rb_smzf.setChecked(true);
                    mPayWayCode = "SMZF";
                    break;
                case "GZ": // 挂账
                    mRbPayAll.setChecked(false);
                    rb_gz.setChecked(true);
                    mPayWayCode = "GZ";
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
            }

        }
        //出库类型
        if (!TextUtils.isEmpty(outType)) {
            // The saved out-type code maps to the button one place after it: code "1" selects
            // rb_out_2, code "5" selects rb_out_6. rb_out_1 is the unlimited option.
            switch (outType) {

                case "1":
                    rb_out_1.setChecked(false);
                    rb_out_2.setChecked(true);
                    this.outType = "1";
                    break;
                case "2":
                    rb_out_1.setChecked(false);
                    rb_out_3.setChecked(true);
                    this.outType = "2";

                    break;
                case "3":
                    rb_out_1.setChecked(false);
                    rb_out_4.setChecked(true);
                    this.outType = "3";
                    break;
                // Code "8" is the one exception to the shift: it maps to rb_out_7, matching
                // rg_out_2's listener.
                case "8":
                    rb_out_1.setChecked(false);
                    rb_out_7.setChecked(true);
                    this.outType = "8";

                    break;
                case "4":
                    rb_out_1.setChecked(false);
                    rb_out_5.setChecked(true);
                    this.outType = "4";
                    break;
                case "5":
                    rb_out_1.setChecked(false);
                    rb_out_6.setChecked(true);
                    this.outType = "5";
                    break;


            }

        }


        //设备搜索
        if (!TextUtils.isEmpty(device)) {
            // Device codes are not in button order. For example, "3" checks the generic APP button
            // and "14" the Windows button; these mirror the values set in mRgDevice and
            // mRgDevice2's listeners.
            switch (device) {
                case "1": // WEB
                    mRbDeviceWeb.setChecked(true);
                    mRbDeviceAll.setChecked(false);
                    mDeviceType = "1";
                    break;
                case "2": // AndroidAPP
                    mRbDeviceAndroidApp.setChecked(true);
                    mRbDeviceAll.setChecked(false);
                    mDeviceType = "2";
                    break;
                case "3": // APP
                    mRbDeviceApp.setChecked(true);
                    mRbDeviceAll.setChecked(false);
                    mDeviceType = "3";
                    break;
                case "4": // IOSAPP
                    mRbDeviceIOS.setChecked(true);
                    mRbDeviceAll.setChecked(false);
                    mDeviceType = "4";
                    break;

                case "5": // AndroidPad
                    mRbDeviceAndroidPad.setChecked(true);
                    mRbDeviceAll.setChecked(false);
                    mDeviceType = "5";
                    break;
                case "14": // Windows
                    mRbDeviceWindows.setChecked(true);
                    mRbDeviceAll.setChecked(false);
                    mDeviceType = "14";
                    break;
            }
        }
        //订单搜索
        if (!TextUtils.isEmpty(IdentifyingState)) {
            // Only "12" sits in the second order row, so only that case must uncheck rb_dd_qb
            // itself; the other buttons share rg_dingdan with it.
            switch (IdentifyingState) {
                case "99":
                    rb_dd_ywc.setChecked(true);
                   this.IdentifyingState = "99";
                    break;
                case "9":
                    rb_dd_ywcgz.setChecked(true);
                   this.IdentifyingState = "9";
                    break;
                case "11": // 部分退货
                    rb_dd_bfth.setChecked(true);
                   this.IdentifyingState = "11";
                    break;
                case "12": // 全部退货
                    rb_dd_qbth.setChecked(true);
                    rb_dd_qb.setChecked(false);
                   this.IdentifyingState = "12";
                    break;
            }
        }

        //门店加载
        setStoreLabel();

    }

    /**
     * 设置门店筛选单选
     */
    private void setStoreLabel() {
        // Fetches the shop list. On success it marks the first store whose GID equals mStoreGid
        // and builds the adapter with that index. A null mStoreGid matches nothing, so pos stays 0
        // and no item is marked here.
        HttpAPI.API();
        HttpHelper.post(this, HttpAPI.HttpAPIOfficial.GET_SHOP_LIST, new CallBack() {
            @Override
            public void onSuccess(String body, Gson gson) {
                // Replaces the initial empty list, so later loops in the clear button and
                // storeItemChecked work on the same objects the adapter shows.
                mVipStoreList = HelperCommon.getAuthorityShopList(InputStockFilterActivity.this, body);
                for (int i = 0; i < mVipStoreList.size(); i++) {
                    if (mVipStoreList.get(i).getGID().equals(mStoreGid)) {
                        mVipStoreList.get(i).setChecked(true);
                        pos = i;
                        break;
                    }
                }
                // The adapter is created only on success, which is why every later use of
                // mStoreAdapter checks it for null.
                mStoreAdapter = new VipStoreAdapter(InputStockFilterActivity.this, mVipStoreList,
                        InputStockFilterActivity.this, true, pos);
                mRecyclerView.setAdapter(mStoreAdapter);
            }

            // A failed request is ignored: the list stays empty and no adapter is set, so no
            // stores appear.
            @Override
            public void onFailure(String error) {

            }
        });

    }
    /**
     * Opens a date picker preset to list's year, month and day, each passed to the builder one
     * lower. The chosen date goes into mTextView as year-month-day, and flags picks which field's
     * text is then passed to DateTimeUtil.isCurTime.
     */
    private void showDateDialog(List<Integer> list, final TextView mTextView, final int flags) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) throws ParseException {
                // Month and day are zero-padded to two digits: 3 becomes "03" and 11 stays "11".
                // The year is written as given.
                mTextView.setText(dates[0] + "-" + (dates[1] > 9 ? dates[1] : "0" + dates[1]) + "-" +
                    (dates[2] > 9 ? dates[2] : "0" + dates[2]));

                // flags 0 is the mEtDaYu field and flags 1 is mEtXiaoYu. The check reads the text
                // just written, and its result is not used here.
                if (flags == 0) {

                    DateTimeUtil.isCurTime(InputStockFilterActivity.this, mEtDaYu.getText().toString());
                } else if (flags == 1) {
                    DateTimeUtil.isCurTime(InputStockFilterActivity.this, mEtXiaoYu.getText().toString());
                }
            }
            @Override
            public void onCancel() {

            }
        }).setSelectYear(list.get(0) - 1)
                .setSelectMonth(list.get(1) - 1)
                .setSelectDay(list.get(2) - 1);
        // Each call builds a new dialog; only the latest one is kept in dateDialog.
        dateDialog = builder.create();
        dateDialog .show();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Back only closes the screen, with no result set and nothing saved.
        findViewById(R.id.tv_report_screen_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mEtDaYu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A date already in the field seeds the picker. An empty field falls back to the
                // current date from DateTimeUtil.getNowDate.
                if (mEtDaYu.getText().toString() != null && !mEtDaYu.getText().toString().equals("")) {
                    showDateDialog(DateUtil.getDateForString(mEtDaYu.getText().toString()), mEtDaYu, 0);
                } else {
                    showDateDialog(DateUtil.getDateForString(DateTimeUtil.getNowDate()), mEtDaYu, 0);
                }
            }
        });
        mEtXiaoYu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEtXiaoYu.getText().toString() != null && !mEtXiaoYu.getText().toString().equals("")) {
                    showDateDialog(DateUtil.getDateForString(mEtXiaoYu.getText().toString()), mEtXiaoYu, 1);
                } else {
                    showDateDialog(DateUtil.getDateForString(DateTimeUtil.getNowDate()), mEtXiaoYu, 1);
                }
            }
        });


        //清空
        findViewById(R.id.btn_report_screen_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletes every saved criterion first, so reopening the screen without confirming
                // shows the defaults.
                mStateUtil.clean();
                mPayWayCode = "";
                mDeviceType = "";
                IdentifyingState = "";
                mEtByMember.setText("");
                mEtByOrder.setText("");

                mEtDaYu.setText("");

                mEtXiaoYu.setText("");
                etopreat.setText("");

                // clearCheck comes before check so the group sees a real change even when "all"
                // was already checked. That fires the group's listener, which clears the sibling
                // rows and resets the code: outType is set back to "" only by rg_out_1's listener.
                mRg1.clearCheck();
                mRg1.check(mRbPayAll.getId());
                rg_out_1.clearCheck();
                rg_out_1.check(rb_out_1.getId());

                mRgDevice.clearCheck();
                mRgDevice.check(mRbDeviceAll.getId());

                rg_dingdan.clearCheck();
                rg_dingdan.check(rb_dd_qb.getId());
                //门店
                for (int i = 0; i < mVipStoreList.size(); i++) {
                    mVipStoreList.get(i).setChecked(false);
                    mVipStoreList.get(0).setChecked(true);
                    if (mStoreAdapter != null) {
                        mStoreAdapter.notifyDataSetChanged();
                    }

                }


            }
        });

        findViewById(R.id.tv_report_screen_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saves the criteria for the next open. The goods, amount, note and staff text
                // fields are sent back below but are not saved.
                mStateUtil.put("Order", mEtByOrder.getText().toString());
                mStateUtil.put("Opreat", etopreat.getText().toString());
                mStateUtil.put("Big", mEtDaYu.getText().toString());
                mStateUtil.put("Small", mEtXiaoYu.getText().toString());
                mStateUtil.put("Pay", mPayWayCode);
                mStateUtil.put("outType", outType);
                mStateUtil.put("Device", mDeviceType);
                mStateUtil.put("IdentifyingState", IdentifyingState);

                // The store value comes from HelperCommon.vipStore over the current checked flags,
                // both here and in the result intent.
                mStateUtil.put("Store", HelperCommon.vipStore(mVipStoreList));

                Intent intent = new Intent();
                intent.putExtra("Name", mEtByMember.getText().toString());
                intent.putExtra("Order", mEtByOrder.getText().toString());
                intent.putExtra("Big", mEtDaYu.getText().toString());
                intent.putExtra("Small", mEtXiaoYu.getText().toString());
                intent.putExtra("et_search_by_spxx", et_search_by_spxx.getText().toString());
                intent.putExtra("et_jine_dayu", et_jine_dayu.getText().toString());
                intent.putExtra("et_jine_xiaoyu", et_jine_xiaoyu.getText().toString());
                //支付方式
                intent.putExtra("Pay", mPayWayCode);
                //出库类型
                intent.putExtra("outType", outType);
                intent.putExtra("Device", mDeviceType);
                intent.putExtra("Opreat", etopreat.getText().toString());
                //订单类型
                intent.putExtra("IdentifyingState", IdentifyingState);
                intent.putExtra("Store", HelperCommon.vipStore(mVipStoreList));
                intent.putExtra("et_search_bzxx", et_search_bzxx.getText().toString());
                intent.putExtra("et_search_tcyg", et_search_tcyg.getText().toString());
                // Result code 666 is what the caller receives with these extras; back leaves no
                // such result.
                setResult(666, intent);
                finish();
            }
        });

        //点击支付方式
        mRg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Listener for the first pay-way row. Clearing the other rows fires their listeners
            // with id -1, which matches no branch, so the code set here is not overwritten.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == mRbPayAll.getId()) {
                    mRg2.clearCheck();
                    mRg3.clearCheck();
                    mRg4.clearCheck();
                    // Checking the id that is already checked in the group returns without firing
                    // the listener again, so this call does not recurse.
                    mRg1.check(mRbPayAll.getId());
                    mPayWayCode = "";
                }
                if (id == mRbCash.getId()) {
                    mRg2.clearCheck();
                    mRg3.clearCheck();
                    mRg4.clearCheck();
                    mRg1.check(mRbCash.getId());
                    mPayWayCode = "XJZF";
                }
                if (id == mRbYuE.getId()) {
                    mRg2.clearCheck();
                    mRg3.clearCheck();
                    mRg4.clearCheck();
                    mRg1.check(mRbYuE.getId());
                    mPayWayCode = "YEZF";
                }

                if (id == mRbCard.getId()) {
                    mRg2.clearCheck();
                    mRg3.clearCheck();
                    mRg4.clearCheck();
                    mRg1.check(mRbCard.getId());
                    mPayWayCode = "YLZF";
                }

            }
        });

        // Second pay-way row, holding points, WeChat, Alipay and other. It clears the other three
        // rows the same way.
        mRg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == mRbPoint.getId()) {
                    mRg1.clearCheck();
                    mRg3.clearCheck();
                    mRg4.clearCheck();
                    mRg2.check(mRbPoint.getId());
                    mPayWayCode = "JFZF";
                }

                if (id == mRbwx.getId()) {
                    mRg1.clearCheck();
                    mRg3.clearCheck();
                    mRg4.clearCheck();
                    mRg2.check(mRbwx.getId());
                    mPayWayCode = "WX_JZ";
                }
                if (id == mRbzfb.getId()) {
                    mRg1.clearCheck();
                    mRg3.clearCheck();
                    mRg4.clearCheck();
                    mRg2.check(mRbzfb.getId());
                    mPayWayCode = "ZFB_JZ";
                }
                if (id == mRbqt.getId()) {
                    mRg1.clearCheck();
                    mRg3.clearCheck();
                    mRg4.clearCheck();
                    mRg2.check(mRbqt.getId());
                    mPayWayCode = "QTZF";
                }
            }
        });
        // Third pay-way row: scan pay and the three voucher payment types.
        mRg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == rb_smzf.getId()) {
                    mRg1.clearCheck();
                    mRg2.clearCheck();
                    mRg4.clearCheck();
                    mRg3.check(rb_smzf.getId());
                    mPayWayCode = "SMZF";
                }
                if (id == rb_mtqzf.getId()) {
                    mRg1.clearCheck();
                    mRg2.clearCheck();
                    mRg4.clearCheck();
                    mRg3.check(rb_mtqzf.getId());
                    mPayWayCode = "MTJ_JZ";
                }
                if (id == rb_dzqzf.getId()) {
                    mRg1.clearCheck();
                    mRg2.clearCheck();
                    mRg4.clearCheck();
                    mRg3.check(rb_dzqzf.getId());
                    mPayWayCode = "DZJ_JZ";
                }
                if (id == rb_djqzf.getId()) {
                    mRg1.clearCheck();
                    mRg2.clearCheck();
                    mRg4.clearCheck();
                    mRg3.check(rb_djqzf.getId());
                    mPayWayCode = "DJJ_JZ";
                }
            }
        });
        // Fourth row, holding only the on-account option.
        mRg4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == rb_gz.getId()) {
                    mRg1.clearCheck();
                    mRg2.clearCheck();
                    mRg3.clearCheck();
                    mRg4.check(rb_gz.getId());
                    mPayWayCode = "GZ";
                }
            }
        });
        //点击出库类型
        rg_out_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // First out-type row. rb_out_1 resets outType to ""; the other three set "1" to "3"
            // and clear the second row.
            @Override
            public void onCheckedChanged(RadioGroup rg, int id) {

                if (id == rb_out_1.getId()) {
                    rg_out_2.clearCheck();
                    rg_out_1.check(rb_out_1.getId());
                    outType = "";
                }
                if (id == rb_out_2.getId()) {
                    rg_out_2.clearCheck();
                    rg_out_1.check(rb_out_2.getId());
                    outType = "1";
                }
                if (id == rb_out_3.getId()) {
                    rg_out_2.clearCheck();
                    rg_out_1.check(rb_out_3.getId());
                    outType = "2";
                }
                if (id == rb_out_4.getId()) {
                    rg_out_2.clearCheck();
                    rg_out_1.check(rb_out_4.getId());
                    outType = "3";
                }
            }
        });
        // Second out-type row. rb_out_5 and rb_out_6 give "4" and "5", and rb_out_7 gives "8";
        // each clears the first row.
        rg_out_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int id) {
                if (id == rb_out_5.getId()) {
                    rg_out_1.clearCheck();
                    rg_out_2.check(rb_out_5.getId());
                    outType = "4";
                }
                if (id == rb_out_6.getId()) {
                    rg_out_1.clearCheck();
                    rg_out_2.check(rb_out_6.getId());
                    outType = "5";
                }
                if (id == rb_out_7.getId()) {
                    rg_out_1.clearCheck();
                    rg_out_2.check(rb_out_7.getId());
                    outType = "8";
                }
            }
        });
        //点击订单状态
        rg_dingdan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // First order-state row: all (""), "99", "9" and "11". Each clears rg_dingdan2 so only
            // one state shows as checked.
            @Override
            public void onCheckedChanged(RadioGroup rg, int id) {

                if (id == rb_dd_qb.getId()) {
                    rg_dingdan2.clearCheck();
                    rg_dingdan.check(rb_dd_qb.getId());
                    IdentifyingState = "";
                }
                if (id == rb_dd_ywc.getId()) {
                    rg_dingdan2.clearCheck();
                    rg_dingdan.check(rb_dd_ywc.getId());
                    IdentifyingState = "99";
                }
                if (id == rb_dd_ywcgz.getId()) {
                    rg_dingdan2.clearCheck();
                    rg_dingdan.check(rb_dd_ywcgz.getId());
                    IdentifyingState = "9";
                }
                if (id == rb_dd_bfth.getId()) {
                    rg_dingdan2.clearCheck();
                    rg_dingdan.check(rb_dd_bfth.getId());
                    IdentifyingState = "11";
                }
            }
        });
        // Second order-state row, with the full-return option "12"; it clears the first row.
        rg_dingdan2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int id) {
                if (id == rb_dd_qbth.getId()) {
                    rg_dingdan.clearCheck();
                    rg_dingdan2.check(rb_dd_qbth.getId());
                    IdentifyingState = "12";
                }
            }
        });



        //点击操作员或者设备
        mRgDevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // First device row: all (""), web "1", generic app "3" and Android app "2". It clears
            // mRgDevice2.
            @Override
            public void onCheckedChanged(RadioGroup rg, int id) {

                if (id == mRbDeviceAll.getId()) {
                    mRgDevice2.clearCheck();
                    mRgDevice.check(mRbDeviceAll.getId());
                    mDeviceType = "";
                }
                if (id == mRbDeviceWeb.getId()) {
                    mRgDevice2.clearCheck();
                    mRgDevice.check(mRbDeviceWeb.getId());
                    mDeviceType = "1";
                }
                if (id == mRbDeviceApp.getId()) {
                    mRgDevice2.clearCheck();
                    mRgDevice.check(mRbDeviceApp.getId());
                    mDeviceType = "3";
                }
                if (id == mRbDeviceAndroidApp.getId()) {
                    mRgDevice2.clearCheck();
                    mRgDevice.check(mRbDeviceAndroidApp.getId());
                    mDeviceType = "2";
                }
            }
        });
        // Second device row: iOS "4", Android pad "5" and Windows "14". It clears mRgDevice.
        mRgDevice2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup rg, int id) {

                if (id == mRbDeviceIOS.getId()) {
                    mRgDevice.clearCheck();
                    mRgDevice2.check(mRbDeviceIOS.getId());
                    mDeviceType = "4";
                }

                if (id == mRbDeviceAndroidPad.getId()) {
                    mRgDevice.clearCheck();
                    mRgDevice2.check(mRbDeviceAndroidPad.getId());
                    mDeviceType = "5";
                }
                if (id == mRbDeviceWindows.getId()) {
                mRgDevice.clearCheck();
                mRgDevice2.check(mRbDeviceWindows.getId());
                mDeviceType = "14";
            }
            }
        });

    }

    /**
     * Called by the adapter when a store is toggled. It unchecks every store and then rechecks
     * only the given item when isChecked is true, so unchecking the selected store leaves none
     * selected. The null check covers a callback before the adapter is assigned.
     */
    @Override
    public void storeItemChecked(ConditionBean item, boolean isChecked) {
        for (int i = 0; i < mVipStoreList.size(); i++) {
            mVipStoreList.get(i).setChecked(false);
        }
        if (isChecked) {
            item.setChecked(true);
        }
        if (mStoreAdapter != null) {
            mStoreAdapter.notifyDataSetChanged();
        }
    }
}
