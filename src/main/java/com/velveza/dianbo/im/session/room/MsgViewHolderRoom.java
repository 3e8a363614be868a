/*
 * Shows a legacy room invitation as the same card as the newer invite holders: a thumbnail, a
 * direction-dependent title and the invite text read from a CustomRoomAttachment. Unlike those
 * holders, a tap does no join or navigation and only shows a toast asking the sender to upgrade.
 * inflateContentView must run before bindContentView, because binding writes into the views it
 * looks up.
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
import com.netease.nim.uikit.session.utils.custommsgattach.CustomRoomAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.tools.utils.ToastUtils;

public class MsgViewHolderRoom extends MsgViewHolderBase {
    
    private LinearLayout linearAll;
    
    private TextView titleTv, contentTv;
    private ImageView iv;
    /**
     * Static and shared by all instances; each constructor replaces it with the same centre-crop
     * plus 4-pixel rounded-corner options.
     */
    private static RequestOptions op_crop_round_rect;
    private String inviteTipStr;
    
    public MsgViewHolderRoom(BaseMultiItemFetchLoadAdapter adapter) {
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
     * Replaced on each bind with the current message's attachment; if the attachment is null,
     * nothing on the card is updated.
     */
    CustomRoomAttachment attachment;
    @Override
    protected void bindContentView() {
        attachment = (CustomRoomAttachment) message.getAttachment();
        if (null != attachment){
            String inviteImg = attachment.getRoom().getInviteImage();
            String inviteTitle = attachment.getRoom().getInviteTitle();
    
            // A value lacking the HTTP prefix is taken as a relative path. For example, "x.jpg"
            // becomes CURRENT_IMG_URL + "x.jpg" + IMG_URL_END before Glide loads it.
            if (!inviteImg.contains(NeteastPreUtilComment.HTTP_HEAD)) {
                inviteImg = AppConfig.CURRENT_IMG_URL + inviteImg + AppConfig.IMG_URL_END;
            }
    
            Glide.with(context).load(inviteImg).apply(op_crop_round_rect).into(iv);
    
            // Direction picks the colours and title: incoming uses a muted content colour and the
            // "you" string; outgoing uses white for both texts and the "ta" string.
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
                    // The card is informational only; tapping it never opens a room and shows a
                    // fixed toast asking the sender to upgrade.
                    ToastUtils.showToast(context, "你的小伙伴使用了过期的功能，快让TA升级应用吧~");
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
}
