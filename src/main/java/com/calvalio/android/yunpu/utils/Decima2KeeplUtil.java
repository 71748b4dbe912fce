/*
 * Does money and quantity arithmetic through BigDecimal.valueOf, so 0.1 + 0.2 gives 0.3 rather
 * than 0.30000000000000004, and formats numbers for display. The string helpers call isNumber
 * first and return text that is not a plain number unchanged.
 */
package com.calvalio.android.yunpu.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额、数量的精确运算（BigDecimal）与显示格式
 */
public class Decima2KeeplUtil {

    /**
     * 加
     */
    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 减
     */
    public static double del(double v1, double v2) {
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
        // A zero v2 throws ArithmeticException. For example, div(10, 3, 2) gives 3.33 and div(2,
        // 3, 2) gives 0.67.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 两个数字文本相乘
     */
    public static double multiply(String v1, String v2) {
        // There is no isNumber check here, so empty or non-numeric text throws
        // NumberFormatException.
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).doubleValue();
    }

    /**
     * 乘
     */
    public static double multiply(double v1, double v2) {
        return mul(v1, v2);
    }

    /**
     * 保留两位小数的文本，如 12.5 → "12.50"
     */
    public static String twoDouble(double value) {
        // HALF_UP turns 2.345 into "2.35", and toPlainString keeps large values out of exponent
        // form.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 数字文本保留两位小数；不是数字时原样返回
     */
    public static String stringToDecimal(String value) {
        if (!isNumber(value)) {
            return value;
        }
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 去掉多余的 0，如 2.0 → "2"，1.50 → "1.5"
     */
    public static String convertDoubleToString(double value) {
        BigDecimal d = BigDecimal.valueOf(value).stripTrailingZeros();
        // Zero is handled apart so it always prints as "0". toPlainString turns the stripped 1E+2
        // from 100.0 back into "100".
        return d.signum() == 0 ? "0" : d.toPlainString();
    }

    /**
     * 同上，参数为数字文本；不是数字时原样返回
     */
    public static String convertDoubleToString(String value) {
        return isNumber(value) ? convertDoubleToString(Double.parseDouble(value)) : value;
    }

    /**
     * 是否为数字（可带负号与小数）
     */
    public static boolean isNumber(String str) {
        // Accepts "-3" and "12.5" but rejects "1.", ".5", "+1" and exponent forms, so those pass
        // through the string helpers unchanged.
        return !TextUtils.isEmpty(str) && str.matches("-?\\d+(\\.\\d+)?");
    }
}
