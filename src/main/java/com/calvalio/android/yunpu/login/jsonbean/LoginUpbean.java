/*
 * Login reply whose data holds the user, shop ids, session token, and two permission lists. Each
 * entry in those lists carries only a name. Every nested class implements Serializable, so
 * serializing the top object also writes the data, the lists and their elements.
 */
package com.calvalio.android.yunpu.login.jsonbean;

import java.io.Serializable;
import java.util.List;

/**
 * 登录返回：当前用户与其权限
 */
public class LoginUpbean implements Serializable {

    private boolean success;
    private String msg;
    private DataBean data;

    /**
     * HttpHelper already routes replies with success false to onFailure, so whenever this bean
     * reaches the login success path, the flag is true.
     */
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

    public static class DataBean implements Serializable {
        private String GID;
        private String UM_Acount;
        private String UM_Name;
        private String UM_ChatHead;
        /** 1 为管理员，拥有全部权限 */
        private int UM_IsAmin;
        /**
         * Saved at login under the "StoreGid" preference key.
         */
        private String ShopID;
        private String SM_GID;
        /**
         * Copied into MyApplication.USER_TOKEN after login, then sent by HttpHelper as the
         * user-token header on every post.
         */
        private String UserToken;
        /**
         * Starts null and stays null unless a setter or parser fills it, so readers should allow
         * for a missing list. A permission is identified by the MM_Name string of an entry.
         */
        private List<AuthorityListBean> AuthorityList;
        private List<MenuInfoListBean> MenuInfoList;

        public String getGID() {
            return GID;
        }

        public void setGID(String GID) {
            this.GID = GID;
        }

        public String getUM_Acount() {
            return UM_Acount;
        }

        public void setUM_Acount(String UM_Acount) {
            this.UM_Acount = UM_Acount;
        }

        public String getUM_Name() {
            return UM_Name;
        }

        public void setUM_Name(String UM_Name) {
            this.UM_Name = UM_Name;
        }

        public String getUM_ChatHead() {
            return UM_ChatHead;
        }

        public void setUM_ChatHead(String UM_ChatHead) {
            this.UM_ChatHead = UM_ChatHead;
        }

        public int getUM_IsAmin() {
            return UM_IsAmin;
        }

        public void setUM_IsAmin(int UM_IsAmin) {
            this.UM_IsAmin = UM_IsAmin;
        }

        public String getShopID() {
            return ShopID;
        }

        public void setShopID(String ShopID) {
            this.ShopID = ShopID;
        }

        public String getSM_GID() {
            return SM_GID;
        }

        public void setSM_GID(String SM_GID) {
            this.SM_GID = SM_GID;
        }

        public String getUserToken() {
            return UserToken;
        }

        public void setUserToken(String UserToken) {
            this.UserToken = UserToken;
        }

        public List<AuthorityListBean> getAuthorityList() {
            return AuthorityList;
        }

        public void setAuthorityList(List<AuthorityListBean> AuthorityList) {
            this.AuthorityList = AuthorityList;
        }

        public List<MenuInfoListBean> getMenuInfoList() {
            return MenuInfoList;
        }

        public void setMenuInfoList(List<MenuInfoListBean> MenuInfoList) {
            this.MenuInfoList = MenuInfoList;
        }

        /**
         * 功能权限（如“赠送”“隐藏手机号”）
         */
        public static class AuthorityListBean implements Serializable {
            private String MM_Name;

            public String getMM_Name() {
                return MM_Name;
            }

            public void setMM_Name(String MM_Name) {
                this.MM_Name = MM_Name;
            }
        }

        /**
         * 菜单权限
         */
        public static class MenuInfoListBean implements Serializable {
            private String MM_Name;

            public String getMM_Name() {
                return MM_Name;
            }

            public void setMM_Name(String MM_Name) {
                this.MM_Name = MM_Name;
            }
        }
    }
}
