/*
 * Base activity for the app's pages. When a new intent carries an NFC tag, the tag ID is converted
 * to a hex string and passed to searchByNfcCard. That method does nothing unless a page overrides
 * it. getDataBean parses a response whose data is a list into BaseBean<List<T>>.
 */
package com.calvalio.android.yunpu.ui.activity;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import androidx.appcompat.app.AppCompatActivity;

import com.calvalio.android.yunpu.entity.BaseBean;
import com.calvalio.android.yunpu.utils.ByteArrayToHexString;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 所有页面的基类：NFC 刷卡的卡号交给 searchByNfcCard，列表数据的统一解析
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry EXTRA_TAG trigger the card lookup; any other new intent passes
        // through untouched.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            // The hex text of the tag's ID bytes serves as the card number.
            searchByNfcCard(ByteArrayToHexString.ByteArrayToHex(tag.getId()));
        }
    }

    /**
     * 刷卡读到卡号，需要按卡号查询的页面重写
     */
    protected void searchByNfcCard(String cardNumber) {
    }

    /**
     * 把 {success, code, msg, data:[...]} 解析为 data 为列表的 BaseBean，解析失败返回 null
     */
    protected <T> BaseBean<List<T>> getDataBean(String json, TypeToken<T> token) {
        // Builds List<T> from the token's type, then BaseBean<List<T>>, so Gson knows the element
        // type at run time; with a raw List, the elements would be parsed as maps.
        Type listType = TypeToken.getParameterized(List.class, token.getType()).getType();
        Type type = TypeToken.getParameterized(BaseBean.class, listType).getType();
        try {
            return new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
