/*
 * Response whose boolean payload says whether this is a first login. Its getter uses the get
 * prefix rather than is, and data is false when never set.
 */
package com.calvalio.android.yunpu.fragments;

/**
 * 是否首次登录（仍在使用初始密码）
 */
public class FirstLoginBean {

    private boolean success;
    private String msg;
    private boolean data;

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

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
