// Stand-in for the app's backend server (not the real one): the HTTP API and the match socket on this machine,
// answering from an in-memory store seeded from stubs/stubserver/seed.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    static JSONObject db;
    static final Map<String, Integer> tokens = new ConcurrentHashMap<>(), refreshTokens = new ConcurrentHashMap<>();
    static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    static final java.util.Set<String> keys = ConcurrentHashMap.newKeySet();
    static final AtomicLong ids = new AtomicLong(10000);
    static final List<Object[]> routes = new ArrayList<>();
    static HttpServer http;
    static final byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPoWHUGK2IYWhIAwKd/gcDJVMAAAAAASUVORK5CYII=");

    public static void main(String[] args) {
        start();
    }

    public static synchronized void start() {
        if (http != null || db != null) return;
        try {
            db = JSON.parseObject(new String(read("seed.json"), StandardCharsets.UTF_8));
            for (JSONObject u : list("users")) {
                tokens.put(u.getString("accessToken"), u.getIntValue("id"));
                refreshTokens.put(u.getString("refreshToken"), u.getIntValue("id"));
            }
            for (JSONObject t : list("tents")) {
                if (!t.containsKey("videos")) t.put("videos", copy(need("albums", "id", t.get("albumId")).getJSONArray("videos")));
            }
            for (Object h : arr(db, "hearts")) {
                String[] ft = h.toString().split(">");
                JSONObject ev = new JSONObject();
                ev.put("userId", Integer.parseInt(ft[0]));
                ev.put("createdAt", System.currentTimeMillis());
                arr(need("users", "id", ft[1]), "heartedBy").add(ev);
            }
            List<JSONObject> lit = new ArrayList<>(list("dynamics"));
            lit.sort(Comparator.comparingLong(d -> d.getLongValue("createdAt")));
            for (JSONObject d : lit) for (Object u : arr(d, "lights")) lightId(d, u);
            routes();
            int port = Integer.getInteger("dianbo.http.port", 18080);
            try {
                http = HttpServer.create(new InetSocketAddress(port), 50);
            } catch (java.net.BindException e) {
                System.out.println("stub backend: port " + port + " is taken, using the server already there");
                return;
            }
            http.createContext("/", BackendServer::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-http");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            MatchSocket.start(Integer.getInteger("dianbo.socket.port", 18081));
            System.out.println("stub backend on http " + http.getAddress().getPort());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] read(String name) throws Exception {
        InputStream in = BackendServer.class.getResourceAsStream(name);
        if (in != null) try (InputStream i = in) { return i.readAllBytes(); }
        return Files.readAllBytes(new File(System.getProperty("dianbo.stubs", "stubs/stubserver"), name).toPath());
    }

    // ---------------------------------------------------------------- HTTP plumbing
    interface Handler { Object run(Req r) throws Exception; }

    static class Req {
        String method, path, token, host;
        JSONObject params = new JSONObject();
        JSONObject user;
        Matcher matcher;
        int uid() { return user == null ? -1 : user.getIntValue("id"); }
        String pathPart(int i) { return matcher.group(i); }
        int pathInt(int i) { return Integer.parseInt(matcher.group(i)); }
        int intParam(String k, int d) { return params.containsKey(k) ? params.getIntValue(k) : d; }
        String param(String k) { return params.getString(k); }
    }

    static class Fail extends RuntimeException {
        final int http, code;
        Fail(int http, int code, String msg) { super(msg); this.http = http; this.code = code; }
    }

    static void on(String method, String path, Handler h) { route(method, path, h, false); }
    static void pub(String method, String path, Handler h) { route(method, path, h, true); }
    static void route(String method, String path, Handler h, boolean open) {
        routes.add(new Object[]{method, Pattern.compile(path.replace("{}", "([^/]+)")), h, open});
    }

    static void handle(HttpExchange x) {
        byte[] out;
        int status = 200;
        String type = "application/json;charset=utf-8";
        try {
            Req r = new Req();
            r.method = x.getRequestMethod();
            r.path = x.getRequestURI().getRawPath();
            byte[] body = x.getRequestBody().readAllBytes();
            params(r.params, x.getRequestURI().getRawQuery());
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (ct.contains("json") || text.startsWith("{")) {
                if (text.startsWith("{")) r.params.putAll(JSON.parseObject(text));
                else if (text.startsWith("[")) r.params.put("list", JSON.parseArray(text));
            } else if (ct.contains("form-urlencoded")) params(r.params, text);
            r.token = x.getRequestHeaders().getFirst("X-DB-Token");
            r.host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replace("127.0.0.1", "localhost");
            Integer uid = r.token == null ? null : tokens.get(r.token);
            r.user = uid == null ? null : find("users", "id", uid);
            if (r.path.startsWith("/img/")) {
                out = files.getOrDefault(r.path.substring(5), png);
                type = "image/png";
            } else if (r.method.equals("PUT") && keys.contains(r.path.substring(1).replaceFirst("^" + db.getString("bucket") + "/", ""))) {
                files.put(r.path.substring(1).replaceFirst("^" + db.getString("bucket") + "/", ""), body);
                out = new byte[0];
            } else if (r.path.equals("/js/parser.js")) {
                out = js();
                type = "application/javascript;charset=utf-8";
            } else {
                synchronized (BackendServer.class) {
                    out = envelope(0, "ok", dispatch(r));
                }
            }
        } catch (Fail f) {
            status = f.http;
            out = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = envelope(500, String.valueOf(e), null);
        }
        try {
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream o = x.getResponseBody()) { o.write(out); }
        } catch (Exception ignored) {
        } finally {
            x.close();
        }
    }

    static Object dispatch(Req r) throws Exception {
        for (Object[] rt : routes) {
            if (!rt[0].equals(r.method)) continue;
            Matcher m = ((Pattern) rt[1]).matcher(r.path);
            if (!m.matches()) continue;
            if (!(Boolean) rt[3] && r.user == null) throw new Fail(401, 401, "登录已过期，请重新登录");
            r.matcher = m;
            return ((Handler) rt[2]).run(r);
        }
        System.out.println("[stub] unrouted " + r.method + " " + r.path);
        throw new Fail(404, 404, "not found: " + r.path);
    }

    static void params(JSONObject p, String q) throws Exception {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static byte[] envelope(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return JSON.toJSONString(o, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
    }

    static byte[] js() throws Exception {
        File f = new File(System.getProperty("dianbo.js", "src/main/assets/parse.js"));
        return f.exists() ? Files.readAllBytes(f.toPath()) : db.getString("parserJs").getBytes(StandardCharsets.UTF_8);
    }

    static String crc64(byte[] b) {
        long crc = -1;
        for (byte v : b) {
            crc ^= v & 0xff;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return Long.toUnsignedString(~crc);
    }

    // ---------------------------------------------------------------- store helpers
    static List<JSONObject> list(String name) {
        return db.getJSONArray(name).toJavaList(JSONObject.class);
    }

    static JSONObject find(String name, String key, Object v) {
        for (Object o : db.getJSONArray(name)) {
            if (String.valueOf(((JSONObject) o).get(key)).equals(String.valueOf(v))) return (JSONObject) o;
        }
        return null;
    }

    static JSONObject need(String name, String key, Object v) {
        JSONObject o = find(name, key, v);
        if (o == null) throw new Fail(404, 404, "内容不存在或已删除");
        return o;
    }

    static JSONObject copy(JSONObject o) {
        return new JSONObject(new java.util.LinkedHashMap<>(o));
    }

    static JSONArray copy(JSONArray a) {
        return new JSONArray(new ArrayList<>(a));
    }

    static JSONArray arr(JSONObject o, String k) {
        if (!(o.get(k) instanceof JSONArray)) o.put(k, new JSONArray());
        return o.getJSONArray(k);
    }

    static JSONObject page(List<?> all, Req r, String listKey) {
        int size = r.intParam("size", 10), page = r.intParam("page", 0), from = Math.min(all.size(), page * size);
        JSONObject o = new JSONObject();
        o.put(listKey, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        o.put("total", all.size());
        o.put("totalElements", all.size());
        o.put("size", size);
        return o;
    }

    static List<Object> slice(List<?> all, Req r) {
        return page(all, r, "l").getJSONArray("l");
    }

    static boolean hearts(int from, int to) {
        return arr(db, "hearts").contains(from + ">" + to);
    }

    static JSONObject pub(JSONObject u, Req r) {
        JSONObject o = new JSONObject();
        o.putAll(u);
        for (String k : new String[]{"accessToken", "refreshToken", "neteasePassword", "mobile", "matchable", "shields", "aliases"}) o.remove(k);
        int id = u.getIntValue("id"), me = r.uid();
        o.put("userId", id);
        o.put("uri", u.get("avatar"));
        o.put("avatarRgb", u.get("rgb"));
        boolean friend = hearts(me, id) && hearts(id, me); // friends: forMe and forYou are 2
        o.put("forMe", friend ? 2 : hearts(me, id) ? 1 : 0);
        o.put("forYou", friend ? 2 : hearts(id, me) ? 1 : 0);
        o.put("heart", hearts(me, id));
        o.put("isHeart", hearts(me, id));
        o.put("isFriend", friend);
        o.put("friend", list("users").stream().filter(x -> hearts(id, x.getIntValue("id")) && hearts(x.getIntValue("id"), id)).count());
        o.put("relation", friend ? 2 : hearts(me, id) ? 1 : 0);
        o.put("blacklist", arr(db, "blacks").contains(me + ">" + id) ? 1 : 0);
        o.put("concern", o.get("heart"));
        o.put("harvestHeart", arr(u, "heartedBy").size());
        o.put("givenHeart", arr(db, "hearts").stream().filter(h -> h.toString().startsWith(id + ">")).count());
        o.remove("heartedBy");
        o.remove("favorites");
        o.remove("emotions");
        return o;
    }

    static JSONObject pub(int id, Req r) {
        return pub(need("users", "id", id), r);
    }

    static JSONObject withUser(JSONObject src, int uid, Req r) {
        JSONObject o = pub(uid, r);
        o.putAll(src);
        return o;
    }

    static JSONObject login(JSONObject u) {
        String access = "at-" + Long.toHexString(new Random().nextLong()), refresh = "rt-" + Long.toHexString(new Random().nextLong());
        tokens.put(access, u.getIntValue("id"));
        refreshTokens.put(refresh, u.getIntValue("id"));
        u.put("accessToken", access);
        u.put("refreshToken", refresh);
        JSONObject o = new JSONObject();
        o.putAll(u);
        for (String k : new String[]{"heartedBy", "favorites", "emotions", "shields", "aliases"}) o.remove(k);
        o.put("userId", u.get("id"));
        o.put("expiration", System.currentTimeMillis() + 15L * 24 * 3600 * 1000);
        return o;
    }

    static JSONObject userBy(String key, String value) {
        JSONObject u = find("users", key, value);
        if (u == null) {
            int id = (int) ids.incrementAndGet();
            u = JSON.parseObject("{\"gender\":1,\"identity\":0,\"attributes\":[],\"albums\":[],\"rgb\":\"#88aacc\",\"status\":0,"
                    + "\"profileUpdated\":false,\"intro\":\"\",\"birthday\":946684800000}");
            u.put("id", id);
            u.put(key, value);
            u.put("nickname", "用户" + id);
            u.put("avatar", "avatar/default.png");
            u.put("neteaseId", "db_" + id);
            u.put("neteasePassword", "nim" + Long.toHexString(new Random().nextLong()));
            u.put("vlightId", String.valueOf(100000 + id));
            db.getJSONArray("users").add(u);
        }
        if (u.getIntValue("status") == 901) throw new Fail(200, 901, "该账号已被封禁");
        return u;
    }

    static String keyword(Req r) {
        return String.valueOf(r.params.getOrDefault("keyword", r.params.getOrDefault("key", "")));
    }

    static boolean userHit(JSONObject u, String k) {
        return u.getString("vlightId").equals(k) || u.getString("nickname").contains(k);
    }

    /** Stores what the app sent, with its sender and time, in the named list. */
    static JSONObject record(String name, Req r) {
        JSONObject o = copy(r.params);
        o.put("userId", r.uid());
        o.put("createdAt", System.currentTimeMillis());
        arr(db, name).add(o);
        return o;
    }

    /** The entry of the named list that fits the request best: each key an entry names must equal the request's. */
    static JSONObject fitting(String name, Req r, String... keys) {
        JSONObject best = null;
        int bestScore = -1;
        for (JSONObject e : list(name)) {
            int score = 0;
            for (String k : keys) {
                if (!e.containsKey(k)) continue;
                if (!e.getString(k).equals(r.param(k))) { score = -1; break; }
                score++;
            }
            if (score > bestScore) { best = e; bestScore = score; }
        }
        if (best == null) throw new Fail(200, 404, "暂无内容");
        best = copy(best);
        for (String k : keys) best.remove(k);
        return best;
    }

    /** An album video or a stored page, by id. */
    static JSONObject source(Object id) {
        for (JSONObject a : list("albums")) for (Object v : a.getJSONArray("videos")) if (((JSONObject) v).getString("id").equals(String.valueOf(id))) return (JSONObject) v;
        return db.containsKey("pages") ? find("pages", "id", id) : null;
    }

    static void profile(JSONObject u, Req r) {
        for (String k : new String[]{"avatar", "intro", "nickname", "attributes", "albums", "rgb"}) {
            if (r.params.get(k) != null) u.put(k, r.params.get(k));
        }
        if (r.param("avatarurl") != null) u.put("avatar", r.param("avatarurl"));
        String b = r.param("birthday");
        if (b != null && !b.matches("-?\\d+")) u.put("birthday", java.time.LocalDate.parse(b).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        else if (b != null) u.put("birthday", Long.parseLong(b));
        if (r.param("gender") != null) u.put("gender", r.intParam("gender", 1));
        u.put("profileUpdated", true);
    }

    /**
     * Returns the fixed credentials from the seed's sts entry each time, with only the object keys
     * and expiration new. Alibaba Cloud STS instead issues fresh temporary AccessKeyId,
     * AccessKeySecret and SecurityToken values on every call. The endpoint also points back at
     * this server, so uploads land in the files map instead of OSS.
     */
    static JSONObject sts(Req r, String dir) {
        JSONObject o = copy(db.getJSONObject("sts"));
        o.put("endpoint", "http://" + r.host);
        o.put("bucket", db.getString("bucket"));
        o.put("objectKey", dir + "/" + r.uid() + "-" + ids.incrementAndGet() + "." + (r.param("ext") == null ? "png" : r.param("ext")));
        keys.add(o.getString("objectKey"));
        o.put("expiration", String.valueOf(System.currentTimeMillis() + 3600_000));
        for (String k : new ArrayList<>(r.params.keySet())) {
            if (!k.endsWith("Ext") || !(r.params.get(k) instanceof List)) continue;
            List<String> keys = new ArrayList<>();
            for (Object ext : (List<?>) r.params.get(k)) keys.add(dir + "/" + r.uid() + "-" + ids.incrementAndGet() + "." + ext);
            o.put(k.replace("Ext", "Keys"), keys);
            BackendServer.keys.addAll(keys);
        }
        return o;
    }

    /** The WeChat open id an auth code stands for (what WeChat's own server would answer). */
    static String wxOpenId(String authCode) {
        return authCode == null || authCode.isEmpty() ? null : "wx-open-" + authCode;
    }

    static String code(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(200, 400, "手机号格式不正确");
        String c = String.format("%04d", new Random().nextInt(10000));
        smsCodes.put(mobile, c);
        System.out.println("[stub sms] code for " + mobile + ": " + c);
        return c;
    }

    static void checkCode(String mobile, String c) {
        if (c == null || !c.equals(smsCodes.get(mobile))) throw new Fail(200, 402, "验证码错误");
        smsCodes.remove(mobile);
    }

    // ---------------------------------------------------------------- dynamics
    static JSONObject dyn(JSONObject d, Req r) {
        JSONObject o = withUser(new JSONObject(), d.getIntValue("userId"), r);
        o.putAll(d);
        JSONArray lights = arr(d, "lights");
        o.remove("comments");
        o.remove("lights");
        boolean lit = lights.contains(r.uid());
        o.put("isLight", lit);
        o.put("status", 1);
        o.put("lightCount", lights.size());
        o.put("commentsCount", arr(d, "comments").size());
        o.put("isRopestick", d.getBooleanValue("ropestick"));
        o.put("isSquarestick", false);
        o.put("anchor", o.getBooleanValue("anchor"));
        JSONObject topic = find("topics", "id", d.get("topicId"));
        if (topic != null) {
            o.put("topicTitle", topic.get("title"));
            JSONObject t = new JSONObject();
            t.put("topicId", topic.get("id"));
            t.put("topicTitle", topic.get("title"));
            o.put("topicLists", new JSONArray(List.of(t)));
        }
        JSONObject rope = find("ropes", "id", d.get("ropeId"));
        if (rope != null) {
            o.put("ropeName", rope.get("name"));
            o.put("ropeUserId", rope.get("userId"));
            o.put("isRopeOwner", rope.getIntValue("userId") == r.uid());
            o.put("ropeListResult", rope(rope, r));
        }
        return o;
    }

    static List<Object> feed(Req r, java.util.function.Predicate<JSONObject> keep, boolean hot) {
        List<JSONObject> all = new ArrayList<>();
        JSONArray shields = arr(r.user, "shields");
        for (JSONObject d : list("dynamics")) if (keep.test(d) && !shields.contains(d.getIntValue("userId"))) all.add(d);
        all.sort(Comparator.comparingLong((JSONObject d) -> hot ? arr(d, "lights").size() : d.getLongValue("createdAt")).reversed());
        JSONObject last = hot ? null : find("dynamics", "id", r.params.getLongValue("lastId"));
        if (last != null) {
            all.removeIf(d -> d.getLongValue("createdAt") >= last.getLongValue("createdAt"));
            r.params.put("page", 0);
        }
        List<Object> out = new ArrayList<>();
        for (Object d : slice(all, r)) out.add(dyn((JSONObject) d, r));
        return out;
    }

    /** When the user lit the post; a seeded light has the post's time. */
    static long lightedAt(JSONObject d, Object user) {
        JSONObject at = d.getJSONObject("lightedAt");
        return at != null && at.containsKey(user.toString()) ? at.getLongValue(user.toString()) : d.getLongValue("createdAt");
    }

    /** The light's id, numbered in the order lights were given (seeded ones first, at start). */
    static long lightId(JSONObject d, Object user) {
        if (!(d.get("lightIds") instanceof JSONObject)) d.put("lightIds", new JSONObject());
        JSONObject at = d.getJSONObject("lightIds");
        if (!at.containsKey(user.toString())) at.put(user.toString(), ids.incrementAndGet());
        return at.getLongValue(user.toString());
    }

    /** Notes when the caller last read a feed, for the counts of newer posts. */
    static void read(Req r, String feed) {
        if (!(r.user.get("readAt") instanceof JSONObject)) r.user.put("readAt", new JSONObject());
        r.user.getJSONObject("readAt").put(feed, System.currentTimeMillis());
    }

    static JSONObject comment(JSONObject c, Req r) {
        JSONObject o = withUser(new JSONObject(), c.getIntValue("userId"), r);
        o.putAll(c);
        JSONObject t = find("users", "id", c.get("targetId"));
        if (t != null) {
            o.put("targetNickname", t.get("nickname"));
            o.put("targetAvatar", t.get("avatar"));
            o.put("targetGender", t.get("gender"));
            o.put("targetNeteaseId", t.get("neteaseId"));
        }
        return o;
    }

    static JSONObject rope(JSONObject rope, Req r) {
        JSONObject o = new JSONObject();
        o.putAll(rope);
        o.put("join", arr(rope, "members").contains(r.uid()));
        o.put("memberCount", arr(rope, "members").size());
        o.remove("members");
        return o;
    }

    // ---------------------------------------------------------------- rooms (tents)
    static JSONObject tentView(JSONObject t, Req r) {
        JSONObject o = withUser(new JSONObject(), t.getIntValue("userId"), r);
        o.putAll(t);
        o.remove("videos");
        o.put("id", t.get("tentId"));
        o.put("isOwner", t.getIntValue("userId") == r.uid());
        o.put("owner", o.get("isOwner"));
        o.put("userCount", arr(t, "members").size());
        o.put("isPlaying", t.getIntValue("playing") > 0);
        o.put("playing", o.get("isPlaying"));
        o.put("albumUser", pub(t.getIntValue("userId"), r));
        List<String> icons = new ArrayList<>();
        for (Object m : arr(t, "members")) icons.add(need("users", "id", m).getString("avatar"));
        o.put("icons", icons);
        o.put("tags", need("users", "id", t.get("userId")).get("attributes"));
        o.put("playlistTitle", t.get("title"));
        o.put("playlistCover", t.get("cover"));
        return o;
    }

    static JSONObject tentState(JSONObject t, Req r) {
        JSONObject o = new JSONObject();
        JSONArray members = arr(t, "members");
        o.put("isTentMember", members.contains(r.uid()));
        o.put("isOwner", t.getIntValue("userId") == r.uid());
        o.put("type", t.get("type"));
        o.put("multi", t.getBooleanValue("multi"));
        o.put("currentUserNum", members.size());
        o.put("maxUserNum", t.getBooleanValue("multi") ? 8 : 2);
        o.put("otherSideOnline", false);
        for (Object m : members) {
            if (!m.equals(r.uid())) {
                o.put("otherSideUser", pub(((Number) m).intValue(), r));
                o.put("otherSideOnline", true);
            }
        }
        return o;
    }

    static JSONObject video(JSONObject t, JSONObject v) {
        JSONObject o = new JSONObject();
        o.putAll(v);
        o.put("videoId", v.get("id"));
        o.put("videoTitle", v.get("title"));
        o.put("videoDuration", v.get("duration"));
        o.put("albumId", t.getJSONObject("album").get("id"));
        o.put("albumTitle", t.getJSONObject("album").get("title"));
        o.put("albumCover", t.getJSONObject("album").get("cover"));
        o.put("channelId", t.get("channelId"));
        o.put("currentPlaybackTime", t.getLongValue("position"));
        o.put("startPoint", t.getLongValue("startPoint"));
        o.put("pausePoint", t.getLongValue("pausePoint"));
        o.put("totalDuration", before(t, null));
        o.put("playStatus", t.getIntValue("playing"));
        o.put("videoCount", arr(t, "videos").size());
        o.put("index", Math.max(0, arr(t, "videos").indexOf(v)));
        o.put("size", 10);
        o.put("page", (arr(t, "videos").size() + 9) / 10);
        o.put("creatorId", t.get("userId"));
        JSONObject src = new JSONObject();
        src.put("id", v.get("id"));
        src.put("type", "mp4");
        src.put("uri", v.get("source"));
        o.put("videoSources", new JSONArray(List.of(src)));
        return o;
    }

    /** Seconds of the room's list before the given video (the whole list's, for one not in it). */
    static long before(JSONObject t, Object videoId) {
        long s = 0;
        for (Object v : arr(t, "videos")) {
            if (((JSONObject) v).get("id").toString().equals(String.valueOf(videoId))) break;
            s += ((JSONObject) v).getLongValue("duration");
        }
        return s;
    }

    /** A started list (startPoint: when, in ms, its first video would have begun) plays on by its videos' lengths, to its pause point. */
    static JSONObject playing(JSONObject t) {
        long at = ((t.getLongValue("pausePoint") > 0 ? t.getLongValue("pausePoint") : System.currentTimeMillis()) - t.getLongValue("startPoint")) / 1000;
        if (t.getLongValue("startPoint") > 0) {
            for (Object v : arr(t, "videos")) {
                t.put("videoId", ((JSONObject) v).get("id"));
                t.put("position", at);
                if ((at -= ((JSONObject) v).getLongValue("duration")) < 0) break;
            }
        }
        for (Object v : arr(t, "videos")) if (((JSONObject) v).get("id").toString().equals(String.valueOf(t.get("videoId")))) return video(t, (JSONObject) v);
        return arr(t, "videos").isEmpty() ? null : video(t, arr(t, "videos").getJSONObject(0));
    }

    static JSONObject tent(Req r, int group) {
        JSONObject t = find("tents", "playlistId", r.pathPart(group));
        return t != null ? t : need("tents", "tentId", r.pathPart(group));
    }

    static JSONObject cards(Req r, java.util.function.Predicate<JSONObject> keep) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject t : list("tents")) {
            if (!keep.test(t) || t.getIntValue("type") != 1 && t.getIntValue("userId") != r.uid()) continue;
            JSONObject c = tentView(t, r);
            c.put("type", t.getBooleanValue("chatRoom") ? 1 : 0);
            if (t.getBooleanValue("chatRoom")) c.put("id", t.get("playlistId"));
            all.add(c);
        }
        JSONObject o = page(all, r, "list");
        o.put("bannerList", "true".equals(r.param("banner")) ? db.get("banners") : new JSONArray());
        return o;
    }

    /** The IM server that the app's server keeps each room's team and chat room in step with (set by the in-process IM stand-in). */
    public interface ImServer {
        void teamMembers(String teamId, String owner, List<String> members, String by);

        void roomKick(String roomId, String account);

        /** A custom message (its attachment JSON) from one account to another, as the app's server sends it. */
        void message(String from, String to, String attachment);

        /** An account's name and avatar (storage key) as the user changed them. */
        void user(String account, String name, String avatar);
    }

    public static volatile ImServer im;

    /** Tells the IM server the room's members now (none once it is closed), changed by the request's user. */
    static void toIm(JSONObject t, Req r) {
        ImServer s = im;
        if (s == null || t.getString("nteamId") == null || t.getString("nteamId").isEmpty()) return;
        List<String> members = new ArrayList<>();
        for (Object m : arr(t, "members")) members.add(need("users", "id", m).getString("neteaseId"));
        s.teamMembers(t.getString("nteamId"), need("users", "id", t.get("userId")).getString("neteaseId"), members, r.user.getString("neteaseId"));
    }

    /** Sends the invitee the room's invite from the inviter, with the attachment type and data that CustomAttachParser reads. */
    static void invite(Req r, Object userId, JSONObject t, int type, JSONObject data) {
        data.put("inviteImage", t.get("cover"));
        data.put("inviteTitle", t.get("title"));
        JSONObject o = new JSONObject();
        o.put("type", type);
        o.put("data", data);
        if (im != null) im.message(r.user.getString("neteaseId"), need("users", "id", userId).getString("neteaseId"), o.toJSONString());
    }

    static void joinTent(JSONObject t, Req r) {
        JSONArray m = arr(t, "members");
        if (!m.contains(r.uid())) {
            if (arr(db, "blacks").contains(t.get("userId") + ">" + r.uid())) throw new Fail(200, 4, "你已被房主拉黑");
            if (t.getIntValue("type") == 0 && t.getIntValue("userId") != r.uid() && !arr(t, "invited").contains(r.uid())) throw new Fail(200, 403, "这是私密房间");
            if (m.size() >= (t.getBooleanValue("multi") ? 8 : 2)) throw new Fail(200, 405, "房间已满");
            m.add(r.uid());
            toIm(t, r);
        }
    }

    static List<JSONObject> albums(java.util.function.Predicate<JSONObject> keep) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject a : list("albums")) {
            if (!keep.test(a)) continue;
            a = copy(a);
            a.remove("videos");
            all.add(a);
        }
        return all;
    }

    static List<JSONObject> myTents(Req r) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject t : list("tents")) if (arr(t, "members").contains(r.uid())) mine.add(t);
        return mine;
    }

    // ---------------------------------------------------------------- routes
    static void routes() {
        // login and accounts
        pub("POST", "/app/authorization/sms/code", r -> {
            code(r.param("mobile"));
            if (find("users", "mobile", r.param("mobile")) != null && find("users", "mobile", r.param("mobile")).getIntValue("status") == 901) throw new Fail(200, 901, "该账号已被封禁");
            return null;
        });
        on("POST", "/binding/mobile/sms/code", r -> { code(r.param("mobile")); return null; });
        pub("POST", "/app/authorization/sms/automatic", r -> {
            checkCode(r.param("mobile"), r.param("code"));
            return login(userBy("mobile", r.param("mobile")));
        });
        on("POST", "/binding/mobile", r -> {
            checkCode(r.param("mobile"), r.param("smsCode"));
            if (find("users", "mobile", r.param("mobile")) != null) throw new Fail(200, 409, "该手机号已绑定其他账号");
            r.user.put("mobile", r.param("mobile"));
            return null;
        });
        pub("POST", "/app/authorization/(qq|wechat|weibo)", r -> {
            String openId = r.param("qqOpenId") != null ? r.param("qqOpenId") : r.param("openid");
            if (openId == null || openId.isEmpty()) throw new Fail(200, 400, "授权失败");
            if (find("users", r.pathPart(1) + "OpenId", openId) == null) throw new Fail(200, 3, "请先完善资料");
            return login(userBy(r.pathPart(1) + "OpenId", openId));
        });
        pub("POST", "/app/authorization/wechat/userinfo", r -> {
            JSONObject o = new JSONObject();
            o.put("accesstoken", "wx-" + r.param("authcode"));
            o.put("openid", wxOpenId(r.param("authcode")));
            JSONObject u = find("users", "wechatOpenId", o.get("openid"));
            o.put("registered", u != null);
            if (u != null) for (String k : new String[]{"nickname", "avatar", "gender"}) o.put(k, u.get(k));
            return o;
        });
        pub("POST", "/app/authorization/(qq|wechat|weibo)/registration", r -> {
            JSONObject u = userBy(r.pathPart(1) + "OpenId", r.param("openid"));
            profile(u, r);
            return login(u);
        });
        pub("POST", "/mobile/token", r -> {
            Integer uid = refreshTokens.remove(String.valueOf(r.param("refreshToken")));
            if (uid == null) throw new Fail(401, 401, "登录已过期，请重新登录");
            return login(need("users", "id", uid));
        });
        pub("DELETE", "/app/token/{}", r -> { tokens.remove(URLDecoder.decode(r.pathPart(1), "UTF-8")); return null; });
        on("GET", "/member", r -> pub(r.user, r));
        on("PUT", "/member", r -> {
            profile(r.user, r);
            if (im != null) im.user(r.user.getString("neteaseId"), r.user.getString("nickname"), r.user.getString("avatar"));
            return pub(r.user, r);
        });
        on("GET", "/profile/{}", r -> pub(Integer.parseInt(r.pathPart(1)), r));
        on("GET", "/binding", r -> {
            JSONObject o = new JSONObject();
            o.put("mobile", r.user.get("mobile"));
            o.put("qqbind", r.user.containsKey("qqOpenId"));
            o.put("wechatBind", r.user.containsKey("wechatOpenId"));
            o.put("weiboBind", r.user.containsKey("weiboOpenId"));
            return o;
        });
        on("POST", "/binding/(qq|wechat|weibo)", r -> {
            String id = r.pathPart(1).equals("wechat") ? wxOpenId(r.param("wechatAuthCode")) : r.param(r.pathPart(1).equals("qq") ? "qqOpenId" : "weiboUid");
            if (id == null || id.isEmpty()) throw new Fail(200, 400, "授权失败");
            r.user.put(r.pathPart(1) + "OpenId", id);
            return null;
        });
        on("DELETE", "/binding/(qq|wechat|weibo)", r -> { r.user.remove(r.pathPart(1) + "OpenId"); return null; });
        on("POST", "/aliyun/sts/(avatar|image|emotion|image/voice)", r -> sts(r, r.pathPart(1).replace('/', '-')));
        on("GET", "/app/alias", r -> arr(r.user, "aliases"));
        on("PUT", "/app/alias", r -> {
            arr(r.user, "aliases").removeIf(a -> ((JSONObject) a).getIntValue("targetId") == r.intParam("targetId", 0));
            JSONObject a = new JSONObject();
            a.put("targetId", r.intParam("targetId", 0));
            a.put("alias", r.param("alias"));
            a.put("userId", r.intParam("targetId", 0));
            arr(r.user, "aliases").add(a);
            return null;
        });
        pub("GET", "/config/list/?", r -> {
            JSONObject o = copy(db.getJSONObject("config"));
            if (r.user != null && r.user.containsKey("isAppShared")) o.put("isAppShared", r.user.get("isAppShared"));
            return o;
        });
        pub("GET", "/flash/publish", r -> {
            JSONObject o = db.getJSONObject("splash");
            if (o == null) return null;
            o = copy(o);
            o.put("imgUrl", "http://" + r.host + "/img/" + o.get("imgUrl"));
            return o;
        });
        pub("GET", "/app/verify/js", r -> {
            JSONObject o = new JSONObject();
            o.put("crc64ecma", crc64(js()));
            return o;
        });

        // relations
        on("GET", "/relation/(\\d+)", r -> pub(r.pathInt(1), r));
        on("POST", "/relation/(\\d+)", r -> {
            int id = r.pathInt(1);
            JSONArray h = arr(db, "hearts");
            if (!h.contains(r.uid() + ">" + id)) {
                h.add(r.uid() + ">" + id);
                JSONObject u = need("users", "id", id);
                JSONObject ev = new JSONObject();
                ev.put("userId", r.uid());
                ev.put("createdAt", System.currentTimeMillis());
                arr(u, "heartedBy").add(ev);
            }
            JSONObject o = new JSONObject();
            o.put("isTargetHeartMe", hearts(id, r.uid()));
            o.put("targetStatus", hearts(id, r.uid()) ? 2 : 1);
            return o;
        });
        on("DELETE", "/relation/(\\d+)", r -> { arr(db, "hearts").remove(r.uid() + ">" + r.pathPart(1)); return null; });
        on("POST", "/relation/(\\d+)/blacklist", r -> {
            if (!arr(db, "blacks").contains(r.uid() + ">" + r.pathPart(1))) arr(db, "blacks").add(r.uid() + ">" + r.pathPart(1));
            return null;
        });
        on("DELETE", "/relation/(\\d+)/blacklist", r -> { arr(db, "blacks").remove(r.uid() + ">" + r.pathPart(1)); return null; });
        on("GET", "/relation/page", r -> {
            List<JSONObject> all = new ArrayList<>();
            int type = r.intParam("relation", 3);
            for (JSONObject u : list("users")) {
                int id = u.getIntValue("id");
                boolean keep = type == 4 ? arr(db, "blacks").contains(r.uid() + ">" + id)
                        : type == 2 ? hearts(id, r.uid()) : type == 1 ? hearts(r.uid(), id) : hearts(id, r.uid()) && hearts(r.uid(), id);
                if (id != r.uid() && keep) all.add(pub(u, r));
            }
            return page(all, r, "content");
        });
        Handler friends = r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject u : list("users")) {
                int id = u.getIntValue("id");
                if (id != r.uid() && hearts(id, r.uid()) && hearts(r.uid(), id)) all.add(pub(u, r));
            }
            JSONObject o = new JSONObject();
            o.put("friendList", all);
            o.put("size", all.size());
            o.put("lastUpdatedTime", System.currentTimeMillis());
            return o;
        };
        on("GET", "/relation/friend", friends);
        on("POST", "/relation/friend", r -> { // which of these NIM accounts are friends (CheckFriends list)
            List<JSONObject> all = new ArrayList<>();
            for (Object n : r.params.getJSONArray("neteaseIds")) {
                JSONObject u = find("users", "neteaseId", n), c = new JSONObject();
                int id = u == null ? -1 : u.getIntValue("id");
                c.put("neteaseId", n);
                c.put("friend", hearts(id, r.uid()) && hearts(r.uid(), id));
                all.add(c);
            }
            return all;
        });
        on("GET", "/app/user/heart", r -> {
            List<JSONObject> all = new ArrayList<>();
            for (Object e : arr(r.user, "heartedBy")) {
                JSONObject o = pub(((JSONObject) e).getIntValue("userId"), r);
                o.put("createdAt", ((JSONObject) e).get("createdAt"));
                all.add(0, o);
            }
            return page(all, r, "beHearts");
        });
        on("GET", "/user/search", r -> {
            List<JSONObject> all = new ArrayList<>(), exact = new ArrayList<>();
            JSONObject o = new JSONObject();
            String k = keyword(r);
            for (JSONObject u : list("users")) {
                if (!userHit(u, k)) continue;
                JSONObject v = pub(u, r);
                v.put("id", u.getString("id"));
                v.put("gender", u.getString("gender"));
                v.put("netease_id", u.get("neteaseId"));
                v.put("vlight_id", u.get("vlightId"));
                v.put("isMakeHeart", v.get("heart"));
                if (u.getString("vlightId").equals(k)) exact.add(v);
                else all.add(v);
            }
            o.put("preciseMap", slice(exact, r));
            o.put("listMap", slice(all, r));
            o.put("total", exact.size() + all.size());
            return o;
        });
        on("GET", "/app/park/user", r -> {
            JSONObject o = new JSONObject();
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject u : list("users")) if (u.getIntValue("id") != r.uid()) all.add(pub(u, r));
            o.put("amount", all.size());
            o.put("users", all.subList(0, Math.min(all.size(), r.intParam("size", 10))));
            return o;
        });

        // home
        on("GET", "/app/park/entrance/list", r -> {
            JSONObject o = new JSONObject();
            o.put("outBanners", db.get("banners"));
            List<JSONObject> chans = list("channels");
            for (JSONObject c : chans) c.put("roomCount", list("tents").stream().filter(t -> t.getIntValue("channelId") == c.getIntValue("id")).count());
            o.put("channelModels", chans);
            return o;
        });
        on("GET", "/app/park/navigation/list", r -> db.get("channels"));
        on("GET", "/app/park/entrance/(\\d+)", r -> {
            JSONObject o = copy(need("channels", "id", r.pathPart(1)));
            o.put("bannerList", db.get("banners"));
            return o;
        });
        on("GET", "/app/park/singledog/channel/(\\d+)", r -> cards(r, t -> (r.pathInt(1) == 0 || t.getIntValue("channelId") == r.pathInt(1)) && !t.getBooleanValue("multi")));
        on("GET", "/app/park/singledog/multi/channel/(\\d+)", r -> cards(r, t -> (r.pathInt(1) == 0 || t.getIntValue("channelId") == r.pathInt(1)) && t.getBooleanValue("multi")));
        on("GET", "/app/park/singledog/(\\d+)/list", r -> cards(r, t -> t.getIntValue("channelId") == r.pathInt(1)));
        on("GET", "/app/park/tent/rope/(\\d+)/page", r -> cards(r, t -> t.getIntValue("ropeId") == r.pathInt(1)).get("list"));
        on("GET", "/app/user/park/blinddate/list", r -> cards(r, t -> !t.getBooleanValue("multi")).get("list"));
        Handler friendTents = r -> cards(r, t -> hearts(r.uid(), t.getIntValue("userId")) && hearts(t.getIntValue("userId"), r.uid())).get("list");
        on("GET", "/app/friend/tent", r -> {
            // friends watching now: their count and the first few users
            JSONObject o = new JSONObject();
            List<JSONObject> users = new ArrayList<>();
            for (Object t : (List<?>) friendTents.run(r)) users.add(pub(((JSONObject) t).getIntValue("userId"), r));
            o.put("amount", users.size());
            o.put("users", users.subList(0, Math.min(users.size(), r.intParam("size", 3))));
            return o;
        });
        on("GET", "/app/friend/tent/page", r -> {
            JSONObject o = new JSONObject();
            o.put("friendTentInfoList", friendTents.run(r));
            return o;
        });
        on("GET", "/app/room/search", r -> { // rows by what opens them: 1 a hall by its playlist, 2 a tent by its id
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : (List<?>) cards(r, t -> t.getString("title").contains(keyword(r))).get("list")) {
                JSONObject c = (JSONObject) o, row = new JSONObject();
                row.put("type", c.getIntValue("type") == 1 ? 1 : 2);
                row.put("relationId", c.getString("id"));
                for (String k : new String[]{"diffuseId", "title", "cover", "nickname", "icons", "multi"}) row.put(k, c.get(k));
                row.put("rgb", c.get("coverRgb"));
                row.put("dockingNumber", c.get("userCount"));
                row.put("highlightedMessage", c.getString("title").replace(keyword(r), "<em>" + keyword(r) + "</em>"));
                rows.add(row);
            }
            return rows;
        });
        on("GET", "/app/search", r -> { // the counts the room and user searches give for the keyword
            JSONObject o = new JSONObject();
            o.put("roomCount", cards(r, t -> t.getString("title").contains(keyword(r))).get("total"));
            o.put("userCount", list("users").stream().filter(u -> userHit(u, keyword(r))).count());
            return o;
        });

        // rooms (tents)
        on("POST", "/app/user/tent", r -> {
            JSONObject t = new JSONObject();
            String id = String.valueOf(ids.incrementAndGet());
            JSONObject album = find("albums", "id", r.params.get("albumId"));
            t.put("tentId", id);
            t.put("userId", r.uid());
            t.put("nickname", r.user.get("nickname"));
            t.put("neteaseId", r.user.get("neteaseId"));
            t.put("type", r.intParam("type", 1));
            t.put("multi", r.params.getBooleanValue("multi"));
            t.put("nteamId", r.params.getOrDefault("nteamId", ""));
            t.put("channelId", r.intParam("channelId", 1));
            t.put("ropeId", r.intParam("ropeId", 0));
            t.put("state", 0);
            t.put("album", album == null ? db.getJSONArray("albums").get(0) : album);
            t.put("title", t.getJSONObject("album").get("title"));
            t.put("cover", t.getJSONObject("album").get("cover"));
            t.put("videos", copy(t.getJSONObject("album").getJSONArray("videos")));
            String picked = r.param("videoIds") == null ? null : "," + r.param("videoIds").replaceAll("[\\[\\] ]", "") + ",";
            if (picked != null) arr(t, "videos").removeIf(v -> !picked.contains("," + ((JSONObject) v).get("id") + ","));
            if (!arr(t, "videos").isEmpty()) t.put("videoId", arr(t, "videos").getJSONObject(0).get("id")); // its list starts at its first video
            t.put("members", new JSONArray(new ArrayList<>(List.of(r.uid()))));
            t.put("createdAt", System.currentTimeMillis());
            db.getJSONArray("tents").add(t);
            toIm(t, r);
            JSONObject o = new JSONObject();
            o.put("tentId", id);
            return o;
        });
        on("GET", "/app/user/tent/status", r -> {
            JSONObject o = new JSONObject();
            List<JSONObject> mine = myTents(r);
            o.put("hasTent", !mine.isEmpty());
            o.put("hasLand", !mine.isEmpty());
            o.put("hasRoom", false);
            if (!mine.isEmpty()) o.put("tent", tentView(mine.get(mine.size() - 1), r));
            return o;
        });
        on("GET", "/app/user/tent/([^/]+)", r -> tentView(tent(r, 1), r));
        on("POST", "/app/user/tent/([^/]+)/join", r -> { joinTent(tent(r, 1), r); return tentState(tent(r, 1), r); });
        on("POST", "/app/user/tent/([^/]+)/exit", r -> {
            JSONObject t = tent(r, 1);
            arr(t, "members").remove((Object) r.uid());
            if (arr(t, "members").isEmpty()) db.getJSONArray("tents").remove(t);
            else if (t.getIntValue("userId") == r.uid()) t.put("userId", r.params.containsKey("newOwnerId") ? r.intParam("newOwnerId", 0) : arr(t, "members").get(0));
            toIm(t, r);
            return null;
        });
        on("POST", "/app/user/tent/([^/]+)/kick", r -> { arr(tent(r, 1), "members").remove((Object) r.intParam("userId", 0)); toIm(tent(r, 1), r); return null; });
        on("POST", "/app/user/tent/([^/]+)/invitation", r -> { // a group room's invite carries its team, a 1v1 room's not
            JSONObject t = tent(r, 1), d = new JSONObject();
            arr(t, "invited").add(r.intParam("userId", 0));
            boolean group = t.getString("nteamId") != null && !t.getString("nteamId").isEmpty();
            d.put("tentId", t.get("tentId"));
            d.put("tentType", t.getString("type"));
            if (group) d.put("nteamId", t.get("nteamId"));
            invite(r, r.intParam("userId", 0), t, group ? 6 : 4, d);
            return null;
        });
        on("GET", "/app/user/tent/([^/]+)/status", r -> {
            JSONObject t = find("tents", "tentId", r.pathPart(1));
            if (t == null) throw new Fail(404, 404, "来晚了，房间已关闭");
            return tentState(t, r);
        });
        on("PUT", "/app/user/tent/([^/]+)/type", r -> {
            JSONObject t = tent(r, 1);
            t.put("type", r.params.containsKey("type") ? r.intParam("type", 1) : 1 - t.getIntValue("type"));
            return null;
        });
        on("POST", "/app/user/tent/([^/]+)/state", r -> { tent(r, 1).put("state", r.intParam("state", 0)); return null; });
        on("GET", "/app/(tent|playlist)/([^/]+)/video/page", r -> {
            JSONObject t = tent(r, 2);
            List<JSONObject> all = new ArrayList<>();
            for (Object v : arr(t, "videos")) all.add(video(t, (JSONObject) v));
            return r.pathPart(1).equals("tent") ? slice(all, r) : page(all, r, "content");
        });
        on("GET", "/app/(?:tent|playlist)/([^/]+)/video/index", r -> playing(tent(r, 1)));
        on("POST", "/app/tent/([^/]+)/video/play", r -> { // the list starts at the stored video and position, or goes on after its pause
            JSONObject t = tent(r, 1);
            long now = System.currentTimeMillis(), paused = t.getLongValue("pausePoint");
            if (t.getLongValue("startPoint") == 0) t.put("startPoint", now - (before(t, t.get("videoId")) + t.getLongValue("position")) * 1000);
            else if (paused > 0) t.put("startPoint", t.getLongValue("startPoint") + now - paused);
            t.put("pausePoint", 0);
            t.put("playing", 1);
            return playing(t);
        });
        on("PUT", "/app/tent/([^/]+)/video/pause", r -> {
            JSONObject t = tent(r, 1);
            if (t.getLongValue("startPoint") > 0 && t.getLongValue("pausePoint") == 0) t.put("pausePoint", System.currentTimeMillis());
            t.put("playing", 0);
            return playing(t);
        });
        on("PUT", "/app/tent/([^/]+)/video/(\\d+)/play", r -> {
            JSONObject t = tent(r, 1);
            t.put("videoId", r.pathInt(2));
            t.put("position", 0);
            t.put("playing", 1);
            t.put("pausePoint", 0);
            if (t.getLongValue("startPoint") > 0) t.put("startPoint", System.currentTimeMillis() - before(t, t.get("videoId")) * 1000);
            return playing(t);
        });
        on("PUT", "/app/tent/([^/]+)/video/seek", r -> {
            JSONObject t = tent(r, 1);
            t.put("videoId", r.params.get("videoId"));
            t.put("position", r.params.getLongValue("currentPlaybackTime"));
            long now = t.getLongValue("pausePoint") > 0 ? t.getLongValue("pausePoint") : System.currentTimeMillis();
            if (t.getLongValue("startPoint") > 0) t.put("startPoint", now - (before(t, t.get("videoId")) + t.getLongValue("position")) * 1000);
            return playing(t);
        });
        on("POST", "/app/tent/([^/]+)/video/reset", r -> { // the list starts afresh at its next play
            for (String k : new String[]{"position", "startPoint", "pausePoint"}) tent(r, 1).put(k, 0);
            return null;
        });
        on("PUT", "/app/tent/([^/]+)/video", r -> {
            JSONObject t = tent(r, 1);
            JSONArray want = r.params.getJSONArray("videoIds");
            List<Object> from = new ArrayList<>(); // resource type 1: an album's videos; 2: stored pages
            if (r.intParam("resourceType", 1) == 1) from.addAll(need("albums", "id", r.params.get("albumId")).getJSONArray("videos"));
            else for (Object id : want == null ? new JSONArray() : want) from.add(need("pages", "id", id));
            JSONArray added = new JSONArray(); // what the caller reads: the added videos' ids and titles
            for (Object v : from) {
                if (want != null && !want.contains(((JSONObject) v).get("id"))) continue;
                if (!arr(t, "videos").contains(v)) arr(t, "videos").add(v);
                JSONObject o = new JSONObject();
                o.put("videoId", ((JSONObject) v).get("id"));
                o.put("title", ((JSONObject) v).get("title"));
                added.add(o);
            }
            return added;
        });
        on("DELETE", "/app/tent/([^/]+)/video/neaten/(\\d+)", r -> {
            arr(tent(r, 1), "videos").removeIf(v -> ((JSONObject) v).getIntValue("id") == r.pathInt(2));
            return null;
        });
        on("GET", "/app/affinity", r -> db.get("tags"));
        on("GET", "/app/playlist/(\\d+)/chatroom", r -> {
            JSONObject t = need("tents", "playlistId", r.pathPart(1));
            JSONObject o = new JSONObject();
            o.put("chatRoomId", t.get("chatRoomId"));
            o.put("neteaseId", need("users", "id", t.get("userId")).get("neteaseId"));
            return o;
        });
        on("GET", "/app/playlist/online/(\\d+)/members", r -> {
            List<JSONObject> all = new ArrayList<>();
            for (Object m : arr(need("tents", "playlistId", r.pathPart(1)), "members")) all.add(pub(((Number) m).intValue(), r));
            return slice(all, r);
        });
        on("GET", "/app/channel/(\\d+)/video/page", r -> slice(albums(a -> a.getIntValue("channelId") == r.pathInt(1)), r));
        on("GET", "/app/album/(\\d+)/video/page/list", r -> {
            List<JSONObject> all = new ArrayList<>();
            for (Object v : need("albums", "id", r.pathPart(1)).getJSONArray("videos")) {
                JSONObject o = new JSONObject((JSONObject) v);
                o.put("videoId", o.get("id"));
                all.add(o);
            }
            return slice(all, r);
        });
        on("GET", "/app/album/video", r -> {
            String k = String.valueOf(r.params.getOrDefault("keyword", r.params.getOrDefault("key", "")));
            return slice(albums(a -> a.getString("title").contains(k)), r);
        });
        on("GET", "/app/album/video/alone", r -> need("albums", "id", r.params.get("albumId")));

        // dynamics
        on("GET", "/app/candy/circle/topic/square/list", r -> {
            JSONObject o = new JSONObject();
            o.put("circleLists", feed(r, d -> true, false));
            o.put("topicResultLists", db.get("topics"));
            o.put("isBride", !r.user.getBooleanValue("brideShield") && list("dynamics").stream().noneMatch(d -> d.getIntValue("userId") == r.uid()));
            return o;
        });
        on("GET", "/app/candy/circle/follow/list", r -> { read(r, "follow"); return feed(r, d -> d.getIntValue("userId") == r.uid() || hearts(r.uid(), d.getIntValue("userId")), false); });
        on("GET", "/app/candy/circle/hot/list", r -> feed(r, d -> true, true));
        on("GET", "/app/candy/circle/(hot/)?rope/(\\d+)/list", r -> { read(r, "rope" + r.pathPart(2)); return feed(r, d -> d.getIntValue("ropeId") == r.pathInt(2), r.pathPart(1) != null); });
        on("GET", "/app/candy/circle/(hot/)?topic/(\\d+)/list", r -> feed(r, d -> d.getIntValue("topicId") == r.pathInt(2), r.pathPart(1) != null));
        on("GET", "/app/candy/circle/user/(\\d+)/list", r -> {
            JSONObject o = new JSONObject();
            o.put("circleLists", feed(r, d -> d.getIntValue("userId") == r.pathInt(1), false));
            o.put("total", list("dynamics").stream().filter(d -> d.getIntValue("userId") == r.pathInt(1)).count());
            o.put("status", 0);
            o.put("userId", r.pathInt(1));
            return o;
        });
        on("GET", "/app/candy/circle/(\\d+)", r -> dyn(need("dynamics", "id", r.pathPart(1)), r));
        on("DELETE", "/app/candy/circle/(\\d+)", r -> {
            JSONObject d = need("dynamics", "id", r.pathPart(1));
            if (d.getIntValue("userId") != r.uid()) throw new Fail(200, 403, "无权删除");
            db.getJSONArray("dynamics").remove(d);
            return null;
        });
        on("POST", "/app/candy/circle", r -> {
            JSONObject d = new JSONObject();
            d.put("id", ids.incrementAndGet());
            d.put("userId", r.uid());
            d.put("content", r.param("content"));
            d.put("createdAt", System.currentTimeMillis());
            d.put("ropeId", r.intParam("rid", 0));
            JSONArray images = new JSONArray();
            for (String key : String.valueOf(r.params.getOrDefault("images", "")).split(",")) {
                if (key.trim().isEmpty()) continue;
                JSONObject img = new JSONObject();
                img.put("uri", key.trim());
                images.add(img);
            }
            d.put("images", images);
            if (r.param("voiceAddress") != null) {
                JSONObject v = new JSONObject();
                v.put("voice", r.param("voiceAddress"));
                v.put("voiceDuration", r.intParam("voiceDuration", 0));
                d.put("voices", v);
                d.put("dynamicType", 2);
            }
            Object titles = r.params.get("topicTitle");
            String title = titles instanceof List ? (((List<?>) titles).isEmpty() ? null : String.valueOf(((List<?>) titles).get(0))) : (String) titles;
            if (title != null && !title.isEmpty()) {
                JSONObject topic = find("topics", "title", title);
                if (topic == null) {
                    topic = new JSONObject();
                    topic.put("id", ids.incrementAndGet());
                    topic.put("title", title);
                    topic.put("sign", 0);
                    db.getJSONArray("topics").add(topic);
                }
                d.put("topicId", topic.get("id"));
            }
            db.getJSONArray("dynamics").add(d);
            return dyn(d, r);
        });
        on("PUT", "/app/candy/circle/(cancle/)?stick/(\\d+)", r -> { need("dynamics", "id", r.pathPart(2)).put("ropestick", r.pathPart(1) == null); return null; });
        on("POST", "/app/candy/circle/shield", r -> { arr(r.user, "shields").add(r.intParam("targetId", 0)); return null; });
        on("GET", "/app/candy/circle/shield/page", r -> {
            List<JSONObject> all = new ArrayList<>();
            for (Object id : arr(r.user, "shields")) all.add(pub(((Number) id).intValue(), r));
            return page(all, r, "content");
        });
        on("DELETE", "/app/candy/circle/shield/(\\d+)", r -> { arr(r.user, "shields").remove((Object) r.pathInt(1)); return null; });
        on("GET", "/app/candy/comment/reply/(\\d+)", r -> {
            JSONObject d = need("dynamics", "id", r.pathPart(1));
            List<JSONObject> all = new ArrayList<>();
            long lastId = r.params.getLongValue("lastId");
            for (Object c : arr(d, "comments")) if (lastId <= 0 || ((JSONObject) c).getLongValue("commentId") > lastId) all.add(comment((JSONObject) c, r));
            JSONObject o = new JSONObject();
            r.params.put("page", 0);
            o.put("commentReplies", slice(all, r));
            o.put("lightCount", arr(d, "lights").size());
            o.put("total", arr(d, "comments").size());
            return o;
        });
        on("POST", "/app/candy/comment/reply", r -> {
            JSONObject d = need("dynamics", "id", r.params.get("cid"));
            JSONObject c = new JSONObject();
            c.put("commentId", ids.incrementAndGet());
            c.put("userId", r.uid());
            c.put("createdAt", System.currentTimeMillis());
            c.put("status", 1); // shown; a deleted comment leaves the store
            for (String k : new String[]{"type", "content", "picture", "targetId", "parentId", "voiceAddress", "voiceDuration"}) c.put(k, r.params.get(k));
            arr(d, "comments").add(c);
            return comment(c, r);
        });
        on("GET", "/app/candy/comment/reply/receive", r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject d : list("dynamics")) {
                for (Object c : arr(d, "comments")) {
                    JSONObject cc = (JSONObject) c;
                    if (cc.getIntValue("userId") == r.uid() || (d.getIntValue("userId") != r.uid() && cc.getIntValue("targetId") != r.uid())) continue;
                    JSONObject o = comment(cc, r);
                    long parentId = cc.getLongValue("parentId");
                    if (parentId > 0) { // the comment answered; a deleted one has left the store
                        JSONObject parent = JSON.parseObject("{\"status\":2}");
                        for (Object p : arr(d, "comments")) if (((JSONObject) p).getLongValue("commentId") == parentId) parent = (JSONObject) p;
                        o.put("parentCommentReply", parent);
                    }
                    o.put("circleId", d.get("id"));
                    o.put("receiveId", cc.get("commentId"));
                    o.put("circleModel", dyn(d, r));
                    all.add(o);
                }
            }
            // newest first, the page after the comment lastId (by id, as the lights: that comment may have been deleted since)
            long lastId = r.params.getLongValue("lastId");
            all.removeIf(o -> lastId > 0 && o.getLongValue("receiveId") >= lastId);
            all.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("receiveId")).reversed());
            r.params.put("page", 0);
            return page(all, r, "receiveCommentReplies");
        });
        Handler delComment = r -> {
            for (JSONObject d : list("dynamics")) arr(d, "comments").removeIf(c -> ((JSONObject) c).getIntValue("commentId") == r.pathInt(1));
            return null;
        };
        on("DELETE", "/app/candy/comment/reply/detail/(\\d+)", delComment);
        on("DELETE", "/app/candy/comment/reply/receive/(\\d+)", delComment);
        on("POST", "/app/candy/light", r -> {
            JSONObject d = need("dynamics", "id", r.params.get("cid"));
            JSONArray l = arr(d, "lights");
            if (!l.contains(r.uid())) {
                l.add(r.uid());
                if (!(d.get("lightedAt") instanceof JSONObject)) d.put("lightedAt", new JSONObject());
                d.getJSONObject("lightedAt").put(String.valueOf(r.uid()), System.currentTimeMillis());
                if (d.get("lightIds") instanceof JSONObject) d.getJSONObject("lightIds").remove(String.valueOf(r.uid()));
                lightId(d, r.uid());
            }
            return null;
        });
        on("DELETE", "/app/candy/light/(\\d+)", r -> { arr(need("dynamics", "id", r.pathPart(1)), "lights").remove((Object) r.uid()); return null; });
        on("GET", "/app/candy/light", r -> { // newest first, the page after the light lastId
            List<JSONObject> all = new ArrayList<>();
            long lastId = r.params.getLongValue("lastId");
            for (JSONObject d : list("dynamics")) {
                if (d.getIntValue("userId") != r.uid()) continue;
                for (Object u : arr(d, "lights")) {
                    if (lastId > 0 && lightId(d, u) >= lastId) continue;
                    JSONObject o = pub(((Number) u).intValue(), r);
                    o.put("clickLightId", lightId(d, u));
                    o.put("createdAt", lightedAt(d, u));
                    o.put("cid", d.get("id"));
                    o.put("circleModel", dyn(d, r));
                    all.add(o);
                }
            }
            all.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("clickLightId")).reversed());
            r.params.put("page", 0);
            JSONObject o = new JSONObject();
            o.put("clickLights", slice(all, r));
            return o;
        });
        // new received comments, lights and hearts since the caller last cleared them (one made in the same millisecond counts)
        on("GET", "/app/candy/comment/reply/increase", r -> {
            long seen = r.user.getLongValue("countsClearedAt");
            int comments = 0, lights = 0, hearts = 0;
            for (JSONObject d : list("dynamics")) {
                if (d.getIntValue("userId") == r.uid()) for (Object u : arr(d, "lights")) if (lightedAt(d, u) >= seen) lights++;
                for (Object c : arr(d, "comments")) {
                    JSONObject cc = (JSONObject) c;
                    boolean mine = cc.getIntValue("userId") != r.uid() && (d.getIntValue("userId") == r.uid() || cc.getIntValue("targetId") == r.uid());
                    if (mine && cc.getLongValue("createdAt") >= seen) comments++;
                }
            }
            for (Object e : arr(r.user, "heartedBy")) if (((JSONObject) e).getLongValue("createdAt") >= seen) hearts++;
            JSONObject o = new JSONObject();
            o.put("new_comment_reply_count", comments);
            o.put("new_light_count", lights);
            o.put("new_beHeart_count", hearts);
            return o;
        });
        on("DELETE", "/app/candy/comment/reply/increase", r -> { r.user.put("countsClearedAt", System.currentTimeMillis()); return null; });
        on("GET", "/app/dynamic/common/newly", r -> {
            JSONObject o = new JSONObject();
            JSONObject read = r.user.getJSONObject("readAt");
            java.util.function.BiPredicate<JSONObject, String> unread = (d, feed) -> d.getIntValue("userId") != r.uid()
                    && d.getLongValue("createdAt") > (read == null ? 0 : read.getLongValue(feed));
            o.put("myFocusDynamicNum", list("dynamics").stream().filter(d -> hearts(r.uid(), d.getIntValue("userId")) && unread.test(d, "follow")).count());
            o.put("myRopeNewlyNum", list("dynamics").stream().filter(d -> r.intParam("rid", 0) > 0 ? d.getIntValue("ropeId") == r.intParam("rid", 0) && unread.test(d, "rope" + r.intParam("rid", 0))
                    : find("ropes", "id", d.get("ropeId")) != null && arr(find("ropes", "id", d.get("ropeId")), "members").contains(r.uid()) && unread.test(d, "rope" + d.get("ropeId"))).count());
            o.put("rid", r.intParam("rid", 0));
            long last = r.params.getLongValue("lastCircleId");
            o.put("isNewlyByTopic", last > 0 && list("dynamics").stream().anyMatch(d -> d.getLongValue("id") > last && d.getIntValue("topicId") == r.intParam("topicId", -1)));
            return o;
        });
        on("GET", "/app/operating", r -> {
            JSONArray a = new JSONArray();
            for (Object o : arr(db, "operations")) if (!arr(r.user, "closedOps").contains(((JSONObject) o).get("id"))) a.add(o);
            return a;
        });
        on("DELETE", "/app/operating/([^/]+)", r -> { arr(r.user, "closedOps").add(r.pathPart(1)); return null; });
        on("GET", "/app/candy/topic/list", r -> db.get("topics"));
        on("GET", "/app/candy/topic/(\\d+)", r -> {
            JSONObject o = copy(need("topics", "id", r.pathPart(1)));
            o.put("circleCount", list("dynamics").stream().filter(d -> d.getIntValue("topicId") == r.pathInt(1)).count());
            return o;
        });

        // circles (ropes)
        on("GET", "/app/candy/rope/(\\d+)", r -> rope(need("ropes", "id", r.pathPart(1)), r));
        Handler joinRope = r -> {
            JSONArray m = arr(need("ropes", "id", r.params.get("rid")), "members");
            if (!m.contains(r.uid())) m.add(r.uid());
            return null;
        };
        on("POST", "/app/candy/rope/user", joinRope);
        on("DELETE", "/app/candy/rope/user/(\\d+)", r -> { arr(need("ropes", "id", r.pathPart(1)), "members").remove((Object) r.uid()); return null; });
        on("GET", "/app/candy/rope/user/(\\d+)/list", r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject o : list("ropes")) if (arr(o, "members").contains(r.pathInt(1))) all.add(rope(o, r));
            JSONObject o = new JSONObject();
            o.put("ropeListResults", all);
            o.put("total", all.size());
            return o;
        });
        Handler ropes = r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject o : list("ropes")) if (!arr(r.user, "ropeShields").contains(o.get("id"))) all.add(rope(o, r));
            return slice(all, r);
        };
        on("GET", "/app/candy/rope/user/recommend/list", ropes);
        on("GET", "/app/candy/rope/list/more/(\\d+)", ropes);
        on("GET", "/app/candy/rope/(\\d+)/member", r -> {
            JSONObject rope = need("ropes", "id", r.pathPart(1));
            JSONObject o = new JSONObject();
            List<JSONObject> all = new ArrayList<>();
            for (Object id : arr(rope, "members")) {
                JSONObject u = pub(((Number) id).intValue(), r);
                u.put("owner", u.getIntValue("id") == rope.getIntValue("userId"));
                u.put("onLineState", tokens.containsValue(u.getIntValue("id")) ? 1 : 0);
                if (u.getBooleanValue("owner")) o.put("owner", u); else all.add(u);
            }
            o.put("memberInfoList", slice(all, r));
            o.put("memberAlias", rope.get("memberAlias"));
            return o;
        });
        on("POST", "/app/candy/rope/shield/(\\d+)", r -> { arr(r.user, "ropeShields").add(need("ropes", "id", r.pathPart(1)).get("id")); return null; });

        // play halls (rooms with a playlist id), favorites, chat-room boxes
        on("GET", "/hall/playList/(\\d+)", r -> {
            JSONObject t = need("tents", "playlistId", r.pathPart(1));
            JSONObject o = tentView(t, r);
            o.put("id", t.get("playlistId"));
            o.put("channelName", need("channels", "id", t.get("channelId")).get("name"));
            o.put("channel", need("channels", "id", t.get("channelId")));
            o.put("videoNumber", arr(t, "videos").size());
            o.put("dockingNumber", arr(t, "members").size());
            o.put("isFavorite", arr(r.user, "favorites").contains(t.getIntValue("playlistId")) ? 1 : 2); // 1 subscribed, 2 not
            o.put("favoriteCount", list("users").stream().filter(u -> arr(u, "favorites").contains(t.getIntValue("playlistId"))).count());
            o.put("status", 1);
            o.put("tentState", t.get("state"));
            o.put("startPoint", String.valueOf(t.getLongValue("startPoint")));
            o.put("playListDetaileUserInfo", pub(t.getIntValue("userId"), r));
            return o;
        });
        on("GET", "/feedBack/bat", r -> { record("feedbackNotices", r); return null; });
        on("POST", "/feedBack", r -> { arr(db, "feedbacks").add(copy(r.params)); return null; });
        on("GET", "/app/playlist/user/(\\d+)/list", r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject t : list("tents")) {
                if (t.getIntValue("userId") != r.pathInt(1) || !t.containsKey("playlistId")) continue;
                JSONObject h = new JSONObject();
                h.put("id", t.get("playlistId"));
                h.put("title", t.get("title"));
                h.put("cover", t.get("cover"));
                h.put("rgb", t.get("coverRgb"));
                h.put("status", t.get("playing"));
                h.put("dockingNumber", arr(t, "members").size());
                all.add(h);
            }
            return all;
        });
        on("POST", "/user/favorite/(\\d+)", r -> { arr(r.user, "favorites").add(r.pathInt(1)); return null; });
        on("DELETE", "/user/favorite/(\\d+)", r -> { arr(r.user, "favorites").remove((Object) r.pathInt(1)); return null; });
        on("GET", "/app/playlist/favorite/user/(\\d+)/page", r -> {
            JSONObject u = need("users", "id", r.pathPart(1));
            return cards(r, t -> arr(u, "favorites").contains(t.getIntValue("playlistId"))).get("list");
        });
        on("POST", "/app/user/room/([^/]+)", r -> { joinTent(need("tents", "nteamId", r.pathPart(1)), r); return r.pathPart(1); });
        on("DELETE", "/app/user/room/([^/]+)", r -> { arr(need("tents", "nteamId", r.pathPart(1)), "members").remove((Object) r.uid()); toIm(need("tents", "nteamId", r.pathPart(1)), r); return r.pathPart(1); });
        on("DELETE", "/app/user/room/([^/]+)/user/(\\d+)", r -> { arr(need("tents", "nteamId", r.pathPart(1)), "members").remove((Object) r.pathInt(2)); toIm(need("tents", "nteamId", r.pathPart(1)), r); return null; });
        on("PUT", "/app/playlist/(\\d+)/chatroom/([^/]+)", r -> {
            arr(need("tents", "playlistId", r.pathPart(1)), "members").remove((Object) r.intParam("userId", 0));
            if (im != null) im.roomKick(r.pathPart(2), need("users", "id", r.intParam("userId", 0)).getString("neteaseId"));
            return null;
        });
        on("GET", "/app/chatroom/vote", r -> arr(db, "votes").stream().filter(v -> String.valueOf(r.param("targetId")).equals(((JSONObject) v).getString("targetId"))).count());
        on("POST", "/app/chatroom/vote", r -> {
            arr(db, "votes").add(copy(r.params));
            JSONObject o = new JSONObject();
            o.put("successBack", "投票成功");
            return o;
        });
        Handler special = r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject t : list("tents")) {
                if (!t.containsKey("playlistId")) continue;
                JSONObject o = tentView(t, r);
                o.put("id", String.valueOf(t.get("playlistId")));
                o.put("albumTitle", t.getJSONObject("album").get("title"));
                o.put("albumCover", t.getJSONObject("album").get("cover"));
                o.put("channelName", need("channels", "id", t.get("channelId")).get("name"));
                o.put("dockingNumber", arr(t, "members").size());
                o.put("icon", o.get("avatar"));
                all.add(o);
            }
            return slice(all, r);
        };
        on("GET", "/app/special(/page/list)?", special);
        on("GET", "/app/special/(\\d+)", r -> {
            if (find("tents", "playlistId", r.pathPart(1)) == null) throw new Fail(404, 404, "专场已关闭，试试其他专场吧~");
            return special.run(r);
        });
        on("POST", "/app/report", r -> { // target types: 1 play hall, 2 user, 3 post, 4 comment
            String id = r.param("targetId");
            boolean found;
            switch (r.intParam("targetType", 2)) {
                case 1: found = find("tents", "playlistId", id) != null; break;
                case 2: found = find("users", "id", id) != null; break;
                case 3: found = find("dynamics", "id", id) != null; break;
                case 4: found = list("dynamics").stream().anyMatch(d -> arr(d, "comments").stream().anyMatch(c -> ((JSONObject) c).getString("commentId").equals(id))); break;
                default: found = false;
            }
            if (!found) throw new Fail(200, 404, "举报对象不存在");
            record("reports", r);
            if (r.intParam("targetType", 2) == 2 && r.params.getBooleanValue("isBlack") && !arr(db, "blacks").contains(r.uid() + ">" + id)) arr(db, "blacks").add(r.uid() + ">" + id);
            return null;
        });
        on("POST", "/app/fate/matching", r -> {
            for (JSONObject t : list("tents")) {
                if (t.getIntValue("type") == 1 && (!r.params.containsKey("channelId") || t.getIntValue("channelId") == r.intParam("channelId", 0))
                        && !arr(t, "members").contains(r.uid()) && arr(t, "members").size() < (t.getBooleanValue("multi") ? 8 : 2)) { // an open room of that channel with space
                    JSONObject o = new JSONObject();
                    o.put("tentId", t.get("tentId"));
                    o.put("playlistId", t.getLongValue("playlistId"));
                    o.put("chatroomId", t.get("chatRoomId"));
                    o.put("multi", t.get("multi"));
                    o.put("nteamId", t.get("nteamId"));
                    o.put("thing", t.containsKey("playlistId") ? 2 : 1);
                    o.put("neteaseId", need("users", "id", t.get("userId")).get("neteaseId"));
                    o.put("nickname", need("users", "id", t.get("userId")).get("nickname"));
                    return o;
                }
            }
            throw new Fail(200, 404, "暂时没有可以加入的房间");
        });
        on("GET", "/app/dynamic/common/rope/recommend/user", r -> {
            JSONObject o = new JSONObject();
            List<JSONObject> users = new ArrayList<>();
            for (JSONObject u : list("users")) {
                if (u.getIntValue("id") == r.uid() || hearts(r.uid(), u.getIntValue("id"))) continue;
                String reason = null; // what the two users share
                for (JSONObject x : list("ropes")) {
                    if (reason == null && arr(x, "members").contains(r.uid()) && arr(x, "members").contains(u.getIntValue("id"))) reason = "和你都在「" + x.getString("name") + "」";
                }
                for (Object a : arr(u, "attributes")) if (reason == null && arr(r.user, "attributes").contains(a)) reason = "你们都喜欢" + a;
                if (reason == null) continue;
                JSONObject v = pub(u, r);
                v.put("recommendReason", reason);
                users.add(v);
            }
            List<JSONObject> ropeList = new ArrayList<>();
            for (JSONObject x : list("ropes")) ropeList.add(rope(x, r));
            o.put("page", r.intParam("page", 0));
            o.put("recommendUserInfoList", slice(users, r));
            o.put("ropeListResultList", ropeList);
            return o;
        });
        on("GET", "/app/voice", r -> {
            JSONObject o = new JSONObject();
            o.put("onlyAllowFriend", r.user.getBooleanValue("onlyAllowFriend"));
            return o;
        });
        on("PUT", "/app/voice", r -> { r.user.put("onlyAllowFriend", r.params.getBooleanValue("onlyAllowFriend")); return null; });
        on("GET", "/app/push/config", r -> r.user.containsKey("pushConfig") ? r.user.get("pushConfig") : db.get("pushConfig"));
        on("PUT", "/app/push/config", r -> {
            JSONObject c = copy(r.user.containsKey("pushConfig") ? r.user.getJSONObject("pushConfig") : db.getJSONObject("pushConfig"));
            c.put(r.param("type"), r.intParam("status", 1));
            r.user.put("pushConfig", c);
            return null;
        });

        // texts and settings the app asks for
        on("GET", "/app/attribute/preset/list", r -> {
            List<Object> names = new ArrayList<>();
            for (JSONObject t : list("tags")) names.add(t.get("title"));
            return names;
        });
        on("GET", "/app/greet", r -> { // the greeting for this kind of chat, these genders and channel
            JSONObject o = new JSONObject();
            o.put("content", fitting("greets", r, "type", "leftGender", "rightGender", "channelId"));
            return o;
        });
        on("GET", "/app/welcome/text", r -> fitting("welcomes", r, "leftGender", "rightGender", "channelId"));
        on("GET", "/app/voice/support", r -> db.get("voice")); // which voice SDK carries the calls
        on("GET", "/app/sensitive/word", r -> { // the word lists, or empty ones when nothing changed since the app's copy
            JSONObject o = copy(db.getJSONObject("words"));
            if (r.params.getLongValue("lastUpdatedTime") >= o.getLongValue("lastUpdatedTime")) {
                for (String k : new ArrayList<>(o.keySet())) if (o.get(k) instanceof JSONArray) o.put(k, new JSONArray());
            }
            return o;
        });
        on("GET", "/app/park/navigation/external/entrance", r -> db.get("outerLinks"));
        on("GET", "/app/mass", r -> { // announcements newer than the last one the app holds
            JSONArray a = new JSONArray();
            for (Object m : arr(db, "mass")) if (((JSONObject) m).getLongValue("createdAt") > r.params.getLongValue("lastTime")) a.add(m);
            return a;
        });

        // records the app sends, kept where a later request or a run reads them
        on("POST", "/app/playlist/(\\d+)/chatroom/([^/]+)/users/invitation", r -> {
            JSONObject t = need("tents", "playlistId", r.pathPart(1));
            if (!r.pathPart(2).equals(t.getString("chatRoomId"))) throw new Fail(404, 404, "聊天室不存在");
            arr(t, "invited").add(need("users", "id", r.param("userId")).getIntValue("id"));
            JSONObject d = new JSONObject();
            d.put("videoRoomId", r.pathPart(1));
            d.put("chatRoomId", r.pathPart(2));
            d.put("inviteId", String.valueOf(r.uid()));
            invite(r, r.param("userId"), t, 9, d);
            return null;
        });
        on("POST", "/app/user/tent/([^/]+)/complaint", r -> {
            record("complaints", r).put("tentId", tent(r, 1).get("tentId"));
            return null;
        });
        on("PUT", "/app/candy/topic/shield", r -> { r.user.put("brideShield", true); return null; });
        on("PUT", "/app/user/preference/share", r -> { r.user.put("isAppShared", r.params.getBooleanValue("isShared")); return null; });
        on("POST", "/app/meta/collect/live", r -> { r.user.put("liveAt", System.currentTimeMillis()); return null; });
        on("POST", "/app/meta/collect", r -> { record("audioStats", r); return null; });
        on("POST", "/app/user/sensitive/hit", r -> { record("sensitiveHits", r); return null; });
        on("POST", "/video/log/error", r -> { record("videoErrors", r); return null; });
        on("POST", "/app/logging/playback", r -> { record("playbackLogs", r); return null; });
        on("POST", "/app/logging/playback/batch", r -> {
            for (Object e : r.params.getJSONArray("list")) {
                JSONObject o = copy((JSONObject) e);
                o.put("userId", r.uid());
                arr(db, "playbackLogs").add(o);
            }
            return null;
        });
        on("GET", "/video/source/(\\d+)", r -> { // the playable source of an album video or a stored page
            JSONObject v = source(r.pathPart(1));
            if (v == null) throw new Fail(200, 404, "视频不存在");
            JSONObject o = new JSONObject();
            o.put("id", v.get("id"));
            o.put("uri", v.get("source"));
            o.put("type", v.getOrDefault("type", "mp4"));
            o.put("duration", v.get("duration"));
            return o;
        });
        on("POST", "/video/?", r -> { // a page the user shares into a room: stored once, answered by its id
            String url = r.param("url");
            if (url == null || !url.matches("https?://.+")) throw new Fail(200, 400, "链接无法识别");
            JSONObject v = find("pages", "source", url);
            if (v == null) {
                v = new JSONObject();
                v.put("id", ids.incrementAndGet());
                v.put("source", url);
                v.put("title", url.replaceFirst("^https?://", ""));
                v.put("type", "");
                v.put("duration", 0);
                arr(db, "pages").add(v);
            }
            JSONObject o = new JSONObject();
            o.put("id", v.get("id"));
            return o;
        });

        // emotions
        on("GET", "/app/user/emotion", r -> {
            if (!r.user.containsKey("emotions")) r.user.put("emotions", copy(db.getJSONArray("emotions")));
            return r.user.get("emotions");
        });
        on("GET", "/app/emotion/hot", r -> db.get("emotions"));
        on("POST", "/app/user/emotion(/(\\d+))?", r -> {
            JSONObject e = r.pathPart(2) == null ? new JSONObject() : copy(need("emotions", "id", r.pathPart(2)));
            if (r.pathPart(2) == null) {
                e.putAll(r.params);
                e.put("id", ids.incrementAndGet());
            }
            if (!r.user.containsKey("emotions")) r.user.put("emotions", copy(db.getJSONArray("emotions")));
            r.user.getJSONArray("emotions").add(e);
            return e;
        });
        on("DELETE", "/app/user/emotion", r -> {
            List<String> del = List.of(String.valueOf(r.param("emotionIds")).replaceAll("[\\[\\] ]", "").split(","));
            arr(r.user, "emotions").removeIf(e -> del.contains(((JSONObject) e).getString("id")));
            return null;
        });
    }
}
