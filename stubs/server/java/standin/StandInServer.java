// Stands in for the app's own backend (and the SMS gateway, WeChat sign-in and Aliyun OSS it relies on), on 127.0.0.1.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** A small working replacement of the app's server: one router, the envelope and paging helpers, and the state in {@link Store}. */
public class StandInServer {
    /** The header that carries the user's token. */
    public static final String TOKEN_HEADER = "token";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4sWMFAAR0AilIHxPoAAAAAElFTkSuQmCC");

    private final HttpServer server;
    private final Store store;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Random random = new Random();

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** One request: path relative to the host, merged query/form/JSON parameters, raw body, the caller's user id (0 = none). */
    static class Req {
        String method;
        String path;
        String tail = "";
        Map<String, String> p = new HashMap<>();
        byte[] body = new byte[0];
        String contentType = "";
        int userId;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** Thrown by handlers to answer with success=false. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        store = new Store("http://127.0.0.1:" + port() + "/");
        routes();
        server.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Store store() {
        return store;
    }

    /** The last SMS code "sent" to the phone, or null. */
    public String lastSmsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    /** The user id a token belongs to, or null. */
    public Integer userOfToken(String token) {
        return store.tokens.get(token);
    }

    /** The bytes uploaded to OSS under bucket/key, or null. */
    public byte[] uploaded(String bucketAndKey) {
        return store.objects.get(bucketAndKey);
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on http://127.0.0.1:" + s.port() + "/");
    }

