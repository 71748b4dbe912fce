/*
 * Helps filter screens that pick stores. One method turns the store-list response into unchecked
 * ConditionBean rows limited to what the cached login may see. The other joins the GIDs the user
 * checked into the comma string used as the store filter. The first reads the cached "login"
 * object and the "StoreGid" saved in share_data, so it depends on login having stored both.
 */
package com.calvalio.android.yunpu.yslutils;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.android.yunpu.login.jsonbean.LoginUpbean;
import com.calvalio.android.yunpu.member.manager.bean.ConditionBean;
import com.calvalio.android.yunpu.utils.CacheData;
import com.calvalio.android.yunpu.utils.uSharedPreferencesUtiles;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选页共用：有权限的门店列表、选中门店的条件串
 */
public class HelperCommon {

    /**
     * 解析门店列表接口的返回（data 为门店数组，每项 GID、SM_Name）。
     * 管理员（UM_IsAmin == 1）可看全部门店，其他账号只有登录时的本店（"StoreGid"）。
     * 返回的每一项都未选中；返回内容解析不了时为空列表。
     */
    public static List<ConditionBean> getAuthorityShopList(Context context, String response) {
        List<ConditionBean> list = new ArrayList<>();
        JsonArray shops;
        // Invalid JSON, a root that is not an object, or a "data" value that is not an array all
        // throw a RuntimeException here and yield the empty list.
        try {
            shops = JsonParser.parseString(response).getAsJsonObject().getAsJsonArray("data");
        } catch (RuntimeException e) {
            return list;
        }
        // A missing "data" key gives null rather than an exception.
        if (shops == null) {
            return list;
        }
        LoginUpbean login = (LoginUpbean) CacheData.restoreObject("login");
        // A missing login or login data counts as non-admin, so such a user sees only the saved
        // store.
        boolean admin = login != null && login.getData() != null && login.getData().getUM_IsAmin() == 1;
        String storeGid = (String) uSharedPreferencesUtiles.get(context, "StoreGid", "");
        for (JsonElement element : shops) {
            JsonObject shop = element.getAsJsonObject();
            // An element without a GID throws NullPointerException, and a non-object element
            // throws from getAsJsonObject; neither is caught here.
            String gid = shop.get("GID").getAsString();
            // Non-admins keep only the row whose GID equals StoreGid. When StoreGid was never
            // saved, no real GID matches and the list comes back empty.
            if (!admin && !TextUtils.equals(gid, storeGid)) {
                continue;
            }
            ConditionBean bean = new ConditionBean();
            bean.setGID(gid);
            bean.setName(shop.has("SM_Name") && !shop.get("SM_Name").isJsonNull() ? shop.get("SM_Name").getAsString() : "");
            list.add(bean);
        }
        return list;
    }

    /**
     * 选中门店的 GID，多个用 "," 连接；一个都没选时为 ""（不按门店筛选）
     */
    public static String vipStore(List<ConditionBean> list) {
        StringBuilder builder = new StringBuilder();
        for (ConditionBean bean : list) {
            if (bean.isChecked()) {
                // The separator goes before every GID except the first, so checked rows A and C
                // give "A,C".
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(bean.getGID());
            }
        }
        return builder.toString();
    }
}
