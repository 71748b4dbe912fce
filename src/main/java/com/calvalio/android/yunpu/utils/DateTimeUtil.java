package com.calvalio.android.yunpu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，日期格式为 yyyy-MM-dd
 */
public class DateTimeUtil {

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
