/*
 * Models a paged goods query result as three nested Serializable beans. The outer object carries a
 * success flag, a message and one DataBean; DataBean carries page and row counts plus a list of
 * DataListBean; each DataListBean is one goods row whose fields are reached through plain getters
 * and setters. None of the classes computes anything, validates input or copies what it is given,
 * so lists and nested beans are shared with whoever set them. Unset strings, lists and the boxed
 * TotalMoney are null, unset numbers are 0, and unset booleans are false.
 */
package com.calvalio.android.yunpu.goods.manager.bean;

import java.io.Serializable;
import java.util.List;
/**
 * 商品分页查询的返回：当前页的商品与总页数；DataListBean 同时是购物车的本地表（LiteOrm）
 */
public class GoodsCheckResponseByType implements Serializable {
    /**
     * Defaults to false, so a response whose flag was never filled in reads as a failure rather
     * than a success.
     */
    private boolean success;
    /**
     * Null unless set; nothing here ties it to the success flag, so a failed response may carry no
     * message.
     */
    private String msg;
    /**
     * Null until set, and getData returns this same reference, so a caller reading
     * getData().getDataList() must first check that data is present, or the call throws
     * NullPointerException.
     */
    private DataBean data;

    /**
     * 一页商品
     */
    public static class DataBean implements Serializable {
        /** 总页数 */
        private int PageTotal;
        /** 总条数 */
        private int DataCount;
        /**
         * The list reference is stored and returned as is: adding or removing rows through
         * getDataList changes this bean, and the list is null, not empty, until setDataList runs.
         */
        private List<DataListBean> DataList;

