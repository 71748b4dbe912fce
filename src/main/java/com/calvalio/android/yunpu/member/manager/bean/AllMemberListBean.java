/*
 * Holds one page of a member-list reply. The success flag and message wrap a DataBean that carries
 * the page count, the total record count and this page's members as DataListBean items. Each
 * member item bundles identity and contact fields, card state, member-grade switches, account
 * figures and a list of MEInfo goods-storage records. There is no logic: every getter returns its
 * field and every setter assigns its argument unchecked, so nulls, zeros and negative numbers pass
 * straight through.
 */
package com.calvalio.android.yunpu.member.manager.bean;

import java.io.Serializable;
import java.util.List;
/**
 * 会员列表
 */
public class AllMemberListBean implements Serializable {
    /**
     * Reads false when never set, so an unfilled reply looks like a failure.
     */
    private boolean success;
    private String msg;
    /**
     * Null until set; callers must check it before reading the page.
     */
    private DataBean data;

    /**
     * 一页会员
     */
    public static class DataBean implements Serializable {
        /**
         * DataBean is a static nested class, so it holds no reference to the outer reply.
         * PageTotal and DataCount are ints that read 0 when unset, and neither is checked against
         * the size of DataList.
         */
        private int PageTotal;
        private int DataCount;
        /**
         * May be null or empty; its size is independent of PageTotal and DataCount.
         */
        private List<DataListBean> DataList;

        /**
         * 列表里的一个会员（选会员页返回的 "VIP" 也是它）
         */
        public static class DataListBean implements Serializable {
            /**
             * DataListBean is static nested, so a member item holds no reference back to its page
             * and can be kept or serialized on its own. Serialization still depends on every field
             * it holds, including the Object fields below.
             */
            private String GID;
            private String VIP_Card;
            private String VCH_Card;
            private String VIP_Name;
            /**
             * Kept as the int code the server sends; an absent value reads 0, the same as a sent
             * 0.
             */
            private int VIP_Sex;
            private String VIP_HeadImg;
            private String VIP_CellPhone;
            private String VIP_FixedPhone;
            private String VIP_ICCard;
            private String VIP_Email;
            /**
             * Date and time values such as VIP_Birthday, VCH_CreateTime, VIP_Overdue, the two stop
             * times and MIA_OverTime are kept as plain Strings. Nothing here parses or validates
             * them, so their format is whatever was set.
             */
            private String VIP_Birthday;
            private int VIP_IsLunarCalendar;
            private String VIP_Addr;
            private String VIP_Remark;
            private int VIP_RegSource;
            private String VCH_CreateTime;
            /**
             * Money and quantity fields in this class are doubles, so sums of them can carry
             * binary rounding error; round them before comparing or showing them.
             */
            private double VCH_Fee;
            private String VIP_Creator;
            private String VIP_Referee;
            private String VIP_FaceNumber;
            private String VIP_Label;
            private String VIP_NumberPlate;
            private String VIP_OpenID;
            /**
             * The int flags VIP_IsForver, VIP_State and the VG_Is* group read 0 when never set,
             * which cannot be told apart from a 0 the server sent.
             */
            private int VIP_IsForver;
            private String VIP_Overdue;
            private int VIP_State;
            private String VIP_StopStartTime;
            private String VIP_StopEndTime;
            private String VIP_OverStt;
            private String EM_ID;
            private String EM_Name;
            private String SM_Name;
            private String VG_GID;
            private String VG_Name;
            /**
             * The five VG_Is* switches are independent ints; nothing here keeps them consistent
             * with each other.
             */
            private int VG_IsAccount;
            private int VG_IsIntegral;
            private int VG_IsDiscount;
            private int VG_IsCount;
            private int VG_IsTime;
            private double VG_OilIntegral;
            private double VG_OilIntegralUnit;
            /**
             * Three doubles that read 0.0 when unset; nothing here relates them to each other.
             */
            private double DS_Value;
            private double VS_Value;
            private double RS_Value;
            /**
             * Typed Object, so their structure is not fixed here. A caller must know the runtime
             * type to cast or convert, and for the member to serialize, whatever these fields hold
             * must be Serializable too.
             */
            private Object VGInfo;
            private Object CustomeFieldList;
            private Object CouponsList;
            private Object MCA_HowManyDetail;
            /**
             * Account figures as doubles, 0.0 when absent. No relation between them is enforced
             * here.
             */
            private double MA_AvailableBalance;
            private double MA_AggregateAmount;
            private double MA_AggregateStoredValue;
            private double MA_AvailableIntegral;
            private double MA_HowMany;
            private double MCA_HowMany;
            private double MCA_TotalCharge;
            /**
             * A count held as a double, so a whole count such as 3 reads 3.0 and needs converting
             * before integer display.
             */
            private double MIA_SurplusTimes;
            private String MIA_OverTime;
            /**
             * Stays null if never set; no empty list is substituted.
             */
            private List<MEInfo> MA_List;

