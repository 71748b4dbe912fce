/*
 * Response for SMS template switches: a list of entries, each pairing an ST_Code with an ST_State
 * string. Both values are strings and are compared as text, for example ST_State equal to "1".
 * Finding one switch means scanning the list for its code.
 */
package com.calvalio.android.yunpu.sms.jsonbean;

import java.io.Serializable;
import java.util.List;
/**
 * 短信模板开关（SMS_LIST）
 */
public class SmsSwitch implements Serializable {
    private boolean success;
    private String msg;
    private List<DataBean> data;

    /**
     * 一个短信开关，如 "026" 商品寄存/取件
     */
    public static class DataBean implements Serializable {
        /**
         * Compared as text with leading zeros kept, so "026" and "26" are different codes.
         */
        private String ST_Code;
        /** "1" 为开启 */
        private String ST_State;

        public String getST_Code() {
            return ST_Code;
        }

        public void setST_Code(String ST_Code) {
            this.ST_Code = ST_Code;
        }

        public String getST_State() {
            return ST_State;
        }

        public void setST_State(String ST_State) {
            this.ST_State = ST_State;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
