/*
 * A LinearLayout whose background is painted by a ViewBgControl helper, which the constructor
 * creates and fills from the BgLayout styleable attributes. The overridden draw, touch, focus,
 * enable and click hooks forward each event or state change to that helper, so the helper's state
 * decides what gets painted. The public setters write gradient and stroke colours into the
 * helper's default, pressed, focused, checked and not-enabled style objects. Only the
 * default-style setters also make that style current and request a redraw.
 */
package com.calvalio.android.yunpu.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.calvalio.android.yunpu.R;

public class BgLLayout extends LinearLayout {
    public BgLLayout(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no theme default style is used; every attribute comes from
        // the XML attrs.
        this(context, attrs,0);
    }

    private View.OnClickListener clickListener;
    public ViewBgControl viewBgControl;
    public BgLLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper must exist before initBgStyle, because that call fills the helper's styles
        // from the array read on the next line.
        viewBgControl = new ViewBgControl(this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BgLayout);
        viewBgControl.initBgStyle(array);

    }
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
        // A wrapper is always installed, even when l is null, so every click flips the helper's
        // checked flag before the caller's listener runs.
        super.setOnClickListener(view -> {
            viewBgControl.setChecked(!viewBgControl.checked);
            if (l != null) l.onClick(view);
        });
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The helper paints first so that the children drawn by super.dispatchDraw appear on top
        // of the background.
        viewBgControl.dispatchDraw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees every touch event before the children and the click handling do,
        // whatever they return.
        viewBgControl.dispatchTouchEvent(ev);

        if(clickListener !=null && !hasOnClickListeners())  {
            if(!super.dispatchTouchEvent(ev)) { return true; }
            else return super.dispatchTouchEvent(ev);
        }
        else return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Runs after the framework has updated its own focus state, so the helper's focused flag
        // matches it.
        viewBgControl.setFocused(gainFocus);

    }

    @Override
    public void setEnabled(boolean enabled) {
        // Keeps the helper's enabled flag in step with the View's own enabled flag.
        super.setEnabled(enabled);
        viewBgControl.setEnabled(enabled);
    }



    public void setChecked(boolean checked) {
        viewBgControl.setChecked(checked);
    }

    /**
     * Because of the capital S this does not override View.setPressed; only the helper's pressed
     * state changes.
     */
    public void SetPressed(boolean pressed) {
        viewBgControl.SetPressed(pressed);
    }

    public void setFocused(boolean focused) {
        viewBgControl.setFocused(focused);
    }

    public void setCurrentStyle(ViewBgControl.Style style) {
        viewBgControl.setCurrentStyle(style);
    }

    @Override
    public void setBackgroundColor(int resId) {

        // Sends the value into the default style's fill colours instead of setting a View
        // background drawable.
        setBackgroundColors(resId);

    }

    public void setBackgroundColors(int ...resId) {
        // One value sets start and end to the same colour, giving a flat fill; two values set a
        // gradient from the first to the second. With zero or three or more values, for example
        // (a, b, c), no colour changes, but the default style is still reapplied and the view
        // redrawn.
        if(resId!=null){
            if(resId.length==1){
                viewBgControl.defStyle.solid_start_color =resId[0];
                viewBgControl.defStyle.solid_end_color =resId[0];
            }else if(resId.length==2){
                viewBgControl.defStyle.solid_start_color =resId[0];
                viewBgControl.defStyle.solid_end_color =resId[1];
            }
            // Makes the default style current even if the view was showing another state's style
            // at the time.
            viewBgControl.setCurrentStyle(viewBgControl.defStyle);
            invalidate();
        }
    }
    //默认样式属性
    public void setSolid_start_color(int resId) {
        // Each default-style setter ends with invalidateDef, so the new colour shows right away.
        viewBgControl.defStyle.solid_start_color = resId;
        invalidateDef();
    }
    public void setSolid_end_color(int resId) {
        viewBgControl.defStyle.solid_end_color = resId;
        invalidateDef();
    }
    public void setSolid_color(int resId) {
        viewBgControl.defStyle.solid_start_color = resId;
        viewBgControl.defStyle.solid_end_color = resId;
        invalidateDef();
    }


    public void setStroke_start_color(int resId) {
        viewBgControl.defStyle.stroke_start_color = resId;
        invalidateDef();
    }

    public void setStroke_end_color(int resId) {
        viewBgControl.defStyle.stroke_end_color = resId;
        invalidateDef();
    }

    /**
     * Sets both stroke ends to one colour, giving a stroke with no gradient.
     */
    public void setStroke_color(int resId) {

        viewBgControl.defStyle.stroke_start_color = resId;
        viewBgControl.defStyle.stroke_end_color = resId;
        invalidateDef();
    }

    /**
     * Public, so code that edits viewBgControl.defStyle directly can call this once to apply
     * several changes together.
     */
    public void invalidateDef(){
        viewBgControl.setCurrentStyle(viewBgControl.defStyle);
        invalidate();
    }
    //按压样式属性
    public void setSolid_start_color_pressed(int resId) {
        // Pressed-style setters only store the colour; they neither switch the current style nor
        // invalidate.
        viewBgControl.pressedStyle.solid_start_color = resId;
    }
    public void setSolid_end_color_pressed(int resId) {
        viewBgControl.pressedStyle.solid_end_color = resId;
    }
    public void setSolid_color_pressed(int resId) {
        viewBgControl.pressedStyle.solid_start_color = resId;
        viewBgControl.pressedStyle.solid_end_color = resId;
    }

    public void setStroke_start_color_pressed(int resId) {
        viewBgControl.pressedStyle.stroke_start_color = resId;
    }

    public void setStroke_end_color_pressed(int resId) {
        viewBgControl.pressedStyle.stroke_end_color = resId;
    }

    public void setStroke_color_pressed(int resId) {
        viewBgControl.pressedStyle.stroke_start_color = resId;
        viewBgControl.pressedStyle.stroke_end_color = resId;
    }

    //聚焦样式属性
    public void setSolid_start_color_focused(int resId) {
        // Focused-style setters only write the field and trigger no redraw.
        viewBgControl.focusedStyle.solid_start_color = resId;
    }
    public void setSolid_end_color_focused(int resId) {
        viewBgControl.focusedStyle.solid_end_color = resId;
    }
    public void setSolid_color_focused(int resId) {
        viewBgControl.focusedStyle.solid_start_color = resId;
        viewBgControl.focusedStyle.solid_end_color = resId;
    }

    public void setStroke_start_color_focused(int resId) {
        viewBgControl.focusedStyle.stroke_start_color = resId;
    }

    public void setStroke_end_color_focused(int resId) {
        viewBgControl.focusedStyle.stroke_end_color = resId;
    }

    public void setStroke_color_focused(int resId) {
        viewBgControl.focusedStyle.stroke_start_color = resId;
        viewBgControl.focusedStyle.stroke_end_color = resId;
    }
    //选中样式属性
    public void setSolid_start_color_checked(int resId) {
        // Checked-style setters only store values; the click wrapper and setChecked drive the
        // helper's checked state.
        viewBgControl.checkedStyle.solid_start_color = resId;
    }
    public void setSolid_end_color_checked(int resId) {
        viewBgControl.checkedStyle.solid_end_color = resId;
    }
    public void setSolid_color_checked(int resId) {
        viewBgControl.checkedStyle.solid_start_color = resId;
        viewBgControl.checkedStyle.solid_end_color = resId;
    }

    public void setStroke_start_color_checked(int resId) {
        viewBgControl.checkedStyle.stroke_start_color = resId;
    }

    public void setStroke_end_color_checked(int resId) {
        viewBgControl.checkedStyle.stroke_end_color = resId;
    }

    public void setStroke_color_checked(int resId) {
        viewBgControl.checkedStyle.stroke_start_color = resId;
        viewBgControl.checkedStyle.stroke_end_color = resId;
    }

    //无效可用状态
    public void setSolid_start_color_no_enabled(int resId) {
        // Not-enabled setters only store colours; setEnabled forwards the flag that the helper
        // holds.
        viewBgControl.noEnabledStyle.solid_start_color = resId;
    }
    public void setSolid_end_color_no_enabled(int resId) {
        viewBgControl.noEnabledStyle.solid_end_color = resId;
    }
    public void setSolid_color_no_enabled(int resId) {
        viewBgControl.noEnabledStyle.solid_start_color = resId;
        viewBgControl.noEnabledStyle.solid_end_color = resId;
    }

    public void setStroke_start_color_no_enabled(int resId) {
        viewBgControl.noEnabledStyle.stroke_start_color = resId;
    }

    public void setStroke_end_color_no_enabled(int resId) {
        viewBgControl.noEnabledStyle.stroke_end_color = resId;
    }

    public void setStroke_color_no_enabled(int resId) {
        viewBgControl.noEnabledStyle.stroke_start_color = resId;
        viewBgControl.noEnabledStyle.stroke_end_color = resId;
    }
}
