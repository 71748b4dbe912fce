/*
 * Stores one LitePal row, through the DataSupport base, linking a goods GID to a selected
 * quantity. The quantity is a double, so fractional amounts such as 1.5 fit.
 */
package com.calvalio.android.yunpu.goods.manager.bean;

import org.litepal.crud.DataSupport;

/**
 * 已选商品数量的本地表（LitePal）：按商品 GID 记数量
 */
public class GoodsDataBean extends DataSupport {

    private String GID;
    /** 数量 */
    private double num;

    public String getGID() {
        return GID;
    }

    public void setGID(String GID) {
        this.GID = GID;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }
}
