/*
 * Opens PlayRoomActivity as seed user 1 through the group-room join path and checks the room's
 * message fragment. The checks cover the list and input-bar layout, sending and receiving team
 * messages, typing notices, the @ member picker, the member strip, leaving, being put out and the
 * owner's tips. Setup starts the backend, resets NIM, writes user 1's token, NIM account and id
 * into preferences and logs in. It then builds the activity from the intent that
 * openByGroupRoomJoin started and waits until the room message fragment exists and team-2002 can
 * be queried. Tests drive the page with view clicks and NimStore.receive, and read results from
 * the list adapter's count, the NimStore outbox and the backend's status replies.
 */
package com.velveza.dianbo.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.chat.view.ait.AitDialogFragment;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/** Seed user 1, logged in to NIM, joins group room 2002 (team-2002) of user 3 and chats there. */
@RunWith(RobolectricTestRunner.class)
public class RoomMessageFragmentTest {
    private ActivityController<PlayRoomActivity> controller;
    private PlayRoomActivity room;

    @Before
    public void joinGroupRoom() throws Exception {
        BackendServer.start();
        NimStore.reset();
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-1");
        PrefUtils.putString(app, "NETEASE_ID", "db_1");
        PrefUtils.putInt(app, "USEER_ID", 1);
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        // The intent this call starts is read back next and used to build the page, so its extras
        // reach the activity as they would in a join.
        PlayRoomActivity.openByGroupRoomJoin(app, "2002", "team-2002", "owner", "db_3", 1);
        controller = Robolectric.buildActivity(PlayRoomActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        room = controller.get();
        // Both must hold before any test runs: tests read the fragment, and several of them act on
        // team-2002.
        ChatTests.await(() -> room.mRootFragment.getRoomMessageFragment() != null
                && NIMClient.getService(TeamService.class).queryTeamBlock("team-2002") != null);
    }


    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * The count includes any rows already present, so tests compare it with an earlier count
     * rather than with zero.
     */
    private int listed() {
        return ((RecyclerView) room.findViewById(R.id.messageListView)).getAdapter().getItemCount();
    }

    /** Under the member row the message list takes the room left, and the input bar stays on screen. */
    @Test
    public void messageListHasRoomAndTheInputBarStaysOnScreen() {
        ChatTests.layOut(room);
        assertTrue(room.findViewById(R.id.messageListView).getHeight() > 0);
        android.view.View bar = room.findViewById(R.id.messageActivityBottomLayout);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The bar's bottom edge, its window y plus its height, must be at most 1480. For example,
        // a bar at y 1380 may be at most 100 high.
        assertTrue(bar.getHeight() > 0 && at[1] + bar.getHeight() <= 1480);
    }

    @Test
    public void sentTextGoesToTheTeamAndIsListed() throws Exception {
        ((EditText) room.findViewById(R.id.editTextMessage)).setText("大家好");
        room.findViewById(R.id.buttonSendMessage).performClick();
        ChatTests.await(() -> listed() > 0);
        // The newest outbox entry is taken as the sent message and cast to IMMessage.
        IMMessage sent = (IMMessage) NimStore.get().outbox.get(NimStore.get().outbox.size() - 1);
        assertEquals("team-2002", sent.getSessionId());
        assertEquals(SessionTypeEnum.Team, sent.getSessionType());
        assertEquals("大家好", sent.getContent());
        // The team message must also carry a push payload.
        assertNotNull(sent.getPushPayload());
    }

    /** Whether user 1 is in room 2002, as the backend answers. */
    private static boolean inBackendRoom() throws Exception {
        return FeedsTestBase.call("GET", "/app/user/tent/2002/status", null, 1).contains("\"isTentMember\":true");
    }

    @Test
    public void stripShowsTheRoomsMembersAndLeavingExitsTheBackend() throws Exception {
        RecyclerView strip = room.findViewById(R.id.member_recycler);
        // Three members are expected first. The adapter is checked for null because the strip may
        // have none until members load.
        ChatTests.await(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 3);
        // in the room on the backend too, as the room card's join does before opening it
        ApiHelper.getInstance().postJoinPrivateSession(room, "2002", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
        // The empty onSuccess leaves the check to this wait, which asks the backend whether user 1
        // is a member.
        ChatTests.await(RoomMessageFragmentTest::inBackendRoom);
        // The quit alert is raised directly with the fragment's own tag constant.
        room.mRootFragment.getRoomMessageFragment().showQuitAlert(RoomMessageFragment.Room_Message_Fragment);
        TextView leave = ShadowDialog.getLatestDialog().findViewById(R.id.tv_toblack_cancle);
        // The button's text is checked before the click, so the test presses the leave button of
        // the latest dialog.
        assertEquals("离开", leave.getText().toString());
        leave.performClick();
        // Leaving must make the backend report user 1 out of room 2002.
        ChatTests.await(() -> !inBackendRoom());
    }

    /** Leaving while the stored room team no longer exists tells the user it failed instead of crashing. */
    @Test
    public void leavingARoomWhoseTeamIsGoneShowsTheError() throws Exception {
        String stored = PrefUtils.getString(room, "room_wyy_id", "");
        // With team-gone stored under room_wyy_id, quitMultiRoom targets a team that does not
        // exist. The expected result is a toast showing error_holder_txt.
        PrefUtils.putString(room, "room_wyy_id", "team-gone");
        MainInterceptUtil.quitMultiRoom(room, false, "2002", null);
        ChatTests.await(() -> room.getString(R.string.error_holder_txt).equals(ShadowToast.getTextOfLatestToast()));
        // The value saved at the start is written back after the toast.
        PrefUtils.putString(room, "room_wyy_id", stored);
    }

    /** The passed join application reaches the joiner, who greets the room. */
    @Test
    public void joinerSendsItsWelcome() throws Exception {
        // The scan skips plain messages through the instanceof test and looks for a
        // CustomNotification to team-2002 whose content contains 4001.
        ChatTests.await(() -> NimStore.get().outbox.stream().anyMatch(o -> o instanceof CustomNotification
                && "team-2002".equals(((CustomNotification) o).getSessionId()) && ((CustomNotification) o).getContent().contains("4001")));
    }

    /** With user 1 in the room on the backend too, user 5 joins and leaves there: the member strip shows and drops it. */
    @Test
    public void stripFollowsAMemberJoiningAndLeaving() throws Exception {
        RecyclerView strip = room.findViewById(R.id.member_recycler);
        ChatTests.await(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 3);
        // User 1 joins on the backend first. User 5's join then takes the strip from 3 to 4 and
        // its exit takes it back to 3. User 1 exits last, so room 2002 ends the test as it began.
        FeedsTestBase.call("POST", "/app/user/tent/2002/join", null, 1);
        FeedsTestBase.call("POST", "/app/user/tent/2002/join", null, 5);
        ChatTests.await(() -> strip.getAdapter().getItemCount() == 4);
        FeedsTestBase.call("POST", "/app/user/tent/2002/exit", null, 5);
        ChatTests.await(() -> strip.getAdapter().getItemCount() == 3);
        FeedsTestBase.call("POST", "/app/user/tent/2002/exit", null, 1);
    }

    /** The owner puts user 1 out on the backend: user 1's room page closes. */
    @Test
    public void memberPutOutOnTheBackendLeavesTheRoom() throws Exception {
        FeedsTestBase.call("POST", "/app/user/tent/2002/join", null, 1);
        // User 3 makes the kick with user 1 in the body, and user 1 joins first so there is a
        // membership to remove.
        FeedsTestBase.call("POST", "/app/user/tent/2002/kick", "{\"userId\":1}", 3);
        // Nothing in the test closes the page, so it must finish on its own once the kick reaches
        // it.
        ChatTests.await(room::isFinishing);
    }

    @Test
    public void typingAtOpensTheMemberPicker() {
        ((EditText) room.findViewById(R.id.editTextMessage)).setText("@");
        // Runs pending main-thread tasks, so any fragment the @ brings up is added before the
        // fragment list is scanned.
        ShadowLooper.idleMainLooper();
        boolean shown = false;
        // The |= keeps shown true once any fragment is an AitDialogFragment.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) shown |= f instanceof AitDialogFragment;
        assertTrue(shown);
    }

    /** Typing in a group room tells the team, whose member lists show the typing mark. */
    @Test
    public void typingTellsTheTeam() {
        // Only entries after this index are checked, so notices sent during setup do not count.
        int before = NimStore.get().outbox.size();
        ((EditText) room.findViewById(R.id.editTextMessage)).setText("好");
        ShadowLooper.idleMainLooper();
        boolean told = false;
        for (Object o : NimStore.get().outbox.subList(before, NimStore.get().outbox.size())) {
            // A match is a team CustomNotification whose content has "id":"1" with the 1 quoted as
            // a string.
            told |= o instanceof CustomNotification && ((CustomNotification) o).getSessionType() == SessionTypeEnum.Team
                    && ((CustomNotification) o).getContent().contains("\"id\":\"1\"");
        }
        assertTrue(told);
    }

    @Test
    public void memberMessageShowsUp() throws Exception {
        int before = listed();
        NimStore.get().receive("db_3", MessageBuilder.createTextMessage("team-2002", SessionTypeEnum.Team, "开播啦"));
        // One team text received from db_3 must add exactly one row.
        ChatTests.await(() -> listed() == before + 1);
    }

    @Test
    public void ownerOpeningTheRoomTellsVisitorsInWords() throws Exception {
        List<String> tips = new ArrayList<>();
        // The observer keeps only the contents of tip messages, and passing true registers it.
        Observer<List<IMMessage>> seen = l -> l.stream().filter(m -> m.getMsgType() == MsgTypeEnum.tip).forEach(m -> tips.add(m.getContent()));
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(seen, true);
        CustomNotification opened = new CustomNotification();
        opened.setSessionId("team-2002");
        opened.setSessionType(SessionTypeEnum.Team);
        // The content {"id":1010,"state":1} arrives from db_3 on team-2002 as a custom
        // notification.
        opened.setContent("{\"id\":1010,\"state\":1}");
        NimStore.get().receive("db_3", opened);
        ChatTests.await(() -> !tips.isEmpty());
        String tip = tips.get(tips.size() - 1);
        // The tip must contain ta and no leftover % sign, which an unfilled format placeholder
        // would leave. The tip itself is the failure message.
        assertTrue(tip, tip.contains("ta") && !tip.contains("%"));
    }
}
