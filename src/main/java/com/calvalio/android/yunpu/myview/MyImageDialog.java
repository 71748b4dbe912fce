/*
 * Dialog that shows one image enlarged and closes when the image is tapped. The constructor only
 * stores the offsets and the URL. onCreate builds an ImageView, loads the picture through
 * CommonUtils.setDefaultImage, and then shifts the window by x and y.
 */
package com.calvalio.android.yunpu.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calvalio.android.yunpu.utils.CommonUtils;

/**
 * 放大显示商品图片的对话框；点击图片关闭
 */
public class MyImageDialog extends Dialog {

    private final int x;
    private final int y;
    private final String imageUrl;

    /**
     * @param x        窗口相对屏幕中心的横向偏移
     * @param y        窗口相对屏幕中心的纵向偏移
     * @param imageUrl 图片地址：完整 URL、站点下的路径或空（空时显示默认图）
     */
    public MyImageDialog(Context context, int themeResId, int x, int y, String imageUrl) {
        super(context, themeResId);
        this.x = x;
        this.y = y;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(getContext());
        // adjustViewBounds with FIT_CENTER lets the view's height follow the image's aspect ratio
        // inside the full width, so the wrap-content height fits the picture.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        CommonUtils.setDefaultImage(getContext(), imageView, imageUrl);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Width fills the dialog window and height wraps the image, so tall images are not
        // stretched.
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // lp.x and lp.y are offsets from the position given by the window's gravity; with
            // centred gravity, x=0 and y=-200 move the image 200 pixels up from the centre.
            lp.x = x;
            lp.y = y;
            window.setAttributes(lp);
        }
    }
}
