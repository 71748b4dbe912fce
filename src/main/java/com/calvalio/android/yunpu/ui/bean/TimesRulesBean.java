/*
 * Holds the result of a paged query of times rules: a success flag, a message, and a DataBean
 * whose DataList carries one DataListBean per rule with its GID and WR_Name. None of these classes
 * implement Serializable, so they cannot go through CacheData.saveObject, whose cast to
 * Serializable would throw.
 */
package com.calvalio.android.yunpu.ui.bean;

import java.util.List;

/**
 * 计次规则分页查询（WouldRules/QueryPageDataList）的返回
 */
public class TimesRulesBean {
    private boolean success;
    private String msg;
    /**
     * Null when never set; check getData() and then getDataList() for null before reading rules.
     */
    private DataBean data;

    /**
     * 一页规则
     */
    public static class DataBean {
        /**
         * When parsed with Gson, the capitalised name must stay DataList to match its key; a
         * lowercase rename would leave it null.
         */
        private List<DataListBean> DataList;

        /**
         * 一条计次规则
         */
        public static class DataListBean {
            private String GID;
            private String WR_Name;

            public String getGID() {
                return GID;
            }

            public void setGID(String GID) {
                this.GID = GID;
            }

            public String getWR_Name() {
                return WR_Name;
            }

            public void setWR_Name(String WR_Name) {
                this.WR_Name = WR_Name;
            }
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public void setDataList(List<DataListBean> DataList) {
            this.DataList = DataList;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
