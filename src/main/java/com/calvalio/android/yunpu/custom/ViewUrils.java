/*
 * Tests whether a screen point lies inside a view's on-screen bounds, edges included, using its
 * location and measured size.
 */
package com.calvalio.android.yunpu.custom;

import android.view.View;

/**
 * 得到的我们的View是否被触摸
 */

public class ViewUrils {
    //参数1： 我们需要判断的View对象 参数2：参数3：两个坐标
    public static boolean findTopChildUnder(View view, float x, float y) {
        //去确定我们的VIew在屏幕的范围
        //得到View的上下左右
        int[] location = new int[2];
        // x and y must be screen coordinates, such as MotionEvent raw values, to match
        // getLocationOnScreen.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        //宽度
        int right = left + view.getMeasuredWidth();
        //高度
        int bottom = top + view.getMeasuredHeight();

        //点击的位置只要在VIew.上下左右的范围内，既点击的即为当前的View
        return x >= left && x <= right && y >= top && y <= bottom;

    }
}
