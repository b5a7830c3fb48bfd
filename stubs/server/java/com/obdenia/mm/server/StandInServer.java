package com.obdenia.mm.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own server on its *.example hosts and for the Qiniu upload host, on 127.0.0.1. The app
 * reaches it through the JVM proxy setting (http.proxyHost/http.proxyPort), so each request names its host and
 * path; {@link Routes} answers them from the store seeded by stubs/server/data.json (or -Dstandin.data).
 */
public final class StandInServer {

    static final String UPLOAD = "upload.qiniu.example";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Routes routes;
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Seen> log = new ArrayList<>();
    private final Map<String, Integer> failures = new HashMap<>();  // host+path → status of its next answer

    /** One request received: its host+path, and its headers (lower-case names) overlaid by its params. */
    private record Seen(String at, Map<String, String> values) {}

    private StandInServer(int port, JSONObject data) throws IOException {
        routes = new Routes(data);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on port (0 = a free one) with the seed from -Dstandin.data or stubs/server/data.json. */
    public static StandInServer start(int port) throws IOException {
        String path = System.getProperty("standin.data", "stubs/server/data.json");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        return new StandInServer(port, JSON.parseObject(text, Feature.OrderedField));
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = 0;
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
        StandInServer server = start(port);
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    /** The params and headers (lower-case names) of each request received for host and path, oldest first. */
    public synchronized List<Map<String, String>> requests(String host, String path) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Seen e : log) if (e.at().equals(host + norm(path))) l.add(new LinkedHashMap<>(e.values()));
        return l;
    }

    /** Test switch: the next request for host and path gets HTTP status and no envelope. */
    public synchronized void failNext(String host, String path, int status) { failures.put(host + norm(path), status); }

    /** The last code sent by SMS to phone (user/getvalidate), or null: what the phone would show. */
    public synchronized String smsCode(String phone) {
        String code = routes.codes.get("0:" + phone);
        return code != null ? code : routes.codes.get("1:" + phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            Routes.Req q = new Routes.Req();
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            q.host = (uri.getHost() != null ? uri.getHost() : hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "")).toLowerCase();
            q.path = norm(uri.getPath());
            ex.getRequestHeaders().forEach((k, v) -> q.headers.put(k.toLowerCase(), v.get(0)));
            byte[] body = ex.getRequestBody().readAllBytes();
            form(uri.getRawQuery(), q.params);
            String type = q.headers.getOrDefault("content-type", "");
            Map<String, byte[]> parts = new HashMap<>();
            if (type.startsWith("multipart/form-data")) multipart(body, type, q.params, parts);
            else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), q.params);

            String answer;
            Integer failure;
            synchronized (this) {
                Map<String, String> seen = new LinkedHashMap<>(q.headers);
                seen.putAll(q.params);
                log.add(new Seen(q.host + q.path, seen));
                failure = failures.remove(q.host + q.path);
                answer = failure != null || q.host.equals(UPLOAD) ? null : routes.answer(q);
            }
            if (failure != null) send(ex, failure, "text/plain", ("stand-in failure " + failure).getBytes());
            else if (q.host.equals(UPLOAD)) upload(ex, q, parts);
            else if (answer == null) send(ex, 404, "text/plain", ("no route " + q.host + q.path).getBytes());
            else send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Qiniu form upload (fields token, key, file) answered {"key","hash"}; GET serves a stored file by its key. */
    private void upload(HttpExchange ex, Routes.Req q, Map<String, byte[]> parts) throws Exception {
        if (!ex.getRequestMethod().equals("POST")) {
            byte[] file;
            synchronized (this) { file = files.get(q.path.substring(1)); }
            if (file == null) send(ex, 404, "text/plain", "no such file".getBytes());
            else send(ex, 200, Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(q.path), "application/octet-stream"), file);
            return;
        }
        JSONObject config = routes.db.getJSONObject("config");
        if (!q.s("token").equals(config.getString("qiniutoken")) && !q.s("token").equals(config.getString("sqiniutoken"))) {
            send(ex, 401, "application/json", "{\"error\":\"bad token\"}".getBytes());
            return;
        }
        byte[] file = parts.get("file");
        if (file == null) {
            send(ex, 400, "application/json", "{\"error\":\"file missing\"}".getBytes());
            return;
        }
        String key = q.s("key").isEmpty() ? "u" + UUID.randomUUID().toString().replace("-", "") : q.s("key");
        synchronized (this) { files.put(key, file); }
        String hash = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(file));
        send(ex, 200, "application/json", JSON.toJSONString(Routes.obj("key", key, "hash", hash)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** Paths compare with repeated slashes folded ("//user/getservice" is "/user/getservice"). */
    private static String norm(String path) { return path == null || path.isEmpty() ? "/" : path.replaceAll("/{2,}", "/"); }

    private static void form(String text, Map<String, String> into) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    /** multipart/form-data: text fields into params, file fields (those with a filename) into files. */
    private static void multipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        byte[] boundary = ("--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
            int next = indexOf(body, boundary, headEnd + 4);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher m = NAME.matcher(head);
            if (m.find()) {
                if (head.contains("filename=")) files.put(m.group(1), content);
                else params.put(m.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
