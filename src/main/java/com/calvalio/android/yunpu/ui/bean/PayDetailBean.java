/*
 * Describes one payment option: a title, an image resource id and a default-checked flag, all
 * given to the constructor, plus a current checked state and an entered amount that are changed
 * through setters.
 */
package com.calvalio.android.yunpu.ui.bean;

/**
 * 一种支付方式：名称、图标、是否默认选中，以及选中后输入的金额
 */
public class PayDetailBean {
    private String title;
    /** 图标资源 */
    private int image;
    /** 默认选中 */
    private boolean defaultChecked;
    /** 已选中 */
    private boolean check;
    /** 支付金额 */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * check starts false and content null until their setters are called. defaultChecked does not
     * set check; the two stay independent unless a caller copies one into the other.
     */
    public PayDetailBean(String title, int image, boolean defaultChecked) {
        this.title = title;
        this.image = image;
        this.defaultChecked = defaultChecked;
    }
}
