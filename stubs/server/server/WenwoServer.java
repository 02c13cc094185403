/*
 * Stand-in for the app's API server (ApiService.SERVER_IP), the chat REST host (makeChatApiService)
 * and the reverse-geocoding open API (makeOpenApiService), none of which can be had here. It runs on
 * 127.0.0.1 on a free port, keeps everything in memory, fills its store from what the app sends,
 * and answers with the JSON shapes of http/models and the status codes the request classes handle
 * (200; 610 = token expired; 603, 604, 608, 609, 611, 612, 613, 614, 615, 616, 618, 620 as they read
 * them). Locations, products, events, notices, titles, banners and concierge brands ship as seed
 * data in stubs/server/seed.json, the products' placeholder picture as stubs/server/product.png.
 * Sign-in through Facebook, LINE and Weibo only binds the token their stand-ins hand over to an
 * account joined with it; no user is made up.
 * start() points the app at it through the system properties wenwo.api.url, wenwo.openapi.url,
 * wenwo.chat.url and wenwo.socket.url; stop() ends it.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Every HTTP request goes through serve. It has parse build a Req from the query string, a
 * form-encoded or multipart body and the wenwo-token header. Then dispatch matches the Req against
 * routes in list order and runs the handler while holding the lock on WenwoServer.class, the same
 * lock ChatSocket takes. A handler's result is sent as JSON with status 200, a byte array as a
 * PNG, a thrown Fail with its own code and body, and any other exception as 500. Before a handler
 * runs, a known token whose expires time has passed gives 610, except on the refresh-token path.
 * An unknown token leaves Req.user null, so me() answers 401. Ids for all tables and uploaded
 * files come from the one counter nextId. load clears the store, rereads the seed, gives seeded
 * products fresh ids and kept pictures, and registers the routes only the first time.
 */
public final class WenwoServer {

