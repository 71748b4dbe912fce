/*
 * Text view that paints a state-dependent rounded background under its text through a
 * ViewBgControl built from the BgLayout attributes. It forwards touches and enabled changes to the
 * controller so the pressed and disabled colours follow the view.
 */
package com.calvalio.android.yunpu.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.calvalio.android.yunpu.R;

/**
 * 按状态绘制背景的文字按钮（属性与 BgLLayout 相同，取自 BgLayout）
 */
public class BgTextView extends AppCompatTextView {

    public ViewBgControl viewBgControl;

    public BgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewBgControl = new ViewBgControl(this);
        // The controller recycles this TypedArray after reading it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BgLayout);
        viewBgControl.initBgStyle(array);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 背景在文字之下
        viewBgControl.dispatchDraw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The controller sees the event first, but the return value and normal click handling
        // still come from the text view.
        viewBgControl.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // 父类构造期间调用时控制器还未创建
        if (viewBgControl != null) {
            viewBgControl.setEnabled(enabled);
        }
    }
}
