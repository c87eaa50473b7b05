// Stand-in for the platform server (ServiceGenerator.API_BASE_URL), which can't be had here: it serves
// the SDK's POST endpoints on 127.0.0.1, answering from games.json and its own in-memory state.
package com.welbedex.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers every endpoint of WelbeDexService with the platform's envelope {"code", "message", "data"}.
 * The server never pays an order by itself; only {@link #markOrder(String, int)} changes its state.
 */
public final class PlatformServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String NOT_LOGGED_IN = "登录已失效";
    private static final Set<String> ROUTES = new HashSet<>(Arrays.asList(
            "app/sdk/v1/init", "app/sdk/v1/third-login", "app/sdk/v1/logout",
            "app/sdk/v1/is-agreement-update", "app/sdk/v1/agree-agreement",
            "app/sdk/v1/pay/pay-info", "app/sdk/v1/pay/query",
            "app/sdk/v1/role-change-event-report", "update/check", "billboard/get"));

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject games;

    // State below is guarded by lock; keys joined by "\n" are (channel, channel_uid) and (game_key, uid).
    private final Object lock = new Object();
    private final Map<String, String> uidByChannelUser = new HashMap<>();
    private final Map<String, String> uidByToken = new HashMap<>();
    private final Map<String, Integer> agreedVersion = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final List<JsonObject> roleEvents = new ArrayList<>();
    private int uidCounter;
    private int orderCounter;

    /** An error answer: HTTP 200 whose body carries this code and message and no data. */
    private static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Loads games.json, binds the port and starts serving on daemon threads. */
    private PlatformServer(int port) throws IOException {
        games = loadGames();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platform-server");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Binds 127.0.0.1 on the port (0 = any free port) and starts serving. */
    public static PlatformServer start(int port) {
        try {
            return new PlatformServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL to use in place of ServiceGenerator.API_BASE_URL; ends in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Stops serving at once and closes the port. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Sets an order failed (1) or paid (2); an unknown order id or any other state is rejected. */
    public void markOrder(String orderId, int state) {
        if (state != 1 && state != 2) {
            throw new IllegalArgumentException("state must be 1 (failed) or 2 (paid): " + state);
        }
        synchronized (lock) {
            if (!orders.containsKey(orderId)) {
                throw new IllegalArgumentException("unknown order: " + orderId);
            }
            orders.get(orderId).addProperty("state", state);
        }
    }

    /** A copy of the role-change event bodies received so far, oldest first. */
    public List<JsonObject> roleEvents() {
        List<JsonObject> copy = new ArrayList<>();
        synchronized (lock) {
            roleEvents.forEach(event -> copy.add(event.deepCopy()));
        }
        return copy;
    }

    /** Reads games.json from the classpath, next to this class. */
    private static JsonObject loadGames() {
        try (InputStream in = PlatformServer.class.getResourceAsStream("games.json")) {
            if (in == null) {
                throw new IllegalStateException("games.json not found next to PlatformServer");
            }
            return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Serves one exchange: 404 for unknown paths, 405 for non-POST, else the JSON envelope. */
    private void handle(HttpExchange ex) throws IOException {
        try {
            String route = ex.getRequestURI().getPath().replaceFirst("^/", "");
            if (!ROUTES.contains(route)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Allow", "POST");
                ex.sendResponseHeaders(405, -1);
                return;
            }
            JsonObject reply;
            try {
                JsonObject data = answer(route, parseBody(readAll(ex.getRequestBody())));
                reply = obj("code", 200, "message", "success");
                if (data != null) {
                    reply.add("data", data);
                }
            } catch (Fail f) {
                reply = obj("code", f.code, "message", f.getMessage());
            }
            byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", JSON_TYPE);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Computes the data object for one known route, or null when there is none. */
    private JsonObject answer(String route, JsonObject body) throws Fail {
        switch (route) {
            case "app/sdk/v1/init": return init(body);
            case "app/sdk/v1/third-login": return thirdLogin(body);
            case "app/sdk/v1/logout": return logout(body);
            case "app/sdk/v1/is-agreement-update": return agreementUpdated(body);
            case "app/sdk/v1/agree-agreement": return agreeAgreement(body);
            case "app/sdk/v1/pay/pay-info": return payInfo(body);
            case "app/sdk/v1/pay/query": return payQuery(body);
            case "app/sdk/v1/role-change-event-report": return roleEvent(body);
            case "update/check": return checkUpdate(body);
            default: return billboards(body);
        }
    }

    /** The game's custom parameters, agreement settings and age flag. */
    private JsonObject init(JsonObject body) throws Fail {
        return pick(game(body), "game_diy_param", "game_agreement_settings", "age");
    }

    /** Logs a channel user in: a stable uid per (channel, channel_uid), a fresh token each time. */
    private JsonObject thirdLogin(JsonObject body) throws Fail {
        game(body);
        String key = text(body, "channel") + "\n" + required(body, "channel_uid");
        String token = UUID.randomUUID().toString().replace("-", "");
        String uid;
        synchronized (lock) {
            uid = uidByChannelUser.computeIfAbsent(key, k -> "u" + (++uidCounter));
            uidByToken.put(token, uid);
        }
        return obj("uid", uid, "game_account", "wdx_" + uid, "token", token, "game_pw", "",
                "bind_phone", "", "third_login_ext", new JsonObject(), "age", false);
    }

    /** Ends a live token. */
    private JsonObject logout(JsonObject body) throws Fail {
        String token = text(body, "token");
        synchronized (lock) {
            if (uidByToken.remove(token) == null) {
                throw new Fail(401, NOT_LOGGED_IN);
            }
        }
        return null;
    }

    /** Whether the token's user has not yet agreed to the game's current agreement version. */
    private JsonObject agreementUpdated(JsonObject body) throws Fail {
        String uid = liveUid(body);
        int current = game(body).get("agreement_version").getAsInt();
        Integer agreed;
        synchronized (lock) {
            agreed = agreedVersion.get(text(body, "game_key") + "\n" + uid);
        }
        return obj("update", agreed == null || agreed < current);
    }

    /** When agree_agreement is true, records that the user agreed to the game's current version. */
    private JsonObject agreeAgreement(JsonObject body) throws Fail {
        String uid = liveUid(body);
        int current = game(body).get("agreement_version").getAsInt();
        if (flag(body, "agree_agreement")) {
            synchronized (lock) {
                agreedVersion.put(text(body, "game_key") + "\n" + uid, current);
            }
        }
        return null;
    }

    /** Creates an unpaid order (state 0); query parameters on the URL are ignored. */
    private JsonObject payInfo(JsonObject body) throws Fail {
        game(body);
        String price = required(body, "product_price");
        if (!price.matches("[0-9]{1,18}") || Long.parseLong(price) <= 0) {
            throw new Fail(400, "商品价格无效");
        }
        JsonObject order = obj("game_key", text(body, "game_key"), "cp_order_id", text(body, "cp_order_id"),
                "product_price", price, "state", 0);
        String orderId;
        synchronized (lock) {
            orderId = String.format("WDX%08d", ++orderCounter);
            orders.put(orderId, order);
        }
        return obj("order_id", orderId, "pay_url", baseUrl() + "pay/page?order_id=" + orderId);
    }

    /** The state of a known order: 0 unpaid, 1 failed, 2 paid. */
    private JsonObject payQuery(JsonObject body) throws Fail {
        String orderId = required(body, "order_id");
        synchronized (lock) {
            if (!orders.containsKey(orderId)) {
                throw new Fail(404, "订单不存在");
            }
            return pick(orders.get(orderId), "state");
        }
    }

    /** Records a role-change event body. */
    private JsonObject roleEvent(JsonObject body) throws Fail {
        game(body);
        required(body, "report_type");
        synchronized (lock) {
            roleEvents.add(body.deepCopy());
        }
        return null;
    }

    /** Compares the caller's version with the game's newest one and sends the newest's details. */
    private JsonObject checkUpdate(JsonObject body) throws Fail {
        JsonObject newest = game(body).getAsJsonObject("newest_version");
        long code = newest.get("version_code").getAsLong();
        long asked = number(body, "version_code");
        boolean update = code > asked
                || (code == asked && newest.get("release_time").getAsLong() > number(body, "release_time"));
        JsonObject data = pick(newest, "force", "update_tip", "update_type", "url", "package_name",
                "version_code", "release_time");
        data.addProperty("update", update);
        return data;
    }

    /** The game's billboards for the timing, adult ones only when age is true, highest priority first. */
    private JsonObject billboards(JsonObject body) throws Fail {
        JsonObject game = game(body);
        String timing = required(body, "timing");
        boolean age = flag(body, "age");
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement e : game.getAsJsonArray("billboards")) {
            JsonObject b = e.getAsJsonObject();
            boolean adult = b.has("adult") && b.get("adult").getAsBoolean();
            if (timing.equals(b.get("timing").getAsString()) && (age || !adult)) {
                chosen.add(b);
            }
        }
        chosen.sort((a, b) -> Integer.compare(b.get("priority").getAsInt(), a.get("priority").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject b : chosen) {
            list.add(pick(b, "id", "title", "html_content", "txt_content", "button_txt", "theme",
                    "priority", "frequency"));
        }
        return obj("billboard_list", list);
    }

    /** The games.json entry for the body's game_key: missing is 400, unknown is 404. */
    private JsonObject game(JsonObject body) throws Fail {
        JsonElement game = games.get(required(body, "game_key"));
        if (game == null || !game.isJsonObject()) {
            throw new Fail(404, "游戏不存在");
        }
        return game.getAsJsonObject();
    }

    /** The uid behind the body's token; 401 when the token is missing, unknown or ended. */
    private String liveUid(JsonObject body) throws Fail {
        String token = text(body, "token");
        synchronized (lock) {
            String uid = uidByToken.get(token);
            if (uid != null) {
                return uid;
            }
        }
        throw new Fail(401, NOT_LOGGED_IN);
    }

    /** Parses the UTF-8 request body, which must be a JSON object (else 400). */
    private static JsonObject parseBody(byte[] bytes) throws Fail {
        try {
            JsonElement e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw new Fail(400, "请求格式错误");
    }

    /** A scalar field as a string, null when absent or null; an object or array is 400. */
    private static String text(JsonObject body, String key) throws Fail {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (!e.isJsonPrimitive()) {
            throw new Fail(400, "参数错误: " + key);
        }
        return e.getAsString();
    }

    /** A non-empty string field, else 400. */
    private static String required(JsonObject body, String key) throws Fail {
        String value = text(body, key);
        if (value == null || value.isEmpty()) {
            throw new Fail(400, "缺少参数: " + key);
        }
        return value;
    }

    /** A boolean field, false when absent; anything but true/false is 400. */
    private static boolean flag(JsonObject body, String key) throws Fail {
        String value = text(body, key);
        if (value != null && !(body.getAsJsonPrimitive(key).isBoolean())) {
            throw new Fail(400, "参数错误: " + key);
        }
        return "true".equals(value);
    }

    /** A whole-number field, 0 when absent; anything else is 400. */
    private static long number(JsonObject body, String key) throws Fail {
        String value = text(body, key);
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误: " + key);
        }
    }

    /** A new object holding copies of the named fields of source. */
    private static JsonObject pick(JsonObject source, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.add(key, source.get(key).deepCopy());
        }
        return out;
    }

    /** A new object from alternating keys and values, each value serialised by Gson. */
    private static JsonObject obj(Object... pairs) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            out.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return out;
    }

    /** Reads a stream to its end. */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
