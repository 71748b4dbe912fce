/*
 * Builds a full-screen-immersive Dialog around the dialog_loading layout, sized to the screen
 * width less 100 pixels and placed by a location code. The two factories differ only in
 * cancelability: loadingDialog can be closed by back or an outside touch, and loadingDialogNew
 * cannot. Both return the dialog unshown, so callers call show() themselves. dip2px turns dp into
 * pixels for the top-right placement.
 */
package com.calvalio.android.yunpu.custom;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.calvalio.android.yunpu.R;

/**
 * 加载Dialog
 */

public class LoadingDialog {

    /**
     * showingLocation uses the codes listed above the switch, and any other value falls back to
     * center.
     */
    public static Dialog loadingDialog(final Context context, int showingLocation) {
        View loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        // The overridden show() catches and prints any exception from super.show(), so a failed
        // show does not reach the caller.
        Dialog loadingDialog = new Dialog(context, R.style.DialogNotitle) {
            @Override
            public void show() {
                try {
                    super.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // Immersive mode is set on the decor view here and again after setContentView.
        SystemUIUtils.fullScreenImmersive(loadingDialog.getWindow().getDecorView());
        // Back and outside touches both cancel this variant.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The width is the screen width minus 100 raw pixels, not dp, so a 1080 px screen gives
        // 980 px; the height wraps the content.
        loadingDialog.setContentView(loadingView,
                new LinearLayout.LayoutParams(display.getWidth() - 100, LinearLayout.LayoutParams.WRAP_CONTENT));
        // getWindow() returns the same window whose decor view was made immersive above.
        Window loadingWindow = loadingDialog.getWindow();
        SystemUIUtils.fullScreenImmersive(loadingWindow.getDecorView());
        // 0: top, 1: center, 2: bottom, 3: right top
        switch (showingLocation) {
            case 1:
                loadingWindow.setGravity(Gravity.CENTER);
                break;
            case 0:
                loadingWindow.setGravity(Gravity.TOP);
                break;
            case 3:
                WindowManager.LayoutParams params = loadingWindow.getAttributes();
                // The current attributes go to onWindowAttributesChanged before x, y and gravity
                // are changed on that same object.
                loadingDialog.onWindowAttributesChanged(params);
                // x is the screen width minus 100 dp: a 1080 px screen at density 3 gives 1080 -
                // 300 = 780.
                params.x = display.getWidth() - dip2px(context, 100);
                params.gravity = Gravity.TOP;
                // 45 dp at density 3 gives 135 px from the top.
                params.y = dip2px(context, 45);
                Log.d("xx", params.y + "");
                loadingWindow.setGravity(Gravity.TOP);
                // The changed x, y and gravity only take effect when the params are written back
                // here.
                loadingWindow.setAttributes(params);
                break;
            case 2:
                loadingWindow.setGravity(Gravity.BOTTOM);
                break;
            default:
                loadingWindow.setGravity(Gravity.CENTER);
                break;
        }
        return loadingDialog;
    }



    /**
     * 加载Dialog
     */
    public static Dialog loadingDialogNew(final Context context, int showingLocation) {
        View loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        Dialog loadingDialog = new Dialog(context, R.style.DialogNotitle) {
            @Override
            public void show() {
                try {
                    super.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        SystemUIUtils.fullScreenImmersive(loadingDialog.getWindow().getDecorView());
        // Back and outside touches are both ignored, so the caller must dismiss this dialog.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        loadingDialog.setContentView(loadingView,
                new LinearLayout.LayoutParams(display.getWidth() - 100, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window loadingWindow = loadingDialog.getWindow();
        SystemUIUtils.fullScreenImmersive(loadingWindow.getDecorView());
        // 0: top, 1: center, 2: bottom, 3: right top
        switch (showingLocation) {
            case 1:
                loadingWindow.setGravity(Gravity.CENTER);
                break;
            case 0:
                loadingWindow.setGravity(Gravity.TOP);
                break;
            case 3:
                WindowManager.LayoutParams params = loadingWindow.getAttributes();
                loadingDialog.onWindowAttributesChanged(params);
                params.x = display.getWidth() - dip2px(context, 100);
                params.gravity = Gravity.TOP;
                params.y = dip2px(context, 45);
                Log.d("xx", params.y + "");
                loadingWindow.setGravity(Gravity.TOP);
                loadingWindow.setAttributes(params);
                break;
            case 2:
                loadingWindow.setGravity(Gravity.BOTTOM);
                break;
            default:
                loadingWindow.setGravity(Gravity.CENTER);
                break;
        }
        return loadingDialog;
    }

    /**
     * It adds 0.5 before truncating to round to the nearest pixel: 45 dp at density 2.75 is 123.75
     * + 0.5 = 124.25, giving 124.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
