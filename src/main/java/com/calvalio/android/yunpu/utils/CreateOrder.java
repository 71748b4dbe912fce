/*
 * Builds a document number from a prefix, the current time to the millisecond and a three-digit
 * random suffix.
 */
package com.calvalio.android.yunpu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 生成单号
 */
public class CreateOrder {

    private static final Random RANDOM = new Random();

    /**
     * 单号 = 业务前缀 + 到毫秒的时间 + 3 位随机数，如 SPJC20240501103000123045
     */
    public static String createOrder(String prefix) {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        // %03d pads the suffix, so 45 becomes "045" and the result always ends in 3 digits. Two
        // numbers made in the same millisecond can still match.
        return prefix + time + String.format(Locale.CHINA, "%03d", RANDOM.nextInt(1000));
    }
}
