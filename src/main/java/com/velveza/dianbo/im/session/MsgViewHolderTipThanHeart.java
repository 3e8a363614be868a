/*
 * Shows a centred notification line for heart messages, rewriting the attachment's tip before
 * display. bindContentView reads the tip, sender name and a team id from a ThanHeartAttachment and
 * compares the id with the room id stored in preferences. It uses roomText when the ids match and
 * the newest activity is PlayRoomActivity, and p2pText otherwise. Both rewriters overwrite the
 * shared text field, which handleTextNotification then renders. The static isTeam helper is
 * separate from this flow.
 */
package com.velveza.dianbo.im.session;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.utils.EmojiUtils;
import com.netease.nim.uikit.session.utils.custommsgattach.ThanHeartAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.im.NeteastCommonUtils;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.PrefUtils;

/**
 * 系统消息  全部采用通知的方式
 */

public class MsgViewHolderTipThanHeart extends MsgViewHolderText {

    /**
     * Found in inflateContentView, which must run before bindContentView writes to it.
     */
    protected TextView notificationTextView;

    /**
     * These are fields because roomText and p2pText read and overwrite them, so their values carry
     * over between binds of the same holder.
     */
    String text = "未知通知提醒";
    String senderName = "";

    public MsgViewHolderTipThanHeart(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        MsgAttachment inAttach = message.getAttachment();
        if (inAttach instanceof ThanHeartAttachment) {
            ThanHeartAttachment thanHeart = (ThanHeartAttachment) inAttach;
            text = thanHeart.getThanHeart().getTip();
            senderName = thanHeart.getThanHeart().getTipSenderName();
            String teamId = thanHeart.getThanHeart().getDetailTip();
            // The stored default is empty, and the isEmpty check on teamId keeps an empty id from
            // matching it.
            String teamWyyId = PrefUtils.getString(context, "room_wyy_id", "");
            if (!TextUtils.isEmpty(teamId) && teamId.equals(teamWyyId)) {// 是房间
                // A matching id seen from any screen other than the play room still gets p2p
                // wording.
                Activity curActivity = BaseAppManager.getBaseAppManager().getLastActivity();
                if (curActivity instanceof PlayRoomActivity) {// 当前房间界面
                    Log.d("LANG", "curActivity instanceof PlayRoomActivity");
                    roomText();
                } else {
                    Log.d("LANG", "curActivity no instanceof PlayRoomActivity");
                    p2pText();
                }
            } else {
                p2pText();
            }
        }
        LogUtil.i("网易云", "解析的接收的比心消息" + text);
        handleTextNotification(text);
    }

    private void p2pText() {
        // A tip containing 你给 is reworded by direction, so an incoming one says the other side
        // gave you a heart. A tip containing 已经是 is replaced only when incoming, and any other tip
        // is shown as received.
        if (text.contains("你给")) {
            if (message.getDirect() == MsgDirectionEnum.In) {
                text = getThanTheartEmojiStr() + "对方给你比了个心，互相比心可以成为好友";
            } else {
                text = getThanTheartEmojiStr() + "你给对方比了个心，互相比心可以成为好友";
            }
        } else {
            if (text.contains("已经是") && message.getDirect() == MsgDirectionEnum.In) {
                text = NeteastCommonUtils.getMakeFriendEmojiStr() + "你们已经是互相比心的好友啦！";
            }
        }
    }

    private void roomText() {
        // Works like p2pText but names the sender, and an outgoing tip containing 你给 is left as
        // received.
        if (text.contains("你给")) {
            if (message.getDirect() == MsgDirectionEnum.In) {
                text = getThanTheartEmojiStr() + senderName + "给你比了个心，互相比心可以成为好友";
            }
        } else {
            if (text.contains("已经是") && message.getDirect() == MsgDirectionEnum.In) {
                text = NeteastCommonUtils.getMakeFriendEmojiStr() + "你和" + senderName + "已经是互相比心的好友啦！";
            }
        }
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    private String getThanTheartEmojiStr() {
        // The code point is converted by EmojiUtils into the string that both rewriters prepend.
        int uHeartJoy = 0x2764;
        return EmojiUtils.getEmojiStringByUnicode(uHeartJoy);
    }

    /**
     * 根据消息发送者Id获取该消息发送者，是从群组发来的还是从会话发来的
     */
    public static void isTeam(final String teamId, final SessionTypeCb cb) {
        // The local lookup comes first, and cb is called directly when it finds the team. Only a
        // null result falls back to the asynchronous fetch.
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        if (team != null) {
            cb.team();
        } else {// p2p
            TeamDataCache.getInstance().fetchTeamById(teamId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result) {
                    // A failed fetch is treated as a p2p session.
                    if (success) {
                        cb.team();
                    } else {
                        cb.p2p();
                    }
                }
            });
        }
    }

    private void handleTextNotification(String text) {
        LogUtil.i("网易云", "handleTextNotification>>>>" + text);
        // Turns face expressions and tags in the string into spans aligned to the text bottom.
        // LinkMovementMethod lets any clickable spans respond to taps.
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface SessionTypeCb {
        void team();

        void p2p();
    }

}
