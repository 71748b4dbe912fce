/*
 * Builds the business-settings menu screen. After the base class inflates its layout, it sets the
 * title and adds three sections (parameter, goods and member settings), each filled by its own
 * list builder. Every entry pairs a label, an icon resource and a target activity class. The label
 * is what the base class matches to decide which feature switch must be on before that target
 * opens.
 */
package com.calvalio.android.yunpu.ui.activity;

import android.os.Bundle;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.entity.ItemDrawable;
import com.calvalio.android.yunpu.home.activity.CommodityAttributesActivity;
import com.calvalio.android.yunpu.home.activity.MembershipAttributeActivity;
import com.calvalio.android.yunpu.ui.activity.label.LabelManagerActivity;
import com.calvalio.android.yunpu.ui.activity.staff.MemberRecommend;
import com.calvalio.android.yunpu.ui.activity.tc.TCManagerActivity;
import com.calvalio.android.yunpu.ui.activity.timesrule.TimesRuleManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class OpenBusinessActivity extends MenuCommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, since setTitle and addContainerView use views that the
        // base class binds there.
        super.onCreate(savedInstanceState);
        setTitle("营业设置");
        addContainerView("参数设置", initParamSetting());
        addContainerView("商品设置", initGoodsSetting());
        addContainerView("会员设置", initVipSetting());
    }

    private List<ItemDrawable> initParamSetting() {
        List<ItemDrawable> list = new ArrayList<>();
        // "消费开关" and "交易设置" have no case in the base class's switch, so they open unchecked;
        // "支付设置" is checked against a switch of its own name.
        list.add(new ItemDrawable("消费开关", R.mipmap.basic_set_activity, BasicSettingActivity.class));
        list.add(new ItemDrawable("支付设置", R.mipmap.pay_set_activity, PayParamsSetActivity.class));
        list.add(new ItemDrawable("交易设置", R.mipmap.password_set_activity, PasswordSettingActivity.class));
        return list;
    }

    private List<ItemDrawable> initGoodsSetting() {
        List<ItemDrawable> list = new ArrayList<>();
        // Checked against the "商品配置" switch rather than its own label; "属性配置" below likewise uses
        // "商品属性".
        list.add(new ItemDrawable("规格设置", R.mipmap.good_rule_set_activity, CommodityManagerActivity.class));
        list.add(new ItemDrawable("套餐管理", R.mipmap.ysl_package_manager_activity, TCManagerActivity.class));
        list.add(new ItemDrawable("商品单位", R.mipmap.good_dw_activity, JldwManagerActivity.class));
        list.add(new ItemDrawable("属性配置", R.mipmap.good_stup_set_activity, CommodityAttributesActivity.class));
        list.add(new ItemDrawable("计次规则", R.mipmap.jc_rule_set_activity, TimesRuleManagerActivity.class));
        // Shares the "自定义属性" switch with "会员自定义" in the member list, so both open or both are
        // refused together.
        list.add(new ItemDrawable("商品自定义", R.mipmap.ysl_zidingyi_activity, GoodsValueActivity.class));
        return list;
    }

    private List<ItemDrawable> initVipSetting() {
        List<ItemDrawable> list = new ArrayList<>();
        list.add(new ItemDrawable("等级管理", R.mipmap.ysl_level_manager_activity, GradeManagerActivity.class));
        // "会员标签" and "开卡设置" are checked against "标签管理" and "会员属性" respectively, while the other
        // member entries use their own labels.
        list.add(new ItemDrawable("会员标签", R.mipmap.member_label_set_activity, LabelManagerActivity.class));
        list.add(new ItemDrawable("开卡设置", R.mipmap.member_set_activity, MembershipAttributeActivity.class));
        list.add(new ItemDrawable("会员推荐", R.mipmap.hytj_set_activity, MemberRecommend.class));
        list.add(new ItemDrawable("会员自定义", R.mipmap.member_value_set_activity, MemberValueActivity.class));
        return list;
    }
}
