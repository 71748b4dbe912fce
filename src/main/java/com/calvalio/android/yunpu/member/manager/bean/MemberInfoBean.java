/*
 * Response wrapper for a single member's details: a success flag, a message and a DataBean.
 * DataBean inherits every field of a member-list row, so code written for list rows can read it
 * unchanged. The class is Serializable, so it can be put into an Intent or Bundle.
 */
package com.calvalio.android.yunpu.member.manager.bean;

import java.io.Serializable;

/**
 * 单个会员的详细资料（GET_SINGLE_MEMBER、OBTAIN_VIP_INFO 的返回）
 */
public class MemberInfoBean implements Serializable {
    /**
     * Mirrors the response's success field; msg holds the text the server sent with it.
     */
    private boolean success;
    private String msg;
    private DataBean data;

    /**
     * 会员详细资料：字段与会员列表的一行（AllMemberListBean.DataBean.DataListBean）相同，
     * CommonUtils.convertVipInfo 逐项复制
     */
    public static class DataBean extends AllMemberListBean.DataBean.DataListBean {
    }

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
