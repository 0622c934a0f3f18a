/*
 * Stands in for the app's backend: the REST host that ApiHost names (paths under /wumian/), answering in the
 * app's envelope {"resp":{"code","msg","extra"},"data"} (com.ixrivex.android.model.bean.ApiResp).
 * One in-memory HTTP server on 127.0.0.1; each area of endpoints is one class that adds its routes here
 * (AccountRoutes, UserRoutes, CommonRoutes, server.im.ImRoutes, server.rtc.RtcRoutes, ...). The session is the cookie SESSION that
 * a login sets, as the app's cookie jar keeps it.
 */
package server;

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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {
    public static final String PREFIX = "/wumian/";
    /** Envelope codes the app handles (BaseObserver, InputPhoneActivity, SmsVerifyActivity). */
    public static final int OK = 0, NOT_REGISTERED = 3, WRONG_CODE = 6, UNAUTHORIZED = 7, FROZEN = 9, SERVER_ERROR = 500, BAD_REQUEST = 1;

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Thrown by a handler to answer with a non-zero envelope code. */
    public static class Fail extends RuntimeException {
        public final int code;
        /** resp.extra of the answer, e.g. the freeze's duration and remain for code 9. */
        public final JsonElement extra;

        public Fail(int code, String msg) {
            this(code, msg, null);
        }

        public Fail(int code, String msg, JsonElement extra) {
            super(msg);
            this.code = code;
            this.extra = extra;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != parts.length) return null;
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                else if (!parts[i].equals(path[i])) return null;
            }
            return vars;
        }
    }

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Db db = new Db();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    /** Starts on 127.0.0.1:port (0 picks a free port) with every area's routes. */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        // bound first, so that the areas can name the server's own URLs (placeholder pictures) as they start
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AccountRoutes.register(s);
        UserRoutes.register(s);
        CommonRoutes.register(s);
        MatchRoutes.register(s);
        MineRoutes.register(s);
        RoomRoutes.register(s);
        SquareRoutes.register(s);
        PublishRoutes.register(s);
        server.im.ImRoutes.register(s);
        server.rtc.RtcRoutes.register(s);
        ChatRoutes.register(s);
        GameRoutes.register(s);
        CallRoutes.register(s);
        s.http.createContext(PREFIX, s::serve);
        s.http.createContext(CommonRoutes.FILES, ex -> CommonRoutes.serveFile(s, ex));
        s.http.createContext("/", ex -> CommonRoutes.serveBucket(s, ex));
        InfoRoutes.register(s);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return s;
    }

    /** Starts on the port of the system property awoo.server.port (0 when unset) and serves until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(Integer.getInteger("awoo.server.port", 0));
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * The host to give ApiHost (system property awoo.api.host); the app adds /wumian/. Named by host name: the
     * OSS client addresses a numeric host as //{object}, a path the HTTP server can't route.
     */
    public String baseUrl() {
        return "http://localhost:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public HttpServer http() {
        return http;
    }

    /** The user id that the imuser-token endpoint issued this IM token to; null when unknown. */
    public String uidForImToken(String imToken) {
        return imToken == null ? null : db.imTokens.get(imToken);
    }

    /** Adds a route; pattern is relative to /wumian/, with {name} for a path part, e.g. "v1/user/{alias}/background". */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = OK;
        String msg = "success";
        Object data = null;
        JsonElement extra = null;
        String[] path = ex.getRequestURI().getRawPath().substring(PREFIX.length()).split("/");
        for (int i = 0; i < path.length; i++) path[i] = decode(path[i]);
        Route route = null;
        Map<String, String> vars = null;
        for (Route r : routes) {
            if ((vars = r.match(ex.getRequestMethod(), path)) != null) {
                route = r;
                break;
            }
        }
        if (route == null) {
            send(ex, 404, "text/plain", ("no route " + ex.getRequestMethod() + " " + ex.getRequestURI()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Req req = new Req(this, ex, vars);
        try {
            data = route.handler.handle(req);
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
            extra = f.extra;
        } catch (Exception e) {
            code = SERVER_ERROR;
            msg = String.valueOf(e);
        }
        if (req.newSession != null) ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + req.newSession + "; Path=/");
        JsonObject resp = new JsonObject();
        resp.addProperty("code", code);
        resp.addProperty("msg", msg);
        resp.add("extra", extra);
        JsonObject body = new JsonObject();
        body.add("resp", resp);
        body.add("data", data == null ? null : gson.toJsonTree(data));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** One request: path variables, query, form fields, JSON body, multipart files and the session's user. */
    public static final class Req {
        public final StubServer server;
        public final HttpExchange ex;
        public final Map<String, String> vars;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final List<Part> files = new ArrayList<>();
        public JsonElement json;
        String newSession;

        Req(StubServer server, HttpExchange ex, Map<String, String> vars) throws IOException {
            this.server = server;
            this.ex = ex;
            this.vars = vars;
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                for (Part p : Part.parse(body, type.substring(type.indexOf("boundary=") + 9))) {
                    if (p.filename != null) files.add(p);
                    else params.computeIfAbsent(p.name, k -> new ArrayList<>()).add(p.text());
                }
            } else if (body.length > 0) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                String k = decode(eq < 0 ? kv : kv.substring(0, eq));
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "" : decode(kv.substring(eq + 1)));
            }
        }

        /** A value by name from the path, query or form, or a top-level field of a JSON object body. */
        public String str(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            List<String> l = params.get(name);
            if (l != null && !l.isEmpty()) return l.get(0);
            if (json != null && json.isJsonObject()) {
                JsonElement e = json.getAsJsonObject().get(name);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        public List<String> list(String name) {
            List<String> l = params.get(name);
            return l == null ? Collections.emptyList() : l;
        }

        public String need(String name) {
            String v = str(name);
            if (v == null || v.isEmpty()) throw new Fail(BAD_REQUEST, name + " is required");
            return v;
        }

        public int num(String name, int dflt) {
            String v = str(name);
            return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The session's user id, or null when the request carries no live session. */
        public String uid() {
            String cookies = header("Cookie");
            if (cookies == null) return null;
            for (String c : cookies.split(";\\s*")) {
                if (c.startsWith("SESSION=")) return server.db.sessions.get(c.substring(8));
            }
            return null;
        }

        /** The session's user; answers code 7 (unauthorized) without one. */
        public Db.User me() {
            Db.User u = server.db.users.get(String.valueOf(uid()));
            if (u == null) throw new Fail(UNAUTHORIZED, "login invalid");
            return notFrozen(u);
        }

        /** Starts a session for the user; the answer sets the cookie. */
        public void login(Db.User u) {
            notFrozen(u);
            newSession = server.db.newId("s");
            server.db.sessions.put(newSession, u.id);
        }
    }

    /** Code 9 while the account is frozen, with the freeze's length and the seconds left (FreezeExtra). */
    static Db.User notFrozen(Db.User u) {
        long left = u.frozenUntil - System.currentTimeMillis();
        if (left <= 0) return u;
        JsonObject extra = new JsonObject();
        extra.addProperty("duration", u.freezeSeconds);
        extra.addProperty("remain", left / 1000);
        throw new Fail(FROZEN, "account frozen", extra);
    }

    /** One part of a multipart body. */
    public static final class Part {
        public String name, filename, contentType;
        public byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        static List<Part> parse(byte[] body, String boundary) {
            if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                Part p = new Part();
                for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        p.name = attr(line, "name");
                        p.filename = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        p.contentType = line.substring(13).trim();
                    }
                }
                int dataStart = headEnd + 4, dataEnd = next - 2;
                p.data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, p.data, 0, p.data.length);
                parts.add(p);
                pos = next;
            }
            return parts;
        }

        private static String attr(String line, String key) {
            int i = line.indexOf("; " + key + "=\"");
            if (i < 0) return null;
            int s = i + key.length() + 4;
            return line.substring(s, line.indexOf('"', s));
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Map of the app's stores, shared by the areas; thread-safe maps since requests run in parallel. */
    static <K, V> Map<K, V> map() {
        return new ConcurrentHashMap<>();
    }
}
