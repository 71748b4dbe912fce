package com.calvalio.android.yunpu.http;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.yslutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 统一的 POST 请求：会话 cookie 持久保存，返回的 {success, code, msg, data} 中 success 为 false 时走 onFailure(msg)
 */
public class HttpHelper {

    private static AsyncHttpClient mClient;
    /** 客户端所属的应用，应用重建后 cookie 存储随之重建 */
    private static Context mClientContext;
    private static final Gson mGson = new Gson();

    public static AsyncHttpClient getmClient() {
        if (mClient == null || mClientContext != MyApplication.getmContext()) {
            mClientContext = MyApplication.getmContext();
            mClient = new AsyncHttpClient();
            mClient.setCookieStore(new PersistentCookieStore(mClientContext));
        }
        return mClient;
    }

    public static void post(Context context, String url, CallBack callBack) {
        post(context, url, new RequestParams(), callBack);
    }

    public static void post(Context context, String url, RequestParams params, final CallBack callBack) {
        AsyncHttpClient client = getmClient();
        client.removeHeader("user-token");
        if (!TextUtils.isEmpty(MyApplication.USER_TOKEN)) {
            client.addHeader("user-token", MyApplication.USER_TOKEN);
        }
        client.post(context, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JsonObject body;
                try {
                    body = JsonParser.parseString(responseString).getAsJsonObject();
                } catch (RuntimeException e) {
                    callBack.onFailure("数据解析失败");
                    return;
                }
                if (body.has("success") && body.get("success").getAsBoolean()) {
                    callBack.onSuccess(responseString, mGson);
                } else {
                    String msg = body.has("msg") && !body.get("msg").isJsonNull() ? body.get("msg").getAsString() : "请求失败";
                    LogUtils.Le(callBack.getmAPI() + " " + msg);
                    callBack.onFailure(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callBack.onFailure(TextUtils.isEmpty(responseString) ? "网络连接失败" : responseString);
            }
        });
    }
}
