// Stand-in for the railway companion's backend (not the real service): a small HTTP server on
// port 80 (and HTTPS on 443 when a keystore is there) that answers every endpoint the app calls
// from seed.json and in-memory state. This file: start, routing, form and multipart parsing and
// the {"code","message","success","data"} envelope.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Map<String, Handler> ROUTES = new HashMap<>();
    private static boolean started;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer with a code other than "0"; the app shows the message. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A non-JSON answer (pages, images, files). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        String fileName = "";

        Req(String path) {
            this.path = path;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String device() {
            return s("deviceToken");
        }

        /** The user named by a valid userToken, else null (then the device is the principal). */
        Data.User user() {
            String id = Data.tokens.get(s("userToken"));
            return id == null ? null : Data.users.get(id);
        }

        Data.User needUser() {
            Data.User u = user();
            if (u == null) throw new Fail("1001", "请先登录");
            return u;
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return m("code", "0", "message", "success", "success", true, "data", data);
    }

    static Fail fail(String code, String message) {
        return new Fail(code, message);
    }

    public static String lastCaptcha(String mobile) {
        synchronized (Data.LOCK) {
            String[] c = Data.captchas.get(mobile);
            return c == null ? null : c[0];
        }
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        new CountDownLatch(1).await();
    }

    /** Starts the server once per JVM; its threads are daemons, so it never keeps the JVM alive. */
    public static synchronized void ensureStarted() {
        if (started) return;
        Exception[] error = new Exception[1];
        // The server's dispatcher thread takes the daemon flag of the thread that starts it.
        Thread t = new Thread(() -> {
            try {
                start();
            } catch (Exception e) {
                error[0] = e;
            }
        }, "backend-start");
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (error[0] != null) throw new IllegalStateException("backend stand-in did not start", error[0]);
        started = true;
    }

    private static void start() throws Exception {
        Data.load(Paths.get(System.getProperty("backend.seed", "stubs/server/seed.json")));
        UserApi.register();
        StationApi.register();
        TrainApi.register();
        StoryApi.register();
        InformationApi.register();
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread th = new Thread(r, "backend-http");
            th.setDaemon(true);
            return th;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
        http.createContext("/", BackendServer::exchange);
        http.setExecutor(pool);
        http.start();
        Path ks = Paths.get(System.getProperty("backend.keystore", "target/stub-tls.p12"));
        if (Files.exists(ks)) {
            char[] pw = "changeit".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks.toFile())) {
                store.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pw);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ctx));
            https.createContext("/", BackendServer::exchange);
            https.setExecutor(pool);
            https.start();
            System.out.println("[backend] listening on :80 and :443");
        } else {
            System.out.println("[backend] listening on :80; no keystore at " + ks + ", HTTPS on :443 skipped");
        }
        Executors.newSingleThreadScheduledExecutor(r -> {
            Thread th = new Thread(r, "backend-watch");
            th.setDaemon(true);
            return th;
        }).scheduleWithFixedDelay(() -> {
            synchronized (Data.LOCK) {
                TrainApi.watch();
            }
        }, 30, 30, TimeUnit.SECONDS);
    }

    private static void exchange(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = new Req(path);
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) parseMultipart(body, type, r);
            else parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            Object reply;
            Handler h = ROUTES.get(path);
            synchronized (Data.LOCK) {
                if (!r.device().isEmpty()) {
                    Data.User u = r.user();
                    Data.devices.put(r.device(), u == null ? "" : u.id);
                }
                try {
                    reply = h != null ? h.handle(r) : Pages.serve(r);
                } catch (Fail f) {
                    reply = m("code", f.code, "message", f.getMessage(), "success", false, "data", null);
                }
            }
            Raw raw = reply instanceof Raw ? (Raw) reply
                    : new Raw(200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(raw.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                byte[] b = GSON.toJson(m("code", "500", "message", String.valueOf(e), "success", false, "data", null)).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, b.length);
                ex.getResponseBody().write(b);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become parameters; the part with a filename is the file. */
    private static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = head.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"")) {
                r.file = bytes;
                r.fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            } else if (head.contains("name=\"")) {
                r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private BackendServer() {
    }
}
