// Stand-in for the app's backend, which can't be had: a small in-memory server written from the app's own calls.
// This file: the HTTP side, a small HTTP/1.1 server on a plain socket (the JDK HttpServer refuses a request line whose
// path holds a raw '[' or ']', as one of the app's paths does). Paths are /<base>/<path> and parameters come in the
// query (GET) or a form body (POST), all named exactly as the app sends them; a session cookie set at login/register
// names the caller.
// Start alone:  java -cp <classes>:<gson jar> galrovik.standin.server.StandinServer [port]
// In-process:   StandinServer.startIfAbsent()   (then point ServerConfig.SERVER_SCHEME/SERVER_HOST at http/127.0.0.1)
package galrovik.standin.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class StandinServer {

    public static final String HOST = "127.0.0.1";
    /** The app's URLs name no port, so the scheme's default. */
    public static final int PORT = 80;
    private static final String SESSION_COOKIE = "sid";

    private static StandinServer running;

    private final Backend backend = new Backend();
    private final ServerSocket listener;
    private final Thread acceptor = new Thread(this::accept, "standin-server");
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    /** One request as read off a connection: the raw target split at '?', headers by lower-case name, the body. */
    private static final class Exchange {
        final OutputStream out;
        final Map<String, List<String>> headers = new HashMap<>();
        String method;
        String rawPath;
        String rawQuery;
        byte[] body;
        boolean close;

        Exchange(OutputStream out) {
            this.out = out;
        }

        String header(String name) {
            List<String> values = headers.get(name.toLowerCase(Locale.ROOT));
            return values != null ? values.get(0) : null;
        }
    }

    private StandinServer(int port) throws IOException {
        listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(HOST, port));
        acceptor.start();
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = listener.accept();
                open.add(socket);
                Thread t = new Thread(() -> serve(socket), "standin-server");
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException closed) {
            // stop() closed the listener
        }
    }

    /** One connection: requests in turn (keep-alive) until the client closes it or asks to. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            for (Exchange exchange = read(in, out); exchange != null; exchange = exchange.close ? null : read(in, out)) {
                handle(exchange);
            }
        } catch (IOException gone) {
            // the client went away, or stop() closed the connection
        } finally {
            open.remove(socket);
        }
    }

    /** The next request on a connection: request line, headers and a Content-Length body; null at its end. */
    private static Exchange read(InputStream in, OutputStream out) throws IOException {
        String line = line(in);
        String[] parts = line != null ? line.split(" ") : new String[0];
        if (parts.length != 3) {
            return null;
        }
        Exchange exchange = new Exchange(out);
        exchange.method = parts[0];
        int q = parts[1].indexOf('?');
        exchange.rawPath = q < 0 ? parts[1] : parts[1].substring(0, q);
        exchange.rawQuery = q < 0 ? null : parts[1].substring(q + 1);
        for (String header = line(in); header != null && !header.isEmpty(); header = line(in)) {
            int colon = header.indexOf(':');
            if (colon > 0) {
                exchange.headers.computeIfAbsent(header.substring(0, colon).trim().toLowerCase(Locale.ROOT),
                        k -> new ArrayList<>()).add(header.substring(colon + 1).trim());
            }
        }
        String length = exchange.header("Content-Length");
        exchange.body = in.readNBytes(length != null ? Integer.parseInt(length.trim()) : 0);
        exchange.close = parts[2].equals("HTTP/1.0") || "close".equalsIgnoreCase(exchange.header("Connection"));
        return exchange;
    }

    /** One line without its CR LF, one char per byte; null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b == -1) {
                return null;
            }
            if (b != '\r') {
                line.append((char) b);
            }
        }
        return line.toString();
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
            try {
                running.listener.close();
                for (Socket socket : running.open) {
                    socket.close();
                }
                // The port is free only once the thread blocked in accept has let go of it.
                running.acceptor.join();
            } catch (IOException | InterruptedException ignored) {
                // already closed
            }
            running = null;
        }
    }

    private void handle(Exchange exchange) throws IOException {
        try {
            String[] segments = exchange.rawPath.split("/", -1);
            byte[] body = exchange.body;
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
            parse(exchange.rawQuery, params);
            String contentType = exchange.header("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = exchange.header("Host");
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
        }
    }

    /** Uploads (raw bytes to the URL a ticket names) and downloads of what was uploaded. */
    private void object(Exchange exchange, long no, byte[] body) throws IOException {
        boolean stored;
        byte[] bytes;
        synchronized (backend) {
            stored = !exchange.method.equals("GET") && backend.storeObject(no, body);
            bytes = backend.objectBytes(no);
        }
        if (exchange.method.equals("GET")) {
            if (bytes == null) {
                reply(exchange, 404, "text/plain", "error: nothing uploaded here", null);
            } else {
                send(exchange, 200, "application/octet-stream", bytes, null);
            }
        } else if (stored) {
            send(exchange, 200, null, new byte[0], null);
        } else {
            reply(exchange, 404, "text/plain", "error: no upload ticket for this URL", null);
        }
    }

    private static String session(Exchange exchange) {
        List<String> headers = exchange.headers.get("cookie");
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

    private static void reply(Exchange exchange, int status, String type, String text, String newSession) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8), newSession);
    }

    private static void send(Exchange exchange, int status, String type, byte[] bytes, String newSession) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(" \r\n");
        if (type != null) {
            head.append("Content-Type: ").append(type).append("\r\n");
        }
        if (newSession != null) {
            head.append("Set-Cookie: ").append(SESSION_COOKIE).append('=').append(newSession).append("; Path=/\r\n");
        }
        head.append("Content-Length: ").append(bytes.length).append("\r\n");
        if (exchange.close) {
            head.append("Connection: close\r\n");
        }
        exchange.out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        exchange.out.write(bytes);
        exchange.out.flush();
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
}
