/*
 * Response holder for a coupon list: a success flag, a message and the list of coupons. Each
 * coupon is a DataBean whose fields carry its name, discount kind and amount, spending threshold,
 * stacking and points rules, shop limit and validity dates, plus a local flag for selection in a
 * list. It holds only fields with getters and setters and contains no logic.
 */
package com.calvalio.android.yunpu.consume.bean;

import java.util.List;

/**
 * 会员名下可用的优惠券列表
 */
public class YHQBean {
    /**
     * Whether the request succeeded; msg holds the accompanying text.
     */
    private boolean success;
    private String msg;
    /**
     * Stays null until it is set, so callers of getData should allow for that.
     */
    private List<DataBean> data;

    /**
     * 一张券
     */
    public static class DataBean {
        /** 券记录 GID（下单时按它标记已用） */
        private String GID;
        private String EC_Name;
        /** 1 代金券 2 折扣券 */
        private int EC_DiscountType;
        /** 代金券为金额，折扣券为十分之一折，如 85 为 8.5 折 */
        private double EC_Discount;
        /** 满多少元可用 */
        private String EC_Denomination;
        /** 1 可叠加使用 */
        private int EC_IsOverlay;
        /** 0 为不可与积分支付同用 */
        private int EC_Integral;
        /** 限用店铺，空为所有店铺 */
        private String SM_Name;
        /** 0 有起止时间 1 永久有效 2 只有结束时间 */
        private int VCR_IsForver;
        /**
         * Start and end times are kept as text; which of them are meaningful follows VCR_IsForver
         * above.
         */
        private String VCR_StatrTime;
        private String VCR_EndTime;
        /** 列表中已选中（本地状态） */
        private boolean check;

        public String getGID() {
            return GID;
        }

        public void setGID(String GID) {
            this.GID = GID;
        }

        public String getEC_Name() {
            return EC_Name;
        }

        public void setEC_Name(String EC_Name) {
            this.EC_Name = EC_Name;
        }

        /**
         * Decides how getEC_Discount is to be read: as an amount or as a discount rate.
         */
        public int getEC_DiscountType() {
            return EC_DiscountType;
        }

        public void setEC_DiscountType(int EC_DiscountType) {
            this.EC_DiscountType = EC_DiscountType;
        }

        public double getEC_Discount() {
            return EC_Discount;
        }

        public void setEC_Discount(double EC_Discount) {
            this.EC_Discount = EC_Discount;
        }

        /**
         * The threshold comes as a String, so it has to be parsed before it is compared with an
         * amount.
         */
        public String getEC_Denomination() {
            return EC_Denomination;
        }

        public void setEC_Denomination(String EC_Denomination) {
            this.EC_Denomination = EC_Denomination;
        }

        public int getEC_IsOverlay() {
            return EC_IsOverlay;
        }

        public void setEC_IsOverlay(int EC_IsOverlay) {
            this.EC_IsOverlay = EC_IsOverlay;
        }

        public int getEC_Integral() {
            return EC_Integral;
        }

        public void setEC_Integral(int EC_Integral) {
            this.EC_Integral = EC_Integral;
        }

        public String getSM_Name() {
            return SM_Name;
        }

        public void setSM_Name(String SM_Name) {
            this.SM_Name = SM_Name;
        }

        public int getVCR_IsForver() {
            return VCR_IsForver;
        }

        public void setVCR_IsForver(int VCR_IsForver) {
            this.VCR_IsForver = VCR_IsForver;
        }

        public String getVCR_StatrTime() {
            return VCR_StatrTime;
        }

        public void setVCR_StatrTime(String VCR_StatrTime) {
            this.VCR_StatrTime = VCR_StatrTime;
        }

        public String getVCR_EndTime() {
            return VCR_EndTime;
        }

        public void setVCR_EndTime(String VCR_EndTime) {
            this.VCR_EndTime = VCR_EndTime;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * Changing it alters only this object; it marks the coupon as picked in the list.
         */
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
