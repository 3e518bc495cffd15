// Stand-in for the app's backend, which can't be had: a small in-memory server written from the app's own calls.
// This file: the HTTP side (JDK HttpServer). Paths are /<base>/<path> and parameters come in the query (GET) or a
// form body (POST), all named exactly as the app sends them; a session cookie set at login/register names the caller.
// Start alone:  java -cp <classes>:<gson jar> galrovik.standin.server.StandinServer [port]
// In-process:   StandinServer.startIfAbsent()   (then point ServerConfig.SERVER_SCHEME/SERVER_HOST at http/127.0.0.1)
package galrovik.standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StandinServer {

    public static final String HOST = "127.0.0.1";
    /** The app's URLs name no port, so the scheme's default. */
    public static final int PORT = 80;
    private static final String SESSION_COOKIE = "sid";

    private static StandinServer running;

    private final Backend backend = new Backend();
    private final HttpServer http;

    private StandinServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new StandinServer(port);
        System.out.println("stand-in server listening on http://" + HOST + ":" + port + "/");
    }

    /** Starts an in-process instance on 127.0.0.1:80 unless something already answers there. */
    public static synchronized void startIfAbsent() {
        if (running != null) {
            return;
        }
        try (Socket probe = new Socket()) {
            probe.connect(new InetSocketAddress(HOST, PORT), 500);
            return;
        } catch (IOException nothingThere) {
            // start one
        }
        try {
            running = new StandinServer(PORT);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on " + HOST + ":" + PORT, e);
        }
    }

    /** Stops the in-process instance started by startIfAbsent, if any. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] segments = exchange.getRequestURI().getRawPath().split("/", -1);
            byte[] body = readAll(exchange.getRequestBody());
            if (segments.length == 3 && segments[1].equals(Backend.OBJECTS)) {
                object(exchange, Long.parseLong(segments[2]), body);
                return;
            }
            Function<Backend.Call, Object> route = segments.length == 3
                    ? backend.routes.get(decode(segments[1], false) + "/" + decode(segments[2], false)) : null;
            if (route == null) {
                reply(exchange, 404, "text/plain", "error: no such call", null);
                return;
            }
            Map<String, List<String>> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            Backend.Call call = new Backend.Call(params, host != null ? host : HOST, session(exchange));
            Object result;
            synchronized (backend) {
                result = route.apply(call);
            }
            String json = result instanceof String ? (String) result : backend.gson.toJson(result);
            reply(exchange, 200, "application/json; charset=utf-8", json, call.newSession);
        } catch (Backend.Refusal refusal) {
            reply(exchange, refusal.status, "text/plain", refusal.getMessage(), null);
        } catch (RuntimeException e) {
            reply(exchange, 400, "text/plain", "error: " + e, null);
        } finally {
            exchange.close();
        }
    }

    /** Uploads (raw bytes to the URL a ticket names) and downloads of what was uploaded. */
    private void object(HttpExchange exchange, long no, byte[] body) throws IOException {
        boolean stored;
        byte[] bytes;
        synchronized (backend) {
            stored = !exchange.getRequestMethod().equals("GET") && backend.storeObject(no, body);
            bytes = backend.objectBytes(no);
        }
        if (exchange.getRequestMethod().equals("GET")) {
            if (bytes == null) {
                reply(exchange, 404, "text/plain", "error: nothing uploaded here", null);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } else if (stored) {
            exchange.sendResponseHeaders(200, -1);
        } else {
            reply(exchange, 404, "text/plain", "error: no upload ticket for this URL", null);
        }
    }

    private static String session(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String cookie = part.trim();
                    if (cookie.startsWith(SESSION_COOKIE + "=")) {
                        return cookie.substring(SESSION_COOKIE.length() + 1).replace("\"", "");
                    }
                }
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, int status, String type, String text, String newSession) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        if (newSession != null) {
            exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + newSession + "; Path=/");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** name=value pairs split on '&' only (names may hold a raw ';'), in order, repeats and blanks kept. */
    private static void parse(String raw, Map<String, List<String>> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq), true);
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1), true);
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    /** Percent-decoding as UTF-8; '+' is a space only in a query or form. */
    private static String decode(String raw, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length(); i++) {
            char ch = raw.charAt(i);
            if (ch == '%' && i + 2 < raw.length()) {
                out.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (ch == '+' && plusIsSpace) {
                out.write(' ');
            } else if (ch <= 0xFF) {
                // the request line arrives as one char per byte
                out.write(ch);
            } else {
                byte[] bytes = String.valueOf(ch).getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
