package com.calvalio.android.yunpu.utils;

import android.content.Context;
import android.widget.Toast;

import com.calvalio.android.yunpu.ui.view.CustomToast;

import java.text.ParseException;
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

    /**
     * 选的日期（yyyy-MM-dd）不晚于今天时返回 true；晚于今天时提示并返回 false
     */
    public static boolean isCurTime(Context context, String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (format.parse(date).after(format.parse(getNowDate()))) {
            CustomToast.makeText(context, "所选日期不能晚于今天", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
