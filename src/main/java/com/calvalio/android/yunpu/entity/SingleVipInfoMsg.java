/*
 * Wraps the single coupon record found by code, reusing the member coupon type so that both
 * lookups produce the same shape.
 */
package com.calvalio.android.yunpu.entity;

/**
 * 卡券核销按券码查找（SEARCH_COUPON_BY_CODE）的返回：data 为找到的那一张券
 */
public class SingleVipInfoMsg {

    private VipInfoMsg.DataListBean.CouponsListBean data;

    public VipInfoMsg.DataListBean.CouponsListBean getData() {
        return data;
    }

    public void setData(VipInfoMsg.DataListBean.CouponsListBean data) {
        this.data = data;
    }
}
