/*
 * Checks room invitations as seen from seed user 1's chat, using app, call, await, drain and
 * settle inherited from FeedsTestBase. In each test the backend sends an invitation, either from
 * user 4 through its tent endpoints or from user 5 through playlist 301's chat room. The test then
 * opens user 1's P2PMessageActivity with the inviter, taps the single invite row and reads the
 * PlayRoomActivity intent that starts. The helpers share state with teardown: ownerOpensRoom
 * records tentId, and tapInvite records the chat controller. Teardown uses these to destroy the
 * page and to send the tent exits.
 */
package com.velveza.dianbo.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A room's owner (seed user 4, or 5 for its chat-room hall) invites seed user 1: the invite is a row in 1's chat with the owner, and its tap enters the room. */
public class RoomInviteTest extends FeedsTestBase {
    /**
     * Stays null until tapInvite builds the chat page, so teardown checks for null when a test
     * stops before then.
     */
    private ActivityController<P2PMessageActivity> chat;
    /**
     * Set by ownerOpensRoom from the backend's reply. It stays null in the chat-room hall test,
     * which opens no tent, so that test sends no exit calls.
     */
    private String tentId;

    @Before
    public void imLogin() {
        // The NIM account preference and the NIM login both name db_1, so the chat pages opened
        // later belong to seed user 1.
        PrefUtils.putString(app, "NETEASE_ID", "db_1");
        NimStore.reset();
        NimUIKit.init(app);
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
    }

    /** User 1 leaves the room it entered, and its owner closes it. */
    @After
    public void close() throws Exception {
        if (chat != null) chat.pause().stop().destroy();
        drain();
        if (tentId != null) {
            // Both exits are sent for every tent, whether or not user 1 joined it. User 1 exits
            // first and the owner, user 4, exits second.
            call("POST", "/app/user/tent/" + tentId + "/exit", null, 1);
            call("POST", "/app/user/tent/" + tentId + "/exit", null, 4);
        }
    }

    /** User 4 opens a private room (group: with its team). */
    private void ownerOpensRoom(boolean group) throws Exception {
        // With group true the body is
        // {"albumId":12,"type":0,"multi":true,"nteamId":"team-invite"}. With false it is
        // {"albumId":12,"type":0,"multi":false} and carries no team id.
        String room = "{\"albumId\":12,\"type\":0,\"multi\":" + group + (group ? ",\"nteamId\":\"team-invite\"" : "") + "}";
        // The last argument to call is the acting seed user, here 4, and the tent id is read from
        // data.tentId in the JSON reply.
        tentId = JSON.parseObject(call("POST", "/app/user/tent", room, 4)).getJSONObject("data").getString("tentId");
    }

    /** Taps the invite row in user 1's chat with the inviter, and answers the room page it opens. */
    private Intent tapInvite(int inviter) throws Exception {
        // The peer reaches the chat page twice: as the account extra and as a ConnectMessage under
        // immessage. Both follow the db_ plus user id pattern, so inviter 4 gives db_4.
        ConnectMessage peer = new ConnectMessage();
        peer.setSessionId("db_" + inviter);
        peer.setSessionType(SessionTypeEnum.P2P);
        peer.setUserId(inviter);
        chat = Robolectric.buildActivity(P2PMessageActivity.class, new Intent(app, P2PMessageActivity.class)
                .putExtra("account", "db_" + inviter).putExtra("immessage", peer)).setup();
        RecyclerView list = chat.get().findViewById(R.id.messageListView);
        // Exactly one row is expected, because the invite is the only message in this chat.
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // Layout gives row 0 a view holder; before layout, findViewHolderForAdapterPosition would
        // find none.
        list.layout(0, 0, 480, 1600);
        // The click goes to the ll_invite_all view inside the row, not to the row itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_invite_all).performClick();
        // peek waits for a start without removing it, then getNextStartedActivity takes that same
        // intent off the queue.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayRoomActivity.class.getName(), room.getComponent().getClassName());
        return room;
    }

    @Test
    public void oneToOneInviteEntersTheRoom() throws Exception {
        ownerOpensRoom(false);
        call("POST", "/app/user/tent/" + tentId + "/invitation", "{\"userId\":1}", 4);
        Intent room = tapInvite(4);
        // The one-to-one invite must carry open type 114, against 119 for the group invite and 120
        // for the hall, and the tent id travels under tentid.
        assertEquals(114, room.getIntExtra("open_type", 0));
        assertEquals(tentId, room.getStringExtra("tentid"));
    }

    /** Another account (seed user 3) is logged in here when the invite comes: user 1 finds it at its next login. */
    @Test
    public void inviteWhileLoggedOutArrivesAtTheNextLogin() throws Exception {
        // db_3's login takes NIM over from db_1 before the invitation is sent.
        NimStore.get().login(new LoginInfo("db_3", "nimpass3"));
        ownerOpensRoom(false);
        call("POST", "/app/user/tent/" + tentId + "/invitation", "{\"userId\":1}", 4);
        // settle sits between the invitation and db_1's login, so the invite goes out while the
        // other account is logged in.
        settle();
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        // db_4 must be among the recent contacts straight after the login, before any chat page
        // opens.
        assertTrue(NIMClient.getService(MsgService.class).queryRecentContactsBlock().stream().anyMatch(c -> "db_4".equals(c.getContactId())));
        assertEquals(tentId, tapInvite(4).getStringExtra("tentid"));
    }

    @Test
    public void groupInviteJoinsAndEntersTheRoom() throws Exception {
        ownerOpensRoom(true);
        call("POST", "/app/user/tent/" + tentId + "/invitation", "{\"userId\":1}", 4);
        Intent room = tapInvite(4);
        assertEquals(119, room.getIntExtra("open_type", 0));
        assertEquals("team-invite", room.getStringExtra("key_group_session_id"));
        // Tapping a group invite must also make user 1 a tent member, so the backend status is
        // polled until isTentMember is true.
        await(() -> call("GET", "/app/user/tent/" + tentId + "/status", null, 1).contains("\"isTentMember\":true"));
    }

    @Test
    public void chatRoomInviteEntersTheHall() throws Exception {
        // No tent is opened, so tentId stays null. User 5 invites, and the invitee is passed as
        // the userId query parameter.
        call("POST", "/app/playlist/301/chatroom/cr301/users/invitation?userId=1", null, 5);
        Intent room = tapInvite(5);
        assertEquals(120, room.getIntExtra("open_type", 0));
        assertEquals("cr301", room.getStringExtra("key_chat_room_id"));
    }
}