        /**
         * 一件商品（或一个多规格商品组）；购物车里的一行也是它，num 为数量
         */
        public static class DataListBean implements Serializable {
            /**
             * GID and PM_GID are separate strings; setting one never changes the other, and
             * neither is checked for null or format.
             */
            private String GID;
            private String PM_GID;
            private String PM_Code;
            private String PM_Name;
            private String PM_SimpleCode;
            /**
             * Image fields hold strings exactly as set; nothing here checks them or builds a path
             * from them.
             */
            private String PM_BigImg;
            private String PM_SmallImg;
            /** 规格，如 “红|L” */
            private String PM_Modle;
            /** 计量单位 */
            private String PM_Metering;
            /** 单价（dealDiscount 后为会员折后价） */
            private double PM_UnitPrice;
            /** 零售原价 */
            private double PM_OriginPrice;
            /**
             * Purchase and member prices are independent doubles with no link to PM_UnitPrice or
             * PM_OriginPrice; each stays at 0 until its own setter runs.
             */
            private double PM_PurchasePrice;
            private double PM_MemPrice;
            /** 1 为参与折扣 */
            private int PM_IsDiscount;
            /**
             * Int flag with no range check; an unset value reads 0.
             */
            private int PM_IsPoint;
            /** 0 普通 1 服务 2 礼品 3、4 套餐 */
            private int PM_IsService;
            /**
             * The display name is stored separately from the PM_IsService code, so changing the
             * code through its setter leaves this name unchanged.
             */
            private String PM_IsServiceName;
            private String PT_ID;
            private String PT_Name;
            private String PM_UpdateTime;
            private String PM_Remark;
            private String PM_Creator;
            private String PM_Detail;
            private String PM_Description;
            private String PM_Brand;
            private String CY_GID;
            private int PM_SynType;
            /**
             * PM_SpecialOfferMoney and PM_SpecialOfferValue are two doubles kept separately;
             * neither is derived from the other or from the unit price here.
             */
            private double PM_SpecialOfferMoney;
            private double PM_SpecialOfferValue;
            /** 最低折扣（10 分制），0 为不限 */
            private double PM_MinDisCountValue;
            /** 折扣（10 分制） */
            private double PD_Discount;
            /**
             * BaseDiscount is stored next to PD_Discount but apart from it; setting either one
             * leaves the other as it was.
             */
            private double BaseDiscount;
            /** 每件固定积分 */
            private double PM_FixedIntegralValue;
            /**
             * PM_StockPoliceValue is a double that nothing in this class compares with
             * Stock_Number, Now_Stock or PM_Repertory.
             */
            private double PM_StockPoliceValue;
            /**
             * PM_DeleteSign is an int defaulting to 0; the bean does not drop or hide rows based
             * on it.
             */
            private int PM_DeleteSign;
            private String SM_ID;
            private String SM_Name;
            /**
             * PM_Repertory, Now_Stock and Stock_Number are three separate doubles; each has its
             * own setter, and none is kept in step with the others.
             */
            private double PM_Repertory;
            private String SP_GID;
            private String SP_Message;
            /**
             * FildsId and FildsValue are stored as a pair of strings but are not checked to match;
             * either can be set alone.
             */
            private String FildsId;
            private String FildsValue;
            /**
             * Percent, EachMoney and ZHMoney are strings, not numbers, so any arithmetic needs
             * parsing first. Double.parseDouble throws NullPointerException on null and
             * NumberFormatException on text such as "abc", so whoever parses these must handle
             * both cases.
             */
            private String Percent;
            private String EachMoney;
            private String ZHMoney;
            /** 提成员工的名字 */
            private String EmployeeValue;
            /** "1" 为已选提成员工 */
            private String tcState;
            private double Now_Stock;
            /** 多规格商品组 */
            private String PM_GroupGID;
            /** 组内规格数，大于 1 为多规格 */
            private int GroupCount;
            /**
             * PM_ActiveType is an int defaulting to 0, and PM_ActiveDate and PM_ActiveTime are raw
             * strings that are never parsed here, so they keep whatever format the setter
             * received.
             */
            private int PM_ActiveType;
            private String PM_ActiveDate;
            private String PM_ActiveTime;
            /** 质保到期（非空时不可寄存） */
            private String SPD_DueTime;
            private String PM_CCTime;
            /** 有效天数 */
            private int PM_ExpireTime;
            /**
             * PM_ExpiryTimeUnit is a free string stored apart from the int PM_ExpireTime; nothing
             * here converts one using the other or checks that the unit is present.
             */
            private String PM_ExpiryTimeUnit;
            /**
             * PM_WRGID and PM_WRName sit beside WR_GID and WR_Name further down; the two pairs
             * have separate setters and are never copied into each other here.
             */
            private String PM_WRGID;
            private String PM_WRName;
            /** 库存（取件时为剩余数量） */
            private double Stock_Number;
            /** 购物车数量 */
            private double num;
            /** 小计 */
            private Double TotalMoney;
            /** 本行积分（dealIntegral 计算） */
            private double Integral;
            /** 手动改过价 */
            private boolean ModifyByHand;
            /** 列表里被选中的一行 */
            private boolean Selected;
            /** 赠送 */
            private boolean Give;
            /** 计次规则 */
            private String WR_GID;
            /**
             * WR_Name is set independently of WR_GID, so a row can carry a name without an id, or
             * an id without a name.
             */
            private String WR_Name;
            /** 套餐名（套餐商品时显示） */
            private String SG_Name;
            /** 套餐剩余次数 */
            private double MCA_HowMany;
            /** 规则剩余次数 */
            private double RegularResiduals;
            /** "1" 为已手动处理过折扣 */
            private String IsHandle;
            /**
             * CA_TotalNumber, CA_FetchedNumber and CA_SurplusNumber are set one by one and never
             * derived. With a total of 10 and 3 fetched, the bean keeps whatever surplus was last
             * set, not 7, unless a caller sets it to 10 − 3.
             */
            private double CA_TotalNumber;
            private double CA_FetchedNumber;
            private double CA_SurplusNumber;
            private String CA_Creator;
            /** 整单折扣 */
            private boolean zDzk;

