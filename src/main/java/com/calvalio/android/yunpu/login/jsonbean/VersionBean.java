/*
 * Holds the server's reply about its latest version: a success flag, a message and a DataBean with
 * the version name, the integer version code and the package download address. No version
 * comparison happens here. Callers read getData(), which stays null if nothing set it, so they
 * must check it before reading the DataBean.
 */
package com.calvalio.android.yunpu.login.jsonbean;

/**
 * 服务器上的最新版本
 */
public class VersionBean {

    private boolean success;
    private String msg;
    private DataBean data;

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

    /**
     * VersionCode is an int, so a value that was never set reads as 0 rather than null. Version
     * and DownloadAddr are Strings and stay null until set.
     */
    public static class DataBean {
        /** 版本名，如 1.0.1 */
        private String Version;
        /** 版本号，与应用的 versionCode 比较 */
        private int VersionCode;
        /** 安装包下载地址 */
        private String DownloadAddr;

        public String getVersion() {
            return Version;
        }

        public void setVersion(String Version) {
            this.Version = Version;
        }

        public int getVersionCode() {
            return VersionCode;
        }

        public void setVersionCode(int VersionCode) {
            this.VersionCode = VersionCode;
        }

        public String getDownloadAddr() {
            return DownloadAddr;
        }

        public void setDownloadAddr(String DownloadAddr) {
            this.DownloadAddr = DownloadAddr;
        }
    }
}
