/*
 * Stand-in for the app's servers (mobile.shop.example and the other hosts its URLs name), written for
 * this app's tests and its start command. It answers by path, whatever the host: /mobile/home/X and
 * /mobile/index.php/home/X are the route X, /version.php is "version.php", /img/NAME serves a
 * placeholder image. State is kept in memory, seeded from the seed*.json files beside it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    /** One route: the answer (JSON text) to a call. */
    public interface Route {
        String answer(Call call);
    }

    /** A route for a logged-in user: others get the not-logged-in answer. */
    public abstract static class UserRoute implements Route {
        @Override
        public String answer(Call call) {
            JsonObject user = call.user();
            return user == null ? Call.notLoggedIn() : answer(call, user);
        }

        public abstract String answer(Call call, JsonObject user);
    }

    public static final String OK = "成功";
    /** The seed files, one per area; tables of the same name are joined. */
    static final String[] SEEDS = {"seed.json", "seed-user.json", "seed-shop.json", "seed-order.json"};

    final Map<String, Route> routes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** The whole state: users, shops, goods, carts, orders... as seeded and changed by the calls. */
    public final JsonObject db;
    private final HttpServer server;
    /** Requests being answered now, and all answered so far. */
    public final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    public final java.util.concurrent.atomic.AtomicInteger served = new java.util.concurrent.atomic.AtomicInteger();

    public Backend(int port) throws IOException {
        db = new JsonObject();
        for (String area : SEEDS) {
            try (InputStream in = Backend.class.getResourceAsStream(area)) {
                if (in == null) {
                    continue;
                }
                JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                    if (table.getValue().isJsonArray() && db.has(table.getKey())) {
                        db.getAsJsonArray(table.getKey()).addAll(table.getValue().getAsJsonArray());
                    } else {
                        db.add(table.getKey(), table.getValue());
                    }
                }
            }
        }
        HomeRoutes.register(this);
        UserRoutes.register(this);
        CartRoutes.register(this);
        OrderRoutes.register(this);
        WalletRoutes.register(this);
        ShopRoutes.register(this);
        MerchantRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                busy.incrementAndGet();
                try {
                    serve(exchange);
                } finally {
                    served.incrementAndGet();
                    busy.decrementAndGet();
                }
            }
        });
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    /** The value for the app's xtxs.server setting: http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.startsWith("/img/") || path.startsWith("/upload/")) {
            out = image(path);
            type = "image/png";
        } else {
            String name = path.replaceFirst("^/mobile/index\\.php/home/", "").replaceFirst("^/mobile/home/", "")
                    .replaceFirst("^/", "");
            Route route = routes.get(name);
            Call call = new Call(this, name, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
                    readAll(ex.getRequestBody()));
            if (route == null) {
                status = 404;
                out = fail(404, "没有这个接口: " + name).getBytes(StandardCharsets.UTF_8);
            } else if (name.endsWith(".html") || name.startsWith("index/recipe") || name.startsWith("index/agreem") || name.startsWith("index/shopagree")) {
                out = route.answer(call).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                synchronized (this) {
                    out = route.answer(call).getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Uploaded files as sent; any other name gets a plain square whose colour comes from the name. */
    private byte[] image(String path) {
        byte[] kept = files.get(path);
        return kept != null ? kept : Png.square(48, path.hashCode() & 0xffffff);
    }

    /** Keeps an uploaded file and answers the URL that serves it. */
    public String keep(String name, byte[] data) {
        String path = "/upload/" + files.size() + "-" + name;
        files.put(path, data);
        return url() + path;
    }

    /** The URL of a placeholder picture served by this stand-in. */
    public String img(String name) {
        return url() + "/img/" + name + ".png";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    // ---- the envelope that the app's beans read: respHeader {resultCode, message}, repeated at the top level

    public static String ok(JsonElement body) {
        return envelope(0, OK, body);
    }

    public static String fail(int code, String message) {
        return envelope(code, message, new JsonArray());
    }

    public static String envelope(int code, String message, JsonElement body) {
        JsonObject header = new JsonObject();
        header.addProperty("resultCode", code);
        header.addProperty("message", message);
        JsonObject all = new JsonObject();
        all.add("respHeader", header);
        all.addProperty("resultCode", code);
        all.addProperty("message", message);
        all.add("respBody", body == null ? new JsonObject() : body);
        return new Gson().toJson(all);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + backend.url());
    }
}
