/*
 * Renders a middle-aligned tip row for a chat-join attachment and picks one of three layouts from
 * the attachment's type. A null type with a nickname gives a welcome prompt, type "1" a complaint
 * prompt and type "2" a report prompt; any other case hides the row. Clicks post EventCenter
 * events, call the server through ApiHelper, or both. The same code serves MsgAdapter and
 * ChatRoomMsgAdapter with different texts, report types and event names. Messages already acted on
 * are recorded by uuid in the static clickerMap, and each later bind greys that row and makes it
 * unclickable.
 */
package com.velveza.dianbo.im.session.room;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.OnClickEvent;
import com.netease.nim.uikit.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinData;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinTipsAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.model.Report;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.HashMap;

/**
 * 聊天室:进入、欢迎
 */
public class ChatJoinTipsViewHolder extends MsgViewHolderBase {
    private LinearLayout all;
    private TextView name;
    private TextView welcome;

    private ChatJoinTipsAttachment attachment;
    /**
     * Passed to OnClickEvent for the report click in the MsgAdapter case.
     */
    long delay = 1000;

    /**
     * Keyed by message uuid, so a recycled holder greys out only the message that was actually
     * clicked. The map is shared by all holders of this class.
     */
    static HashMap<String,Boolean> clickerMap = new HashMap<String, Boolean>();

