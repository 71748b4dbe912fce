package com.calvalio.android.yunpu.custom;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.calvalio.android.yunpu.R;

/**
 * 按状态绘制控件背景：圆角矩形的填充色和边框色（起止两色时为横向渐变）。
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
    public boolean checked;

    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Style currentStyle = defStyle;
    private boolean pressed;
    private boolean focused;
    private boolean enabled = true;
    private float radius;
    private float strokeWidth;

    public ViewBgControl(View view) {
        this.view = view;
        // 背景由本类绘制，容器类控件也要走绘制流程
        view.setWillNotDraw(false);
    }

    /**
     * 读取 BgLayout 属性；未设置的状态颜色沿用默认颜色
     */
    public void initBgStyle(TypedArray array) {
        radius = array.getDimension(R.styleable.BgLayout_bg_radius, 0);
        strokeWidth = array.getDimension(R.styleable.BgLayout_bg_stroke_width, 0);
        Style none = new Style();
        readStyle(array, defStyle, none, R.styleable.BgLayout_solid_start_color, R.styleable.BgLayout_solid_end_color,
                R.styleable.BgLayout_stroke_start_color, R.styleable.BgLayout_stroke_end_color);
        readStyle(array, pressedStyle, defStyle, R.styleable.BgLayout_solid_start_color_pressed, R.styleable.BgLayout_solid_end_color_pressed,
                R.styleable.BgLayout_stroke_start_color_pressed, R.styleable.BgLayout_stroke_end_color_pressed);
        readStyle(array, focusedStyle, defStyle, R.styleable.BgLayout_solid_start_color_focused, R.styleable.BgLayout_solid_end_color_focused,
                R.styleable.BgLayout_stroke_start_color_focused, R.styleable.BgLayout_stroke_end_color_focused);
        readStyle(array, checkedStyle, defStyle, R.styleable.BgLayout_solid_start_color_checked, R.styleable.BgLayout_solid_end_color_checked,
                R.styleable.BgLayout_stroke_start_color_checked, R.styleable.BgLayout_stroke_end_color_checked);
        readStyle(array, noEnabledStyle, defStyle, R.styleable.BgLayout_solid_start_color_no_enabled, R.styleable.BgLayout_solid_end_color_no_enabled,
                R.styleable.BgLayout_stroke_start_color_no_enabled, R.styleable.BgLayout_stroke_end_color_no_enabled);
        array.recycle();
        updateStyle();
    }

    private static void readStyle(TypedArray array, Style style, Style fallback, int solidStart, int solidEnd, int strokeStart, int strokeEnd) {
        style.solid_start_color = array.getColor(solidStart, fallback.solid_start_color);
        // 只给了起始色时为纯色
        style.solid_end_color = array.getColor(solidEnd, array.hasValue(solidStart) ? style.solid_start_color : fallback.solid_end_color);
        style.stroke_start_color = array.getColor(strokeStart, fallback.stroke_start_color);
        style.stroke_end_color = array.getColor(strokeEnd, array.hasValue(strokeStart) ? style.stroke_start_color : fallback.stroke_end_color);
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
        Style style = currentStyle;
        float half = strokeWidth / 2;
        rect.set(half, half, view.getWidth() - half, view.getHeight() - half);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0, 0, view.getWidth(), 0, style.solid_start_color, style.solid_end_color, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setShader(new LinearGradient(0, 0, view.getWidth(), 0, style.stroke_start_color, style.stroke_end_color, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        paint.setShader(null);
    }
}