    // ---------------------------------------------------------------- plumbing

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json;charset=utf-8";
        int status = 200;
        try {
            Req r = read(ex);
            Object result;
            synchronized (store) {
                result = dispatch(r);
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                // Aliyun OSS answers a GET with the Content-Type the object was uploaded with; in
                // this stub any non-empty byte answer, uploaded or not, is labelled image/png, and
                // an empty one text/plain.
                type = out.length == 0 ? "text/plain" : "image/png";
                // OSS gives the hex MD5 of a simply uploaded object as its ETag; this stub uses
                // the hex of Arrays.hashCode, so the ETag never equals the MD5 a client computes
                // for the same bytes.
                ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(out)) + "\"");
            } else {
                out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            out = GSON.toJson(envelope(false, f.code, f.getMessage(), JsonNull.INSTANCE)).getBytes(StandardCharsets.UTF_8);
        } catch (NotFound n) {
            status = 404;
            out = GSON.toJson(envelope(false, "404", "no such path: " + n.getMessage(), JsonNull.INSTANCE)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(envelope(false, "500", String.valueOf(e), JsonNull.INSTANCE)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static class NotFound extends RuntimeException {
        NotFound(String path) {
            super(path);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        r.path = URLDecoder.decode(path, "UTF-8");
        query(r.p, ex.getRequestURI().getRawQuery());
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        r.body = bo.toByteArray();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        r.contentType = ct == null ? "" : ct;
        String text = new String(r.body, StandardCharsets.UTF_8);
        if (r.contentType.startsWith("application/x-www-form-urlencoded")) {
            query(r.p, text);
        } else if (r.contentType.startsWith("application/json") && text.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (r.contentType.startsWith("multipart/form-data")) {
            multipart(r, text);
        }
        String token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
        if (token == null) {
            token = r.p.get("token");
        }
        Integer uid = token == null ? null : store.tokens.get(token);
        r.userId = uid == null ? 0 : uid;
        return r;
    }

    private static void query(Map<String, String> p, String q) throws IOException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text fields of a multipart body become parameters; a file part's bytes are kept under "file" (as ISO-8859-1 text). */
    private static void multipart(Req r, String utf8) {
        String raw = new String(r.body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + r.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                r.p.put("file", value);
            } else {
                r.p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private Object dispatch(Req r) throws Exception {
        Route route = routes.get(r.method + " " + r.path);
        if (route == null) {
            route = routes.get("* " + r.path);
        }
        if (route == null) {
            // "prefix/" routes take the rest of the path as r.tail (ids glued to the path)
            String best = null;
            for (String k : routes.keySet()) {
                String kp = k.substring(k.indexOf(' ') + 1);
                boolean m = k.startsWith(r.method + " ") || k.startsWith("* ");
                if (m && kp.endsWith("/") && r.path.startsWith(kp) && (best == null || kp.length() > best.length())) {
                    best = k;
                }
            }
            if (best == null && r.method.equals("PUT")) {
                // OSS uploads (path-style PUT /[oss/]<bucket>/<key>)
                return putObject(r.path.startsWith("oss/") ? r.path.substring(4) : r.path, r);
            }
            if (best == null && r.method.equals("GET") && store.objects.containsKey(r.path)) {
                // an uploaded object's public URL (path-style /<bucket>/<key>)
                return store.objects.get(r.path);
            }
            if (best == null) {
                throw new NotFound(r.method + " " + r.path);
            }
            r.tail = r.path.substring(best.length() - best.indexOf(' ') - 1);
            route = routes.get(best);
        }
        Object o = route.handle(r);
        return o instanceof Raw ? ((Raw) o).json : o instanceof byte[] ? o : ok(o);
    }

    /** An answer sent as it is, without the envelope (the WeChat endpoints). */
    static class Raw {
        final JsonElement json;

        Raw(JsonElement json) {
            this.json = json;
        }
    }

    private void on(String method, String path, Route h) {
        routes.put(method + " " + path, h);
    }

    // ---------------------------------------------------------------- envelope, paging, helpers

    static JsonObject envelope(boolean success, String code, String desc, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("errorCode", code);
        o.addProperty("errorDesc", desc);
        o.add("result", result);
        return o;
    }

    static JsonObject ok(Object result) {
        return envelope(true, "", "", json(result));
    }

    static JsonElement json(Object o) {
        if (o == null) {
            return JsonNull.INSTANCE;
        }
        if (o instanceof JsonElement) {
            return (JsonElement) o;
        }
        if (o instanceof Boolean) {
            return new JsonPrimitive((Boolean) o);
        }
        if (o instanceof Number) {
            return new JsonPrimitive((Number) o);
        }
        if (o instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) o) {
                a.add(json(x));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(o));
    }

    /** {resultList, resultCount} of list[start, start+size). */
    static JsonObject page(List<?> list, Req r, int defSize) {
        int start = Math.max(0, r.i("start", 0));
        int size = r.i("size", r.i("pageSize", r.i("limit", defSize)));
        JsonObject o = new JsonObject();
        o.add("resultList", json(list.subList(Math.min(start, list.size()), Math.min(list.size(), start + size))));
        o.addProperty("resultCount", list.size());
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static Fail fail(String code, String desc) {
        return new Fail(code, desc);
    }

    /** The caller's user, or a failure when the token is missing or unknown. */
    private JsonObject me(Req r) {
        if (r.userId == 0) {
            throw fail("T01", "请先登录");
        }
        return store.user(r.userId);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw fail("P01", "参数错误: " + s);
        }
    }

    private static List<Integer> numList(String s) {
        List<Integer> list = new ArrayList<>();
        for (String x : s.replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (!x.isEmpty()) {
                list.add(num(x));
            }
        }
        return list;
    }

    private static String first(Req r, String... keys) {
        for (String k : keys) {
            if (!r.s(k).isEmpty()) {
                return r.s(k);
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- views (entity + the caller's state)

    private JsonObject bloggerView(JsonObject b, int userId) {
        JsonObject o = b.deepCopy();
        int id = b.get("id").getAsInt();
        o.add("tagArray", b.get("tagList"));
        o.addProperty("bloggerId", id);
        o.addProperty("followId", store.followId(userId, id));
        JsonArray media = new JsonArray();
        for (JsonObject p : store.pictures) {
            if (p.get("bloggerId").getAsInt() == id && media.size() < 3) {
                media.add(p.get("mediaUrl"));
            }
        }
        o.add("mediaUrlList", media);
        return o;
    }

    private JsonObject pictureView(JsonObject p, int userId) {
        JsonObject o = p.deepCopy();
        JsonObject b = p.has("bloggerId") ? store.blogger(p.get("bloggerId").getAsInt()) : null;
        JsonObject up = p.has("uploaderId") ? store.user(p.get("uploaderId").getAsInt()) : null;
        if (b != null) {
            o.add("blogger", bloggerView(b, userId));
        } else if (up != null) {
            // a photo a user uploaded shows its uploader in the blogger's place
            o.add("blogger", obj("id", 0, "nickname", up.get("name"), "headImg", up.get("avatar")));
        }
        JsonArray favs = new JsonArray();
        for (int[] f : store.favoritesOf(userId, p.get("id").getAsInt())) {
            favs.add(obj("id", f[0], "folderId", f[1]));
        }
        o.add("favoriteList", favs);
        o.addProperty("favoriteId", favs.size() > 0 ? favs.get(0).getAsJsonObject().get("id").getAsInt() : 0);
        int count = 0;
        for (int[] f : store.favorites.values()) {
            if (f[2] == p.get("id").getAsInt()) {
                count++;
            }
        }
        o.addProperty("favoriteCount", count);
        return o;
    }

    private List<JsonObject> pictureViews(List<Integer> ids, int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) {
            JsonObject p = store.anyPicture(id);
            if (p != null) {
                list.add(pictureView(p, userId));
            }
        }
        return list;
    }

    private JsonObject omnibusView(JsonObject o, int userId) {
        JsonObject v = o.deepCopy();
        int id = o.get("id").getAsInt();
        List<Integer> pics = store.picturesOf(id);
        JsonArray urls = new JsonArray();
        for (int i = 0; i < pics.size() && urls.size() < 4; i++) {
            JsonObject p = store.anyPicture(pics.get(i));
            if (p != null) {
                urls.add(p.get("mediaUrl"));
            }
        }
        JsonObject creator = store.user(o.get("creatorId").getAsInt());
        v.add("mediaUrls", urls);
        v.addProperty("cover", urls.size() > 0 ? urls.get(0).getAsString() : "");
        v.addProperty("folderCount", pics.size());
        v.addProperty("count", pics.size());
        v.addProperty("title", o.get("name").getAsString());
        v.addProperty("createrName", creator == null ? "" : creator.get("name").getAsString());
        v.addProperty("creatorName", creator == null ? "" : creator.get("name").getAsString());
        v.addProperty("owned", o.get("creatorId").getAsInt() == userId ? 1 : 0);
        v.addProperty("shared", store.assists(id).isEmpty() ? 0 : 1);
        boolean collected = store.collects.get(id).contains(userId);
        v.addProperty("isCollect", collected);
        v.addProperty("colleced", collected ? 1 : 0);
        v.addProperty("collectNum", store.collects.get(id).size());
        return v;
    }

    private List<JsonObject> omnibusViews(List<JsonObject> list, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            out.add(omnibusView(o, userId));
        }
        return out;
    }

    private JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("wxOpenid");
        return v;
    }

    private JsonObject omnibusOf(Req r, String key) {
        JsonObject o = store.omnibus(num(first(r, key, "id", "folderId")));
        if (o == null) {
            throw fail("F01", "精选集不存在");
        }
        return o;
    }

    private JsonObject ownOmnibus(Req r, String key) {
        JsonObject o = omnibusOf(r, key);
        if (!store.canEdit(me(r).get("id").getAsInt(), o.get("id").getAsInt())) {
            throw fail("F02", "没有权限");
        }
        return o;
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // images of the seed ("img/...") and uploaded objects
        on("GET", "img/", r -> PNG);
        on("GET", "oss/", r -> {
            byte[] b = store.objects.get(r.tail);
            // OSS answers a key it does not hold with a 404 NoSuchKey error; this stub still
            // returns the placeholder image for an unknown key under oss/.
            return b != null ? b : PNG;
        });
        on("GET", "app/version", r -> obj("versionCode", store.versionCode, "versionName", store.versionName,
                "url", "http://127.0.0.1:" + port() + "/app/download/deepfashion-" + store.versionName + ".apk"));
        on("GET", "app/download/", r -> {
            if (!r.tail.equals("deepfashion-" + store.versionName + ".apk")) {
                throw new NotFound(r.path);
            }
            return ("apk " + store.versionCode).getBytes(StandardCharsets.UTF_8);
        });
        accountRoutes();
        userRoutes();
        feedRoutes();
        bloggerRoutes();
        showRoutes();
        orderRoutes();
        marketRoutes();
        galleryRoutes();
        favoriteRoutes();
        omnibusRoutes();
        pictureDetailRoutes();
        searchRoutes();
    }

    private Object putObject(String key, Req r) {
        store.objects.put(key, r.body);
        return new byte[0];
    }

    // ---------------------------------------------------------------- search: history, hot words, suggestions, users, my omnibuses and bloggers

    /** Case-insensitive "contains"; an empty keyword matches nothing. */
    private static boolean matches(Req r, Object... texts) {
        String k = r.s("keyword").trim().toLowerCase();
        for (Object t : texts) {
            if (!k.isEmpty() && t != null && String.valueOf(t).toLowerCase().contains(k)) {
                return true;
            }
        }
        return false;
    }

    private static boolean omnibusMatches(Req r, JsonObject o) {
        return matches(r, o.get("name").getAsString(), o.get("comment").getAsString(), o.get("tagArray"), o.get("sortTag").getAsString());
    }

    /** My omnibuses of one kind (see mine) that match the keyword. */
    private JsonObject mineSearch(Req r, int kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : mine(r, kind)) {
            if (omnibusMatches(r, o)) {
                list.add(o);
            }
        }
        return page(list, r, 24);
    }

    private void searchRoutes() {
        on("GET", "search/history", r -> {
            me(r);
            List<JsonObject> list = new ArrayList<>();
            for (String c : store.searchHistory.getOrDefault(r.userId, new ArrayList<String>())) {
                list.add(obj("content", c));
            }
            return json(list);
        });
        on("POST", "search/history/add", r -> {
            me(r);
            String c = r.s("content").trim();
            if (c.isEmpty()) {
                throw fail("S01", "搜索内容不能为空");
            }
            List<String> h = store.searchHistory.computeIfAbsent(r.userId, k -> new ArrayList<String>());
            h.remove(c);
            h.add(0, c);
            if (h.size() > 12) {
                h.remove(12);
            }
            store.searches.add(c);
            return "";
        });
        on("POST", "search/history/clear", r -> {
            me(r);
            store.searchHistory.remove(r.userId);
            return "";
        });
        // the ten words searched most often, by anyone
        on("GET", "search/hot", r -> {
            Map<String, Integer> count = new LinkedHashMap<>();
            for (String c : store.searches) {
                count.merge(c, 1, Integer::sum);
            }
            List<String> words = new ArrayList<>(count.keySet());
            words.sort((a, b) -> count.get(b) - count.get(a));
            List<JsonObject> list = new ArrayList<>();
            for (String c : words.subList(0, Math.min(10, words.size()))) {
                list.add(obj("content", c));
            }
            return json(list);
        });
        // blogger names, public omnibus names and blogger tags that contain the keyword
        on("GET", "search/suggest", r -> {
            Set<String> words = new java.util.LinkedHashSet<>();
            for (JsonObject b : store.bloggers) {
                if (matches(r, b.get("nickname").getAsString())) {
                    words.add(b.get("nickname").getAsString());
                }
                for (JsonElement t : b.getAsJsonArray("tagList")) {
                    if (matches(r, t.getAsString())) {
                        words.add(t.getAsString());
                    }
                }
            }
            for (JsonObject o : store.omnibuses) {
                if (o.get("isPrivate").getAsInt() == 0 && matches(r, o.get("name").getAsString())) {
                    words.add(o.get("name").getAsString());
                }
            }
            return json(new ArrayList<>(words).subList(0, Math.min(10, words.size())));
        });
        on("GET", "user/search/page", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : store.users) {
                if (matches(r, u.get("name").getAsString())) {
                    int pictures = 0;
                    for (int[] f : store.favorites.values()) {
                        JsonObject o = store.omnibus(f[1]);
                        pictures += o != null && o.get("creatorId").getAsInt() == u.get("id").getAsInt() ? 1 : 0;
                    }
                    list.add(obj("id", u.get("id"), "name", u.get("name"), "avatar", u.get("avatar"), "folderImgCount", pictures));
                }
            }
            return page(list, r, 40);
        });
        // public omnibuses by name, description or tag; sort "time": newest first, else the most collected first
        on("GET", "omnibus/public/search", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : publicOmnibuses(r, "time".equals(r.s("sort"))
                    ? (a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong())
                    : (a, b) -> store.collects.get(b.get("id").getAsInt()).size() - store.collects.get(a.get("id").getAsInt()).size())) {
                if (omnibusMatches(r, o)) {
                    list.add(o);
                }
            }
            return page(list, r, 24);
        });
        on("GET", "omnibus/mine/created/search", r -> mineSearch(r, 1));
        on("GET", "omnibus/mine/collect/search", r -> mineSearch(r, 2));
        on("GET", "omnibus/mine/invite/search", r -> mineSearch(r, 3));
        on("GET", "user/follow/bloggers/search", r -> {
            me(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : followViews(r.userId, r.userId)) {
                if (matches(r, b.get("nickname").getAsString())) {
                    list.add(b);
                }
            }
            return page(list, r, 24);
        });
        // a picture by its address: the id of the picture shown there, a new uploaded picture when none is
        on("POST", "favorite/add/url", r -> {
            me(r);
            String url = r.s("url");
            if (url.trim().isEmpty()) {
                throw fail("P01", "参数错误");
            }
            for (JsonObject p : store.pictures) {
                if (url.equals(p.get("mediaUrl").getAsString())) {
                    return p.get("id").getAsString();
                }
            }
            int id = store.newId();
            store.pictures.add(obj("id", id, "bloggerId", 0, "mediaUrl", url, "width", 600, "height", 800, "averageHue", "0xcccccc",
                    "postTime", "", "uploaderId", r.userId));
            return String.valueOf(id);
        });
    }

    // ---------------------------------------------------------------- account: SMS, register, login, WeChat, profile, tags

    private void accountRoutes() {
        on("GET", "sms/register", r -> sendCode(r, true));
        on("GET", "sms/reset", r -> sendCode(r, false));
        on("POST", "user/register", r -> setPassword(r, true));
        on("POST", "user/password/reset", r -> setPassword(r, false));
        on("POST", "user/login", r -> {
            JsonObject u = store.userByPhone(first(r, "phone", "mobile", "account"));
            if (u == null) {
                throw fail("L01", "用户未注册");
            }
            if (!u.get("password").getAsString().equals(first(r, "password", "pwd"))) {
                throw fail("L02", "密码错误");
            }
            return obj("token", store.login(u.get("id").getAsInt()), "users", userView(u));
        });
        on("GET", "user/logout", r -> {
            me(r);
            store.tokens.values().remove(r.userId);
            return true;
        });
        // WeChat's own endpoints, played plainly: any code signs in the WeChat user "wx-openid-<code>"
        on("*", "wx/sns/oauth2/access_token", r -> {
            // WeChat's access_token endpoint also requires appid, secret and grant_type and
            // accepts each code only once; this stub ignores those parameters and accepts the same
            // non-empty code again and again.
            String code = r.s("code");
            if (code.isEmpty()) {
                return new Raw(obj("errcode", 40029, "errmsg", "invalid code"));
            }
            String token = "wx-token-" + store.newId();
            store.wxTokens.put(token, "wx-openid-" + code);
            // WeChat issues a refresh token separate from the access token, and the access token
            // runs out after expires_in seconds; in this stub the refresh token is the access
            // token itself, and wxTokens keeps every token until the server stops.
            return new Raw(obj("access_token", token, "expires_in", 7200, "refresh_token", token, "openid", "wx-openid-" + code, "scope", "snsapi_userinfo"));
        });
        on("*", "wx/sns/userinfo", r -> {
            String openid = store.wxTokens.get(r.s("access_token"));
            // WeChat reports an invalid or expired access token with its own codes (40001, 42001)
            // and a mismatched openid with 40003; this stub gives 40003 in every one of these
            // cases.
            if (openid == null || !openid.equals(r.s("openid"))) {
                return new Raw(obj("errcode", 40003, "errmsg", "invalid openid"));
            }
            // WeChat's userinfo also carries a privilege array and gives sex 1 or 2 when the
            // user's gender is known; this stub's answer has no privilege field and always sends
            // sex 0.
            return new Raw(obj("openid", openid, "nickname", "微信用户" + openid.substring(10), "sex", 0, "city", "", "province", "",
                    "country", "CN", "headimgurl", "http://127.0.0.1:" + port() + "/img/wx.jpg", "unionid", "u-" + openid));
        });
        on("POST", "user/wxlogin", r -> {
            String info = first(r, "wxInfo", "userInfo", "info", "result");
            JsonObject wx = info.trim().startsWith("{") ? new JsonParser().parse(info).getAsJsonObject() : obj("openid", first(r, "openid"));
            String openid = wx.has("openid") ? wx.get("openid").getAsString() : "";
            if (!store.wxTokens.containsValue(openid)) {
                throw fail("W01", "微信授权无效");
            }
            JsonObject u = Store.find(store.users, "wxOpenid", openid);
            int flag = 0;
            if (u == null) {
                u = store.addUser(null, "");
                u.addProperty("wxOpenid", openid);
                u.addProperty("avatar", wx.has("headimgurl") ? wx.get("headimgurl").getAsString() : "");
                u.addProperty("name", wx.has("nickname") ? wx.get("nickname").getAsString() : "");
                flag = 1;
            }
            return obj("token", store.login(u.get("id").getAsInt()), "registerFlag", flag);
        });
        on("GET", "user/profile", r -> {
            JsonObject u = me(r);
            int invites = 0;
            for (JsonObject o : store.users) {
                if (o.has("invitedBy") && o.get("invitedBy").getAsInt() == r.userId) {
                    invites++;
                }
            }
            return obj("user", userView(u), "inviteCount", invites);
        });
        on("POST", "user/profile/edit", r -> {
            JsonObject u = me(r);
            String invite = r.s("inviteCode");
            if (!invite.isEmpty()) {
                JsonObject inviter = Store.find(store.users, "inviteCode", invite);
                if (inviter == null || inviter == u) {
                    throw fail("I01", "邀请码不存在");
                }
                u.addProperty("invitedBy", inviter.get("id").getAsInt());
            }
            String[][] keys = {{"name", "nickname", "name"}, {"sex", "sex"}, {"avatar", "avatar", "headImg", "headUrl"},
                    {"profession", "profession", "profess"}, {"city", "city", "live"}, {"intro", "intro", "introduction"}};
            for (String[] k : keys) {
                String v = first(r, java.util.Arrays.copyOfRange(k, 1, k.length));
                if (!v.isEmpty()) {
                    if (k[0].equals("sex")) {
                        u.addProperty("sex", num(v));
                    } else {
                        u.addProperty(k[0], v);
                    }
                }
            }
            return true;
        });
        on("POST", "user/feedback", r -> {
            me(r);
            String text = first(r, "content", "question", "info", "text");
            if (text.isEmpty()) {
                throw fail("Q01", "内容不能为空");
            }
            store.reports.add("feedback:" + r.userId + ":" + text);
            return true;
        });
        on("GET", "tag/list", r -> store.seed.getAsJsonObject("tags").get("love"));
        on("GET", "user/tags", r -> {
            me(r);
            return json(store.userTags.get(r.userId));
        });
        on("POST", "user/tags/edit", r -> {
            me(r);
            List<JsonObject> mine = store.userTags.get(r.userId);
            for (JsonElement e : new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                int id = t.has("id") ? t.get("id").getAsInt() : 0;
                if (id != 0) {
                    mine.removeIf(x -> x.get("id").getAsInt() == id);
                } else if (Store.find(mine, "content", t.get("content").getAsString()) == null) {
                    mine.add(obj("id", store.newId(), "type", t.has("type") ? t.get("type").getAsString() : "", "content", t.get("content").getAsString()));
                }
            }
            return mine.size();
        });
        // login by SMS code: an unknown phone is registered on the way (users null then)
        on("GET", "sms/login", r -> sms(first(r, "phone")));
        on("POST", "user/login/code", r -> {
            String phone = first(r, "phone");
            checkCode(phone, first(r, "code"));
            store.smsCodes.remove(phone);
            JsonObject u = store.userByPhone(phone);
            boolean known = u != null;
            if (!known) {
                u = store.addUser(phone, "");
            }
            return obj("token", store.login(u.get("id").getAsInt()), "users", known ? userView(u) : null);
        });
        // the signed-in user's new password, with a code sent to their phone (sms/reset); all their tokens end
        on("POST", "user/password/change", r -> {
            JsonObject u = me(r);
            String phone = u.has("phone") ? u.get("phone").getAsString() : "";
            checkCode(phone, first(r, "code"));
            String pwd = first(r, "password");
            if (pwd.length() < 6 || pwd.length() > 16) {
                throw fail("S05", "密码长度为6-16位");
            }
            u.addProperty("password", pwd);
            store.smsCodes.remove(phone);
            store.tokens.values().removeIf(id -> id == r.userId);
            return "";
        });
        // changing the bound phone: a code to the current phone (sms/phone, user/phone/change), then the new one is bound
        on("GET", "sms/phone", r -> sms(ownPhone(r)));
        on("POST", "user/phone/change", r -> {
            String phone = ownPhone(r);
            checkCode(phone, first(r, "code"));
            store.smsCodes.remove(phone);
            store.validated.put(phone, "change");
            return "";
        });
        on("GET", "sms/bind", r -> {
            me(r);
            JsonObject other = store.userByPhone(first(r, "phone"));
            if (other != null) {
                throw fail("S02", "该手机号已绑定其他账号");
            }
            return sms(first(r, "phone"));
        });
        on("POST", "sms/check", r -> {
            me(r);
            String phone = first(r, "phone");
            checkCode(phone, first(r, "code"));
            store.smsCodes.remove(phone);
            store.validated.put(phone, "bind");
            return "";
        });
        on("POST", "user/phone/bind", r -> {
            JsonObject u = me(r);
            String phone = first(r, "phone");
            String old = u.has("phone") ? u.get("phone").getAsString() : "";
            if (!"bind".equals(store.validated.get(phone)) || !old.isEmpty() && !"change".equals(store.validated.get(old))) {
                throw fail("S06", "请先验证手机号");
            }
            if (store.userByPhone(phone) != null) {
                throw fail("S02", "该手机号已绑定其他账号");
            }
            store.validated.remove(phone);
            store.validated.remove(old);
            u.addProperty("phone", phone);
            return "";
        });
    }

    /** Keeps a new SMS code "sent" to the phone. */
    private Object sms(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw fail("S01", "手机号格式不正确");
        }
        store.smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        store.validated.remove(phone);
        return "";
    }

    private void checkCode(String phone, String code) {
        String sent = store.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw fail("S04", "验证码错误");
        }
    }