            /**
             * 会员的一条商品寄存记录：一种商品存了多少、取了多少、还剩多少
             */
            public static class MEInfo implements Serializable {
                /** 寄存记录 */
                private String GID;
                /**
                 * The PM_ fields describe the stored goods rather than the record, which has its
                 * own GID, separate from the member's GID. MEInfo is static nested, so a record
                 * holds no reference to its member.
                 */
                private String PM_GID;
                private String PM_Code;
                private String PM_Name;
                private String PM_BigImg;
                private String PM_Modle;
                private String PM_Metering;
                /**
                 * Unit price as a double, 0.0 when unset; no total value is computed from it here.
                 */
                private double PM_UnitPrice;
                /** 累计寄存 */
                private double CA_TotalNumber;
                /** 已取 */
                private double CA_FetchedNumber;
                /** 剩余 */
                private double CA_SurplusNumber;
                private String CA_Creator;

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

                /**
                 * Returns the stored surplus exactly as set. It is not computed from the total and
                 * fetched counts, so with 10 stored and 4 fetched this gives 6 only if 6 was set.
                 */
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

            public int getVIP_Sex() {
                return VIP_Sex;
            }

            public void setVIP_Sex(int VIP_Sex) {
                this.VIP_Sex = VIP_Sex;
            }

            public String getVIP_HeadImg() {
                return VIP_HeadImg;
            }

            public void setVIP_HeadImg(String VIP_HeadImg) {
                this.VIP_HeadImg = VIP_HeadImg;
            }

            public String getVIP_CellPhone() {
                return VIP_CellPhone;
            }

            public void setVIP_CellPhone(String VIP_CellPhone) {
                this.VIP_CellPhone = VIP_CellPhone;
            }

            public String getVIP_FixedPhone() {
                return VIP_FixedPhone;
            }

            public void setVIP_FixedPhone(String VIP_FixedPhone) {
                this.VIP_FixedPhone = VIP_FixedPhone;
            }

            public String getVIP_ICCard() {
                return VIP_ICCard;
            }

            public void setVIP_ICCard(String VIP_ICCard) {
                this.VIP_ICCard = VIP_ICCard;
            }

            public String getVIP_Email() {
                return VIP_Email;
            }

            public void setVIP_Email(String VIP_Email) {
                this.VIP_Email = VIP_Email;
            }

            public String getVIP_Birthday() {
                return VIP_Birthday;
            }

            public void setVIP_Birthday(String VIP_Birthday) {
                this.VIP_Birthday = VIP_Birthday;
            }

            public int getVIP_IsLunarCalendar() {
                return VIP_IsLunarCalendar;
            }

            public void setVIP_IsLunarCalendar(int VIP_IsLunarCalendar) {
                this.VIP_IsLunarCalendar = VIP_IsLunarCalendar;
            }

            public String getVIP_Addr() {
                return VIP_Addr;
            }

            public void setVIP_Addr(String VIP_Addr) {
                this.VIP_Addr = VIP_Addr;
            }

            public String getVIP_Remark() {
                return VIP_Remark;
            }

            public void setVIP_Remark(String VIP_Remark) {
                this.VIP_Remark = VIP_Remark;
            }

