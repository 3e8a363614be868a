/*
 * Renders a call-record message in the chat list. inflateContentView caches the views and the
 * layout's default call icon. For messages that have an attachment, bindContentView colours and
 * fills the sender name and then calls layoutByDirection. That method resets the icon and chooses
 * icon, status colour, gravity and padding for received or sent messages. It then calls
 * refreshContent, which turns the attachment's call state and duration into the status text. Both
 * methods cast the attachment to AVChatAttachment, so this holder must only be bound to messages
 * that carry that type.
 */
package com.velveza.dianbo.im.session.avchat;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomRoomAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.RoomInvite1v1Attachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.utils.LogUtil;

/**
 * 音视频消息项
 */
public class MsgViewHolderAVChat extends MsgViewHolderBase {

    private ImageView typeImage;
    private TextView statusLabel;
    private TextView name;
    private LinearLayout call;
    /**
     * Icon from the layout XML, kept so a recycled view can be reset before an audio-specific icon
     * is applied.
     */
    private Drawable defaultTypeDrawable;

    public MsgViewHolderAVChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_msg_avchat;
    }

    @Override
    protected void inflateContentView() {
        typeImage = (ImageView) findViewById(R.id.message_item_avchat_type_img);
        defaultTypeDrawable = typeImage.getDrawable();
        statusLabel = (TextView) findViewById(R.id.message_item_avchat_state);
        name = (TextView) findViewById(R.id.nim_message_item_text_name);
        call = (LinearLayout) findViewById(R.id.message_item_avchat_content);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() != null) {

            // Grey name for received messages, purple for sent ones.
            name.setTextColor(isReceivedMessage() ? Color.parseColor("#7e7d84") : Color.parseColor("#6560b7"));
            setNameText();

            layoutByDirection();
        }
    }

    private void setNameText() {
        // 群显示名字
        if (message.getSessionType() == SessionTypeEnum.Team
                && isReceivedMessage() && !isMiddleItem()) {

            // Received team messages that are not middle items show the member's display name from
            // TeamDataCache.
            name.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
        } else if (message.getSessionType() == SessionTypeEnum.Team) {

            // 自定义、提示和通知消息不显示名字
            if (message.getMsgType() == MsgTypeEnum.custom || message.getMsgType() == MsgTypeEnum.tip || message.getMsgType() == MsgTypeEnum.notification) {
                // Reached for team messages that are sent or are middle items: custom, tip and
                // notification types hide the name, and others use getTeamMemberName.
                name.setVisibility(View.GONE);
            } else {
                name.setText(TeamDataCache.getInstance().getTeamMemberName(message.getSessionId(), message.getFromAccount()));
            }
        } else {
            // 个人显示名字

            if (message.getMsgType() == MsgTypeEnum.tip) {
                // In P2P sessions tip messages hide the name.
                name.setVisibility(View.GONE);
            } else if (message.getMsgType() == MsgTypeEnum.custom) {

                // Custom messages show the sender nickname only for the two room attachment types
                // and hide it for any other attachment.
                if (message.getAttachment() != null && message.getAttachment() instanceof CustomRoomAttachment) {
                    name.setText(message.getFromNick());
                } else if (message.getAttachment() != null && message.getAttachment() instanceof RoomInvite1v1Attachment) {
                    name.setText(message.getFromNick());
                } else {
                    name.setVisibility(View.GONE);
                }

            } else {
                String fromNIck = message.getFromNick();
                name.setVisibility(View.VISIBLE);
                name.setText(fromNIck);
                LogUtil.i("MsgViewHolderAVChat", "fromNIck>>" + fromNIck);

            }


        }
    }

    /**
     * 根据消息的来源获取相关的显示
     */
    private void layoutByDirection() {
        // The cast requires an AVChatAttachment; any other attachment type throws
        // ClassCastException here.
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        // Resets to the default icon first, so non-audio calls show it even when a recycled holder
        // last showed an audio icon.
        typeImage.setImageDrawable(defaultTypeDrawable);
        if (isReceivedMessage()) {
            if (attachment.getType() == AVChatType.AUDIO) {
                typeImage.setImageResource(R.mipmap.ic_msg_no_answer);
            }
            // Received calls get a red status label and a left-aligned layout.
            statusLabel.setTextColor(0xfff44f3f);

            refreshContent("in");

            LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams) name.getLayoutParams();
            nameLayoutParams.gravity = Gravity.LEFT;
            name.setLayoutParams(nameLayoutParams);

            LinearLayout.LayoutParams contentParamsLeft = (LinearLayout.LayoutParams) call.getLayoutParams();
            contentParamsLeft.gravity = Gravity.LEFT;
            call.setLayoutParams(contentParamsLeft);

            // Padding mirrors between directions: 15dp on the outer edge and 10dp on the inner,
            // with 8dp top; the name gets no bottom padding and the call row 8dp.
            name.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(0));
            call.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));

        } else {

            if (attachment.getType() == AVChatType.AUDIO) {
                // Sent audio calls use their own icon, a white status label and a right-aligned
                // layout.
                typeImage.setImageResource(R.mipmap.ic_hang_receive);
            }
            statusLabel.setTextColor(0xffffffff);

            refreshContent("out");

            LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams) name.getLayoutParams();
            nameLayoutParams.gravity = Gravity.RIGHT;
            name.setLayoutParams(nameLayoutParams);

            LinearLayout.LayoutParams contentParamsRight = (LinearLayout.LayoutParams) call.getLayoutParams();
            contentParamsRight.gravity = Gravity.RIGHT;
            call.setLayoutParams(contentParamsRight);

            name.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(0));
            call.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));

        }
    }

    private void refreshContent(String direct) {
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        String textString = "";
        // States without a case leave textString empty, so the label is cleared.
        switch (attachment.getState()) {
            case Success:
                LogUtil.i("AVChatAttachment", "Success>>>" + AudioChatManager.getInstance().getChatState());

                // The attachment's duration goes through secToTime; a "00:00" result shows 连麦中 (in
                // link-mic) instead of a length, and any other result shows 连麦时长 (link-mic
                // duration) followed by the formatted time.
                String duration = TimeUtil.secToTime(attachment.getDuration());
                if ("00:00".equals(duration)) {
                    textString = "连麦中";
                } else {
                    textString = "连麦时长" + duration;
                }
                break;
            case Missed:
                LogUtil.i("AVChatAttachment", "Missed");
                // Missed shows 未接听 (not answered) in both directions.
                if ("in".equals(direct)) {
                    textString = "未接听";
                } else {
                    textString = "未接听";
                }
                break;
            case Rejected:
                LogUtil.i("AVChatAttachment", "Rejected");
                // Rejected: the receiver sees 未接听, and the caller sees 已取消 (cancelled).
                if ("in".equals(direct)) {
                    textString = "未接听";
                } else {
                    textString = "已取消";
                }
                break;
            case Canceled:
                LogUtil.i("AVChatAttachment", "Canceled");
                // Canceled uses the same mapping as Rejected: 未接听 for incoming, 已取消 for outgoing.
                if ("in".equals(direct)) {
                    textString = "未接听";
                } else {
                    textString = "已取消";
                }
                break;
        }
        statusLabel.setText(textString);
    }

    @Override
    protected int rightBackground() {
        // Drawable the base holder uses for the right-side bubble; leftBackground supplies the
        // left-side one.
        return R.drawable.right_msg_old_bg;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.left_msg_old_bg;
    }
}
