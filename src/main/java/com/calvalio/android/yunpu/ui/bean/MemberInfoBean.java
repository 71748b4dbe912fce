/*
 * Holds the parsed result of a member search: a success flag, a message, and a list of
 * DataListBean entries, one per matching member. Both classes implement Serializable, which
 * CacheData.saveObject needs because it casts its argument to Serializable before writing.
 * DateTimeUtil.isStopCard and isOverTime read an entry's stop and activation time strings.
 * Everything else here is plain getters and setters.
 */
package com.calvalio.android.yunpu.ui.bean;

import java.io.Serializable;
import java.util.List;
/**
 * 会员搜索（SEARCH_MEMBER）的返回：符合条件的会员列表
 */
public class MemberInfoBean implements Serializable {
    /**
     * Stays false when never set, so an absent flag reads as failure.
     */
    private boolean success;
    private String msg;
    /**
     * Null when never set, so check it before iterating.
     */
    private List<DataListBean> data;

    /**
     * 搜索结果里的一个会员
     */
    public static class DataListBean implements Serializable {
        /**
         * Field names keep the exact spelling and case of their keys. When the bean is filled by
         * Gson through CommonFun.JsonToObj, names are matched literally, so renaming a field stops
         * its value from being read.
         */
        private String GID;
        private String VIP_Card;
        private String VCH_Card;
        private String VIP_Name;
        private String VIP_HeadImg;
        /** 手机号（列表字段名） */
        private String VIP_Phone;
        /**
         * A second phone field, separate from VIP_Phone; nothing in this class copies one into the
         * other.
         */
        private String VIP_CellPhone;
        /** 余额（列表字段名） */
        private double MA_Balance;
        /** 积分（列表字段名） */
        private double MA_Integral;
        /** 剩余次数（列表字段名） */
        private double MA_HowMany;
        /**
         * MA_AvailableBalance and MA_AvailableIntegral are held apart from MA_Balance and
         * MA_Integral. Like every double here, they read 0 when unset.
         */
        private double MA_AvailableBalance;
        private double MA_AvailableIntegral;
        /**
         * Kept separately from MA_HowMany and likewise 0 when unset.
         */
        private double MCA_HowMany;
        /**
         * The int fields VIP_IsForver and VIP_State default to 0 when unset.
         */
        private int VIP_IsForver;
        /**
         * Kept as raw text; this class does no parsing.
         */
        private String VIP_Overdue;
        private int VIP_State;
        /**
         * VIP_StopStartTime and VIP_StopEndTime bound a stop period. DateTimeUtil.isStopCard
         * parses both as yyyy-MM-dd or yyyy-MM-dd HH:mm:ss. It reports a stop only when now lies
         * between them, ends included, and an empty or unparsable value makes it report no stop.
         */
        private String VIP_StopStartTime;
        private String VIP_StopEndTime;
        /**
         * DateTimeUtil.isOverTime parses this the same way and returns true only while the time is
         * still in the future. Empty or malformed text gives false.
         */
        private String VIP_OverStt;

        public String getGID() {
            return GID;
        }

        public void setGID(String GID) {
            this.GID = GID;
        }

        public String getVIP_Card() {
            return VIP_Card;
        }

        public void setVIP_Card(String VIP_Card) {
            this.VIP_Card = VIP_Card;
        }

        public String getVCH_Card() {
            return VCH_Card;
        }

        public void setVCH_Card(String VCH_Card) {
            this.VCH_Card = VCH_Card;
        }

        public String getVIP_Name() {
            return VIP_Name;
        }

        public void setVIP_Name(String VIP_Name) {
            this.VIP_Name = VIP_Name;
        }

        public String getVIP_HeadImg() {
            return VIP_HeadImg;
        }

        public void setVIP_HeadImg(String VIP_HeadImg) {
            this.VIP_HeadImg = VIP_HeadImg;
        }

        public String getVIP_Phone() {
            return VIP_Phone;
        }

        public void setVIP_Phone(String VIP_Phone) {
            this.VIP_Phone = VIP_Phone;
        }

        public String getVIP_CellPhone() {
            return VIP_CellPhone;
        }

        public void setVIP_CellPhone(String VIP_CellPhone) {
            this.VIP_CellPhone = VIP_CellPhone;
        }

        public double getMA_Balance() {
            return MA_Balance;
        }

        public void setMA_Balance(double MA_Balance) {
            this.MA_Balance = MA_Balance;
        }

        public double getMA_Integral() {
            return MA_Integral;
        }

        public void setMA_Integral(double MA_Integral) {
            this.MA_Integral = MA_Integral;
        }

        public double getMA_HowMany() {
            return MA_HowMany;
        }

        public void setMA_HowMany(double MA_HowMany) {
            this.MA_HowMany = MA_HowMany;
        }

        public double getMA_AvailableBalance() {
            return MA_AvailableBalance;
        }

        public void setMA_AvailableBalance(double MA_AvailableBalance) {
            this.MA_AvailableBalance = MA_AvailableBalance;
        }

        public double getMA_AvailableIntegral() {
            return MA_AvailableIntegral;
        }

        public void setMA_AvailableIntegral(double MA_AvailableIntegral) {
            this.MA_AvailableIntegral = MA_AvailableIntegral;
        }

        public double getMCA_HowMany() {
            return MCA_HowMany;
        }

        public void setMCA_HowMany(double MCA_HowMany) {
            this.MCA_HowMany = MCA_HowMany;
        }

        public int getVIP_IsForver() {
            return VIP_IsForver;
        }

        public void setVIP_IsForver(int VIP_IsForver) {
            this.VIP_IsForver = VIP_IsForver;
        }

        public String getVIP_Overdue() {
            return VIP_Overdue;
        }

        public void setVIP_Overdue(String VIP_Overdue) {
            this.VIP_Overdue = VIP_Overdue;
        }

        public int getVIP_State() {
            return VIP_State;
        }

        public void setVIP_State(int VIP_State) {
            this.VIP_State = VIP_State;
        }

        public String getVIP_StopStartTime() {
            return VIP_StopStartTime;
        }

        public void setVIP_StopStartTime(String VIP_StopStartTime) {
            this.VIP_StopStartTime = VIP_StopStartTime;
        }

        public String getVIP_StopEndTime() {
            return VIP_StopEndTime;
        }

        public void setVIP_StopEndTime(String VIP_StopEndTime) {
            this.VIP_StopEndTime = VIP_StopEndTime;
        }

        public String getVIP_OverStt() {
            return VIP_OverStt;
        }

        public void setVIP_OverStt(String VIP_OverStt) {
            this.VIP_OverStt = VIP_OverStt;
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

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes to it show up in
     * this bean.
     */
    public List<DataListBean> getData() {
        return data;
    }

    public void setData(List<DataListBean> data) {
        this.data = data;
    }
}
