/*
 * Helper that switches a window's decor view into sticky immersive full screen.
 */
package com.calvalio.android.yunpu.custom;

import android.view.View;

/**
 * 系统栏控制
 */
public class SystemUIUtils {

    /**
     * 沉浸式全屏：隐藏状态栏和导航栏，从边缘滑动时临时显示
     */
    public static void fullScreenImmersive(View decorView) {
        // The LAYOUT flags keep content laid out under the bars, so it does not shift when a swipe
        // shows them again.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }
}
