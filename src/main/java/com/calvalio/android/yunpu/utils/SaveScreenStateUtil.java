/*
 * Keeps the saved conditions of one filter screen as string entries in a private SharedPreferences
 * file named at construction, so every instance made with the same name shares one file.
 */
package com.calvalio.android.yunpu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存筛选页的条件：每个文件名一份 SharedPreferences，按 key 存取字符串
 */
public class SaveScreenStateUtil {

    private final SharedPreferences mPreferences;

    public SaveScreenStateUtil(Context context, String fileName) {
        mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 取出保存的条件，没有保存过时返回 def
     */
    public String get(String key, String def) {
        return mPreferences.getString(key, def);
    }

    /**
     * 保存条件，value 为 null 时删除该条件
     */
    public void put(String key, String value) {
        // apply writes to disk in the background, but a get made right after it already sees the
        // new value.
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * 清空该文件中的全部条件
     */
    public void clean() {
        mPreferences.edit().clear().apply();
    }
}
