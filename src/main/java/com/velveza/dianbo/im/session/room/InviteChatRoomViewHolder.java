/*
 * Shows a one-to-one room invitation as the same card layout and opens the invited room when
 * tapped. bindContentView fills the views from the InviteChatRoomAttachment and keeps it in a
 * field. The click is passed through MainInterceptUtil.joinRoomIntercept, whose toActivity
 * callback calls intentPlayRoom. That method fetches the room ("tent") detail, joins the private
 * session unless isSame is set, then calls openPlayChatRoom. openPlayChatRoom opens the room as
 * its creator or as a joiner, depending on whether the detail's owner id equals the logged-in user
 * id.
 */
package com.velveza.dianbo.im.session.room;

import android.graphics.Color;
import android.text.TextUtils;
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
import com.netease.nim.uikit.session.utils.custommsgattach.InviteChatRoomAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.wrap.WrapTentDetail;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.ToastUtils;

public class InviteChatRoomViewHolder  extends MsgViewHolderBase {
    
    private LinearLayout linearAll;
    private TextView titleTv, contentTv;
    private ImageView iv;
    private String inviteTipStr;
    /**
     * Shared across all instances and rebuilt with identical settings (centre-crop, 4-pixel
     * rounded corners) each time a holder is constructed.
     */
    private static RequestOptions op_crop_round_rect;
    public InviteChatRoomViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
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
     * Overwritten on each bind; read again at click time and inside the asynchronous callbacks.
     */
    InviteChatRoomAttachment attachment;
    @Override
    protected void bindContentView() {
        attachment = (InviteChatRoomAttachment) message.getAttachment();
        // Both the attachment and its invite payload must be present. If either is null, the views
        // keep whatever a previous bind put there and no click listener is set.
        if (null != attachment && null != attachment.getInviteChatRoom()){
            String inviteImg = attachment.getInviteChatRoom().getInviteImage();
            String inviteTitle = attachment.getInviteChatRoom().getInviteTitle();
        
            // The emptiness check keeps an empty or null image value from being turned into a bare
            // base URL; such a value is handed to Glide as it is.
            if (!TextUtils.isEmpty(inviteImg) && !inviteImg.contains(NeteastPreUtilComment.HTTP_HEAD)) {
                inviteImg = AppConfig.CURRENT_IMG_URL + inviteImg + AppConfig.IMG_URL_END;
            }
           Glide.with(context).load(inviteImg).apply(op_crop_round_rect).into(iv);
        
            // Incoming invites use a muted content colour and the "you" 1v1 title; outgoing ones
            // use white text and the other title.
            if (message.getDirect() == MsgDirectionEnum.In) {
                titleTv.setTextColor(Color.WHITE);
                contentTv.setTextColor(0xFF9F9FA3);
                inviteTipStr = context.getString(R.string.invite_1v1_you_title);
            } else {
                titleTv.setTextColor(Color.WHITE);
                contentTv.setTextColor(Color.WHITE);
                inviteTipStr = context.getString(R.string.invite_1v1_ta_title);
            }
        
            titleTv.setText(inviteTipStr);
            contentTv.setText(inviteTitle);
            downloadAttachment();
            linearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time because the field may have been rebound, or its
                    // tent id may be empty, since the listener was set.
                    if (null != attachment && null != attachment.getInviteChatRoom()
                            && !TextUtils.isEmpty(attachment.getInviteChatRoom().getTentId())) {
                                MainInterceptUtil.joinRoomIntercept(context, 2, attachment.getInviteChatRoom().getTentId(),
                                        new MainInterceptUtil.RoomInfoCb() {
                                            @Override
                                            public void toActivity() {
                                                // The only shown caller passes false, so a tap
                                                // always sends the join request before opening the
                                                // room.
                                                intentPlayRoom(false);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                    }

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
    
    private void intentPlayRoom(boolean isSame) {
        // The final local copy fixes the attachment used by both network callbacks, so a rebind of
        // this holder while the requests are in flight does not change which room is opened.
        final InviteChatRoomAttachment attachment = this.attachment;
        
        //1.获取详情,2.判断房间有无开启.有开启后判断进入compere/audience
        ApiHelper.getInstance().getTentDetail(context, attachment.getInviteChatRoom().getTentId(), UserInfoHelper.getToken(),
                new BaseHttpCallback<WrapTentDetail>(WrapTentDetail.class) {
                    @Override
                    public void onSuc(int httpCode, int code, WrapTentDetail data) {
                        // When isSame is true, the fetched detail is used directly and no join
                        // request is sent.
                        if (isSame){//这里直接使用详情信息
                            // Opens the room as creator when the room's owner id equals the
                            // current user's id; otherwise opens it as a joiner, using the owner's
                            // nickname, NetEase id and room type from the detail.
                            if (data.getData().getUserId() == UserInfoHelper.getUserId()){
                                openPlayChatRoom(true,attachment.getInviteChatRoom().getTentType(),attachment.getInviteChatRoom().getTentId(),attachment.getInviteChatRoom().getNteamId(),
                                        data.getData().getNickname(),data.getData().getNeteaseId(),data.getData().getType());
                            }else {
                                openPlayChatRoom(false,attachment.getInviteChatRoom().getTentType(),attachment.getInviteChatRoom().getTentId(),attachment.getInviteChatRoom().getNteamId(),
                                        data.getData().getNickname(),data.getData().getNeteaseId(),data.getData().getType());
                            }
                        }else {
                            // The room is opened only after the join request succeeds. The detail
                            // from the outer callback is captured and reused here, so the owner
                            // check happens after joining.
                            ApiHelper.getInstance().postJoinPrivateSession(context, attachment.getInviteChatRoom().getTentId(),new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                                @Override
                                public void onSuc(int httpCode, int code, BaseResponse baseResponse) {
                                    if (data.getData().getUserId() == UserInfoHelper.getUserId()){
                                        openPlayChatRoom(true,attachment.getInviteChatRoom().getTentType(), attachment.getInviteChatRoom().getTentId(),attachment.getInviteChatRoom().getNteamId(),
                                                data.getData().getNickname(),data.getData().getNeteaseId(),data.getData().getType());
                                    }else {
                                        openPlayChatRoom(false,attachment.getInviteChatRoom().getTentType(),attachment.getInviteChatRoom().getTentId(),attachment.getInviteChatRoom().getNteamId(),
                                                data.getData().getNickname(),data.getData().getNeteaseId(),data.getData().getType());
                                    }
                                }

                                @Override
                                public void onFai(int httpCode, int code, String message) {
                                    // Both onFai handlers show the server's message text
                                    // unchanged.
                                    ToastUtils.showToast(context, message);
                                }

                                @Override
                                public void onError(int httpCode) {
                                    ToastUtils.showToast(context, context.getString(R.string.error_holder_txt));
                                }
                            });
                        }
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        ToastUtils.showToast(context,message);
                    }

                    @Override
                    public void onError(int httpCode) {
                        // An HTTP 404 from the detail request is shown as the room having closed.
                        // Every other transport error shows the generic error string.
                        if (httpCode == 404){
                            ToastUtils.showToast(context, "来晚了，房间已关闭QAQ。试试其他好玩功能吧~");
                        }else {
                            ToastUtils.showToast(context, context.getString(R.string.error_holder_txt));
                        }
                    }
                });
    }
    
    /**
     * Picks the activity entry point. A creator with proomType "0" opens the private group-room
     * create path, and any other proomType opens the public one. A non-creator always takes the
     * join path with the owner's details and roomType. nickName, neteaseId and roomType are
     * ignored on the creator paths.
     */
    private void openPlayChatRoom(boolean isMine, String proomType, String tentId, String nteamId, String nickName, String neteaseId, int roomType){
        if (isMine){
            if (proomType.equals("0")) {
                PlayRoomActivity.openByPrivateGroupRoomCreate(context,tentId,nteamId);
            } else {
                PlayRoomActivity.openByPublicGroupRoomCreate(context,tentId,nteamId);
            }
        }else {
            PlayRoomActivity.openByGroupRoomJoin(context, tentId,nteamId,nickName,neteaseId,roomType);
        }
    }
}
