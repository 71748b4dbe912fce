// 替代品：小票打印机（设备）。真机上这里把小票文本送给打印机打出；
// 本替代品不连接任何设备，只把收到的文本按收到的顺序留下（并写入日志），供运行时与测试查看。
package com.calvalio.android.yunpu.print.device;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 小票打印机：print 送出一张小票的文本。
 */
public final class ReceiptPrinter {

    private static final List<String> PRINTED = new ArrayList<>();

    private ReceiptPrinter() {
    }

    /** 打印一张小票 */
    public static synchronized void print(String text) {
        PRINTED.add(text);
        Log.i("ReceiptPrinter", text);
    }

    /** 已打印的小票，先打的在前 */
    public static synchronized List<String> printed() {
        return new ArrayList<>(PRINTED);
    }

    /** 换纸：清空已打印的记录 */
    public static synchronized void clear() {
        PRINTED.clear();
    }
}