            /**
             * Reads the zDzk flag, which defaults to false; the accessor names iszDzk and setzDzk
             * keep the lower-case z exactly as in the field name.
             */
            public boolean iszDzk() {
                return zDzk;
            }

            public void setzDzk(boolean zDzk) {
                this.zDzk = zDzk;
            }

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

            public String getPM_SimpleCode() {
                return PM_SimpleCode;
            }

            public void setPM_SimpleCode(String PM_SimpleCode) {
                this.PM_SimpleCode = PM_SimpleCode;
            }

            public String getPM_BigImg() {
                return PM_BigImg;
            }

            public void setPM_BigImg(String PM_BigImg) {
                this.PM_BigImg = PM_BigImg;
            }

            public String getPM_SmallImg() {
                return PM_SmallImg;
            }

            public void setPM_SmallImg(String PM_SmallImg) {
                this.PM_SmallImg = PM_SmallImg;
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
             * Returns the current stored price. setPM_UnitPrice overwrites it in place and keeps
             * no earlier value, while PM_OriginPrice is not touched, so the two can differ: for
             * example, 100 and 88 after changing only the unit price.
             */
            public double getPM_UnitPrice() {
                return PM_UnitPrice;
            }

            public void setPM_UnitPrice(double PM_UnitPrice) {
                this.PM_UnitPrice = PM_UnitPrice;
            }

            public double getPM_OriginPrice() {
                return PM_OriginPrice;
            }

            public void setPM_OriginPrice(double PM_OriginPrice) {
                this.PM_OriginPrice = PM_OriginPrice;
            }

            public double getPM_PurchasePrice() {
                return PM_PurchasePrice;
            }

            public void setPM_PurchasePrice(double PM_PurchasePrice) {
                this.PM_PurchasePrice = PM_PurchasePrice;
            }

            public double getPM_MemPrice() {
                return PM_MemPrice;
            }

            public void setPM_MemPrice(double PM_MemPrice) {
                this.PM_MemPrice = PM_MemPrice;
            }

            public int getPM_IsDiscount() {
                return PM_IsDiscount;
            }

            public void setPM_IsDiscount(int PM_IsDiscount) {
                this.PM_IsDiscount = PM_IsDiscount;
            }

            public int getPM_IsPoint() {
                return PM_IsPoint;
            }

            public void setPM_IsPoint(int PM_IsPoint) {
                this.PM_IsPoint = PM_IsPoint;
            }

            public int getPM_IsService() {
                return PM_IsService;
            }

            public void setPM_IsService(int PM_IsService) {
                this.PM_IsService = PM_IsService;
            }

            public String getPM_IsServiceName() {
                return PM_IsServiceName;
            }

            public void setPM_IsServiceName(String PM_IsServiceName) {
                this.PM_IsServiceName = PM_IsServiceName;
            }

            public String getPT_ID() {
                return PT_ID;
            }

            public void setPT_ID(String PT_ID) {
                this.PT_ID = PT_ID;
            }

            public String getPT_Name() {
                return PT_Name;
            }

            public void setPT_Name(String PT_Name) {
                this.PT_Name = PT_Name;
            }

            public String getPM_UpdateTime() {
                return PM_UpdateTime;
            }

            public void setPM_UpdateTime(String PM_UpdateTime) {
                this.PM_UpdateTime = PM_UpdateTime;
            }

            public String getPM_Remark() {
                return PM_Remark;
            }

            public void setPM_Remark(String PM_Remark) {
                this.PM_Remark = PM_Remark;
            }

            public String getPM_Creator() {
                return PM_Creator;
            }

            public void setPM_Creator(String PM_Creator) {
                this.PM_Creator = PM_Creator;
            }

            public String getPM_Detail() {
                return PM_Detail;
            }

            public void setPM_Detail(String PM_Detail) {
                this.PM_Detail = PM_Detail;
            }

            public String getPM_Description() {
                return PM_Description;
            }

            public void setPM_Description(String PM_Description) {
                this.PM_Description = PM_Description;
            }

            public String getPM_Brand() {
                return PM_Brand;
            }

            public void setPM_Brand(String PM_Brand) {
                this.PM_Brand = PM_Brand;
            }

            public String getCY_GID() {
                return CY_GID;
            }

            public void setCY_GID(String CY_GID) {
                this.CY_GID = CY_GID;
            }

            public int getPM_SynType() {
                return PM_SynType;
            }

            public void setPM_SynType(int PM_SynType) {
                this.PM_SynType = PM_SynType;
            }

            public double getPM_SpecialOfferMoney() {
                return PM_SpecialOfferMoney;
            }

            public void setPM_SpecialOfferMoney(double PM_SpecialOfferMoney) {
                this.PM_SpecialOfferMoney = PM_SpecialOfferMoney;
            }

            public double getPM_SpecialOfferValue() {
                return PM_SpecialOfferValue;
            }

            public void setPM_SpecialOfferValue(double PM_SpecialOfferValue) {
                this.PM_SpecialOfferValue = PM_SpecialOfferValue;
            }

            /**
             * An unset value reads 0, which under the rule on this field means no minimum, so a
             * row built without it imposes none.
             */
            public double getPM_MinDisCountValue() {
                return PM_MinDisCountValue;
            }

            public void setPM_MinDisCountValue(double PM_MinDisCountValue) {
                this.PM_MinDisCountValue = PM_MinDisCountValue;
            }

            /**
             * Returned exactly as stored, on the same scale as it was set; this class does no
             * conversion to a fraction.
             */
            public double getPD_Discount() {
                return PD_Discount;
            }

            public void setPD_Discount(double PD_Discount) {
                this.PD_Discount = PD_Discount;
            }

            public double getBaseDiscount() {
                return BaseDiscount;
            }

            public void setBaseDiscount(double BaseDiscount) {
                this.BaseDiscount = BaseDiscount;
            }

            public double getPM_FixedIntegralValue() {
                return PM_FixedIntegralValue;
            }

            public void setPM_FixedIntegralValue(double PM_FixedIntegralValue) {
                this.PM_FixedIntegralValue = PM_FixedIntegralValue;
            }

            public double getPM_StockPoliceValue() {
                return PM_StockPoliceValue;
            }

            public void setPM_StockPoliceValue(double PM_StockPoliceValue) {
                this.PM_StockPoliceValue = PM_StockPoliceValue;
            }

            public int getPM_DeleteSign() {
                return PM_DeleteSign;
            }

            public void setPM_DeleteSign(int PM_DeleteSign) {
                this.PM_DeleteSign = PM_DeleteSign;
            }

            public String getSM_ID() {
                return SM_ID;
            }

            public void setSM_ID(String SM_ID) {
                this.SM_ID = SM_ID;
            }

            public String getSM_Name() {
                return SM_Name;
            }

            public void setSM_Name(String SM_Name) {
                this.SM_Name = SM_Name;
            }

            public double getPM_Repertory() {
                return PM_Repertory;
            }

            public void setPM_Repertory(double PM_Repertory) {
                this.PM_Repertory = PM_Repertory;
            }

            public String getSP_GID() {
                return SP_GID;
            }

            public void setSP_GID(String SP_GID) {
                this.SP_GID = SP_GID;
            }

            public String getSP_Message() {
                return SP_Message;
            }

            public void setSP_Message(String SP_Message) {
                this.SP_Message = SP_Message;
            }

            public String getFildsId() {
                return FildsId;
            }

            public void setFildsId(String FildsId) {
                this.FildsId = FildsId;
            }

            public String getFildsValue() {
                return FildsValue;
            }

            public void setFildsValue(String FildsValue) {
                this.FildsValue = FildsValue;
            }

            public String getPercent() {
                return Percent;
            }

            public void setPercent(String Percent) {
                this.Percent = Percent;
            }

            public String getEachMoney() {
                return EachMoney;
            }

            public void setEachMoney(String EachMoney) {
                this.EachMoney = EachMoney;
            }

            public String getZHMoney() {
                return ZHMoney;
            }

            public void setZHMoney(String ZHMoney) {
                this.ZHMoney = ZHMoney;
            }

            public String getEmployeeValue() {
                return EmployeeValue;
            }

            public void setEmployeeValue(String EmployeeValue) {
                this.EmployeeValue = EmployeeValue;
            }

            /**
             * Stores the state as a string, so a test for "1" must compare text with equals; a
             * separate but equal string instance fails an == comparison.
             */
            public void setTcState(String tcState) {
                this.tcState = tcState;
            }

            public double getNow_Stock() {
                return Now_Stock;
            }

            public void setNow_Stock(double Now_Stock) {
                this.Now_Stock = Now_Stock;
            }

            public String getPM_GroupGID() {
                return PM_GroupGID;
            }

            public void setPM_GroupGID(String PM_GroupGID) {
                this.PM_GroupGID = PM_GroupGID;
            }

            /**
             * Defaults to 0, so a row whose count was never set is not multi-spec under the
             * greater-than-1 rule; only a value of 2 or more is.
             */
            public int getGroupCount() {
                return GroupCount;
            }

            public void setGroupCount(int GroupCount) {
                this.GroupCount = GroupCount;
            }

            public int getPM_ActiveType() {
                return PM_ActiveType;
            }

            public void setPM_ActiveType(int PM_ActiveType) {
                this.PM_ActiveType = PM_ActiveType;
            }

            public String getPM_ActiveDate() {
                return PM_ActiveDate;
            }

            public void setPM_ActiveDate(String PM_ActiveDate) {
                this.PM_ActiveDate = PM_ActiveDate;
            }

            public String getPM_ActiveTime() {
                return PM_ActiveTime;
            }

            public void setPM_ActiveTime(String PM_ActiveTime) {
                this.PM_ActiveTime = PM_ActiveTime;
            }

            public String getSPD_DueTime() {
                return SPD_DueTime;
            }

            public void setSPD_DueTime(String SPD_DueTime) {
                this.SPD_DueTime = SPD_DueTime;
            }

            /**
             * PM_CCTime is an unparsed string, like the other time fields; comparing it with
             * SPD_DueTime or PM_UpdateTime needs parsing outside this class.
             */
            public String getPM_CCTime() {
                return PM_CCTime;
            }

            public void setPM_CCTime(String PM_CCTime) {
                this.PM_CCTime = PM_CCTime;
            }

            public int getPM_ExpireTime() {
                return PM_ExpireTime;
            }

            public void setPM_ExpireTime(int PM_ExpireTime) {
                this.PM_ExpireTime = PM_ExpireTime;
            }

            public String getPM_ExpiryTimeUnit() {
                return PM_ExpiryTimeUnit;
            }

            public void setPM_ExpiryTimeUnit(String PM_ExpiryTimeUnit) {
                this.PM_ExpiryTimeUnit = PM_ExpiryTimeUnit;
            }

            public String getPM_WRGID() {
                return PM_WRGID;
            }

            public void setPM_WRGID(String PM_WRGID) {
                this.PM_WRGID = PM_WRGID;
            }

            public String getPM_WRName() {
                return PM_WRName;
            }

            public void setPM_WRName(String PM_WRName) {
                this.PM_WRName = PM_WRName;
            }

            public double getStock_Number() {
                return Stock_Number;
            }

            public void setStock_Number(double Stock_Number) {
                this.Stock_Number = Stock_Number;
            }

            /**
             * The quantity is a double, so fractional amounts such as 0.5 are possible, and a new
             * row has quantity 0 until setNum runs.
             */
            public double getNum() {
                return num;
            }

            public void setNum(double num) {
                this.num = num;
            }

            /**
             * Boxed Double, unlike the other amounts, so it is null when no subtotal was set. In
             * that case, assigning the result to a double or doing arithmetic with it throws
             * NullPointerException.
             */
            public Double getTotalMoney() {
                return TotalMoney;
            }

            public void setTotalMoney(Double TotalMoney) {
                this.TotalMoney = TotalMoney;
            }

            /**
             * Overwrites the stored points for this row. Nothing here recomputes them when num or
             * PM_FixedIntegralValue changes, so after either change the stored value stays as last
             * set until setIntegral runs again.
             */
            public void setIntegral(double Integral) {
                this.Integral = Integral;
            }

            /**
             * Defaults to false; setting it changes no price field and only records the flag for
             * callers to read.
             */
            public boolean isModifyByHand() {
                return ModifyByHand;
            }

            public void setModifyByHand(boolean ModifyByHand) {
                this.ModifyByHand = ModifyByHand;
            }

            /**
             * A per-row flag defaulting to false. Nothing in this class clears the flag on other
             * rows, so keeping only one row selected is up to the caller.
             */
            public boolean isSelected() {
                return Selected;
            }

            public void setSelected(boolean Selected) {
                this.Selected = Selected;
            }

            /**
             * Defaults to false; setting it leaves PM_UnitPrice and TotalMoney unchanged, so the
             * bean does not zero the price of a row flagged Give on its own.
             */
            public boolean isGive() {
                return Give;
            }

            public void setGive(boolean Give) {
                this.Give = Give;
            }

            public String getWR_GID() {
                return WR_GID;
            }

            public void setWR_GID(String WR_GID) {
                this.WR_GID = WR_GID;
            }

            public String getWR_Name() {
                return WR_Name;
            }

            public void setWR_Name(String WR_Name) {
                this.WR_Name = WR_Name;
            }

            public String getSG_Name() {
                return SG_Name;
            }

            public void setSG_Name(String SG_Name) {
                this.SG_Name = SG_Name;
            }

            /**
             * MCA_HowMany and RegularResiduals are separate doubles; neither is decreased here
             * when num changes, so each keeps the value last set.
             */
            public double getMCA_HowMany() {
                return MCA_HowMany;
            }

            public void setMCA_HowMany(double MCA_HowMany) {
                this.MCA_HowMany = MCA_HowMany;
            }

            public double getRegularResiduals() {
                return RegularResiduals;
            }

            public void setRegularResiduals(double RegularResiduals) {
                this.RegularResiduals = RegularResiduals;
            }

            /**
             * Null until set, so a test for "1" written as "1".equals(getIsHandle()) gives false
             * for a null value instead of throwing NullPointerException.
             */
            public String getIsHandle() {
                return IsHandle;
            }

            public void setIsHandle(String IsHandle) {
                this.IsHandle = IsHandle;
            }

            public double getCA_TotalNumber() {
                return CA_TotalNumber;
            }

            public void setCA_TotalNumber(double CA_TotalNumber) {
                this.CA_TotalNumber = CA_TotalNumber;
            }

            public double getCA_FetchedNumber() {
                return CA_FetchedNumber;
            }

            public void setCA_FetchedNumber(double CA_FetchedNumber) {
                this.CA_FetchedNumber = CA_FetchedNumber;
            }

            public double getCA_SurplusNumber() {
                return CA_SurplusNumber;
            }

            public void setCA_SurplusNumber(double CA_SurplusNumber) {
                this.CA_SurplusNumber = CA_SurplusNumber;
            }

            public String getCA_Creator() {
                return CA_Creator;
            }

            public void setCA_Creator(String CA_Creator) {
                this.CA_Creator = CA_Creator;
            }
        }

        /**
         * PageTotal and DataCount are ints that default to 0 and are stored exactly as given, not
         * derived from DataList. For example, a bean may hold 20 rows in DataList while DataCount
         * is 45 and PageTotal is 3.
         */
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

    /**
     * Replaces the reference without copying the DataBean, so later changes the caller makes to it
     * are visible here.
     */
    public void setData(DataBean data) {
        this.data = data;
    }
}
