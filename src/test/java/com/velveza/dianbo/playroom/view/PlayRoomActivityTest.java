/*
 * Drives PlayRoomActivity under Robolectric against BackendServer. Each test calls one static
 * launcher, builds the activity from the intent that launcher started, and checks the open type,
 * saved preferences, presenter state or the notifications sent to peer db_2. login() writes seed
 * user 1's token, NIM id and user id before every test. leave() force-finishes the open rooms,
 * waits until OkGo has no call running or queued, removes the float window and destroys every
 * controller. The rooms and controllers lists link startLaunched and leave: only rooms built
 * through startLaunched are cleaned up.
 */
package com.velveza.dianbo.playroom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.playroom.utils.FloatWindowService;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.BackendServer;

/** Opens rooms through the launchers the app calls, logged in as seed user 1. */
@RunWith(RobolectricTestRunner.class)
public class PlayRoomActivityTest {
    /**
     * The Robolectric application, used both as the preference store and to read the activities
     * and services the launchers start.
     */
    private Application app;
    /**
     * Filled by startLaunched and walked by leave, which force-finishes any room here that is not
     * already finishing.
     */
    private final List<PlayRoomActivity> rooms = new ArrayList<>();
    /**
     * Kept so leave can run pause, stop and destroy on each activity the test built.
     */
    private final List<org.robolectric.android.controller.ActivityController<PlayRoomActivity>> controllers = new ArrayList<>();

    @Before
    public void login() {
        BackendServer.start();
        // Clears login state and the outbox, so a sentToPeer check cannot match a notification
        // from an earlier test.
        NimStore.reset();
        app = RuntimeEnvironment.getApplication();
        // All three preferences are written before any launcher runs, so each room is opened as
        // seed user 1 with token seed-token-1.
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-1");
        PrefUtils.putString(app, "NETEASE_ID", "db_1");
        PrefUtils.putInt(app, "USEER_ID", 1);
    }

    /** Leaves the rooms still open, so that the stand-in holds no room of user 1 for later tests. */
    @After
    public void leave() throws Exception {
        for (PlayRoomActivity room : rooms) {
            // Rooms that a test already finished are skipped, so doForceFinishPlayRoom runs at
            // most once per room.
            if (!room.isFinishing()) room.doForceFinishPlayRoom();
        }
        okhttp3.Dispatcher http = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // The exit requests sent by the force-finish must be answered before the controllers are
        // destroyed; otherwise their answers could reach destroyed views or the next test.
        await(() -> http.runningCallsCount() + http.queuedCallsCount() == 0);
        // the float button is process-wide: don't hand it to the next test's window manager
        com.velveza.dianbo.playroom.utils.FloatWindowManager.removeFloatWindowManager();
        // destroyed, so no room stays matched or registered with the process-wide caches for later tests
        for (org.robolectric.android.controller.ActivityController<PlayRoomActivity> c : controllers) c.pause().stop().destroy();
    }

    /**
     * Polls done up to 400 times, sleeping 25 ms and running the main looper between tries, which
     * is about 10 seconds of waiting. It then asserts done once more, so a condition that never
     * turns true fails the test instead of returning quietly.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /**
     * Scans the whole outbox for a CustomNotification in session db_2 whose content id equals id.
     * Entries of other types are skipped by the instanceof check, and the first match returns
     * true.
     */
    private static boolean sentToPeer(int id) {
        for (Object o : NimStore.get().outbox) {
            if (o instanceof CustomNotification && "db_2".equals(((CustomNotification) o).getSessionId())
                    && JSON.parseObject(((CustomNotification) o).getContent()).getIntValue("id") == id) return true;
        }
        return false;
    }

    /** Owner of public 1v1 room 2001, logged in to NIM, with peer db_2 in the session. */
    private PlayRoomActivity openOwnerRoomWithPeer() {
        // The NIM login comes before the launcher, so the room is built with db_1 already logged
        // in.
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        PlayRoomActivity.openByPublic1v1RoomCreate(app, "2001");
        PlayRoomActivity room = startLaunched();
        // Set after the room is built, so the notifications the room sends go to session db_2, the
        // one sentToPeer looks for.
        PrivateRoomSessionUtil.currOtherSessionId = "db_2";
        return room;
    }

