package com.calvalio.android.yunpu.login.activity;

/**
 * 下载进度回调（在下载线程中调用）
 */
public interface OnProgressListener {

    /**
     * 下载进度，0 到 100
     */
    void onProgress(int progress);

    /**
     * 下载完成
     */
    void onDes();
}
