/*
 * When the device has NFC and it is switched on, turns on foreground dispatch so that scanned tags
 * are sent to this activity as new intents. When NFC is missing or off, it does nothing.
 */
package com.calvalio.android.yunpu.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.widget.EditText;

/**
 * NFC 读卡：把刷卡事件交给当前页面（页面的 onNewIntent → searchByNfcCard 把卡号填入输入框）
 */
public class CardOperationUtils {

    public CardOperationUtils(Activity activity, EditText editText) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            // 设备不支持或未开启 NFC
            return;
        }
        // SINGLE_TOP makes the tag intent reach the running instance through onNewIntent instead
        // of starting a new copy of the activity.
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
        // Null filters and tech lists send every tag to this activity. The platform only allows
        // this call while the activity is in the foreground, so construct the object from a
        // resumed activity.
        nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
    }
}
