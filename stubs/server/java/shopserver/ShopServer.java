// Stands in for the shop's server: its HTTP side (dynamic_apk, wp-json, images) on com.sun.net.httpserver.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens on 127.0.0.1. HttpServer refuses a request line with raw JSON in its query ({"..."}),
 * so a small relay on the public port percent-encodes each request line first.
 */
public final class ShopServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ServerSocket front;
    private final Shop shop;
    private final String token;
    private final Path dataDir;

    private ShopServer(int port, String token, Path dataDir) throws IOException {
        this.token = token;
        this.dataDir = dataDir;
        byte[] json = Files.readAllBytes(dataDir.resolve("shop.json"));
        shop = new Shop(JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject());
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        http.createContext("/", this::handle);
        front = new ServerSocket(port, 50, local);
    }

    public static ShopServer start(int port, String token, Path dataDir) {
        try {
            final ShopServer server = new ShopServer(port, token, dataDir);
            server.http.start();
            daemon(() -> {
                while (!server.front.isClosed()) {
                    try {
                        Socket client = server.front.accept();
                        daemon(() -> server.relay(client));
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            });
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + front.getLocalPort() + "/";
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
    }

    /** args: port [token]; serves stubs/server (relative to the working directory). */
    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "shop-token", Paths.get("stubs", "server"));
        System.out.println(server.baseUrl());
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceAll("/+$", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null ? baseUrl() : "http://" + host + "/";
        JsonElement out;
        try {
            if (path.startsWith("/images/")) {
                Path file = dataDir.resolve("images").resolve(path.substring(8));
                if (path.matches("/images/[\\w-]+\\.png") && Files.isRegularFile(file)) {
                    send(ex, 200, "image/png", Files.readAllBytes(file));
                    return;
                }
                out = Shop.fail("No such image: " + path);
            } else if (path.equals("/wp-json/wp/v2/posts")) {
                out = shop.posts(base);
            } else if (path.startsWith("/wp-json/wp/v2/users/")) {
                // An unknown user gets a success-0 object with status 200; WordPress answers it
                // with 404.
                out = shop.author(path.substring(21), base);
            } else {
                Map<String, String> p = params(ex);
                if (!token.equals(p.get("token"))) {
                    out = Shop.fail("Invalid token.");
                } else if (path.equals("/dynamic_apk/wc-api")) {
                    out = shop.payload(base);
                } else if (path.equals("/dynamic_apk/woo_api_cat")) {
                    out = shop.categories();
                } else if (path.equals("/dynamic_apk/wc_user_login")) {
                    out = shop.login(p.get("username"), p.get("password"));
                } else if (path.equals("/dynamic_apk/wc_customer_create")) {
                    out = shop.signUp(json(p, "customer_create"));
                } else if (path.equals("/dynamic_apk/wc_customer_update")) {
                    out = shop.update(p.get("id"), json(p, "customer_update"));
                } else if (path.equals("/dynamic_apk/wc_order_create_new")) {
                    out = shop.createOrder(json(p, "order_create").getAsJsonObject("order"), p.get("payment_id"));
                } else if (path.equals("/dynamic_apk/get_order_by_customer")) {
                    out = shop.ordersOf(p.get("customer_id"));
                } else {
                    out = Shop.fail("Unknown endpoint: " + path);
                }
            }
        } catch (RuntimeException e) {
            out = Shop.fail("Bad request: " + e);
        }
        // The status is always 200, errors included; WordPress's REST routes give errors 4xx
        // statuses.
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject json(Map<String, String> params, String key) {
        if (!params.containsKey(key)) {
            throw new IllegalArgumentException("missing " + key);
        }
        return JsonParser.parseString(params.get(key)).getAsJsonObject();
    }

    /** Query parameters ("+" kept: a raw "+" in a JSON value means itself) merged with a form body ("+" = space). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            decode(query.replace("+", "%2B"), p);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        copy(ex.getRequestBody(), body);
        decode(new String(body.toByteArray(), StandardCharsets.ISO_8859_1), p);
        return p;
    }

    private static void decode(String form, Map<String, String> into) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Forwards one request with its target made strict and "Connection: close", then the answer back. */
    private void relay(Socket client) {
        try (Socket c = client; Socket s = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b, n = 0; n < 4 && (b = in.read()) >= 0; n = b == '\r' || b == '\n' ? n + 1 : 0) {
                head.write(b);
            }
            String[] lines = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).split("\r\n");
            StringBuilder h = new StringBuilder(strict(lines[0]));
            for (int i = 1; i < lines.length; i++) {
                if (!lines[i].isEmpty() && !lines[i].regionMatches(true, 0, "connection:", 0, 11)) {
                    h.append("\r\n").append(lines[i]);
                }
            }
            OutputStream up = s.getOutputStream();
            up.write(h.append("\r\nConnection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            daemon(() -> copy(in, up));
            copy(s.getInputStream(), c.getOutputStream());
        } catch (IOException e) {
            // the client or the server closed the connection
        }
    }

    /** Percent-encodes what java.net.URI refuses in the target of "GET target HTTP/1.1". */
    private static String strict(String line) {
        int a = line.indexOf(' ');
        int z = line.lastIndexOf(' ');
        if (a < 0 || z <= a) {
            return line;
        }
        StringBuilder out = new StringBuilder(line.substring(0, a + 1));
        for (int i = a + 1; i < z; i++) {
            char ch = line.charAt(i);
            boolean escape = ch == '%' && i + 2 < z && Character.digit(line.charAt(i + 1), 16) >= 0
                    && Character.digit(line.charAt(i + 2), 16) >= 0;
            if (escape || ch < 128 && (Character.isLetterOrDigit(ch) || "-._~!*'();/?:@&=+$,".indexOf(ch) >= 0)) {
                out.append(ch);
            } else {
                out.append(String.format("%%%02X", ch & 0xFF));
            }
        }
        return out.append(line.substring(z)).toString();
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        }
    }
}
