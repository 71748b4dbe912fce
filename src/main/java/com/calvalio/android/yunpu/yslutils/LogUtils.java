/*
 * Writes info and error log lines under the tag "yunpu"; String.valueOf turns a null message into
 * "null" instead of failing.
 */
package com.calvalio.android.yunpu.yslutils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "yunpu";

    public static void Li(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void Le(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
