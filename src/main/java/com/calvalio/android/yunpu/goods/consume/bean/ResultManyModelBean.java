/*
 * Wraps the full attribute list: success and msg report the outcome, and data is one flat list in
 * which, per GoodsModelBean's note, each row with PM_Type 0 begins a new group.
 */
package com.calvalio.android.yunpu.goods.consume.bean;

import java.io.Serializable;
import java.util.List;
/**
 * 全部规格属性（GOODSMODEL）
 */
public class ResultManyModelBean implements Serializable {
    private boolean success;
    private String msg;
    private List<GoodsModelBean> data;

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

    public List<GoodsModelBean> getData() {
        return data;
    }

    public void setData(List<GoodsModelBean> data) {
        this.data = data;
    }
}
