/*
 * Preload reply: a success flag, a message, and data holding a list of system switches. Each
 * switch has a string code, an integer state and a string value. DataBean also declares a nested
 * row type for commission employees. Every level implements Serializable.
 */
package com.calvalio.android.yunpu.login.jsonbean;

import java.io.Serializable;
import java.util.List;
/**
 * 预加载（PRE_LOAD）的返回：系统开关
 */
public class ReportMessageBean implements Serializable {
    private boolean success;
    private String msg;
    private DataBean data;

    /**
     * 预加载数据
     */
    public static class DataBean implements Serializable {
        /**
         * Finding a switch means scanning this list for its code. For example, look for the entry
         * whose SS_Code is "602" and test whether its SS_State equals 1. The list is null until it
         * is set.
         */
        private List<GetSysSwitchListBean> GetSysSwitchList;

        /**
         * 提成员工（选提成员工页的结果，一行一人）
         */
        public static class EmplistBean implements Serializable {
            private String GID;
            private String EM_Name;
            private String EM_Code;
            /** 提成金额或比例 */
            private String EM_Value;

            public String getGID() {
                return GID;
            }

            public void setGID(String GID) {
                this.GID = GID;
            }

            public String getEM_Name() {
                return EM_Name;
            }

            public void setEM_Name(String EM_Name) {
                this.EM_Name = EM_Name;
            }

            public String getEM_Code() {
                return EM_Code;
            }

            public void setEM_Code(String EM_Code) {
                this.EM_Code = EM_Code;
            }

            public String getEM_Value() {
                return EM_Value;
            }

            public void setEM_Value(String EM_Value) {
                this.EM_Value = EM_Value;
            }
        }

        /**
         * 一个系统开关
         */
        public static class GetSysSwitchListBean implements Serializable {
            /** 开关编号，如 "602" */
            private String SS_Code;
            /** 1 为开启 */
            private int SS_State;
            /**
             * A text setting kept alongside the on/off state.
             */
            private String SS_Value;

            public String getSS_Code() {
                return SS_Code;
            }

            public void setSS_Code(String SS_Code) {
                this.SS_Code = SS_Code;
            }

            public int getSS_State() {
                return SS_State;
            }

            public void setSS_State(int SS_State) {
                this.SS_State = SS_State;
            }

            public String getSS_Value() {
                return SS_Value;
            }

            public void setSS_Value(String SS_Value) {
                this.SS_Value = SS_Value;
            }
        }

        /**
         * Returns the field itself, so changes to the returned list also change this bean.
         */
        public List<GetSysSwitchListBean> getGetSysSwitchList() {
            return GetSysSwitchList;
        }

        public void setGetSysSwitchList(List<GetSysSwitchListBean> GetSysSwitchList) {
            this.GetSysSwitchList = GetSysSwitchList;
        }
    }

    /**
     * HttpHelper sends replies with success false to onFailure, so any copy that reaches an
     * onSuccess callback holds true here.
     */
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
