// 替代品：后台的卡券核销接口。
package com.calvalio.android.yunpu.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 替代后台的接口（本区域）：卡券核销。
 * 会员在表 "members"（stubs/seed/members.json），会员的券记录在表 "coupons"（stubs/seed/card.json），
 * 券记录以 VIP_GID 指向会员，VCR_Code 为券码，VCR_State 为 1 表示已核销。
 */
final class CardCalls {

    private CardCalls() {
    }

    static void register(StubServer server) {
        // 按卡号、手机号或姓名（包含输入的文字即算匹配）查找会员，每个会员带上名下可用的券
        server.on("/api/VIP/GetVipSingle", request -> {
            String text = request.param("VCH_Card").trim();
            List<JsonObject> found = new ArrayList<>();
            if (text.isEmpty()) {
                return found;
            }
            for (JsonElement element : server.table("members")) {
                JsonObject member = element.getAsJsonObject();
                if (contains(member, "VCH_Card", text) || contains(member, "VIP_Card", text)
                        || contains(member, "VIP_CellPhone", text) || contains(member, "VIP_Name", text)) {
                    JsonObject row = member.deepCopy();
                    JsonArray coupons = new JsonArray();
                    for (JsonElement c : server.table("coupons")) {
                        JsonObject coupon = c.getAsJsonObject();
                        if (text(coupon, "VIP_GID").equals(text(member, "GID")) && usable(coupon)) {
                            coupons.add(coupon.deepCopy());
                        }
                    }
                    row.add("CouponsList", coupons);
                    found.add(row);
                }
            }
            return found;
        });

        // 按券码查找一张券：券码不存在时拒绝；已核销或已过期的券不再返回（data 为空）
        server.on("/api/Coupon/SearchByCode", request -> {
            String code = request.param("CouponCode").trim();
            JsonObject coupon = code.isEmpty() ? null : server.find("coupons", "VCR_Code", code);
            if (coupon == null) {
                throw new StubServer.Refusal("未找到该券码");
            }
            return usable(coupon) ? coupon.deepCopy() : null;
        });

        // 核销一张券：记下核销人、时间与店铺；已核销或已过期的券拒绝
        server.on("/api/Coupon/Destroy", request -> {
            JsonObject coupon = server.find("coupons", "GID", request.param("VCR_GID"));
            if (coupon == null) {
                throw new StubServer.Refusal("该券不存在");
            }
            if (used(coupon)) {
                throw new StubServer.Refusal("该券已核销，不能重复核销");
            }
            if (!usable(coupon)) {
                throw new StubServer.Refusal("该券已过期");
            }
            coupon.addProperty("VCR_State", 1);
            coupon.addProperty("VCR_UseTime", now());
            coupon.addProperty("VCR_UseUser", text(request.user, "UM_Acount"));
            coupon.addProperty("VCR_UseShop", text(request.user, "ShopID"));
            return null;
        });
    }

    private static boolean used(JsonObject coupon) {
        return coupon.has("VCR_State") && coupon.get("VCR_State").getAsInt() == 1;
    }

    /** 未核销，且永久有效或未过结束时间 */
    private static boolean usable(JsonObject coupon) {
        if (used(coupon)) {
            return false;
        }
        return coupon.has("VCR_IsForver") && coupon.get("VCR_IsForver").getAsInt() == 1
                || text(coupon, "VCR_EndTime").compareTo(now()) >= 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    private static boolean contains(JsonObject row, String field, String text) {
        return text(row, field).contains(text);
    }
}
