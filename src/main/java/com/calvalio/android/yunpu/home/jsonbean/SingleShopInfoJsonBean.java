/*
 * Holds the shop-info reply: success flag, message and a data object with the shop's GID, name and
 * type. Both levels implement Serializable because writing the outer object with Java
 * serialization also writes data, and a nested type that was not serializable would throw
 * NotSerializableException.
 */
package com.calvalio.android.yunpu.home.jsonbean;

import java.io.Serializable;

/**
 * 当前店铺信息（传给店铺资料页面，需可序列化）
 */
public class SingleShopInfoJsonBean implements Serializable {

    private boolean success;
    private String msg;
    private DataBean data;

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

    /**
     * Keep Serializable here as well. The outer bean's data field is written along with it, so
     * this class must be serializable too.
     */
    public static class DataBean implements Serializable {
        private String GID;
        private String SM_Name;
        /** 店铺类型：3012 汽车美容，3003 加油站 */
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
