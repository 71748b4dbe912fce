/*
 * A dialog that edits one cart item: quantity, unit price, discount, discounted subtotal, a
 * count-consumption rule with its expiry date, and the staff assigned to it. onCreate binds the
 * views, fills them from the goods bean, then installs input filters and text watchers that keep
 * the discount and subtotal fields in step with quantity and price. Staff and rule choices made in
 * other screens come back as EventBus events while the dialog is registered. Confirm or the gift
 * toggle writes the edits into the shared goods bean and passes it and the staff list to the
 * subclass through updateShopCarUi and updateEmplistData.
 */
package com.calvalio.android.yunpu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.liangmutian.mypicker.DatePickerDialog;
import com.example.liangmutian.mypicker.DateUtil;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.consume.activity.UserStaffCommissionActivity;
import com.calvalio.android.yunpu.entity.HyccRuleBean;
import com.calvalio.android.yunpu.entity.JcxfRuleBackBean;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.login.jsonbean.ReportMessageBean;
import com.calvalio.android.yunpu.ui.activity.HyccRuleActivity;
import com.calvalio.android.yunpu.utils.DateTimeUtil;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;
import com.calvalio.android.yunpu.utils.DoubleMathUtil;
import com.calvalio.android.yunpu.utils.MoneyFilter;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The goods bean given to the constructor is changed through its setters rather than copied, so
 * the caller's object holds the edits even before the abstract callbacks run.
 */
