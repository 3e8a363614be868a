/*
 * Checks that custom chat attachments survive a round trip: each attachment is turned into JSON
 * with toJson and fed back through CustomAttachParser, which must return the matching attachment
 * class with its data intact. A type number with no attachment class gives null. The last test
 * runs end to end: a logged-in IM store receives an attachment's JSON, hands it to a registered
 * receive observer on the main looper, and the UI kit maps the attachment class to its row view
 * holder.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The app's custom message types come back as their own attachment classes. */
@RunWith(RobolectricTestRunner.class)
public class CustomAttachParserTest {

    @Test
    public void stickerRoundTripsThroughTheParser() {
        // The sticker fields live on the object returned by getDate(), so they are set there
        // before serializing.
        ImageUrlAttachment sticker = new ImageUrlAttachment(CustomAttachmentType.image);
        sticker.getDate().setImageUrl("emotion/7.gif");
        sticker.getDate().setImageType(1);
        sticker.getDate().setEmotionId(7);
        sticker.getDate().setImageWidth(120);
        sticker.getDate().setImageHeight(90);

        // The cast only succeeds if the parser picked the sticker class from the "type" in the
        // JSON.
        ImageUrlAttachment back = (ImageUrlAttachment) new CustomAttachParser().parse(sticker.toJson(true));
        assertEquals(CustomAttachmentType.image, back.getType());
        assertEquals("emotion/7.gif", back.getDate().getImageUrl());
        assertEquals(7, back.getDate().getEmotionId());
        assertEquals(90, back.getDate().getImageHeight());
    }

    @Test
    public void heartKeepsItsTipAndUnknownTypesAreDropped() {
        ThanHeartAttachment heart = new ThanHeartAttachment(CustomAttachmentType.ThanHeart);
        heart.getThanHeart().setTip("小点给你比了心");
        ThanHeartAttachment back = (ThanHeartAttachment) new CustomAttachParser().parse(heart.toJson(true));
        assertEquals("小点给你比了心", back.getThanHeart().getTip());
        // Only the tip was set above, yet the tip type is expected to come back as 比心.
        assertEquals("比心", back.getThanHeart().getTipType());
        // Type 99 has no attachment class, so the parser returns null.
        assertNull(new CustomAttachParser().parse("{\"type\":99,\"data\":{}}"));
    }

    @Test
    public void eachMakeFriendNoticeKeepsItsOwnTip() {
        CustomAttachParser parser = new CustomAttachParser();
        // One parser instance reads two notices in turn, so the second parse must not overwrite
        // what the first returned.
        MakeFriendAttachment first = (MakeFriendAttachment) parser.parse("{\"type\":" + CustomAttachmentType.MakeFriend
                + ",\"data\":{\"tip\":\"你和小点成为了好友\",\"tipSenderName\":\"小点\"}}");
        MakeFriendAttachment second = (MakeFriendAttachment) parser.parse("{\"type\":" + CustomAttachmentType.MakeFriend
                + ",\"data\":{\"tip\":\"你和阿光成为了好友\",\"tipSenderName\":\"阿光\"}}");
        assertEquals("你和小点成为了好友", first.getMakeFriend().getTip());
        assertEquals("小点", first.getMakeFriend().getTipSenderName());
        assertEquals("你和阿光成为了好友", second.getMakeFriend().getTip());
    }

    @Test
    public void receivedCustomMessageCarriesTheAttachmentClass() {
        // The store is reset and the kit initialised before logging in and observing, so the
        // observer sees only the message received below.
        NimStore.reset();
        NimUIKit.init(RuntimeEnvironment.getApplication());
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        final List<IMMessage> got = new ArrayList<>();
        // The true flag registers the observer; each delivered batch is collected into got.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                got.addAll(messages);
            }
        }, true);
        ChatJoinTipsAttachment tips = new ChatJoinTipsAttachment(CustomAttachmentType.chatJoinTips);
        NimStore.get().receive("db_2", "db_2", SessionTypeEnum.P2P, tips.toJson(true));
        // Delivery is posted to the main looper, so it is run before checking that exactly one
        // message arrived.
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        assertTrue(got.get(0).getAttachment() instanceof ChatJoinTipsAttachment);
        // The kit resolves the attachment class to the view holder that draws its row.
        assertEquals(NimUIKit.getMsgItemViewHolder(ChatJoinTipsAttachment.class).getSimpleName(), "ChatJoinTipsViewHolder");
    }
}
