// Stand-in for the app's backend (the server behind the Retrofit ApiServer): a small HTTP server on
// loopback that does the work of the six POST /api/* endpoints the app calls and answers each with
// HTTP 200 and {"Code","Msg","Data"}. Its catalogue and config entries are read at start from data
// files (stubs/host/data, or the folder named by the system property "backend.data").
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    /** The port of the app's base-URL setting, http://127.0.0.1:18080/. */
    public static final int DEFAULT_PORT = 18080;
    static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";
    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    static final String WX_PARTNER_ID = "1900000109";
    static final String WX_SIGN_KEY = "stub-wx-sign-key";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Long> deviceUsers = new HashMap<>();
    private final Map<Long, JsonObject> users = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private JsonObject catalogue;
    private JsonObject config;
    private HttpServer server;
    private long nextUserId = 10001;
    private long nextOrderNo = 1;

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new BackendServer().start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    public void start(int port) {
        Path dataDir = Paths.get(System.getProperty("backend.data", "stubs/host/data"));
        try {
            catalogue = readData(dataDir.resolve("vip_items.json"));
            config = readData(dataDir.resolve("control_config.json"));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/api/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The orders recorded by createOrder, oldest first. */
    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    /** The requests recorded by reportAdUser, oldest first. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    private static JsonObject readData(Path file) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        data.remove("_comment");
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String text = body.toString("UTF-8");
            JsonObject request = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            answer = dispatch(exchange.getRequestURI().getPath().substring("/api/".length()), request);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject dispatch(String endpoint, JsonObject request) {
        switch (endpoint) {
            case "controlConfig":
                return ok(config.deepCopy());
            case "phoneInit":
                return ok(phoneInit(request));
            case "loadUserId": {
                JsonObject user = users.get(num(request, "userId"));
                return user == null ? fail(1001, "用户不存在，请重新登录") : ok(user.get("expireTime"));
            }
            case "reportAdUser":
                request.addProperty("reportedAt", System.currentTimeMillis());
                reports.add(request);
                return ok(JsonNull.INSTANCE);
            case "createOrder":
                return createOrder(request);
            case "vipItemList": {
                JsonObject data = catalogue.deepCopy();
                JsonObject user = users.get(num(request, "userId"));
                long expire = user == null ? 0 : user.get("expireTime").getAsLong();
                data.addProperty("isMember", expire > System.currentTimeMillis() ? 1 : 0);
                return ok(data);
            }
            default:
                return null;
        }
    }

    /** Registers the device on first sight; the same androidid/imei/oaid gets the same user again. */
    private JsonObject phoneInit(JsonObject request) {
        String device = str(request, "androidid") + "|" + str(request, "imei") + "|" + str(request, "oaid");
        Long userId = deviceUsers.get(device);
        if (userId == null) {
            userId = nextUserId++;
            deviceUsers.put(device, userId);
            long now = System.currentTimeMillis();
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(userId));
            user.addProperty("userId", userId);
            user.addProperty("mjId", 500000 + userId);
            user.addProperty("appId", str(request, "appId"));
            user.addProperty("oaid", str(request, "oaid"));
            user.addProperty("expireTime", 0L);
            user.addProperty("createdAt", now);
            user.addProperty("updatedAt", now);
            users.put(userId, user);
        }
        return users.get(userId).deepCopy();
    }

    private JsonObject createOrder(JsonObject request) {
        JsonObject item = null;
        for (JsonElement e : catalogue.getAsJsonArray("itemModelList")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(str(request, "itemId"))) {
                item = e.getAsJsonObject();
            }
        }
        if (item == null) {
            return fail(1002, "商品不存在");
        }
        long userId = num(request, "userId");
        if (!users.containsKey(userId)) {
            return fail(1001, "用户不存在，请重新登录");
        }
        int payType = (int) num(request, "payType");
        String tradeNo = String.format(Locale.ROOT, "GT%d%06d", System.currentTimeMillis(), nextOrderNo++);
        String amount = String.format(Locale.ROOT, "%.2f", item.get("amount").getAsDouble());
        JsonObject order = new JsonObject();
        order.addProperty("outTradeNo", tradeNo);
        order.addProperty("userId", userId);
        order.addProperty("itemId", str(request, "itemId"));
        order.addProperty("itemTitle", item.get("itemTitle").getAsString());
        order.addProperty("amount", amount);
        order.addProperty("payType", payType);
        order.addProperty("status", "unpaid");
        order.addProperty("createdAt", System.currentTimeMillis());
        orders.add(order);
        if (payType == 1) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", tradeNo);
            biz.addProperty("total_amount", amount);
            biz.addProperty("subject", item.get("itemTitle").getAsString());
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
            return ok(new JsonPrimitive("app_id=" + ALIPAY_APP_ID + "&biz_content=" + gson.toJson(biz)
                    + "&charset=utf-8&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                    + "&timestamp=" + timestamp + "&total_amount=" + amount + "&version=1.0"));
        }
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", WX_APP_ID);
        wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("partnerid", WX_PARTNER_ID);
        // The prepayid is built from the trade number here, whereas WeChat Pay issues it from its
        // own unified-order call.
        wx.addProperty("prepayid", "wx" + tradeNo);
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (String key : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            signed.append(key).append('=').append(wx.get(key).getAsString()).append('&');
        }
        // The sign follows WeChat Pay's MD5 scheme of keys in ascending order as key=value pairs,
        // then key=, in upper-case hex. It uses a fixed key in place of the merchant's API key
        // that the real service signs with.
        wx.addProperty("sign", md5(signed.append("key=").append(WX_SIGN_KEY).toString()));
        return ok(wx);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", 0);
        answer.addProperty("Msg", "成功");
        answer.add("Data", data);
        return answer;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("Msg", msg);
        answer.add("Data", JsonNull.INSTANCE);
        return answer;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }
}