            public int getVIP_RegSource() {
                return VIP_RegSource;
            }

            public void setVIP_RegSource(int VIP_RegSource) {
                this.VIP_RegSource = VIP_RegSource;
            }

            public String getVCH_CreateTime() {
                return VCH_CreateTime;
            }

            public void setVCH_CreateTime(String VCH_CreateTime) {
                this.VCH_CreateTime = VCH_CreateTime;
            }

            public double getVCH_Fee() {
                return VCH_Fee;
            }

            public void setVCH_Fee(double VCH_Fee) {
                this.VCH_Fee = VCH_Fee;
            }

            public String getVIP_Creator() {
                return VIP_Creator;
            }

            public void setVIP_Creator(String VIP_Creator) {
                this.VIP_Creator = VIP_Creator;
            }

            public String getVIP_Referee() {
                return VIP_Referee;
            }

            public void setVIP_Referee(String VIP_Referee) {
                this.VIP_Referee = VIP_Referee;
            }

            public String getVIP_FaceNumber() {
                return VIP_FaceNumber;
            }

            public void setVIP_FaceNumber(String VIP_FaceNumber) {
                this.VIP_FaceNumber = VIP_FaceNumber;
            }

            public String getVIP_Label() {
                return VIP_Label;
            }

            public void setVIP_Label(String VIP_Label) {
                this.VIP_Label = VIP_Label;
            }

            public String getVIP_NumberPlate() {
                return VIP_NumberPlate;
            }

            public void setVIP_NumberPlate(String VIP_NumberPlate) {
                this.VIP_NumberPlate = VIP_NumberPlate;
            }

            public String getVIP_OpenID() {
                return VIP_OpenID;
            }

