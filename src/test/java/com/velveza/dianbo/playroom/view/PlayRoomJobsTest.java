/*
 * Runs PlayRoomActivity's jobs end to end under Robolectric as seed user 1, logged in to NimStore
 * as db_1, against BackendServer's seeded rooms, albums and users. The jobs cover create mode and
 * its room types, owner–member sync over P2P control notifications, invites, sharing, hearts,
 * subscriptions and the auto-match socket. open() records each room and its controller, so leave()
 * can force-finish them, wait for every answer through settle() and destroy them. The peer is
 * simulated in two ways: fromPeer() injects a notification from db_2, and asUser() sends a backend
 * request under another seed user's token. Both await() and settle() advance the main looper
 * between polls, so the answers OkGo posts are handled.
 */
package com.velveza.dianbo.playroom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.mvp.model.IFixedCb;
import com.velveza.dianbo.chat.view.MatchFragment;
import com.velveza.dianbo.chat.view.play.PlayRoomMatchFragment;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.db.gen.CollectionBeanDao;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.mine.model.entity.FriendsInfo;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playmatch.model.entity.CollectionBean;
import com.velveza.dianbo.playroom.model.PlayRoomModel;
import com.velveza.dianbo.playroom.entity.VideoListEntity;
import com.velveza.dianbo.playroom.presenter.PlayRoomPresenter;
import com.velveza.dianbo.playroom.utils.FloatWindowService;
import com.velveza.dianbo.playroom.utils.PlayerForegroundPlayUtil;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.player.ChatAvatarAdapter;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velveza.dianbo.mine.view.FriendsActivity;
import com.velveza.dianbo.mine.view.SearchMovieActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import stubserver.BackendServer;

/** Room jobs the launchers reach as seed user 1: create mode, random room, list, closed room, state popup, report. */
@RunWith(RobolectricTestRunner.class)
public class PlayRoomJobsTest {
    private Application app;
    /**
     * The room intent that roomStarted caught. JUnit builds a fresh instance for each test, so it
     * starts out null in every test and is only ever set after that.
     */
    private Intent started;
    private final List<PlayRoomActivity> rooms = new ArrayList<>();
    private final List<org.robolectric.android.controller.ActivityController<PlayRoomActivity>> controllers = new ArrayList<>();

    @Before
    public void login() {
        BackendServer.start();
        NimStore.reset();
        app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-1");
        PrefUtils.putString(app, "NETEASE_ID", "db_1");
        PrefUtils.putInt(app, "USEER_ID", 1);
        // Unlike the other room tests, the NIM login happens here for every test, so each room is
        // built with db_1 already logged in.
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
    }

    /** Leaves the rooms still open, so that the stand-in holds no room of user 1 for later tests. */
    @After
    public void leave() throws Exception {
        for (PlayRoomActivity room : rooms) {
            if (!room.isFinishing()) room.doForceFinishPlayRoom();
        }
        // Waits for the exit requests of the force-finished rooms and for their answers to be
        // handled, before the views go away.
        settle();
        // the float button is process-wide: don't hand it to the next test's window manager
        com.velveza.dianbo.playroom.utils.FloatWindowManager.removeFloatWindowManager();
        // destroyed, so no fragment stays registered with the process-wide caches for later tests
        for (org.robolectric.android.controller.ActivityController<PlayRoomActivity> c : controllers) c.pause().stop().destroy();
    }

    private PlayRoomActivity open(Intent it) {
        // setup() runs create, start and resume; the controller is recorded so leave can destroy
        // it.
        org.robolectric.android.controller.ActivityController<PlayRoomActivity> c = Robolectric.buildActivity(PlayRoomActivity.class, it).setup();
        controllers.add(c);
        PlayRoomActivity room = c.get();
        rooms.add(room);
        return room;
    }

    /** Every request sent so far is answered and its answer handled. */
    private void settle() throws Exception {
        okhttp3.Dispatcher http = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // calls first: a finished call has posted its answer before it stops counting, so the looper then holds it
        await(() -> http.runningCallsCount() + http.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Polls up to 200 times. Each try sleeps 20 ms of real time and moves the looper 100 ms
     * forward, so it waits about 4 real seconds and 20 looper seconds before the final assertion
     * fails the test.
     */
    private void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.call());
    }

    /**
     * Consumes the next started intent and keeps it only when its open_type extra matches. Intents
     * of other types, such as the create page's own, are dropped. Once a match is stored, every
     * later call returns true.
     */
    private boolean roomStarted(int openType) {
        Intent it = shadowOf(app).getNextStartedActivity();
        if (it != null && it.getIntExtra("open_type", 0) == openType) started = it;
        return started != null;
    }

    private PlayRoomActivity start() {
        // Takes the intent the launcher just started, so it must follow a launcher call directly.
        return open(shadowOf(app).getNextStartedActivity());
    }

    private static boolean sentToPeer(int id) {
        for (Object o : NimStore.get().outbox) {
            if (o instanceof CustomNotification && "db_2".equals(((CustomNotification) o).getSessionId())
                    && JSON.parseObject(((CustomNotification) o).getContent()).getIntValue("id") == id) return true;
        }
        return false;
    }

