/*
 * Holds one page of count rules: a success flag, a message and a DataBean with the total rule
 * count and this page's rules. Each rule has its ID, name, period unit, per-period usage limit and
 * creation time, plus a chosen flag for a picker. Neither this class nor its nested types are
 * Serializable, so they cannot be put into an Intent as Serializable extras.
 */
package com.calvalio.android.yunpu.entity;

import java.util.List;

/**
 * 计次规则分页列表
 */
public class HyccRuleBean {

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

    public static class DataBean {
        /** 符合条件的规则总数 */
        private int DataCount;
        /**
         * This page's rules only; DataCount may be larger than this list's size. Stays null unless
         * set.
         */
        private List<DataListBean> DataList;

        public int getDataCount() {
            return DataCount;
        }

        public void setDataCount(int DataCount) {
            this.DataCount = DataCount;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public void setDataList(List<DataListBean> DataList) {
            this.DataList = DataList;
        }

        public static class DataListBean {
            private String GID;
            private String WR_Name;
            /** 周期：1 天，2 周，3 月，4 年 */
            private int WR_RegularUnit;
            /** 每个周期可消费的次数 */
            private String WR_ConsumeRule;
            /**
             * Creation time as the server's string.
             */
            private String WR_CreateTime;
            /** 本地的选中状态 */
            private boolean ischose;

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

            public int getWR_RegularUnit() {
                return WR_RegularUnit;
            }

            public void setWR_RegularUnit(int WR_RegularUnit) {
                this.WR_RegularUnit = WR_RegularUnit;
            }

            public String getWR_ConsumeRule() {
                return WR_ConsumeRule;
            }

            public void setWR_ConsumeRule(String WR_ConsumeRule) {
                this.WR_ConsumeRule = WR_ConsumeRule;
            }

            public String getWR_CreateTime() {
                return WR_CreateTime;
            }

            public void setWR_CreateTime(String WR_CreateTime) {
                this.WR_CreateTime = WR_CreateTime;
            }

            public boolean isIschose() {
                return ischose;
            }

            public void setIschose(boolean ischose) {
                this.ischose = ischose;
            }
        }
    }
}
