/*
 * Carries the employee-list reply: a success flag, a message and a list of DataBean, one per
 * employee. Each DataBean mixes server fields (ids, name, code, store and department GIDs, seven
 * EM_Tip* flags) with two page-side fields, check and EM_Value, that the selecting page fills in.
 * Both classes implement Serializable, so a list can be serialized as a whole with its selections
 * and typed values kept.
 */
package com.calvalio.android.yunpu.member.jsonbean;

import java.io.Serializable;
import java.util.List;
/**
 * 员工列表（GET_EMPLLIST）
 */
public class EmployeeJsonBean implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Stays null if never set, so callers must check it before iterating; null and an empty list
     * are separate cases.
     */
    private List<DataBean> data;

    /**
     * 一个员工；EM_Tip* 为 1 表示该业务可提成
     */
    public static class DataBean implements Serializable {
        private String GID;
        private String EM_Name;
        private String EM_Code;
        /** 所属门店 */
        private String SM_GID;
        /** 所属部门 */
        private String DM_GID;
        /** 提成金额或比例（页面录入） */
        private String EM_Value;
        /** 页面上已勾选 */
        private boolean check;
        /**
         * Seven independent int flags with no relation between them enforced here. An unset flag
         * reads 0, which is not the 1 that marks that business as commissionable.
         */
        private int EM_TipGoodsConsume;
        private int EM_TipComboConsume;
        private int EM_TipRecharge;
        private int EM_TipChargeTime;
        private int EM_TipTimesConsume;
        private int EM_TipCard;
        private int EM_TipDelay;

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

        public String getSM_GID() {
            return SM_GID;
        }

        public void setSM_GID(String SM_GID) {
            this.SM_GID = SM_GID;
        }

        public String getDM_GID() {
            return DM_GID;
        }

        public void setDM_GID(String DM_GID) {
            this.DM_GID = DM_GID;
        }

        public String getEM_Value() {
            return EM_Value;
        }

        /**
         * Stored as typed text, with no parsing, number check or range check here; null and the
         * empty string both pass through unchanged.
         */
        public void setEM_Value(String EM_Value) {
            this.EM_Value = EM_Value;
        }

        /**
         * Defaults to false, so every employee starts unselected. setCheck only assigns this
         * object's field and refreshes no list or view.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getEM_TipGoodsConsume() {
            return EM_TipGoodsConsume;
        }

        public void setEM_TipGoodsConsume(int EM_TipGoodsConsume) {
            this.EM_TipGoodsConsume = EM_TipGoodsConsume;
        }

        public int getEM_TipComboConsume() {
            return EM_TipComboConsume;
        }

        public void setEM_TipComboConsume(int EM_TipComboConsume) {
            this.EM_TipComboConsume = EM_TipComboConsume;
        }

        public int getEM_TipRecharge() {
            return EM_TipRecharge;
        }

        public void setEM_TipRecharge(int EM_TipRecharge) {
            this.EM_TipRecharge = EM_TipRecharge;
        }

        public int getEM_TipChargeTime() {
            return EM_TipChargeTime;
        }

        public void setEM_TipChargeTime(int EM_TipChargeTime) {
            this.EM_TipChargeTime = EM_TipChargeTime;
        }

        public int getEM_TipTimesConsume() {
            return EM_TipTimesConsume;
        }

        public void setEM_TipTimesConsume(int EM_TipTimesConsume) {
            this.EM_TipTimesConsume = EM_TipTimesConsume;
        }

        public int getEM_TipCard() {
            return EM_TipCard;
        }

        public void setEM_TipCard(int EM_TipCard) {
            this.EM_TipCard = EM_TipCard;
        }

        public int getEM_TipDelay() {
            return EM_TipDelay;
        }

        public void setEM_TipDelay(int EM_TipDelay) {
            this.EM_TipDelay = EM_TipDelay;
        }
    }

    /**
     * Returns false when success was never set, so a reply object that nothing filled in looks
     * like a failure.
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

    /**
     * Returns the list itself, not a copy. Toggling check or setting EM_Value on an item changes
     * this reply for every holder of the same object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
