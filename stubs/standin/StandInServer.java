// A stand-in for the game's servers (area, config, time, user-center API, HTTPS file storage,
// referral store), all in memory, on 127.0.0.1 port 80 (HTTP) and 443 (HTTPS).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StandInServer {

    /** The area the geo server reports for this device; null: it cannot place the device. */
    public static String area = "guangdong";
    /** Heartbeat period in minutes, as unit/switchConfig gives it. */
    public static String heartbeat = "1";
    /** Storage switch, as unit/switchConfig gives it. */
    public static String storage = "1";
    /** How many user/heartbeat GETs have arrived. */
    public static int heartbeats;

    private static final String OK = "";     // the status PayUtils.isStatusOk accepts
    private static final String FAIL = "fail";
    private static final String CONFIG_URL = "http://config.api.example/config.json";

    private static boolean started;
    private static JSONObject config;
    private static int configVersion = 1;

    private static final Map<String, JSONObject> users = new HashMap<>();        // user_name -> user
    private static final Map<String, String> sessions = new HashMap<>();         // login_token -> user_name
    private static final Map<String, LinkedHashMap<String, byte[]>> saves = new HashMap<>(); // user + key -> version -> bytes
    private static final Map<String, List<String>> orders = new HashMap<>();     // user_name -> order ids
    private static int lastUserId;
    private static int lastOrderId;

    private StandInServer() {
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            config = loadConfig();
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            });
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", ex -> serve(ex, false));
            http.setExecutor(pool);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", ex -> serve(ex, true));
            https.setExecutor(pool);
            // The dispatcher threads inherit daemon status from the thread that starts them,
            // so they are started from a daemon thread and never keep the JVM alive.
            Thread starter = new Thread(() -> {
                http.start();
                https.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        started = true;
    }

    /** Changes one key of the served config file and gives the config a new version. */
    public static synchronized void putConfig(String key, Object value) {
        try {
            if (config == null) {
                config = loadConfig();
            }
            config.put(key, value);
        } catch (Exception e) {
            throw new IllegalArgumentException(key, e);
        }
        configVersion++;
    }

    // ---- dispatch ----

    private static void serve(HttpExchange ex, boolean secure) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = params(ex.getRequestURI().getRawQuery(), false);
            if (secure && host.equals("api.example")) {
                storageFiles(ex, path, query);
            } else if (secure) {
                reply(ex, 404, "text/plain", ("no such host " + host).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("geo.api.example") && path.startsWith("/json/")) {
                JSONObject body = area == null ? new JSONObject().put("flag", 0).put("msg", "获取失败")
                        : new JSONObject().put("flag", 1).put("msg", "获取成功")
                        .put("info", new JSONArray().put(new JSONObject().put("area", area).toString()));
                json(ex, body);
            } else if (host.equals("config.api.example") && path.equals("/bydr/")) {
                String asked = query.get("configversion");
                synchronized (StandInServer.class) {
                    json(ex, new JSONObject().put("status", "ok")
                            .put("url", String.valueOf(configVersion).equals(asked) ? "" : CONFIG_URL)
                            .put("newconfig", configVersion));
                }
            } else if (host.equals("config.api.example") && path.equals("/config.json")) {
                String text;
                synchronized (StandInServer.class) {
                    text = config.toString();
                }
                reply(ex, 200, "application/json; charset=utf-8", ascii(text).getBytes(StandardCharsets.US_ASCII));
            } else if (host.equals("time.api.example") && path.equals("/showtime.php")) {
                String seconds = String.valueOf(System.currentTimeMillis() / 1000);
                String b64 = Base64.getEncoder().encodeToString(seconds.getBytes(StandardCharsets.US_ASCII));
                json(ex, new JSONObject().put("status", "ok").put("time", swapPairs(b64)));
            } else if (host.equals("api.sdk.example") && path.startsWith("/v1/")) {
                userCenter(ex, path.substring("/v1/".length()));
            } else if (host.equals("store.api.example") && path.equals("/referral/config")) {
                json(ex, new JSONObject().put("product_id", query.get("product_id"))
                        .put("locale", query.get("locale"))
                        .put("view", new JSONObject().put("width", number(query.get("view_width")))
                                .put("height", number(query.get("view_height")))));
            } else {
                reply(ex, 404, "text/plain", ("not found: " + host + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- user center (api.sdk.example, port 80) ----

    private static void userCenter(HttpExchange ex, String action) throws Exception {
        if (action.equals("user/heartbeat")) {
            synchronized (StandInServer.class) {
                heartbeats++;
            }
            json(ex, status(OK, "ok"));
            return;
        }
        if (action.equals("order/recordPage")) {
            String user = params(ex.getRequestURI().getRawQuery(), true).get("user_name");
            StringBuilder page = new StringBuilder("<html><body><h1>交易记录 ").append(user).append("</h1><ul>");
            synchronized (StandInServer.class) {
                for (String id : orders.getOrDefault(user, new ArrayList<>())) {
                    page.append("<li>").append(id).append("</li>");
                }
            }
            reply(ex, 200, "text/html; charset=utf-8", page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), true);
        json(ex, answer(action, decode(form.get("json_data")), null));
    }

    /** One user-center action on the decoded json_data; file is the upload of storage/savefile. */
    private static synchronized JSONObject answer(String action, JSONObject in, byte[] file) throws Exception {
        String user = sessions.get(in.optString("login_token"));
        String saveKey = user + "\n" + in.optString("key");
        switch (action) {
            case "unit/serverTime":
                return status(OK, System.currentTimeMillis() / 1000);
            case "unit/switchConfig":
                return status(OK, new JSONObject().put("general", "1").put("heartbeat", heartbeat).put("storage", storage));
            case "user/register": {
                String name = in.optString("user_name");
                if (name.isEmpty() || users.containsKey(name)) {
                    return status(FAIL, name.isEmpty() ? "user_name missing" : "user_name taken");
                }
                JSONObject u = new JSONObject().put("user_id", String.valueOf(++lastUserId)).put("user_name", name);
                users.put(name, new JSONObject(u.toString()).put("password", in.optString("password")));
                return status(OK, u);
            }
            case "user/login": {
                JSONObject u = users.get(in.optString("user_name"));
                if (u == null || !u.getString("password").equals(in.optString("password"))) {
                    return status(FAIL, "wrong user_name or password");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, u.getString("user_name"));
                return status(OK, new JSONObject().put("login_token", token).put("url_to", "sdk1")
                        .put("user_id", u.getString("user_id")).put("user_name", u.getString("user_name"))
                        .put("login_time", String.valueOf(System.currentTimeMillis() / 1000)));
            }
            case "user/logout":
                return sessions.remove(in.optString("login_token")) != null ? status(OK, "logout") : status(FAIL, "unknown login_token");
            case "order/getOrderId":
            case "order/getOrderIdByUser": {
                String id = String.valueOf(System.currentTimeMillis() / 1000) + String.format("%04d", ++lastOrderId);
                if (user != null) {
                    orders.computeIfAbsent(user, k -> new ArrayList<>()).add(id);
                }
                return status(OK, new JSONObject().put("order_id", id));
            }
            case "order/checkOrderStatus":
                return status(OK, "0");
            case "order/cancelOrder":
                return status(OK, "cancelled");
            case "order/record":
                return user == null ? status(FAIL, "unknown login_token") : status(OK, new JSONObject()
                        .put("url", "http://api.sdk.example/v1/order/recordPage?user_name=" + java.net.URLEncoder.encode(user, "UTF-8")));
            default:
                break;
        }
        if (!action.startsWith("storage/")) {
            return status(FAIL, "unknown action " + action);
        }
        if (user == null) {
            return status(FAIL, "unknown login_token");
        }
        LinkedHashMap<String, byte[]> versions = saves.computeIfAbsent(saveKey, k -> new LinkedHashMap<>());
        String version = in.optString("version");
        switch (action) {
            case "storage/archive":
            case "storage/savefile":
                if (version.isEmpty()) {
                    return status(FAIL, "version missing");
                }
                versions.remove(version); // a re-saved version becomes the latest
                versions.put(version, file != null ? file : in.optString("data").getBytes(StandardCharsets.UTF_8));
                return status(OK, new JSONObject().put("key", in.optString("key")).put("version", version)
                        .put("size", versions.get(version).length));
            case "storage/getList":
                return status(OK, new JSONArray(new ArrayList<>(versions.keySet())));
            case "storage/getLastestData": {
                if (versions.isEmpty()) {
                    return status(FAIL, "no data");
                }
                String latest = null;
                for (String v : versions.keySet()) {
                    latest = v;
                }
                return status(OK, new JSONObject().put("key", in.optString("key")).put("version", latest)
                        .put("data", new String(versions.get(latest), StandardCharsets.UTF_8)));
            }
            case "storage/delete":
                return versions.remove(version) != null ? status(OK, "deleted") : status(FAIL, "no such version");
            default:
                return status(FAIL, "unknown action " + action);
        }
    }

    // ---- file storage (api.example, port 443) ----

    private static void storageFiles(HttpExchange ex, String path, Map<String, String> query) throws Exception {
        JSONObject in = decode(query.get("json_data"));
        if (path.equals("/v1/storage/savefile")) {
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] file = part(ex.getRequestBody().readAllBytes(), type.replaceAll("(?i)^.*boundary=\"?([^\";]+)\"?.*$", "$1"), "upfilename");
            json(ex, file == null ? status(FAIL, "no upfilename part") : answer("storage/savefile", in, file));
        } else if (path.equals("/v1/storage/getfile")) {
            byte[] file;
            synchronized (StandInServer.class) {
                LinkedHashMap<String, byte[]> versions = saves.get(sessions.get(in.optString("login_token")) + "\n" + in.optString("key"));
                file = versions == null ? null : versions.get(in.optString("version"));
            }
            if (file == null) {
                byte[] body = ascii(status(FAIL, "no such file").toString()).getBytes(StandardCharsets.US_ASCII);
                reply(ex, 404, "application/json; charset=utf-8", body);
            } else {
                reply(ex, 200, "application/octet-stream", file);
            }
        } else {
            reply(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The content of the multipart part with that name, or null. */
    private static byte[] part(byte[] body, String boundary, String name) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headersStart = at + delimiter.length;
            int contentStart = indexOf(body, headerEnd, headersStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (contentStart < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, headersStart, contentStart - headersStart, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) {
                byte[] content = new byte[next - contentStart - headerEnd.length];
                System.arraycopy(body, contentStart + headerEnd.length, content, 0, content.length);
                return content;
            }
            at = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- encodings ----

    /**
     * Swaps neighbouring characters, leaving the last four (odd length: three) in place: the loop
     * of PayUtils.swapBytePairs and of GetDataUtil.decodeTimeString, which is its own inverse.
     */
    static String swapPairs(String s) {
        char[] c = s.toCharArray();
        for (int j = 0; j < c.length - (c.length % 2 == 0 ? 5 : 4); j += 2) {
            char t = c[j];
            c[j] = c[j + 1];
            c[j + 1] = t;
        }
        return new String(c);
    }

    /** Undoes PayUtils.signParams: swap the pairs back, Base64-decode, parse. */
    static JSONObject decode(String jsonData) throws Exception {
        if (jsonData == null || jsonData.isEmpty()) {
            return new JSONObject();
        }
        String b64 = swapPairs(jsonData).replaceAll("\\s", "");
        return new JSONObject(new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8));
    }

    /** Splits a query or form body on '&' and the first '='; decodes %xx (and '+' only in forms). */
    private static Map<String, String> params(String raw, boolean form) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(form ? value : value.replace("+", "%2B"), "UTF-8"));
        }
        return map;
    }

    private static JSONObject status(String status, Object data) throws Exception {
        return new JSONObject().put("status", status).put("data", data);
    }

    private static Object number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return s;
        }
    }

    /** JSON text with every non-ASCII character written as a \\u escape, so any client charset reads it. */
    private static String ascii(String json) {
        StringBuilder out = new StringBuilder(json.length());
        for (char ch : json.toCharArray()) {
            out.append(ch < 0x80 ? String.valueOf(ch) : String.format("\\u%04x", (int) ch));
        }
        return out.toString();
    }

    // ---- plumbing ----

    private static void json(HttpExchange ex, JSONObject body) throws IOException {
        reply(ex, 200, "application/json; charset=utf-8", ascii(body.toString()).getBytes(StandardCharsets.US_ASCII));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject loadConfig() throws Exception {
        try (InputStream in = resource("standin/config.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null && Thread.currentThread().getContextClassLoader() != null) {
            in = Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
        }
        if (in == null) {
            throw new IOException("class-path resource " + name + " not found");
        }
        return in;
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stub.keystore");
        if (path == null) {
            throw new IllegalStateException("system property stub.keystore is not set");
        }
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }
}
