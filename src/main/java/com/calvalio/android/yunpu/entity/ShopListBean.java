/*
 * Store list response with a success flag, a message and a list of stores, each holding an ID, a
 * name and an integer type. Every level is Serializable, so the whole object can be written to a
 * serializing cache.
 */
package com.calvalio.android.yunpu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺列表（首页获取后缓存为 "shop"）
 */
public class ShopListBean implements Serializable {

    private boolean success;
    private String msg;
    /**
     * Stays null unless set.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String GID;
        private String SM_Name;
        /**
         * Store type as an int code whose meaning comes from the server.
         */
        private int SM_Type;

        public String getGID() {
            return GID;
        }

        public void setGID(String GID) {
            this.GID = GID;
        }

        public String getSM_Name() {
            return SM_Name;
        }

        public void setSM_Name(String SM_Name) {
            this.SM_Name = SM_Name;
        }

        public int getSM_Type() {
            return SM_Type;
        }

        public void setSM_Type(int SM_Type) {
            this.SM_Type = SM_Type;
        }
    }
}