    /** The caller's own bound phone, which the request must name. */
    private String ownPhone(Req r) {
        JsonObject u = me(r);
        if (!u.has("phone") || !u.get("phone").getAsString().equals(first(r, "phone"))) {
            throw fail("S07", "不是当前绑定的手机号");
        }
        return first(r, "phone");
    }

    private Object sendCode(Req r, boolean register) {
        String phone = first(r, "phone", "mobile");
        if (!phone.matches("1\\d{10}")) {
            throw fail("S01", "手机号格式不正确");
        }
        if (register && store.userByPhone(phone) != null) {
            throw fail("S02", "用户已注册");
        }
        if (!register && store.userByPhone(phone) == null) {
            throw fail("S03", "用户未注册");
        }
        store.smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        store.validated.remove(phone);
        return true;
    }

    /** type "validate": checks the SMS code only; otherwise sets the password (creating the user on register) and returns a token. */
    private Object setPassword(Req r, boolean register) {
        String phone = first(r, "phone", "mobile");
        String code = first(r, "code", "verCode", "smsCode");
        String sent = store.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw fail("S04", "验证码错误");
        }
        if ("validate".equals(r.s("type"))) {
            return true;
        }
        String pwd = first(r, "password", "pwd");
        if (pwd.length() < 6 || pwd.length() > 16) {
            throw fail("S05", "密码长度为6-16位");
        }
        JsonObject u = store.userByPhone(phone);
        if (register && u != null) {
            throw fail("S02", "用户已注册");
        }
        if (u == null) {
            if (!register) {
                throw fail("S03", "用户未注册");
            }
            u = store.addUser(phone, pwd);
        }
        u.addProperty("password", pwd);
        store.smsCodes.remove(phone);
        return store.login(u.get("id").getAsInt());
    }

    // ---------------------------------------------------------------- feeds: home, banners, articles, subscriptions, bloggers, pictures, gallery

    private void feedRoutes() {
        on("*", "picture/newest", r -> {
            List<JsonObject> all = pictureViews(allPictureIds(), r.userId);
            return obj("postList", page(all, r, 24).get("resultList"));
        });
        on("GET", "banner/list", r -> json(store.banners.subList(0, Math.min(store.banners.size(), r.i("size", 4)))));
        on("GET", "article/list", r -> page(store.articles, r, 10));
        on("GET", "blogger/subscribed", r -> {
            me(r);
            return page(pictureViews(followedPictures(r.userId), r.userId), r, 24);
        });
        // the pictures of the bloggers a user (userId, else the caller) follows
        on("GET", "user/subscribed/pictures", r -> {
            int user = r.s("userId").isEmpty() ? me(r).get("id").getAsInt() : num(r.s("userId"));
            return page(pictureViews(followedPictures(user), r.userId), r, 24);
        });
        // hot pictures: posted within a day, week or month (rankType 1, 2, 3) of the newest one, the most put into omnibuses first
        on("GET", "ins/hot", r -> {
            int days = r.i("rankType", 1) == 3 ? 30 : r.i("rankType", 1) == 2 ? 7 : 1;
            List<JsonObject> list = new ArrayList<>();
            java.time.LocalDateTime newest = null;
            for (JsonObject p : pictureViews(allPictureIds(), r.userId)) {
                if (!p.get("postTime").getAsString().isEmpty()) {
                    java.time.LocalDateTime t = java.time.LocalDateTime.parse(p.get("postTime").getAsString().replace(' ', 'T'));
                    newest = newest == null ? t : newest;
                    if (!t.isBefore(newest.minusDays(days))) {
                        list.add(p);
                    }
                }
            }
            list.sort((a, b) -> b.get("favoriteCount").getAsInt() - a.get("favoriteCount").getAsInt());
            return page(list, r, 20);
        });
        // pictures carrying the gallery tags named firstTag and secondTag (an empty one: any); order 0 newest, 1 most put into omnibuses, 2 most signed
        on("GET", "picture/list", r -> {
            List<Integer> tags = new ArrayList<>();
            for (String name : new String[]{r.s("firstTag"), r.s("secondTag")}) {
                if (!name.isEmpty()) {
                    tags.add(galleryTagId(name));
                }
            }
            List<JsonObject> list = pictureViews(tagged(tags), r.userId);
            if ("1".equals(r.s("order"))) {
                list.sort((a, b) -> b.get("favoriteCount").getAsInt() - a.get("favoriteCount").getAsInt());
            } else if ("2".equals(r.s("order"))) {
                list.sort((a, b) -> signsOf(b.get("id").getAsInt(), 0).size() - signsOf(a.get("id").getAsInt(), 0).size());
            }
            return page(list, r, 24);
        });
        on("GET", "picture/tag", r -> page(pictureViews(tagged(java.util.Collections.singletonList(num(r.s("tagId")))), r.userId), r, 24));
        on("POST", "blogger/follow", r -> {
            me(r);
            int bloggerId = num(first(r, "bloggerId", "id"));
            if (store.blogger(bloggerId) == null) {
                throw fail("B01", "博主不存在");
            }
            return store.follow(r.userId, bloggerId);
        });
        on("POST", "blogger/unfollow", r -> {
            me(r);
            int followId = num(first(r, "followId", "id"));
            int[] f = store.follows.get(followId);
            if (f == null || f[0] != r.userId) {
                throw fail("B02", "未关注该博主");
            }
            store.follows.remove(followId);
            return 0;
        });
        on("GET", "blogger/recommend", r -> {
            int type = r.i("parentType", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : store.bloggers) {
                // each filter given (clothing, region, style, ...) must be one of the blogger's tags
                boolean match = type == 0 || b.get("parentType").getAsInt() == type;
                for (String k : new String[]{"clothing", "identity", "postType", "region", "style", "material", "inspiration"}) {
                    match = match && (r.s(k).isEmpty() || b.get("tagList").getAsJsonArray().contains(new JsonPrimitive(r.s(k))));
                }
                if (match) {
                    list.add(bloggerView(b, r.userId));
                }
            }
            return page(list, r, 20);
        });
        on("GET", "picture/detail", r -> {
            JsonObject p = store.picture(num(first(r, "pictureId", "id")));
            if (p == null) {
                throw fail("P02", "图片不存在");
            }
            JsonObject v = pictureView(p, r.userId);
            return obj("post", v, "favoriteList", v.get("favoriteList"));
        });
        on("GET", "picture/blogger/recommend", r -> {
            int id = r.i("bloggerId", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : store.bloggers) {
                if (b.get("id").getAsInt() != id) {
                    list.add(bloggerView(b, r.userId));
                }
            }
            return json(list);
        });
        on("GET", "picture/recommend", r -> {
            List<Integer> ids = allPictureIds();
            ids.remove((Integer) r.i("pictureId", 0));
            return page(pictureViews(ids, r.userId), r, 24);
        });
    }

    /** Feed picture ids of the bloggers the user follows, newest first. */
    private List<Integer> followedPictures(int userId) {
        List<Integer> ids = new ArrayList<>();
        List<Integer> followed = store.followed(userId);
        for (int id : allPictureIds()) {
            if (followed.contains(store.picture(id).get("bloggerId").getAsInt())) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The id of the gallery tag with this name, or 0 (a tag no picture carries). */
    private int galleryTagId(String name) {
        for (JsonElement e : store.seed.getAsJsonArray("galleryTags")) {
            if (name.equals(e.getAsJsonObject().get("content").getAsString())) {
                return e.getAsJsonObject().get("id").getAsInt();
            }
        }
        return 0;
    }

    /** Feed picture ids, newest first. */
    private List<Integer> allPictureIds() {
        List<JsonObject> sorted = new ArrayList<>(store.pictures);
        sorted.sort((a, b) -> b.get("postTime").getAsString().compareTo(a.get("postTime").getAsString()));
        List<Integer> ids = new ArrayList<>();
        for (JsonObject p : sorted) {
            ids.add(p.get("id").getAsInt());
        }
        return ids;
    }

    // ---------------------------------------------------------------- runway shows

    private void showRoutes() {
        on("GET", "show/latest", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sh : showsNewest()) {
                list.add(showView(sh));
            }
            return page(list, r, 24);
        });
        // seasons grouped by year, oldest year first (the app lists them newest first)
        on("GET", "show/seasons", r -> {
            java.util.TreeMap<String, JsonArray> years = new java.util.TreeMap<>();
            for (JsonElement e : store.seed.getAsJsonArray("seasons")) {
                years.computeIfAbsent(e.getAsString().substring(0, 4), k -> new JsonArray()).add(e);
            }
            JsonObject o = new JsonObject();
            years.forEach(o::add);
            return o;
        });
        on("GET", "show/season", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sh : showsNewest()) {
                if (sh.get("season").getAsString().contains(r.s("keyWord"))) {
                    list.add(showView(sh));
                }
            }
            return page(list, r, 24);
        });
        on("GET", "show/designers", r -> {
            JsonObject o = new JsonObject();
            for (JsonObject d : store.designers) {
                String letter = d.get("letter").getAsString();
                JsonObject first = null;
                for (JsonObject sh : store.shows) {
                    if (sh.get("designerId").equals(d.get("id")) && first == null) {
                        first = sh;
                    }
                }
                if (!o.has(letter)) {
                    o.add(letter, new JsonArray());
                }
                o.getAsJsonArray(letter).add(obj("id", d.get("id"), "name", d.get("name"), "showId", first == null ? 0 : first.get("id")));
            }
            return o;
        });
        on("GET", "brand/shows", r -> page(brandShows(bloggerOf(r).get("id").getAsInt()), r, 24));
        on("GET", "brand/pictures", r -> page(brandPictures(bloggerOf(r).get("id").getAsInt()), r, 24));
        on("GET", "show/designer", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sh : showsNewest()) {
                if (sh.get("designerId").getAsInt() == r.i("designerId", -1)) {
                    list.add(showView(sh));
                }
            }
            return json(list);
        });
        on("GET", "show/pictures", r -> {
            List<Integer> ids = new ArrayList<>();
            for (JsonObject sp : store.showPictures) {
                if (sp.get("showId").getAsInt() == r.i("showId", -1)) {
                    ids.add(sp.get("id").getAsInt());
                }
            }
            return page(pictureViews(ids, r.userId), r, 24);
        });
        on("GET", "show/picture", r -> {
            JsonObject sp = Store.find(store.showPictures, "id", r.s("id"));
            if (sp == null) {
                throw fail("P02", "图片不存在");
            }
            JsonObject v = pictureView(sp, r.userId);
            JsonObject show = Store.find(store.shows, "id", sp.get("showId").getAsString());
            JsonObject d = Store.find(store.designers, "id", show.get("designerId").getAsString());
            v.add("blogger", obj("id", d.get("id"), "designerName", d.get("name")));
            return v;
        });
        // the detail pager's form: show/picture with picture/info's omnibus entry, comments and
        // signs, the brand's follow and the show's date
        on("GET", "show/picture/info", r -> {
            JsonObject v = (JsonObject) routes.get("GET show/picture").handle(r);
            JsonObject info = (JsonObject) routes.get("GET picture/info").handle(r);
            for (String k : new String[]{"favoriteId", "favoriteRemark", "commentCount", "currUserSign", "signCount"}) {
                v.add(k, info.get(k));
            }
            JsonObject show = Store.find(store.shows, "id", v.get("showId").getAsString());
            v.addProperty("createdAt", show.get("runwayTime").getAsString() + " 00:00:00");
            JsonObject brand = v.getAsJsonObject("blogger");
            brand.addProperty("followId", store.followId(r.userId, brand.get("id").getAsInt()));
            return v;
        });
    }

    private List<JsonObject> showsNewest() {
        List<JsonObject> list = new ArrayList<>(store.shows);
        list.sort((a, b) -> b.get("runwayTime").getAsString().compareTo(a.get("runwayTime").getAsString()));
        return list;
    }

    /** A brand is a blogger of platform 2; its shows are those of the designer with the same id. */
    private List<JsonObject> brandShows(int bloggerId) {
        JsonObject b = store.blogger(bloggerId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sh : showsNewest()) {
            if (b != null && b.get("platformId").getAsInt() == 2 && sh.get("designerId").getAsInt() == bloggerId) {
                list.add(showView(sh));
            }
        }
        return list;
    }

    private List<JsonObject> brandPictures(int bloggerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sh : brandShows(bloggerId)) {
            for (JsonObject p : store.showPictures) {
                if (p.get("showId").equals(sh.get("id"))) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    private JsonObject showView(JsonObject sh) {
        JsonObject v = sh.deepCopy();
        JsonObject d = Store.find(store.designers, "id", sh.get("designerId").getAsString());
        v.add("showId", sh.get("id"));
        v.add("designer", d.get("name"));
        v.add("designerName", d.get("name"));
        return v;
    }

    // ---------------------------------------------------------------- other users, invites, notifications, uploads

    private void userRoutes() {
        on("POST", "user/avatar/upload", r -> {
            me(r);
            String key = "avatar/" + r.userId + "-" + store.newId() + ".jpg";
            store.objects.put(key, r.s("file").getBytes(StandardCharsets.ISO_8859_1));
            return "http://127.0.0.1:" + port() + "/oss/" + key;
        });
        on("GET", "user/info", r -> {
            JsonObject u = store.user(num(r.s("userId")));
            if (u == null) {
                throw fail("U01", "用户不存在");
            }
            return obj("id", u.get("id"), "name", u.get("name"), "avatar", u.get("avatar"));
        });
        on("GET", "user/search", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : store.users) {
                if (!r.s("name").isEmpty() && u.get("name").getAsString().contains(r.s("name"))) {
                    list.add(obj("id", u.get("id"), "name", u.get("name"), "avatar", u.get("avatar")));
                }
            }
            return json(list);
        });
        on("GET", "user/invite/code", r -> {
            JsonObject u = me(r);
            return obj("name", u.get("name"), "inviteUrl", "http://127.0.0.1:" + port() + "/invite?code=" + u.get("inviteCode").getAsString());
        });
        on("GET", "user/invite/list", r -> {
            JsonObject u = me(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : store.users) {
                if (o.has("invitedBy") && o.get("invitedBy").getAsInt() == r.userId) {
                    list.add(obj("name", o.get("name"), "avatar", o.get("avatar")));
                }
            }
            return obj("inviteCode", u.get("inviteCode"), "resultList", page(list, r, 24));
        });
        on("GET", "user/other/follows", r -> page(followViews(num(r.s("userId")), r.userId), r, 24));
        on("GET", "user/other/omnibus", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : store.omnibuses) {
                if (o.get("creatorId").getAsInt() == num(r.s("userId")) && o.get("isPrivate").getAsInt() == 0) {
                    list.add(o);
                }
            }
            return page(omnibusViews(list, r.userId), r, 24);
        });
        on("GET", "user/other/collect", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : store.omnibuses) {
                if (store.collects.get(o.get("id").getAsInt()).contains(num(r.s("userId"))) && o.get("isPrivate").getAsInt() == 0) {
                    list.add(o);
                }
            }
            return page(omnibusViews(list, r.userId), r, 24);
        });
        on("GET", "notification/list", r -> {
            me(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : store.notifications) {
                if (n.get("userId").getAsInt() == r.userId) {
                    list.add(0, n);
                }
            }
            return page(list, r, 24);
        });
        on("GET", "oss/token", r -> {
            me(r);
            int used = 0;
            for (String k : store.objects.keySet()) {
                if (k.contains("/" + r.userId + "-")) {
                    used++;
                }
            }
            return obj("leftUploadCount", Math.max(0, 50 - used), "bucket", "deepfashion", "endpoint", "http://127.0.0.1:" + port() + "/oss",
                    "sign", obj("accessKeyId", "STS.standin", "accessKeySecret", "standin-secret", "securityToken", "standin-" + r.userId));
        });
        on("POST", "report/blogger", r -> report(r, "blogger", first(r, "bloggerId")));
        on("POST", "report/picture", r -> report(r, "picture", first(r, "pictureId")));
    }

    private Object report(Req r, String kind, String id) {
        me(r);
        if (id.isEmpty()) {
            throw fail("P01", "参数错误");
        }
        store.reports.add(kind + ":" + id + ":" + r.s("content"));
        return "";
    }

    private List<JsonObject> followViews(int ofUser, int viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : store.followed(ofUser)) {
            list.add(bloggerView(store.blogger(id), viewer));
        }
        return list;
    }

    // ---------------------------------------------------------------- bloggers, INS

    private JsonObject bloggerOf(Req r) {
        JsonObject b = store.blogger(num(first(r, "bloggerId", "id")));
        if (b == null) {
            throw fail("B01", "博主不存在");
        }
        return b;
    }

    /** The postTime of the blogger's newest picture, "" when none. */
    private String newestPost(int bloggerId) {
        String newest = "";
        for (JsonObject p : store.pictures) {
            String t = p.get("postTime").getAsString();
            newest = p.get("bloggerId").getAsInt() == bloggerId && t.compareTo(newest) > 0 ? t : newest;
        }
        return newest;
    }

    private void bloggerRoutes() {
        on("GET", "user/follow/bloggers", r -> {
            me(r);
            return page(followViews(r.userId, r.userId), r, 24);
        });
        on("POST", "blogger/follow/name", r -> {
            me(r);
            JsonObject b = insBlogger(r.s("nickname"));
            return obj("bloggerId", b.get("id"), "followId", store.follow(r.userId, b.get("id").getAsInt()));
        });
        on("POST", "blogger/follow/batch", r -> {
            me(r);
            List<String> ids = new ArrayList<>();
            for (int id : numList(r.s("bloggerIds"))) {
                if (store.blogger(id) == null) {
                    throw fail("B01", "博主不存在");
                }
                ids.add(String.valueOf(store.follow(r.userId, id)));
            }
            return ids;
        });
        on("GET", "blogger/recommend/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : store.bloggers) {
                if (list.size() < r.i("size", 20)) {
                    list.add(bloggerView(b, r.userId));
                }
            }
            return json(list);
        });
        on("GET", "blogger/search", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : store.bloggers) {
                if (b.get("nickname").getAsString().toLowerCase().contains(r.s("keyword").toLowerCase())) {
                    JsonObject v = bloggerView(b, r.userId);
                    v.addProperty("fetchStatus", 1);
                    list.add(v);
                }
            }
            // a name no blogger has yet is offered as an INS account not fetched (id 0), followed by name
            if (!r.s("keyword").trim().isEmpty() && Store.find(store.bloggers, "nickname", r.s("keyword").trim()) == null) {
                list.add(obj("id", 0, "nickname", r.s("keyword").trim(), "headImg", "", "fansNum", 0, "isVerified", 0, "followId", 0, "fetchStatus", 0));
            }
            return page(list, r, 20);
        });
        on("GET", "blogger/detail", r -> {
            JsonObject b = bloggerOf(r);
            JsonObject v = bloggerView(b, r.userId);
            v.addProperty("showCount", brandShows(b.get("id").getAsInt()).size());
            if (b.get("platformId").getAsInt() == 2) {
                v.addProperty("postNum", brandPictures(b.get("id").getAsInt()).size());
            }
            return v;
        });
        on("GET", "blogger/pictures", r -> {
            int id = bloggerOf(r).get("id").getAsInt();
            List<Integer> ids = new ArrayList<>();
            for (int pid : allPictureIds()) {
                if (store.picture(pid).get("bloggerId").getAsInt() == id) {
                    ids.add(pid);
                }
            }
            return obj("postList", page(pictureViews(ids, r.userId), r, 24).get("resultList"));
        });
        on("GET", "tag/clothing", r -> store.seed.getAsJsonObject("tags").get("clothing"));
        on("GET", "tag/material", r -> store.seed.getAsJsonObject("tags").get("material"));
        on("GET", "tag/inspiration", r -> store.seed.getAsJsonObject("tags").get("inspiration"));
        on("GET", "ins/auth/check", r -> r.userId != 0);
        on("GET", "ins/follow/state", r -> {
            JsonObject u = me(r);
            String account = u.has("insAccount") ? u.get("insAccount").getAsString() : "";
            JsonObject b = Store.find(store.bloggers, "nickname", account);
            return obj("spiderStatus", account.isEmpty() ? -1 : 1, "insAccount", account, "id", r.userId, "insBloggerId", b == null ? 0 : b.get("id"));
        });
        on("GET", "ins/follow/list", r -> {
            JsonObject u = me(r);
            if (!u.has("insAccount")) {
                throw fail("N01", "未绑定INS账号");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : store.bloggers) {
                if (!b.get("nickname").getAsString().equals(u.get("insAccount").getAsString())) {
                    JsonObject v = bloggerView(b, r.userId);
                    v.addProperty("fetchStatus", 1);
                    v.addProperty("spiderStatus", 1);
                    v.addProperty("hasPost", true);
                    list.add(v);
                }
            }
            return page(list, r, 24);
        });
        on("GET", "ins/blogger", r -> {
            JsonObject b = Store.find(store.bloggers, "nickname", r.s("name"));
            if (b == null) {
                throw fail("N02", "没有找到该INS账号");
            }
            return obj("insBloggerId", b.get("id"), "nickname", b.get("nickname"), "headImg", b.get("headImg"), "fansNum", b.get("fansNum"),
                    "isPrivate", b.has("isPrivate") && b.get("isPrivate").getAsBoolean());
        });
        on("POST", "ins/blogger/bind", r -> {
            JsonObject u = me(r);
            JsonObject b = store.blogger(num(r.s("insBloggerId")));
            if (b == null) {
                throw fail("N02", "没有找到该INS账号");
            }
            u.add("insAccount", b.get("nickname"));
            return "";
        });
        // the linked INS account: spiderStatus -1 none, 8 linked
        on("GET", "ins/follow/status", r -> {
            JsonObject u = me(r);
            JsonObject b = Store.find(store.bloggers, "nickname", u.has("insAccount") ? u.get("insAccount").getAsString() : null);
            if (b == null) {
                return obj("spiderStatus", -1, "editInsAccountFlag", true);
            }
            return obj("spiderStatus", 8, "bloggerId", b.get("id"), "nickname", b.get("nickname"), "displayName", b.get("nickname"),
                    "headImg", b.get("headImg"), "insHeadImg", "", "followRecordTime", "", "editInsAccountFlag", true);
        });
        // of the bloggers the INS account follows (ins/follow/list), how many the user follows here
        on("GET", "ins/follow/count", r -> {
            JsonObject u = me(r);
            int total = 0;
            int followed = 0;
            for (JsonObject b : store.bloggers) {
                if (u.has("insAccount") && !b.get("nickname").getAsString().equals(u.get("insAccount").getAsString())) {
                    total++;
                    followed += store.followId(r.userId, b.get("id").getAsInt()) != 0 ? 1 : 0;
                }
            }
            return obj("insFollowCount", followed, "insToltalBloggerCount", total);
        });
        // fetches the linked account again: true when it posted since the last fetch
        on("POST", "ins/refresh", r -> {
            JsonObject u = me(r);
            JsonObject b = Store.find(store.bloggers, "nickname", u.has("insAccount") ? u.get("insAccount").getAsString() : null);
            if (b == null) {
                throw fail("N01", "未绑定INS账号");
            }
            String newest = newestPost(b.get("id").getAsInt());
            boolean updated = !u.has("insFetched") || newest.compareTo(u.get("insFetched").getAsString()) > 0;
            u.addProperty("insFetched", newest);
            return updated;
        });
        // followed bloggers with the count of posts since the user last opened each; sort 1 follow time, 2 update time
        on("GET", "user/follow/blogs", r -> {
            me(r);
            List<JsonObject> list = new ArrayList<>();
            for (int id : store.followed(r.userId)) {
                JsonObject b = store.blogger(id);
                String seen = store.blogReads.getOrDefault(r.userId + ":" + id, "");
                int fresh = 0;
                for (JsonObject p : store.pictures) {
                    fresh += p.get("bloggerId").getAsInt() == id && p.get("postTime").getAsString().compareTo(seen) > 0 ? 1 : 0;
                }
                list.add(obj("id", id, "nickname", b.get("nickname"), "headImg", b.get("headImg"), "hasUpdate", fresh, "maxPostTime", newestPost(id)));
            }
            if ("2".equals(r.s("sort"))) {
                list.sort((a, c) -> c.get("maxPostTime").getAsString().compareTo(a.get("maxPostTime").getAsString()));
            }
            return page(list, r, 24);
        });
        on("POST", "user/follow/blogs/read", r -> {
            me(r);
            int id = bloggerOf(r).get("id").getAsInt();
            store.blogReads.put(r.userId + ":" + id, newestPost(id));
            return "";
        });
        // newest pictures; a region or type given must be one of the picture's blogger's tags
        on("GET", "picture/hot", r -> {
            List<Integer> ids = new ArrayList<>();
            for (int id : allPictureIds()) {
                JsonObject p = store.picture(id);
                JsonObject b = p.has("bloggerId") ? store.blogger(p.get("bloggerId").getAsInt()) : null;
                boolean match = true;
                for (String k : new String[]{"region", "type"}) {
                    match = match && (r.s(k).isEmpty() || b != null && b.get("tagList").getAsJsonArray().contains(new JsonPrimitive(r.s(k))));
                }
                if (match) {
                    ids.add(id);
                }
            }
            return obj("postList", page(pictureViews(ids, r.userId), r, 24).get("resultList"));
        });
        on("GET", "picture/search", r -> {
            String k = r.s("keyword").toLowerCase();
            List<Integer> ids = new ArrayList<>();
            for (int id : allPictureIds()) {
                JsonObject b = store.blogger(store.picture(id).get("bloggerId").getAsInt());
                if (!k.isEmpty() && b != null && (b.get("nickname").getAsString().toLowerCase().contains(k) || b.get("tagList").toString().toLowerCase().contains(k))) {
                    ids.add(id);
                }
            }
            return page(pictureViews(ids, r.userId), r, 24);
        });
    }

    /** The blogger with the INS nickname; an unknown account is "fetched" as a new blogger. */
    private JsonObject insBlogger(String nickname) {
        if (nickname.trim().isEmpty()) {
            throw fail("P01", "参数错误");
        }
        JsonObject b = Store.find(store.bloggers, "nickname", nickname);
        if (b == null) {
            b = obj("id", store.newId(), "nickname", nickname, "headImg", "", "introduction", "", "isVerified", 0, "fansNum", 0,
                    "postNum", 0, "platformId", 1, "parentType", 1, "tagList", new ArrayList<>(), "recomReason", "");
            store.bloggers.add(b);
        }
        return b;
    }

    // ---------------------------------------------------------------- gallery (图库): tag filters over the feed pictures

    private static final String[] KINDS = {"", "category", "lines", "material", "brand", "color"};

    private void galleryRoutes() {
        on("GET", "tag/children", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : store.seed.getAsJsonArray("galleryTags")) {
                JsonObject t = e.getAsJsonObject();
                if (t.has("parent") && t.get("parent").getAsInt() == r.i("tagId", -1)) {
                    list.add(obj("tagId", t.get("id"), "tagName", t.get("content")));
                }
            }
            return json(list);
        });
        on("GET", "gallery/list", r -> page(pictureViews(tagged(selectedTags(r)), r.userId), r, 24));
        on("GET", "gallery/count", r -> tagged(numList(r.s("tagList"))).size());
        // the tags of each kind still found among the pictures that match the current choice
        on("GET", "gallery/tags", r -> {
            List<Integer> pics = tagged(selectedTags(r));
            JsonObject o = new JsonObject();
            for (int k = 1; k < KINDS.length; k++) {
                o.add(KINDS[k], new JsonArray());
            }
            for (JsonElement e : store.seed.getAsJsonArray("galleryTags")) {
                JsonObject t = e.getAsJsonObject();
                for (int id : pics) {
                    if (store.picture(id).get("tagIds").getAsJsonArray().contains(t.get("id"))) {
                        o.getAsJsonArray(KINDS[t.get("type").getAsInt()]).add(obj("id", t.get("id"), "content", t.get("content"), "type", t.get("type"),
                                "check", selectedTags(r).contains(t.get("id").getAsInt())));
                        break;
                    }
                }
            }
            return o;
        });
    }

    private static List<Integer> selectedTags(Req r) {
        List<Integer> ids = new ArrayList<>();
        for (String k : new String[]{"categoryId", "linesId", "materialId", "brandId", "colorId"}) {
            if (r.i(k, 0) > 0) {
                ids.add(r.i(k, 0));
            }
        }
        return ids;
    }

    /** Feed pictures carrying all the tags, newest first. */
    private List<Integer> tagged(List<Integer> tagIds) {
        List<Integer> ids = new ArrayList<>();
        for (int id : allPictureIds()) {
            JsonElement tags = store.picture(id).get("tagIds");
            boolean all = tags != null;
            for (int t : tagIds) {
                all = all && tags.getAsJsonArray().contains(new JsonPrimitive(t));
            }
            if (all) {
                ids.add(id);
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------- order fairs

    /** The first picture of each brand and value of the other key, in the list's order. */
    private static List<JsonObject> firstPerBrand(List<JsonObject> pictures, String key) {
        List<JsonObject> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject o : pictures) {
            String k = o.get("brand").getAsString() + "|" + o.get(key).getAsString();
            if (!seen.contains(k)) {
                seen.add(k);
                list.add(o);
            }
        }
        return list;
    }

    private void orderRoutes() {
        on("GET", "order/conditions", r -> obj("brands", store.seed.get("brands"), "seasons", store.seed.get("seasons")));
        // one card per brand and season: its newest picture
        on("GET", "order/pictures", r -> {
            return page(firstPerBrand(orderPictures(r), "season"), r, 24);
        });
        on("GET", "order/brand/pictures", r -> page(orderPictures(r), r, 24));
        on("GET", "order/picture/detail", r -> {
            JsonObject o = Store.find(store.orderPictures, "id", r.s("id"));
            if (o == null) {
                throw fail("P02", "图片不存在");
            }
            o.addProperty("views", o.get("views").getAsInt() + 1);
            JsonObject v = pictureView(o, r.userId);
            // the next picture of the same brand and season, in the brand page's order (newest first)
            Req same = new Req();
            same.p.put("brand", o.get("brand").getAsString());
            same.p.put("season", o.get("season").getAsString());
            List<JsonObject> list = orderPictures(same);
            int i = list.indexOf(o);
            JsonObject cur = obj("id", o.get("id"), "postId", o.get("id"), "postid", o.get("id"), "brand", o.get("brand"), "season", o.get("season"),
                    "mediaurl", o.get("mediaUrl"), "averagehue", o.get("averageHue"), "width", o.get("width"), "height", o.get("height"),
                    "views", o.get("views"), "collect", v.get("favoriteCount"), "createdAt", o.get("createdAt"));
            return obj("current", cur, "favoriteList", v.get("favoriteList"), "favoriteId", v.get("favoriteId"),
                    "nextId", i + 1 < list.size() ? list.get(i + 1).get("id") : 0);
        });
    }

    private List<JsonObject> orderPictures(Req r) {
        return brandPictures(store.orderPictures, r, "season");
    }

    /** The pictures of the asked brand and, by the other field (season, category), newest or most viewed first. */
    private List<JsonObject> brandPictures(List<JsonObject> from, Req r, String field) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : from) {
            if ((r.s("brand").isEmpty() || o.get("brand").getAsString().equals(r.s("brand")))
                    && (r.s(field).isEmpty() || o.get(field).getAsString().equals(r.s(field)))) {
                list.add(o);
            }
        }
        if ("view".equals(r.s("order"))) {
            list.sort((a, b) -> b.get("views").getAsInt() - a.get("views").getAsInt());
        } else {
            list.sort((a, b) -> b.get("createdAt").getAsString().compareTo(a.get("createdAt").getAsString()));
        }
        return list;
    }

    // ---------------------------------------------------------------- market (brand picks), open to the users granted it

    /** Whether the caller (none: no) was granted the order fair or the market ("order", "market"). */
    private boolean granted(Req r, String what) {
        JsonObject u = r.userId == 0 ? null : store.user(r.userId);
        return u != null && u.has("auth") && u.getAsJsonArray("auth").contains(new JsonPrimitive(what));
    }

    private void marketRoutes() {
        on("GET", "order/auth", r -> granted(r, "order"));
        on("GET", "market/auth", r -> granted(r, "market"));
        on("GET", "market/conditions", r -> {
            List<String> brands = new ArrayList<>();
            List<String> categories = new ArrayList<>();
            JsonArray category = new JsonArray();
            for (JsonObject o : store.marketPictures) {
                if (!brands.contains(o.get("brand").getAsString())) {
                    brands.add(o.get("brand").getAsString());
                }
                if (!categories.contains(o.get("category").getAsString())) {
                    categories.add(o.get("category").getAsString());
                    category.add(obj("categoryParent", o.get("category")));
                }
            }
            return obj("brand", brands, "category", category);
        });
        // one card per brand and category: its newest (or most viewed) picture
        on("GET", "market/pictures", r -> {
            if (!granted(r, "market")) {
                throw fail("U04", "品牌精选仅对受邀用户开放");
            }
            return page(firstPerBrand(marketPictures(r), "category"), r, 24);
        });
        on("GET", "market/brand/pictures", r -> page(marketPictures(r), r, 24));
        on("GET", "market/picture/detail", r -> {
            JsonObject o = Store.find(store.marketPictures, "id", r.s("id"));
            if (o == null) {
                throw fail("P02", "图片不存在");
            }
            o.addProperty("views", o.get("views").getAsInt() + 1);
            JsonObject v = pictureView(o, r.userId);
            v.add("postId", o.get("id"));
            v.add("time", o.get("createdAt"));
            v.add("collect", v.get("favoriteCount"));
            return v;
        });
    }

    private List<JsonObject> marketPictures(Req r) {
        return brandPictures(store.marketPictures, r, "category");
    }

    // ---------------------------------------------------------------- favourites (pictures in omnibuses)

    private int pictureOf(Req r) {
        int id = num(r.s("pictureId"));
        if (store.anyPicture(id) == null) {
            throw fail("P02", "图片不存在");
        }
        return id;
    }

    /** The target omnibus of a favourite call; folderId "0" is the user's default one. */
    private int folderOf(Req r) {
        int folderId = num(r.s("folderId"));
        if (folderId == 0) {
            return store.defaultOmnibus(me(r).get("id").getAsInt()).get("id").getAsInt();
        }
        return ownOmnibus(r, "folderId").get("id").getAsInt();
    }

    /** The entry named by favoriteId, in an omnibus the caller may edit. */
    private int[] ownFavorite(Req r) {
        me(r);
        int[] f = store.favorites.get(num(r.s("favoriteId")));
        if (f == null || !store.canEdit(r.userId, f[1])) {
            throw fail("F03", "精选不存在");
        }
        return f;
    }

    private List<JsonObject> addAll(Req r, int folderId, List<Integer> pictureIds) {
        List<JsonObject> list = new ArrayList<>();
        for (int pid : pictureIds) {
            if (store.anyPicture(pid) == null) {
                throw fail("P02", "图片不存在");
            }
            list.add(obj("id", store.addFavorite(r.userId, folderId, pid), "folderId", folderId));
        }
        return list;
    }

    /** Moves favourite records to the folder; returns the new records. */
    private List<JsonObject> moveAll(Req r, int folderId, List<Integer> favoriteIds) {
        List<Integer> pics = new ArrayList<>();
        for (int fid : favoriteIds) {
            int[] f = store.favorites.get(fid);
            if (f == null || !store.canEdit(r.userId, f[1])) {
                throw fail("F03", "精选不存在");
            }
            pics.add(f[2]);
            store.favorites.remove(fid);
        }
        return addAll(r, folderId, pics);
    }

    // ---------------------------------------------------------------- picture detail (model.api): detail, comments, signs, omnibuses

    private void pictureDetailRoutes() {
        on("GET", "picture/info", r -> {
            JsonObject p = store.anyPicture(num(first(r, "id", "pictureId")));
            if (p == null) {
                throw fail("P03", "图片不存在");
            }
            int pid = p.get("id").getAsInt();
            JsonObject v = pictureView(p, r.userId);
            // opened from an omnibus: that omnibus's entry of the picture
            int favoriteId = 0;
            for (Map.Entry<Integer, int[]> e : store.favorites.entrySet()) {
                if (e.getValue()[2] == pid && String.valueOf(e.getValue()[1]).equals(r.s("folderId"))) {
                    favoriteId = e.getKey();
                }
            }
            Integer sign = store.signs.get(r.userId + ":" + pid);
            return obj("post", v, "favoriteList", v.get("favoriteList"), "favoriteId", favoriteId,
                    "favoriteRemark", favoriteId == 0 ? "" : store.favoriteRemarks.getOrDefault(favoriteId, ""),
                    "commentCount", remarksOf(pid).size(), "currUserSign", sign == null ? 0 : sign, "signCount", signsOf(pid, 0).size());
        });
        for (String kind : new String[]{"feed", "similar", "show", "blogger"}) {
            on("GET", "picture/recommend/" + kind, r -> {
                JsonObject p = store.anyPicture(num(r.s("pictureId")));
                List<Integer> ids = new ArrayList<>();
                for (int id : allPictureIds()) {
                    JsonObject q = store.picture(id);
                    boolean sameBlogger = p != null && p.has("bloggerId") && q.get("bloggerId").equals(p.get("bloggerId"));
                    if (p != null && id != p.get("id").getAsInt() && (!kind.equals("blogger") || sameBlogger)) {
                        ids.add(id);
                    }
                }
                return page(pictureViews(ids, r.userId), r, 24);
            });
        }
        on("GET", "picture/omnibus", r -> {
            int pid = num(r.s("pictureId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : store.omnibuses) {
                if (store.picturesOf(o.get("id").getAsInt()).contains(pid)
                        && (o.get("isPrivate").getAsInt() == 0 || store.canEdit(r.userId, o.get("id").getAsInt()))) {
                    list.add(omnibusView(o, r.userId));
                }
            }
            return page(list, r, 20);
        });
        on("GET", "remark/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : remarksOf(num(r.s("pictureId")))) {
                JsonObject v = m.deepCopy();
                v.addProperty("authLevel", canDeleteRemark(m, r.userId) ? 1 : 0);
                list.add(v);
            }
            return page(list, r, 20);
        });
        // a comment on a picture, or a reply to one: the replied author gets a remark message (land type 91)
        Route remark = r -> {
            JsonObject u = me(r);
            int pid = num(r.s("postId"));
            if (store.anyPicture(pid) == null) {
                throw fail("P03", "图片不存在");
            }
            if (r.s("commentContent").trim().isEmpty() && r.s("commentPost").isEmpty()) {
                throw fail("R01", "评论内容不能为空");
            }
            JsonObject m = obj("id", store.newId(), "postId", pid, "userId", u.get("id"), "userName", u.get("name"),
                    "avatar", u.get("avatar"), "commentContent", r.s("commentContent"), "commentPost", r.s("commentPost"),
                    "commentTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()),
                    "favoriteId", r.i("favoriteId", 0), "replyId", r.i("replyId", 0));
            for (JsonObject reply : store.remarks) {
                if (reply.get("id").getAsInt() == r.i("replyId", 0)) {
                    m.add("replyPostCommentFavDTO", obj("userName", reply.get("userName"), "commentContent", reply.get("commentContent"),
                            "commentPost", reply.get("commentPost")));
                }
            }
            store.remarks.add(0, m);
            for (JsonObject reply : store.remarks) {
                if (reply.get("id").getAsInt() == r.i("replyId", 0) && reply.get("userId").getAsInt() != r.userId) {
                    store.addMessage(reply.get("userId").getAsInt(), 9, u, obj("title", "回复了你的评论：" + r.s("commentContent"), "landType", 91,
                            "otherClickJson", obj("commentId", m.get("id"), "postId", pid, "favoriteId", r.i("favoriteId", 0), "platformId", 1)));
                }
            }
            return String.valueOf(m.get("id").getAsInt());
        };
        on("POST", "remark/add", remark);
        on("POST", "remark/reply", remark);
        on("GET", "message/list", r -> page(messages(r), r, 20));
        on("GET", "message/remark/list", r -> page(messages(r), r, 20));
        on("POST", "message/read", r -> {
            for (JsonObject m : messages(r)) {
                m.addProperty("status", 0);
            }
            return "";
        });
        on("POST", "remark/delete", r -> {
            me(r);
            for (JsonObject m : store.remarks) {
                if (m.get("id").getAsInt() == num(r.s("remarkId"))) {
                    if (!canDeleteRemark(m, r.userId)) {
                        throw fail("R02", "没有权限");
                    }
                    store.remarks.remove(m);
                    return "";
                }
            }
            throw fail("R03", "评论不存在");
        });
        on("GET", "sign/list", r -> {
            int pid = num(r.s("pictureId"));
            JsonObject param = new JsonObject();
            for (int t = 0; t <= 3; t++) {
                param.addProperty("_$" + t, signsOf(pid, t).size());
            }
            List<JsonObject> list = signsOf(pid, r.i("signType", 0));
            int start = Math.max(0, r.i("start", 0));
            return obj("param", param, "resultList", list.subList(Math.min(start, list.size()), Math.min(list.size(), start + r.i("size", 20))));
        });
        on("POST", "sign/update", r -> {
            me(r);
            int pid = pictureOf(r);
            int sign = num(r.s("signType"));
            if (sign < 0 || sign > 3) {
                throw fail("P01", "参数错误: " + sign);
            }
            if (sign == 0) {
                store.signs.remove(r.userId + ":" + pid);
            } else {
                store.signs.put(r.userId + ":" + pid, sign);
            }
            return "";
        });
    }

    /** The caller's messages of the asked type, newest first. */
    private List<JsonObject> messages(Req r) {
        me(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : store.messages) {
            if (m.get("userId").getAsInt() == r.userId && m.get("type").getAsString().equals(r.s("type"))) {
                list.add(0, m);
            }
        }
        return list;
    }

    private List<JsonObject> remarksOf(int pictureId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : store.remarks) {
            if (m.get("postId").getAsInt() == pictureId) {
                list.add(m);
            }
        }
        return list;
    }

    /** The author may delete a comment, and so may whoever can edit the omnibus entry it was made on. */
    private boolean canDeleteRemark(JsonObject m, int userId) {
        int[] f = store.favorites.get(m.get("favoriteId").getAsInt());
        return userId != 0 && (m.get("userId").getAsInt() == userId || f != null && store.canEdit(userId, f[1]));
    }

    /** The users who signed a picture (signType 0: any sign). */
    private List<JsonObject> signsOf(int pictureId, int signType) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : store.signs.entrySet()) {
            String[] k = e.getKey().split(":");
            if (Integer.parseInt(k[1]) == pictureId && (signType == 0 || e.getValue() == signType)) {
                JsonObject u = store.user(Integer.parseInt(k[0]));
                list.add(obj("userId", u.get("id"), "userName", u.get("name"), "userAvator", u.get("avatar"), "signItem", e.getValue()));
            }
        }
        return list;
    }

    private void favoriteRoutes() {
        on("POST", "favorite/add", r -> {
            int pid = pictureOf(r);
            int folderId = folderOf(r);
            return obj("id", store.addFavorite(r.userId, folderId, pid), "folderId", folderId);
        });
        on("POST", "favorite/add/omnibus", r -> {
            int pid = pictureOf(r);
            int fid = store.addFavorite(r.userId, folderOf(r), pid);
            if (!r.s("remark").isEmpty()) {
                store.favoriteRemarks.put(fid, r.s("remark"));
            }
            return String.valueOf(fid);
        });
        // an omnibus entry: its note, the user's sign of the picture, its omnibus (moved when another is given); answers the entry's id
        on("POST", "favorite/edit", r -> {
            int[] f = ownFavorite(r);
            int fid = num(r.s("favoriteId"));
            int sign = r.i("signType", -1);
            if (sign < 0 || sign > 3) {
                throw fail("P01", "参数错误: " + r.s("signType"));
            }
            if (!r.s("folderId").isEmpty() && num(r.s("folderId")) != f[1]) {
                int to = folderOf(r);
                store.favorites.remove(fid);
                fid = store.addFavorite(r.userId, to, f[2]);
            }
            store.favoriteRemarks.put(fid, r.s("remark"));
            if (sign == 0) {
                store.signs.remove(r.userId + ":" + f[2]);
            } else {
                store.signs.put(r.userId + ":" + f[2], sign);
            }
            return String.valueOf(fid);
        });
        on("POST", "favorite/delete", r -> {
            ownFavorite(r);
            store.favorites.remove(num(r.s("favoriteId")));
            return "";
        });
        on("POST", "favorite/remove", r -> {
            if (ownFavorite(r)[1] != folderOf(r)) {
                throw fail("F03", "精选不存在");
            }
            store.favorites.remove(num(r.s("favoriteId")));
            return "";
        });
        on("POST", "favorite/remove/list", r -> {
            me(r);
            for (int fid : numList(r.s("favoriteIds"))) {
                int[] f = store.favorites.get(fid);
                if (f != null && store.canEdit(r.userId, f[1])) {
                    store.favorites.remove(fid);
                }
            }
            return "";
        });
        on("POST", "favorite/batch/add", r -> {
            addAll(r, folderOf(r), numList(r.s("pictureIds")));
            return "";
        });
        on("POST", "favorite/batch/copy", r -> addAll(r, folderOf(r), numList(r.s("pictureIds"))));
        on("POST", "favorite/batch/move", r -> moveAll(r, folderOf(r), numList(r.s("favoriteIds"))));
    }

    // ---------------------------------------------------------------- omnibuses (精选集)

    private JsonObject create(Req r) {
        String name = r.s("name").trim();
        if (name.isEmpty()) {
            throw fail("F04", "名称不能为空");
        }
        return store.addOmnibus(me(r).get("id").getAsInt(), name, "0".equals(r.s("isPublic")) ? 1 : 0);
    }

    private List<JsonObject> mine(Req r, int kind) {
        me(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : store.omnibuses) {
            int id = o.get("id").getAsInt();
            boolean created = o.get("creatorId").getAsInt() == r.userId;
            boolean assist = store.assists(id).contains(r.userId);
            if (kind == 0 && (created || assist) || kind == 1 && created || kind == 2 && store.collects.get(id).contains(r.userId) || kind == 3 && assist) {
                list.add(0, o);
            }
        }
        return omnibusViews(list, r.userId);
    }

    private List<JsonObject> publicOmnibuses(Req r, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : store.omnibuses) {
            if (o.get("isPrivate").getAsInt() == 0 && (r.s("tag").isEmpty() || o.get("sortTag").getAsString().equals(r.s("tag")))) {
                list.add(o);
            }
        }
        list.sort(order);
        return omnibusViews(list, r.userId);
    }

    private void omnibusRoutes() {
        on("GET", "omnibus/list", r -> page(mine(r, 0), r, 24));
        on("GET", "omnibus/mine/created", r -> page(mine(r, 1), r, 24));
        // the list of the caller's omnibuses may be shown (signed in)
        on("GET", "omnibus/check", r -> {
            me(r);
            return "";
        });
        // the (at most 3) omnibuses the caller last put pictures into, most recent first
        on("GET", "omnibus/recent", r -> {
            me(r);
            List<JsonObject> list = new ArrayList<>();
            int[][] favs = store.favorites.values().toArray(new int[0][]);
            for (int i = favs.length - 1; i >= 0 && list.size() < 3; i--) {
                JsonObject o = store.omnibus(favs[i][1]);
                if (favs[i][0] == r.userId && store.canEdit(r.userId, favs[i][1]) && !list.contains(o)) {
                    list.add(o);
                }
            }
            return page(omnibusViews(list, r.userId), r, 3);
        });
        on("GET", "omnibus/mine/collect", r -> page(mine(r, 2), r, 24));
        on("GET", "omnibus/mine/invite", r -> page(mine(r, 3), r, 24));
        on("POST", "omnibus/create", r -> create(r).get("id").getAsString());
        on("POST", "omnibus/create/add", r -> {
            int pid = pictureOf(r);
            JsonObject o = create(r);
            return store.addFavorite(r.userId, o.get("id").getAsInt(), pid);
        });
        on("POST", "omnibus/create/batch/add", r -> {
            List<Integer> ids = numList(r.s("pictureIds"));
            addAll(r, create(r).get("id").getAsInt(), ids);
            return "";
        });
        on("POST", "omnibus/create/batch/copy", r -> {
            List<Integer> ids = numList(r.s("pictureIds"));
            return addAll(r, create(r).get("id").getAsInt(), ids);
        });
        on("POST", "omnibus/create/batch/move", r -> {
            List<Integer> ids = numList(r.s("favoriteIds"));
            return moveAll(r, create(r).get("id").getAsInt(), ids);
        });
        on("POST", "omnibus/update", r -> {
            JsonObject o = ownOmnibus(r, "folderId");
            if (!r.s("name").trim().isEmpty()) {
                o.addProperty("name", r.s("name").trim());
            }
            o.addProperty("comment", r.s("description"));
            JsonArray tags = new JsonArray();
            for (String t : r.s("tags").split("#")) {
                if (!t.isEmpty()) {
                    tags.add(t);
                }
            }
            o.add("tagArray", tags);
            if (!r.s("isPrivate").isEmpty()) {
                o.addProperty("isPrivate", "1".equals(r.s("isPrivate")) ? 1 : 0);
            }
            return "";
        });
        on("POST", "omnibus/delete", r -> {
            JsonObject o = omnibusOf(r, "folderId");
            if (o.get("creatorId").getAsInt() != me(r).get("id").getAsInt()) {
                throw fail("F02", "没有权限");
            }
            store.deleteOmnibus(o.get("id").getAsInt());
            return "";
        });
        on("GET", "omnibus/detail", r -> {
            JsonObject o = omnibusOf(r, "folderId");
            int id = o.get("id").getAsInt();
            if (o.get("isPrivate").getAsInt() == 1 && !store.canEdit(r.userId, id)) {
                throw fail("F05", "该精选集为私密");
            }
            o.addProperty("viewCount", o.get("viewCount").getAsInt() + 1);
            return omnibusView(o, r.userId);
        });
        on("GET", "omnibus/pictures", r -> {
            JsonObject o = omnibusOf(r, "folderId");
            return page(pictureViews(store.picturesOf(o.get("id").getAsInt()), r.userId), r, 24);
        });
        on("GET", "omnibus/tags", r -> store.seed.getAsJsonObject("tags").get("omnibus"));
        on("GET", "omnibus/home/ads", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : store.omnibuses) {
                if (o.has("featured") && o.get("featured").getAsBoolean() && o.get("isPrivate").getAsInt() == 0) {
                    list.add(omnibusView(o, r.userId));
                }
            }
            return json(list);
        });
        on("GET", "omnibus/public/tags", r -> store.seed.getAsJsonObject("tags").get("sort"));
        on("GET", "omnibus/public/rank", r -> page(publicOmnibuses(r, (a, b) ->
                store.collects.get(b.get("id").getAsInt()).size() - store.collects.get(a.get("id").getAsInt()).size()), r, 24));
        on("GET", "omnibus/public/recommend", r -> page(publicOmnibuses(r, "true".equals(r.s("needOrder"))
                ? (a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong())
                : (a, b) -> b.get("viewCount").getAsInt() - a.get("viewCount").getAsInt()), r, 24));
        on("POST", "omnibus/collect/add", r -> {
            JsonObject o = omnibusOf(r, "folderId");
            if (o.get("creatorId").getAsInt() == me(r).get("id").getAsInt()) {
                throw fail("F06", "不能收藏自己的精选集");
            }
            store.collects.get(o.get("id").getAsInt()).add(r.userId);
            return "";
        });
        on("POST", "omnibus/collect/remove", r -> {
            me(r);
            store.collects.get(omnibusOf(r, "folderId").get("id").getAsInt()).remove(r.userId);
            return "";
        });
        on("GET", "omnibus/collect/list", r -> {
            List<String> avatars = new ArrayList<>();
            Set<Integer> users = store.collects.get(omnibusOf(r, "folderId").get("id").getAsInt());
            for (int u : users) {
                avatars.add(store.user(u).get("avatar").getAsString());
            }
            return obj("userAvatarList", avatars, "userCount", users.size());
        });
        on("GET", "omnibus/collect/count", r -> obj("collectNum", store.collects.get(omnibusOf(r, "folderId").get("id").getAsInt()).size()));
        on("GET", "omnibus/assist/list", r -> {
            me(r);
            JsonObject o = omnibusOf(r, "folderId");
            int id = o.get("id").getAsInt();
            // the creator first (status 0), then invited users: 5 waiting for an answer, 1 collaborating
            JsonObject c = store.user(o.get("creatorId").getAsInt());
            List<JsonObject> list = new ArrayList<>();
            list.add(obj("inviteId", 0, "status", 0, "userId", c.get("id"), "userName", c.get("name"), "userAvatar", c.get("avatar"),
                    "self", c.get("id").getAsInt() == r.userId));
            for (Map.Entry<Integer, int[]> e : store.invites.entrySet()) {
                int[] i = e.getValue();
                if (i[0] == id && i[3] != 2) {
                    JsonObject u = store.user(i[2]);
                    list.add(obj("inviteId", e.getKey(), "status", i[3] == 0 ? 5 : 1, "userId", i[2], "userName", u.get("name"), "userAvatar", u.get("avatar"),
                            "self", i[2] == r.userId));
                }
            }
            return json(list);
        });
        on("POST", "omnibus/assist/remove", r -> {
            int id = omnibusOf(r, "folderId").get("id").getAsInt();
            if (store.omnibus(id).get("creatorId").getAsInt() != me(r).get("id").getAsInt()) {
                throw fail("F02", "没有权限");
            }
            for (int inviteId : numList(r.s("inviteIds"))) {
                int[] i = store.invites.get(inviteId);
                if (i != null && i[0] == id) {
                    store.invites.remove(inviteId);
                }
            }
            return "";
        });
        on("POST", "omnibus/invite", r -> {
            JsonObject o = ownOmnibus(r, "folderId");
            JsonObject u = store.user(num(r.s("userId")));
            int id = o.get("id").getAsInt();
            if (u == null || u.get("id").getAsInt() == o.get("creatorId").getAsInt()) {
                throw fail("U01", "用户不存在");
            }
            for (int[] i : store.invites.values()) {
                if (i[0] == id && i[2] == u.get("id").getAsInt() && i[3] != 2) {
                    throw fail("F07", "已邀请该用户");
                }
            }
            int inviteId = store.newId();
            store.invites.put(inviteId, new int[]{id, r.userId, u.get("id").getAsInt(), 0});
            store.inviteTimes.put(inviteId, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            JsonObject me = store.user(r.userId);
            // status 1 = unread; the link names the invite as its last path segment (NotifiAdapter reads it so)
            store.notifications.add(obj("userId", u.get("id"), "userAvatar", me.get("avatar"), "status", 1, "inviteId", inviteId,
                    "sendTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()),
                    "content", me.get("name").getAsString() + " 邀请你共同编辑精选集「" + o.get("name").getAsString() + "」<a href='http://127.0.0.1:"
                            + port() + "/omnibus/invite/" + inviteId + "?eventId=2&inviter=" + r.userId + "'>查看</a>"));
            return "";
        });
        on("POST", "omnibus/upload/bind", r -> {
            int folderId = ownOmnibus(r, "folderId").get("id").getAsInt();
            List<String> ids = new ArrayList<>();
            for (String url : r.s("urls").split(",")) {
                if (!url.trim().isEmpty()) {
                    int id = store.newId();
                    store.pictures.add(obj("id", id, "bloggerId", 0, "mediaUrl", url.trim(), "width", 600, "height", 800, "averageHue", "0xcccccc",
                            "postTime", "", "uploaderId", r.userId));
                    store.addFavorite(r.userId, folderId, id);
                    ids.add(String.valueOf(id));
                }
            }
            return ids;
        });
        on("GET", "omnibus/share/confirm", r -> {
            int[] i = invite(r);
            JsonObject inviter = store.user(i[1]);
            for (JsonObject n : store.notifications) {
                if (n.has("inviteId") && n.get("inviteId").getAsInt() == num(r.s("inviteId"))) {
                    n.addProperty("status", 0); // read once opened
                }
            }
            // status 5 = waiting for an answer (NotifiShareActivity), 1 agreed, 2 refused
            return obj("inviteId", num(r.s("inviteId")), "folderId", i[0], "status", i[3] == 0 ? 5 : i[3], "inviterName", inviter.get("name"), "inviterAvatar", inviter.get("avatar"));
        });
        on("GET", "omnibus/share/pictures", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : pictureViews(store.picturesOf(omnibusOf(r, "folderId").get("id").getAsInt()), r.userId)) {
                list.add(obj("mediaUrl", p.get("mediaUrl")));
            }
            return json(list);
        });
        on("POST", "omnibus/share/agree", r -> {
            invite(r)[3] = 1;
            return "";
        });
        on("POST", "omnibus/share/refuse", r -> {
            invite(r)[3] = 2;
            return "";
        });
        // one field of an omnibus: type 1 the name (1-20 characters), 4 the description (up to 200)
        on("POST", "omnibus/update/field", r -> {
            JsonObject o = ownOmnibus(r, "folderId");
            String content = r.s("content").trim();
            if ("1".equals(r.s("type")) && !content.isEmpty() && content.length() <= 20) {
                o.addProperty("name", content);
            } else if ("4".equals(r.s("type")) && content.length() <= 200) {
                o.addProperty("comment", content);
            } else {
                throw fail("P01", "参数错误");
            }
            return "";
        });
        // the creator (status 8), then invites: 5 waiting, 1 collaborating, 2 refused; favoriteCount = pictures the user put in
        on("GET", "omnibus/invite/list", r -> {
            me(r);
            JsonObject o = omnibusOf(r, "folderId");
            int id = o.get("id").getAsInt();
            List<JsonObject> list = new ArrayList<>();
            list.add(invitedView(0, o.get("creatorId").getAsInt(), id, 8,
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(o.get("createTime").getAsLong())), r.userId));
            for (Map.Entry<Integer, int[]> e : store.invites.entrySet()) {
                int[] i = e.getValue();
                if (i[0] == id) {
                    list.add(invitedView(e.getKey(), i[2], id, i[3] == 0 ? 5 : i[3], store.inviteTimes.getOrDefault(e.getKey(), ""), r.userId));
                }
            }
            return json(list);
        });
        // the creator removes an invite; the invited user removes their own, with the pictures they put in
        on("POST", "omnibus/invite/remove", r -> {
            me(r);
            int[] i = store.invites.get(num(r.s("inviteId")));
            if (i == null || i[2] != r.userId && store.omnibus(i[0]).get("creatorId").getAsInt() != r.userId) {
                throw fail("F08", "邀请不存在");
            }
            if (i[2] == r.userId) {
                store.favorites.values().removeIf(f -> f[0] == i[2] && f[1] == i[0]);
            }
            store.invites.remove(num(r.s("inviteId")));
            return "";
        });
        // the invited user leaves (both versions' paths); the pictures they put in stay
        Route quit = r -> {
            invite(r);
            store.invites.remove(num(r.s("inviteId")));
            return "";
        };
        on("POST", "omnibus/exit", quit);
        on("POST", "omnibus/invite/quit", quit);
        // users by name for the creator to invite: status 8 the creator, 5 invited, 1 collaborating, 2 refused, 0 none
        on("GET", "omnibus/invite/users", r -> {
            JsonObject o = ownOmnibus(r, "folderId");
            List<JsonObject> list = new ArrayList<>();
            String name = r.s("name").trim();
            for (JsonObject u : store.users) {
                int uid = u.get("id").getAsInt();
                if (!name.isEmpty() && u.get("name").getAsString().contains(name)) {
                    int status = uid == o.get("creatorId").getAsInt() ? 8 : 0;
                    for (int[] i : store.invites.values()) {
                        if (i[0] == o.get("id").getAsInt() && i[2] == uid) {
                            status = i[3] == 0 ? 5 : i[3];
                        }
                    }
                    list.add(obj("id", uid, "name", u.get("name"), "avatar", u.get("avatar"), "intro", u.get("intro"), "status", status));
                }
            }
            return json(list);
        });
    }

    private JsonObject invitedView(int inviteId, int userId, int folderId, int status, String createdAt, int viewer) {
        JsonObject u = store.user(userId);
        int count = 0;
        for (int[] f : store.favorites.values()) {
            count += f[0] == userId && f[1] == folderId ? 1 : 0;
        }
        return obj("inviteId", inviteId, "userId", userId, "userName", u.get("name"), "userAvatar", u.get("avatar"), "status", status,
                "createdAt", createdAt, "favoriteCount", count, "isSelf", userId == viewer);
    }

    /** The caller's pending or answered invite named by inviteId. */
    private int[] invite(Req r) {
        me(r);
        int[] i = store.invites.get(num(r.s("inviteId")));
        if (i == null || i[2] != r.userId) {
            throw fail("F08", "邀请不存在");
        }
        return i;
    }
}
