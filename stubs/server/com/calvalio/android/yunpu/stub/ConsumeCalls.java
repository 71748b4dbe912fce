// 替代品：后台的收银接口（商品消费 SPXF、会员充次 HYCC）。
package com.calvalio.android.yunpu.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 替代后台的接口（本区域）：收银（商品消费 SPXF、会员充次 HYCC）。
 * 计次规则在表 "rules"，商品在表 "goods"，会员在表 "members"，会员的券记录在表 "coupons"
 * （券的面值等取自本区域的表 "couponKinds"，按券名 EC_Name 对应），收银单记在表 "consumeOrders"，
 * 出库记录追加到表 "stockRecords"（该表存在时）。
 */
final class ConsumeCalls {

    private ConsumeCalls() {
    }

    static void register(StubServer server) {
        // 计次规则分页，WR_Name 为名称包含的文字（空为全部）
        server.on("/WouldRules/QueryPageDataList", request -> {
            String name = request.param("WR_Name").trim();
            int index = Math.max(1, request.intParam("PageIndex", 1));
            int size = Math.max(1, request.intParam("PageSize", 20));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.table("rules")) {
                JsonObject rule = element.getAsJsonObject();
                if (text(rule, "WR_Name").contains(name)) {
                    found.add(rule);
                }
            }
            JsonObject page = new JsonObject();
            JsonArray list = new JsonArray();
            for (int i = (index - 1) * size; i < Math.min(found.size(), index * size); i++) {
                list.add(found.get(i).deepCopy());
            }
            page.add("DataList", list);
            page.addProperty("DataCount", found.size());
            page.addProperty("PageIndex", index);
            return page;
        });

        // 会员名下可用（未用、未过期）的券，带上券的面值、类型与使用条件
        server.on("/api/Coupon/GetMemberCoupons", request -> {
            String vipGid = request.param("VIP_GID");
            JsonArray list = new JsonArray();
            for (JsonElement element : server.table("coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (!vipGid.isEmpty() && text(coupon, "VIP_GID").equals(vipGid) && usable(coupon)) {
                    JsonObject row = coupon.deepCopy();
                    JsonObject kind = server.find("couponKinds", "EC_Name", text(coupon, "EC_Name"));
                    if (kind != null) {
                        for (String key : kind.keySet()) {
                            row.add(key, kind.get(key).deepCopy());
                        }
                    }
                    list.add(row);
                }
            }
            return list;
        });

