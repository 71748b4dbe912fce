/*
 * Wraps the goods of a multi-spec product group: success and msg report the outcome, and data
 * holds one ShopEntity per spec product; getData returns the stored list itself, so changes to it
 * show here.
 */
package com.calvalio.android.yunpu.goods.consume.bean;

import java.io.Serializable;
import java.util.List;
/**
 * 多规格商品组的各规格商品（GROUPGOODSLIST）
 */
public class ResultShopBean implements Serializable {
    private boolean success;
    private String msg;
    private List<ShopEntity> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ShopEntity> getData() {
        return data;
    }

    public void setData(List<ShopEntity> data) {
        this.data = data;
    }
}
