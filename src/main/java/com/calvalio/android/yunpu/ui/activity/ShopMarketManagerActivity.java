/*
 * Builds the marketing menu screen with two sections, marketing tools and member activation, on
 * top of the shared menu layout. The section lists feed the base class, whose tap handler opens
 * each entry's activity, and only some labels carry a feature check.
 */
package com.calvalio.android.yunpu.ui.activity;

import android.os.Bundle;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.entity.ItemDrawable;
import com.calvalio.android.yunpu.member.consume.activity.IntegralExchangeActivity;
import com.calvalio.android.yunpu.member.manager.activity.MemberSignActivity;
import com.calvalio.android.yunpu.ui.activity.discount.DiscountManagerActivity;
import com.calvalio.android.yunpu.ui.activity.discountgoods.Goods2nDiscountManagerActivity;
import com.calvalio.android.yunpu.ui.activity.discountgoods.GoodsDiscountManagerActivity;
import com.calvalio.android.yunpu.ui.activity.recharge.RechargeManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopMarketManagerActivity extends MenuCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("营销管理");
        addContainerView("营销管理", initMarketData());
        addContainerView("会员促活", initActivityData());
    }

    private List<ItemDrawable> initMarketData() {
        List<ItemDrawable> list = new ArrayList<>();
        // The four discount entries down to "充值优惠" have no case in the base class's switch and
        // open without a feature check.
        list.add(new ItemDrawable("全场活动", R.mipmap.youhui_activity, DiscountManagerActivity.class));
        list.add(new ItemDrawable("限时特价", R.mipmap.xstj_activity, GoodsDiscountManagerActivity.class));
        list.add(new ItemDrawable("第二件N折/元", R.mipmap.d2jny_activity, Goods2nDiscountManagerActivity.class));
        list.add(new ItemDrawable("充值优惠", R.mipmap.czyh_activity, RechargeManagerActivity.class));
        // "会员签到" is gated by the switch of the same name, so it can be refused while the entries
        // above still open.
        list.add(new ItemDrawable("会员签到", R.mipmap.member_sign_activity, MemberSignActivity.class));
        return list;
    }

    private List<ItemDrawable> initActivityData() {
        List<ItemDrawable> list = new ArrayList<>();
        // Gated by the "积分兑换" switch; this list holds the section's only entry.
        list.add(new ItemDrawable("积分兑换", R.mipmap.ysl_jifen_duihuan_activity, IntegralExchangeActivity.class));
        return list;
    }
}
