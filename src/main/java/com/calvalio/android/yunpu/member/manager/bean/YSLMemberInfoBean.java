/*
 * Response wrapper for the member detail page. It holds a success flag, a message, and a data
 * object with a list of member rows. Each row has GID, VCH_Card, VIP_Name, VIP_CellPhone and
 * VG_Name. Every level is Serializable, so the whole tree can be passed between pages, and the
 * classes have only getters and setters.
 */
package com.calvalio.android.yunpu.member.manager.bean;

import java.io.Serializable;
import java.util.List;
/**
 * 会员详情页用的会员资料
 */
public class YSLMemberInfoBean implements Serializable {
    /**
     * Set from the response; when it is false, data may be absent and msg carries the reason.
     */
    private boolean success;
    private String msg;
    private DataBean data;

    /**
     * 一页会员
     */
    public static class DataBean implements Serializable {
        /**
         * The name keeps the capital D of the JSON key; with Gson's default field naming, renaming
         * the field would leave the list null after parsing.
         */
        private List<DataListBean> DataList;

        /**
         * 会员资料
         */
        public static class DataListBean implements Serializable {
            /**
             * Field names such as VCH_Card match the response keys one for one, so they must not
             * be renamed or reformatted without changing how the JSON is parsed.
             */
            private String GID;
            private String VCH_Card;
            private String VIP_Name;
            private String VIP_CellPhone;
            private String VG_Name;

            public String getGID() {
                return GID;
            }

            public void setGID(String GID) {
                this.GID = GID;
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

            public String getVIP_CellPhone() {
                return VIP_CellPhone;
            }

            public void setVIP_CellPhone(String VIP_CellPhone) {
                this.VIP_CellPhone = VIP_CellPhone;
            }

            public String getVG_Name() {
                return VG_Name;
            }

            public void setVG_Name(String VG_Name) {
                this.VG_Name = VG_Name;
            }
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

    public void setData(DataBean data) {
        this.data = data;
    }
}
