/*
 * Lists the goods lines of one order as a success flag, a message and a plain list of rows. Each
 * row names a product by its record ID and code and carries its name, image, model, unit, unit
 * price, quantity and a service flag. Unlike the paged order list, data here is the list itself,
 * with no page counts.
 */
package com.calvalio.android.yunpu.entity;

import java.io.Serializable;
import java.util.List;
/**
 * 一张单据的商品明细（GET_ORDER_GOODS_LIST）
 */
public class DepositOrderGoodsBean implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Stays null unless set, so a missing list must be checked for before use.
     */
    private List<DataListBean> data;

    /**
     * 单据的一行商品
     */
    public static class DataListBean implements Serializable {
        /** 明细行 */
        private String GID;
        /** 商品 */
        private String PM_GID;
        /**
         * Product code, kept apart from the product's record ID in PM_GID.
         */
        private String PM_Code;
        private String PM_Name;
        /**
         * Image reference kept as a string; nothing here loads it.
         */
        private String PM_BigImg;
        private String PM_Modle;
        private String PM_Metering;
        /**
         * Price of one unit; no line amount is stored, so one is derived from quantity, e.g. 12.5
         * × 2 = 25.0.
         */
        private double PM_UnitPrice;
        /** 购买数量 */
        private double PM_Number;
        /**
         * Kept as an int flag exactly as sent, not as a boolean.
         */
        private int PM_IsService;

        public String getGID() {
            return GID;
        }

        public void setGID(String GID) {
            this.GID = GID;
        }

        public String getPM_GID() {
            return PM_GID;
        }

        public void setPM_GID(String PM_GID) {
            this.PM_GID = PM_GID;
        }

        public String getPM_Code() {
            return PM_Code;
        }

        public void setPM_Code(String PM_Code) {
            this.PM_Code = PM_Code;
        }

        public String getPM_Name() {
            return PM_Name;
        }

        public void setPM_Name(String PM_Name) {
            this.PM_Name = PM_Name;
        }

        public String getPM_BigImg() {
            return PM_BigImg;
        }

        public void setPM_BigImg(String PM_BigImg) {
            this.PM_BigImg = PM_BigImg;
        }

        public String getPM_Modle() {
            return PM_Modle;
        }

        public void setPM_Modle(String PM_Modle) {
            this.PM_Modle = PM_Modle;
        }

        public String getPM_Metering() {
            return PM_Metering;
        }

        public void setPM_Metering(String PM_Metering) {
            this.PM_Metering = PM_Metering;
        }

        public double getPM_UnitPrice() {
            return PM_UnitPrice;
        }

        public void setPM_UnitPrice(double PM_UnitPrice) {
            this.PM_UnitPrice = PM_UnitPrice;
        }

        public double getPM_Number() {
            return PM_Number;
        }

        public void setPM_Number(double PM_Number) {
            this.PM_Number = PM_Number;
        }

        public int getPM_IsService() {
            return PM_IsService;
        }

        public void setPM_IsService(int PM_IsService) {
            this.PM_IsService = PM_IsService;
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

    public List<DataListBean> getData() {
        return data;
    }

    public void setData(List<DataListBean> data) {
        this.data = data;
    }
}
