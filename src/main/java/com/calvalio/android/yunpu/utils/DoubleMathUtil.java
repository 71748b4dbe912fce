/*
 * Does the same BigDecimal arithmetic as Decima2KeeplUtil and adds a display helper that rounds to
 * two decimals and then drops trailing zeros.
 */
package com.calvalio.android.yunpu.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * double 的精确四则运算与显示（去掉多余的 0）
 */
public class DoubleMathUtil {

    /**
     * 加
     */
    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 减
     */
    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 乘
     */
    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 除，保留 scale 位小数（四舍五入）
     */
    public static double div(double v1, double v2, int scale) {
        // A zero divisor throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 数字文本最多保留两位小数并去掉多余的 0，如 "12.50" → "12.5"，"3.0" → "3"；空为 "0"，不是数字时原样返回
     */
    public static String converDoubleToString(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        try {
            // Rounds before stripping, so "1.005" becomes "1.01", "2.50" becomes "2.5", and "100"
            // stays "100" through toPlainString rather than "1E+2". Surrounding spaces are trimmed
            // first.
            BigDecimal d = new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
            return d.signum() == 0 ? "0" : d.toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * 同上，参数为数字
     */
    public static String converDoubleToString(double value) {
        // String.valueOf writes large values in exponent form, such as "1.0E7", which BigDecimal
        // also parses, so the result is still "10000000".
        return converDoubleToString(String.valueOf(value));
    }
}
