// 替代品：后台的会员查找、商品与规格、寄存与取件、打印与短信设置、提成员工接口。
package com.calvalio.android.yunpu.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 替代后台的接口（本区域）：会员查找、商品分类与商品、规格、会员的消费单据、商品寄存与取件、
 * 打印与短信设置、提成部门与员工。
 * 表：members（stubs/seed/members.json），其余在 stubs/seed/deposit.json：switches、printSet、smsSwitches、
 * goodsTypes、goods（多规格商品的各规格以 PM_GroupGID 成组）、goodsModels、orders（会员的消费单据，
 * DaysAgo 为距今天数）、departments、employees、deposits（会员的寄存记录：VIP_GID + PM_GID 一条）；
 * 寄存与取件的单据记在 depositOrders，要发的短信记在 smsOutbox。
 */
final class DepositCalls {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private DepositCalls() {
    }

    static void register(StubServer server) {
        stampOrders(server);

        // 系统开关
        server.on("/api/Sys/PreLoad", request -> {
            JsonObject data = new JsonObject();
            data.add("GetSysSwitchList", server.table("switches"));
            return data;
        });

        // 会员搜索：按给出的一个条件找会员，返回列表（列表的字段名）
        server.on("/api/VIP/SearchMember", request -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.table("members")) {
                JsonObject member = element.getAsJsonObject();
                if (matches(member, request)) {
                    found.add(listRow(member));
                }
            }
            return found;
        });

        // 一个会员的详细资料
        server.on("/api/VIP/GetSingleMember", request -> detail(server, member(server, request.param("VIP_GID")), false));

        // 会员详细资料；isNeedVG 为 3 时带上寄存记录 MA_List
        server.on("/api/VIP/ObtainVipInfo", request -> detail(server, member(server, request.param("VIP_GID")),
                request.intParam("isNeedVG", 1) == 3));

        // 按卡号精确查一个会员
        server.on("/api/VIP/QuerySingleMember", request -> {
            String card = request.param("AccurateOfCard");
            for (JsonElement element : server.table("members")) {
                JsonObject member = element.getAsJsonObject();
                if (!card.isEmpty() && (card.equals(text(member, "VIP_Card")) || card.equals(text(member, "VCH_Card")))) {
                    return detail(server, member, false);
                }
            }
            throw new StubServer.Refusal("未找到该会员");
        });

        // 商品分类
        server.on("/api/Goods/GetGoodsTypeList", request -> server.table("goodsTypes"));

        // 商品分页：按分类（大类含其小类）与名称/编码/简码筛选；showGroupPro 为 "0" 时多规格商品合成一行
        server.on("/api/Goods/GetGoodsPage", request -> goodsPage(server, request));

        // 全部规格属性
        server.on("/api/Goods/GetGoodsModelList", request -> server.table("goodsModels"));

        // 多规格商品组的各规格商品
        server.on("/api/Goods/GetGroupGoodsList", request -> {
            String group = request.param("GroupGID");
            JsonArray list = new JsonArray();
            for (JsonElement element : server.table("goods")) {
                if (!group.isEmpty() && group.equals(text(element.getAsJsonObject(), "PM_GroupGID"))) {
                    list.add(element.deepCopy());
                }
            }
            return list;
        });

        // 会员在本店、时间范围内的消费单据（按卡号）
        server.on("/api/Order/GetOrderPage", request -> orderPage(server, request));

        // 一张单据的商品明细
        server.on("/api/Order/GetOrderGoodsList", request -> {
            JsonObject order = server.find("orders", "GID", request.param("CO_GID"));
            if (order == null) {
                throw new StubServer.Refusal("单据不存在");
            }
            JsonArray lines = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("Goods")) {
                JsonObject line = element.getAsJsonObject();
                JsonObject goods = server.find("goods", "GID", text(line, "PM_GID"));
                JsonObject row = new JsonObject();
                row.addProperty("GID", text(line, "GID"));
                row.addProperty("PM_GID", text(line, "PM_GID"));
                copy(goods, row, "PM_Code", "PM_Name", "PM_BigImg", "PM_Modle", "PM_Metering", "PM_UnitPrice", "PM_IsService");
                row.addProperty("PM_Number", line.get("PM_Number").getAsDouble());
                lines.add(row);
            }
            return lines;
        });

        // 寄存：每行的数量加到会员该商品的寄存记录上（没有时新建）
        server.on("/api/Deposit/StoreGoods", request -> {
            JsonObject member = member(server, request.param("VIP_GID"));
            List<Map<String, String>> lines = goodsLines(request);
            for (Map<String, String> line : lines) {
                if (server.find("goods", "GID", line.get("PM_GID")) == null) {
                    throw new StubServer.Refusal("商品不存在：" + line.get("PM_Name"));
                }
            }
            JsonArray receipt = new JsonArray();
            for (Map<String, String> line : lines) {
                double number = Double.parseDouble(line.get("PM_Number"));
                JsonObject record = depositRecord(server, text(member, "GID"), line.get("PM_GID"));
                if (record == null) {
                    record = new JsonObject();
                    record.addProperty("GID", "CA" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
                    record.addProperty("VIP_GID", text(member, "GID"));
                    record.addProperty("PM_GID", line.get("PM_GID"));
                    record.addProperty("CA_TotalNumber", 0);
                    record.addProperty("CA_FetchedNumber", 0);
                    record.addProperty("CA_SurplusNumber", 0);
                    record.addProperty("CA_Creator", text(request.user, "UM_Name"));
                    server.table("deposits").add(record);
                }
                add(record, "CA_TotalNumber", number);
                add(record, "CA_SurplusNumber", number);
                receipt.add(receiptLine(server, record, number));
            }
            return order(server, request, member, receipt, "SPJC");
        });

        // 取件：每行按寄存记录 CA_GID 减去数量；任何一行超过剩余数量时整单拒绝
        server.on("/api/Deposit/TakeGoods", request -> {
            JsonObject member = member(server, request.param("VIP_GID"));
            List<Map<String, String>> lines = goodsLines(request);
            List<JsonObject> records = new ArrayList<>();
            for (Map<String, String> line : lines) {
                JsonObject record = server.find("deposits", "GID", line.get("CA_GID"));
                if (record == null || !text(record, "VIP_GID").equals(text(member, "GID"))) {
                    throw new StubServer.Refusal("寄存记录不存在：" + line.get("PM_Name"));
                }
                if (Double.parseDouble(line.get("PM_Number")) > record.get("CA_SurplusNumber").getAsDouble()) {
                    throw new StubServer.Refusal(line.get("PM_Name") + "取件数量超过剩余数量");
                }
                records.add(record);
            }
            JsonArray receipt = new JsonArray();
            for (int i = 0; i < lines.size(); i++) {
                double number = Double.parseDouble(lines.get(i).get("PM_Number"));
                JsonObject record = records.get(i);
                add(record, "CA_FetchedNumber", number);
                add(record, "CA_SurplusNumber", -number);
                receipt.add(receiptLine(server, record, number));
            }
            return order(server, request, member, receipt, "SPLQ");
        });

        // 打印设置
        server.on("/api/PrintSet/GetPrintSet", request -> server.store.get("printSet"));

        // 短信开关
        server.on("/api/Sms/GetSmsSwitchList", request -> server.table("smsSwitches"));

        // 某业务（Type）的提成部门
        server.on("/api/Staff/GetDepartmentList", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : server.table("departments")) {
                if (element.getAsJsonObject().get("Type").getAsInt() == request.intParam("Type", -1)) {
                    list.add(element.deepCopy());
                }
            }
            return list;
        });

        // 全部员工
        server.on("/api/Staff/GetEmployeeList", request -> server.table("employees"));
    }

    /** 种子单据以距今天数给出结账时间，启动时换算成日期 */
    private static void stampOrders(StubServer server) {
        for (JsonElement element : server.table("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.has("DaysAgo")) {
                long time = System.currentTimeMillis() - order.get("DaysAgo").getAsLong() * 24L * 3600 * 1000;
                String payTime = new SimpleDateFormat(TIME, Locale.CHINA).format(new Date(time));
                order.addProperty("CO_PayTime", payTime);
                order.addProperty("CO_UpdateTime", payTime);
                order.remove("DaysAgo");
            }
        }
    }

    private static String text(JsonObject row, String field) {
        return row != null && row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            if (from != null && from.has(field)) {
                to.add(field, from.get(field).deepCopy());
            }
        }
    }

    private static void add(JsonObject row, String field, double value) {
        row.addProperty(field, row.get(field).getAsDouble() + value);
    }

    private static JsonObject member(StubServer server, String gid) throws StubServer.Refusal {
        JsonObject member = gid.isEmpty() ? null : server.find("members", "GID", gid);
        if (member == null) {
            throw new StubServer.Refusal("会员不存在");
        }
        return member;
    }

    /** 卡号比较时不计读卡器补在前面的 0，也不分大小写 */
    private static String card(String card) {
        return card.replaceFirst("^0+", "").toUpperCase(Locale.ROOT);
    }

    /**
     * 搜索条件：手机号为完整号码或后四位，卡号、车牌、卡面号、姓名为包含，姓名简码为开头相同（不分大小写）
     */
    private static boolean matches(JsonObject member, StubServer.Request request) {
        String phone = request.param("VIP_Phone").trim();
        String cardNo = request.param("VIP_Card").trim();
        String plate = request.param("VIP_Plate").trim();
        String code = request.param("VIP_Code").trim();
        String name = request.param("VIP_Name").trim();
        String face = request.param("VIP_Face").trim();
        if (!phone.isEmpty()) {
            String cell = text(member, "VIP_CellPhone");
            return cell.equals(phone) || phone.length() == 4 && cell.endsWith(phone);
        }
        if (!cardNo.isEmpty()) {
            return !card(cardNo).isEmpty() && card(text(member, "VIP_Card")).contains(card(cardNo));
        }
        if (!plate.isEmpty()) {
            return text(member, "VIP_NumberPlate").contains(plate);
        }
        if (!code.isEmpty()) {
            return text(member, "VIP_SimpleCode").toUpperCase(Locale.ROOT).startsWith(code.toUpperCase(Locale.ROOT));
        }
        if (!name.isEmpty()) {
            return text(member, "VIP_Name").contains(name);
        }
        if (!face.isEmpty()) {
            return text(member, "VIP_FaceNumber").contains(face);
        }
        return false;
    }

    /** 搜索结果的一行（列表字段名：VIP_Phone、MA_Balance、MA_Integral、MA_HowMany） */
    private static JsonObject listRow(JsonObject member) {
        JsonObject row = new JsonObject();
        copy(member, row, "GID", "VIP_Card", "VCH_Card", "VIP_Name", "VIP_HeadImg", "VIP_IsForver", "VIP_Overdue",
                "VIP_State", "VIP_StopStartTime", "VIP_StopEndTime", "VIP_OverStt");
        row.addProperty("VIP_Phone", text(member, "VIP_CellPhone"));
        row.add("MA_Balance", member.get("MA_AvailableBalance"));
        row.add("MA_Integral", member.get("MA_AvailableIntegral"));
        row.add("MA_HowMany", member.get("MCA_HowMany"));
        return row;
    }

    private static JsonObject detail(StubServer server, JsonObject member, boolean withDeposits) {
        JsonObject data = member.deepCopy();
        if (withDeposits) {
            JsonArray list = new JsonArray();
            for (JsonElement element : server.table("deposits")) {
                JsonObject record = element.getAsJsonObject();
                if (text(record, "VIP_GID").equals(text(member, "GID"))) {
                    JsonObject row = record.deepCopy();
                    copy(server.find("goods", "GID", text(record, "PM_GID")), row,
                            "PM_Code", "PM_Name", "PM_BigImg", "PM_Modle", "PM_Metering", "PM_UnitPrice");
                    list.add(row);
                }
            }
            data.add("MA_List", list);
        }
        return data;
    }

    private static JsonObject depositRecord(StubServer server, String vipGid, String pmGid) {
        for (JsonElement element : server.table("deposits")) {
            JsonObject record = element.getAsJsonObject();
            if (text(record, "VIP_GID").equals(vipGid) && text(record, "PM_GID").equals(pmGid)) {
                return record;
            }
        }
        return null;
    }

    /** 表单里的 GoodsList[i][PM_GID|PM_Name|PM_Number|CA_GID]，按 i 排；没有或数量不大于 0 时拒绝 */
    private static List<Map<String, String>> goodsLines(StubServer.Request request) throws StubServer.Refusal {
        List<Map<String, String>> lines = new ArrayList<>();
        for (int i = 0; request.params.containsKey("GoodsList[" + i + "][PM_GID]"); i++) {
            Map<String, String> line = new LinkedHashMap<>();
            for (String field : new String[]{"PM_GID", "PM_Name", "PM_Number", "CA_GID"}) {
                line.put(field, request.param("GoodsList[" + i + "][" + field + "]"));
            }
            double number;
            try {
                number = Double.parseDouble(line.get("PM_Number"));
            } catch (NumberFormatException e) {
                number = 0;
            }
            if (number <= 0) {
                throw new StubServer.Refusal(line.get("PM_Name") + "数量必须大于0");
            }
            lines.add(line);
        }
        if (lines.isEmpty()) {
            throw new StubServer.Refusal("商品列表为空");
        }
        return lines;
    }

    /** 小票的一行：商品、本次数量与寄存剩余 */
    private static JsonObject receiptLine(StubServer server, JsonObject record, double number) {
        JsonObject line = new JsonObject();
        copy(server.find("goods", "GID", text(record, "PM_GID")), line, "PM_Name", "PM_Code", "PM_Modle", "PM_Metering");
        line.addProperty("CD_Number", number);
        line.addProperty("CD_LastNum", record.get("CA_SurplusNumber").getAsDouble());
        line.addProperty("CD_Type", 0);
        line.addProperty("VIP_GID", text(record, "VIP_GID"));
        return line;
    }

    /** 记下寄存/取件单据（要发短信时记入 smsOutbox），返回打印用的单据 */
    private static JsonObject order(StubServer server, StubServer.Request request, JsonObject member, JsonArray lines,
                                    String kind) {
        String now = new SimpleDateFormat(TIME, Locale.CHINA).format(new Date());
        JsonObject order = new JsonObject();
        String code = request.param("OrderCode");
        order.addProperty("OrderCode", code.isEmpty() ? kind + System.currentTimeMillis() : code);
        order.addProperty("CheckoutDate", now);
        order.addProperty("Cashier", text(request.user, "UM_Name"));
        order.addProperty("Remark", request.param("Remark"));
        copy(member, order, "VIP_Name", "VCH_Card", "VG_Name", "VIP_FaceNumber");
        order.addProperty("VIP_Phone", text(member, "VIP_CellPhone"));
        order.add("GoodsList", lines);
        JsonObject log = order.deepCopy();
        log.addProperty("Kind", kind);
        log.addProperty("VIP_GID", text(member, "GID"));
        server.table("depositOrders").add(log);
        JsonObject sms = server.find("smsSwitches", "ST_Code", "026");
        if ("true".equals(request.param("IS_Sms")) && sms != null && "1".equals(text(sms, "ST_State"))) {
            JsonObject message = new JsonObject();
            message.addProperty("Phone", text(member, "VIP_CellPhone"));
            message.addProperty("Text", ("SPJC".equals(kind) ? "您已寄存商品，单号" : "您已取走寄存商品，单号")
                    + order.get("OrderCode").getAsString());
            server.table("smsOutbox").add(message);
        }
        return order;
    }

    private static Object goodsPage(StubServer server, StubServer.Request request) {
        String type = request.param("PT_GID");
        String key = request.param("PM_CodeOrNameOrSimpleCode").trim();
        boolean collapse = "0".equals(request.param("showGroupPro"));
        List<JsonObject> rows = new ArrayList<>();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement element : server.table("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if (!inType(server, text(goods, "PT_ID"), type)) {
                continue;
            }
            if (!key.isEmpty() && !text(goods, "PM_Name").contains(key) && !text(goods, "PM_Code").contains(key)
                    && !text(goods, "PM_SimpleCode").toUpperCase(Locale.ROOT).contains(key.toUpperCase(Locale.ROOT))) {
                continue;
            }
            String group = text(goods, "PM_GroupGID");
            if (collapse && !group.isEmpty()) {
                JsonObject row = groups.get(group);
                if (row == null) {
                    row = goods.deepCopy();
                    row.addProperty("GID", group);
                    row.addProperty("PM_Modle", "");
                    row.addProperty("GroupCount", 0);
                    row.addProperty("Stock_Number", 0);
                    groups.put(group, row);
                    rows.add(row);
                }
                add(row, "GroupCount", 1);
                add(row, "Stock_Number", goods.get("Stock_Number").getAsDouble());
            } else {
                JsonObject row = goods.deepCopy();
                row.addProperty("GroupCount", 1);
                rows.add(row);
            }
        }
        for (JsonObject row : groups.values()) {
            row.addProperty("GroupCount", row.get("GroupCount").getAsInt());
        }
        return page(rows, request);
    }

    /** 商品分类 ptId 是否属于筛选的分类 type（type 为空为全部，大类包含其小类） */
    private static boolean inType(StubServer server, String ptId, String type) {
        if (type.isEmpty() || type.equals(ptId)) {
            return true;
        }
        JsonObject goodsType = server.find("goodsTypes", "GID", ptId);
        return goodsType != null && type.equals(text(goodsType, "PT_Parent"));
    }

    private static JsonObject page(List<JsonObject> rows, StubServer.Request request) {
        int size = Math.max(1, request.intParam("pageSize", 20));
        int index = Math.max(1, request.intParam("pageIndex", 1));
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("PageTotal", (rows.size() + size - 1) / size);
        data.addProperty("DataCount", rows.size());
        data.add("DataList", list);
        return data;
    }

    private static Object orderPage(StubServer server, StubServer.Request request) throws StubServer.Refusal {
        String cardNo = request.param("VIPInfo");
        JsonObject member = cardNo.isEmpty() ? null : server.find("members", "VIP_Card", cardNo);
        if (member == null) {
            throw new StubServer.Refusal("会员不存在");
        }
        String shop = request.param("SM_GID");
        String orderNo = request.param("OrderNo").trim();
        Date start = time(request.param("StartTime"));
        Date end = time(request.param("EndTime"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : server.table("orders")) {
            JsonObject order = element.getAsJsonObject();
            Date payTime = time(text(order, "CO_PayTime"));
            if (!text(order, "VIP_GID").equals(text(member, "GID"))
                    || !shop.isEmpty() && !shop.equals(text(order, "SM_GID"))
                    || !orderNo.isEmpty() && !text(order, "CO_OrderCode").contains(orderNo)
                    || start != null && payTime != null && payTime.before(start)
                    || end != null && payTime != null && payTime.after(end)) {
                continue;
            }
            JsonObject row = new JsonObject();
            copy(order, row, "GID", "CO_OrderCode", "CO_PayTime", "CO_UpdateTime", "CO_TotalPrice");
            rows.add(row);
        }
        return page(rows, request);
    }

    private static Date time(String value) {
        try {
            return value.isEmpty() ? null : new SimpleDateFormat(TIME, Locale.CHINA).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
