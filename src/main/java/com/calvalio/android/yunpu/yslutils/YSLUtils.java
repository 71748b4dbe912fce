/*
 * Provides small checks shared across the app. Menu permissions, print settings and SMS switches
 * come from objects cached by CacheData under "login", "printset" and "shortmessage". The click
 * guard keeps one static timestamp shared by every caller, while window dimming and phone masking
 * act only on what is passed in.
 */
package com.calvalio.android.yunpu.yslutils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.login.jsonbean.LoginUpbean;
import com.calvalio.android.yunpu.print.bean.PrintSetBean;
import com.calvalio.android.yunpu.sms.jsonbean.SmsSwitch;
import com.calvalio.android.yunpu.utils.CacheData;

import java.util.List;

/**
 * 业务工具：功能权限、防重复点击、弹窗背景、手机号显示
 */
public class YSLUtils {

    /**
     * Minimum gap, in milliseconds, between two accepted clicks.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by all screens, so a click anywhere within 1000 ms of an accepted click elsewhere is
     * rejected too; it starts at 0, so the first click is accepted.
     */
    private static long lastClickTime;

    /**
     * 当前登录用户是否有该功能权限：管理员（UM_IsAmin == 1）拥有全部权限，其他用户按菜单权限 MenuInfoList 的名称匹配
     */
    public static boolean isOpenActivon(String name) {
        LoginUpbean loginUpbean = (LoginUpbean) CacheData.restoreObject("login");
        if (loginUpbean == null || loginUpbean.getData() == null) {
            return false;
        }
        // Admins skip the menu lookup entirely.
        if (loginUpbean.getData().getUM_IsAmin() == 1) {
            return true;
        }
        List<LoginUpbean.DataBean.MenuInfoListBean> menuInfoList = loginUpbean.getData().getMenuInfoList();
        if (menuInfoList == null) {
            return false;
        }
        for (LoginUpbean.DataBean.MenuInfoListBean bean : menuInfoList) {
            // Matching is on the exact menu name, and TextUtils.equals also counts two nulls as
            // equal.
            if (TextUtils.equals(bean.getMM_Name(), name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 距上次有效点击超过 1 秒时返回 true（本次点击有效）
     */
    public static boolean isClickAllowed() {
        long curClickTime = System.currentTimeMillis();
        // Only accepted clicks move the timestamp, so a rejected tap does not extend the wait:
        // after an accepted click at t, a tap at t+600 is rejected and one at t+1000 is accepted.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }

    /**
     * 设置页面背景透明度（弹窗显示时变暗）
     */
    public static void setBackgroundAlpha(float bgAlpha, Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 1.0 leaves the window fully opaque; smaller values dim the whole activity window.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 有“隐藏手机号”权限时手机号中间四位显示为 *
     */
    public static String setCell(String phone) {
        if (!MyApplication.isYcsjh || phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7 onward, so "abcdefghijk"
        // becomes "abc****hijk"; characters past the eleventh stay in the tail.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 缓存的门店打印设置（打印小票时取得并缓存在 "printset"），没有时为 null
     */
    public static PrintSetBean.DataBean getPrints() {
        Object cached = CacheData.restoreObject("printset");
        // Anything else under the key, including an object of another type, yields null instead of
        // a ClassCastException.
        return cached instanceof PrintSetBean.DataBean ? (PrintSetBean.DataBean) cached : null;
    }

    /**
     * 缓存的短信开关（"shortmessage"）中编号为 code 的一个，没有缓存或没有该编号时为 null
     */
    public static SmsSwitch.DataBean getSmsSwitch(String code) {
        Object cached = CacheData.restoreObject("shortmessage");
        if (!(cached instanceof SmsSwitch) || ((SmsSwitch) cached).getData() == null) {
            return null;
        }
        for (SmsSwitch.DataBean bean : ((SmsSwitch) cached).getData()) {
            // The first switch whose ST_Code equals code is returned, even if later ones match.
            if (TextUtils.equals(bean.getST_Code(), code)) {
                return bean;
            }
        }
        return null;
    }
}
