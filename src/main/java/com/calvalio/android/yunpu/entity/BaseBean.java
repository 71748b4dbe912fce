/*
 * Generic response wrapper holding a success flag, a numeric code, a message and a payload whose
 * type T the caller picks, such as a list of stock records. Because the wrapper is Serializable,
 * the whole object only serializes when T is serializable too.
 */
package com.calvalio.android.yunpu.entity;

import java.io.Serializable;

/**
 * 接口返回的统一结构
 */
public class BaseBean<T> implements Serializable {

    private boolean success;
    private int code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