    public ChatJoinTipsViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Only the first call for a uuid stores it and calls notifyDataSetChanged; repeat calls do
     * nothing. The refresh rebinds every visible holder, so bindContentView and setTextColor
     * redraw the greyed, unclickable state.
     */
    private void addClickPerson(String uuid){
        if(!clickerMap.containsKey(uuid)){
            clickerMap.put(uuid,true);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_join_notification;
    }

    @Override
    protected void inflateContentView() {
        all = (LinearLayout) view.findViewById(R.id.ll_join_all);
        name = (TextView) view.findViewById(R.id.tv_join_name);
        welcome = (TextView) view.findViewById(R.id.tv_join_welcome);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the attachment is a ChatJoinTipsAttachment. A missing attachment or
        // missing join data hides the whole row and returns before any listener is set.
        attachment = (ChatJoinTipsAttachment) message.getAttachment();
        if (attachment == null || attachment.getChatJoinData() == null) {
            all.setVisibility(View.GONE);
            return;
        }

        all.setVisibility(View.VISIBLE);
        final ChatJoinData data = attachment.getChatJoinData();
        // Example: type null with nickname "Ann" gives the welcome row. Type null with an empty
        // nickname fails both this test and the next one, reaches the final else, and hides the
        // row.
        if (attachment.getChatJoinData().getType() == null && !TextUtils.isEmpty(attachment.getChatJoinData().getNikeName())) {
            //入群提示
            if(getMsgAdapter() instanceof MsgAdapter){
                name.setText(attachment.getChatJoinData().getNikeName() + "进入房间");
            }else if (getMsgAdapter() instanceof ChatRoomMsgAdapter){
                name.setText(attachment.getChatJoinData().getNikeName() + "进入群聊");
            }
            // Visibility is set on every bind, shown here and hidden for type "2", because a
            // recycled holder keeps whatever the previous message left.
            welcome.setVisibility(View.VISIBLE);
            welcome.setTextColor(0xFF7C77E2);
            welcome.setText("欢迎TA");
            all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getMsgAdapter() instanceof MsgAdapter){
                        // A null tent type and values other than "1" and "2" do nothing.
                        switch (String.valueOf(data.getTentType())) {
                            case "1":
                                EventCenter.postEvent("room_1v1_send_welcome", attachment);
                                break;
                            case "2":
                                MANAndroid.eventByProperty(MANAndroid.ClickWelcomButton_GAJ, "Location", "PrivateRoom_Multiuser");
                                EventCenter.postEvent("room_send_welcome", attachment);
                                break;
                            default:
                                break;
                        }
                    }else if (getMsgAdapter() instanceof ChatRoomMsgAdapter){
                        MANAndroid.eventByProperty(MANAndroid.ClickWelcomButton_GAJ, "Location", "Showroom_Multiuser");
                        EventCenter.postEvent("chat_send_welcome", attachment);
                    }
                }
            });
        } else if (attachment.getChatJoinData().getType() != null) {
            if (attachment.getChatJoinData().getType().equals("1")) {
                //被拒接通话状态
                name.setText(context.getString(R.string.refuse_play));
                welcome.setVisibility(View.VISIBLE);
                welcome.setText("是的");
                all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a tent id the click does nothing. Only a successful complaint
                        // records the uuid, so a failed or errored request leaves the row
                        // clickable.
                        if (attachment.getChatJoinData().getTentId() != null) {
                            ApiHelper.getInstance().postRefuseComplaint(context, attachment.getChatJoinData().getTentId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                                @Override
                                public void onSuc(int originCode, int returnCode, BaseResponse data) {
                                    addClickPerson(message.getUuid());
                                    ToastUtils.showToast(context, context.getString(R.string.report_play_success));
                                }

                                @Override
                                public void onFai(int originCode, int returnCode, String msg) {
                                    ToastUtils.showToast(context, msg);
                                }

                                @Override
                                public void onError(int returnCode) {
                                    ToastUtils.showToast(context, context.getString(R.string.error_holder_txt));
                                }
                            });
                        }
                    }
                });

                //点我语气词状态
                if (clickerMap.containsKey(message.getUuid()) && clickerMap.get(message.getUuid())) {
                    all.setClickable(false);
                    welcome.setTextColor(0xFF5D5E66);
                } else {
                    all.setClickable(true);
                    welcome.setTextColor(0xFF7C77E2);
                }

            }else if (attachment.getChatJoinData().getType().equals("2")) {

                //点我语气词状态
                welcome.setVisibility(View.GONE);
                if(getMsgAdapter() instanceof MsgAdapter){
                    all.setOnClickListener(new OnClickEvent(delay) {
                        @Override
                        public void singleClick(View v) {
                            // The uuid is recorded before any request is sent, so the row greys
                            // even if the report later fails.
                            addClickPerson(message.getUuid());
                            if (attachment != null && attachment.getChatJoinData() != null) {
                                String account = attachment.getChatJoinData().getAccount();
                                NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
                                if (user != null) {
                                    // The user's extension is passed as the reported user's id and
                                    // must parse as an int in sendL2Report. Tent type "1" sends
                                    // report type 0 with an empty channel and room. Tent type "2"
                                    // sends report type 2 with the current GSID and the stored
                                    // PRIVATE_ROOM_ID preference.
                                    String tentUserId = user.getExtension();

                                    if (attachment.getChatJoinData().getTentType() != null){
                                        switch (attachment.getChatJoinData().getTentType()) {
                                            case "1":
                                                sendL2Report(tentUserId, 0, "", "", 0, "");
                                                break;
                                            case "2":

                                                sendL2Report(tentUserId, 2, PlayRoomActivity.currGSID, PrefUtils.getString(context, "PRIVATE_ROOM_ID", ""), 0, "");

                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }

                            // Whether or not a report was sent, the local event is posted only
                            // while getMyselfStatus is "0". Tent types other than "1" and "2" post
                            // nothing.
                            if (attachment.getChatJoinData().getTentType() != null){
                                switch (attachment.getChatJoinData().getTentType()) {
                                    case "1":
                                        if ("0".equals(attachment.getChatJoinData().getMyselfStatus()))
                                            EventCenter.postEvent("single_word_report", attachment);
                                        break;
                                    case "2":
                                        if ("0".equals(attachment.getChatJoinData().getMyselfStatus()))
                                            EventCenter.postEvent("room_word_report", attachment);
                                        break;
                                }
                            }


                        }

                    });

                    // Applied after the listener for the same clickable reason. Status "2" with
                    // getMyselfStatus "0" offers the report-and-remove wording. Status "2" with
                    // another self status, or status "0" with a self status other than "0", offers
                    // the plain report wording with the handling suffix.
                    if (attachment.getChatJoinData().getStatus() != null && attachment.getChatJoinData().getMyselfStatus() != null){
                        switch (attachment.getChatJoinData().getStatus()) {
                            case "0":
                                //无操作
                                if (!attachment.getChatJoinData().getMyselfStatus().equals("0"))
                                    setTextColor(context.getString(R.string.report_L2), "点我举报", "，微光会及时处理");
                                break;
                            case "2":
                                if (attachment.getChatJoinData().getMyselfStatus().equals("0")) {
                                    //激活状态有效
                                    setTextColor(context.getString(R.string.report_L2), "点我举报并踢出房间", "");
                                } else {
                                    //已经举报
                                    setTextColor(context.getString(R.string.report_L2), "点我举报", "，微光会及时处理");
                                }
                                break;
                        }
                    }
                }else if (getMsgAdapter() instanceof ChatRoomMsgAdapter){
                    // Chat rooms always send report type 1 with the current play-list id and
                    // chat-room id. They post "chat_word_report" on every click, even when no user
                    // info was found.
                    all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addClickPerson(message.getUuid());
                            if (attachment != null && attachment.getChatJoinData() != null) {
                                String account = attachment.getChatJoinData().getAccount();
                                NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
                                if (user != null) {
                                    String tentUserId = user.getExtension();
                                    sendL2Report(tentUserId, 1, "", "", (int) PlayRoomActivity.currPlayListId, PlayRoomActivity.currChatRoomId);
                                }
                            }
                            EventCenter.postEvent("chat_word_report", attachment);
                        }

                    });
                    // Unlike the MsgAdapter case, chat rooms also handle status "1", and a null
                    // status or self status hides the row. Under status "2", the vote wording
                    // appears only when getMyselfStatus is "2"; otherwise the report-and-remove
                    // wording is used.
                    if (attachment.getChatJoinData().getStatus() != null && attachment.getChatJoinData().getMyselfStatus() != null){
                        switch (attachment.getChatJoinData().getStatus()) {
                            case "0":
                                //无操作
                                if (!attachment.getChatJoinData().getMyselfStatus().equals("0"))
                                    setTextColor(context.getString(R.string.report_L2), "点我举报", "，微光会及时处理");
                                break;
                            case "1":
                                if (attachment.getChatJoinData().getMyselfStatus().equals("0")) {
                                    //激活状态有效
                                    setTextColor(context.getString(R.string.report_L2), "点我举报并踢出房间", "");
                                } else {
                                    //已经举报
                                    setTextColor(context.getString(R.string.report_L2), "点我举报", "，微光会及时处理");
                                }
                                break;
                            case "2":
                                //是否已经投票过期
                                if (attachment.getChatJoinData().getMyselfStatus().equals("2")) {
                                    //已经投票
                                    setTextColor(context.getString(R.string.report_L2), "点我举报并投票踢出房间", "");
                                } else {
                                    //已经举报
                                    setTextColor(context.getString(R.string.report_L2), "点我举报并踢出房间", "");
                                }
                                break;
                        }
                    }else {
                        all.setVisibility(View.GONE);
                    }
                }
            }else {
                all.setVisibility(View.GONE);
            }
        }else {
            all.setVisibility(View.GONE);
        }
    }
    /**
     * Sets name to TextView + redColor + greenColor, and only the middle part is coloured and
     * underlined. Example: a 6-character prefix and the 4-character "点我举报" put both spans over
     * result characters 6 to 10. A uuid recorded in clickerMap gives #5D5E66 and disables clicks;
     * otherwise the text gets #7C77E2 and clicks are re-enabled, which recycled holders need. An
     * empty redColor gets no spans.
     */
    private void setTextColor(String TextView, String redColor, String greenColor) {
        SpannableString ss = new SpannableString(redColor);
        if (clickerMap.containsKey(message.getUuid()) && clickerMap.get(message.getUuid())) {
            all.setClickable(false);
            ForegroundColorSpan fSpan = new ForegroundColorSpan(Color.parseColor("#5D5E66"));
            if (redColor.length() > 0) {
                ss.setSpan(fSpan, 0, redColor.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new UnderlineSpan(), 0, redColor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            all.setClickable(true);
            ForegroundColorSpan fSpan = new ForegroundColorSpan(Color.parseColor("#7C77E2"));
            if (redColor.length() > 0) {
                ss.setSpan(fSpan, 0, redColor.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new UnderlineSpan(), 0, redColor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(TextView).append(ss).append(greenColor);
        name.setText(ssb);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * Calls ApiHelper.reportByApp and passes false, 9 and 2 unchanged. tentUserId must be a
     * decimal integer string, because Integer.parseInt throws NumberFormatException on null or
     * other text, and the throw happens inside the click handler. The callbacks only show toasts
     * and never touch clickerMap.
     */
    private void sendL2Report(String tentUserId, int reportType, String channelId, String tentId, int playListId, String chatRoomId) {
        ApiHelper.getInstance().reportByApp(context, reportType, chatRoomId, channelId, playListId, tentId, false, 9, Integer.parseInt(tentUserId), 2, new BaseHttpCallback<Report>(Report.class) {


            @Override
            public void onSuc(int originCode, int returnCode, Report data) {
                ToastUtils.showSuccessToast(context, context.getString(R.string.report_tips_scuess));
            }

            @Override
            public void onFai(int originCode, int returnCode, String msg) {
                ToastUtils.showToast(context, msg);
            }

            @Override
            public void onError(int returnCode) {
                ToastUtils.showToast(context, context.getString(R.string.error_holder_txt));
            }
        });

    }
}
