/*
 * Carries the commission department list as a success flag, a message and a list of departments.
 * Each department has an ID, a name and a check flag that a selection list can toggle.
 */
package com.calvalio.android.yunpu.entity;

import java.io.Serializable;
import java.util.List;
/**
 * 提成部门列表（EMPLOEE_DEP）
 */
public class DeptBean implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Stays null unless set; check it before iterating.
     */
    private List<DataBean> data;

    /**
     * 一个部门
     */
    public static class DataBean implements Serializable {
        private String GID;
        private String DM_Name;
        /**
         * Defaults to false on each new object, so a freshly fetched list starts with nothing
         * checked and selection state lives only in these objects.
         */
        private boolean check;

        public String getGID() {
            return GID;
        }

        public void setGID(String GID) {
            this.GID = GID;
        }

        public String getDM_Name() {
            return DM_Name;
        }

        public void setDM_Name(String DM_Name) {
            this.DM_Name = DM_Name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
