/*
 * Builds chat messages for the NIM SDK and either saves them on the device or sends them. Most tip
 * helpers build a tip or ChatJoinTips custom message with push and unread counting turned off,
 * mark it successful and save it locally with notification. They then call deleteChattingHistory
 * on that same message and notify recent-session observers through SessionOb. Each helper takes an
 * optional OnRefreshListPanelEx callback and invokes it so the caller can redraw its message list.
 * sendTxtMsg is the only method that sends a message to the server.
 */
package com.velveza.dianbo.im.session;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.mixpush.PushMessagePayLoad;
import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nim.uikit.session.utils.EmojiUtils;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinData;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinTipsAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomAttachmentType;
import com.netease.nim.uikit.util.NimInforHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.LogUtil;

public class SessionMsgHelper {

    /**
     * Static, so it keeps the last greeting across calls and across all callers of
     * getDefaultGreet.
     */
    static String defauTxt;
    OnRefreshListPanelEx mOnRefreshListPanelEx;
    private static String chattingNick;


    /**
     * Returns the first greeting held by NimInforHelper, falling back to the default_greeting
     * resource when none is available.
     */
    public static String getDefaultGreet(Context context)
    {

        try
        {
            NimInforHelper helper = new NimInforHelper(context);

            // When the helper's list is null or empty, defauTxt is left unchanged, so an earlier
            // call's greeting is returned again.
            if (helper.getDefGeetings()!=null && helper.getDefGeetings().size()>0 )
                defauTxt = helper.getDefGeetings().get(0);

            // Falls back to the resource string only when nothing has been cached yet or the
            // cached value is empty.
            if  (TextUtils.isEmpty(defauTxt))
            {
                defauTxt = context.getString (R.string.default_greeting);
            }


        }
        catch (Exception e)
        {
            // On an exception the method still returns whatever defauTxt holds, which is null if
            // no call has ever set it.
            e.printStackTrace();
        }

        return defauTxt;
    }


