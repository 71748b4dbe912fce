/*
 * A ProgressBar forced to horizontal style with a maximum of 100 that can animate to a float
 * target over 300 ms. Each frame truncates the value to int for the bar and passes the untruncated
 * float to the optional listener. Starting a new animation cancels the one in progress, so a stale
 * animator stops moving the bar.
 */
package com.calvalio.android.yunpu.login.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条（0 到 100），可以动画方式前进到新的进度
 */
public class HorizontalProgressBar extends ProgressBar {

    /**
     * 动画过程中的进度回调
     */
    public interface ProgressListener {
        void currentProgressListener(float currentProgress);
    }

    private ProgressListener progressListener;
    private ValueAnimator animator;

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        // Passing the style attribute as the default style keeps the bar horizontal even when the
        // layout sets no style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /**
     * 从当前进度动画前进到 progress
     */
    public HorizontalProgressBar setProgressWithAnimation(float progress) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the integer progress. If a previous animation was cancelled at 42.7, the bar
        // shows 42 and the next animation starts from 42.
        animator = ValueAnimator.ofFloat(getProgress(), progress);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast holds because ofFloat produces Float values.
                float value = (float) animation.getAnimatedValue();
                setCurrentProgress(value);
                if (progressListener != null) {
                    progressListener.currentProgressListener(value);
                }
            }
        });
        animator.start();
        return this;
    }

    /**
     * Returns this so it can be chained with setProgressWithAnimation.
     */
    public HorizontalProgressBar setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /**
     * 直接设置进度
     */
    public void setCurrentProgress(float progress) {
        // Truncates rather than rounds, so 99.9 shows as 99. ProgressBar itself clamps values
        // outside 0..100.
        setProgress((int) progress);
    }
}
