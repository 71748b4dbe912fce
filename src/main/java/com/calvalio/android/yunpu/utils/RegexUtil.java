/*
 * Checks amount and discount text against a pattern of digits with up to two decimals, plus a
 * looser variant that also allows an empty field.
 */
package com.calvalio.android.yunpu.utils;

import android.text.TextUtils;

/**
 * 输入内容的格式校验
 */
public class RegexUtil {

    /**
     * 金额或折扣：整数，或最多两位小数；输入中途的 "8." 也算合法，如 "8"、"8."、"8.5"、"12.34"
     */
    public static boolean isValidNumber(String str) {
        // Rejects "-1", ".5" and "8.123".
        return !TextUtils.isEmpty(str) && str.matches("\\d+(\\.\\d{0,2})?");
    }

    /**
     * 支付金额输入框：空（还没输入）或与 isValidNumber 相同的金额
     */
    public static boolean isValidDataNumber(String str) {
        return TextUtils.isEmpty(str) || isValidNumber(str);
    }
}
