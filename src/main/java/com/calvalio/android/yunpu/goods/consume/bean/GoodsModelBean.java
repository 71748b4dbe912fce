/*
 * Carries one attribute value of a product spec together with two UI flags. checked records the
 * user's pick and is flipped by NewShopRulesAdapter, which on a tap leaves only the tapped bean of
 * its group checked; enable has nothing beyond its accessors here.
 */
package com.calvalio.android.yunpu.goods.consume.bean;

import java.io.Serializable;
/**
 * 一个规格属性值：PM_Name 为属性名（如“颜色”），PM_Properties 为值（如“红”），PM_Type 为 0 的一行开始一组
 */
public class GoodsModelBean implements Serializable {
    private String GID;
    private String PM_Name;
    private String PM_Properties;
    /**
     * Per the class note, a 0 here marks the first value of a new group.
     */
    private int PM_Type;
    /** 已选 */
    private boolean checked;
    /** 当前商品组有此规格 */
    private boolean enable;

    public String getGID() {
        return GID;
    }

    public void setGID(String GID) {
        this.GID = GID;
    }

    public String getPM_Name() {
        return PM_Name;
    }

    public void setPM_Name(String PM_Name) {
        this.PM_Name = PM_Name;
    }

    public String getPM_Properties() {
        return PM_Properties;
    }

    public void setPM_Properties(String PM_Properties) {
        this.PM_Properties = PM_Properties;
    }

    public int getPM_Type() {
        return PM_Type;
    }

    public void setPM_Type(int PM_Type) {
        this.PM_Type = PM_Type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
