// Stand-in for the app's match socket server (not the real one): line-framed JSON over TCP. It pairs waiting users
// whose preferences fit each other (seeded "matchable" users count as waiting) and makes their room from what they ask.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class MatchSocket {
    static final Map<Conn, Boolean> conns = new ConcurrentHashMap<>();
    static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-match-timer");
        t.setDaemon(true);
        return t;
    });

    static class Conn {
        final Socket socket;
        String clientId = "";
        int userId = -1;
        String waiting;
        JSONObject prefs = new JSONObject();
        Object peer;
        boolean random;
        Conn(Socket s) { socket = s; }

        synchronized void send(String event, String receipt, Object data) {
            JSONObject o = new JSONObject();
            o.put("event", event);
            o.put("receipt", receipt);
            if (data != null) o.put("data", data);
            try {
                OutputStream out = socket.getOutputStream();
                out.write((o.toJSONString() + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (Exception ignored) {
            }
        }
    }

    static void start(int port) throws Exception {
        ServerSocket server = new ServerSocket(port);
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Conn c = new Conn(server.accept());
                    conns.put(c, true);
                    Thread reader = new Thread(() -> serve(c), "stub-match-conn");
                    reader.setDaemon(true);
                    reader.start();
                } catch (Exception e) {
                    return;
                }
            }
        }, "stub-match");
        t.setDaemon(true);
        t.start();
    }

    static void serve(Conn c) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty()) on(c, JSON.parseObject(line));
            }
        } catch (Exception ignored) {
        } finally {
            synchronized (BackendServer.class) {
                leave(c);
            }
            conns.remove(c);
        }
    }

    static void on(Conn c, JSONObject m) {
        synchronized (BackendServer.class) {
            onLocked(c, m);
        }
    }

    static void onLocked(Conn c, JSONObject m) {
        String event = m.getString("event"), receipt = m.getString("receipt");
        switch (event) {
            case "online":
                c.clientId = m.getString("clientId");
                c.userId = m.getIntValue("userId");
                c.send("online_success", receipt, null);
                break;
            case "ding":
                c.send("dong", receipt, null);
                break;
            case "join_room":
                break;
            case "engagement":
            case "user_engagement":
                leave(c);
                c.waiting = event + ":" + (event.equals("engagement") ? m.getString("playlistId") : "");
                c.prefs = m;
                if (event.equals("user_engagement")) c.send("user_engagement", receipt, state(0, "", "正在匹配"));
                for (Conn o : conns.keySet()) {
                    if (o != c && c.waiting.equals(o.waiting) && o.peer == null && o.userId != c.userId
                            && fits(c.prefs, user(o.userId), o.prefs) && fits(o.prefs, user(c.userId), c.prefs)) {
                        pair(c, o, user(o.userId), o.clientId, event);
                        return;
                    }
                }
                String waiting = c.waiting;
                timer.schedule(() -> seedPair(c, event, waiting), 3, TimeUnit.SECONDS);
                break;
            case "engagement_random":
                for (JSONObject t : BackendServer.list("tents")) {
                    if (t.getString("channelId").equals(m.getString("channelId")) && t.containsKey("playlistId")) {
                        JSONObject d = new JSONObject();
                        d.put("playlistId", t.get("playlistId"));
                        c.send("engagement_random_suggest", receipt, d);
                        return;
                    }
                }
                c.send("error", receipt, state(404, "", "这个频道暂时没有房间"));
                break;
            case "engagement_left":
            case "user_engagement_left":
            case "left_room":
                leave(c);
                break;
            case "offline":
                leave(c);
                try { c.socket.close(); } catch (Exception ignored) { }
                break;
            default:
                c.send("error", receipt, state(400, "", "unknown event: " + event));
        }
    }

    static void seedPair(Conn c, String event, String waiting) {
        synchronized (BackendServer.class) {
            if (c.peer != null || !waiting.equals(c.waiting)) return;
            for (JSONObject u : BackendServer.list("users")) {
                JSONObject prefs = u.containsKey("matchPrefs") ? u.getJSONObject("matchPrefs") : new JSONObject();
                if (u.getIntValue("id") != c.userId && u.getBooleanValue("matchable") && fits(c.prefs, u, prefs) && fits(prefs, user(c.userId), c.prefs)) {
                    pair(c, u, u, "seed-" + u.get("id"), event);
                    return;
                }
            }
        }
    }


    static void pair(Conn c, Object other, JSONObject otherUser, String otherClient, String event) {
        JSONObject me = user(c.userId);
        boolean random = event.equals("user_engagement");
        c.peer = other;
        c.waiting = null;
        c.random = random;
        String tentId = "";
        if (random) {
            JSONObject t = new JSONObject();
            tentId = String.valueOf(BackendServer.ids.incrementAndGet());
            JSONObject album = album(c.prefs, other instanceof Conn ? ((Conn) other).prefs : new JSONObject(), me, otherUser);
            t.put("tentId", tentId);
            t.put("userId", c.userId);
            t.put("type", 0);
            t.put("multi", false);
            t.put("state", 0);
            t.put("channelId", album.get("channelId"));
            t.put("album", album);
            t.put("title", album.get("title"));
            t.put("cover", album.get("cover"));
            t.put("videos", BackendServer.copy(album.getJSONArray("videos")));
            t.put("members", new JSONArray(new ArrayList<>(List.of(c.userId, otherUser.getIntValue("id")))));
            BackendServer.db.getJSONArray("tents").add(t);
        }
        c.send(random ? "user_engagement_success" : "engagement_result", "", card(otherUser, otherClient, tentId));
        if (other instanceof Conn) {
            Conn o = (Conn) other;
            o.peer = c;
            o.waiting = null;
            o.random = random;
            o.send(random ? "user_engagement_success" : "engagement_result", "", card(me, c.clientId, tentId));
        }
    }

    /** Whether a user (with the tags they asked for themselves) fits a match request's sex, age and tag limits. */
    static boolean fits(JSONObject want, JSONObject u, JSONObject theirs) {
        int sex = want.getIntValue("sexLimit");
        if ((sex == 1 || sex == 2) && u.getIntValue("gender") != sex) return false;
        String[] age = String.valueOf(want.getOrDefault("ageLimit", "")).split("~");
        int years = age(u);
        if (age[0].matches("\\d+") && years < Integer.parseInt(age[0])) return false;
        if (age.length > 1 && age[1].matches("\\d+") && years > Integer.parseInt(age[1])) return false;
        List<String> asked = ids(want);
        if (asked.isEmpty()) return true;
        List<String> has = ids(theirs);
        for (JSONObject t : BackendServer.list("tags")) if (BackendServer.arr(u, "attributes").contains(t.getString("title"))) has.add(t.getString("id"));
        for (String id : asked) if (has.contains(id)) return true;
        return false;
    }

    static List<String> ids(JSONObject prefs) {
        List<String> ids = new ArrayList<>();
        for (String id : String.valueOf(prefs.getOrDefault("labelLimit", "")).split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        return ids;
    }

    /** The album of the random room: from the channels of the tags the two asked for, else of the tags both like, else the first. */
    static JSONObject album(JSONObject a, JSONObject b, JSONObject ua, JSONObject ub) {
        List<String> asked = ids(a);
        asked.addAll(ids(b));
        List<Object> channels = new ArrayList<>();
        for (JSONObject t : BackendServer.list("tags")) {
            boolean shared = BackendServer.arr(ua, "attributes").contains(t.getString("title")) && BackendServer.arr(ub, "attributes").contains(t.getString("title"));
            if (asked.contains(t.getString("id")) || asked.isEmpty() && shared) channels.add(t.getIntValue("channelId"));
        }
        for (JSONObject album : BackendServer.list("albums")) if (channels.contains(album.getIntValue("channelId"))) return album;
        return BackendServer.db.getJSONArray("albums").getJSONObject(0);
    }

    static int age(JSONObject u) {
        return Period.between(Instant.ofEpochMilli(u.getLongValue("birthday")).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears();
    }

    static void leave(Conn c) {
        if (c.peer instanceof Conn) {
            Conn o = (Conn) c.peer;
            o.peer = null;
            o.send(c.random ? "user_engagement_left" : "engagement_peer_left", "", null);
        }
        c.peer = null;
        c.waiting = null;
    }

    static JSONObject state(int code, String tentId, String message) {
        JSONObject d = new JSONObject();
        d.put("code", code);
        d.put("tentId", tentId);
        d.put("message", message);
        return d;
    }

    static JSONObject user(int id) {
        JSONObject u = BackendServer.find("users", "id", id);
        return u == null ? new JSONObject() : u;
    }

    static JSONObject card(JSONObject u, String clientId, String tentId) {
        JSONObject d = new JSONObject();
        d.put("neteaseId", u.getString("neteaseId"));
        d.put("nickname", u.getString("nickname"));
        d.put("avatar", u.getString("avatar"));
        d.put("gender", u.getIntValue("gender"));
        d.put("userId", String.valueOf(u.get("id")));
        d.put("clientId", clientId);
        d.put("tentId", tentId);
        d.put("age", age(u));
        return d;
    }
}