    private PlayRoomActivity startLaunched() {
        // Takes the intent the launcher just started. The null check fails at once if the launcher
        // started nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        // setup() runs create, start and resume, so the room's views and presenter exist when the
        // test reads them.
        org.robolectric.android.controller.ActivityController<PlayRoomActivity> c = Robolectric.buildActivity(PlayRoomActivity.class, intent).setup();
        controllers.add(c);
        PlayRoomActivity room = c.get();
        rooms.add(room);
        return room;
    }

    @Test
    public void public1v1RoomLoadsItsPlayingVideo() throws Exception {
        PlayRoomActivity.openByPublic1v1RoomCreate(app, "2001");
        PlayRoomActivity room = startLaunched();
        // The launcher records its open type in the static currOpenType and saves the room id
        // under PRIVATE_ROOM_ID.
        assertEquals(115, PlayRoomActivity.currOpenType);
        assertEquals("2001", PrefUtils.getString(app, "PRIVATE_ROOM_ID", ""));
        assertTrue(room.getPresenter().isPrivateRoom());
        // The current video arrives through an asynchronous request, so the check waits for it;
        // 1101 is the video the backend has room 2001 playing.
        await(() -> room.getPresenter().getPrEntity().getCurVideo() != null);
        assertEquals(1101, room.getPresenter().getPrEntity().getCurVideo().getId());
    }

    /** The small player's buttons sit at its edges, so the picture stays free for the tap that shows them. */
    @Test
    public void smallPlayerButtonsLeaveThePictureFree() {
        PlayRoomActivity.openByPublic1v1RoomCreate(app, "2001");
        PlayRoomActivity room = startLaunched();
        com.velveza.dianbo.player.VLightPlayerSmallScreenController controls = room.findViewById(R.id.small_controller_layout);
        // The controls are shown before the forced layout, so their buttons have measured sizes to
        // check.
        controls.showController();
        com.velveza.dianbo.chat.view.ChatTests.layOut(room);
        for (int id : new int[]{R.id.iv_back_btn, R.id.iv_more_btn, R.id.btn_start, R.id.btn_go_full_screen}) {
            android.view.View button = controls.findViewById(id);
            // Each button must be non-empty, narrower than a quarter of the controller and shorter
            // than half of it; a 1000-pixel-wide controller, for example, allows buttons up to 249
            // pixels wide.
            assertTrue(button.getWidth() > 0 && button.getWidth() * 4 < controls.getWidth() && button.getHeight() * 2 < controls.getHeight());
        }
    }

    @Test
    public void autoLinkOpensPublicRoomWithAutoMatch() {
        PlayRoomActivity.openByAutoLink(app, 301L, 1L, "");
        PlayRoomActivity room = startLaunched();
        // The auto link opens type 110, and the presenter treats it as a public room, not a
        // private one.
        assertEquals(110, room.openType());
        assertFalse(room.getPresenter().isPrivateRoom());
        // Runs the pending fragment transaction, so curFragment holds the auto-match page before
        // it is read.
        ShadowLooper.idleMainLooper();
        assertTrue(room.mRootFragment.curFragment instanceof PrAutoMatchFragment);
    }

    @Test
    public void chatRoomIsRememberedForTheFloatButton() {
        PlayRoomActivity.openByChatRoom(app, 301L, "chat-301", "db_5");
        startLaunched();
        assertEquals(120, PlayRoomActivity.currOpenType);
        // The chat-room launcher saves the room's chat id under temp_chat_room; the float button
        // reads it from there.
        assertTrue(PrefUtils.getString(app, "temp_chat_room", "").contains("chat-301"));
    }

