/*
 * Dialog for editing a goods item's retail price (etSum) and quantity (tvGoodsNum). onCreate sets
 * the content, binds views with ButterKnife, sets the window to 90% of the screen width, seeds
 * currentNumber and the quantity field from the bean, and installs input filters. currentNumber is
 * shared state: the plus and minus buttons change it, and a TextWatcher on the quantity field
 * overwrites it. Confirm checks both fields, writes the quantity and the price into the same bean,
 * hides the keyboard, dismisses, and then calls onModifyEvent with that bean.
 */
package com.calvalio.android.yunpu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;
import com.calvalio.android.yunpu.utils.KeyboardUtils;
import com.calvalio.android.yunpu.utils.MoneyInputFilter;

public abstract class EmptyCodeDialog extends Dialog {


    /**
     * 当前Dialog显示在其中的Context
     */
    private Activity context;


    /**
     * Confirm mutates this object in place, and the same reference goes to onModifyEvent.
     */
    private GoodsCheckResponseByType.DataBean.DataListBean dataListBean;


    @BindView(R.id.et_sum)
    EditText etSum;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.tv_goods_num)
    EditText tvGoodsNum;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_del)
    TextView tvDel;

    /**
     * The buttons clamp this to 1..999. Text typed into the quantity field is taken as parsed,
     * without that clamp.
     */
    private double currentNumber = 1.0;

    public EmptyCodeDialog(Activity context, GoodsCheckResponseByType.DataBean.DataListBean dataListBean) {
        super(context);
        //当前Dialog显示在其中的Context
        this.context = context;

        this.dataListBean = dataListBean;
    }


    /**
     * ButterKnife routes these five ids here; btn_cancel and tv_del share one branch.
     */
    @OnClick({R.id.iv_reduce, R.id.iv_add, R.id.btn_cancel, R.id.btn_confirm, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_reduce:
                reduceNumber();
                break;
            case R.id.iv_add:
                addNumber();
                break;
            case R.id.btn_cancel:
            case R.id.tv_del:
                KeyboardUtils.hideKeyboard(etSum);
                dismiss();
                break;
            case R.id.btn_confirm:
                // The price is checked before the quantity, so when both are invalid only the
                // price toast appears.
                if (Decima2KeeplUtil.isNumber(etSum.getText().toString())) {
                    if (Decima2KeeplUtil.isNumber(tvGoodsNum.getText().toString())) {
                        // currentNumber rather than the field text is stored; the watcher keeps
                        // the two in step for numeric text.
                        dataListBean.setNum(currentNumber);
                        dataListBean.setPM_UnitPrice(Double.parseDouble(etSum.getText().toString()));
                        // Unit price and origin price both get the same parsed etSum value.
                        dataListBean.setPM_OriginPrice(Double.parseDouble(etSum.getText().toString()));
                        KeyboardUtils.hideKeyboard(etSum);
                        dismiss();
                        // onModifyEvent is called after dismiss, so the subclass sees a closed
                        // dialog.
                        onModifyEvent(dataListBean);
                    } else {
                        ToastUtils.showShort("请输入正确的数量");
                    }
                } else {
                    ToastUtils.showShort("请输入正确的零售价");
                }
                break;
        }
    }


    /**
     * 点击按钮调用子类的方法 返回到子类
     */
    protected abstract void onModifyEvent(GoodsCheckResponseByType.DataBean.DataListBean dataListBean);

    /**
     * 点击减少按钮的效果
     *
     */
    private void reduceNumber() {
        // A result below 1.0 is raised to 1.0, so 1.0 stays 1.0 and 2.5 becomes 1.5.
        currentNumber = Decima2KeeplUtil.del(currentNumber, 1.0);
        if (Double.compare(currentNumber, 1.0) < 0) {
            currentNumber = 1.0;
        }
        // setText fires afterTextChanged, which parses the same value back into currentNumber.
        tvGoodsNum.setText(Decima2KeeplUtil.convertDoubleToString(currentNumber));
    }

    /**
     * 点击增加按钮的效果
     *
     */
    private void addNumber() {
        // A result above 999 is capped: 998.5 becomes 999.0 rather than 999.5.
        currentNumber = Decima2KeeplUtil.add(currentNumber, 1.0);
        if (Double.compare(currentNumber, 999.0) > 0) {
            currentNumber = 999.0;
        }
        tvGoodsNum.setText(Decima2KeeplUtil.convertDoubleToString(currentNumber));
    }

    /**
     * 设置Dialog的一些属性
     */
    private void initDialogAttr() {
        //设置点击外部区域Dialog消失
        setCanceledOnTouchOutside(true);
        //设置Dialog能否被点击取消
        setCancelable(true);

        //获取当前Dialog的Window对象
        Window dialogWindow = getWindow();
        //获取当前Context的WindowManager对象
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);


        //获取当前屏幕的尺寸
        Display display = windowManager.getDefaultDisplay();

        // Only the width is changed: a 1080 px screen gives 972 px.
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        //设置对话框宽度为屏幕的0.9
        layoutParams.width = (int) (display.getWidth() * 0.9);
        //设置对话框位置
        dialogWindow.setGravity(Gravity.CENTER);
        //重新设置layParam
        dialogWindow.setAttributes(layoutParams);

        //设置软键盘默认弹出
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.dialog_empty_code);
        //绑定控件
        ButterKnife.bind(this);
        //初始化Dialog的属性
        initDialogAttr();
        // currentNumber and the field are seeded before the TextWatcher is added, so this setText
        // does not trigger it.
        currentNumber = dataListBean.getNum();
        tvGoodsNum.setText(Decima2KeeplUtil.convertDoubleToString(dataListBean.getNum()));
        etSum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    KeyboardUtils.showKeyboard(v);
                }
            }
        });

        tvGoodsNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field resets the value to 1.0, and non-numeric text leaves
                // currentNumber unchanged.
                if (TextUtils.isEmpty(s)) {
                    currentNumber = 1.0;
                } else if (Decima2KeeplUtil.isNumber(s.toString())) {
                    currentNumber = Double.parseDouble(s.toString());
                }
            }
        });

        // Focusing the price field fires the focus listener above, which shows the keyboard.
        etSum.requestFocus();
        etSum.requestFocusFromTouch();

        // The filter is created with a message and then given the same message again by the
        // setter.
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter(8, true, "最多只能输入8位金额");
        moneyInputFilter.setMessage("最多只能输入8位金额");
        etSum.setFilters(new InputFilter[]{moneyInputFilter});
        //设置输入的最大长度
        tvGoodsNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});


    }

}
