/*
 * Holds a response envelope with a success flag, a code typed as Object, a message and one
 * DataBean payload. The nested DataBean carries order amounts, payment and staff text, checkout
 * details, a member snapshot and a list of GoodBeanList goods lines. Every class here is a plain
 * mutable holder: each getter returns its field as stored, and each setter overwrites it with no
 * checks or defaults. Fields that are never set keep Java defaults: null for strings, objects and
 * the list, false for success, 0 for the int and 0.0 for doubles.
 */
package com.calvalio.android.yunpu.print.bean;

import java.util.List;

public class SPJC_Success_Bean {

    /**
     * False until set, so a fresh instance reads as unsuccessful.
     */
    private boolean success;
    /**
     * Typed Object, so whatever value is set is kept as it is. Callers must check its runtime type
     * before using it as a number or a string.
     */
    private Object code;
    private String msg;
    /**
     * Null until set. Nothing ties it to success, so an envelope whose flag is true can still
     * return null here.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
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

    /**
     * Amounts are stored in mixed forms. SSMoney and YSMoney are strings that stay null when
     * missing. ZLMoney, VCH_Money and VCH_Point are doubles that read 0.0 when missing, so a
     * missing value and a real zero cannot be told apart.
     */
    public static class DataBean {
        /**
         * 兑换单编号
         */
        private String OrderCode;



        /**
         * 实收金额
         */
        private String SSMoney;

        /**
         * 应收金额
         */
        private String YSMoney;

        /**
         * 支付信息
         */
        private String PayInfo;

        /**
         * 经办人
         */
        private String EMName;

        /**
         * 原扣除金额
         */
        private double ZLMoney;
        /**
         * 备注
         */
        private String Remark;


        /**
         * 收银员
         */
        private String Cashier;
        /**
         * 结账时间
         */
        private String CheckoutDate;
        /**
         * 会员金额
         */
        private double VCH_Money;
        /**
         * 会员积分
         */
        private double VCH_Point;
        /**
         * 会员等级
         */
        private String VG_Name;
        /**
         * 会员卡号
         */
        private String VCH_Card;
        /**
         * 会员名称
         */
        private String VIP_Name;

        /**
         * 会员电话
         */
        private String VIP_Phone;
        /**
         * 会员地址
         */
        private String VIPAddress;


        /**
         * No field note. Stored and returned as a plain string, like the other member fields.
         */
        private String VIP_FaceNumber;

        /**
         * 商品集合
         */
        private List<DataBean.GoodBeanList> GoodsList;


        public String getCashier() {
            return Cashier;
        }

        public void setCashier(String cashier) {
            Cashier = cashier;
        }

        public String getCheckoutDate() {
            return CheckoutDate;
        }

        public void setCheckoutDate(String checkoutDate) {
            CheckoutDate = checkoutDate;
        }

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String orderCode) {
            OrderCode = orderCode;
        }

        public String getYSMoney() {
            return YSMoney;
        }

        /**
         * Like every setter here, this stores the argument directly, and null is accepted.
         */
        public void setYSMoney(String YSMoney) {
            this.YSMoney = YSMoney;
        }

        public String getSSMoney() {
            return SSMoney;
        }

        public void setSSMoney(String SSMoney) {
            this.SSMoney = SSMoney;
        }

        public String getPayInfo() {
            return PayInfo;
        }

        public void setPayInfo(String payInfo) {
            PayInfo = payInfo;
        }


        /**
         * Returns 0.0 when the value was never set, rather than null as the string amount getters
         * do.
         */
        public double getZLMoney() {
            return ZLMoney;
        }

