/*
 * Shows a chat-box invitation message as a card with a rounded thumbnail, a title that depends on
 * the message direction, and the invite text. Tapping the card asks
 * MainInterceptUtil.joinChatIntercept whether to go on, and if it agrees, opens the chat box.
 * inflateContentView caches the card's views once. bindContentView fills them from the
 * InviteChatBoxesAttachment and keeps that attachment in a field, which the click listener and
 * intentPlayRoom read later. The video room id is turned into a long twice: by Check.longNum for
 * the intercept call and by Long.parseLong for the navigation.
 */
package com.velveza.dianbo.im.session.room;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.utils.custommsgattach.InviteChatBoxesAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.utils.InterceptHandle;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.ToastUtils;

public class InviteChatBoxesViewHolde  extends MsgViewHolderBase {
    
    private LinearLayout linearAll;
    private TextView titleTv, contentTv;
    private ImageView iv;
    private String inviteTipStr;
    /**
     * Static, so every instance shares it. Each constructor call replaces it with an equal options
     * object that centre-crops and then rounds the corners by 4 pixels.
     */
    private static RequestOptions op_crop_round_rect;
    public InviteChatBoxesViewHolde(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        op_crop_round_rect = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(4));
    }
    
    @Override
    protected int getContentResId() {
        return R.layout.room_invite_attachment;
    }
    
    @Override
    protected void inflateContentView() {
        linearAll = (LinearLayout) findViewById(R.id.ll_invite_all);
        titleTv = (TextView) findViewById(R.id.invite_room_title_tv);
        iv = (ImageView) findViewById(R.id.invite_room_iv);
        contentTv = (TextView) findViewById(R.id.invite_room_content_tv);
        
    }
    /**
     * Reassigned on every bind, so a recycled holder's click listener and intentPlayRoom act on
     * the message bound most recently, not the one shown when the listener was created.
     */
    InviteChatBoxesAttachment attachment;
    @Override
    protected void bindContentView() {
        attachment = (InviteChatBoxesAttachment) message.getAttachment();
        if (null != attachment){
            String inviteImg = attachment.getChatBoxes().getInviteImage();
            String inviteTitle = attachment.getChatBoxes().getInviteTitle();
        
            // An image value without the HTTP prefix is treated as a relative path and wrapped
            // with the configured base and suffix. For example, "a/b.png" becomes CURRENT_IMG_URL
            // + "a/b.png" + IMG_URL_END, while a full URL is loaded unchanged.
            if (!inviteImg.contains(NeteastPreUtilComment.HTTP_HEAD)) {
                inviteImg = AppConfig.CURRENT_IMG_URL + inviteImg + AppConfig.IMG_URL_END;
            }
        
            Glide.with(context).load(inviteImg).apply(op_crop_round_rect).into(iv);
        
            // Incoming invites get a fixed muted ARGB colour for the content and the "you" title
            // string. Outgoing ones use white for both texts and the other title string.
            if (message.getDirect() == MsgDirectionEnum.In) {
                titleTv.setTextColor(Color.WHITE);
                contentTv.setTextColor(0xFF9F9FA3);
                inviteTipStr = context.getString(R.string.invite_room_you_title);
            } else {
                titleTv.setTextColor(Color.WHITE);
                contentTv.setTextColor(Color.WHITE);
                inviteTipStr = context.getString(R.string.invite_room_ta_title);
            }
        
            titleTv.setText(inviteTipStr);
            contentTv.setText(inviteTitle);
            downloadAttachment();
            
            linearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainInterceptUtil.joinChatIntercept(context,
                            Check.longNum(attachment.getChatBoxes().getVideoRoomId()),
                            new MainInterceptUtil.RoomInfoCb() {
                        @Override
                        public void toActivity() {
                            // Runs only when the intercept decides to proceed. onCancel is empty,
                            // so a cancelled join leaves the chat screen as it is.
                            intentPlayRoom();
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                }
            });
        }
    }
    
    @Override
    protected int rightBackground() {
        return R.drawable.right_msg_old_bg;
    }
    
    @Override
    protected int leftBackground() {
        return R.drawable.left_msg_old_bg;
    }
    
    private void intentPlayRoom() {
        // Guards against a holder that was never bound; in that case the user sees a toast instead
        // of a navigation attempt.
        if (null == attachment){
            ToastUtils.showToast(context,"邀请消息过时");
            return;
        }
        // Long.parseLong throws NumberFormatException if the room id is not a plain decimal
        // number. The id is read from the field at click time, not captured at bind time.
        InterceptHandle.toCBoxes(context, Long.parseLong(attachment.getChatBoxes().getVideoRoomId()));
    }
}
