package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the app's own server (hosts *.vendor.example and *.example), which can't be had here. It listens on
 * loopback at a free port, and start() sets the system property quatetor.server that DataService's rewrite reads,
 * so the app's requests come here. Each path the app calls answers in the JSON the app parses, from the request's
 * own values; AI generation is a plain stand-in (answers made from the prompt, plain solid pictures). Users have
 * no VIP and no points, orders stay unpaid.
 */
public final class StandInServer implements AutoCloseable {
    /** One request: its path, its query, form or JSON-body values by name, its body as sent, and its uploaded files by name. */
    public static final class Req {
        public final String path;
        public final Map<String, String> values;
        public final byte[] body;
        public final Map<String, byte[]> files;

        Req(String path, Map<String, String> values, byte[] body, Map<String, byte[]> files) {
            this.path = path;
            this.values = values;
            this.body = body;
            this.files = files;
        }

        public String get(String name, String orElse) {
            String v = values.get(name);
            return v == null || v.isEmpty() ? orElse : v;
        }
    }

    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Map<String, Function<Req, Object>> routes = new ConcurrentHashMap<>();
    final Map<String, Object> state = new ConcurrentHashMap<>();

    /** The address of the server last started: the media it names (pictures, videos) are served here, so every loader reaches them. */
    private static volatile String address;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        address = url();
        http.createContext("/", this::serve);
        Routes.register(this);
    }

    /** Starts the server and points the app at it. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.http.start();
        System.setProperty("quatetor.server", s.url());
        return s;
    }

    /** path on this server, as the media URLs in its answers name it. */
    static String at(String path) {
        return address + path;
    }

    /** Sets a value the server's answers read (as its operators would), e.g. the attribution's aiType. */
    public void set(String name, Object value) {
        state.put(name, value);
    }

    /** The value set under name, or orElse. */
    int setting(String name, int orElse) {
        Object v = state.get(name);
        return v instanceof Number ? ((Number) v).intValue() : orElse;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Answers path (or, ending in "*", every path under it) with handler's value (wrapped as {code:1,msg,result} unless it is a whole reply); returns the handler it replaces. */
    public Function<Req, Object> route(String path, Function<Req, Object> handler) {
        return routes.put(path, handler);
    }

    @Override
    public void close() {
        http.stop(0);
        System.clearProperty("quatetor.server");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> values = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), values);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.contains("json") || text.trim().startsWith("{")) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                        values.put(kv.getKey(), kv.getValue().isJsonPrimitive() ? kv.getValue().getAsString() : kv.getValue().toString());
                    }
                }
            } catch (RuntimeException notJson) {
                parseForm(text, values);
            }
        } else if (type.contains("form-urlencoded")) {
            parseForm(text, values);
        } else if (type.contains("multipart/") && type.contains("boundary=")) {
            // text parts by name; a file part gives its file name, and its bytes to files
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?").matcher(part);
                if (head < 0 || !name.find()) continue;
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                values.put(name.group(1), name.group(2) != null ? name.group(2)
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                if (name.group(2) != null) files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        Function<Req, Object> handler = routes.get(path);
        // a route ending in "*" answers every path under it (uploaded objects)
        for (Map.Entry<String, Function<Req, Object>> r : routes.entrySet()) {
            String k = r.getKey();
            if (handler == null && k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))) handler = r.getValue();
        }
        int status = 200;
        Object answer;
        if (handler == null) {
            status = 404;
            answer = reply(0, "no such path: " + path, null);
        } else {
            Object value = handler.apply(new Req(path, values, body, files));
            answer = value instanceof byte[] || value instanceof JsonObject && ((JsonObject) value).has("code") ? value : reply(1, "success", value);
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The app's reply envelope. */
    public static JsonObject reply(int code, String msg, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("result", GSON.toJsonTree(result));
        return o;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        return b.toByteArray();
    }
}