    @Test
    public void minimizeShowsFloatButtonAndForceFinishLeaves() {
        PlayRoomActivity.openBy1v1RoomJoin(app, "2001", 0);
        PlayRoomActivity room = startLaunched();
        assertEquals(114, room.openType());
        // Minimizing starts FloatWindowService, which the next assertion finds as the next service
        // started.
        room.minimizePlayRoom();
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        room.doForceFinishPlayRoom();
        assertTrue(room.isFinishing());
        // Leaving clears PRIVATE_ROOM_ID to the empty string, so no later float button points back
        // at room 2001.
        assertEquals("", PrefUtils.getString(app, "PRIVATE_ROOM_ID", ""));
    }

    @Test
    public void visitorWaitsForTheOwnerToStart() {
        PlayRoomActivity.openByGroupRoomJoin(app, "2002", "team-2002", "owner", "db_3", 1);
        PlayRoomActivity room = startLaunched();
        // Joining a group room records its owner's NIM id in the static currRoomOwnerWYYID.
        assertEquals("db_3", PlayRoomActivity.currRoomOwnerWYYID);
        assertTrue(room.isGroupRoom());
        // A visitor's play is intercepted until the presenter is told the owner has started, which
        // setCanPlayPrivate(true) stands for here.
        assertTrue(room.shouldInterceptPlay());
        room.getPresenter().setCanPlayPrivate(true);
        assertFalse(room.shouldInterceptPlay());
    }

    @Test
    public void ownerStartReachesThePeer() throws Exception {
        PlayRoomActivity room = openOwnerRoomWithPeer();
        // The owner's start must reach db_2 as notification id 1003; the send is asynchronous,
        // hence the wait.
        room.getPresenter().postPrivatePlayStart(false);
        await(() -> sentToPeer(1003));
    }

    @Test
    public void ownerSwitchesVideoForThePeer() throws Exception {
        PlayRoomActivity room = openOwnerRoomWithPeer();
        // Clicking another video makes the owner tell db_2 about the switch with id 1005.
        room.onVideoClick(1102L, "第二集");
        await(() -> sentToPeer(1005));
        // put room 2001 back on the video later tests expect it to play
        okhttp3.Dispatcher http = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // Waits until every call is answered and the looper is idle, so none of the room's own
        // requests lands after the reset below.
        await(() -> http.runningCallsCount() + http.queuedCallsCount() == 0 && ShadowLooper.getShadowMainLooper().isIdle());
        // Sets room 2001 back to video 1101 on the backend; NONE drops the answer, because nothing
        // checks it.
        ApiHelper.getInstance().putPrivatePlayNext(this, "2001", 1101, 0, NONE);
    }

    @Test
    public void addedVideoIsAnnouncedToThePeer() throws Exception {
        PlayRoomActivity room = openOwnerRoomWithPeer();
        // Adding video 1201 of album 12 is announced to db_2 with id 1006.
        room.itemOnclick(12, Collections.singletonList(1201), 2, null);
        await(() -> sentToPeer(1006));
        // the added video may start at once: put room 2001 back as later tests expect it
        okhttp3.Dispatcher http = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        await(() -> http.runningCallsCount() + http.queuedCallsCount() == 0 && ShadowLooper.getShadowMainLooper().isIdle());
        // Removes the added video, then puts 1101 back as the playing video, so room 2001 is again
        // as seeded.
        ApiHelper.getInstance().deletePlayList(this, "2001", 1201, NONE);
        ApiHelper.getInstance().putPrivatePlayNext(this, "2001", 1101, 0, NONE);
    }

    @Test
    public void ownerAnswersASyncRequestWithItsPosition() throws Exception {
        PlayRoomActivity room = openOwnerRoomWithPeer();
        CustomNotification request = new CustomNotification();
        request.setSessionType(com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P);
        // A sync request with id 2002 from db_2 must make the owner answer with its playback
        // position as id 2003.
        request.setContent("{\"id\":2002}");
        NimStore.get().receive("db_2", request);
        await(() -> sentToPeer(2003));
    }

    /**
     * A callback that ignores every answer, used for the cleanup requests whose results no test
     * waits for.
     */
    private static final com.lzy.okgo.callback.StringCallback NONE = new com.lzy.okgo.callback.StringCallback() {
        @Override
        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        }
    };
}