    /** Clicks and idles, so butterknife's debouncer is armed again for the next click. */
    private static void click(PlayRoomActivity room, int id) {
        // A click that reaches a view missing from the layout throws at once, because findViewById
        // returns null.
        room.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PlayRoomActivity pickVideoInCreateMode(Integer... videoIds) {
        return pickVideo(R.id.room_type_public_btn, videoIds);
    }

    private PlayRoomActivity pickVideo(int openness, Integer... videoIds) {
        // Create mode opens as type 116 and has no root fragment yet. The picked ids of album 11
        // are handed over before the openness button is pressed.
        PlayRoomActivity.openByRoomCreate(app, 1);
        PlayRoomActivity room = start();
        assertEquals(116, room.openType());
        assertNull(room.mRootFragment);
        room.onVideoClick(11, new ArrayList<>(Arrays.asList(videoIds)), null);
        click(room, openness);
        return room;
    }

    /** A control message of the given id and fields reaches this user from db_2. */
    private static CustomNotification fromPeer(int id, Object... fields) {
        // Builds a JSON object from the id and from fields read as name–value pairs. For example,
        // fromPeer(1004, "currentPlaybackTime", 20) gives {"id":1004,"currentPlaybackTime":20}.
        // Names must be Strings, and an odd number of fields throws at the last name.
        JSONObject json = new JSONObject();
        json.put("id", id);
        for (int i = 0; i < fields.length; i += 2) json.put((String) fields[i], fields[i + 1]);
        CustomNotification n = new CustomNotification();
        n.setSessionType(SessionTypeEnum.P2P);
        n.setContent(json.toJSONString());
        NimStore.get().receive("db_2", n);
        // Runs the handlers the delivery posted, so the room has reacted before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return n;
    }

    /** A request made with the given user's token, waited for. */
    private void asUser(int userId, Consumer<BaseHttpCallback<BaseResponse>> request) throws Exception {
        // An array, so the anonymous callback can set it. Only an answer with code 0 sets it; a
        // failure or error leaves it false, and the await below then fails the test.
        final boolean[] answered = {false};
        // The other user's token is in place only while request.accept builds and sends the
        // request; it is restored right after, before the answer is awaited.
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-" + userId);
        request.accept(new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                answered[0] = code == 0;
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
            }

            @Override
            public void onError(int httpCode) {
            }
        });
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-1");
        await(() -> answered[0]);
    }

    /** A public 1v1 room of this user with the given videos of album 11, its peer db_2 in the session. */
    private PlayRoomActivity ownRoomWithPeer(Integer... videoIds) throws Exception {
        PlayRoomActivity create = pickVideoInCreateMode(videoIds);
        // The public room made as a 1v1 room starts as type 115, which the next wait looks for.
        click(create, R.id.room_type_1v1_btn);
        click(create, R.id.start_create_room_btn);
        await(() -> roomStarted(115));
        PlayRoomActivity room = open(started);
        // Set before waiting for the current video, so the messages the owner sends during loading
        // already go to db_2.
        PrivateRoomSessionUtil.currOtherSessionId = "db_2";
        await(() -> room.getPresenter().getPrEntity().getCurVideo() != null);
        return room;
    }

    @Test
    public void ownerEndOfListResetsProgressForThePeer() throws Exception {
        // A static play-mode switch that the following checks depend on; the tests using it set it
        // before building their room.
        PlayRoomActivity.sPlayModeVersion = 1;
        PlayRoomActivity room = ownRoomWithPeer(1101);
        // With 1101 as the only video, asking for the next one reaches the end of the list; the
        // owner must then tell db_2 to reset its progress with id 2008.
        room.getPresenter().checkPlayNext();
        await(() -> sentToPeer(2008));
    }

    @Test
    public void ownerSwitchInAStartedListPlaysTheVideo() throws Exception {
        PlayRoomActivity.sPlayModeVersion = 1;
        PlayRoomActivity room = ownRoomWithPeer(1101, 1102);
        room.onStartPlay();
        // The start and its answers are handled before the switch, so the switch happens in a
        // started list.
        settle();
        room.getPresenter().postPrivatePlayNext(1102, "第二集");
        await(() -> room.getPresenter().getPlayingEnitity().getId() == 1102);
        assertFalse(room.getPresenter().hasListComplete());
    }

    @Test
    public void finishedVideoMovesOnToTheNext() throws Exception {
        PlayRoomActivity.sPlayModeVersion = 1;
        PlayRoomActivity room = ownRoomWithPeer(1101, 1102);
        room.onStartPlay();
        settle();
        // 1560 × 1000 = 1,560,000 ms, or 1560 s; seeking there ends video 1101, so checkPlayNext
        // moves on to 1102.
        room.getPresenter().postPrivatePlaySeek(1560 * 1000); // the end of 1101
        settle();
        room.getPresenter().checkPlayNext();
        await(() -> room.getPresenter().getPlayingEnitity().getId() == 1102);
    }

    @Test
    public void memberEnteringAStartedRoomGetsTheVideo() throws Exception {
        PlayRoomActivity.sPlayModeVersion = 1;
        // User 2, the owner of room 2001, starts it and seeks to 30 × 1000 = 30000 ms before user
        // 1 joins, so the join finds a started room that has not played to its end.
        asUser(2, cb -> ApiHelper.getInstance().postStartPrivatePlay(this, "2001", 0, cb));
        try {
            asUser(2, cb -> ApiHelper.getInstance().putPrivateSeekVideo(this, "2001", 30 * 1000, 1101, 0, cb));
            PlayRoomPresenter p = joinAndMeetTheOwner().getPresenter();
            await(() -> p.getPlayingEnitity() != null);
            assertTrue(p.isCanPlayPrivate());
            assertFalse(p.hasListComplete());
        } finally {
            // Resets room 2001's progress even if the checks fail, so later tests find it
            // unstarted.
            asUser(2, cb -> ApiHelper.getInstance().postResetPlayProgress(this, "2001", cb));
        }
    }

    /** A room made and started just now plays from its first video: a member entering gets it, not the end of the list. */
    @Test
    public void memberEnteringANewlyStartedRoomGetsItsFirstVideo() throws Exception {
        PlayRoomActivity.sPlayModeVersion = 1;
        // User 2 creates a fresh tent of album 11 through a direct backend call, and its tentId is
        // read from the data object.
        String tent = JSON.parseObject(FeedsTestBase.call("POST", "/app/user/tent", "{\"albumId\":11}", 2)).getJSONObject("data").getString("tentId");
        try {
            asUser(2, cb -> ApiHelper.getInstance().postStartPrivatePlay(this, tent, 0, cb));
            PlayRoomActivity.openBy1v1RoomJoin(app, tent, 0);
            PlayRoomPresenter p = start().getPresenter();
            await(() -> p.getPlayingEnitity() != null);
            // The member of the just-started tent must get the first video, 1101, with the list
            // not marked complete.
            assertEquals(1101, p.getPlayingEnitity().getId());
            assertFalse(p.hasListComplete());
        } finally {
            // Both users leave the fresh tent, so it does not outlast the test on the shared
            // backend.
            for (int user = 1; user <= 2; user++) FeedsTestBase.call("POST", "/app/user/tent/" + tent + "/exit", null, user);
        }
    }

    @Test
    public void createModeMakesA1v1RoomFromThePickedVideo() throws Exception {
        PlayRoomActivity room = pickVideoInCreateMode(1101);
        click(room, R.id.room_type_1v1_btn);
        click(room, R.id.start_create_room_btn);
        await(() -> roomStarted(115));
        // The new 1v1 room's intent carries a non-empty tentid, and the create page finishes
        // itself.
        assertFalse(started.getStringExtra("tentid").isEmpty());
        assertTrue(room.isFinishing());
        // Opened so leave also force-finishes the new room, which the backend now holds for user
        // 1.
        open(started);
    }

    @Test
    public void pickerSearchFindsAndPicksAFilm() throws Exception {
        PlayRoomActivity.openByRoomCreate(app, 1);
        PlayRoomActivity room = start();
        click(room, R.id.search_tv);
        org.robolectric.android.controller.ActivityController<SearchMovieActivity> c =
                Robolectric.buildActivity(SearchMovieActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        SearchMovieActivity search = c.get();
        EditText word = search.findViewById(R.id.et_search_word);
        word.setText("无此影片");
        // Masking imeOptions with IME_MASK_ACTION gives the action the keyboard's action key would
        // send.
        word.onEditorAction(word.getImeOptions() & EditorInfo.IME_MASK_ACTION); // the keyboard's action key
        // The first word finds nothing, so the empty view must show with a non-empty message.
        await(() -> search.findViewById(R.id.rl_no_content).isShown());
        assertFalse(((android.widget.TextView) search.findViewById(R.id.textView4)).getText().toString().isEmpty());
        word.setText("星际");
        word.onEditorAction(word.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        RecyclerView list = search.findViewById(R.id.recycler_hearted);
        // The second word must give exactly one row, shorter than a third of the list's height.
        await(() -> list.getChildCount() == 1 && list.getChildAt(0).getHeight() < list.getHeight() / 3);
        View row = list.getChildAt(0).findViewById(R.id.adapter_rl);
        assertTrue(row.getHeight() > 0);
        row.performClick();
        // Picking the row closes the search and returns to the create layout.
        assertTrue(search.isFinishing());
        assertTrue(room.findViewById(R.id.pr_create_room_layout).isShown());
        c.pause().stop().destroy();
    }

    @Test
    public void createModeMakesAGroupRoomWithItsTeam() throws Exception {
        PlayRoomActivity room = pickVideoInCreateMode(1101);
        click(room, R.id.room_type_group_btn);
        click(room, R.id.start_create_room_btn);
        await(() -> roomStarted(117));
        // A group room's intent carries its team session id, and opening the room stores that id
        // in the static currGSID.
        assertFalse(started.getStringExtra("key_group_session_id").isEmpty());
        PlayRoomActivity group = open(started);
        assertTrue(group.isGroupRoom());
        assertEquals(started.getStringExtra("key_group_session_id"), PlayRoomActivity.currGSID);
    }

    @Test
    public void groupRoomOwnerInvitesAFriendFromItsIcon() throws Exception {
        // Initialised before the invite is sent.
        com.netease.nim.uikit.NimUIKit.init(app); // its parser reads the invite the friend gets
        // The invite dialog lists friends from the database, so 糖糖 is stored before the room
        // opens.
        storeFriendTangtang();
        PlayRoomActivity create = pickVideoInCreateMode(1101);
        click(create, R.id.room_type_group_btn);
        click(create, R.id.start_create_room_btn);
        await(() -> roomStarted(117));
        PlayRoomActivity room = open(started);
        try {
            // below the room's limit (8 in the tent state) the owner sees the invite icon; it invites once the room's detail is in
            await(() -> room.findViewById(R.id.iv_room_invite).isShown() && room.getDetailDatas() != null);
            click(room, R.id.iv_room_invite);
            // The invite dialog lives in the room-message fragment's child fragment manager, not
            // in the activity's.
            android.support.v4.app.Fragment invite = room.mRootFragment.getRoomMessageFragment().getChildFragmentManager().findFragmentByTag("InviteDialogFragment");
            RecyclerView list = invite.getView().findViewById(R.id.invite_friend_list);
            list.measure(0, 0);
            // An explicit measure and layout make the list create its rows; without it
            // getChildAt(0) returns null.
            list.layout(0, 0, 1000, 1000);
            list.getChildAt(0).findViewById(R.id.invite).performClick();
            settle();
            // the friend finds the room's invite at its next login
            NimStore.get().login(new LoginInfo("db_2", "nimpass2"));
            assertTrue(NimStore.get().queryRecentContactsBlock().stream().anyMatch(c -> "db_1".equals(c.getContactId())));
        } finally {
            // Logs db_1 back in and deletes the stored friends, even on failure, so later tests
            // start with neither.
            NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
            DbManager.getInstance().getDaoSession().getFriendsInfoDao().deleteAll();
        }
    }

    @Test
    public void randomMatchingRoomHostsTheMatchedPeer() {
        // The launcher's last argument, 2, is what the test expects as currMatchingUserId, and the
        // room opens as type 121 on the match page.
        PlayRoomActivity.openByRandomMatchingRoom(app, "2001", "db_2", "小明", 1, "avatar/u2.png", 2);
        PlayRoomActivity room = start();
        assertEquals(121, PlayRoomActivity.currOpenType);
        assertEquals(2, PlayRoomActivity.currMatchingUserId);
        assertTrue(room.mRootFragment.curFragment instanceof PlayRoomMatchFragment);
    }

    @Test
    public void roomDetailHeaderLoadsWithTheList() throws Exception {
        PlayRoomActivity.openByPublic1v1RoomCreate(app, "2001");
        PlayRoomActivity room = start();
        await(() -> room.getDetailDatas() != null);
        // The detail header is filled from room 2001's list detail, whose seeded title the test
        // checks.
        assertEquals("星际漫游", room.getDetailDatas().getTitle());
    }

    @Test
    public void closedRoomClosesThePage() throws Exception {
        // The backend has no such tent, so the room must finish itself once its request fails.
        PlayRoomActivity.openBy1v1RoomJoin(app, "no-such-tent", 0);
        PlayRoomActivity room = start();
        await(room::isFinishing);
    }

    @Test
    public void ownerRoomStateReachesThePeer() throws Exception {
        PlayRoomActivity.openByPublic1v1RoomCreate(app, "2001");
        PlayRoomActivity room = start();
        PrivateRoomSessionUtil.currOtherSessionId = "db_2";
        // The quiet click sets sCurrRoomState to 3 and sends id 2007 to db_2 right away; neither
        // check waits.
        room.onQuietClick();
        assertEquals(3, PlayRoomActivity.sCurrRoomState);
        assertTrue(sentToPeer(2007));
    }

    @Test
    public void failedReportEndsTheWait() throws Exception {
        PlayRoomActivity.openByPublic1v1RoomCreate(app, "2001");
        PlayRoomActivity room = start();
        final int[] failed = {0};
        // The report request is expected to fail. await needs the failure counter to be exactly 1,
        // so a report that fails twice before a poll also fails the test.
        new PlayRoomModel(room).postTips(0, 999, 1, 1, new IFixedCb<String>() {
            @Override
            public void onSuc(String datas) {
            }

            @Override
            public void onFail(int netCode, int customCode) {
                failed[0]++;
            }
        });
        await(() -> failed[0] == 1);
    }

    @Test
    public void failedParsingIsRetried() throws Exception {
        // J2V8 does not load on a desktop JVM: every parse fails and is retried.
        PlayRoomActivity.openByPublic1v1RoomCreate(app, "2001");
        PlayRoomActivity room = start();
        await(() -> room.getPresenter().getPrEntity().getCurVideo() != null);
        // Tapping view_flag starts a parse. Since every parse fails, tryCount must climb to at
        // least 3.
        click(room, R.id.view_flag);
        await(() -> room.getPresenter().getPrEntity().getTryCount() >= 3);
    }

    @Test
    public void visitorJoinsAndMeetsTheOwner() throws Exception {
        // Clears any session an earlier test left, so isConnect turns true only through this join.
        PrivateRoomSessionUtil.leavePrivateSessionWithOutNetwork();
        PlayRoomActivity.openBy1v1RoomJoin(app, "2001", 0);
        start();
        await(() -> PrivateRoomSessionUtil.isConnect);
        // Meeting the owner of room 2001 connects the private session with db_2 as the other side.
        assertEquals("db_2", PrivateRoomSessionUtil.currOtherSessionId);
    }

    /** A visitor left alone in a 1v1 room, now its owner, announces the owner change at the next state poll. */
    @Test
    public void visitorLeftAsOwnerAnnouncesIt() throws Exception {
        String tent = JSON.parseObject(FeedsTestBase.call("POST", "/app/user/tent", "{\"albumId\":11}", 2)).getJSONObject("data").getString("tentId");
        final boolean[] announced = {false};
        // Sets announced once any observed notification carries id 3001; the |= keeps it true
        // after later ones.
        Observer<CustomNotification> own = n -> announced[0] |= JSON.parseObject(n.getContent()).getIntValue("id") == 3001;
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(own, true);
        try {
            PrivateRoomSessionUtil.leavePrivateSessionWithOutNetwork();
            PlayRoomActivity.openBy1v1RoomJoin(app, tent, 0);
            PlayRoomActivity room = start();
            await(() -> room.mRootFragment.getP2PMessageFragment() != null);
            // The join's requests are answered before the owner leaves, so the handover reaches a
            // fully joined visitor.
            settle();
            fromPeer(1009); // the owner leaves and hands the room over
            // User 2 also leaves the tent on the backend, so the next state poll finds user 1 as
            // its owner.
            FeedsTestBase.call("POST", "/app/user/tent/" + tent + "/exit", null, 2);
            // Moves the clock by FETCH_DELAY, so the next state poll falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PrivateRoomSessionUtil.FETCH_DELAY));
            await(() -> announced[0]);
        } finally {
            // Unregisters the observer and has user 1 leave the tent, so neither outlasts the
            // test.
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(own, false);
            FeedsTestBase.call("POST", "/app/user/tent/" + tent + "/exit", null, 1);
        }
    }

    @Test
    public void videoAddedAfterTheListEndedPlaysNext() throws Exception {
        PlayRoomActivity.sPlayModeVersion = 1;
        PlayRoomActivity room = ownRoomWithPeer(1101);
        // The single-video list ends first; the 1102 added afterwards must then become the current
        // video.
        room.getPresenter().checkPlayNext();
        room.getPresenter().postAddVideo(11, new ArrayList<>(Arrays.asList(1102)), 1, "第二集");
        await(() -> room.getPresenter().getPrEntity().getCurVideo().getId() == 1102);
    }

    @Test
    public void videoAddedFromSearchIsKeptInHistory() throws Exception {
        PlayRoomActivity room = ownRoomWithPeer(1101);
        CollectionBean bean = new CollectionBean();
        bean.setAlbumId(12);
        bean.setVideoId(1201);
        bean.setTitle("夏日恋曲");
        // Passing a CollectionBean marks the video as picked from search, which must store one
        // history row for album 12.
        room.itemOnclick(12, Arrays.asList(1201), 2, bean);
        assertEquals(1, DbManager.getInstance().getDaoSession().getCollectionBeanDao().queryBuilder()
                .where(CollectionBeanDao.Properties.AlbumId.eq(12)).count());
    }

    @Test
    public void privateRoomSharesByInvite() throws Exception {
        PlayRoomActivity.openByPublic1v1RoomCreate(app, "2001");
        PlayRoomActivity room = start();
        // Sharing needs the room detail, so the check waits for it first.
        await(() -> room.getPresenter().getPlayRoomDetail() != null);
        room.onShareClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A private room's share opens the invite dialog in the activity's fragment manager.
        InviteDialogFragment invite = (InviteDialogFragment) room.getSupportFragmentManager().findFragmentByTag("InviteDialogFragment");
        invite.getView().findViewById(R.id.invite_copy_btn).performClick();
        ClipboardManager clip = app.getSystemService(ClipboardManager.class);
        // The copy button must put a link containing room 2001's path on the clipboard.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("/room/2001/"));
    }

    @Test
    public void privateRoomInvitesAgainFromItsButton() throws Exception {
        // the friends page stores the friend list that the invite lists
        org.robolectric.android.controller.ActivityController<FriendsActivity> friendsPage = Robolectric.buildActivity(FriendsActivity.class).setup();
        // an earlier test's list may be stored already: wait for the page's own answer (it hides the loading dialog), so none lands after it is gone
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // Waits both for the dialog to close and for stored friends, so the page's own answer has
        // been handled.
        await(() -> !loading.isShowing() && !DbManager.getInstance().getDaoSession().getFriendsInfoDao().queryBuilder().list().isEmpty());
        // Destroyed before the room opens, so only the room uses the stored list.
        friendsPage.pause().stop().destroy();
        PlayRoomActivity create = pickVideo(R.id.room_type_private_btn, 1101);
        click(create, R.id.room_type_1v1_btn);
        click(create, R.id.start_create_room_btn);
        // A private 1v1 room starts as type 113 and shows its invite dialog by itself.
        await(() -> roomStarted(113));
        PlayRoomActivity room = open(started);
        // The dialog belongs to the match fragment's child fragment manager, so it is looked up
        // and dismissed there.
        android.support.v4.app.FragmentManager fm = ((MatchFragment) room.mRootFragment.curFragment).getChildFragmentManager();
        await(() -> fm.findFragmentByTag("InviteDialogFragment") != null);
        ((InviteDialogFragment) fm.findFragmentByTag("InviteDialogFragment")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle, the dismissal has gone through, so the button is the only way back to
        // the dialog.
        assertNull(fm.findFragmentByTag("InviteDialogFragment"));
        assertTrue(room.findViewById(R.id.btn_private_invite).isShown());
        click(room, R.id.btn_private_invite);
        InviteDialogFragment invite = (InviteDialogFragment) fm.findFragmentByTag("InviteDialogFragment");
        RecyclerView friends = invite.getView().findViewById(R.id.invite_friend_list);
        // The adapter fills from the stored friends asynchronously, so the list is laid out only
        // once it has items.
        await(() -> friends.getAdapter().getItemCount() > 0);
        friends.measure(0, 0);
        friends.layout(0, 0, 600, 800);
        ImageView head = friends.getChildAt(0).findViewById(R.id.head);
        await(() -> head.getDrawable() != null); // the friend's avatar, from its image address
    }

    @Test
    public void ownerSeesTheVideosTheyAdd() throws Exception {
        PlayRoomActivity room = ownRoomWithPeer(1101);
        room.getPresenter().postAddVideo(12, new ArrayList<>(Arrays.asList(1201)), 2, "上");
        room.getPresenter().postAddVideo(12, new ArrayList<>(Arrays.asList(1202)), 2, "下");
        PrVideoListLayout layout = room.findViewById(R.id.pr_video_list_layout);
        // 1101 plus the two added videos make three VideoListEntity items; other kinds of items in
        // the list are not counted.
        await(() -> layout.getDatas().stream().filter(d -> d instanceof VideoListEntity).count() == 3);
    }

    @Test
    public void ownerDeletesAVideoByLongPress() throws Exception {
        PlayRoomActivity room = ownRoomWithPeer(1101, 1102, 1103);
        room.showSelectList();
        RecyclerView list = ((PrVideoListLayout) room.findViewById(R.id.pr_video_list_layout)).viewRefresh.getListView();
        // More than two rows must be laid out before the search runs.
        await(() -> list.getChildCount() > 2);
        View row = null;
        // Searches from the last laid-out child backwards for the first that has a play-list item
        // layout. It relies on at least one such child, because getChildAt returns null once i
        // goes below zero.
        for (int i = list.getChildCount() - 1; row == null; i--) row = list.getChildAt(i).findViewById(R.id.play_list_item_layout);
        row.performLongClick();
        // The long press opens a confirmation dialog, and its yes button deletes the video, which
        // is announced to db_2 with id 1006.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_toblack_yes).performClick();
        await(() -> sentToPeer(1006));
    }

    @Test
    public void playingRoomKeepsTheForegroundNotification() throws Exception {
        PlayerForegroundPlayUtil.stopForegroundPlay(app); // rooms of earlier tests were never destroyed
        PlayRoomActivity.openByPublic1v1RoomCreate(app, "2001");
        PlayRoomActivity room = start();
        await(() -> room.getDetailDatas() != null);
        // Stopping the frame while the room plays binds the foreground-play service;
        // force-finishing must unbind it again.
        room.onFrameStop();
        await(() -> !shadowOf(app).getBoundServiceConnections().isEmpty());
        room.doForceFinishPlayRoom();
        assertFalse(shadowOf(app).getUnboundServiceConnections().isEmpty());
    }

    private PlayRoomActivity joinAndMeetTheOwner() throws Exception {
        // Clears session state left by earlier tests, so the join meets the owner afresh.
        PrivateRoomSessionUtil.leavePrivateSessionWithOutNetwork();
        PlayRoomActivity.openBy1v1RoomJoin(app, "2001", 0);
        PlayRoomActivity room = start();
        // The P2P message fragment appears only once the visitor has met room 2001's owner, so
        // callers can use it after this.
        await(() -> room.mRootFragment.getP2PMessageFragment() != null);
        return room;
    }

    @Test
    public void fullScreenAvatarOpensThePeersCard() throws Exception {
        PlayRoomActivity room = joinAndMeetTheOwner();
        // The avatar in the full-screen view opens a PrUserInfoDialog for the peer; the check
        // waits until it is showing.
        click(room, R.id.view_avatar);
        await(() -> ShadowDialog.getLatestDialog() instanceof PrUserInfoDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void peerSpeakingShowsTheirVoiceIcon() throws Exception {
        PlayRoomActivity room = joinAndMeetTheOwner();
        PlayRoomMatchFragment chat = room.mRootFragment.getP2PMessageFragment();
        // Reports a sound level of 500 for db_2; sountChange is the method name as it stands.
        chat.sountChange("db_2", 500);
        RecyclerView members = chat.getView().findViewById(R.id.member_recycler);
        members.measure(0, 0);
        // The list is measured and laid out, so its rows exist; the test expects db_2's row at
        // position 1 with its voice icon visible.
        members.layout(0, 0, 1000, 1000);
        assertEquals(View.VISIBLE, members.getChildAt(1).findViewById(R.id.adapter_matchchat_voice_iv).getVisibility());
    }

    @Test
    public void fullScreenChatReachesTheMatchedPeer() throws Exception {
        PlayRoomActivity room = joinAndMeetTheOwner();
        EditText input = room.findViewById(R.id.view_input);
        input.setText("一起看吧");
        // The send action posts the text as an IMMessage, and the wait looks for it in db_2's
        // session with the same content.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> {
            for (Object o : NimStore.get().outbox) {
                if (o instanceof IMMessage && "db_2".equals(((IMMessage) o).getSessionId())
                        && "一起看吧".equals(((IMMessage) o).getContent())) return true;
            }
            return false;
        });
    }

    /** The full-screen voice list takes in a member who replaced another, keeping its size. */
    @Test
    public void fullScreenVoiceListTakesInAReplacingMember() {
        // Built with a null second argument; only the adapter's data and its change notifications
        // are exercised.
        ChatAvatarAdapter avatars = new ChatAvatarAdapter(app, null);
        final int[] redraws = {0};
        avatars.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        avatars.setAVChatMembers(Arrays.asList("db_2"));
        // db_3 replaces db_2, so the list keeps its size of one.
        avatars.setAVChatMembers(Arrays.asList("db_3"));
        // Zeroed after the setup calls, so only the redraw from the sound-level change counts.
        redraws[0] = 0;
        avatars.changeMemberChatSoundLevel("db_3", 500); // only a member in voice chat shows its level
        assertEquals(1, redraws[0]);
    }

    @Test
    public void publicRoomSharesToPlatforms() throws Exception {
        PlayRoomActivity.openByAutoLink(app, 301L, 1L, "");
        PlayRoomActivity room = start();
        await(() -> room.getPresenter().getPlayRoomDetail() != null);
        room.onShareClick();
        // A public room's share opens ShareDialog, not the invite dialog a private room shows.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void floatButtonTapBringsTheRoomBack() {
        PlayRoomActivity.openBy1v1RoomJoin(app, "2001", 0);
        PlayRoomActivity room = start();
        room.minimizePlayRoom();
        // Creating the service adds the float button to the window manager, where the loop finds
        // it among the registered views; it stays null if none was added.
        Robolectric.buildService(FloatWindowService.class).create();
        FloatPlayButton button = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            if (v instanceof FloatPlayButton) button = (FloatPlayButton) v;
        }
        long t = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A down and an up at the same time and point make a tap, which must start
        // PlayRoomActivity again for tent 2001.
        button.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayRoomActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("2001", back.getStringExtra("tentid"));
    }

    @Test
    public void heartOnTheCreatorToggles() throws Exception {
        PlayRoomActivity.openByAutoLink(app, 301L, 1L, "");
        PlayRoomActivity room = start();
        PrVideoListLayout layout = room.findViewById(R.id.pr_video_list_layout);
        await(() -> room.getDetailDatas() != null);
        // The heart count's text is recorded, so the check only needs it to change, whichever way
        // the toggle goes.
        String before = layout.mTxtLove.getText().toString();
        click(room, R.id.love_layout);
        await(() -> !before.equals(layout.mTxtLove.getText().toString()));
    }

    /** A heart answered after the room was left is kept, without the room's views. */
    @Test
    public void heartAnsweredAfterLeavingTheRoomIsKept() throws Exception {
        PlayRoomActivity.openByAutoLink(app, 301L, 1L, "");
        PlayRoomActivity room = start();
        PrVideoListLayout layout = room.findViewById(R.id.pr_video_list_layout);
        await(() -> room.getDetailDatas() != null);
        settle();
        // The heart state and the creator's id are read before the click, so the finally block can
        // restore the relation.
        boolean hearted = layout.isLove;
        long creator = room.getDetailDatas().getPlayListDetaileUserInfo().getId();
        okhttp3.Dispatcher http = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        layout.findViewById(R.id.love_layout).performClick();
        // Waits for the calls twice. The first answer, the blacklist check, is handled so that the
        // heart request goes out. The heart's answer is left unhandled until the room is gone.
        for (int step = 0; step < 2; step++) { // the blacklist check, then the heart, each answered
            for (int i = 0; i < 200 && http.runningCallsCount() + http.queuedCallsCount() > 0; i++) Thread.sleep(20);
            if (step == 0) shadowOf(Looper.getMainLooper()).idle();
        }
        room.doForceFinishPlayRoom();
        // Removes and destroys this room's controller, so leave does not destroy it a second time.
        controllers.remove(controllers.size() - 1).pause().stop().destroy();
        try {
            // Only now is the heart's answer handled, after the room's views are destroyed; isLove
            // must still flip.
            settle();
            assertEquals(!hearted, layout.isLove);
        } finally {
            PlayRoomModel model = new PlayRoomModel(app);
            // As user 1, hearts the creator again if it was hearted before, or removes the heart
            // if it was not.
            asUser(1, cb -> { if (hearted) model.postRelation(creator, null, cb); else model.deleteRelation(creator, cb); });
        }
    }

    @Test
    public void creatorHallOpens() throws Exception {
        PlayRoomActivity.openByAutoLink(app, 301L, 1L, "");
        PlayRoomActivity room = start();
        await(() -> room.getDetailDatas() != null);
        // With the detail loaded, tapping the creator's hall image must start
        // OtherVisitHallActivity.
        click(room, R.id.view_hall_img);
        assertEquals(OtherVisitHallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playlistSubscriptionIsSaved() throws Exception {
        PlayRoomActivity.openByAutoLink(app, 301L, 1L, "");
        PlayRoomActivity room = start();
        await(() -> room.getDetailDatas() != null);
        // The subscription flag is compared with its starting value, so the test works from either
        // state.
        int before = room.getDetailDatas().getIsFavorite();
        click(room, R.id.btn_coll);
        await(() -> room.getDetailDatas().getIsFavorite() != before);
        // unsubscribes again, so user 1's subscriptions on the shared backend are as seeded
        click(room, R.id.btn_coll);
        await(() -> room.getDetailDatas().getIsFavorite() == before);
    }

    @Test
    public void moreMenuSubscribesAndUnsubscribes() throws Exception {
        PlayRoomActivity.openByAutoLink(app, 301L, 1L, "");
        PlayRoomActivity room = start();
        await(() -> room.getDetailDatas() != null);
        click(room, R.id.iv_more_btn);
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.menu_coll).performClick();
        // The menu's subscribe entry toggles the room detail's isFavorite; the backend gives 1
        // after subscribing and 2 after unsubscribing.
        await(() -> room.getDetailDatas().getIsFavorite() == 1);
        menu.findViewById(R.id.menu_coll).performClick();
        await(() -> room.getDetailDatas().getIsFavorite() == 2);
    }

    @Test
    public void memberFollowsTheOwnersPlayerAndList() throws Exception {
        PlayRoomActivity room = joinAndMeetTheOwner();
        PlayRoomPresenter p = room.getPresenter();
        await(() -> p.getPlayingEnitity() != null);
        // Times arrive in seconds and are kept in milliseconds: 20 becomes 20000. An id 1004 stops
        // the member from playing.
        fromPeer(1004, "currentPlaybackTime", 20);
        assertFalse(p.isCanPlayPrivate());
        assertEquals(20000, p.getSeekMsToPlay());
        // An id 1007 only moves the seek target, to 30 × 1000 = 30000 ms.
        fromPeer(1007, "currentPlaybackTime", 30);
        assertEquals(30000, p.getSeekMsToPlay());
        // An id 1003 lets the member play again; the target is at least 40000 ms, because play may
        // already have advanced it.
        fromPeer(1003, "currentPlaybackTime", 40);
        assertTrue(p.isCanPlayPrivate());
        assertTrue(p.getSeekMsToPlay() >= 40000);
        RecyclerView.Adapter list = ((PrVideoListLayout) room.findViewById(R.id.pr_video_list_layout)).viewRefresh.getListView().getAdapter();
        try {
            // User 2 switches the backend first, so that when the 1005 arrives the member loads
            // 1102 from it.
            asUser(2, cb -> ApiHelper.getInstance().putPrivatePlayNext(this, "2001", 1102, 0, cb));
            fromPeer(1005, "title", "第二集");
            await(() -> p.getPlayingEnitity().getId() == 1102);
            int before = list.getItemCount();
            // After the backend add of video 1301 and the 1006 notice, the member's list must grow
            // by exactly one item.
            asUser(2, cb -> ApiHelper.getInstance().putPrivateAddVideo(this, "2001", 13, Arrays.asList(1301), 3, 1, 0, cb));
            fromPeer(1006, "videoTitle", "深海");
            await(() -> list.getItemCount() == before + 1);
        } finally {
            // Removes 1301 and sets 1101 back as playing, so room 2001 is as seeded for later
            // tests.
            asUser(2, cb -> ApiHelper.getInstance().deletePlayList(this, "2001", 1301, cb));
            asUser(2, cb -> ApiHelper.getInstance().putPrivatePlayNext(this, "2001", 1101, 0, cb));
        }
    }

    @Test
    public void kickTellsThePeerWhoLeaves() throws Exception {
        PlayRoomActivity owner = ownRoomWithPeer(1101);
        // the peer's join shows it in the owner's room at once
        fromPeer(1001, "nickname", "糖糖", "avatar", "avatar/u2.png", "gender", 2, "userId", 2);
        await(() -> owner.mRootFragment.getP2PMessageFragment() != null);
        click(owner, R.id.view_avatar);
        await(() -> ShadowDialog.getLatestDialog() instanceof PrUserInfoDialog && ShadowDialog.getLatestDialog().isShowing());
        // Kicking from the peer's card must send id 1000 to db_2.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_kick_user).performClick();
        await(() -> sentToPeer(1000));
        owner.doForceFinishPlayRoom();
        PlayRoomActivity member = joinAndMeetTheOwner();
        // Now as a member of room 2001, receiving an id 1000 must make the member's room finish
        // itself.
        fromPeer(1000);
        await(member::isFinishing);
    }

    @Test
    public void autoMatchRoomPairsTwoWaitingUsers() throws Exception {
        // Connects to the match socket as user 2, announces it online and reads one line, the
        // reply to that announcement.
        try (Socket peer = new Socket(AppConfig.CURRENT_URL_SOCKET, AppConfig.CURRENT_PORT_SOCKET)) {
            OutputStream out = peer.getOutputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
            out.write("{\"event\":\"online\",\"receipt\":\"online\",\"clientId\":\"c2\",\"userId\":2}\r\n".getBytes(StandardCharsets.UTF_8));
            in.readLine();
            // user 2 waits in playlist 301's queue (again after a seeded partner) until it meets the app
            Thread waiting = new Thread(() -> {
                try {
                    String line = "";
                    // Sends the playlist 301 queue request again after every answer until an
                    // engagement_result whose clientId does not start with seed- arrives. A null
                    // line, from a closed socket, also ends the loop.
                    while (line != null && !(line.contains("engagement_result") && !line.contains("\"clientId\":\"seed-"))) {
                        out.write("{\"event\":\"engagement\",\"receipt\":\"301\",\"playlistId\":301,\"gender\":2,\"type\":1}\r\n".getBytes(StandardCharsets.UTF_8));
                        line = in.readLine();
                    }
                } catch (Exception ignored) {
                }
            });
            waiting.start();
            PlayRoomActivity.openByAutoLink(app, 301L, 1L, "");
            PlayRoomActivity room = start();
            // Waits up to 20 s for user 2's matching loop. Closing the socket at the end of the
            // try block ends a read that is still blocked.
            waiting.join(20000);
            PrAutoMatchFragment shown = (PrAutoMatchFragment) room.mRootFragment.curFragment;
            // The match must show user 2's nickname 糖糖 and a loaded avatar on the auto-match page.
            await(() -> room.isPeopleMatch && shown.stateTv.getText().toString().contains("糖糖") && shown.avatarIv.getDrawable() != null);
        }
    }

    @Test
    public void groupInviteLetsTheFriendIntoThePrivateRoom() throws Exception {
        storeFriendTangtang();
        PlayRoomActivity create = pickVideo(R.id.room_type_private_btn, 1101);
        click(create, R.id.room_type_group_btn);
        click(create, R.id.start_create_room_btn);
        // A private group room starts as type 118.
        await(() -> roomStarted(118));
        PlayRoomActivity room = open(started);
        String tentId = started.getStringExtra("tentid");
        try {
            // Opens the invite dialog directly, with the new tent's id and its team session id.
            InviteDialogFragment.showChatRoomInviteDialog(room.getSupportFragmentManager(), tentId, "星际漫游", "", 0,
                    started.getStringExtra("key_group_session_id"), true);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = room.getSupportFragmentManager().findFragmentByTag("InviteDialogFragment").getView().findViewById(R.id.invite_friend_list);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            list.getChildAt(0).findViewById(R.id.invite).performClick();
            okhttp3.Dispatcher http = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
            // Only the HTTP calls are awaited before user 2 acts, so the invite's requests reach
            // the backend first.
            await(() -> http.runningCallsCount() + http.queuedCallsCount() == 0);
            // the invited friend may enter the private room, and leaves it again
            asUser(2, cb -> ApiHelper.getInstance().postJoinPrivateSession(this, tentId, cb));
            asUser(2, cb -> ApiHelper.getInstance().postExitPrivateSession(this, tentId, cb));
        } finally {
            DbManager.getInstance().getDaoSession().getFriendsInfoDao().deleteAll();
        }
    }

    /** The friend list the invite dialog reads: 糖糖 (db_2); each test deletes it again. */
    private static void storeFriendTangtang() {
        // Stores one FriendsInfo row whose list holds the single friend 糖糖, user 2, with NIM id
        // db_2.
        FriendsInfo.FriendListBean friend = new FriendsInfo.FriendListBean();
        friend.setUserId(2);
        friend.setNeteaseId("db_2");
        friend.setNickname("糖糖");
        FriendsInfo friends = new FriendsInfo();
        friends.setFriendList(new ArrayList<>(Arrays.asList(friend)));
        DbManager.getInstance().getDaoSession().getFriendsInfoDao().insert(friends);
    }
}
