/*
 * Shows a centered discount dialog for a receivable amount. The user can enter a discount rating
 * from 0 to 10, a discount amount, or the final amount collected, and the dialog keeps the derived
 * fields in step as one field is typed. The constructor parses the receivable from text such as
 * "¥100". onCreate binds the views, sizes the window and fills in the starting values, and
 * initListener gives each of the three edit fields a text watcher and a focus listener. Each
 * watcher updates the other fields only while its own field has focus, which keeps programmatic
 * updates from echoing back, and on confirm the final total goes to the HandlerPrefertialCallBack
 * before the dialog closes.
 */
package com.calvalio.android.yunpu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;
import com.calvalio.android.yunpu.utils.DoubleMathUtil;
import com.calvalio.android.yunpu.utils.RegexUtil;

public class PreferentialDialog extends Dialog {

    @BindView(R.id.tv_close)
    ImageView tvClose;
    @BindView(R.id.et_ys_money)
    TextView tvYsMoney;
    @BindView(R.id.et_discount)
    EditText etDiscount;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rb_discount)
    RadioButton rbDiscount;
    @BindView(R.id.rb_money)
    RadioButton rbMoney;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_total_money)
    EditText etTotalMoney;
    @BindView(R.id.rg_base)
    RadioGroup rgBase;
    @BindView(R.id.discount_delete)
    ImageView ivDiscountDelete;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private Context mContext;
    /**
     * Receivable amount with the currency sign removed; every limit check and derived amount is
     * computed from it.
     */
    private double ysMoney;
    /**
     * Receives the final total on confirm; only the three-argument constructor sets it.
     */
    private HandlerPrefertialCallBack handlerPrefertialCallBack;

    public PreferentialDialog(Context context, String ysMoney, HandlerPrefertialCallBack handlerPrefertialCallBack) {
        super(context);
        mContext = context;
        this.handlerPrefertialCallBack = handlerPrefertialCallBack;
        // Removes every "¥" before parsing, so "¥100" gives 100.0. Any other non-numeric text
        // makes parseDouble throw NumberFormatException, and the dialog is not constructed.
        this.ysMoney = Double.parseDouble(ysMoney.replaceAll("¥", ""));
    }

    /**
     * This constructor applies a theme but sets no callback and leaves ysMoney at 0.0.
     */
    public PreferentialDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prefential);
        // Binding has to follow setContentView, because the @BindView ids are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        Display d = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();

        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sizes the window from the default display. For example, a 1080 by 1920 display gives a
        // 972 by 960 dialog, and the int casts drop any fraction.
        attributes.width = (int) (width * 0.9);
        attributes.height = (int) (height * 0.5);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);

        tvYsMoney.setText("¥" + ysMoney);
        // The total starts at the full receivable, meaning no preferential treatment until the
        // user enters one.
        etTotalMoney.setText("" + ysMoney);
        initListener();
    }

    private void initListener() {
        etDiscount.addTextChangedListener(new TextWatcher() {
            // Each watcher has its own isValid flag: onTextChanged sets it after the range check,
            // and afterTextChanged reads it to decide whether to undo the last input.
            private CharSequence changeBefore;
            private boolean isValid = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changeBefore = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a non-empty, number-shaped value typed while this field has focus is
                // handled, so setText calls that other watchers make on this field are ignored
                // here.
                if (!TextUtils.isEmpty(s) && RegexUtil.isValidNumber(s.toString()) && etDiscount.hasFocus()) {
                    if (Double.compare(Double.parseDouble(s.toString()), 0) >= 0 && Double.compare(Double.parseDouble(s.toString()), 10) <= 0) {
                        isValid = true;
                        // Total = discount / 10 * ysMoney, e.g. receivable 100 with
                        // discount 8 gives 80.0.
                        etTotalMoney.setText(DoubleMathUtil.converDoubleToString("" + DoubleMathUtil.mul(DoubleMathUtil.div(Double.parseDouble(s.toString()), 10, 10), ysMoney)));
                        if (!TextUtils.isEmpty(etTotalMoney.getText())) {
                            etTotalMoney.setSelection(etTotalMoney.getText().length());
                        }
                    } else {
                        // With a receivable of 100, typing "12" lands here: isValid goes false,
                        // the toast shows, and afterTextChanged then removes the 2.
                        isValid = false;
                        CustomToast.makeText(mContext, "折扣必须在0~10之间", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last input is undone when the text is not a number or the range check
                // failed, and only if the cursor is past the start; the character left of the
                // cursor is deleted.
                if (((!TextUtils.isEmpty(s.toString()) && !RegexUtil.isValidNumber(s.toString())) || !isValid) && etDiscount.getSelectionStart() >= 1) {
                    s.delete(etDiscount.getSelectionStart() - 1, etDiscount.getSelectionEnd());
                    // Writing the shortened text back triggers this watcher again. In the "12"
                    // example the remaining "1" passes the check, sets isValid back to true and
                    // recomputes the total as 10.0.
                    etDiscount.setText(s);
                    if (!TextUtils.isEmpty(etDiscount.getText())) {
                        // The cursor goes to the end after the reset so that the next typed digit
                        // is appended.
                        etDiscount.setSelection(etDiscount.getText().length());
                    }
                }
            }
        });

        etPrice.addTextChangedListener(new TextWatcher() {
            private CharSequence changeBefore;
            private boolean isValid = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changeBefore = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && RegexUtil.isValidNumber(s.toString()) && etPrice.hasFocus()) {
                    // The discount amount may equal the receivable but not exceed it, so the total
                    // never goes below zero. For example, a receivable of 100 with an amount of 30
                    // sets the total to 70, as formatted by converDoubleToString.
                    if (Double.compare(Double.parseDouble(s.toString()), ysMoney) <= 0) {
                        isValid = true;
                        etTotalMoney.setText(DoubleMathUtil.converDoubleToString("" + DoubleMathUtil.sub(ysMoney, Double.parseDouble(s.toString()))));
                    } else {
                        isValid = false;
                        CustomToast.makeText(mContext, "优惠金额不能大于应收金额", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same undo rule as the discount field: an invalid or too-large amount loses the
                // character left of the cursor.
                if (((!TextUtils.isEmpty(s.toString()) && !RegexUtil.isValidNumber(s.toString())) || !isValid) && etPrice.getSelectionStart() >= 1) {
                    s.delete(etPrice.getSelectionStart() - 1, etPrice.getSelectionEnd());
                    etPrice.setText(s);
                    if (!TextUtils.isEmpty(etPrice.getText())) {
                        etPrice.setSelection(etPrice.getText().length());
                    }
                }
            }
        });

        etTotalMoney.addTextChangedListener(new TextWatcher() {
            private CharSequence changeBefore;
            private boolean isValid = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changeBefore = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && RegexUtil.isValidNumber(s.toString()) && etTotalMoney.hasFocus()) {
                    // A typed total above the receivable is refused. Otherwise the amount field
                    // gets the difference, so a receivable of 100 and a total of 85 give an amount
                    // of 15.
                    if (Double.compare(Double.parseDouble(s.toString()), ysMoney) <= 0) {
                        isValid = true;
                        etPrice.setText(DoubleMathUtil.converDoubleToString("" + DoubleMathUtil.sub(ysMoney, Double.parseDouble(s.toString()))));
                    } else {
                        isValid = false;
                        CustomToast.makeText(mContext, "优惠金额不能大于应收金额", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (((!TextUtils.isEmpty(s.toString()) && !RegexUtil.isValidNumber(s.toString())) || !isValid) && etTotalMoney.getSelectionStart() >= 1) {
                    s.delete(etTotalMoney.getSelectionStart() - 1, etTotalMoney.getSelectionEnd());
                    etTotalMoney.setText(s);
                    if (!TextUtils.isEmpty(etTotalMoney.getText())) {
                        etTotalMoney.setSelection(etTotalMoney.getText().length());
                    }
                }
            }
        });

        // Focusing the total checks the amount option and empties the field, so the user types the
        // total from scratch. Because the field is then empty, the selection step below does
        // nothing.
        etTotalMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rgBase.clearCheck();
                    rbMoney.setChecked(true);
                    etTotalMoney.setText("");
                    if (!TextUtils.isEmpty(etTotalMoney.getText())) {
                        etTotalMoney.setSelection(etTotalMoney.getText().length());
                    }
                }
            }
        });

        etDiscount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the discount field checks the discount option and clears the field;
                    // the total keeps its last value until a new rating is typed.
                    rgBase.clearCheck();
                    rbDiscount.setChecked(true);
                    etDiscount.setText("");
                    if (!TextUtils.isEmpty(etDiscount.getText())) {
                        etDiscount.setSelection(etDiscount.getText().length());
                    }
                }
            }
        });

        etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the amount field checks the same amount option that the total field
                    // uses.
                    rgBase.clearCheck();
                    rbMoney.setChecked(true);
                    etPrice.setText("");
                    if (!TextUtils.isEmpty(etPrice.getText())) {
                        etPrice.setSelection(etPrice.getText().length());
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_close, R.id.iv_delete, R.id.discount_delete, R.id.tv_cancel, R.id.rb_discount,
            R.id.rb_money, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Dispatches on view id for each id listed in @OnClick.
        switch (view.getId()) {
            case R.id.tv_close:
            case R.id.tv_cancel:
                // Close and cancel both dismiss without calling the callback.
                dismiss();
                break;
            case R.id.iv_delete:
                // Clearing a field here passes through its watcher, but an empty value skips the
                // recalculation, so the other fields are not recalculated.
                etTotalMoney.setText("");
                break;
            case R.id.discount_delete:
                etDiscount.setText("");
                break;
            case R.id.rb_discount:
                // The field is cleared before requestFocus. If focus actually moves, the focus
                // listener clears it again and re-checks rbDiscount.
                etDiscount.setText("");
                etDiscount.requestFocus();
                if (!TextUtils.isEmpty(etDiscount.getText())) {
                    etDiscount.setSelection(etDiscount.getText().length());
                }
                break;
            case R.id.rb_money:
                // Same sequence as the discount option, for the amount field; its focus listener
                // re-checks rbMoney if focus moves.
                etPrice.setText("");
                etPrice.requestFocus();
                if (!TextUtils.isEmpty(etPrice.getText())) {
                    etPrice.setSelection(etPrice.getText().length());
                }
                break;
            case R.id.tv_confirm:
                // An empty total (cleared, or emptied by focusing it) is refused and the dialog
                // stays open. Parsing and re-concatenating turns text like "70" into "70.0" before
                // it is passed on.
                if (TextUtils.isEmpty(etTotalMoney.getText())) {
                    CustomToast.makeText(mContext, "请输入实收金额", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The total is formatted by Decima2KeeplUtil before it reaches the callback, and
                // the dialog closes only after the callback returns.
                handlerPrefertialCallBack.handlerCallBack(Decima2KeeplUtil.stringToDecimal(Double.parseDouble(etTotalMoney.getText().toString()) + ""));
                dismiss();
                break;
        }
    }

    /**
     * Implemented by whoever opens the dialog, to receive the confirmed final total as a string.
     */
    public interface HandlerPrefertialCallBack {
        void handlerCallBack(String total_money);
    }

}
