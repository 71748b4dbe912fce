/*
 * Screens edits to an amount field. It rebuilds the text as it would read after the edit and
 * accepts the edit only if that text has 1 to maxLength integer digits and at most two decimals. A
 * rejected edit is replaced by nothing. When showMessage is set and message is not empty, a toast
 * shows message for rejected text that is still numeric.
 */
package com.calvalio.android.yunpu.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.ui.view.CustomToast;

/**
 * 金额输入过滤：整数部分最多 maxLength 位，小数最多两位；输入后不合格式的内容不接受
 */
public class MoneyInputFilter implements InputFilter {

    private final int maxLength;
    /** 拒绝输入时是否提示 message */
    private final boolean showMessage;
    private String message;

    public MoneyInputFilter(int maxLength, boolean showMessage, String message) {
        this.maxLength = maxLength;
        this.showMessage = showMessage;
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 删除总是接受
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        // The would-be text is the part before the edit, then the new characters, then whatever
        // follows the replaced range.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // With maxLength 8, "12345678.9" and "1." pass, while "123456789", "1.234" and ".5" fail.
        if (result.matches("\\d{1," + maxLength + "}(\\.\\d{0,2})?")) {
            return null;
        }
        // Only numeric-looking text triggers the toast, so a typed letter is dropped silently.
        if (showMessage && !TextUtils.isEmpty(message) && result.matches("\\d+(\\.\\d*)?")) {
            CustomToast.makeText(MyApplication.getmContext(), message, Toast.LENGTH_SHORT).show();
        }
        // Returning empty text cancels the inserted characters and leaves the field unchanged.
        return "";
    }
}
