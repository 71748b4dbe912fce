/*
 * Holds one spec of a multi-spec product as plain strings, with no logic of its own. All numeric
 * values, such as price, stock, stock warning and special-price amount, are kept as text, so
 * callers must parse them and cope with null or non-numeric input. No field has a default, so each
 * getter returns null until its setter has been called. The class is Serializable, so a whole
 * instance can travel through Java serialization.
 */
package com.calvalio.android.yunpu.goods.consume.bean;

import java.io.Serializable;

/**
 * 多规格商品的一个规格：一组规格组合中每个规格值一项，组合的第一项同时存放该规格商品的编码、价格、库存等
 */
public class GoodsMOdelsBeans implements Serializable {

    /** 规格值，如“红” */
    private String PM_Properties;
    /** 图片 */
    private String Tupian;
    /** 编码 */
    private String Bianma;
    /** 售价 */
    private String Shoujia;
    /** 库存 */
    private String Kucun;
    /** 库存预警 */
    private String Kcyj;
    /** 进价 */
    private String Jinjia;
    /** 会员价 */
    private String Huiyuanjia;
    /** 特价金额 */
    private String Tejiaje;
    /** 特价折扣 */
    private String Tejiazk;
    /** 特价类型 */
    private String Tejialx;
    /** 状态 */
    private String Sta;
    /** 促销类型 */
    private String ProActiveType;

    /**
     * Every entry carries a spec value; per the class note, the code, price and stock fields below
     * are filled only on a combination's first entry.
     */
    public String getPM_Properties() {
        return PM_Properties;
    }

    public void setPM_Properties(String PM_Properties) {
        this.PM_Properties = PM_Properties;
    }

    public String getTupian() {
        return Tupian;
    }

    public void setTupian(String Tupian) {
        this.Tupian = Tupian;
    }

    public String getBianma() {
        return Bianma;
    }

    public void setBianma(String Bianma) {
        this.Bianma = Bianma;
    }

    /**
     * Price comes back as text, for example "12.50", not a number, so arithmetic must use a parsed
     * value rather than this string.
     */
    public String getShoujia() {
        return Shoujia;
    }

    public void setShoujia(String Shoujia) {
        this.Shoujia = Shoujia;
    }

    /**
     * Stock is text as well; compare it with the stock-warning value only after parsing both.
     */
    public String getKucun() {
        return Kucun;
    }

    public void setKucun(String Kucun) {
        this.Kucun = Kucun;
    }

    public String getKcyj() {
        return Kcyj;
    }

    public void setKcyj(String Kcyj) {
        this.Kcyj = Kcyj;
    }

    public String getJinjia() {
        return Jinjia;
    }

    public void setJinjia(String Jinjia) {
        this.Jinjia = Jinjia;
    }

    public String getHuiyuanjia() {
        return Huiyuanjia;
    }

    public void setHuiyuanjia(String Huiyuanjia) {
        this.Huiyuanjia = Huiyuanjia;
    }

    public String getTejiaje() {
        return Tejiaje;
    }

    public void setTejiaje(String Tejiaje) {
        this.Tejiaje = Tejiaje;
    }

    public String getTejiazk() {
        return Tejiazk;
    }

    public void setTejiazk(String Tejiazk) {
        this.Tejiazk = Tejiazk;
    }

    public String getTejialx() {
        return Tejialx;
    }

    public void setTejialx(String Tejialx) {
        this.Tejialx = Tejialx;
    }

    /**
     * Status and promotion type are returned exactly as stored, with no mapping to named states
     * here.
     */
    public String getSta() {
        return Sta;
    }

    public void setSta(String Sta) {
        this.Sta = Sta;
    }

    public String getProActiveType() {
        return ProActiveType;
    }

    public void setProActiveType(String ProActiveType) {
        this.ProActiveType = ProActiveType;
    }
}
