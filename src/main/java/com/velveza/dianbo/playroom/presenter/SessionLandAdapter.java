/*
 * Turns a list of IM messages into RecyclerView rows that all use one item layout and differ only
 * in how the holder fills the message body. getItemViewType maps each message type to an int,
 * onCreateViewHolder maps that int to a holder subclass, and onBindViewHolder switches on the
 * message type again to call that holder's bindDatas. Every holder first runs
 * SessionHolder.bindDatas for sender name, avatar, identity badge and role icon, then colours and
 * fills its own text. The adapter shares the caller's message list and changes it in place when
 * appending or removing, while setChatMembers supplies the roles shown for chat-room messages
 * without refreshing any row.
 */
package com.velveza.dianbo.playroom.presenter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chatroom.helper.ChatRoomNotificationHelper;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.helper.TeamNotificationHelper;
import com.netease.nim.uikit.session.utils.EmojiUtils;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomRoomAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.ImageUrlAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.InviteChatRoomAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.RoomInvite1v1Attachment;
import com.netease.nim.uikit.session.utils.custommsgattach.SyncTipsAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.ThanHeartAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.view.chatroom.ChatBoxesMember;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.home.HomeImgLoader;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SessionLandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds the caller's list by reference: appendData, appendDatas and removeData change it
     * directly, so it must be a mutable list, and outside changes to it show up only after a
     * notify call.
     */
    List<IMMessage> datas;
    /**
     * Stays null until setChatMembers is called; SessionHolder.bindDatas checks for null and empty
     * before reading it.
     */
    List<ChatBoxesMember> chatMembers;
    Context context;
    /**
     * Account of the local user, read once in the constructor and compared with each message's
     * sender in isme; if it is empty, no message counts as the user's own.
     */
    String me;
    public SessionLandAdapter(Context context, List<IMMessage> datas) {
        this.datas = datas;
        this.context = context;
        me = UserInfoHelper.getNeteaseId();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SessionHolder holder;
        // Every branch inflates the same layout, and only the holder class decides which views get
        // filled; types 1 and 3 share CusHolder.
        switch (viewType) {
            case 0:
                holder = new TxtHolder(LayoutInflater.from(context).inflate(R.layout.item_pr_session_land_p2p_txt, parent, false));
                break;
            case 1:
                holder = new CusHolder(LayoutInflater.from(context).inflate(R.layout.item_pr_session_land_p2p_txt, parent, false));
                break;
            case 3:
                holder = new CusHolder(LayoutInflater.from(context).inflate(R.layout.item_pr_session_land_p2p_txt, parent, false));
                break;
            case 2:
                holder = new NotiHolder(LayoutInflater.from(context).inflate(R.layout.item_pr_session_land_p2p_txt, parent, false));
                break;
            case 4:
                holder = new TipHolder(LayoutInflater.from(context).inflate(R.layout.item_pr_session_land_p2p_txt, parent, false));
                break;
            default:
                holder = new ImgHolder(LayoutInflater.from(context).inflate(R.layout.item_pr_session_land_p2p_txt, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast assumes the holder came from getItemViewType for the same position. Message
        // types not listed here get a TxtHolder (type 0) and are bound as text.
        switch (datas.get(position).getMsgType()) {
            case notification:
                ((NotiHolder)holder).bindDatas(datas.get(position), context);
                break;
            case text:
                ((TxtHolder)holder).bindDatas(datas.get(position), context);
                break;
            // Image messages are bound by CusHolder to match view type 1, so they show as the text
            // label from getCusTxt rather than as a picture.
            case image:
                ((CusHolder)holder).bindDatas(datas.get(position), context);
                break;
            case custom:
                ((CusHolder)holder).bindDatas(datas.get(position), context);
                break;
            case tip:
                ((TipHolder)holder).bindDatas(datas.get(position), context);
                break;
            default:
                ((TxtHolder)holder).bindDatas(datas.get(position), context);
                break;
        }

        // Sets full opacity on every bind, so a recycled view always shows opaque whatever alpha
        // it had before.
        holder.itemView.setAlpha(1f);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // These numbers must stay in step with the cases in onCreateViewHolder and the casts in
        // onBindViewHolder; changing one mapping without the others makes a bind cast fail.
        int type;
        MsgTypeEnum msgtype =datas.get(position).getMsgType();
        switch (msgtype){

            case notification :
                type = 2;
                break;
            case text :
                type = 0;
                break;
            case image :
                type = 1;
                break;
            case custom :
                type = 3;
                break;
            case tip :
                type = 4;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }

    public void setDatas(List<IMMessage> datas){
        // Only the reference is replaced and every row is redrawn; later appends then change this
        // new list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void appendData(IMMessage msg){

        // The index is taken before the add so it equals the new item's position, e.g. a list of 5
        // gets the message at index 5.
        int insetPosition = datas.size();
        datas.add(msg);
        notifyItemInserted(insetPosition);
    }

    public void appendDatas(List<IMMessage> msgs){

        // The range starts at the old size; an empty msgs list adds nothing and reports a
        // zero-length insertion.
        int startPosition = datas.size();
        int rangeSize = msgs.size();
        datas.addAll(msgs);
        notifyItemRangeInserted(startPosition,rangeSize);
    }

    public void removeData(IMMessage msg) {

        if (datas != null) {
            // Removal uses the message's equals; the whole list is redrawn even if nothing
            // matched.
            datas.remove(msg);
            notifyDataSetChanged();
        }
    }

    public void setChatMembers(List<ChatBoxesMember> members) {
        this.chatMembers = members;
    }

    /**
     * Base row holder that finds the shared header views: avatar, name, identity badge, its
     * backing view and the role icon.
     */
    public class SessionHolder extends RecyclerView.ViewHolder{

        ImageView avatar,masterFlag,ownerImg;
        TextView name;
        View blackView;

        public SessionHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.view_avatar);
            name = itemView.findViewById(R.id.view_name);
            masterFlag = itemView.findViewById(R.id.view_master_flag);
            blackView = itemView.findViewById(R.id.view_black);
            ownerImg = itemView.findViewById(R.id.iv_owner_img);
        }

        public void bindDatas(IMMessage msg,Context context){

            // The profile lookup can return null, and then no avatar is loaded and the badges stay
            // hidden.
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(msg.getFromAccount());

            name.setText(getSenderName(msg));
            if(userInfo!=null){
                HomeImgLoader.loadOvalWebp(userInfo.getAvatar(), avatar, UIUtils.dip2px(30), UIUtils.dip2px(30));
            }

            // All three header views are hidden first so a recycled row does not keep badges from
            // an earlier message; the branches below only turn them back on.
            masterFlag.setVisibility(View.GONE);
            blackView.setVisibility(View.GONE);
            ownerImg.setVisibility(View.GONE);
            if (userInfo!=null){
                String signature = userInfo.getSignature();
                // The profile signature is parsed as JSON; a parse or type error is caught and
                // printed, leaving the badge hidden.
                try {
                    if(!TextUtils.isEmpty(signature)){
                        JSONObject jsonObject = new JSONObject(signature);
                        if(jsonObject.has("identity")){
                            int identity = jsonObject.getInt("identity");
                            // Non-positive identities show no badge. For example, identity 9 gives
                            // 9 & 8 = 8, so the red icon shows, and identity 3 gives 3 & 8 = 0, so
                            // the plain icon shows.
                            if(identity>0){
                                if((identity&8)>0){
                                    masterFlag.setImageResource(R.mipmap.icon_red_v_small);
                                }else {
                                    masterFlag.setImageResource(R.mipmap.v_small);
                                }
                                masterFlag.setVisibility(View.VISIBLE);
                                blackView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }

            }
            // The role icon is chosen by session kind: team messages use the team creator,
            // chat-room messages use chatMembers, and all others use
            // PlayRoomActivity.currOpenType.
            if (SessionTypeEnum.Team.equals(msg.getSessionType())) {
                if(isMaster(msg)){
                    ownerImg.setImageResource(R.mipmap.ic_owner);
                    ownerImg.setVisibility(View.VISIBLE);
                }
                // The team creator's name gets the active background and everyone else's gets the
                // other one; chat-room rows keep the layout's background.
                name.setBackgroundResource(isMaster(msg)?R.drawable.bg_pr_land_chat_name_act : R.drawable.bg_pr_land_chat_name_neg);
            } else if (SessionTypeEnum.ChatRoom.equals(msg.getSessionType()) && !TextUtils.isEmpty(msg.getFromAccount())) {
                if (chatMembers != null && chatMembers.size() > 0) {
                    // The loop does not stop at the first match, so if an account appears twice
                    // the last matching ADMIN or CREATOR entry sets the icon; other member types
                    // leave it hidden.
                    for (ChatBoxesMember member:chatMembers) {
                        if (msg.getFromAccount().equals(member.getAccount())){
                            switch(member.getType()){
                                case ADMIN:
                                    ownerImg.setImageResource(R.mipmap.ic_chat_addmin);
                                    ownerImg.setVisibility(View.VISIBLE);
                                    break;
                                case CREATOR:
                                    ownerImg.setImageResource(R.mipmap.ic_owner);
                                    ownerImg.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }
                }
            } else {
                boolean showMaster = false;
                // With open type 113 or 115 the owner icon marks the local user's own messages,
                // and with 114 it marks every other sender. For any other value no icon shows.
                if ((PlayRoomActivity.currOpenType == 113 || PlayRoomActivity.currOpenType == 115) && isme(msg.getFromAccount())) {
                    showMaster = true;
                } else if (PlayRoomActivity.currOpenType == 114 && !isme(msg.getFromAccount())) {
                    showMaster = true;
                }
                if (showMaster) {
                    ownerImg.setImageResource(R.mipmap.ic_owner);
                    ownerImg.setVisibility(View.VISIBLE);
                }
                // Outside teams and chat rooms the name background marks the local user's messages
                // instead of the creator's.
                name.setBackgroundResource(isme(msg.getFromAccount())?R.drawable.bg_pr_land_chat_name_act : R.drawable.bg_pr_land_chat_name_neg);
            }
        }

    }

    /**
     * Plain-text row that runs the common header bind and then shows the message content with
     * emoticons rendered.
     */
    public class TxtHolder extends SessionHolder{

        TextView say;

        public TxtHolder(View itemView) {
            super(itemView);
            say = itemView.findViewById(R.id.view_say);
        }

        @Override
        public void bindDatas(IMMessage msg, Context context) {
            LogUtil.i("全屏聊天", "绑定txt消息");
            super.bindDatas(msg, context);
            // Team creators, or the local user outside teams, get the highlight colour and
            // everyone else gets white; the other text holders repeat this rule.
            if (msg.getSessionType().equals(SessionTypeEnum.Team)) {
                say.setTextColor(isMaster(msg) ? Color.parseColor("#7C77E2") : Color.parseColor("#FFFFFF"));
            } else {
                say.setTextColor(isme(msg.getFromAccount()) ? Color.parseColor("#7C77E2") : Color.parseColor("#FFFFFF"));
            }
            // MoonUtil turns emoticon text in the content into image spans aligned to the text
            // bottom and sets the result on say.
            MoonUtil.identifyFaceExpression(NimUIKit.getContext(), say, msg.getContent(), ImageSpan.ALIGN_BOTTOM);
        }

    }

    public class ImgHolder extends SessionHolder{

        ImageView img;

        public ImgHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.view_img);
        }

        @Override
        public void bindDatas(IMMessage msg, Context context) {
            super.bindDatas(msg,context);
            LogUtil.i("全屏聊天","绑定img消息");
            // The cast expects an ImageAttachment; any other attachment type throws here.
            ImageAttachment imgAtt = (ImageAttachment) msg.getAttachment();
            attachImg(imgAtt,img,context);
        }

        /**
         * Fits the image into an 80dp-wide box and keeps its aspect ratio, with height capped at
         * 200dp. For example, a 400x200 image has ratio 2.0; at a density where 80dp is 240px, the
         * width becomes 240 and the height 120.
         */
        private void attachImg(ImageAttachment imgatt, ImageView img, Context context) {

            int maxWidth = UIUtils.dip2px(80);
            int maxHeight = UIUtils.dip2px(200);

            float asRation = 0;
            if(imgatt.getWidth() > 0 && imgatt.getHeight() > 0){
                asRation = imgatt.getWidth()*1.f/imgatt.getHeight();
            }
            // When either stored dimension is 0 or less the ratio stays 0, and the view is neither
            // resized nor loaded.
            if(asRation != 0){
                int targetWidth = Math.max(0,Math.min(maxWidth,imgatt.getWidth()));
                int targetHeight = (int) Math.max(0,Math.min(maxHeight,targetWidth/asRation));
                img.getLayoutParams().width = targetWidth;
                img.getLayoutParams().height = targetHeight;
                HomeImgLoader.loadRWebp(imgatt.getUrl(), img, targetWidth, targetHeight);
            }
        }
    }

    /**
     * Row for image and custom messages, showing the summary text from getCusTxt.
     */
    public class CusHolder extends SessionHolder{

        TextView say;

        public CusHolder(View itemView) {
            super(itemView);
            say = itemView.findViewById(R.id.view_say);
        }

        @Override
        public void bindDatas(IMMessage msg, Context context) {
            super.bindDatas(msg, context);
            LogUtil.i("全屏聊天","绑定cus消息");
            if (msg.getSessionType().equals(SessionTypeEnum.Team)) {
                say.setTextColor(isMaster(msg) ? Color.parseColor("#7C77E2") : Color.parseColor("#FFFFFF"));
            } else {
                say.setTextColor(isme(msg.getFromAccount()) ? Color.parseColor("#7C77E2") : Color.parseColor("#FFFFFF"));
            }

            // An empty summary, as for attachment types getCusTxt does not know, falls back to the
            // raw content.
            String pas = getCusTxt(msg);
            if(TextUtils.isEmpty(pas)){
                pas = msg.getContent();
            }
            say.setText(Check.str(pas));
        }
    }

    public class NotiHolder extends SessionHolder{

        TextView say;

        public NotiHolder(View itemView) {
            super(itemView);
            say = itemView.findViewById(R.id.view_say);
        }

        @Override
        public void bindDatas(IMMessage msg, Context context) {
            super.bindDatas(msg, context);
            LogUtil.i("全屏聊天","绑定notification消息");
            if (msg.getSessionType().equals(SessionTypeEnum.Team)) {
                say.setTextColor(isMaster(msg) ? Color.parseColor("#7C77E2") : Color.parseColor("#FFFFFF"));
            } else {
                say.setTextColor(isme(msg.getFromAccount()) ? Color.parseColor("#7C77E2") : Color.parseColor("#FFFFFF"));
            }
            // Chat-room notifications get their text from ChatRoomNotificationHelper, and any
            // other notification is treated as a team notification.
            if (msg.getAttachment() instanceof ChatRoomNotificationAttachment) {
                String text = ChatRoomNotificationHelper.getNotificationText((ChatRoomNotificationAttachment) msg.getAttachment());
                MoonUtil.identifyFaceExpression(NimUIKit.getContext(), say, text, ImageSpan.ALIGN_BOTTOM);
            } else {
                MoonUtil.identifyFaceExpression(NimUIKit.getContext(), say, TeamNotificationHelper.getFixedMsgShowText(msg), ImageSpan.ALIGN_BOTTOM);
            }
        }

    }

    public class TipHolder extends SessionHolder{

        TextView say;

        public TipHolder(View itemView) {
            super(itemView);
            say = itemView.findViewById(R.id.view_say);
        }

        @Override
        public void bindDatas(IMMessage msg, Context context) {
            super.bindDatas(msg, context);
            LogUtil.i("全屏聊天","绑定tips消息");
            if (msg.getSessionType().equals(SessionTypeEnum.Team)) {
                say.setTextColor(isMaster(msg) ? Color.parseColor("#7C77E2") : Color.parseColor("#FFFFFF"));
            } else {
                say.setTextColor(isme(msg.getFromAccount()) ? Color.parseColor("#7C77E2") : Color.parseColor("#FFFFFF"));
            }
            // Tips show their content if present, or else the "content" entry of the remote
            // extension. If both are missing the method returns without setting any text.
            if (!TextUtils.isEmpty(msg.getContent())) {
                    say.setText(Check.str(msg.getContent()));
            } else {
                Map<String, Object> content = msg.getRemoteExtension();
                if (content == null || content.isEmpty()) {

                    return ;
                }
                Object ct = content.get("content");
                if (ct == null) {
                    return ;
                }
                say.setText(ct.toString());
            }
        }

    }

    /**
     * Builds a one-line summary for image and custom messages. Image messages always get the
     * picture label, a missing attachment gives a single space (not empty, so CusHolder shows the
     * space rather than the content), and each known attachment class has its own wording.
     */
    private String getCusTxt(IMMessage message){

        String result = "";

        MsgTypeEnum msgType = message.getMsgType();
        if (MsgTypeEnum.image.equals(msgType)) {
            result = "[图片]";
        }else{
            MsgAttachment inAttach = message.getAttachment();
            if(inAttach == null){
                result = " ";
            }else if(inAttach instanceof ThanHeartAttachment){
                ThanHeartAttachment thanHeart = (ThanHeartAttachment) inAttach;
                String receiveText = thanHeart.getThanHeart().getTip();
                if(TextUtils.isEmpty(receiveText)){
                    result = "比心消息";
                }else {
                    // Tips with the mutual-friends phrase show as they are. Otherwise the receiver
                    // sees the heart emoji plus a name with fixed wording, and the sender sees the
                    // tip itself.
                    if(receiveText.contains("你们已经是互相比心的好友啦")){
                        result = receiveText;
                    }else{
                        if (!isme(message.getFromAccount())) {
                            result = getThanTheartEmojiStr() + getUserName(message.getSessionId()) + "给你比了个心";
                        } else {
                            result = Check.str(receiveText, "比心消息");
                        }
                    }
                }
            } else if (inAttach instanceof CustomRoomAttachment) {
                CustomRoomAttachment roomAttachment = (CustomRoomAttachment) inAttach;
                // With no room data a generic invite label is used; otherwise the wording depends
                // on whether the local user sent the invite, and the invite title is appended.
                result = roomAttachment.getRoom() == null ? "[邀请消息]" : message.getFromAccount().equals(me) ? "[邀请TA加入群聊一起看" + roomAttachment.getRoom().getInviteTitle() + "]" : "[邀请你加入群聊一起看" + roomAttachment.getRoom().getInviteTitle() + "]";
            } else if (inAttach instanceof RoomInvite1v1Attachment) {
                RoomInvite1v1Attachment attachment = (RoomInvite1v1Attachment) inAttach;
                result = attachment.getRoomInvite1v1() == null ? "[邀请消息]" : message.getFromAccount().equals(me) ? "[邀请TA加入1v1房间一起看" + attachment.getRoomInvite1v1().getInviteTitle() + "]" : "[邀请你加入1v1房间一起看" + attachment.getRoomInvite1v1().getInviteTitle() + "]";
            }else if(inAttach instanceof SyncTipsAttachment) {
                String tip = "!！(ﾟoﾟ）视频播放进度不同步～ ";
                // Non-empty content replaces the default notice, and the same suffix is appended
                // in both cases.
                if(!TextUtils.isEmpty(message.getContent())){
                    tip = message.getContent();
                }

                result = tip + "同步一下";
            } else if(inAttach instanceof InviteChatRoomAttachment){

                InviteChatRoomAttachment attachment = (InviteChatRoomAttachment) inAttach;
                result = attachment.getInviteChatRoom() == null ? "[邀请消息]" : message.getFromAccount().equals(me) ? "[邀请TA加入1v1房间一起看" + attachment.getInviteChatRoom().getInviteTitle() + "]" : "[邀请你加入1v1房间一起看" + attachment.getInviteChatRoom().getInviteTitle() + "]";
            } else if (inAttach instanceof ImageUrlAttachment) {
                // Image type 0 gives the picture label and any other type gives the sticker label.
                result = ((ImageUrlAttachment) inAttach).imageExpress.getImageType() == 0 ? "[图片]" : "[表情]";
            }else{
                result = "";
            }
        }
        return result;
    }

    //uHeart=10084(比个心)
    public String getThanTheartEmojiStr(){
        int uHeartJoy = 10084;
        // EmojiUtils turns the code point into the emoji string that getCusTxt prefixes to heart
        // messages.
        String emojiStr = EmojiUtils.getEmojiStringByUnicode(uHeartJoy);
        return emojiStr;
    }


    public String getMakeFriendEmojiStr(){
        // Same code-point conversion as getThanTheartEmojiStr, for a different code point.
        int makeFriendEmoji = 0X1F389;
        String emojiStrMf = EmojiUtils.getEmojiStringByUnicode(makeFriendEmoji);
        return emojiStrMf;
    }

    private String getSenderName(IMMessage msg) {
        // Team messages take the sender's name from the team cache. Other messages give "" for a
        // null sender, else the message nickname if set, else the name from getUserName.
        return msg.getSessionType().equals(SessionTypeEnum.Team) ?
                TeamDataCache.getInstance().getDisplayNameWithoutMe(msg.getSessionId(), msg.getFromAccount()) :
                (msg.getFromAccount() == null ? "" : (!TextUtils.isEmpty(msg.getFromNick()) ? msg.getFromNick() : getUserName(msg.getFromAccount())));
    }

    /**
     * Both an empty account and a missing cached display name fall back to the same generic label,
     * so this never returns an empty string.
     */
    private String getUserName(String userIdWYY) {
        String userDisplayName;
        if(TextUtils.isEmpty(userIdWYY)){
            userDisplayName = "对方";
        }else{
            userDisplayName = NimUserInfoCache.getInstance().getUserDisplayName(userIdWYY);
            if(TextUtils.isEmpty(userDisplayName)){
                userDisplayName = "对方";
            }
        }
        return userDisplayName;
    }

    protected boolean isme(String account) {
        // An empty local account makes every check false, so no message is treated as the user's
        // own.
        return TextUtils.isEmpty(me) ? false : me.equals(account);
    }

    protected boolean isMaster(IMMessage msg) {
        // Looks up the team by the message's session id; when no team is found, as for non-team
        // sessions, the sender is never treated as creator.
        Team team = TeamDataCache.getInstance().getTeamById(msg.getSessionId());
        if (team != null) {
            return msg.getFromAccount().equals(team.getCreator());
        }
        return false;
    }

}
