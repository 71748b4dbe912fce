/*
 * Parses JSON into an object of the given class with a single shared Gson instance and turns
 * malformed JSON into null.
 */
package com.calvalio.android.yunpu.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 通用方法
 */
public class CommonFun {

    private static final Gson gson = new Gson();

    /**
     * json 转对象，格式不对时返回 null
     */
    public static <T> T JsonToObj(String json, Class<T> cls) {
        try {
            // Null json also yields null, while Gson errors other than JsonSyntaxException still
            // propagate.
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
