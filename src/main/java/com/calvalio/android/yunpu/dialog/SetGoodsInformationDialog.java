/*
 * Shows one goods line in a fixed-width modal dialog where its unit price, discount, quantity and
 * subtotal can be edited, and hands the edited item back to the caller. onCreate binds the views,
 * sizes the window, fills the fields from the item after DiscountCaculateUtils.dealDiscount
 * recomputes its totals, and then attaches the listeners. Each of the four text watchers writes
 * into the shared mGoodsBean and refreshes the dependent fields. A watcher acts only while its own
 * field has focus or is selected, so text that another watcher sets on an unfocused field does not
 * start a second recalculation. Save checks the fields, copies the rule and expiry choices when
 * isSPXF is false, applies dealIntegral and passes the item to the listener.
 */
package com.calvalio.android.yunpu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.liangmutian.mypicker.DataPickerDialog;
import com.example.liangmutian.mypicker.DatePickerDialog;
import com.example.liangmutian.mypicker.DateUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.goods.consume.view.ShapedImageView;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.member.consume.bean.SingleVip;
import com.calvalio.android.yunpu.ui.bean.TimesRulesBean;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.utils.CommonFun;
import com.calvalio.android.yunpu.utils.DateTimeUtil;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;
import com.calvalio.android.yunpu.utils.DiscountCaculateUtils;
import com.calvalio.android.yunpu.utils.DoubleMathUtil;
import com.calvalio.android.yunpu.utils.StatusBarUtil;
import com.calvalio.android.yunpu.yslutils.DataUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改商品信息对话框
 */


public class SetGoodsInformationDialog extends Dialog {


    /**
     * Selects the layout mode. When true, the rule and expiry section is hidden and v_spsp is
     * shown. When false, the rule and expiry date are shown, and save writes them back to the
     * item.
     */
    private boolean isSPXF;
    /**
     * Price, discount and subtotal are editable only when this is true and the item's IsHandle is
     * not "1".
     */
    private boolean isDiscount;
    private Activity mContext;
    /**
     * May be null. Every call into DiscountCaculateUtils passes its data, or null when this field
     * is null.
     */
    private SingleVip memberInfoBean;
    /**
     * Holds the picker most recently created by showRulesDialog or showUnitDialog.
     */
    private Dialog chooseDialog;
    private Dialog datesDialog;
    private List<String> mUnitList;
    /**
     * The same reference given to the constructor. The watchers and save edit it in place, and
     * this object is what the listener receives.
     */
    private GoodsCheckResponseByType.DataBean.DataListBean mGoodsBean;
    private ShapedImageView img_goods;
    private TextView et_price;
    private EditText et_zk, et_num, et_xj;
    private TextView tv_save;
    private TextView tv_back_activity;
    private TextView tv_tit;
    private TextView tv_name;
    private TextView tv_model;
    private TextView tv_price;
    private HandlerModifyGoodsInfoListener handlerModifyGoodsInfoListener;
    /**
     * Unit chosen in showUnitDialog. Positions 0, 1 and 2 map to day, month and year, in the same
     * order as mUnitList.
     */
    private String TypeString = "天";
    /**
     * Rule names in the order of rulesBean's data list. showRulesDialog relies on this order when
     * it uses a picker position to look up the GID.
     */
    private ArrayList<String> rulesList = new ArrayList<String>();
    private TimesRulesBean rulesBean;
    /**
     * GID of the chosen rule. It starts from the item's PM_WRGID when isSPXF is false, is set by
     * the rules picker, is cleared on cancel and is written to the item on save.
     */
    private String rulesGid;


    @BindView(R.id.et_add_member_overdue_date)
    TextView et_add_member_overdue_date;
    DecimalFormat df = new DecimalFormat("#.##");
    @BindView(R.id.tv_back_activity)
    TextView tvBack;
    @BindView(R.id.ll_jcsp)
    LinearLayout ll_jcsp;
    @BindView(R.id.tv_jcgz)
    TextView tv_jcgz;
    @BindView(R.id.v_spsp)
    View v_spsp;

    /**
     * Only stores the arguments. No view work happens until onCreate.
     */
    public SetGoodsInformationDialog(Activity context, GoodsCheckResponseByType.DataBean.DataListBean goodsBean, SingleVip memberInfoBean, boolean isDiscount, boolean isSPXF, HandlerModifyGoodsInfoListener handlerModifyGoodsInfoListener) {
        super(context);
        this.mContext = context;
        this.mGoodsBean = goodsBean;
        this.memberInfoBean = memberInfoBean;
        this.isDiscount = isDiscount;
        this.isSPXF = isSPXF;
        this.handlerModifyGoodsInfoListener = handlerModifyGoodsInfoListener;
    }

