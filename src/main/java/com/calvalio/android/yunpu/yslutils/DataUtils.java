/*
 * Opens a date picker preset from a [year, month, day] list and writes the chosen date into the
 * TextView as yyyy-MM-dd.
 */
package com.calvalio.android.yunpu.yslutils;

import android.app.Activity;
import android.widget.TextView;

import com.example.liangmutian.mypicker.DatePickerDialog;

import java.util.List;

/**
 * 日期选择
 */
public class DataUtils {

    /**
     * 弹出日期选择，初始为 date（[年, 月, 日]），选定后以 yyyy-MM-dd 写入 textView
     */
    public static void showDateDialog(List<Integer> date, final TextView textView, Activity activity) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(activity);
        // Each preset passed to the builder is the list entry minus one. The list needs three
        // elements or get throws IndexOutOfBoundsException, and a null entry fails on unboxing.
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // Month and day under 10 get a leading zero, so 3 becomes "03" while 12 stays
                // "12"; the year is written unpadded.
                textView.setText(dates[0] + "-" + (dates[1] > 9 ? dates[1] : "0" + dates[1]) + "-" + (dates[2] > 9 ? dates[2] : "0" + dates[2]));
            }

            @Override
            public void onCancel() {
            }
        }).setSelectYear(date.get(0) - 1)
                .setSelectMonth(date.get(1) - 1)
                .setSelectDay(date.get(2) - 1);
        builder.create().show();
    }
}