    /** A record of the store, keyed by the API's own field names. */
    static class Row extends LinkedHashMap<String, Object> {
        String s(String k) { Object v = get(k); return v == null ? null : v.toString(); }
        int i(String k) { Object v = get(k); return v == null ? 0 : v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString()); }
        boolean b(String k) { return Boolean.TRUE.equals(get(k)); }
        Row with(Object... kv) { for (int n = 0; n < kv.length; n += 2) super.put((String) kv[n], kv[n + 1]); return this; }
        @SuppressWarnings("unchecked") <T> Set<T> set(String k) { return (Set<T>) computeIfAbsent(k, x -> new LinkedHashSet<>()); }
    }

    /** An answer the handler gives instead of a body: an HTTP status the app reads. */
    static class Fail extends RuntimeException {
        final int code; final Object body;
        Fail(int code) { this(code, new Row().with("state", 0, "msg", "")); }
        Fail(int code, Object body) { super(null, null, false, false); this.code = code; this.body = body; }
    }

    static class Req {
        String method, path; Map<String, String> query = new HashMap<>(), form = new HashMap<>(), params = new HashMap<>();
        Map<String, List<byte[]>> files = new LinkedHashMap<>(); Map<String, String> fileNames = new HashMap<>();
        String token, uuid; Row user;
        String q(String k) { String v = query.get(k); return v != null ? v : form.get(k); }
        String f(String k) { return form.get(k); }
        String p(String k) { return params.get(k); }
        int qi(String k) { String v = q(k); return v == null || v.isEmpty() || v.equals("null") ? 0 : Integer.parseInt(v.trim()); }
        Row me() { if (user == null) throw new Fail(401); return user; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    static class Route {
        final String method; final Pattern pattern; final List<String> names = new ArrayList<>(); final Handler handler;
        Route(String method, String path, Handler handler) {
            this.method = method; this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            while (m.find()) names.add(m.group(1));
            this.pattern = Pattern.compile(path.replaceAll("\\{\\w+\\}", "([^/]+)"));
        }
    }

    static final int PAGE = 10;
    static final long TOKEN_LIFE = 60 * 60 * 1000L;
    // seed numbers are read as doubles: whole ones go out as integers, as the models' Int fields expect
    static final Gson GSON = new GsonBuilder().serializeNulls().registerTypeAdapter(Double.class,
            (JsonSerializer<Double>) (d, t, c) -> new JsonPrimitive(d == Math.rint(d) ? (Number) d.longValue() : d)).create();
    private static HttpServer http;
    // kept across restarts, as the real server keeps its address: what the app built against it once in the process still reaches it
    private static int port;
    private static ChatSocket chat;
    static String base;
    static final List<Route> routes = new ArrayList<>();

    // the store
    static final Map<String, Row> devices = new HashMap<>(), tokens = new HashMap<>();
    static final Map<Integer, Row> users = new LinkedHashMap<>(), questions = new LinkedHashMap<>(), answers = new LinkedHashMap<>(),
            contents = new LinkedHashMap<>(), products = new LinkedHashMap<>(), orders = new LinkedHashMap<>(), pushes = new LinkedHashMap<>(),
            comments = new LinkedHashMap<>(), files = new HashMap<>(), concierge = new LinkedHashMap<>(), chats = new LinkedHashMap<>();
    static final List<Row> pointLog = new ArrayList<>(), reports = new ArrayList<>(), inquiries = new ArrayList<>(), reviews = new ArrayList<>(),
            shares = new ArrayList<>(), bannerViews = new ArrayList<>();
    static Row seed;
    static int nextId = 1;

    /** Starts the server on a free port of 127.0.0.1 (the same again on a restart) and points the app's base URLs at it; returns the API base URL. */
    public static synchronized String start() throws IOException {
        if (http != null) return base;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = http.getAddress().getPort();
        base = "http://127.0.0.1:" + port + "/";
        load();
        http.createContext("/", WenwoServer::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        System.setProperty("wenwo.api.url", base);
        System.setProperty("wenwo.openapi.url", base);
        System.setProperty("wenwo.chat.url", base);
        chat = ChatSocket.start();
        if (chat != null) System.setProperty("wenwo.socket.url", chat.url());
        return base;
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        http = null;
        if (chat != null) chat.stop();
        chat = null;
        for (String p : new String[]{"wenwo.api.url", "wenwo.openapi.url", "wenwo.chat.url", "wenwo.socket.url"}) System.clearProperty(p);
    }

    /** Marks every token handed out so far as expired, as the real server does when their lifetime ends. */
    public static synchronized void expireTokens() {
        for (Row t : tokens.values()) t.with("expires", 0L);
    }

    // ---------------------------------------------------------------- plumbing

    static void serve(HttpExchange ex) throws IOException {
        int code = 200; Object body;
        try {
            Req r = parse(ex);
            body = dispatch(r);
            if (body instanceof byte[]) {
                byte[] b = (byte[]) body;
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, b.length);
                try (OutputStream o = ex.getResponseBody()) { o.write(b); }
                return;
            }
        } catch (Fail f) {
            code = f.code; body = f.body;
        } catch (Exception e) {
            code = 500; body = new Row().with("state", 0, "msg", String.valueOf(e));
        }
        byte[] out = GSON.toJson(body == null ? new Row() : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(out); }
    }

    static Object dispatch(Req r) throws Exception {
        for (Route route : routes) {
            if (!route.method.equals(r.method)) continue;
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            for (int n = 0; n < route.names.size(); n++) r.params.put(route.names.get(n), URLDecoder.decode(m.group(n + 1), "UTF-8"));
            synchronized (WenwoServer.class) {
                if (r.token != null && !r.path.equals("/mobile/v1/users/refresh-token")) {
                    Row t = tokens.get(r.token);
                    if (t != null && (long) t.get("expires") < now().getTime()) throw new Fail(610);
                    if (t != null) r.user = users.get(t.i("user"));
                }
                return route.handler.handle(r);
            }
        }
        throw new Fail(404);
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        r.token = ex.getRequestHeaders().getFirst("wenwo-token");
        decodeForm(ex.getRequestURI().getRawQuery(), r.query);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.form);
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
        }
        r.uuid = r.q("wenwo-uuid");
        return r;
    }

    static void decodeForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    r.files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(data);
                    r.fileNames.put(name.group(1), file.group(1));
                } else {
                    r.form.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int n = from; n <= a.length - b.length; n++) {
            for (int k = 0; k < b.length; k++) if (a[n + k] != b[k]) continue outer;
            return n;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Fixed paths go before patterns, so /api/v1/users/stored-questions is not taken for /api/v1/users/{uid}. */
    static void route(String method, String path, Handler h) {
        Route r = new Route(method, path, h);
        routes.add(r.names.isEmpty() ? 0 : routes.size(), r);
    }

    static Date now() { return new Date(); }

    static String date(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd,HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return f.format(d);
    }

    static int id() { return nextId++; }

    /** Keeps an uploaded file and gives back the address the app loads it from. */
    static String keep(byte[] data) {
        int id = id();
        files.put(id, new Row().with("data", data));
        return base + "files/" + id;
    }

    static List<String> keepAll(Req r, Predicate<String> partName) {
        List<String> urls = new ArrayList<>();
        for (Map.Entry<String, List<byte[]>> e : r.files.entrySet())
            if (partName.test(e.getKey())) for (byte[] d : e.getValue()) urls.add(keep(d));
        return urls;
    }

    static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null) for (String s : joined.split("n")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, page) * PAGE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    /** Rows newest first whose id is below the cursor (0 = from the newest), one page long. */
    static List<Row> after(Collection<Row> rows, String idKey, int last) {
        List<Row> out = new ArrayList<>();
        List<Row> list = new ArrayList<>(rows);
        for (int n = list.size() - 1; n >= 0 && out.size() < PAGE; n--)
            if (last == 0 || list.get(n).i(idKey) < last) out.add(list.get(n));
        return out;
    }

    static Row found(Map<Integer, Row> table, String id) {
        Row row = id == null || !id.matches("\\d+") ? null : table.get(Integer.parseInt(id));
        if (row == null || row.b("deleted")) throw new Fail(604);
        return row;
    }

    @SuppressWarnings("unchecked")
    static List<Row> seedList(String key) {
        List<Row> out = new ArrayList<>();
        for (Object o : (List<Object>) seed.getOrDefault(key, new ArrayList<>())) { Row r = new Row(); r.putAll((Map<String, Object>) o); out.add(r); }
        return out;
    }

    /** Each start begins from the seed alone. */
    static void load() throws IOException {
        for (Map<?, ?> m : Arrays.asList(devices, tokens, users, questions, answers, contents, products, orders, pushes, comments, files, concierge, chats)) m.clear();
        for (List<?> l : Arrays.asList(pointLog, reports, inquiries, reviews, shares, bannerViews)) l.clear();
        seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8), Row.class);
        for (Row p : seedList("products")) { p.with("product-id", id()); products.put(p.i("product-id"), p); }
        // a seeded product's main-image names its picture in stubs/server, served like an upload
        for (Row p : products.values()) p.with("main-image", keep(Files.readAllBytes(Paths.get("stubs/server", p.s("main-image")))));
        if (routes.isEmpty()) Api.register();
    }

    // ---------------------------------------------------------------- users and tokens

    static Row newUser(boolean member) {
        int id = id();
        Row u = new Row().with("wenwo-user-id", id, "is-member", member, "nick-name", "", "profile-image", "", "level", 1, "exp", 0,
                "point", 0, "position", 0, "current-address", 0, "certification-type", 0, "certification-color", null,
                "introduction", "", "is-terms-agree", !member, "lang-type", "0");
        u.with("push", new Row().with("is-push-on", true, "answerer-push-directory", "12345670", "is-answerer-push-on", true, "answerer-push-count", 5,
                "do-not-disturb-time", "[07:00:00,22:00:00]", "do-not-disturb-time-on", false, "is-do-not-disturb-time-reverse", true));
        users.put(id, u);
        return u;
    }

    static String issue(Row user, String uuid) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, new Row().with("user", user.i("wenwo-user-id"), "uuid", uuid, "expires", now().getTime() + TOKEN_LIFE));
        if (uuid != null && devices.containsKey(uuid)) devices.get(uuid).with("user", user.i("wenwo-user-id"));
        return token;
    }

    static Row device(Req r) {
        Row d = r.uuid == null ? null : devices.get(r.uuid);
        if (d == null) throw new Fail(603);
        return d;
    }

    static Row login(Row u, Req r) {
        if (u.b("banned")) throw new Fail(800, new Row().with("state", 1, "msg", ""));
        List<Row> unread = new ArrayList<>(); List<String> read = new ArrayList<>();
        for (Row p : pushes.values()) if (p.i("to") == u.i("wenwo-user-id")) { if (p.b("is_read")) read.add(p.s("id-num")); else unread.add(message(p)); }
        return new Row().with("is-nickname-set", !u.s("nick-name").isEmpty(), "is-terms-agree", u.b("is-terms-agree"), "is-member", u.b("is-member"),
                "wenwo-token", issue(u, r.uuid), "wenwo-user-id", u.s("wenwo-user-id"), "read-push-messages", read,
                "unread-push-messages", unread, "profile-image", u.s("profile-image"));
    }

    static Row join(Req r, String socialKey) {
        device(r);
        String email = r.f("email");
        if (email != null && !email.isEmpty()) for (Row u : users.values()) if (email.equalsIgnoreCase(u.s("email"))) throw new Fail(609);
        Row u = newUser(true).with("email", email, "is-terms-agree", "true".equals(r.f("service-agree")) || "1".equals(r.f("service-agree")));
        if (socialKey != null) u.with("social", socialKey);
        if (r.f("pw") != null) u.with("pw", r.f("pw"));
        addPoints(u, "join", 1000);
        return u;
    }

    static Row social(String key) {
        for (Row u : users.values()) if (key.equals(u.s("social"))) return u;
        throw new Fail(614);
    }

    static void addPoints(Row u, String name, int point) {
        u.with("point", u.i("point") + point);
        pointLog.add(new Row().with("point-log-id", id(), "user", u.i("wenwo-user-id"), "name", name, "point", String.valueOf(point)));
    }

    static void gainExp(Row u, int exp) {
        u.with("exp", u.i("exp") + exp, "level", (u.i("exp") + exp) / 100 + 1);
    }

    static Row user(String id) { return found(users, id); }

    static List<Row> titlesOf(Row u) {
        List<Row> out = new ArrayList<>();
        int q = count(questions.values(), x -> x.i("user") == u.i("wenwo-user-id"));
        int a = count(answers.values(), x -> x.i("user") == u.i("wenwo-user-id"));
        Set<String> chosen = u.set("titles");
        for (Row t : seedList("titles")) {
            if (t.i("need") > (t.i("type") == 0 ? q : a)) continue;
            t.remove("need");
            // set-number is left null on the titles not chosen
            t.with("set-number", chosen.contains(t.s("title-id")) ? 1 : null);
            out.add(t);
        }
        return out;
    }

    static List<Row> chosenTitles(Row u) {
        return titlesOf(u).stream().filter(t -> t.get("set-number") != null).collect(Collectors.toList());
    }

    static <T> int count(Collection<T> rows, Predicate<T> p) { return (int) rows.stream().filter(p).count(); }

    /** The author fields that every list item of the API carries. */
    static Row author(Row into, Row u) {
        return into.with("wenwo-user-id", u.s("wenwo-user-id"), "nick-name", u.s("nick-name"), "profile-image", u.s("profile-image"),
                "level", u.i("level"), "position", u.i("position"), "current-address", u.i("current-address"),
                "user-title", chosenTitles(u), "certification-type", u.i("certification-type"), "certification-color", u.s("certification-color"));
    }

    static Row summary(Row u) {
        int id = u.i("wenwo-user-id");
        return author(new Row(), u).with("question-count", count(questions.values(), q -> q.i("user") == id && !q.b("deleted")),
                "answer-count", count(answers.values(), a -> a.i("user") == id), "contents-count", count(contents.values(), c -> c.i("user") == id && !c.b("deleted")));
    }

    static void push(int to, int type, String title, String message, Object externalId, Object param) {
        int id = id();
        pushes.put(id, new Row().with("id-num", id, "to", to, "push-date-time", date(now()), "title", title, "message", message,
                "external-id-num", externalId, "type", type, "param0", param == null ? null : param.toString(), "is_read", false));
    }

    static Row message(Row p) {
        return new Row().with("id-num", p.s("id-num"), "push-date-time", p.s("push-date-time"), "title", p.s("title"), "message", p.s("message"),
                "external-id-num", p.s("external-id-num"), "type", p.s("type"), "param0", p.s("param0"));
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start());
    }
}
