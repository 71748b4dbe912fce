/*
 * Holds one page of a member's orders. The outer level carries a success flag and a message,
 * DataBean carries the page count, the record count and this page's records, and each DataListBean
 * is one order with its ID, number, times and amount. The nested beans are static, so they can be
 * built and serialized without an outer instance.
 */
package com.calvalio.android.yunpu.entity;

import java.io.Serializable;
import java.util.List;
/**
 * 会员的消费单据分页（GET_ORDER_PAGE）
 */
public class DepositOrderBean implements Serializable {
    private boolean success;
    private String msg;
    private DataBean data;

    /**
     * 一页单据
     */
    public static class DataBean implements Serializable {
        /**
         * Number of pages the server reports; compare it with the requested page index to know
         * whether more pages exist.
         */
        private int PageTotal;
        /**
         * Record count as reported by the server, which may exceed DataList's size when there are
         * several pages.
         */
        private int DataCount;
        /**
         * Stays null unless set, so check it before iterating.
         */
        private List<DataListBean> DataList;

        public int getPageTotal() {
            return PageTotal;
        }

        public void setPageTotal(int PageTotal) {
            this.PageTotal = PageTotal;
        }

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
    }

    /**
     * 一张单据
     */
    public static class DataListBean implements Serializable {
        /**
         * Record ID of the order, separate from the order number in CO_OrderCode.
         */
        private String GID;
        /** 单号 */
        private String CO_OrderCode;
        /** 结账时间 */
        private String CO_PayTime;
        /**
         * Update time kept as the server's string; nothing here parses it.
         */
        private String CO_UpdateTime;
        /** 金额 */
        private double CO_TotalPrice;

        public String getGID() {
            return GID;
        }

        public void setGID(String GID) {
            this.GID = GID;
        }

        public String getCO_OrderCode() {
            return CO_OrderCode;
        }

        public void setCO_OrderCode(String CO_OrderCode) {
            this.CO_OrderCode = CO_OrderCode;
        }

        public String getCO_PayTime() {
            return CO_PayTime;
        }

        public void setCO_PayTime(String CO_PayTime) {
            this.CO_PayTime = CO_PayTime;
        }

        public String getCO_UpdateTime() {
            return CO_UpdateTime;
        }

        public void setCO_UpdateTime(String CO_UpdateTime) {
            this.CO_UpdateTime = CO_UpdateTime;
        }

        public double getCO_TotalPrice() {
            return CO_TotalPrice;
        }

        public void setCO_TotalPrice(double CO_TotalPrice) {
            this.CO_TotalPrice = CO_TotalPrice;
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
