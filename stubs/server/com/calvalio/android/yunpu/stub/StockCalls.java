// 替代品：后台的出入库记录接口。
package com.calvalio.android.yunpu.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 替代后台的接口（本区域）：出入库记录。
 * <p>
 * 出入库记录都在表 "stockRecords" 中，每行：
 * GID、Kind（"in" 入库 / "out" 出库）、Order（单号）、CreateTime（yyyy-MM-dd HH:mm:ss）、
 * Type / TypeName（类型码与名称，入库：0 采购入库、2 手动入库、3 退货入库、4 撤单入库、5 盘盈入库、
 * 6 调拨入库、7 寄存入库、8 其他入库；出库：1 手动出库、2 商品消费、3 计次消费、4 盘亏出库、
 * 5 调拨出库、8 退货给供应商）、Money（金额）、Pay（支付方式码，如 XJZF，没有时 ""）、
 * Device（设备码）、Operator（操作员姓名）、State（订单状态码，如 99 已完成）、ShopID（门店 GID）、Remark，
 * 以及有时才有的 VIP_Card / VIP_CellPhone / VIP_Name（会员）、PM_Name / PM_Code（商品）、EM_Name（提成员工）。
 * 其他接口出入库时往该表追加同样的行即可。
 */
final class StockCalls {

    static final String RECORDS = "stockRecords";

    private StockCalls() {
    }

    static void register(StubServer server) {
        server.on("/api/Stock/InRecordList", request -> records(server, "in", request));
        server.on("/api/Stock/OutRecordList", request -> records(server, "out", request));
    }

    /**
     * 按筛选页返回的条件（参数名与其返回的 extra 同名）筛出记录，新的在前。
     * 条件为空时不按该项筛：Order、Opreat 为包含，Big/Small 为日期区间（含两端），
     * et_jine_dayu/et_jine_xiaoyu 为金额区间，outType、Pay、Device、IdentifyingState 为相等，
     * Store 为 "," 连接的门店 GID 之一；Name（会员卡号/手机号/姓名）、et_search_by_spxx（商品名称/编码）、
     * et_search_bzxx（备注）、et_search_tcyg（提成员工）为其任一字段包含。
     */
    private static List<JsonObject> records(StubServer server, String kind, StubServer.Request request) {
        String big = request.param("Big");
        String small = request.param("Small");
        double minMoney = request.doubleParam("et_jine_dayu", Double.NEGATIVE_INFINITY);
        double maxMoney = request.doubleParam("et_jine_xiaoyu", Double.POSITIVE_INFINITY);
        String store = request.param("Store");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.table(RECORDS)) {
            JsonObject row = element.getAsJsonObject();
            String day = text(row, "CreateTime").length() >= 10 ? text(row, "CreateTime").substring(0, 10) : text(row, "CreateTime");
            double money = row.has("Money") ? row.get("Money").getAsDouble() : 0;
            if (!kind.equals(text(row, "Kind"))
                    || !text(row, "Order").contains(request.param("Order"))
                    || !text(row, "Operator").contains(request.param("Opreat"))
                    || (!big.isEmpty() && day.compareTo(big) < 0)
                    || (!small.isEmpty() && day.compareTo(small) > 0)
                    || money < minMoney || money > maxMoney
                    || !matches(row, "Type", request.param("outType"))
                    || !matches(row, "Pay", request.param("Pay"))
                    || !matches(row, "Device", request.param("Device"))
                    || !matches(row, "State", request.param("IdentifyingState"))
                    || (!store.isEmpty() && !Arrays.asList(store.split(",")).contains(text(row, "ShopID")))
                    || !contains(row, request.param("Name"), "VIP_Card", "VIP_CellPhone", "VIP_Name")
                    || !contains(row, request.param("et_search_by_spxx"), "PM_Name", "PM_Code")
                    || !contains(row, request.param("et_search_bzxx"), "Remark")
                    || !contains(row, request.param("et_search_tcyg"), "EM_Name")) {
                continue;
            }
            list.add(row);
        }
        list.sort(Comparator.comparing((JsonObject row) -> text(row, "CreateTime")).reversed());
        return list;
    }

    private static boolean matches(JsonObject row, String field, String wanted) {
        return wanted.isEmpty() || wanted.equals(text(row, field));
    }

    private static boolean contains(JsonObject row, String wanted, String... fields) {
        for (String field : fields) {
            if (text(row, field).contains(wanted.trim())) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }
}
