/*
 * Formats, parses and compares dates, mostly as yyyy-MM-dd text, and checks member stop and
 * activation times. Each method builds its own SimpleDateFormat, so no formatter is shared between
 * threads. isStopCard and isOverTime use the private parseTime, which turns empty or malformed
 * text into null, so those checks return false instead of throwing. The public methods that take
 * date text throw ParseException on malformed input instead.
 */
package com.calvalio.android.yunpu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvalio.android.yunpu.ui.bean.MemberInfoBean;
import com.calvalio.android.yunpu.ui.view.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
     * 一年前的今天，yyyy-MM-dd
     */
    public static String getDisYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 会员是否停卡中：现在处于停卡开始与结束时间之间
     */
    public static boolean isStopCard(MemberInfoBean.DataListBean bean) {
        Date start = parseTime(bean.getVIP_StopStartTime());
        Date end = parseTime(bean.getVIP_StopEndTime());
        Date now = new Date();
        // Both ends are inclusive, so now equal to the start or the end counts as stopped. A
        // date-only end parses to midnight, which ends the stop at the very start of that day.
        return start != null && end != null && !now.before(start) && !now.after(end);
    }

    /**
     * 会员是否未激活：激活时间还没到
     */
    public static boolean isOverTime(MemberInfoBean.DataListBean bean) {
        Date active = parseTime(bean.getVIP_OverStt());
        return active != null && active.after(new Date());
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd，空或格式不对为 null
     */
    private static Date parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // Text longer than 10 characters is taken to carry a time part; date-only text is exactly
        // 10 characters.
        String pattern = time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 日期 date 是否早于日期 other（都为 yyyy-MM-dd），同一天不算早于
     */
    public static boolean compareDate(String date, String other) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Throws ParseException for malformed text and NullPointerException for null.
        return format.parse(date).before(format.parse(other));
    }

    /**
     * 从 from 到 to（yyyy-MM-dd）相隔的天数，to 在前时为负
     */
    public static int daysBetween(String from, String to) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long millis = format.parse(to).getTime() - format.parse(from).getTime();
        // Rounds instead of truncating, so a 23-hour span across a daylight-saving change still
        // counts as 1 day. Two consecutive days give 1, and swapping them gives -1.
        return (int) Math.round(millis / (24 * 60 * 60 * 1000.0));
    }

    /**
     * 今天加 days 天，yyyy-MM-dd
     */
    public static String plusDay(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries past month ends, so adding 1 on a month's last day gives the first day
        // of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 从今天到 months 个月后的今天相隔的天数
     */
    public static int addMonth(int months) {
        return daysFromToday(Calendar.MONTH, months);
    }

    /**
     * 从今天到 years 年后的今天相隔的天数
     */
    public static int addYear(int years) {
        return daysFromToday(Calendar.YEAR, years);
    }

    private static int daysFromToday(int field, int amount) {
        Calendar today = Calendar.getInstance();
        Calendar later = (Calendar) today.clone();
        later.add(field, amount);
        // Counts the real days in the span, so addMonth(1) gives 28 to 31 depending on today and
        // addYear(1) gives 365 or 366. Rounding absorbs a one-hour daylight-saving shift.
        return (int) Math.round((later.getTimeInMillis() - today.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
    }

    /**
     * 选的日期（yyyy-MM-dd）不晚于今天时返回 true；晚于今天时提示并返回 false
     */
    public static boolean isCurTime(Context context, String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Both sides parse to midnight, so today passes and only a later day shows the toast.
        if (format.parse(date).after(format.parse(getNowDate()))) {
            CustomToast.makeText(context, "所选日期不能晚于今天", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
