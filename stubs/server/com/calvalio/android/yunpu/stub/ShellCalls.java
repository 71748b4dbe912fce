// 替代品：后台的登录、退出、店铺、计次规则与版本更新接口。
package com.calvalio.android.yunpu.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 替代后台：登录、退出、店铺、计次规则与版本更新等接口
 */
final class ShellCalls {

    private ShellCalls() {
    }

    static void register(StubServer server) {
        // 登录：账号密码正确时建立会话，返回用户（不含密码）
        server.onOpen("/api/User/Login", request -> {
            JsonObject user = server.find("users", "UM_Acount", request.param("UM_Acount"));
            if (user == null || !user.get("UM_Pwd").getAsString().equals(request.param("UM_Pwd"))) {
                throw new StubServer.Refusal("账号或密码错误");
            }
            String session = server.newSession(request.param("UM_Acount"));
            request.setCookie = StubServer.COOKIE + "=" + session + "; Path=/";
            JsonObject data = user.deepCopy();
            data.remove("UM_Pwd");
            data.addProperty("UserToken", session);
            return data;
        });
        // 退出登录：结束请求所带会话
        server.on("/api/User/SignOut", request -> {
            server.endSession(request.param("__session"));
            return null;
        });
        // 是否首次登录：用户还没有改过初始密码
        server.on("/api/User/IsFirstLogin", request ->
                request.user.has("IsFirstLogin") && request.user.get("IsFirstLogin").getAsBoolean());
        // 单个店铺：按 GID 查找，GID 为空时为当前用户的店铺
        server.on("/api/Shops/GetShops", request -> {
            String gid = request.param("GID").isEmpty() ? request.user.get("ShopID").getAsString() : request.param("GID");
            JsonObject shop = server.find("shops", "GID", gid);
            if (shop == null) {
                throw new StubServer.Refusal("店铺不存在");
            }
            return shop;
        });
        // 店铺列表
        server.on("/api/Shops/GetShopsList", request -> server.table("shops"));
        // 计次规则：按名称（包含）筛选后分页，DataCount 为筛选后的总数
        server.on("/api/WouldRules/ListRules", request -> {
            String name = request.param("WR_Name");
            JsonArray matched = new JsonArray();
            for (JsonElement element : server.table("rules")) {
                if (element.getAsJsonObject().get("WR_Name").getAsString().contains(name)) {
                    matched.add(element);
                }
            }
            int size = Math.max(1, request.intParam("PageSize", 20));
            int from = (Math.max(1, request.intParam("PageIndex", 1)) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(matched.size(), from + size); i++) {
                page.add(matched.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("DataCount", matched.size());
            data.add("DataList", page);
            return data;
        });
        // 最新版本（登录前调用）：下载地址指向本服务的 /files/
        server.onOpen("/api/Version/GetNewVersion", request -> {
            JsonObject version = server.store.getAsJsonObject("appVersion").deepCopy();
            version.addProperty("DownloadAddr", server.baseUrl() + "files/" + version.remove("File").getAsString());
            return version;
        });
        // 记录一次更新（更新对话框打开时上报），返回该版本已记录的次数
        server.onOpen("/api/Version/UpdateTimes", request -> {
            JsonObject row = new JsonObject();
            row.addProperty("Version", request.param("Version"));
            server.table("updateTimes").add(row);
            int times = 0;
            for (JsonElement element : server.table("updateTimes")) {
                if (element.getAsJsonObject().get("Version").getAsString().equals(request.param("Version"))) {
                    times++;
                }
            }
            return times;
        });
    }
}
