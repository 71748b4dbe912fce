/*
 * Paints one filled circle and moves it along a quadratic Bézier curve, then detaches itself.
 * Callers set the start point, then the end point, then call startAnimation, because the control
 * point is read from both points when the animation starts. Each frame updates mX and mY and
 * invalidates, and onDraw paints the circle at those coordinates.
 */
package com.calvalio.android.yunpu.goods.consume.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.calvalio.android.yunpu.R;

/**
 * 加入购物车的小圆点：从起点沿抛物线飞到终点，结束后把自己从父布局移除
 */
public class GoodsView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mStartX, mStartY, mEndX, mEndY;
    private float mX, mY;

    public GoodsView(Context context) {
        super(context);
        mPaint.setColor(context.getResources().getColor(R.color.FF5200));
        mRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setCircleStartPoint(int x, int y) {
        mStartX = x;
        mStartY = y;
        mX = x;
        mY = y;
    }

    public void setCircleEndPoint(int x, int y) {
        mEndX = x;
        mEndY = y;
    }

    /**
     * 开始飞行（0.5 秒）
     */
    public void startAnimation() {
        // 抛物线的控制点：起点与终点之间、高于两者
        final float controlX = (mStartX + mEndX) / 2f;
        // The control point sits 200 raw pixels, not density-scaled, above the higher of the two
        // points, where a smaller y is higher on screen. For start (100, 800) and end (600, 300)
        // it is (350, 100).
        final float controlY = Math.min(mStartY, mEndY) - 200;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // At t = 0.5 with those points, mX = 0.25·100 + 0.5·350 + 0.25·600 = 350 and mY =
                // 0.25·800 + 0.5·100 + 0.25·300 = 325.
                mX = u * u * mStartX + 2 * t * u * controlX + t * t * mEndX;
                mY = u * u * mStartY + 2 * t * u * controlY + t * t * mEndY;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If the view has no parent when the animation ends, nothing is removed.
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(GoodsView.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mX, mY, mRadius, mPaint);
    }
}
