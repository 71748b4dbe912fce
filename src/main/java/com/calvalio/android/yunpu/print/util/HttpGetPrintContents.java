/*
 * Builds and prints a deposit or pickup receipt for one order. SPJC first uses the settings from
 * YSLUtils.getPrints. Otherwise it requests PRINTSET, caches any data returned, and prints; if the
 * request fails it still prints, just without a title. spjcText turns the order into plain text.
 * printCopies sends the first copy at once and schedules the remaining copies on the main looper.
 */
package com.calvalio.android.yunpu.print.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.print.bean.PrintSetBean;
import com.calvalio.android.yunpu.print.bean.SPJC_Success_Bean;
import com.calvalio.android.yunpu.print.device.ReceiptPrinter;
import com.calvalio.android.yunpu.utils.CacheData;
import com.calvalio.android.yunpu.utils.CommonFun;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;
import com.calvalio.android.yunpu.yslutils.YSLUtils;
import com.google.gson.Gson;

/**
 * 打印小票：取门店打印设置（缓存或 PRINTSET），按单据排出小票文本交给打印机，打 times 份，份与份之间隔 interval 秒
 */
public class HttpGetPrintContents {

    private final Context mContext;
    private final int mInterval;
    private final int mTimes;
    /**
     * Any object Gson can serialize; spjcText round-trips it through JSON into
     * SPJC_Success_Bean.DataBean, so only fields whose names match survive.
     */
    private final Object mData;

    /**
     * @param interval 两份之间的间隔（秒）
     * @param times    份数
     * @param data     接口返回的单据（结构同 SPJC_Success_Bean.DataBean）
     */
    public HttpGetPrintContents(Context context, int interval, int times, Object data) {
        mContext = context;
        mInterval = interval;
        mTimes = times;
        mData = data;
    }

    /**
     * 商品寄存 / 取件小票（MyApplication.DEPOSIT_ORDER 为 true 是寄存，false 是取件）
     */
    public void SPJC() {
        PrintSetBean.DataBean set = YSLUtils.getPrints();
        // With settings already available, printing happens at once and no request is made.
        if (set != null) {
            printCopies(spjcText(set));
            return;
        }
        HttpHelper.post(mContext, HttpAPI.API().PRINTSET, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                PrintSetBean bean = CommonFun.JsonToObj(responseString, PrintSetBean.class);
                if (bean != null && bean.getData() != null) {
                    // Only non-null settings are cached; a response without data still prints, but
                    // without a title.
                    CacheData.saveObject("printset", bean.getData());
                }
                printCopies(spjcText(bean == null ? null : bean.getData()));
            }

            @Override
            public void onFailure(String msg) {
                // A failed request still prints the receipt, starting at the heading.
                printCopies(spjcText(null));
            }
        });
    }

    private String spjcText(PrintSetBean.DataBean set) {
        Gson gson = new Gson();
        // The JSON round trip converts whatever type mData has into the receipt bean; a null mData
        // serializes to "null" and comes back as a null order.
        SPJC_Success_Bean.DataBean order = gson.fromJson(gson.toJson(mData), SPJC_Success_Bean.DataBean.class);
        StringBuilder text = new StringBuilder();
        if (set != null && !TextUtils.isEmpty(set.getPS_Title())) {
            text.append(set.getPS_Title()).append('\n');
        }
        // The static flag is read while the text is built, so its value at that moment decides the
        // heading.
        text.append(MyApplication.DEPOSIT_ORDER ? "商品寄存单" : "商品取件单").append('\n');
        // With no order, the receipt has only the optional title and the heading.
        if (order == null) {
            return text.toString();
        }
        text.append("单号：").append(order.getOrderCode()).append('\n');
        text.append("时间：").append(order.getCheckoutDate()).append('\n');
        text.append("会员：").append(order.getVIP_Name()).append("  卡号：").append(order.getVCH_Card()).append('\n');
        text.append("--------------------------------\n");
        text.append("商品  数量  剩余\n");
        if (order.getGoodsList() != null) {
            for (SPJC_Success_Bean.DataBean.GoodBeanList goods : order.getGoodsList()) {
                text.append(goods.getPM_Name());
                // The model is shown in parentheses only when present, for example "Shirt(Red)".
                if (!TextUtils.isEmpty(goods.getPM_Modle())) {
                    text.append('(').append(goods.getPM_Modle()).append(')');
                }
                // The quantity is formatted by Decima2KeeplUtil, with the unit appended directly
                // after it when the unit is not null.
                text.append("  ").append(Decima2KeeplUtil.convertDoubleToString(goods.getCD_Number()));
                if (goods.getPM_Metering() != null) {
                    text.append(goods.getPM_Metering());
                }
                text.append("  ").append(Decima2KeeplUtil.convertDoubleToString(goods.getCD_LastNum())).append('\n');
            }
        }
        text.append("--------------------------------\n");
        text.append("操作员：").append(order.getCashier()).append('\n');
        return text.toString();
    }

    /**
     * Copy 1 prints now, and copy i+1 is posted i × interval seconds later. Example: times 3 and
     * interval 5 print at 0 s, 5 s and 10 s. A times value of 0 or 1 still prints exactly once.
     */
    private void printCopies(final String text) {
        ReceiptPrinter.print(text);
        // A main-looper handler, so delayed copies run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 1; i < mTimes; i++) {
            // Multiplying by 1000L turns seconds into milliseconds using long arithmetic.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReceiptPrinter.print(text);
                }
            }, i * mInterval * 1000L);
        }
    }
}
