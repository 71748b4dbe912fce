/*
 * Holds one filter option, here a store: its GID, a display name and a checked flag that the page
 * toggles. It is a plain mutable bean with no logic of its own.
 */
package com.calvalio.android.yunpu.member.manager.bean;

/**
 * 筛选条件中的一项（此处存放一个门店）：GID、显示名称与是否选中
 */
public class ConditionBean {

    private String GID;
    private String name;
    private boolean checked;

    public String getGID() {
        return GID;
    }

    public void setGID(String GID) {
        this.GID = GID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
