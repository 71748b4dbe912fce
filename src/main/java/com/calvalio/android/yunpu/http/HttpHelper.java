/*
 * Sends all POST requests through a single shared AsyncHttpClient. Its cookie store is persisted
 * against the current application context, and the current user token is attached as a header. The
 * text reply is then turned into exactly one CallBack call. A reply that is not a JSON object
 * gives onFailure with a parse-failure message. A true success flag passes the raw text and the
 * shared Gson to onSuccess. Anything else logs and forwards the server msg, or a default message.
 * Transport or HTTP errors forward the response body, or a network-failure message when the body
 * is empty.
 */
package com.calvalio.android.yunpu.http;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.yslutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 统一的 POST 请求：会话 cookie 持久保存，返回的 {success, code, msg, data} 中 success 为 false 时走 onFailure(msg)
 */
public class HttpHelper {

    /**
     * Created lazily and then reused for every request.
     */
    private static AsyncHttpClient mClient;
    /** cookie 存储所属的应用，应用重建后 cookie 存储随之重建 */
    private static Context mClientContext;
    private static final Gson mGson = new Gson();

    /**
     * Creates the client once. On every call it compares the application context by reference and
     * installs a fresh PersistentCookieStore whenever the context differs. That includes the first
     * call with a non-null context, since mClientContext starts null.
     */
    public static AsyncHttpClient getmClient() {
        if (mClient == null) {
            mClient = new AsyncHttpClient() {
                @Override
                protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                               String contentType, ResponseHandlerInterface responseHandler, Context context) {
                    // 同时发出的请求各用自己的上下文（cookie 等仍取自共用的上下文），
                    // 否则一个请求会读到另一个请求刚放回的连接
                    return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
                }
            };
        }
        if (mClientContext != MyApplication.getmContext()) {
            mClientContext = MyApplication.getmContext();
            mClient.setCookieStore(new PersistentCookieStore(mClientContext));
        }
        return mClient;
    }

    public static void post(Context context, String url, CallBack callBack) {
        post(context, url, new RequestParams(), callBack);
    }

    public static void post(Context context, String url, RequestParams params, final CallBack callBack) {
        AsyncHttpClient client = getmClient();
        // Headers live on the shared client, so clearing first means that once USER_TOKEN becomes
        // empty, later posts send no user-token header instead of the old one.
        client.removeHeader("user-token");
        if (!TextUtils.isEmpty(MyApplication.USER_TOKEN)) {
            client.addHeader("user-token", MyApplication.USER_TOKEN);
        }
        client.post(context, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JsonObject body;
                try {
                    // Non-JSON text, a null body, or a top-level array or primitive all throw
                    // RuntimeException here. These cases end in onFailure instead of crashing the
                    // callback.
                    body = JsonParser.parseString(responseString).getAsJsonObject();
                } catch (RuntimeException e) {
                    callBack.onFailure("数据解析失败");
                    return;
                }
                // A missing success key counts as failure.
                if (body.has("success") && body.get("success").getAsBoolean()) {
                    callBack.onSuccess(responseString, mGson);
                } else {
                    // Falls back to the default when msg is absent or JSON null. For example,
                    // {"success":false,"msg":null} reports "请求失败".
                    String msg = body.has("msg") && !body.get("msg").isJsonNull() ? body.get("msg").getAsString() : "请求失败";
                    LogUtils.Le(callBack.getmAPI() + " " + msg);
                    callBack.onFailure(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The raw error body, when present, is shown to the user as the message.
                callBack.onFailure(TextUtils.isEmpty(responseString) ? "网络连接失败" : responseString);
            }
        });
    }
}
