/*
 * Receives HttpHelper.post results. onSuccess gets the raw response text and a shared Gson to
 * parse it, and onFailure gets a readable message. mAPI only prefixes error log lines.
 */
package com.calvalio.android.yunpu.http;

import com.google.gson.Gson;

/**
 * 网络请求回调：成功时拿到整段返回的 json，失败时拿到服务器或网络给出的提示
 */
public abstract class CallBack {

    /**
     * 接口名称，用于日志
     */
    private String mAPI;

    public String getmAPI() {
        return mAPI;
    }

    public void setmAPI(String mAPI) {
        this.mAPI = mAPI;
    }

    public abstract void onSuccess(String data, Gson gson);

    public abstract void onFailure(String msg);
}