            public void setVIP_OpenID(String VIP_OpenID) {
                this.VIP_OpenID = VIP_OpenID;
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

            public String getEM_ID() {
                return EM_ID;
            }

            public void setEM_ID(String EM_ID) {
                this.EM_ID = EM_ID;
            }

            public String getEM_Name() {
                return EM_Name;
            }

            public void setEM_Name(String EM_Name) {
                this.EM_Name = EM_Name;
            }

            public String getSM_Name() {
                return SM_Name;
            }

            public void setSM_Name(String SM_Name) {
                this.SM_Name = SM_Name;
            }

            public String getVG_GID() {
                return VG_GID;
            }

            public void setVG_GID(String VG_GID) {
                this.VG_GID = VG_GID;
            }

            public String getVG_Name() {
                return VG_Name;
            }

            public void setVG_Name(String VG_Name) {
                this.VG_Name = VG_Name;
            }

            public int getVG_IsAccount() {
                return VG_IsAccount;
            }

            public void setVG_IsAccount(int VG_IsAccount) {
                this.VG_IsAccount = VG_IsAccount;
            }

            public int getVG_IsIntegral() {
                return VG_IsIntegral;
            }

            public void setVG_IsIntegral(int VG_IsIntegral) {
                this.VG_IsIntegral = VG_IsIntegral;
            }

            public int getVG_IsDiscount() {
                return VG_IsDiscount;
            }

            public void setVG_IsDiscount(int VG_IsDiscount) {
                this.VG_IsDiscount = VG_IsDiscount;
            }

            public int getVG_IsCount() {
                return VG_IsCount;
            }

            public void setVG_IsCount(int VG_IsCount) {
                this.VG_IsCount = VG_IsCount;
            }

            public int getVG_IsTime() {
                return VG_IsTime;
            }

            public void setVG_IsTime(int VG_IsTime) {
                this.VG_IsTime = VG_IsTime;
            }

            public double getVG_OilIntegral() {
                return VG_OilIntegral;
            }

            public void setVG_OilIntegral(double VG_OilIntegral) {
                this.VG_OilIntegral = VG_OilIntegral;
            }

            public double getVG_OilIntegralUnit() {
                return VG_OilIntegralUnit;
            }

            public void setVG_OilIntegralUnit(double VG_OilIntegralUnit) {
                this.VG_OilIntegralUnit = VG_OilIntegralUnit;
            }

            public double getDS_Value() {
                return DS_Value;
            }

            public void setDS_Value(double DS_Value) {
                this.DS_Value = DS_Value;
            }

            public double getVS_Value() {
                return VS_Value;
            }

            public void setVS_Value(double VS_Value) {
                this.VS_Value = VS_Value;
            }

            public double getRS_Value() {
                return RS_Value;
            }

            public void setRS_Value(double RS_Value) {
                this.RS_Value = RS_Value;
            }

            /**
             * Returns the raw Object; the caller must know its runtime type to use it.
             */
            public Object getVGInfo() {
                return VGInfo;
            }

            public void setVGInfo(Object VGInfo) {
                this.VGInfo = VGInfo;
            }

            public Object getCustomeFieldList() {
                return CustomeFieldList;
            }

            public void setCustomeFieldList(Object CustomeFieldList) {
                this.CustomeFieldList = CustomeFieldList;
            }

            public Object getCouponsList() {
                return CouponsList;
            }

            public void setCouponsList(Object CouponsList) {
                this.CouponsList = CouponsList;
            }

            public Object getMCA_HowManyDetail() {
                return MCA_HowManyDetail;
            }

            public void setMCA_HowManyDetail(Object MCA_HowManyDetail) {
                this.MCA_HowManyDetail = MCA_HowManyDetail;
            }

            public double getMA_AvailableBalance() {
                return MA_AvailableBalance;
            }

            public void setMA_AvailableBalance(double MA_AvailableBalance) {
                this.MA_AvailableBalance = MA_AvailableBalance;
            }

            public double getMA_AggregateAmount() {
                return MA_AggregateAmount;
            }

            public void setMA_AggregateAmount(double MA_AggregateAmount) {
                this.MA_AggregateAmount = MA_AggregateAmount;
            }

            public double getMA_AggregateStoredValue() {
                return MA_AggregateStoredValue;
            }

            public void setMA_AggregateStoredValue(double MA_AggregateStoredValue) {
                this.MA_AggregateStoredValue = MA_AggregateStoredValue;
            }

            public double getMA_AvailableIntegral() {
                return MA_AvailableIntegral;
            }

            public void setMA_AvailableIntegral(double MA_AvailableIntegral) {
                this.MA_AvailableIntegral = MA_AvailableIntegral;
            }

            public double getMA_HowMany() {
                return MA_HowMany;
            }

            public void setMA_HowMany(double MA_HowMany) {
                this.MA_HowMany = MA_HowMany;
            }

            public double getMCA_HowMany() {
                return MCA_HowMany;
            }

            public void setMCA_HowMany(double MCA_HowMany) {
                this.MCA_HowMany = MCA_HowMany;
            }

            public double getMCA_TotalCharge() {
                return MCA_TotalCharge;
            }

            public void setMCA_TotalCharge(double MCA_TotalCharge) {
                this.MCA_TotalCharge = MCA_TotalCharge;
            }

            public double getMIA_SurplusTimes() {
                return MIA_SurplusTimes;
            }

            public void setMIA_SurplusTimes(double MIA_SurplusTimes) {
                this.MIA_SurplusTimes = MIA_SurplusTimes;
            }

            public String getMIA_OverTime() {
                return MIA_OverTime;
            }

            public void setMIA_OverTime(String MIA_OverTime) {
                this.MIA_OverTime = MIA_OverTime;
            }

            /**
             * Returns the list itself, not a copy, so edits made through it change this member's
             * records.
             */
            public List<MEInfo> getMA_List() {
                return MA_List;
            }

            /**
             * Passing null makes getMA_List return null; the old list is dropped, not merged.
             */
            public void setMA_List(List<MEInfo> MA_List) {
                this.MA_List = MA_List;
            }
        }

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

        /**
         * Returns the live list, not a copy; adding or removing items through it changes this page
         * object.
         */
        public List<DataListBean> getDataList() {
            return DataList;
        }

        /**
         * Replaces the list reference; it does not merge with the items already held.
         */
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

    /**
     * May return null when data was never set; check isSuccess and null before reading the page.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
