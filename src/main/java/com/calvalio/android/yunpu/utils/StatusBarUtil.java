/*
 * Colours the activity's status bar to match a title-bar drawable: a solid ColorDrawable gives its
 * own colour, and any other drawable, such as a gradient or image, falls back to the main_theme
 * colour.
 */
package com.calvalio.android.yunpu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * 状态栏背景
 */
public class StatusBarUtil {

    /**
     * 状态栏使用标题栏的背景色（取背景图的颜色，不是纯色时用主题色）
     */
    public static void setStatusBarGradiant(Context context, int drawableRes) {
        // Only an Activity has a window to colour, so other contexts are ignored without error.
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // A missing drawable (null) fails the instanceof check and also gets the theme colour.
        int color = drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor()
                : ContextCompat.getColor(context, com.calvalio.android.yunpu.R.color.main_theme);
        window.setStatusBarColor(color);
    }
}
