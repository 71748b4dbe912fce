/*
 * Works out each goods line's discount, subtotal and points from the member's level settings.
 * Discounts use a ten-point scale on which 10 means full price. dealDiscount sets PD_Discount,
 * BaseDiscount and TotalMoney. dealIntegral reads TotalMoney when it is set, so calling it after
 * dealDiscount bases the points on the discounted subtotal.
 */
package com.calvalio.android.yunpu.utils;

import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.member.manager.bean.MemberInfoBean;

/**
 * 按会员等级计算商品的折扣、小计与积分
 */
public class DiscountCaculateUtils {

    /**
     * 计算折扣（10 分制）与小计：会员等级享受折扣（VG_IsDiscount == 1）且商品参与折扣（PM_IsDiscount == 1）时
     * 取等级折扣 DS_Value，但不低于商品最低折扣 PM_MinDisCountValue；否则不打折（10）。该折扣也记为基础折扣 BaseDiscount。
     * 本行折扣与上次算出的基础折扣不同时（在修改商品时改过），保留本行折扣。
     * 小计 = 数量 × 单价 × 折扣 / 10，保留两位小数。没有会员时传 null。
     */
    public static void dealDiscount(GoodsCheckResponseByType.DataBean.DataListBean bean, MemberInfoBean.DataBean member) {
        if (bean == null) {
            return;
        }
        // BaseDiscount 0 means no discount has been worked out yet. When PD_Discount differs from
        // the last BaseDiscount, the line keeps its own discount and only the subtotal is
        // refreshed.
        if (bean.getBaseDiscount() == 0 || bean.getPD_Discount() == bean.getBaseDiscount()) {
            double discount = 10;
            // A level value outside the open range 0 to 10 is ignored and leaves the line at 10.
            if (member != null && member.getVG_IsDiscount() == 1 && bean.getPM_IsDiscount() == 1
                    && member.getDS_Value() > 0 && member.getDS_Value() < 10) {
                // With level 8.5 and minimum 9 the result is 9; with level 8.5 and minimum 0 it is
                // 8.5.
                discount = Math.max(member.getDS_Value(), bean.getPM_MinDisCountValue());
            }
            bean.setPD_Discount(discount);
            // 会员等级给出的折扣，取消赠送时恢复为它
            bean.setBaseDiscount(discount);
        }
        double total = Decima2KeeplUtil.mul(bean.getNum(), bean.getPM_UnitPrice());
        // For example, 3 × 12.5 = 37.5, and at discount 8 that gives 37.5 × 8 / 10 = 30.00.
        bean.setTotalMoney(Decima2KeeplUtil.div(Decima2KeeplUtil.mul(total, bean.getPD_Discount()), 10, 2));
    }

    /**
     * 计算本行积分：会员等级积分（VG_IsIntegral == 1）且商品积分（PM_IsPoint == 1）时，
     * 有固定积分 PM_FixedIntegralValue 的按数量 × 固定积分，否则按小计 × 积分比例 VS_Value；其余为 0。
     */
    public static void dealIntegral(GoodsCheckResponseByType.DataBean.DataListBean bean, MemberInfoBean.DataBean member) {
        if (bean == null) {
            return;
        }
        double integral = 0;
        if (member != null && member.getVG_IsIntegral() == 1 && bean.getPM_IsPoint() == 1) {
            // A fixed value takes precedence over the ratio, so 3 items at 5 points each give 15
            // whatever the price.
            if (bean.getPM_FixedIntegralValue() > 0) {
                integral = Decima2KeeplUtil.mul(bean.getNum(), bean.getPM_FixedIntegralValue());
            } else {
                // Falls back to the undiscounted amount when no subtotal has been set yet.
                double total = bean.getTotalMoney() != null ? bean.getTotalMoney()
                        : Decima2KeeplUtil.mul(bean.getNum(), bean.getPM_UnitPrice());
                // Dividing by 1 only rounds to two decimals; a subtotal of 30 at a ratio of 0.1
                // gives 3.0.
                integral = Decima2KeeplUtil.div(Decima2KeeplUtil.mul(total, member.getVS_Value()), 1, 2);
            }
        }
        bean.setIntegral(integral);
    }
}
