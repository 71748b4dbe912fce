// 替代品：mypicker 库 DatePickerDialog 的最小实现（该库无法从仓库获取）。
// 只含应用代码用到的成员：Builder(Context)、setOnDateSelectedListener、setSelectYear/Month/Day、
// setMinYear/Month/Day、create()。选择界面交给 android.app.DatePickerDialog。
// 约定（与调用处一致）：setSelectYear/Month/Day 传 “年-1、月-1、日-1”；setMinYear/Month/Day 传
// 实际的年、月(1-12)、日；onDateSelected 收到 {年, 月(1-12), 日}，与 DateUtil.getDateForString 相同。
package com.example.liangmutian.mypicker;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.text.ParseException;
import java.util.Calendar;

/**
 * 日期选择对话框。
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    /**
     * 选择结果回调。
     */
    public interface OnDateSelectedListener {
        /** @param dates {年, 月(1-12), 日} */
        void onDateSelected(int[] dates) throws ParseException;

        void onCancel();
    }

    private DatePickerDialog(Context context, int year, int month, int day, final OnDateSelectedListener listener) {
        super(context, (view, y, m, d) -> deliver(listener, y, m + 1, d), year, month, day);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    private static void deliver(OnDateSelectedListener listener, int year, int month, int day) {
        if (listener == null) {
            return;
        }
        try {
            listener.onDateSelected(new int[]{year, month, day});
        } catch (ParseException e) {
            Log.e("DatePickerDialog", "onDateSelected", e);
        }
    }

    /**
     * 对话框的构建器。
     */
    public static class Builder {
        private final Context mContext;
        private OnDateSelectedListener mListener;
        private int mSelectYear = -1;
        private int mSelectMonth = -1;
        private int mSelectDay = -1;
        private int mMinYear;
        private int mMinMonth = 1;
        private int mMinDay = 1;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            mListener = listener;
            return this;
        }

        /** @param year 年 - 1 */
        public Builder setSelectYear(int year) {
            mSelectYear = year;
            return this;
        }

        /** @param month 月 - 1（0-11） */
        public Builder setSelectMonth(int month) {
            mSelectMonth = month;
            return this;
        }

        /** @param day 日 - 1 */
        public Builder setSelectDay(int day) {
            mSelectDay = day;
            return this;
        }

        /** 最早可选的年 */
        public Builder setMinYear(int year) {
            mMinYear = year;
            return this;
        }

        /** 最早可选的月（1-12） */
        public Builder setMinMonth(int month) {
            mMinMonth = month;
            return this;
        }

        /** 最早可选的日 */
        public Builder setMinDay(int day) {
            mMinDay = day;
            return this;
        }

        /** 未设选中日期的部分取今天 */
        public DatePickerDialog create() {
            Calendar now = Calendar.getInstance();
            int year = mSelectYear >= 0 ? mSelectYear + 1 : now.get(Calendar.YEAR);
            int month = mSelectMonth >= 0 ? mSelectMonth : now.get(Calendar.MONTH);
            int day = mSelectDay >= 0 ? mSelectDay + 1 : now.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(mContext, year, month, day, mListener);
            if (mMinYear > 0) {
                Calendar min = Calendar.getInstance();
                min.clear();
                min.set(mMinYear, mMinMonth - 1, mMinDay);
                dialog.getDatePicker().setMinDate(min.getTimeInMillis());
            }
            return dialog;
        }
    }
}