    /*
      替换敏感词之后本地填充的提示消息
     */
    public static void replaceSensitiveTips(final Context context,String sesionId,OnRefreshListPanelEx mOnRefreshListPanelEx)
    {

        // A P2P tip message is built from sesionId, so it is shown as a centred notice rather than
        // a chat bubble.
        final IMMessage repMsg = MessageBuilder.createTipMessage(sesionId, SessionTypeEnum.P2P);
        repMsg.setContent(context.getString(R.string.replace_sensitive_tips));
        // Push, unread count and history are all disabled, so the tip raises no notification and
        // no badge.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        config.enableHistory = false;

        repMsg.setConfig(config);
        // Marked successful up front because the message is only stored locally and never goes
        // through a send.
        repMsg.setStatus(MsgStatusEnum.success);
        // Passing true to saveMessageToLocal asks the SDK to notify message observers; the cleanup
        // below runs only after the save succeeds.
        NIMClient.getService(MsgService.class).saveMessageToLocal(repMsg,true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                try
                {
                    // Only a tip whose text contains replace_sensitive_tips_contain is removed
                    // from history and triggers the recent-session notification.
                    if (!TextUtils.isEmpty (repMsg.getContent()) && repMsg.getContent().contains(context.getString(R.string.replace_sensitive_tips_contain)))
                    {
                        NIMClient.getService(MsgService.class).deleteChattingHistory(repMsg);
                        SessionOb.ntyRecentSessionOb();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });

        // Runs as soon as the save has been started, without waiting for the callback, so the list
        // may redraw before the cleanup.
        if (mOnRefreshListPanelEx!=null)
            mOnRefreshListPanelEx.refreshListPanel();

    }


    /*
       本地显示可私聊标识
     */
    public static void sendCanPlayPrivateMsg(final Context context,String sesionId,OnRefreshListPanelEx mOnRefreshListPanelEx)
    {

        // Same flow as replaceSensitiveTips, using the can_play_private text.
        final IMMessage repMsg = MessageBuilder.createTipMessage(sesionId, SessionTypeEnum.P2P);
        repMsg.setContent(context.getString(R.string.can_play_private));
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        config.enableHistory = false;

        repMsg.setConfig(config);
        repMsg.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(repMsg,true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                try
                {
                    // Checks for the same string the content was set from, so the cleanup runs
                    // whenever the save succeeds and the resource string is not empty.
                    if (!TextUtils.isEmpty (repMsg.getContent()) && repMsg.getContent().contains(context.getString(R.string.can_play_private)))
                    {
                        NIMClient.getService(MsgService.class).deleteChattingHistory(repMsg);
                        SessionOb.ntyRecentSessionOb();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });

        if (mOnRefreshListPanelEx!=null)
            mOnRefreshListPanelEx.refreshListPanel();
    }


    /*
     好友信息
     */
    public static String getMakeFriendMsg(Context context,String sessionId)
    {

        // Uses the SDK's locally held user info; if the account is not known locally the method
        // returns an empty string.
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(sessionId);
        String strRetur = "";

        if (userInfo!=null)
        {
            strRetur =  SessionMsgHelper.getMakeFriendEmojiStr()+context.getString(R.string.makefriend_title);
        }
       return strRetur;


    }


    public static String getThanTheartEmojiStr()
    {
        // The code point is turned into a displayable string by EmojiUtils.
        int uHeartJoy =10084;
        return EmojiUtils.getEmojiStringByUnicode(uHeartJoy);
    }


    public static String getMakeFriendEmojiStr(){

        // Hexadecimal code point, converted the same way as in getThanTheartEmojiStr.
        int makeFriendEmoji = 0x1F389;
        return EmojiUtils.getEmojiStringByUnicode(makeFriendEmoji);
    }

    public static void setChattingNick(String chattingNick) {

    }



    public static String getChattingNick()  {
       return chattingNick;
    }


    /**
     * Instance accessor; the static helpers in this class take their own callback parameter and do
     * not read this field.
     */
    public OnRefreshListPanelEx getmOnRefreshListPanelEx() {
        return mOnRefreshListPanelEx;
    }

    public void setmOnRefreshListPanelEx(OnRefreshListPanelEx mOnRefreshListPanelEx) {
        this.mOnRefreshListPanelEx = mOnRefreshListPanelEx;
    }


    /**
     *  发送文本消息
     * @param sessionId
     * @param typeEnum
     * @param text
     */
    public static void sendTxtMsg(String sessionId ,SessionTypeEnum typeEnum,String text,final OnRefreshListPanelEx mOnRefreshListPanelEx){


        // History is kept, while roaming and self-sync are off, so the message is not synced to
        // other devices.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = true;
        config.enableRoaming = false;
        config.enableSelfSync = false;

        final IMMessage  textMessage = MessageBuilder.createTextMessage(
                sessionId, // 聊天对象的 ID，如果是单聊，为用户帐号，如果是群聊，为群组 ID
                typeEnum, // 聊天类型，单聊或群组
                text // 文本内容
        );

        // Status is set to success before sending.
        textMessage.setStatus(MsgStatusEnum.success);
        textMessage.setConfig(config);
        // Passing false sends the message as a new send rather than a resend. The list is
        // refreshed only in onSuccess, and failures are ignored silently.
        NIMClient.getService(MsgService.class).sendMessage(textMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.i("打招呼","发送文本成功"+textMessage);

                if (mOnRefreshListPanelEx!=null)
                {
                    mOnRefreshListPanelEx.refreshListPanel();
                    LogUtil.i("打招呼","刷新");
                }

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });


    }


    /*
     本地填充的进房提示消息
   */
    public static void enterRoomTipsMsg(final Context context,String sesionId, SessionTypeEnum sessionTypeEnum,OnRefreshListPanelEx mOnRefreshListPanelEx)
    {

        // Same flow as the other tip helpers, but the session type comes from the caller instead
        // of being fixed to P2P.
        final IMMessage repMsg = MessageBuilder.createTipMessage(sesionId, sessionTypeEnum);
        repMsg.setContent(context.getString(R.string.enter_room_tips));
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        config.enableHistory = false;

        repMsg.setConfig(config);
        repMsg.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(repMsg,true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.i("dddd","发送成功");

                try
                {
                    if (!TextUtils.isEmpty (repMsg.getContent()) && repMsg.getContent().contains(context.getString(R.string.enter_room_tips)))
                    {
                        NIMClient.getService(MsgService.class).deleteChattingHistory(repMsg);
                        SessionOb.ntyRecentSessionOb();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int i) {
                // The failure code is only logged; no retry happens and the list is still
                // refreshed below.
                LogUtil.i("dddd","发送失败"+i);
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });

        if (mOnRefreshListPanelEx!=null)
            mOnRefreshListPanelEx.refreshListPanel();

    }


    /*
        欢迎XXX 的提示
     */

    public static void sendRoomWelecomeTaTips(final Context context,String sesionId,String name,OnRefreshListPanelEx mOnRefreshListPanelEx)
    {
        // A ChatJoinTips custom attachment that carries the nickname and tent type "1" for its own
        // view to render.
        final ChatJoinTipsAttachment attachment = new ChatJoinTipsAttachment(CustomAttachmentType.chatJoinTips);
        ChatJoinData chatJoinData = attachment.getChatJoinData();
        chatJoinData.setNikeName(name);
        chatJoinData.setTentType("1");
        final IMMessage localJoinTips = MessageBuilder.createCustomMessage(sesionId, SessionTypeEnum.P2P, attachment);
        // Unlike the plain tips, enableHistory is left unset here.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        localJoinTips.setConfig(config);
        localJoinTips.setStatus(MsgStatusEnum.success);
        // Here the save, the deleteChattingHistory call and the observer notification are made in
        // a row, without waiting for the save's result.
        NIMClient.getService(MsgService.class).saveMessageToLocal(localJoinTips,true);
        NIMClient.getService(MsgService.class).deleteChattingHistory(localJoinTips);
        SessionOb.ntyRecentSessionOb();
        if (mOnRefreshListPanelEx!=null)
            mOnRefreshListPanelEx.refreshListPanel();
    }

    /*
        麦位状态改变的提示
     */
    public static void sendRoomChangeStateLocalTips (String content,String sessionId,OnRefreshListPanelEx mOnRefreshListPanelEx)
    {

        // Plain tip whose text comes from the caller; it follows the same synchronous save, delete
        // and notify sequence as sendRoomWelecomeTaTips.
        final IMMessage repMsg = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);
        repMsg.setContent(content);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        config.enableHistory = false;

        repMsg.setConfig(config);
        repMsg.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(repMsg,true);
        NIMClient.getService(MsgService.class).deleteChattingHistory(repMsg);
        SessionOb.ntyRecentSessionOb();

        if (mOnRefreshListPanelEx!=null)
            mOnRefreshListPanelEx.refreshListPanel();
    }


    /**
     * 封面上报之后的提示
     * @param context
     * @param sessionId
     * @param type
     */
    public static void sendL2ReportTips(final Context context,String sessionId,int type,OnRefreshListPanelEx mOnRefreshListPanelEx){

        // Type and account are always set; the status fields are filled in only for type 2.
        ChatJoinTipsAttachment chatJoinTipsAttachment = new ChatJoinTipsAttachment(CustomAttachmentType.chatJoinTips);
        ChatJoinData  chatJoinData =  chatJoinTipsAttachment.getChatJoinData();
        chatJoinData.setType(String.valueOf(type));
        chatJoinData.setAccount(sessionId);

        // Example: type 2 while currOpenType is 115 gives myself status "0" and status "2"; any
        // other open type swaps the two values. Other types leave the status fields unset.
        if (type==2)
        {
            chatJoinData.setTentType("1");

            if (PlayRoomActivity.currOpenType==115)
            {
                chatJoinData.setMyselfStatus("0");
                chatJoinData.setStatus("2");
            }
            else
            {
                chatJoinData.setMyselfStatus("2");
                chatJoinData.setStatus("0");
            }
        }

        final IMMessage msg = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, chatJoinTipsAttachment);

        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        config.enableHistory = false;

        // PushMessagePayLoad is applied to the message before its config and status are set.
        PushMessagePayLoad payLoad = new PushMessagePayLoad();
        payLoad.setIMPush(msg,context);

        msg.setConfig(config);
        msg.setStatus(MsgStatusEnum.success);

        // Saved with a timestamp one millisecond after the message's own time, so it sorts just
        // after it.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(msg,true,msg.getTime()+1).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Only type "2" tips are passed to deleteChattingHistory after saving. For
                // example, type 1 is kept, while type 2 is deleted once the save succeeds.
                if (msg.getAttachment()!=null && msg.getAttachment() instanceof ChatJoinTipsAttachment)
                {
                    ChatJoinTipsAttachment  attachment = (ChatJoinTipsAttachment)msg.getAttachment();

                    if (attachment!=null && attachment.getChatJoinData()!=null && "2".equals(attachment.getChatJoinData().getType()) )
                    {
                        com.netease.nim.uikit.common.util.log.LogUtil.i("fffff","删除消息");
                        NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        SessionOb.ntyRecentSessionOb();
                    }


                }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });

        // Like the other tips, this refreshes immediately rather than from the save callback.
        if (mOnRefreshListPanelEx!=null)
            mOnRefreshListPanelEx.refreshListPanel();
    }


    /*
   本地填充的提示消息
  */
    public static void sendLocalTips(String content,String sesionId,OnRefreshListPanelEx mOnRefreshListPanelEx)
    {

        // General-purpose version of sendRoomChangeStateLocalTips with identical steps.
        final IMMessage repMsg = MessageBuilder.createTipMessage(sesionId, SessionTypeEnum.P2P);

        repMsg.setContent(content);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        config.enableHistory = false;

        repMsg.setConfig(config);
        repMsg.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(repMsg,true);
        NIMClient.getService(MsgService.class).deleteChattingHistory(repMsg);
        SessionOb.ntyRecentSessionOb();


        if (mOnRefreshListPanelEx!=null)
            mOnRefreshListPanelEx.refreshListPanel();
    }

    /**
     * Implemented by the chat screen; each helper calls refreshListPanel to trigger a redraw.
     */
    public interface  OnRefreshListPanelEx{

        void refreshListPanel();
    }







}
