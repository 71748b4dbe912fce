/*
 * Keeps one shared Toast so that a new message cancels the one still on screen instead of queueing
 * behind it.
 */
package com.calvalio.android.yunpu.ui.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 统一的提示：新提示替换还在显示的旧提示
 */
public class CustomToast {

    private static Toast mToast;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        // Uses the application context so the static field does not hold on to an Activity.
        mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        return mToast;
    }
}
