/*
 * Response for the goods-category list: a flat list of categories, each with GID, PT_Name,
 * PT_Parent and a checked flag used only by the page. The tree exists only by reference: a row's
 * PT_Parent holds the GID of another row. WareHousingPresenter builds the two-level grouping from
 * that.
 */
package com.calvalio.android.yunpu.mvp.model;

import java.io.Serializable;
import java.util.List;
/**
 * 商品分类（GOODS_TYPE_LIST）：PT_Parent 为空的是大类，其余挂在 PT_Parent 所指的大类下
 */
public class GoodsType implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Flat and in server order; parents and children may appear in any order within it.
     */
    private List<DataBean> data;

    /**
     * 一个分类
     */
    public static class DataBean implements Serializable {
        /**
         * DataBean keeps Object's equals and hashCode, so where WareHousingPresenter uses it as a
         * map key, each instance is matched by identity, not by GID.
         */
        private String GID;
        private String PT_Name;
        /** 上级分类 GID，大类为空 */
        private String PT_Parent;
        /** 页面上选中 */
        private boolean checked;

        public String getGID() {
            return GID;
        }

        public void setGID(String GID) {
            this.GID = GID;
        }

        public String getPT_Name() {
            return PT_Name;
        }

        public void setPT_Name(String PT_Name) {
            this.PT_Name = PT_Name;
        }

        public String getPT_Parent() {
            return PT_Parent;
        }

        public void setPT_Parent(String PT_Parent) {
            this.PT_Parent = PT_Parent;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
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
