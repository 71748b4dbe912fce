/*
 * Holds one spec product as a plain Serializable bean: every field is private and is read and
 * written only through a matching getter and setter, with no validation, conversion or derived
 * values. Field names keep their exact spelling, case and underscores, and the accessor names
 * repeat them. String fields start as null, and int and double fields start at 0 until a setter
 * runs, so an unset number cannot be told apart from a real 0. No serialVersionUID is declared, so
 * the runtime computes one from the class shape, and any change to the fields alters it.
 */
package com.calvalio.android.yunpu.goods.consume.bean;

import java.io.Serializable;
/**
 * 多规格商品组里的一个规格商品；PM_Modle 为各属性值以 “|” 连接
 */
public class ShopEntity implements Serializable {
    /**
     * Identifier strings come first; none of them is checked for null, empty or format when set.
     */
    private String GID;
    private String PM_Code;
    private String PM_Name;
    private String PM_SimpleCode;
    private String PM_Modle;
    private String PM_Metering;
    private String PM_BigImg;
    private String PM_SmallImg;
    private String PM_Description;
    private String PM_Brand;
    private String PT_ID;
    private String PT_Name;
    private String SM_ID;
    private String SP_GID;
    private String PM_GroupGID;
    /**
     * Int flags; the setters accept any int, so only callers decide which values are meaningful.
     */
    private int PM_IsService;
    private int PM_IsDiscount;
    private int PM_IsPoint;
    /**
     * Price and value fields are doubles; no rounding is applied on set or get, so a value stored
     * as 0.1 + 0.2 comes back as 0.30000000000000004.
     */
    private double PM_UnitPrice;
    private double PM_PurchasePrice;
    private double PM_MemPrice;
    private double PM_SpecialOfferMoney;
    private double PM_SpecialOfferValue;
    private double PM_MinDisCountValue;
    private double PM_FixedIntegralValue;
    private double PM_Repertory;
    /** 库存 */
    private double Stock_Number;
    /** 质保到期（非空时不可寄存） */
    private String SPD_DueTime;
    /**
     * The activity type is an int defaulting to 0, while the date and time are kept as raw strings
     * with no parsing here, so their format is whatever the setter received.
     */
    private int PM_ActiveType;
    private String PM_ActiveDate;
    private String PM_ActiveTime;

    public String getGID() {
        return GID;
    }

    public void setGID(String GID) {
        this.GID = GID;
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

    /**
     * Returns the stored string whole, without splitting: for "红|L" the getter gives "红|L".
     * Splitting is left to the caller, and String.split treats "|" as a regex metacharacter, so it
     * needs "\\|" to split on the bar.
     */
    public String getPM_Modle() {
        return PM_Modle;
    }

    /**
     * Stores the string as given; nothing here checks that it contains "|" or that its parts match
     * any attribute list, and a single-attribute spec is simply a string without a separator.
     */
    public void setPM_Modle(String PM_Modle) {
        this.PM_Modle = PM_Modle;
    }

    public String getPM_Metering() {
        return PM_Metering;
    }

    public void setPM_Metering(String PM_Metering) {
        this.PM_Metering = PM_Metering;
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

    public String getSM_ID() {
        return SM_ID;
    }

    public void setSM_ID(String SM_ID) {
        this.SM_ID = SM_ID;
    }

    public String getSP_GID() {
        return SP_GID;
    }

    public void setSP_GID(String SP_GID) {
        this.SP_GID = SP_GID;
    }

    public String getPM_GroupGID() {
        return PM_GroupGID;
    }

    public void setPM_GroupGID(String PM_GroupGID) {
        this.PM_GroupGID = PM_GroupGID;
    }

    public int getPM_IsService() {
        return PM_IsService;
    }

    public void setPM_IsService(int PM_IsService) {
        this.PM_IsService = PM_IsService;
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

    public double getPM_UnitPrice() {
        return PM_UnitPrice;
    }

    public void setPM_UnitPrice(double PM_UnitPrice) {
        this.PM_UnitPrice = PM_UnitPrice;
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

    public double getPM_MinDisCountValue() {
        return PM_MinDisCountValue;
    }

    public void setPM_MinDisCountValue(double PM_MinDisCountValue) {
        this.PM_MinDisCountValue = PM_MinDisCountValue;
    }

    public double getPM_FixedIntegralValue() {
        return PM_FixedIntegralValue;
    }

    public void setPM_FixedIntegralValue(double PM_FixedIntegralValue) {
        this.PM_FixedIntegralValue = PM_FixedIntegralValue;
    }

    public double getPM_Repertory() {
        return PM_Repertory;
    }

    public void setPM_Repertory(double PM_Repertory) {
        this.PM_Repertory = PM_Repertory;
    }

    /**
     * Returns the double as stored; fractional quantities such as 1.5 survive, and a bean whose
     * stock was never set reports 0.0, the same as an empty stock.
     */
    public double getStock_Number() {
        return Stock_Number;
    }

    public void setStock_Number(double Stock_Number) {
        this.Stock_Number = Stock_Number;
    }

    /**
     * Returns null when the value was never set; the string is not parsed here, so any date
     * comparison needs parsing by the caller.
     */
    public String getSPD_DueTime() {
        return SPD_DueTime;
    }

    public void setSPD_DueTime(String SPD_DueTime) {
        this.SPD_DueTime = SPD_DueTime;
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
}
