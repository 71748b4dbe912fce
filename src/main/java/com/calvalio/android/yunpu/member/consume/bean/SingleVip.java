/*
 * Wraps the reply to an exact card-number member lookup: a success flag, a message and one member
 * record that reuses MemberInfoBean.DataBean. Serializing it also requires the object held in data
 * to be Serializable.
 */
package com.calvalio.android.yunpu.member.consume.bean;

import com.calvalio.android.yunpu.member.manager.bean.MemberInfoBean;
import java.io.Serializable;
/**
 * 按卡号精确查询一个会员（QUERY_SINGLE_MEMBER）的返回
 */
public class SingleVip implements Serializable {
    private boolean success;
    private String msg;
    private MemberInfoBean.DataBean data;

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

    public MemberInfoBean.DataBean getData() {
        return data;
    }

    public void setData(MemberInfoBean.DataBean data) {
        this.data = data;
    }
}
