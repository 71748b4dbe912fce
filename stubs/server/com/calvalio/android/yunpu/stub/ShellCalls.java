package com.calvalio.android.yunpu.stub;

import com.google.gson.JsonObject;

/**
 * 替代后台：登录、退出、店铺等接口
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
    }
}
