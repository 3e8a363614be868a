/*
 * Shows a one-to-one room invitation message and opens the room when it is tapped. bindContentView
 * reads the RoomInvite1v1Attachment, loads its cover with a rounded centre crop, and sets the
 * title string and colours by message direction. On tap, if the invite's tent id matches the
 * stored PRIVATE_ROOM_ID it goes back to that room through toOldRoom. Otherwise it goes through
 * joinRoomIntercept, whose toActivity callback opens PlayRoomActivity. The attachment field set
 * during binding is what the click handler and intentPlayRoom later read.
 */
package com.velveza.dianbo.im.session.room;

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
import com.netease.nim.uikit.session.utils.custommsgattach.RoomInvite1v1Attachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.PrefUtils;

public class Invite1v1ViewHolder extends MsgViewHolderBase {
    /**
     * Static and rebuilt by every constructor, so all instances share one set of options: centre
     * crop then corners rounded with a 4-pixel radius.
     */
    private static RequestOptions op_crop_round_rect;

    private TextView titleTv;
    private TextView contentTv;
    private ImageView iv;
    private String inviteTipStr;
    private LinearLayout linearAll;
    RoomInvite1v1Attachment attachment;

    public Invite1v1ViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        op_crop_round_rect = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(4));
    }

    @Override
    protected int getContentResId() {
        return R.layout.room_invite_attachment;
    }


    @Override
    protected void inflateContentView() {
        linearAll = findViewById(R.id.ll_invite_all);
        titleTv = findViewById(R.id.invite_room_title_tv);
        iv = findViewById(R.id.invite_room_iv);
        contentTv = findViewById(R.id.invite_room_content_tv);
    }

    @Override
    protected void bindContentView() {
            // The cast assumes this holder is bound only to RoomInvite1v1Attachment messages.
            // getRoomInvite1v1() and the image path are then used without null checks.
            attachment = (RoomInvite1v1Attachment) message.getAttachment();
        if (attachment != null) {
            String inviteImg = attachment.getRoomInvite1v1().getInviteImage();
            String inviteTitle = attachment.getRoomInvite1v1().getInviteTitle();
            // A path without the HTTP head is treated as relative and wrapped with the app's image
            // base URL and suffix.
            if (!inviteImg.contains(NeteastPreUtilComment.HTTP_HEAD)) {
                inviteImg = AppConfig.CURRENT_IMG_URL + inviteImg + AppConfig.IMG_URL_END;
            }
            Glide.with(context).load(inviteImg).apply(op_crop_round_rect).into(iv);
            // Incoming invites use the "you" title with grey content text; outgoing ones use the
            // "ta" title with all-white text.
            if (message.getDirect() == MsgDirectionEnum.In) {
                titleTv.setTextColor(0xffffffff);
                contentTv.setTextColor(0xff9f9fa3);
                inviteTipStr = context.getString(R.string.invite_1v1_you_title);
            } else {
                titleTv.setTextColor(0xffffffff);
                contentTv.setTextColor(0xffffffff);
                inviteTipStr = context.getString(R.string.invite_1v1_ta_title);
            }
            titleTv.setText(inviteTipStr);
            contentTv.setText(inviteTitle);
            downloadAttachment();
            linearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The empty default means no private room is stored, so any non-empty tent id
                    // takes the join path.
                    String tentId = PrefUtils.getString(context,"PRIVATE_ROOM_ID","");
                    if (!tentId.equals(attachment.getRoomInvite1v1().getTentId())) {
                        MainInterceptUtil.joinRoomIntercept(context, 1, attachment.getRoomInvite1v1().getTentId(), new MainInterceptUtil.RoomInfoCb() {
                            @Override
                            public void toActivity() {
                                intentPlayRoom();
                            }

                            // Cancelling the intercept leaves the user on the chat with nothing
                            // else done.
                            @Override
                            public void onCancel() {

                            }
                        });

                    }else {
                        MainInterceptUtil.toOldRoom(context,attachment.getRoomInvite1v1().getTentId());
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
    /**
     * Reads the attachment field, so it opens the room of the message bound most recently to this
     * holder.
     */
    private void intentPlayRoom() {
        PlayRoomActivity.openBy1v1RoomJoin(context, attachment.getRoomInvite1v1().getTentId(), 0);
    }
}
