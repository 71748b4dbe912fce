// 替代品：应用后台的本机替代品（JDK HttpServer，只监听 127.0.0.1），各区域的接口在 *Calls 中。
package com.calvalio.android.yunpu.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 替代后台：应用后台接口的本机替代品（JDK HttpServer，只监听 127.0.0.1）。
 * 数据在内存中，启动时由 stubs/seed/*.json 播种（各文件的顶层 key 合并为一个数据集），
 * 每个接口按数据真实计算结果，统一返回 {success, code, msg, data}。
 * 登录后下发会话 cookie（同值也作为 user-token 请求头接受），其余接口需要会话。
 */
public class StubServer {

    /** 接口处理：返回 data，拒绝时抛出 Refusal */
    public interface Call {
        Object handle(Request request) throws Refusal;
    }

    /** 业务上的拒绝，msg 原样返回给应用 */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(String msg) {
            this(500, msg);
        }

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** 一次请求：表单/查询参数与当前会话的用户 */
    public static class Request {
        public final Map<String, String> params;
        public final JsonObject user;
        public String setCookie;

        Request(Map<String, String> params, JsonObject user) {
            this.params = params;
            this.user = user;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double doubleParam(String name, double def) {
            try {
                return Double.parseDouble(param(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public static final String COOKIE = "YP_SESSION";
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** 内存中的数据集 */
    public final JsonObject store = new JsonObject();
    /** 会话 id → 用户账号 */
    final Map<String, String> sessions = new HashMap<>();
    /** 接口路径 → 处理，open 的接口不需要会话 */
    private final Map<String, Call> calls = new LinkedHashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final HttpServer server;
    /** 原样下载的文件（如安装包、头像），在 /files/ 与 /upload/ 下提供 */
    private final File filesDir;

    public StubServer(int port, File seedDir) throws IOException {
        filesDir = new File(seedDir.getParentFile(), "files");
        File[] seeds = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (seeds != null) {
            Arrays.sort(seeds);
            for (File seed : seeds) {
                JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                    store.add(entry.getKey(), entry.getValue());
                }
            }
        }
        ShellCalls.register(this);
        DepositCalls.register(this);
        CardCalls.register(this);
        ConsumeCalls.register(this);
        StockCalls.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.createContext("/files/", this::serveFile);
        server.createContext("/upload/", this::serveFile);
        server.start();
    }

    /** 在端口 port（0 为任意空闲端口）启动，种子数据取自 stubs/seed */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, new File("stubs/seed"));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** 需要登录会话的接口 */
    public void on(String path, Call call) {
        calls.put(path, call);
    }

    /** 不需要会话的接口 */
    public void onOpen(String path, Call call) {
        calls.put(path, call);
        open.put(path, true);
    }

    /** 已登记的接口处理，没有时为 null */
    public Call call(String path) {
        return calls.get(path);
    }

    public JsonArray table(String key) {
        if (!store.has(key)) {
            store.add(key, new JsonArray());
        }
        return store.getAsJsonArray(key);
    }

    /** 在表 key 中按字段 field 找一行 */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement element : table(key)) {
            JsonObject row = element.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    public String newSession(String account) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, account);
        return id;
    }

    public void endSession(String id) {
        sessions.remove(id);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(readBody(exchange.getRequestBody()), params);
        String session = sessionOf(exchange);
        JsonObject user = session == null ? null : find("users", "UM_Acount", sessions.get(session));
        Request request = new Request(params, user);
        if (user != null) {
            params.put("__session", session);
        }
        JsonObject envelope = new JsonObject();
        Call call = calls.get(path);
        int status = 200;
        try {
            if (call == null) {
                status = 404;
                throw new Refusal(404, "接口不存在：" + path);
            }
            if (user == null && !open.containsKey(path)) {
                throw new Refusal(401, "登录已失效，请重新登录");
            }
            Object data = call.handle(request);
            envelope.addProperty("success", true);
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "执行成功");
            envelope.add("data", GSON.toJsonTree(data));
        } catch (Refusal refusal) {
            envelope.addProperty("success", false);
            envelope.addProperty("code", refusal.code);
            envelope.addProperty("msg", refusal.getMessage());
            envelope.add("data", null);
        }
        if (request.setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", request.setCookie);
        }
        byte[] out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** GET /files/<名称> 与 /upload/…/<名称>（如头像）：返回 stubs/files/ 下同名文件的字节，没有时 404 */
    private void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(filesDir, new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] out = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String sessionOf(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("user-token");
        if (token != null && sessions.containsKey(token)) {
            return token;
        }
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
            params.put(key, kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }
}
