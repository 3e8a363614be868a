// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import android.support.v4.app.NotificationCompat;
import stubserver.BackendServer;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The whole IM service of one device, in memory: the logged-in account, its messages and sessions, users,
 * friends, teams and chat rooms. Results come through futures and observers on the main looper (code 200 =
 * success). The peer side (tests) uses putUser, receive, kickOut, clickPush, setOnline and reads outbox; the
 * backend stand-in keeps the teams and chat rooms to its rooms' members, as the app's server does through the IM server.
 */
public class NimStore implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, UserService,
        FriendService, TeamService, ChatRoomService, EventSubscribeService, EventSubscribeServiceObserver {
    private static NimStore instance = new NimStore();

    static {
        BackendServer.im = new BackendServer.ImServer() {
            @Override public void teamMembers(String tid, String owner, List<String> members, String by) { post(() -> get().follow(tid, owner, members, by)); }
            @Override public void roomKick(String roomId, String account) { post(() -> get().kickFromRoom(roomId, account)); }
            @Override public void message(String from, String to, String attachment) { // reaches the account now or at its next login here
                long at = System.currentTimeMillis();
                post(() -> get().deliver(to, () -> {
                    NimMessage m = new NimMessage(to, SessionTypeEnum.P2P, MsgTypeEnum.custom, null, get().parser.parse(attachment));
                    m.time = at;
                    get().receive(from, m);
                }));
            }
            @Override public void user(String account, String name, String avatar) { post(() -> get().renamed(account, name, avatar)); }
        };
    }

    public String me;
    StatusCode status = StatusCode.UNLOGIN;
    public MixPushMessageHandler pushHandler;
    private MsgAttachmentParser parser;
    public final Map<String, NimUserInfo> users = new HashMap<>();
    /** What the logged-in account sent to others (messages, custom notifications), oldest first. */
    public final List<Object> outbox = new ArrayList<>();
    private String owner, chatting;
    private long teamIds = 100000;
    private final List<IMMessage> messages = new ArrayList<>();
    private final Map<String, RecentContact> recents = new LinkedHashMap<>();
    private final Map<String, Friend> friends = new LinkedHashMap<>();
    private final Set<String> blackList = new HashSet<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final Map<String, Map<String, ChatRoomMember>> rooms = new HashMap<>();
    private final Map<String, Integer> enterErrors = new HashMap<>();
    private final Map<String, List<Observer>> observers = new HashMap<>();
    private final Set<String> online = new HashSet<>();
    private final Map<String, Set<String>> subscribers = new HashMap<>();
    /** What reached an account while it was not logged in here, handed over at its next login. */
    private final Map<String, List<Runnable>> kept = new HashMap<>();
    private Context context;
    private SDKOptions options;
    private Foreground front;

    final ChatRoomServiceObserver roomObserver = new ChatRoomServiceObserver() {
        @Override public void observeReceiveMessage(Observer<List<ChatRoomMessage>> o, boolean r) { observe("roomMsg", o, r); }
        @Override public void observeMsgStatus(Observer<ChatRoomMessage> o, boolean r) { observe("roomStatus", o, r); }
        @Override public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> o, boolean r) { observe("roomOnline", o, r); }
        @Override public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> o, boolean r) { observe("roomKick", o, r); }
    };

    /** Knows the users that the backend stand-in serves, from the same seed file. */
    private NimStore() {
        try {
            InputStream in = NimStore.class.getResourceAsStream("/stubserver/seed.json");
            byte[] b = in != null ? in.readAllBytes()
                    : Files.readAllBytes(new File(System.getProperty("dianbo.stubs", "stubs/stubserver"), "seed.json").toPath());
            JSONObject seed = JSON.parseObject(new String(b, StandardCharsets.UTF_8));
            Map<String, String> accounts = new HashMap<>();
            for (Object o : seed.getJSONArray("users")) {
                JSONObject u = (JSONObject) o, sign = new JSONObject();
                sign.put("identity", u.getIntValue("identity"));
                sign.put("status", u.getIntValue("status"));
                // the avatar as the app writes it to IM: the image address of its storage key
                putUser(u.getString("neteaseId"), u.getString("nickname"), com.velveza.dianbo.config.AppConfig.CURRENT_IMG_URL + u.getString("avatar"), u.getString("id"),
                        sign.toJSONString(), GenderEnum.values()[u.getIntValue("gender")]);
                accounts.put(u.getString("id"), u.getString("neteaseId"));
            }
            for (Object o : seed.getJSONArray("tents")) { // the seeded rooms' teams and chat rooms, as the app's server made them
                JSONObject t = (JSONObject) o;
                String owner = accounts.get(t.getString("userId"));
                List<String> members = new ArrayList<>();
                for (Object m : t.getJSONArray("members")) members.add(accounts.get(String.valueOf(m)));
                if (!TextUtils.isEmpty(t.getString("nteamId"))) follow(t.getString("nteamId"), owner, members, owner);
                if (!TextUtils.isEmpty(t.getString("chatRoomId"))) {
                    ChatRoomMember creator = new ChatRoomMember(t.getString("chatRoomId"), owner);
                    creator.nick = user(owner).getName();
                    creator.memberType = MemberType.CREATOR;
                    room(t.getString("chatRoomId")).put(owner, creator);
                }
            }
        } catch (Exception e) { // no seed here: users come from putUser and the logged-in account
        }
    }

    public static NimStore get() { return instance; }

    /**
     * Forgets the stored data, as a fresh install; what the running app registered (observers, subscriptions,
     * options, push handler) stays.
     */
    public static void reset() {
        NimStore old = instance;
        instance = new NimStore();
        instance.observers.putAll(old.observers);
        instance.subscribers.putAll(old.subscribers);
        instance.pushHandler = old.pushHandler;
        instance.context = old.context;
        instance.options = old.options;
        instance.front = old.front;
    }

    /** The app starts the service: its options, and which of its screens is in front. */
    void init(Context context, SDKOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
        front = new Foreground();
        ((Application) this.context).registerActivityLifecycleCallbacks(front);
    }

    // ---- the peer side

    public void putUser(String account, String name, String avatar, String extension, String signature, GenderEnum gender) {
        NimUserInfo u = user(account);
        u.name = name;
        u.avatar = avatar;
        u.extension = extension;
        u.signature = signature;
        u.gender = gender;
    }

    /** The app's server changed an account's name and avatar (its storage key or an address). */
    void renamed(String account, String name, String avatar) {
        NimUserInfo u = user(account);
        u.name = name;
        u.avatar = avatar.startsWith("http") ? avatar : com.velveza.dianbo.config.AppConfig.CURRENT_IMG_URL + avatar;
    }

    /** A message from another account reaches the logged-in one (P2P: the session is the sender). */
    public void receive(String from, IMMessage msg) {
        NimMessage m = (NimMessage) msg;
        m.fromAccount = from;
        m.fromNick = user(from).getName();
        m.direct = MsgDirectionEnum.In;
        m.status = MsgStatusEnum.success;
        if (m.sessionType == SessionTypeEnum.ChatRoom) {
            if (!inRoom(m.sessionId)) return;
            room(m.sessionId).putIfAbsent(from, new ChatRoomMember(m.sessionId, from));
            store(m);
            fire("roomMsg", list(m));
            return;
        }
        if (m.sessionType == SessionTypeEnum.P2P) m.sessionId = from;
        store(m);
        toRecent(m, true);
        fire("msg", list(m));
        notifyIfAway(m);
    }

    /** Hands the account what reached it: now if it is logged in here, else at its next login here, as the IM service keeps it. */
    void deliver(String to, Runnable handOver) {
        if (to.equals(me)) handOver.run();
        else kept.computeIfAbsent(to, k -> new ArrayList<>()).add(handOver);
    }

    /**
     * As the SDK does: a message arriving while none of the app's screens is in front goes to the status bar, and
     * its tap opens the entrance of the options' notification config with the message.
     */
    private void notifyIfAway(IMMessage m) {
        StatusBarNotificationConfig config = options == null ? null : options.statusBarNotificationConfig;
        if (config == null || config.notificationEntrance == null || front == null || front.resumed > 0) return;
        ArrayList<IMMessage> content = new ArrayList<>(Collections.singletonList(m));
        Intent intent = new Intent(context, config.notificationEntrance).putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", content)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) manager.createNotificationChannel(new NotificationChannel("nim_message", "IM", NotificationManager.IMPORTANCE_DEFAULT));
        Notification n = new NotificationCompat.Builder(context, "nim_message")
                .setSmallIcon(config.notificationSmallIconId)
                .setContentTitle(m.getFromNick())
                .setContentText(TextUtils.isEmpty(m.getPushContent()) ? m.getContent() : m.getPushContent())
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        manager.notify(m.getSessionId().hashCode(), n);
    }

    /** Counts the app's screens in front. */
    private static class Foreground implements Application.ActivityLifecycleCallbacks {
        int resumed;

        @Override public void onActivityResumed(Activity a) { resumed++; }
        @Override public void onActivityPaused(Activity a) { resumed--; }
        @Override public void onActivityCreated(Activity a, Bundle b) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { }
    }

    /** A custom message whose attachment comes as the JSON that the registered parser reads. */
    public void receive(String from, String sessionId, SessionTypeEnum type, String attachmentJson) {
        receive(from, new NimMessage(sessionId, type, MsgTypeEnum.custom, null, parser.parse(attachmentJson)));
    }

    public void receive(String from, CustomNotification n) {
        n.setFromAccount(from);
        if (n.getSessionType() == SessionTypeEnum.P2P) n.setSessionId(from);
        fire("notify", n);
    }

    /** The logged-in account is put out of a chat room. */
    public void kickOut(String roomId) {
        if (inRoom(roomId)) room(roomId).remove(me);
        fire("roomKick", new ChatRoomKickOutEvent(roomId));
    }

    /** The chat room's owner (through the app's server) put the account out: the room hears of it, and so does the account. */
    void kickFromRoom(String roomId, String account) {
        ChatRoomMember m = room(roomId).get(account);
        if (m == null) return;
        roomNotice(roomId, NotificationType.ChatRoomMemberKicked, m, null);
        if (account.equals(me)) kickOut(roomId);
        else room(roomId).remove(account);
    }

    /** Another account logs in or out: its subscribers hear of it. */
    public void setOnline(String account, boolean on) {
        if (on) online.add(account);
        else online.remove(account);
        if (subscribers.getOrDefault(me, Collections.emptySet()).contains(account)) fire("event", list(onlineEvent(account)));
    }

    /** The user taps a vendor push carrying this payload. */
    public boolean clickPush(Context context, Map<String, String> payload) {
        return pushHandler != null && pushHandler.onNotificationClicked(context, payload);
    }

    // ---- auth

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            setStatus(StatusCode.UNLOGIN);
            return done(302, null);
        }
        setStatus(StatusCode.LOGINING);
        me = info.getAccount();
        if (!me.equals(owner)) { // another account's data stays with it
            owner = me;
            messages.clear();
            recents.clear();
            friends.clear();
            blackList.clear();
        }
        if (user(me).name == null) user(me).name = me;
        setStatus(StatusCode.LOGINED);
        online.add(me);
        List<Runnable> missed = kept.remove(me);
        if (missed != null) for (Runnable r : missed) r.run();
        return done(200, info);
    }

    @Override
    public void logout() {
        if (me != null) online.remove(me);
        me = null;
        chatting = null;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override public void observeOnlineStatus(Observer<StatusCode> o, boolean r) { observe("status", o, r); }

    private void setStatus(StatusCode s) {
        status = s;
        fire("status", s);
    }

    // ---- messages and sessions

    @Override public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) { return send((NimMessage) msg); }

    @Override public InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend) { return send((NimMessage) msg); }

    private InvocationFuture<Void> send(NimMessage m) {
        boolean room = m.sessionType == SessionTypeEnum.ChatRoom;
        boolean ok = status == StatusCode.LOGINED && (!room || inRoom(m.sessionId));
        m.fromAccount = me;
        m.status = ok ? MsgStatusEnum.success : MsgStatusEnum.fail;
        if (ok) outbox.add(m);
        if (room) {
            if (ok) store(m);
            fire("roomStatus", m);
        } else {
            store(m);
            fire("msgStatus", m);
            toRecent(m, false);
            if (ok && m.sessionType == SessionTypeEnum.P2P && !m.sessionId.equals(me)) { // the peer's copy, at its login here
                NimMessage c = new NimMessage(m.sessionId, m.sessionType, m.msgType, m.getContent(), m.getAttachment());
                c.time = m.time;
                c.setRemoteExtension(m.getRemoteExtension());
                c.setPushContent(m.getPushContent());
                c.setConfig(m.getConfig());
                String from = me;
                deliver(m.sessionId, () -> receive(from, c));
            }
        }
        return done(ok ? 200 : 1000, null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage msg, boolean notify) {
        store(msg);
        toRecent(msg, false);
        if (notify) fire("msg", list(msg)); // handed to the receive observers, as a message that came in
        return done(200, null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage msg, boolean notify, long time) {
        ((NimMessage) msg).time = time;
        return saveMessageToLocal(msg, notify);
    }

    @Override
    public void updateIMMessage(IMMessage msg) {
        int i = indexOf(msg.getUuid());
        if (i >= 0) messages.set(i, msg);
    }

    @Override
    public void deleteChattingHistory(IMMessage msg) {
        int i = indexOf(msg.getUuid());
        if (i >= 0) messages.remove(i);
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum type) {
        messages.removeIf(m -> m.getSessionType() == type && m.getSessionId().equals(account));
    }

    /** The messages next to the anchor in its session, the anchor left out; an anchor time of 0 means now. */
    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        long time = old && anchor.getTime() <= 0 ? Long.MAX_VALUE : anchor.getTime();
        List<IMMessage> l = history(anchor.getSessionId(), anchor.getSessionType(), time, old, limit, anchor.getUuid(), null);
        if (asc == old) Collections.reverse(l);
        return done(200, l);
    }

    @Override public InvocationFuture<List<RecentContact>> queryRecentContacts() { return done(200, queryRecentContactsBlock()); }

    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> l = new ArrayList<>(recents.values());
        l.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return l;
    }

    @Override public void deleteRecentContact2(String account, SessionTypeEnum type) { recents.remove(key(account, type)); }

    @Override
    public InvocationFuture<Void> deleteRoamingRecentContact(String account, SessionTypeEnum type) {
        deleteRecentContact2(account, type);
        return done(200, null);
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum type) {
        RecentContact c = recents.get(key(account, type));
        if (c != null) c.unreadCount = 0;
    }

    /** Messages arriving in the session being viewed are not counted as unread. */
    @Override
    public void setChattingAccount(String account, SessionTypeEnum type) {
        chatting = key(account, type);
        clearUnreadCount(account, type);
    }

    /** Handed to the observers of its receiver: here only when sent to oneself, else it goes to the outbox. */
    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification n) {
        if (status != StatusCode.LOGINED) return done(1000, null);
        n.setFromAccount(me);
        if (n.getSessionType() == SessionTypeEnum.P2P && me.equals(n.getSessionId())) fire("notify", n);
        else outbox.add(n);
        return done(200, null);
    }

    @Override public void registerCustomAttachmentParser(MsgAttachmentParser parser) { this.parser = parser; }

    @Override public void observeReceiveMessage(Observer<List<IMMessage>> o, boolean r) { observe("msg", o, r); }
    @Override public void observeMsgStatus(Observer<IMMessage> o, boolean r) { observe("msgStatus", o, r); }
    @Override public void observeCustomNotification(Observer<CustomNotification> o, boolean r) { observe("notify", o, r); }
    /**
     * Nothing here ever fires "receipt", so these observers hear nothing. NIM calls them when a
     * peer's read receipt arrives.
     */
    @Override public void observeMessageReceipt(Observer<List<MessageReceipt>> o, boolean r) { observe("receipt", o, r); }

    private int indexOf(String uuid) {
        for (int i = 0; i < messages.size(); i++) if (messages.get(i).getUuid().equals(uuid)) return i;
        return -1;
    }

    private void store(IMMessage m) {
        int i = indexOf(m.getUuid());
        if (i >= 0) messages.set(i, m);
        else messages.add(m);
    }

    private static String key(String account, SessionTypeEnum type) { return type + "/" + account; }

    private void toRecent(IMMessage m, boolean incoming) {
        if (m.getSessionType() == SessionTypeEnum.ChatRoom) return;
        String k = key(m.getSessionId(), m.getSessionType());
        RecentContact c = recents.get(k);
        if (c == null) recents.put(k, c = new RecentContact(m.getSessionId(), m.getSessionType()));
        if (c.last == null || m.getTime() >= c.last.getTime()) c.last = m;
        if (incoming && !k.equals(chatting)) c.unreadCount++;
    }

    /** The session's messages before (old) or after the time, nearest first, at most limit. */
    private List<IMMessage> history(String id, SessionTypeEnum type, long time, boolean old, int limit, String skip, List<MsgTypeEnum> types) {
        List<IMMessage> l = new ArrayList<>();
        for (IMMessage m : messages) {
            if (m.getSessionType() == type && m.getSessionId().equals(id) && !m.getUuid().equals(skip)
                    && (types == null || types.contains(m.getMsgType())) && (old ? m.getTime() <= time : m.getTime() >= time)) l.add(m);
        }
        l.sort((a, b) -> old ? Long.compare(b.getTime(), a.getTime()) : Long.compare(a.getTime(), b.getTime()));
        return new ArrayList<>(l.subList(0, Math.min(limit, l.size())));
    }

    // ---- users and friends

    private NimUserInfo user(String account) {
        NimUserInfo u = users.get(account);
        if (u == null) users.put(account, u = new NimUserInfo(account));
        return u;
    }

    @Override public NimUserInfo getUserInfo(String account) { return users.get(account); }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> l = new ArrayList<>();
        for (String a : accounts) if (users.containsKey(a)) l.add(users.get(a));
        return done(200, l);
    }

    /**
     * Only the name, avatar, signature, extension and gender are stored here; any other field,
     * such as BIRTHDAY, MOBILE or EMAIL, is passed over without error. NIM updates those fields
     * too.
     */
    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (me == null) return done(1000, null);
        NimUserInfo u = user(me);
        for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            switch (e.getKey()) {
                case Name: u.name = String.valueOf(v); break;
                case AVATAR: u.avatar = String.valueOf(v); break;
                case SIGNATURE: u.signature = String.valueOf(v); break;
                case EXTEND: u.extension = String.valueOf(v); break;
                case GENDER: u.gender = v instanceof GenderEnum ? (GenderEnum) v : GenderEnum.values()[((Number) v).intValue()]; break;
            }
        }
        return done(200, null);
    }

    /**
     * The account becomes a friend at once here, whatever verify type the data asks for. In NIM, a
     * VERIFY_REQUEST only sends an application that the other account must accept.
     */
    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        if (me == null) return done(1000, null);
        friends.putIfAbsent(data.getAccount(), new Friend(data.getAccount()));
        return done(200, null);
    }

    @Override public Friend getFriendByAccount(String account) { return friends.get(account); }

    /**
     * Only EXTENSION is applied here; an ALIAS in the map is ignored, while NIM stores it as the
     * friend's alias.
     */
    @SuppressWarnings("unchecked")
    @Override
    public InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        Friend f = friends.get(account);
        if (f == null) return done(404, null);
        Object ext = fields.get(FriendFieldEnum.EXTENSION);
        if (ext != null) {
            f.getExtension().clear();
            f.getExtension().putAll((Map<String, Object>) ext);
        }
        return done(200, null);
    }

    /**
     * The list is only kept for isInBlackList here. receive still lets messages from these
     * accounts through, whereas NIM refuses what a blocked account sends.
     */
    @Override
    public InvocationFuture<Void> addToBlackList(String account) {
        blackList.add(account);
        return done(200, null);
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String account) {
        blackList.remove(account);
        return done(200, null);
    }

    @Override public boolean isInBlackList(String account) { return blackList.contains(account); }

    // ---- teams: 802 = not allowed, 803 = no such team of mine, 404 = no such member

    @Override
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type, String postscript, List<String> members) {
        // The type and postscript are ignored here, and each listed account is a member at once.
        // NIM makes a normal or an advanced team according to type, and an advanced team may send
        // the accounts invitations carrying the postscript.
        if (me == null) return done(1000, null);
        Team t = new Team(String.valueOf(++teamIds));
        t.creator = me;
        setFields(t, fields);
        t.members.put(me, new TeamMember(t.getId(), me, TeamMemberType.Owner));
        if (members != null) for (String a : members) t.members.put(a, new TeamMember(t.getId(), a, TeamMemberType.Normal));
        teams.put(t.getId(), t);
        return done(200, new CreateTeamResult(t));
    }

    @Override
    public InvocationFuture<Void> updateTeamFields(String tid, Map<TeamFieldEnum, Serializable> fields) {
        Team t = myTeam(tid);
        if (t == null) return done(803, null);
        setFields(t, fields);
        return done(200, null);
    }

    private static void setFields(Team t, Map<TeamFieldEnum, Serializable> fields) {
        for (Map.Entry<TeamFieldEnum, Serializable> e : fields.entrySet()) {
            String v = String.valueOf(e.getValue());
            switch (e.getKey()) {
                case Name: t.name = v; break;
                case Announcement: t.announcement = v; break;
                case Introduce: t.introduce = v; break;
                case Extension: t.extension = v; break;
                default: // verification and update modes: every member may do everything here
            }
        }
    }

    /**
     * The app's server keeps the team to its room's members (none: the room is closed), the owner as owner, as the
     * account by changed them; the members hear of each one who joined, left or was put out. The logged-in account
     * joins through its own client (applyJoinTeam).
     */
    void follow(String tid, String owner, List<String> accounts, String by) {
        Team t = accounts.isEmpty() ? teams.remove(tid) : teams.computeIfAbsent(tid, Team::new);
        if (t == null) return;
        for (Iterator<TeamMember> i = t.members.values().iterator(); i.hasNext(); ) {
            TeamMember m = i.next();
            if (!accounts.contains(m.getAccount())) {
                m.inTeam = false;
                i.remove();
                teamNotice(t, m.getAccount().equals(by) ? NotificationType.LeaveTeam : NotificationType.KickMember, by, m.getAccount());
            }
        }
        t.creator = owner;
        for (String a : accounts) {
            TeamMember m = t.members.get(a);
            if (m == null && a.equals(me) && !a.equals(owner)) continue; // its client applies to join
            if (m == null) {
                t.members.put(a, m = new TeamMember(tid, a, TeamMemberType.Normal));
                if (!a.equals(me)) teamNotice(t, NotificationType.PassTeamApply, a, a);
            }
            m.type = a.equals(owner) ? TeamMemberType.Owner : TeamMemberType.Normal;
        }
    }

    /** The team notification of a member change, to the team's members here: the logged-in account, or the one put out. */
    private void teamNotice(Team t, NotificationType type, String from, String target) {
        if (me == null || !t.members.containsKey(me) && !target.equals(me)) return;
        NimMessage m = new NimMessage(t.getId(), SessionTypeEnum.Team, MsgTypeEnum.notification, null,
                new MemberChangeAttachment(type, new ArrayList<>(Collections.singletonList(target))));
        m.fromAccount = from;
        m.fromNick = user(from).getName();
        m.direct = MsgDirectionEnum.In;
        m.status = MsgStatusEnum.success;
        store(m);
        toRecent(m, false);
        fire("msg", list(m));
    }

    /**
     * Teams are open to join (VerifyTypeEnum.Free); one made on another device is known from its id. The members hear
     * of the passed application after its answer.
     */
    @Override
    public InvocationFuture<Team> applyJoinTeam(String tid, String postscript) {
        if (me == null) return done(1000, null);
        Team t = teams.computeIfAbsent(tid, Team::new);
        AbortableFuture<Team> f = done(200, t);
        if (t.members.putIfAbsent(me, new TeamMember(tid, me, TeamMemberType.Normal)) == null) teamNotice(t, NotificationType.PassTeamApply, me, me);
        return f;
    }

    @Override
    public InvocationFuture<Void> quitTeam(String tid) {
        // No LeaveTeam notice reaches the team when the logged-in account quits here; NIM tells
        // the remaining members.
        Team t = myTeam(tid);
        if (t == null) return done(803, null);
        if (me.equals(t.creator)) return done(802, null); // the owner hands the team on or dismisses it
        t.members.remove(me).inTeam = false;
        return done(200, null);
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String tid) {
        // The members get no DismissTeam notice here, whereas NIM sends one to each of them.
        Team t = myTeam(tid);
        if (t == null) return done(803, null);
        if (!me.equals(t.creator)) return done(802, null);
        teams.remove(tid);
        for (TeamMember m : t.members.values()) m.inTeam = false;
        return done(200, null);
    }

    @Override
    public InvocationFuture<Void> removeMember(String tid, String account) {
        Team t = myTeam(tid);
        if (t == null) return done(803, null);
        if (!me.equals(t.creator)) return done(802, null);
        TeamMember m = t.members.remove(account);
        if (m == null) return done(404, null);
        m.inTeam = false;
        teamNotice(t, NotificationType.KickMember, me, account);
        return done(200, null);
    }

    /** Makes account the owner; with quit the old owner leaves. Answers the two members changed. */
    @Override
    public InvocationFuture<List<TeamMember>> transferTeam(String tid, String account, boolean quit) {
        // No TransferOwner notice is sent here; NIM tells the team's members of the new owner.
        Team t = myTeam(tid);
        if (t == null) return done(803, null);
        if (!me.equals(t.creator)) return done(802, null);
        TeamMember to = t.members.get(account), mine = t.members.get(me);
        if (to == null) return done(404, null);
        to.type = TeamMemberType.Owner;
        mine.type = TeamMemberType.Normal;
        t.creator = account;
        if (quit) t.members.remove(me).inTeam = false;
        return done(200, Arrays.asList(to, mine));
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        List<Team> l = new ArrayList<>();
        for (Team t : teams.values()) if (t.isMyTeam()) l.add(t);
        return done(200, l);
    }

    @Override public Team queryTeamBlock(String tid) { return teams.get(tid); }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String tid) {
        Team t = teams.get(tid);
        return t == null ? done(803, null) : done(200, new ArrayList<>(t.members.values()));
    }

    private Team myTeam(String tid) {
        Team t = teams.get(tid);
        return t != null && t.isMyTeam() ? t : null;
    }

    // ---- chat rooms: the logged-in account enters as a guest; others appear as they speak

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        // retryCount is ignored here, and entering only fails when not logged in. NIM retries a
        // failed entry that many times.
        String id = data.getRoomId();
        if (status != StatusCode.LOGINED) {
            enterErrors.put(id, 1000);
            return done(1000, null);
        }
        enterErrors.remove(id);
        ChatRoomMember mine = new ChatRoomMember(id, me);
        mine.nick = user(me).getName();
        room(id).put(me, mine);
        AbortableFuture<EnterChatRoomResultData> f = done(200, new EnterChatRoomResultData(new ChatRoomInfo(id, room(id).size()), mine));
        fire("roomOnline", new ChatRoomStatusChangeData(id, StatusCode.LOGINED));
        roomNotice(id, NotificationType.ChatRoomMemberIn, mine, data.getNotifyExtension());
        return f;
    }

    /**
     * No ChatRoomMemberExit notice is fired here, unlike NIM, whose room hears of each member who
     * leaves.
     */
    @Override public void exitChatRoom(String roomId) { room(roomId).remove(me); }

    @Override public int getEnterErrorCode(String roomId) { return enterErrors.containsKey(roomId) ? enterErrors.get(roomId) : 0; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long time, int limit, QueryDirectionEnum direction, MsgTypeEnum[] types) {
        return done(200, (List) history(roomId, SessionTypeEnum.ChatRoom, time, direction == QueryDirectionEnum.QUERY_OLD, limit, null,
                types == null ? null : Arrays.asList(types)));
    }

    /** NORMAL: the fixed members; GUEST: the others; newest first, entered before time (0 = now). */
    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        List<ChatRoomMember> l = new ArrayList<>();
        for (ChatRoomMember m : room(roomId).values()) {
            if ((m.getMemberType() == MemberType.GUEST) == (type == MemberQueryType.GUEST) && (time <= 0 || m.getEnterTime() < time)) l.add(m);
        }
        l.sort((a, b) -> Long.compare(b.getEnterTime(), a.getEnterTime()));
        return done(200, new ArrayList<>(l.subList(0, Math.min(limit, l.size()))));
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        List<ChatRoomMember> l = new ArrayList<>();
        for (String a : accounts) if (room(roomId).containsKey(a)) l.add(room(roomId).get(a));
        return done(200, l);
    }

    @Override
    public InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean notify, Map<String, Object> notifyExtension) {
        ChatRoomMember mine = room(roomId).get(me);
        if (mine == null) return done(1000, null);
        if (update.getNick() != null) mine.nick = update.getNick();
        if (notify) roomNotice(roomId, NotificationType.ChatRoomMyRoomRoleUpdated, mine, notifyExtension);
        return done(200, null);
    }

    @Override
    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        // No role is checked here, so any account can put anyone out, the creator included. NIM
        // allows only the creator and managers to kick members and answers others with a failure
        // code.
        ChatRoomMember m = room(roomId).remove(account);
        if (m == null) return done(404, null);
        roomNotice(roomId, NotificationType.ChatRoomMemberKicked, m, notifyExtension);
        return done(200, null);
    }

    private Map<String, ChatRoomMember> room(String roomId) { return rooms.computeIfAbsent(roomId, k -> new LinkedHashMap<>()); }

    private boolean inRoom(String roomId) { return me != null && room(roomId).containsKey(me); }

    /** Tells the room (the logged-in account included) that a member entered, left or changed. */
    private void roomNotice(String roomId, NotificationType type, ChatRoomMember who, Map<String, Object> ext) {
        NimMessage m = new NimMessage(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.notification, null,
                new ChatRoomNotificationAttachment(type, Collections.singletonList(who.getAccount()), Collections.singletonList(who.getNick()), ext));
        m.status = MsgStatusEnum.success;
        fire("roomMsg", list(m));
    }

    // ---- online states: each account's login state, to the accounts that subscribed to it

    @Override
    public InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request) {
        if (me == null) return done(1000, null);
        // A subscription never expires here. NIM drops it after the expiry set in the request.
        subscribers.computeIfAbsent(me, k -> new HashSet<>()).addAll(request.getPublishers());
        List<Event> now = new ArrayList<>();
        for (String a : request.getPublishers()) now.add(onlineEvent(a));
        if (request.isSyncCurrentValue() && !now.isEmpty()) fire("event", now);
        return done(200, new ArrayList<>());
    }

    @Override
    public InvocationFuture<Void> unSubscribeEvent(EventSubscribeRequest request) {
        if (me != null && subscribers.containsKey(me)) subscribers.get(me).removeAll(request.getPublishers());
        return done(200, null);
    }

    @Override public void observeEventChanged(Observer<List<Event>> o, boolean r) { observe("event", o, r); }

    private Event onlineEvent(String account) {
        return new Event(NimOnlineStateEvent.EVENT_TYPE, online.contains(account) ? NimOnlineStateEvent.LOGIN : NimOnlineStateEvent.LOGOUT, account);
    }

    // ---- delivery on the main looper

    private void observe(String key, Observer<?> o, boolean register) {
        List<Observer> l = observers.computeIfAbsent(key, k -> new ArrayList<>());
        l.remove(o);
        if (register) l.add(o);
    }

    @SuppressWarnings("unchecked")
    private void fire(String key, Object event) {
        post(() -> {
            for (Observer o : new ArrayList<>(observers.getOrDefault(key, Collections.emptyList()))) o.onEvent(event);
        });
    }

    private static <T> List<T> list(T item) { return new ArrayList<>(Collections.singletonList(item)); }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    private static <T> AbortableFuture<T> done(int code, T result) { return new Done<>(code, result); }

    /** A finished request: its outcome is posted in order with the events it caused. */
    private static class Done<T> implements AbortableFuture<T> {
        private final int code;
        private final T result;
        private RequestCallback<T> callback;
        private boolean due;
        private boolean aborted;

        Done(int code, T result) {
            this.code = code;
            this.result = result;
            post(this::deliver);
        }

        private void deliver() {
            due = true;
            if (callback == null || aborted) return;
            if (code == 200) callback.onSuccess(result);
            else callback.onFailed(code);
        }

        @Override
        public void setCallback(RequestCallback<T> c) {
            callback = c;
            if (due) post(this::deliver);
        }

        @Override
        public boolean abort() {
            aborted = true;
            return callback == null || !due;
        }
    }
}
