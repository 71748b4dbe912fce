/*
 * Declares only nested types: a member with its coupon list, and a coupon record with its ID,
 * name, permanent flag and validity window. The outer class itself holds no fields. None of these
 * types is Serializable, so they cannot travel as Serializable extras.
 */
package com.calvalio.android.yunpu.entity;

import java.util.List;

/**
 * 卡券核销按会员查找（GET_VIP_SINGLE）返回的会员信息：data 为匹配到的会员列表，每个会员带上可用的券
 */
public class VipInfoMsg {

    /**
     * 一个匹配到的会员
     */
    public static class DataListBean {

        /** 会员名下可核销的券 */
        private List<CouponsListBean> CouponsList;

        /**
         * Returns the stored list itself, null until set, so any changes the caller makes to it
         * show up in this member.
         */
        public List<CouponsListBean> getCouponsList() {
            return CouponsList;
        }

        public void setCouponsList(List<CouponsListBean> CouponsList) {
            this.CouponsList = CouponsList;
        }

        /**
         * 会员名下的一张券（券记录）
         */
        public static class CouponsListBean {

            /** 券记录 GID，核销时作为 VCR_GID 提交 */
            private String GID;
            /** 券名称 */
            private String EC_Name;
            /** 是否永久有效：1 永久 */
            private int VCR_IsForver;
            /** 有效期开始，yyyy-MM-dd HH:mm:ss */
            private String VCR_StatrTime;
            /** 有效期结束，yyyy-MM-dd HH:mm:ss */
            private String VCR_EndTime;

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
             * Compare with 1 instead of treating any non-zero value as permanent, since only 1 is
             * defined.
             */
            public int getVCR_IsForver() {
                return VCR_IsForver;
            }

            public void setVCR_IsForver(int VCR_IsForver) {
                this.VCR_IsForver = VCR_IsForver;
            }

            /**
             * Returns the raw string; parse it with the yyyy-MM-dd HH:mm:ss pattern before
             * comparing it with a time. Plain string order matches time order only for this
             * fixed-width form.
             */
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
        }
    }
}