        public void setZLMoney(double ZLMoney) {
            this.ZLMoney = ZLMoney;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getEMName() {
            return EMName;
        }

        public void setEMName(String EMName) {
            this.EMName = EMName;
        }

        public String getVCH_Card() {
            return VCH_Card;
        }

        public void setVCH_Card(String VCH_Card) {
            this.VCH_Card = VCH_Card;
        }

        public String getVIP_FaceNumber() {
            return VIP_FaceNumber;
        }

        public void setVIP_FaceNumber(String VIP_FaceNumber) {
            this.VIP_FaceNumber = VIP_FaceNumber;
        }

        public String getVIP_Name() {
            return VIP_Name;
        }

        public void setVIP_Name(String VIP_Name) {
            this.VIP_Name = VIP_Name;
        }

        public String getVG_Name() {
            return VG_Name;
        }

        public void setVG_Name(String VG_Name) {
            this.VG_Name = VG_Name;
        }

        public String getVIP_Phone() {
            return VIP_Phone;
        }

        public void setVIP_Phone(String VIP_Phone) {
            this.VIP_Phone = VIP_Phone;
        }

        /**
         * A double, so a balance of 12.5 comes back as 12.5, with no rounding or formatting
         * applied here.
         */
        public double getVCH_Money() {
            return VCH_Money;
        }

        public void setVCH_Money(double VCH_Money) {
            this.VCH_Money = VCH_Money;
        }

        /**
         * Same double storage as VCH_Money, with a default of 0.0.
         */
        public double getVCH_Point() {
            return VCH_Point;
        }

        public void setVCH_Point(double VCH_Point) {
            this.VCH_Point = VCH_Point;
        }

        public String getVIPAddress() {
            return VIPAddress;
        }

        public void setVIPAddress(String VIPAddress) {
            this.VIPAddress = VIPAddress;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes to it show
         * through this bean. It is null until setGoodsList runs.
         */
        public List<GoodBeanList> getGoodsList() {
            return GoodsList;
        }

        /**
         * Keeps the caller's list reference instead of copying its elements.
         */
        public void setGoodsList(List<GoodBeanList> goodsList) {
            GoodsList = goodsList;
        }

        /**
         * One goods line. CD_Type is an int, so a line whose type was never set reads 0, the same
         * value the field note gives to a single item. CD_Number and CD_LastNum are doubles, so
         * fractional quantities are kept.
         */
        public static class GoodBeanList {
            /**
             * 备注
             */
            private String CD_Remark;

            /**
             * 制单人
             */
            private String CD_Creator;

            /**
             * 制单时间
             */
            private String CD_CreateTime;


            /**
             * 商品类型 (0 为单品 1：为类别 2：为组合）
             */
            private int CD_Type;
            /**
             * 商品GID
             */
            private String VIP_GID;

            /**
             * 商品名称
             */
            private String PM_Name;
            /**
             * 商品编码
             */
            private String PM_Code;
            /**
             * 规格
             */
            private String PM_Modle;
            /**
             * 单位
             */
            private String PM_Metering;
            /**
             * 数量
             */
            private double CD_Number;

            /**
             * 次数
             */
            private double CD_LastNum;

            public String getCD_Remark() {
                return CD_Remark;
            }

            public void setCD_Remark(String CD_Remark) {
                this.CD_Remark = CD_Remark;
            }

            public String getCD_Creator() {
                return CD_Creator;
            }

            public void setCD_Creator(String CD_Creator) {
                this.CD_Creator = CD_Creator;
            }

            public String getCD_CreateTime() {
                return CD_CreateTime;
            }

            public void setCD_CreateTime(String CD_CreateTime) {
                this.CD_CreateTime = CD_CreateTime;
            }

            public String getVIP_GID() {
                return VIP_GID;
            }

            public void setVIP_GID(String VIP_GID) {
                this.VIP_GID = VIP_GID;
            }

            public int getCD_Type() {
                return CD_Type;
            }

            /**
             * No check limits the value to 0, 1 or 2. Any int set here is returned unchanged by
             * getCD_Type.
             */
            public void setCD_Type(int CD_Type) {
                this.CD_Type = CD_Type;
            }

            public String getPM_Name() {
                return PM_Name;
            }

            public void setPM_Name(String PM_Name) {
                this.PM_Name = PM_Name;
            }

            public String getPM_Code() {
                return PM_Code;
            }

            public void setPM_Code(String PM_Code) {
                this.PM_Code = PM_Code;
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

            /**
             * A quantity of 1.5 is stored and returned as 1.5, not rounded to a whole number.
             */
            public double getCD_Number() {
                return CD_Number;
            }

            public void setCD_Number(double CD_Number) {
                this.CD_Number = CD_Number;
            }

            /**
             * Same double storage as CD_Number, with a default of 0.0 when the value was never
             * set.
             */
            public double getCD_LastNum() {
                return CD_LastNum;
            }

            public void setCD_LastNum(double CD_LastNum) {
                this.CD_LastNum = CD_LastNum;
            }
        }
    }
}
