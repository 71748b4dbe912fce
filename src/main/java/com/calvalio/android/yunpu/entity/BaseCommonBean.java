/*
 * Response wrapper with the same success, code and message fields as the generic one, but with an
 * untyped payload. The caller must cast or convert data itself, and a serialized instance needs a
 * serializable payload object.
 */
package com.calvalio.android.yunpu.entity;

import java.io.Serializable;
/**
 * 通用返回：data 不限类型（如寄存、取件单据，交给打印）
 */
public class BaseCommonBean implements Serializable {
    private boolean success;
    private int code;
    private String msg;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
