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
