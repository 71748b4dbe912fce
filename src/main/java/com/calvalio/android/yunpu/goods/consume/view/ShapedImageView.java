/*
 * Clips whatever the image view draws to a rounded rectangle matching the view's current size. The
 * clip is recomputed in each onDraw, so size changes are followed without extra hooks.
 */
package com.calvalio.android.yunpu.goods.consume.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片（商品图）：绘制时按圆角矩形裁剪
 */
public class ShapedImageView extends AppCompatImageView {

    /** 圆角半径 4dp */
    private final float radius;
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public ShapedImageView(Context context) {
        this(context, null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // Reset first so the previous frame's rectangle does not pile up in the reused path. The
        // save and restore around the clip keep it from affecting drawing after super.onDraw.
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
