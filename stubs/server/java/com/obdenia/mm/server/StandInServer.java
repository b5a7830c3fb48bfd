package com.obdenia.mm.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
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

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's own server on its *.example hosts and for the Qiniu upload host, on 127.0.0.1. The app
 * reaches it through the JVM proxy setting (http.proxyHost/http.proxyPort), so each request names its host and
 * path; {@link Routes} answers them from the store seeded by stubs/server/data.json (or -Dstandin.data). The https
 * third-party hosts (QQ Connect, WeChat) come in through a CONNECT proxy of its own (https.proxyHost/https.proxyPort).
 */
public final class StandInServer {

    static final String UPLOAD = "upload.qiniu.example";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Routes routes;
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Seen> log = new ArrayList<>();
    private final Map<String, Integer> failures = new HashMap<>();  // host+path → status of its next answer
    /** The https hosts the app calls (QQ Connect, WeChat) come through this CONNECT proxy (https.proxyHost/https.proxyPort);
     *  TLS ends here, with a certificate for those hosts that only {@link #tls()} trusts, and the request goes on to http. */
    static final String[] TLS_HOSTS = {"graph.qq.com", "api.weixin.qq.com"};
    private static SSLContext tls;
    private final ServerSocket tunnels;

    /** One request received: its host+path, and its headers (lower-case names) overlaid by its params. */
    private record Seen(String at, Map<String, String> values) {}

    private StandInServer(int port, JSONObject data) throws IOException {
        routes = new Routes(data);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        tls();
        tunnels = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::accept, "standin-tls");
        t.setDaemon(true);
        t.start();
    }

    /** Starts on port (0 = a free one) with the seed from -Dstandin.data or stubs/server/data.json. */
    public static StandInServer start(int port) throws IOException {
        String path = System.getProperty("standin.data", "stubs/server/data.json");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        return new StandInServer(port, JSON.parseObject(text, Feature.OrderedField));
    }

    public int port() { return http.getAddress().getPort(); }

    /** The CONNECT proxy port for the https hosts. */
    public int tlsPort() { return tunnels.getLocalPort(); }

    /** Holds the stand-in's key for TLS_HOSTS and trusts only its certificate; made once, with the JDK's keytool. The
     *  providers are the default ones: under Robolectric that is Conscrypt, with which the JDK's own TLS cannot start. */
    public static synchronized SSLContext tls() throws IOException {
        if (tls != null) return tls;
        try {
            Path store = Files.createTempDirectory("standin-tls").resolve("tls.p12");
            char[] pass = "standin".toCharArray();
            Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + TLS_HOSTS[0],
                    "-ext", "san=dns:" + String.join(",dns:", TLS_HOSTS), "-storetype", "PKCS12", "-keystore", store.toString(),
                    "-storepass", new String(pass)).redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) { ks.load(in, pass); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return tls = c;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        try { tunnels.close(); } catch (IOException e) { /* already closed */ }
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

    /** Test switch: the account of phone keeps its sessions but has no bound phone any more, as a QQ or WeChat account. */
    public synchronized void unbindPhone(String phone) {
        for (JSONObject u : routes.rows("users", o -> phone.equals(o.get("phone")))) u.put("phone", "");
    }

    /** Test switch: the server pushes a message to device udid (type "0" a notice, "1" a reply), kept for push/getcount and
     *  push/getall; returns the pass-through body it hands the push service for the device. */
    public synchronized String push(String udid, String type, String title, String content) {
        String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        routes.t("pushes").add(Routes.obj("p_id", "" + (routes.t("pushes").size() + 1), "push_time", time, "title", title, "_udid", udid,
                "user_push", Routes.obj("type", type, "title", title, "p_content", content, "pic", "", "url", "", "href", "", "icon", "")));
        return JSON.toJSONString(Routes.obj("title", title, "content", content));
    }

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

    private void accept() {
        while (!tunnels.isClosed()) {
            try {
                Socket s = tunnels.accept();
                Thread t = new Thread(() -> tunnel(s), "standin-tls");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) { /* closed */ }
        }
    }

    /** One CONNECT: answered 200, TLS ended here, and the bytes inside piped to and from the http server. */
    private void tunnel(Socket s) {
        try (s; Socket inner = new Socket("127.0.0.1", port())) {
            InputStream in = s.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = in.read();
                if (b < 0) return;
                head.append((char) b);
            }
            s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(s, "127.0.0.1", s.getPort(), false);
            ssl.setUseClientMode(false);
            Thread up = new Thread(() -> pipe(ssl, inner), "standin-tls");
            up.setDaemon(true);
            up.start();
            pipe(inner, ssl);
            up.join();
        } catch (IOException | InterruptedException e) { /* the client went away */ }
    }

    private static void pipe(Socket from, Socket to) {
        try { from.getInputStream().transferTo(to.getOutputStream()); } catch (IOException e) { /* closed */ }
        try { to.shutdownOutput(); } catch (IOException | UnsupportedOperationException e) { /* closed */ }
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
