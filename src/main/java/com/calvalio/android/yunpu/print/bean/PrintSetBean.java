/*
 * Response for a store's print settings: a success flag, a message and a data object with
 * PS_IsEnabled and PS_Title. HttpGetPrintContents caches that data object under "printset". It
 * prints PS_Title as the receipt's first line when the title is not empty.
 */
package com.calvalio.android.yunpu.print.bean;

import java.io.Serializable;
/**
 * 门店打印设置（PRINTSET）
 */
public class PrintSetBean implements Serializable {
    private boolean success;
    private String msg;
    /**
     * May be null; the receipt is then printed without the title line.
     */
    private DataBean data;

    /**
     * 打印设置
     */
    public static class DataBean implements Serializable {
        /** 1 为默认打印小票 */
        private int PS_IsEnabled;
        /** 小票抬头（店名） */
        private String PS_Title;

        public int getPS_IsEnabled() {
            return PS_IsEnabled;
        }

        public void setPS_IsEnabled(int PS_IsEnabled) {
            this.PS_IsEnabled = PS_IsEnabled;
        }

        public String getPS_Title() {
            return PS_Title;
        }

        public void setPS_Title(String PS_Title) {
            this.PS_Title = PS_Title;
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

    public void setData(DataBean data) {
        this.data = data;
    }
}
