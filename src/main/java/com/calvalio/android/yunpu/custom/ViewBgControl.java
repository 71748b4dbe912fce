/*
 * Draws a rounded rectangle behind a host view in a colour chosen by the view's state. The host
 * passes its attributes to initBgStyle, forwards touch events and enabled changes, and calls
 * dispatchDraw before drawing its own content. Each state setter recomputes currentStyle and
 * invalidates the view, so the next draw uses the new colour.
 */
package com.calvalio.android.yunpu.custom;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.calvalio.android.yunpu.R;

/**
 * 按状态绘制控件背景：圆角矩形的填充色（solid_start_color）。
 * 状态优先级：不可用 > 按下 > 选中 > 聚焦 > 默认
 */
public class ViewBgControl {

    /**
     * 一种状态下的颜色
     */
    public static class Style {
        public int solid_start_color;
        public int solid_end_color;
        public int stroke_start_color;
        public int stroke_end_color;
    }

    public Style defStyle = new Style();
    public Style pressedStyle = new Style();
    public Style focusedStyle = new Style();
    public Style checkedStyle = new Style();
    public Style noEnabledStyle = new Style();
    /**
     * Writing this field directly does not redraw the view; setChecked does.
     */
    public boolean checked;

    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts at the default style so a draw before initBgStyle still has a style to use.
     */
    private Style currentStyle = defStyle;
    private boolean pressed;
    private boolean focused;
    private boolean enabled = true;
    private float radius;

    public ViewBgControl(View view) {
        this.view = view;
        // 背景由本类绘制，容器类控件也要走绘制流程
        view.setWillNotDraw(false);
    }

    /**
     * 读取 BgLayout 属性；按下以外的状态沿用默认颜色
     */
    public void initBgStyle(TypedArray array) {
        // A missing radius gives 0, which draws square corners.
        radius = array.getDimension(R.styleable.BgLayout_bg_radius, 0);
        defStyle.solid_start_color = array.getColor(R.styleable.BgLayout_solid_start_color, 0);
        // Without a pressed colour attribute, a press shows the default colour.
        pressedStyle.solid_start_color = array.getColor(R.styleable.BgLayout_solid_start_color_pressed, defStyle.solid_start_color);
        focusedStyle.solid_start_color = defStyle.solid_start_color;
        checkedStyle.solid_start_color = defStyle.solid_start_color;
        noEnabledStyle.solid_start_color = defStyle.solid_start_color;
        // The array is recycled here, so the caller must not read it afterwards.
        array.recycle();
        updateStyle();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateStyle();
    }

    public void SetPressed(boolean pressed) {
        this.pressed = pressed;
        updateStyle();
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        updateStyle();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateStyle();
    }

    public void setCurrentStyle(Style style) {
        currentStyle = style;
        view.invalidate();
    }

    /**
     * For example, a disabled view that is also pressed draws noEnabledStyle, because the enabled
     * check comes first.
     */
    private void updateStyle() {
        if (!enabled) {
            setCurrentStyle(noEnabledStyle);
        } else if (pressed) {
            setCurrentStyle(pressedStyle);
        } else if (checked) {
            setCurrentStyle(checkedStyle);
        } else if (focused) {
            setCurrentStyle(focusedStyle);
        } else {
            setCurrentStyle(defStyle);
        }
    }

    /**
     * 按下时显示按下样式，抬起或取消时恢复
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        // Move events leave the state alone, so the pressed colour stays while the finger moves
        // until an up or cancel arrives.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            SetPressed(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            SetPressed(false);
        }
    }

    /**
     * 在控件内容之前画背景
     */
    public void dispatchDraw(Canvas canvas) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        // Only solid_start_color of the current style is used for the fill.
        paint.setColor(currentStyle.solid_start_color);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
