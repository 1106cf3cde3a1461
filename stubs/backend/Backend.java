// Stand-in for the app's backend: a small HTTP server on this machine that answers the endpoints the app calls from its own settings file.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Backend {
    private static final Gson GSON = new Gson();

    interface Endpoint { Object answer(JsonObject body) throws Exception; }

    public final JsonObject settings;
    /** Folder of the files the backend serves under /files/ (update packages, pictures, uploads). */
    final File filesDir;
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    public Backend(File settingsFile, int port) throws IOException {
        settings = GSON.fromJson(new String(Files.readAllBytes(settingsFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        filesDir = new File(settingsFile.getParentFile(), settings.get("files_dir").getAsString());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        endpoints.put("/set/getAppUpdateInfo", this::appUpdateInfo);
        endpoints.put("/userapi/securityCode", this::securityCode);
        endpoints.put("/userapi/getVoiceCode", this::issueCode);
        endpoints.put("/api/getPaylink", this::payLink);
        server.createContext("/sns/", this::serveWeChat);
        endpoints.put("/upload/uptoken", this::upToken);
        server.createContext("/upload/form", this::formUpload);
        server.createContext("/files/", this::serveFile);
        server.createContext("/", this::serveEndpoint);
    }

    public static void main(String[] args) throws IOException {
        File settings = new File(args.length > 0 ? args[0] : "stubs/backend/settings.json");
        Backend backend = new Backend(settings, args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        backend.start();
        System.out.println("backend listening on " + backend.port());
    }

    public void start() { server.start(); }

    public void stop() { server.stop(0); }

    public int port() { return server.getAddress().getPort(); }

    private void serveEndpoint(HttpExchange ex) throws IOException {
        Endpoint endpoint = endpoints.get(ex.getRequestURI().getPath());
        if (endpoint == null) {
            send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> bean = new HashMap<>();
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isEmpty() ? new JsonObject() : GSON.fromJson(text, JsonObject.class);
            bean.put("code", 0);
            bean.put("data", endpoint.answer(body));
        } catch (Exception e) {
            bean.put("code", 1);
            bean.put("errorMessage", e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(bean).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex) throws IOException {
        File file = new File(filesDir, ex.getRequestURI().getPath().substring("/files/".length()));
        if (!file.isFile() || !file.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator)) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    String baseUrl() { return "http://localhost:" + port() + "/"; }

    /** An error answer: code 1 with this message. */
    static Exception refuse(String message) { return new Exception(message); }

    // ---- /set/getAppUpdateInfo: type 0 when the app and h5 versions sent are the latest ----
    private Object appUpdateInfo(JsonObject body) {
        JsonObject latest = settings.getAsJsonObject("latest");
        String appVersion = latest.get("app_version").getAsString();
        String h5Version = latest.get("h5_version").getAsString();
        Map<String, Object> update = new HashMap<>();
        int type = 0;
        String url = "";
        if (newer(appVersion, body.get("app_version").getAsString())) {
            type = 1;
            url = baseUrl() + "files/" + latest.get("app_file").getAsString();
        } else if (newer(h5Version, body.get("h5_version").getAsString())) {
            type = 2;
            url = baseUrl() + "files/" + latest.get("h5_file").getAsString();
        }
        update.put("app_version", appVersion);
        update.put("apptype", body.get("apptype").getAsString());
        update.put("content", latest.get("content").getAsString());
        update.put("h5_version", h5Version);
        update.put("packageName", "com.tallerix.gdjx");
        update.put("type", type);
        update.put("updatetype", latest.get("force").getAsBoolean() ? 1 : 0);
        update.put("url", url);
        update.put("versionCode", appVersion);
        return update;
    }

    // ---- /api/getPaylink: for alipay the order string the app hands to Alipay, for other pay types a pay link ----
    private Object payLink(JsonObject body) throws Exception {
        if (!body.has("ordernum") || !body.has("paytype")) throw refuse("缺少订单号或支付方式");
        String ordernum = body.get("ordernum").getAsString(), paytype = body.get("paytype").getAsString();
        if (paytype.equals("alipay")) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", ordernum);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            return "app_id=" + settings.get("alipay_app_id").getAsString() + "&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + java.net.URLEncoder.encode(biz.toString(), "UTF-8");
        }
        return baseUrl() + "pay/" + paytype + "?ordernum=" + ordernum + "&balancepay=" + body.get("balancepay").getAsInt();
    }

    // ---- /userapi/securityCode, /userapi/getVoiceCode: a 4-digit code per mobile; securityCode with the code logs in ----
    /** The last code issued to each mobile number. */
    public final Map<String, String> issuedCodes = new java.util.concurrent.ConcurrentHashMap<>();

    private Object issueCode(JsonObject body) throws Exception {
        String mobile = body.has("mobile") ? body.get("mobile").getAsString() : "";
        if (mobile.isEmpty()) throw refuse("请输入手机号");
        issuedCodes.put(mobile, String.format("%04d", new java.util.Random().nextInt(10000)));
        return mobile;
    }

    private Object securityCode(JsonObject body) throws Exception {
        if (!body.has("code")) return issueCode(body);
        String mobile = body.has("mobile") ? body.get("mobile").getAsString() : "";
        if (!body.get("code").getAsString().equals(issuedCodes.get(mobile))) throw refuse("验证码错误");
        issuedCodes.remove(mobile);
        Map<String, Object> user = new HashMap<>();
        user.put("mobile", mobile);
        return user;
    }

    // ---- /sns/oauth2/access_token, /sns/userinfo: WeChat's sign-in API (GET, query parameters), answered from the code ----
    /** Auth codes already exchanged (a code is good once); the token of code c is "token-c". */
    private final java.util.Set<String> wxCodes = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private void serveWeChat(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        Map<String, Object> answer = new HashMap<>();
        String code = q.getOrDefault("code", ""), token = q.getOrDefault("access_token", "");
        String from = token.startsWith("token-") ? token.substring(6) : "";
        if (ex.getRequestURI().getPath().equals("/sns/oauth2/access_token")) {
            // Any non-empty code not seen before is accepted, and appid and secret are never read,
            // unlike WeChat, which exchanges only codes it issued for that appid and secret; a
            // second use of a code gets errcode 40163, as from WeChat.
            if (code.isEmpty() || !wxCodes.add(code)) {
                answer.put("errcode", 40163);
                answer.put("errmsg", code.isEmpty() ? "invalid code" : "code been used");
            } else {
                answer.put("access_token", "token-" + code);
                answer.put("expires_in", 7200);
                answer.put("openid", "openid-" + code);
                answer.put("unionid", "unionid-" + code);
                answer.put("scope", "snsapi_userinfo");
            }
        } else if (wxCodes.contains(from) && q.getOrDefault("openid", "").equals("openid-" + from)) {
            answer.put("openid", "openid-" + from);
            answer.put("unionid", "unionid-" + from);
            answer.put("nickname", "微信用户" + from);
            answer.put("headimgurl", baseUrl() + "files/avatar-" + from + ".png");
        } else {
            answer.put("errcode", 40001);
            answer.put("errmsg", "invalid credential, access_token is invalid");
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    // ---- /upload/uptoken, /upload/form: Qiniu's form upload (multipart token, key, file), stored under key in the files dir ----
    /** Upload tokens issued, with their deadline (seconds). */
    private final Map<String, Long> upTokens = new java.util.concurrent.ConcurrentHashMap<>();

    private Object upToken(JsonObject body) {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = java.util.Base64.getUrlEncoder().encodeToString(
                ("{\"scope\":\"gdjx\",\"deadline\":" + deadline + "}").getBytes(StandardCharsets.UTF_8));
        // The middle part of these tokens is a random UUID, unlike a Qiniu upload token, where it
        // is an HMAC-SHA1 signature of the encoded policy; formUpload accepts a token only by
        // finding it in upTokens before its deadline.
        String token = "backend:" + java.util.UUID.randomUUID() + ":" + policy;
        upTokens.put(token, deadline);
        return token;
    }

    private void formUpload(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = multipart(ex);
        Map<String, Object> answer = new HashMap<>();
        int status = 200;
        Long deadline = upTokens.get(new String(parts.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8));
        String key = new String(parts.getOrDefault("key", new byte[0]), StandardCharsets.UTF_8);
        File file = new File(filesDir, key);
        if (deadline == null || deadline < System.currentTimeMillis() / 1000) {
            status = 401;
            answer.put("error", "bad token");
        } else if (!parts.containsKey("file") || key.isEmpty()
                || !file.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator)) {
            status = 400;
            answer.put("error", "bad file or key");
        } else {
            Files.write(file.toPath(), parts.get("file"));
            answer.put("key", key);
            try {
                // The hash is URL-safe Base64 of the bare SHA-1 digest, unlike Qiniu's etag, which
                // puts a prefix byte before the digest.
                answer.put("hash", java.util.Base64.getUrlEncoder().encodeToString(
                        java.security.MessageDigest.getInstance("SHA-1").digest(parts.get("file"))));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data request, by name. */
    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = ex.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte: indices are byte offsets
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, byte[]> parts = new HashMap<>();
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int next = text.indexOf(boundary, start + boundary.length());
            int data = text.indexOf("\r\n\r\n", start);
            if (next < 0 || data < 0 || data > next) break;
            java.util.regex.Matcher name = java.util.regex.Pattern.compile(" name=\"([^\"]*)\"").matcher(text.substring(start, data));
            if (name.find()) parts.put(name.group(1), java.util.Arrays.copyOfRange(body, data + 4, next - 2));
            start = next;
        }
        return parts;
    }

    /** True when dotted version a is above b. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }
}