    /**
     * The order matters. ButterKnife.bind must run before setBaseLocation, which uses tvBack.
     * initView must run before initData, which reads the views it looks up. setListener runs last,
     * so the initial setText calls in initData happen before any watcher is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_set_goods_infomation);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarGradiant(mContext, R.drawable.ysl_main_style);

        setBaseLocation();
        initView();
        initData();
        setListener();
    }

    /**
     * Makes the dialog modal, since neither the back key nor an outside touch cancels it. The
     * width is 90% of the display width, so a 1080 px screen gives 972 px. The back view is
     * hidden.
     */
    private void setBaseLocation() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        Window dialogWindow = getWindow();
        WindowManager m = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        int width = d.getWidth();
        int height = d.getHeight();
        int dialogWidth = (int) (width * 0.9);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = dialogWidth;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        tvBack.setVisibility(View.GONE);
    }

    /**
     * Requests page 1 of the rules with up to 99 entries and an empty name filter. Until the
     * response arrives, rulesBean is null and rulesList is empty. It is called once, from
     * initView, so the names are not appended twice.
     */
    private void queryrules() {
        RequestParams params = new RequestParams();
        params.put("PageIndex", 1);
        params.put("PageSize", 99);
        params.put("WR_Name", "");
        CallBack callBack = new CallBack() {
            @Override
            public void onSuccess(String jsonStr, Gson gson) {
                // Each rule name is appended in response order, which keeps rulesList aligned with
                // rulesBean's data list.
                rulesBean = CommonFun.JsonToObj(jsonStr, TimesRulesBean.class);
                for (int i = 0; i < rulesBean.getData().getDataList().size(); i++) {
                    rulesList.add(rulesBean.getData().getDataList().get(i).getWR_Name());
                }
            }

            @Override
            public void onFailure(String message) {
                // On failure only a toast is shown, so the rules picker stays empty.
                CustomToast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        };
        HttpHelper.post(mContext, MyApplication.BASE_URL + "WouldRules/QueryPageDataList", params, callBack);
    }

    /**
     * Several of these views are also bound by ButterKnife. tv_back_activity and tvBack use the
     * same id.
     */
    private void initView() {
        tv_back_activity = findViewById(R.id.tv_back_activity);
        img_goods = findViewById(R.id.img_goods);
        tv_tit = findViewById(R.id.tv_tit);
        tv_name = findViewById(R.id.tv_name);
        tv_model = findViewById(R.id.tv_model);
        tv_price = findViewById(R.id.tv_price);
        et_price = findViewById(R.id.et_price);
        et_zk = findViewById(R.id.et_zk);
        et_num = findViewById(R.id.et_num);
        et_xj = findViewById(R.id.et_xj);
        tv_save = findViewById(R.id.tv_save);
        // Day, month and year, in the order that showUnitDialog maps to TypeString.
        mUnitList = new ArrayList<>();
        mUnitList.add("天");
        mUnitList.add("月");
        mUnitList.add("年");
        queryrules();
    }

    private void initData() {
        // Editing is allowed only with isDiscount set and an item that is not handled ("1"). Even
        // then, the discount field stays locked when iszDzk() is true.
        if (isDiscount && !TextUtils.equals(mGoodsBean.getIsHandle(), "1")) {
            et_price.setEnabled(true);
            et_zk.setEnabled(true);
            et_xj.setEnabled(true);
            if (mGoodsBean.iszDzk()) {
                et_zk.setEnabled(false);
            } else {
                et_zk.setEnabled(true);
            }
        } else {
            et_price.setEnabled(false);
            et_zk.setEnabled(false);
            et_xj.setEnabled(false);
        }
        if (isSPXF) {
            ll_jcsp.setVisibility(View.GONE);
            v_spsp.setVisibility(View.VISIBLE);
            // Service types 1 and 3 accept whole quantities only. Every other type also accepts
            // decimals.
            if (mGoodsBean.getPM_IsService() == 1 || mGoodsBean.getPM_IsService() == 3) {
                et_num.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                et_num.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        } else {
            ll_jcsp.setVisibility(View.VISIBLE);
            v_spsp.setVisibility(View.GONE);
            // Shows the item's rule and an expiry date derived from PM_ExpireTime and its unit.
            // "天" passes the count to DateTimeUtil.plusDay. "月" and "年" first pass it through
            // addMonth or addYear. A null unit or an expire time of 0 leaves the date empty.
            rulesGid = mGoodsBean.getPM_WRGID();
            tv_jcgz.setText(mGoodsBean.getPM_WRName());
            if (mGoodsBean.getPM_ExpiryTimeUnit() != null&&mGoodsBean.getPM_ExpireTime()!=0) {
                if (mGoodsBean.getPM_ExpiryTimeUnit().equals("天")) {
                    et_add_member_overdue_date.setText(DateTimeUtil.plusDay(mGoodsBean.getPM_ExpireTime()));
                }
                if (mGoodsBean.getPM_ExpiryTimeUnit().equals("月")) {
                    et_add_member_overdue_date.setText(DateTimeUtil.plusDay(DateTimeUtil.addMonth(mGoodsBean.getPM_ExpireTime())));
                }
                if (mGoodsBean.getPM_ExpiryTimeUnit().equals("年")) {
                    et_add_member_overdue_date.setText(DateTimeUtil.plusDay(DateTimeUtil.addYear(mGoodsBean.getPM_ExpireTime())));
                }
            }
        }
        if (mGoodsBean != null) {
            // Chooses the image source. A null path, or one containing "gdefault", uses the
            // default drawable. A path containing "http" is loaded as it is. Any other path is
            // treated as relative and appended to MAIN_DOMAIN.
            if (mGoodsBean.getPM_BigImg() == null || mGoodsBean.getPM_BigImg().contains("gdefault")) {
                img_goods.setImageResource(R.drawable.default_goods);
            } else {
                if (mGoodsBean.getPM_BigImg().contains("http")) {
                    Glide.with(mContext).load(mGoodsBean.getPM_BigImg()).into(img_goods);
                } else {
                    String mPicture = mGoodsBean.getPM_BigImg();
                    // The part after the last "../" is kept. For example, "../../img/a.jpg" splits
                    // into "", "" and "img/a.jpg", and "../img/a.jpg" into "" and "img/a.jpg".
                    if (null != mPicture && mPicture.contains("../")) {
                        String[] mPics = mPicture.split("\\.\\./");
                        mPicture = mPics[mPics.length - 1];
                    }
                    RequestManager manager = Glide.with(mContext);
                    HttpAPI.API();
                    manager.load(HttpAPI.HttpAPIOfficial.MAIN_DOMAIN + "/" + mPicture).into(img_goods);
                }
            }
            // Badge by service type: 0 is 普, 1 is 服, 2 is 礼, and 3 and 4 both show 套 with the same
            // background. Other values leave the badge as the layout defines it.
            if (mGoodsBean.getPM_IsService() == 0) {
                tv_tit.setText("普");
                tv_tit.setBackgroundResource(R.drawable.tc_edt_text_style);
            } else if (mGoodsBean.getPM_IsService() == 1) {
                tv_tit.setText("服");
                tv_tit.setBackgroundResource(R.drawable.tc_edit_text_f00ee00_style);
            } else if (mGoodsBean.getPM_IsService() == 2) {
                tv_tit.setText("礼");
                tv_tit.setBackgroundResource(R.drawable.tc_edit_text_ff0000_style);
            } else if (mGoodsBean.getPM_IsService() == 3) {
                tv_tit.setText("套");
                tv_tit.setBackgroundResource(R.drawable.tc_edit_text_ff7f00_style);
            } else if (mGoodsBean.getPM_IsService() == 4) {
                tv_tit.setText("套");
                tv_tit.setBackgroundResource(R.drawable.tc_edit_text_ff7f00_style);
            }
            tv_name.setText(mGoodsBean.getPM_Name());
            // The model line is set only for a non-empty model and otherwise keeps the layout's
            // text.
            if (mGoodsBean.getPM_Modle() != null && !mGoodsBean.getPM_Modle().equals("")) {
                tv_model.setText("规格：" + mGoodsBean.getPM_Modle());
            }
            // Recomputes the item's discount and total before anything is displayed. PD_Discount
            // is kept on a 0–10 scale and shown divided by 10, so 8.5 appears as 0.85.
            DiscountCaculateUtils.dealDiscount(mGoodsBean, memberInfoBean != null ? memberInfoBean.getData() : null);
            et_zk.setText(DoubleMathUtil.converDoubleToString(mGoodsBean.getPD_Discount() / 10 + ""));
            et_xj.setText(DoubleMathUtil.converDoubleToString(mGoodsBean.getTotalMoney() + ""));
            tv_price.setText(DoubleMathUtil.converDoubleToString(mGoodsBean.getPM_UnitPrice() + ""));
            et_price.setText(DoubleMathUtil.converDoubleToString(mGoodsBean.getPM_UnitPrice() + ""));
            et_num.setText(DoubleMathUtil.converDoubleToString(mGoodsBean.getNum() + ""));
        }
    }

    /**
     * Preselects the entry equal to the field's current text. With duplicate entries the last
     * match wins, and with no match the first entry is used. Choosing an entry takes the GID at
     * the same position in rulesBean's list. Cancelling clears both the text and rulesGid, so a
     * later save stores a null GID and an empty rule name.
     */
    private void showRulesDialog(List<String> list, final TextView textView) {
        int integerPos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (textView.getText().toString().equals(list.get(i))) {
                integerPos = i;
            }
        }
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(mContext);
        chooseDialog = builder.setData(list).setSelection(integerPos).setTitle("取消").setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(String itemValue, int Pos) {
                textView.setText(itemValue);
                if (!rulesBean.getData().getDataList().isEmpty())
                    rulesGid = rulesBean.getData().getDataList().get(Pos).getGID();
            }

            @Override
            public void onCancel() {
                textView.setText("");
                rulesGid = null;
            }
        }).create();
        chooseDialog.show();
    }

    /**
     * Uses the same preselection as the rules picker. A chosen entry is right-aligned and sets
     * TypeString by position. Cancelling leaves the field and TypeString unchanged.
     */
    private void showUnitDialog(List<String> list, final TextView textView) {
        int integerPos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (textView.getText().toString().equals(list.get(i))) {
                integerPos = i;
            }
        }
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(mContext);
        chooseDialog = builder.setData(list).setSelection(integerPos).setTitle("取消").setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(String itemValue, int Pos) {
                textView.setText(itemValue);
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                if (Pos == 0) {
                    TypeString = "天";

                }
                if (Pos == 1) {
                    TypeString = "月";

                }
                if (Pos == 2) {
                    TypeString = "年";

                }
            }

            @Override
            public void onCancel() {

            }
        }).create();
        chooseDialog.show();
    }

    /**
     * dateList is read as year, month and day, and each value is reduced by one before it is
     * passed to the picker's selection setters. A chosen date is written as year-month-day with
     * the month and day padded to two digits, so month 3 and day 12 become "03" and "12".
     * Cancelling clears the field.
     */
    private void showDateDialog(List<Integer> dateList, final TextView textView) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(mContext);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dateArr) {
                textView.setText(dateArr[0] + "-" + (dateArr[1] > 9 ? dateArr[1] : "0" + dateArr[1]) + "-" + (dateArr[2] > 9 ? dateArr[2] : "0" + dateArr[2]));
            }

            @Override
            public void onCancel() {
                textView.setText("");
            }
        }).setSelectYear(dateList.get(0) - 1)
                .setSelectMonth(dateList.get(1) - 1)
                .setSelectDay(dateList.get(2) - 1);
        datesDialog = builder.create();
        datesDialog.show();
    }

    private void setListener() {
        tv_jcgz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the rules query has not returned yet, the picker opens with an empty list.
                showRulesDialog(rulesList, tv_jcgz);
            }
        });
        et_add_member_overdue_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the field is empty, the date picker starts from today. Otherwise it starts
                // from the date currently shown.
                if (et_add_member_overdue_date.getText().toString().isEmpty()) {
                    DataUtils.showDateDialog(DateUtil.getDateForString(DateTimeUtil.getNowDate()), et_add_member_overdue_date, mContext);
                } else {
                    DataUtils.showDateDialog(DateUtil.getDateForString(et_add_member_overdue_date.getText().toString()), et_add_member_overdue_date, mContext);

                }
            }
        });

        tv_back_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Checks price, discount, quantity and subtotal in that order. The first empty field shows
        // a toast and stops the save. The listener is called directly, so it must have been
        // supplied as non-null.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_price.getText().toString().isEmpty()) {
                    CustomToast.makeText(mContext, "单价不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_zk.getText().toString().isEmpty()) {
                    CustomToast.makeText(mContext, "折扣不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_num.getText().toString().isEmpty()) {
                    CustomToast.makeText(mContext, "数量不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_xj.getText().toString().isEmpty()) {
                    CustomToast.makeText(mContext, "小计不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only outside isSPXF mode are the rule GID and rule name copied from the picker
                // state, whether or not a rule was ever chosen.
                if (!isSPXF) {
                    mGoodsBean.setPM_WRGID(rulesGid);
                    mGoodsBean.setPM_WRName(tv_jcgz.getText().toString());
                    try {
                        // The chosen date is turned into a day count from today via
                        // DateTimeUtil.daysBetween, and the unit is always stored as "天". A
                        // ParseException is only logged: the expiry fields keep their old values
                        // and the save continues.
                        if (!et_add_member_overdue_date.getText().toString().isEmpty()) {
                            mGoodsBean.setPM_ExpireTime(DateTimeUtil.daysBetween(DateTimeUtil.getNowDate(), et_add_member_overdue_date.getText().toString()));
                            mGoodsBean.setPM_ExpiryTimeUnit("天");
                            mGoodsBean.setPM_CCTime(et_add_member_overdue_date.getText().toString());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // dealIntegral runs after all edits and just before the item is handed back, so it
                // sees the final price, quantity and discount.
                DiscountCaculateUtils.dealIntegral(mGoodsBean, memberInfoBean == null ? null : memberInfoBean.getData());
                handlerModifyGoodsInfoListener.handlerModifyGoods(mGoodsBean);
                dismiss();

            }
        });
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A negative price shows a toast and resets the field to "0". Because the field
                // has focus, that setText re-enters this watcher and stores 0 before the outer
                // call stores the same value. An empty field or a lone "." keeps the previous
                // price, but the total is still recomputed and shown in the unfocused subtotal
                // field.
                if (et_price.hasFocus() || et_price.isSelected()) {
                    if (!TextUtils.isEmpty(s) && !TextUtils.equals(s, ".")) {
                        double inputPrice = TextUtils.isEmpty(s.toString()) ? 0.0 : Double.parseDouble(s.toString());
                        if (inputPrice < 0) {
                            CustomToast.makeText(mContext, "单价不能小于0", Toast.LENGTH_SHORT).show();
                            et_price.setText("0");
                        }
                        // 修改商品单价
                        double unitPrice = Double.parseDouble(et_price.getText().toString());
                        mGoodsBean.setPM_UnitPrice(unitPrice);
                    }
                    DiscountCaculateUtils.dealDiscount(mGoodsBean, memberInfoBean != null ? memberInfoBean.getData() : null);
                    et_xj.setText(DoubleMathUtil.converDoubleToString(mGoodsBean.getTotalMoney() + ""));

                }
            }
        });

        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An entry of 10000 or more is capped at 9999. Otherwise the typed value is stored
                // first. When SG_Name is set, it is then limited to MCA_HowMany and to
                // RegularResiduals, and each limit replaces the field text, which re-enters this
                // watcher. Typing 5 with 3 remaining leaves the quantity at 3.
                if (et_num.hasFocus() || et_num.isSelected()) {
                    if (!TextUtils.isEmpty(s) && !TextUtils.equals(s, ".")) {
                        if (Double.parseDouble(s.toString()) >= 10000) {
                            mGoodsBean.setNum(9999);
                            et_num.setText("9999");
                            CustomToast.makeText(mContext, "商品数量不能超过一万", Toast.LENGTH_SHORT).show();
                        } else {
                            mGoodsBean.setNum(Double.parseDouble(s.toString()));
                            if (mGoodsBean.getSG_Name() != null) {
                                if (mGoodsBean.getNum() > mGoodsBean.getMCA_HowMany()) {
                                    et_num.setText(mGoodsBean.getMCA_HowMany() + "");
                                    CustomToast.makeText(mContext, "不能超过剩余次数！", Toast.LENGTH_SHORT).show();
                                }
                                if (mGoodsBean.getNum() > mGoodsBean.getRegularResiduals()) {
                                    et_num.setText(mGoodsBean.getRegularResiduals() + "");
                                    CustomToast.makeText(mContext, "该服务消费数量已达" + mGoodsBean.getWR_Name() + "上限！", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Re-reads the field so that the stored quantity matches any limit
                            // applied above.
                            mGoodsBean.setNum(Double.parseDouble(et_num.getText().toString()));
                        }
                        // Recomputes the discount and total from the new quantity and shows the
                        // total in the subtotal field.
                        DiscountCaculateUtils.dealDiscount(mGoodsBean, memberInfoBean != null ? memberInfoBean.getData() : null);
                        et_xj.setText(DoubleMathUtil.converDoubleToString(mGoodsBean.getTotalMoney() + ""));

                    }
                }
            }
        });

        et_xj.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The original amount is unit price × quantity. An entry above it, compared at two
                // decimals, shows a toast and is reset to that amount. The reset re-enters this
                // watcher with an equal value, so it is accepted there.
                if (et_xj.hasFocus() || et_xj.isSelected()) {
                    DecimalFormat decimalFormat = new DecimalFormat("#.00");
                    if (!TextUtils.isEmpty(s) && !TextUtils.equals(s, ".")) {

                        // At a price of 10 and a quantity of 2, the original amount is 20.
                        double price = DoubleMathUtil.mul(mGoodsBean.getPM_UnitPrice(), mGoodsBean.getNum());

                        // Both sides are rounded to two decimals before comparing. With a price of
                        // 10 and a quantity of 1, an entry of 10.004 formats to 10.00, compares
                        // equal and is accepted.
                        int compare = Double.compare(Double.parseDouble(decimalFormat.format(Double.parseDouble(s.toString()))), Double.parseDouble(decimalFormat.format(price)));
                        if (compare > 0) {
                            CustomToast.makeText(mContext, "折后金额不能大于原价", Toast.LENGTH_SHORT).show();
                            et_xj.setText(DoubleMathUtil.converDoubleToString((Decima2KeeplUtil.stringToDecimal(price + ""))));
                        }
                        // If price × quantity is 0 or the subtotal-to-price ratio is NaN, the
                        // discount falls back to 10 and the field shows 1. Otherwise both are
                        // derived from that ratio.
                        if (Double.compare(price, 0) == 0 || Double.isNaN(DoubleMathUtil.div(Double.parseDouble(et_xj.getText().toString()), price, 2))) {
                            mGoodsBean.setPM_IsDiscount(1);
                            mGoodsBean.setModifyByHand(false);
                            mGoodsBean.setPD_Discount(10);
                            et_zk.setText("1");
                        } else {
                            mGoodsBean.setPM_IsDiscount(1);
                            mGoodsBean.setModifyByHand(false);
                            // The discount is stored on the 0–10 scale as subtotal × 10 divided by
                            // the original amount, at scale 10. A subtotal of 16 on an amount of
                            // 20 stores 8.
                            mGoodsBean.setPD_Discount(DoubleMathUtil.div(Double.parseDouble(et_xj.getText().toString()) * 10, price, 10));
                            // The discount field shows the subtotal as a fraction of price × quantity.
                            // A subtotal of 16 on 2 at a price of 10 shows 0.8.
                            et_zk.setText(DoubleMathUtil.converDoubleToString(Decima2KeeplUtil.stringToDecimal(Double.parseDouble(et_xj.getText().toString()) / price + "")));

                        }
                        // The total is taken from the field's final text, after any reset above,
                        // rather than from the typed value.
                        mGoodsBean.setTotalMoney(Double.parseDouble(et_xj.getText().toString()));
                    }
                }

            }
        });


        /**
         * 修改商品个性折扣监听
         */
        et_zk.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The entry is stored as ratio × 10, so 0.85 becomes 8.5. dealDiscount then
                // recomputes the total for the subtotal field. This also runs when the field is
                // empty or holds ".", in which case the last stored discount is used.
                if (et_zk.hasFocus() || et_zk.isSelected()) {
                    if (!TextUtils.isEmpty(s) && !TextUtils.equals(s, ".")) {
                        // The discount is typed as a ratio no greater than 1 and stored on the 0–10
                        // scale. An entry of 1.5 is replaced with "1", which re-enters this watcher
                        // and stores 10.
                        if (Double.parseDouble(s.toString()) > 1) {
                            et_zk.setText("1");
                        }
                        mGoodsBean.setPM_IsDiscount(1);
                        mGoodsBean.setModifyByHand(false);
                        mGoodsBean.setPD_Discount(DoubleMathUtil.mul(Double.parseDouble(et_zk.getText().toString()), 10));
                    }
                    DiscountCaculateUtils.dealDiscount(mGoodsBean, memberInfoBean != null ? memberInfoBean.getData() : null);
                    et_xj.setText(DoubleMathUtil.converDoubleToString(mGoodsBean.getTotalMoney() + ""));
                }
            }

        });
    }


    /**
     * Receives the edited item when save succeeds. It is the same object that was passed to the
     * constructor.
     */
    public interface HandlerModifyGoodsInfoListener {
        void handlerModifyGoods(GoodsCheckResponseByType.DataBean.DataListBean dataBean);
    }
}