public abstract class ModifyGoodsDialog extends Dialog {
    /**
     * Quantity driven by the plus and minus buttons, seeded from the bean in initAttr; confirm
     * reads the quantity back from tvGoodsNum's text, not from this field.
     */
    private double currentNumber = 1;
    /**
     * Discount on a 0 to 10 scale where 10 means full price; it is divided by 10 to get the
     * multiplier, so 8 gives 0.8.
     */
    private double discount = 1;
    /**
     * Latest rule result posted on EventBus; it stays null until an event arrives during this
     * showing.
     */
    private JcxfRuleBackBean jcxfRuleBean;

    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.et_discount_total)
    EditText etDiscountTotal;
    @BindView(R.id.et_discount)
    EditText etDiscount;
    @BindView(R.id.tv_staff_ruler)
    TextView tvStaffRuler;
    @BindView(R.id.tv_staff_time)
    TextView tvStaffTime;
    @BindView(R.id.tv_staff)
    TextView tvStaff;
    @BindView(R.id.btn_give)
    Button btnGive;
    @BindView(R.id.ll_hycc)
    LinearLayout llHycc;
    @BindView(R.id.et_goods_price)
    EditText etGoodsPrice;
    /**
     * Unit price being edited: seeded in initAttr, then rewritten by etGoodsPrice's watcher, which
     * sets it to 0 while the field holds no valid number.
     */
    private double goodsPrice;
    private Activity activity;
    private GoodsCheckResponseByType.DataBean.DataListBean goodsBean;
    /**
     * Holds only the subtotal computed in initAttr for the initial subtotal field.
     */
    private String totalMoney = "0";
    /**
     * Only the value "HYCC" shows the rule and expiry row.
     */
    private String type;
    /**
     * Passed unchanged to the staff selection screen as VG_GID.
     */
    private String vgGid;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    private Dialog datesDialog;
    /**
     * Replaced wholesale whenever setStaffValue runs, including with null.
     */
    private List<ReportMessageBean.DataBean.EmplistBean> emplistBeanList;

    public ModifyGoodsDialog(Activity context, List<ReportMessageBean.DataBean.EmplistBean> emplistBeanList,
                             GoodsCheckResponseByType.DataBean.DataListBean mGoodsBean, String type,String vgGid) {
        super(context);
        activity = context;
        this.goodsBean = mGoodsBean;
        this.type = type;
        this.vgGid = vgGid;
        this.emplistBeanList = emplistBeanList;
    }


    /**
     * Gift toggles and dismisses at once, while close also clears the bean's manual-modification
     * flag so the next showing reads the origin price.
     */
    @OnClick({R.id.iv_close, R.id.iv_reduce, R.id.iv_add, R.id.ll_staff_ruler,
            R.id.ll_staff_time, R.id.btn_give, R.id.btn_confirm, R.id.tv_staff, R.id.iv_clean_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean_time:
                // Restores the permanent label, which confirm stores as an empty expiry time.
                tvStaffTime.setText("永久有效");
                break;
            case R.id.iv_close:
                goodsBean.setModifyByHand(false);
                dismiss();
                break;
            case R.id.iv_reduce:
                reduceNumber();
                break;
            case R.id.iv_add:
                addNumber();
                break;
            case R.id.ll_staff_ruler:
                staffRuler();
                break;
            case R.id.ll_staff_time:
                staffTime();
                break;
            case R.id.btn_give:
                giveShopBean();
                dismiss();
                break;
            case R.id.btn_confirm:
                saveDataToBean();
                break;
            case R.id.tv_staff:
                userStaff();
                break;
        }
    }

    /**
     * The chosen rule returns through handlerRulerCallBack, not through an activity result.
     */
    private void staffRuler() {
        Intent intent = new Intent(activity, HyccRuleActivity.class);
        intent.putExtra("rulerId", goodsBean.getWR_GID());
        activity.startActivity(intent);
    }

    /**
     * Preselects today when no expiry is set or it reads as permanent, otherwise the date shown;
     * the list from getDateForString supplies year, month and day to showDateDialog.
     */
    private void staffTime() {
        if (TextUtils.isEmpty(tvStaffTime.getText().toString()) || TextUtils.equals(tvStaffTime.getText().toString(), "永久有效")) {
            showDateDialog(DateUtil.getDateForString(DateTimeUtil.getNowDate()), tvStaffTime);
        } else {
            showDateDialog(DateUtil.getDateForString(tvStaffTime.getText().toString()), tvStaffTime);
        }
    }

    /**
     * The staff list is cast to Serializable for the extra, so at runtime it must be a
     * serializable List implementation such as ArrayList, or the cast throws.
     */
    private void userStaff() {
        Intent intent = new Intent(activity, UserStaffCommissionActivity.class);
        intent.putExtra("PAGE_FLAG", "SPXF");
        intent.putExtra("goodsMsg", goodsBean);
        intent.putExtra("mStaffInfo", (Serializable) emplistBeanList);
        intent.putExtra("VG_GID", vgGid);
        intent.putExtra("isModify", true);
        activity.startActivityForResult(intent, 1002);
    }


    /**
     * A gift sets the unit price to 0 and excludes the item from discounts. Cancelling restores
     * the price held in goodsPrice and the base discount, and re-enables discounting.
     */
    private void giveShopBean() {
        // Both branches push the bean to the cart straight away, without the validation that
        // confirm applies; cancelling restores goodsPrice, which may already hold a price typed
        // into etGoodsPrice.
        if (!goodsBean.isGive()) {
            //售价设置为0，不参与优惠、结算折扣为0
            goodsBean.setGive(true);
            goodsBean.setPM_UnitPrice(0);
            goodsBean.setPM_IsDiscount(0);
            goodsBean.setPD_Discount(0);
            btnGive.setText("取消赠送");
        } else {
            goodsBean.setGive(false);
            // The discount saved as baseDiscount comes back, so a discount typed in this dialog is
            // not restored.
            goodsBean.setPD_Discount(goodsBean.getBaseDiscount());
            goodsBean.setPM_IsDiscount(1);
            goodsBean.setPM_UnitPrice(goodsPrice);
            btnGive.setText("赠送");
        }

        updateShopCarUi(goodsBean);
        updateEmplistData(emplistBeanList);
    }




    /**
     * Confirm requires the discount and subtotal fields to be non-empty numbers not ending in a
     * dot; otherwise a toast shows and the dialog stays open with the bean untouched.
     */
    private void saveDataToBean() {
        if (isInValidNumber(etDiscount.getText().toString())) {
            ToastUtils.showShort("折扣数据不正确");
            return;
        }

        if (isInValidNumber(etDiscountTotal.getText().toString())) {
            ToastUtils.showShort("折后数据不正确");
            return;
        }



        // The flag makes the next initAttr read PM_UnitPrice; the origin price is set to the same
        // value as well, so both paths then show this price.
        goodsBean.setModifyByHand(true);
        goodsBean.setNum(Double.parseDouble(tvGoodsNum.getText().toString()));
        goodsBean.setPD_Discount(discount);
        goodsBean.setPM_UnitPrice(goodsPrice);
        goodsBean.setPM_OriginPrice(goodsPrice);
        goodsBean.setPM_IsDiscount(1);
        // With no rule event in this showing, or a chosen rule missing or of a type other than 0,
        // all three rule fields are cleared to empty strings.
        if (jcxfRuleBean == null) {
            goodsBean.setWR_GID("");
            goodsBean.setPM_WRGID("");
            goodsBean.setWR_Name("");
        } else {
            HyccRuleBean.DataBean.DataListBean chosenRule = jcxfRuleBean.getmChoose();
            if (chosenRule != null && jcxfRuleBean.getType() == 0) {
                goodsBean.setWR_GID(chosenRule.getGID());

                goodsBean.setPM_WRGID(chosenRule.getGID());
                goodsBean.setWR_Name(chosenRule.getWR_Name());
            } else {
                goodsBean.setWR_GID("");

                goodsBean.setPM_WRGID("");
                goodsBean.setWR_Name("");
            }
        }

        // The permanent label maps to an empty CCTime, mirroring initAttr, which shows that label
        // for an empty value.
        if (!TextUtils.equals(tvStaffTime.getText().toString(), "永久有效")) {
            goodsBean.setPM_CCTime(tvStaffTime.getText().toString());
        } else {
            goodsBean.setPM_CCTime("");
        }
        // Dismiss runs before the callbacks, so onStop has already unregistered this dialog from
        // EventBus when the cart is updated.
        dismiss();
        updateShopCarUi(goodsBean);
        //拿到员工数据更新员工数据
        updateEmplistData(emplistBeanList);

    }


    /**
     * Steps down by 1 with a floor of 1, so 1.5 becomes 0.5 and is raised back to 1; setting the
     * text fires the quantity watcher, which recomputes the subtotal.
     */
    private void reduceNumber() {
        currentNumber = Decima2KeeplUtil.del(currentNumber, 1);
        if (Double.compare(currentNumber, 1) < 0) {
            currentNumber = 1;
        }
        tvGoodsNum.setText(Decima2KeeplUtil.convertDoubleToString(currentNumber));
    }

    /**
     * Steps up by 1 with a ceiling of 999, so 998.5 becomes 999.5 and is cut to 999.
     */
    private void addNumber() {
        currentNumber = Decima2KeeplUtil.add(currentNumber, 1);
        if (Double.compare(currentNumber, 999) > 0) {
            currentNumber = 999;
        }
        tvGoodsNum.setText(Decima2KeeplUtil.convertDoubleToString(currentNumber));
    }


    /**
     * Width is 95 percent of the display width; a touch outside or back cancels the dialog without
     * clearing the manual-modification flag, unlike the close icon.
     */
    private void setBaseAttr() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        final Window window = getWindow();
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (width * 0.95);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
    }

    /**
     * Runs before setListener, so the setText calls here fill the fields without triggering any
     * watcher recalculation.
     */
    private void initAttr() {
        currentNumber = goodsBean.getNum();
        discount = goodsBean.getPD_Discount();
        if (goodsBean.isModifyByHand()) {
            goodsPrice = goodsBean.getPM_UnitPrice();
        } else {
            goodsPrice = goodsBean.getPM_OriginPrice();
        }

        // Subtotal is quantity times price times discount over 10, kept to two decimals: 2 × 15 ×
        // 0.8 gives 24.00.
        totalMoney = Decima2KeeplUtil.twoDouble(DoubleMathUtil.mul(currentNumber, DoubleMathUtil.mul(goodsPrice, Decima2KeeplUtil.div(discount, 10, 10))));
        tvGoodsName.setText(goodsBean.getPM_Name());
        // The price label always shows the origin price, while the editable field shows
        // goodsPrice, which may be the hand-set unit price.
        tvGoodsPrice.setText(String.format("¥ %s", Decima2KeeplUtil.twoDouble(goodsBean.getPM_OriginPrice())));
        etGoodsPrice.setText(Decima2KeeplUtil.twoDouble(goodsPrice));
        tvGoodsNum.setText(Decima2KeeplUtil.convertDoubleToString(goodsBean.getNum()));
        etDiscount.setText(Decima2KeeplUtil.convertDoubleToString(goodsBean.getPD_Discount()));
        tvStaffRuler.setText(TextUtils.isEmpty(goodsBean.getWR_Name()) ? "请选择" : goodsBean.getWR_Name());
        tvStaffTime.setText(TextUtils.isEmpty(goodsBean.getPM_CCTime()) ? "永久有效" : goodsBean.getPM_CCTime());
        etDiscountTotal.setText(totalMoney);
        if (goodsBean.isGive()) {
            btnGive.setText("取消赠送");
        } else {
            btnGive.setText("赠送");
        }
        // Service types 0 to 4 each get a marker letter and background; any other value leaves the
        // layout's default marker.
        if (goodsBean.getPM_IsService() == 0) {
            tvTit.setText("普");
            tvTit.setBackgroundResource(R.drawable.tc_edt_text_style);
        } else if (goodsBean.getPM_IsService() == 1) {
            tvTit.setText("服");
            tvTit.setBackgroundResource(R.drawable.tc_edit_text_f00ee00_style);
        } else if (goodsBean.getPM_IsService() == 2) {
            tvTit.setText("礼");
            tvTit.setBackgroundResource(R.drawable.tc_edit_text_ff0000_style);
        } else if (goodsBean.getPM_IsService() == 3) {
            tvTit.setText("套");
            tvTit.setBackgroundResource(R.drawable.tc_edit_text_ff7f00_style);
        } else if (goodsBean.getPM_IsService() == 4) {
            tvTit.setText("套");
            tvTit.setBackgroundResource(R.drawable.tc_edit_text_ff7f00_style);
        }
        setStaffValue(emplistBeanList);
        if (TextUtils.equals(type, "HYCC")) {
            llHycc.setVisibility(View.VISIBLE);
        } else {
            llHycc.setVisibility(View.GONE);
        }

        // Items whose GID starts with "NoCode" lock the discount and subtotal fields; price and
        // quantity stay editable, so the subtotal still follows them.
        if (!TextUtils.isEmpty(goodsBean.getPM_GID()) && goodsBean.getPM_GID().startsWith("NoCode")) {
            etDiscountTotal.setEnabled(false);
            etDiscountTotal.setBackgroundResource(R.color.discount_background);
            etDiscount.setEnabled(false);
            etDiscount.setBackgroundResource(R.color.discount_background);
        }
    }

    /**
     * setFilters replaces any filters declared in the layout; price and subtotal share one
     * MoneyFilter instance built with argument 1, the discount gets one built with 0.
     */
    private void setInputFilter() {
        MoneyFilter filter = new MoneyFilter(1);
        etDiscountTotal.setFilters(new InputFilter[]{filter});
        MoneyFilter zkFilter = new MoneyFilter(0);
        etDiscount.setFilters(new InputFilter[]{zkFilter});
        etGoodsPrice.setFilters(new InputFilter[]{filter});
    }

    /**
     * True for empty text, text ending in a dot such as "12." while the user is still typing, or
     * text isNumber rejects, so watchers skip half-typed values.
     */
    private boolean isInValidNumber(String str) {
        return TextUtils.isEmpty(str) || str.endsWith(".") || !Decima2KeeplUtil.isNumber(str);
    }

    private void setListener() {
        etDiscount.addTextChangedListener(discountTextWatcher);
        etDiscountTotal.addTextChangedListener(discountTotalTextWatcher);
        tvGoodsNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the stored discount but returns early while the discount field is invalid;
                // the subtotal watcher is detached so this computed value is not treated as input
                // and turned back into a discount.
                if(isInValidNumber(etDiscount.getText().toString())) return;
                etDiscountTotal.removeTextChangedListener(discountTotalTextWatcher);
                // Quantity "3", price 10 and discount 9 give 3 × 10 × 0.9, written as "27.00".
                etDiscountTotal.setText(Decima2KeeplUtil.twoDouble(Decima2KeeplUtil.multiply(Decima2KeeplUtil.multiply(s.toString(), goodsPrice + ""), Decima2KeeplUtil.div(discount, 10, 10))));
                etDiscountTotal.addTextChangedListener(discountTotalTextWatcher);
            }
        });
        etGoodsPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // goodsPrice is updated before the quantity check, so an invalid price makes the
                // subtotal 0.00 once the quantity is valid.
                if (isInValidNumber(editable.toString())) {
                    goodsPrice =0;
                } else {
                    goodsPrice =  Double.parseDouble(editable.toString());
                }
                if(isInValidNumber(tvGoodsNum.getText().toString())) return;
                etDiscountTotal.removeTextChangedListener(discountTotalTextWatcher);
                etDiscountTotal.setText(Decima2KeeplUtil.twoDouble(Decima2KeeplUtil.multiply(Decima2KeeplUtil.multiply(tvGoodsNum.getText().toString(), goodsPrice + ""), Decima2KeeplUtil.div(discount, 10, 10))));
                etDiscountTotal.addTextChangedListener(discountTotalTextWatcher);
            }
        });
    }

    private TextWatcher discountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Discount is stored only from valid text; the subtotal is computed from the field's
            // text directly, with the subtotal watcher detached so it does not convert the result
            // back.
            if (isInValidNumber(s.toString())) return;
            etDiscountTotal.removeTextChangedListener(discountTotalTextWatcher);
            discount = Double.parseDouble(s.toString());
            etDiscountTotal.setText(Decima2KeeplUtil.twoDouble(Decima2KeeplUtil.multiply(Decima2KeeplUtil.multiply(tvGoodsNum.getText().toString(), goodsPrice + ""), Decima2KeeplUtil.div(Double.parseDouble(s.toString()), 10, 10))));
            etDiscountTotal.addTextChangedListener(discountTotalTextWatcher);
        }
    };
    private TextWatcher discountTotalTextWatcher = new TextWatcher() {

        // Text before each edit, kept so an over-limit subtotal can be rolled back.
        private String startStr;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            startStr = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The ceiling for the subtotal is quantity times price without discount: quantity 2 at
            // price 15 allows at most 30.
            if (isInValidNumber(s.toString())) return;
            double originalTotal = Decima2KeeplUtil.multiply(tvGoodsNum.getText().toString(), goodsPrice + "");

            // The old text is restored with this watcher detached, so the rollback is not checked
            // again and the discount is left unchanged.
            if (Double.compare(Double.parseDouble(s.toString()), originalTotal) > 0) {
                ToastUtils.showShort("折后小计不能大于原总金额");
                etDiscountTotal.removeTextChangedListener(discountTotalTextWatcher);
                etDiscountTotal.setText(startStr);
                etDiscountTotal.addTextChangedListener(discountTotalTextWatcher);
            } else if (Double.compare(originalTotal, 0) > 0) {
                // With no original total (price 0) every discount gives 0, so the discount stays.
                // etDiscount's watcher is detached while its text is written here. Otherwise it
                // would recompute the subtotal from the rounded discount, and the two fields would
                // keep rewriting each other.
                etDiscount.removeTextChangedListener(discountTextWatcher);
                //折后小计除以原总金额换算成折扣
                discount = Math.min(Decima2KeeplUtil.mul(Decima2KeeplUtil.div(Double.parseDouble(s.toString()), originalTotal, 100), 10), 10);
                // A subtotal of 24 against 30 gives 0.8 × 10, written as "8.00"; the min keeps the
                // discount at or below 10.
                etDiscount.setText(Decima2KeeplUtil.twoDouble(discount));
                etDiscount.addTextChangedListener(discountTextWatcher);
            }
        }
    };

    /**
     * ButterKnife must bind before initAttr touches the views, and initAttr runs before
     * setListener so its initial values do not fire the watchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_goods);
        ButterKnife.bind(this);
        setBaseAttr();
        initAttr();
        setInputFilter();
        setListener();
        // The two @Subscribe handlers below only receive events once this registration has run,
        // and until onStop (dismiss) unregisters the dialog; showing it again registers it again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate has already registered on the first showing; EventBus throws when the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called after confirm and after each gift toggle, with the bean this dialog has just changed.
     */
    protected abstract void updateShopCarUi(GoodsCheckResponseByType.DataBean.DataListBean dataListBean);

    /**
     * Called right after updateShopCarUi with the staff list as last set by setStaffValue.
     */
    protected abstract void updateEmplistData(List<ReportMessageBean.DataBean.EmplistBean> emplistBeanList);

    /**
     * Each staff event replaces the stored list and label, so the last one posted while registered
     * wins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerStaffCallBack(List<ReportMessageBean.DataBean.EmplistBean> emplistBeans) {
        setStaffValue(emplistBeans);
    }

    /**
     * Names are joined with "、"; null shows the placeholder, and an empty list leaves the label
     * empty.
     */
    private void setStaffValue(List<ReportMessageBean.DataBean.EmplistBean> emplistBeans) {
        this.emplistBeanList = emplistBeans;
        if (emplistBeans != null) {
            List<String> strings = new ArrayList<>();
            for (ReportMessageBean.DataBean.EmplistBean emplistBean : emplistBeanList) {
                strings.add(emplistBean.getEM_Name());
            }
            tvStaff.setText(String.join("、", strings));
        } else {
            tvStaff.setText("请选择");
        }
    }

    /**
     * Only the pair's second value is read; the rule is stored whatever its type, but confirm
     * applies it only for type 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerRulerCallBack(Pair<String, JcxfRuleBackBean> resultBean) {
        jcxfRuleBean = resultBean.second;
        if (jcxfRuleBean == null) {
            tvStaffRuler.setVisibility(View.VISIBLE);
            tvStaffRuler.setText("请选择");
        } else {
            HyccRuleBean.DataBean.DataListBean bean = jcxfRuleBean.getmChoose();
            if (bean == null) {
                tvStaffRuler.setVisibility(View.VISIBLE);
                tvStaffRuler.setText("请选择");
            } else {
                if (TextUtils.isEmpty(bean.getWR_Name())) {
                    tvStaffRuler.setVisibility(View.VISIBLE);
                    tvStaffRuler.setText("请选择");
                } else {
                    tvStaffRuler.setVisibility(View.VISIBLE);
                    tvStaffRuler.setText("计次规则：" + (TextUtils.isEmpty(bean.getWR_Name()) ? "无" : bean.getWR_Name()));
                }
            }

        }
    }


    /**
     * The picker's minimum date is today, with one added to Calendar's zero-based month; mDate
     * must hold at least year, month and day.
     */
    private void showDateDialog(List<Integer> mDate, final TextView mTextView) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(activity);
        Calendar calendar = Calendar.getInstance();
        builder.setMinYear(calendar.get(Calendar.YEAR))
                .setMinMonth(calendar.get(Calendar.MONTH) + 1)
                .setMinDay(calendar.get(Calendar.DATE))
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] date) {
                        // Month and day are padded to two digits, so month 3 and day 7 become "03"
                        // and "07" in a year-month-day string.
                        String dateStr = date[0] +
                                "-" + (date[1] > 9 ? date[1] : "0" + date[1]) +
                                "-" + (date[2] > 9 ? date[2] : "0" + date[2]);
                        try {
                            // A date that compareDate reports against today's date is rejected
                            // with a toast; a ParseException is only logged and leaves the label
                            // unchanged.
                            if (!DateTimeUtil.compareDate(dateStr, DateTimeUtil.getNowDate())) {
                                mTextView.setText(dateStr);
                            } else {
                                ToastUtils.showShort("不能早于当前时间");
                            }


                        } catch (ParseException e) {
                            Log.d("xxz", e.toString());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).setSelectYear(mDate.get(0) - 1)
                .setSelectMonth(mDate.get(1) - 1)
                .setSelectDay(mDate.get(2) - 1);
        // A new picker is built and shown on every call, replacing the reference held in
        // datesDialog.
        datesDialog = builder.create();
        datesDialog.show();
    }

}
