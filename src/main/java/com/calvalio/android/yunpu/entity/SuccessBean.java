/*
 * Response wrapper without a payload, for calls whose only result is whether they worked, plus the
 * server's code and message for showing errors.
 */
package com.calvalio.android.yunpu.entity;

import java.io.Serializable;
/**
 * 只看接口是否成功的返回
 */
public class SuccessBean implements Serializable {
    private boolean success;
    private int code;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