        // 收银下单：TotalMoney 为用券前的应收，减去券后为订单金额；扣商品库存，余额、积分支付扣会员的余额、积分，
        // 用过的券标记为已用，会员充次把买的次数加到会员
        server.on("/api/Consume/GoodsConsume", request -> {
            String vipGid = request.param("VIP_GID");
            JsonObject member = vipGid.isEmpty() ? null : server.find("members", "GID", vipGid);
            if (!vipGid.isEmpty() && member == null) {
                throw new StubServer.Refusal("会员不存在");
            }
            BigDecimal due = money(request.param("TotalMoney"));

            List<JsonObject> lines = new ArrayList<>();
            for (int i = 0; request.params.containsKey("GoodsList[" + i + "][PM_GID]"); i++) {
                JsonObject line = new JsonObject();
                for (String field : new String[]{"PM_GID", "PM_Name", "PM_Number", "PM_UnitPrice", "PM_Discount", "PM_Money", "WR_GID", "PM_CCTime"}) {
                    line.addProperty(field, request.param("GoodsList[" + i + "][" + field + "]"));
                }
                // 这一行的提成员工与提成值
                JsonArray staff = new JsonArray();
                for (int j = 0; request.params.containsKey("GoodsList[" + i + "][EM_List][" + j + "][EM_GID]"); j++) {
                    JsonObject emp = new JsonObject();
                    emp.addProperty("EM_GID", request.param("GoodsList[" + i + "][EM_List][" + j + "][EM_GID]"));
                    emp.addProperty("EM_Value", request.param("GoodsList[" + i + "][EM_List][" + j + "][EM_Value]"));
                    staff.add(emp);
                }
                line.add("EM_List", staff);
                lines.add(line);
            }
            if (lines.isEmpty()) {
                throw new StubServer.Refusal("请选择商品");
            }
            // 有编码的商品必须存在，普通商品（PM_IsService 为 0）库存要够
            for (JsonObject line : lines) {
                if (text(line, "PM_GID").startsWith("NoCode")) {
                    continue;
                }
                JsonObject goods = server.find("goods", "GID", text(line, "PM_GID"));
                if (goods == null) {
                    throw new StubServer.Refusal("商品不存在：" + text(line, "PM_Name"));
                }
                if (number(goods, "PM_IsService").signum() == 0
                        && number(goods, "Stock_Number").compareTo(money(text(line, "PM_Number"))) < 0) {
                    throw new StubServer.Refusal(text(goods, "PM_Name") + "库存不足");
                }
            }

            // 券：满 EC_Denomination 元可用，代金券（类型 1）减 EC_Discount 元，折扣券（类型 2）打 EC_Discount / 10 折
            List<JsonObject> coupons = new ArrayList<>();
            BigDecimal total = due;
            for (int i = 0; request.params.containsKey("CouponList[" + i + "]"); i++) {
                JsonObject coupon = server.find("coupons", "GID", request.param("CouponList[" + i + "]"));
                if (coupon == null || !text(coupon, "VIP_GID").equals(vipGid) || !usable(coupon)) {
                    throw new StubServer.Refusal("优惠券不可用");
                }
                JsonObject kind = server.find("couponKinds", "EC_Name", text(coupon, "EC_Name"));
                if (due.compareTo(number(kind, "EC_Denomination")) < 0) {
                    throw new StubServer.Refusal("未满" + text(kind, "EC_Denomination") + "元，不能使用" + text(coupon, "EC_Name"));
                }
                total = number(kind, "EC_DiscountType").intValue() == 2
                        ? total.multiply(number(kind, "EC_Discount")).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                        : total.subtract(number(kind, "EC_Discount"));
                coupons.add(coupon);
            }
            total = total.max(BigDecimal.ZERO);

            List<String[]> pays = new ArrayList<>();
            BigDecimal paid = BigDecimal.ZERO;
            BigDecimal balance = BigDecimal.ZERO;
            BigDecimal integral = BigDecimal.ZERO;
            for (int i = 0; request.params.containsKey("PayTypeList[" + i + "][PayCode]"); i++) {
                String code = request.param("PayTypeList[" + i + "][PayCode]");
                BigDecimal amount = money(request.param("PayTypeList[" + i + "][PayMoney]"));
                pays.add(new String[]{code, amount.toPlainString()});
                paid = paid.add(amount);
                if ("YEZF".equals(code)) {
                    balance = balance.add(amount);
                } else if ("JFZF".equals(code)) {
                    integral = integral.add(amount);
                }
            }
            if (paid.compareTo(total) != 0) {
                throw new StubServer.Refusal("支付金额与应收金额不一致");
            }
            if ((balance.signum() > 0 || integral.signum() > 0) && member == null) {
                throw new StubServer.Refusal("散客不能使用余额或积分支付");
            }
            if (balance.compareTo(number(member, "MA_AvailableBalance")) > 0) {
                throw new StubServer.Refusal("余额不足");
            }
            // 积分按 1 积分抵 1 元
            if (integral.compareTo(number(member, "MA_AvailableIntegral")) > 0) {
                throw new StubServer.Refusal("积分不足");
            }

            // 校验都通过后才改数据
            String now = now();
            String orderCode = (request.param("OrderType").isEmpty() ? "SPXF" : request.param("OrderType")) + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
            Set<String> names = new LinkedHashSet<>();
            Set<String> codes = new LinkedHashSet<>();
            Set<String> staffNames = new LinkedHashSet<>();
            for (JsonObject line : lines) {
                for (JsonElement emp : line.getAsJsonArray("EM_List")) {
                    staffNames.add(text(server.find("employees", "GID", text(emp.getAsJsonObject(), "EM_GID")), "EM_Name"));
                }
                JsonObject goods = server.find("goods", "GID", text(line, "PM_GID"));
                if (goods == null || number(goods, "PM_IsService").signum() != 0) {
                    continue;
                }
                goods.addProperty("Stock_Number", number(goods, "Stock_Number").subtract(money(text(line, "PM_Number"))));
                names.add(text(goods, "PM_Name"));
                codes.add(text(goods, "PM_Code"));
            }
            // 出库记录：一单一行，类型 2 商品消费，设备 2 安卓；带上会员（散客为空）、出库的商品与这些行的提成员工，多个用"、"连接
            if (!names.isEmpty() && server.store.has("stockRecords")) {
                JsonObject record = new JsonObject();
                record.addProperty("GID", orderCode);
                record.addProperty("Kind", "out");
                record.addProperty("Order", orderCode);
                record.addProperty("CreateTime", now);
                record.addProperty("Type", "2");
                record.addProperty("TypeName", "商品消费");
                record.addProperty("Money", total);
                record.addProperty("Pay", pays.isEmpty() ? "" : pays.get(0)[0]);
                record.addProperty("Device", "2");
                record.addProperty("Operator", text(request.user, "UM_Name"));
                record.addProperty("State", "99");
                record.addProperty("ShopID", text(request.user, "ShopID"));
                record.addProperty("Remark", "");
                record.addProperty("VIP_Card", text(member, "VIP_Card"));
                record.addProperty("VIP_CellPhone", text(member, "VIP_CellPhone"));
                record.addProperty("VIP_Name", text(member, "VIP_Name"));
                record.addProperty("PM_Name", String.join("、", names));
                record.addProperty("PM_Code", String.join("、", codes));
                staffNames.remove("");
                record.addProperty("EM_Name", String.join("、", staffNames));
                server.table("stockRecords").add(record);
            }
            if (member != null) {
                member.addProperty("MA_AvailableBalance", number(member, "MA_AvailableBalance").subtract(balance));
                member.addProperty("MA_AvailableIntegral", number(member, "MA_AvailableIntegral").subtract(integral));
                if ("HYCC".equals(request.param("OrderType"))) {
                    BigDecimal counts = number(member, "MCA_HowMany");
                    for (JsonObject line : lines) {
                        counts = counts.add(money(text(line, "PM_Number")));
                    }
                    member.addProperty("MCA_HowMany", counts);
                }
            }
            JsonArray used = new JsonArray();
            for (JsonObject coupon : coupons) {
                coupon.addProperty("VCR_State", 1);
                coupon.addProperty("VCR_UseTime", now);
                coupon.addProperty("VCR_UseUser", text(request.user, "UM_Acount"));
                coupon.addProperty("VCR_UseShop", text(request.user, "ShopID"));
                coupon.addProperty("VCR_OrderCode", orderCode);
                used.add(text(coupon, "GID"));
            }

            JsonObject order = new JsonObject();
            order.addProperty("GID", orderCode);
            order.addProperty("CO_OrderCode", orderCode);
            order.addProperty("CO_Type", request.param("OrderType"));
            order.addProperty("VIP_GID", vipGid);
            order.addProperty("CO_TotalPrice", total);
            order.addProperty("CO_UpdateTime", now);
            order.addProperty("CO_Creator", text(request.user, "UM_Acount"));
            order.addProperty("SM_GID", text(request.user, "ShopID"));
            JsonArray goodsList = new JsonArray();
            lines.forEach(goodsList::add);
            order.add("GoodsList", goodsList);
            JsonArray payList = new JsonArray();
            for (String[] pay : pays) {
                JsonObject row = new JsonObject();
                row.addProperty("PayCode", pay[0]);
                row.addProperty("PayMoney", new BigDecimal(pay[1]));
                payList.add(row);
            }
            order.add("PayTypeList", payList);
            order.add("CouponList", used);
            server.table("consumeOrders").add(order);
            return order;
        });
    }

    /** 未用，且永久有效或未过结束时间 */
    private static boolean usable(JsonObject coupon) {
        if (coupon.has("VCR_State") && coupon.get("VCR_State").getAsInt() == 1) {
            return false;
        }
        return coupon.has("VCR_IsForver") && coupon.get("VCR_IsForver").getAsInt() == 1
                || text(coupon, "VCR_EndTime").compareTo(now()) >= 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String text(JsonObject row, String field) {
        return row != null && row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    /** 行中的数字字段，没有时为 0 */
    private static BigDecimal number(JsonObject row, String field) {
        return money(text(row, field));
    }

    /** 金额文本，空或不是数字时为 0 */
    private static BigDecimal money(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
