/*
 * Plain holder passed back from rule selection. mChoose stays null until set, and type is 0 when
 * never set.
 */
package com.calvalio.android.yunpu.entity;

/**
 * 计次规则选择的结果：选中的规则，type 0 为仅当前商品，1 为应用到全部
 */
public class JcxfRuleBackBean {

    private HyccRuleBean.DataBean.DataListBean mChoose;
    private int type;

    public HyccRuleBean.DataBean.DataListBean getmChoose() {
        return mChoose;
    }

    public void setmChoose(HyccRuleBean.DataBean.DataListBean mChoose) {
        this.mChoose = mChoose;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
