package com.velveza.dianbo.chat.view.chatroom;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list of a chat-room hall with the member strip, invite and hello buttons.
 */
public class ChatRoomMsgListPanel {
    private final RecyclerView messageListView;
    private final List<IMMessage> items = new ArrayList<>();
    private final ChatRoomMsgAdapter adapter;
    private final View inviteIv;
    private final View helloSayTv;
    private final View helloSayIv;
    private final TextView hallEnterTv;
    public RecyclerView teamList;
    private AllListPanelExListener listener;

    public interface AllListPanelExListener {
        void onLeftIconClick(IMMessage message);

        void onRightIconClick(IMMessage message);

        void onInviteClick();

        void onMicStateClick();

        void onHelloSay(View loadingView, View helloSayView);
    }

    public ChatRoomMsgListPanel(Container container, View rootView) {
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new ChatRoomMsgAdapter(items);
        adapter.setFingerListener(new MsgAdapter.ViewHolderFingerListener() {
            @Override
            public void onLeftIconClick(IMMessage message) {
                if (listener != null) {
                    listener.onLeftIconClick(message);
                }
            }

            @Override
            public void onRightIconClick(IMMessage message) {
                if (listener != null) {
                    listener.onRightIconClick(message);
                }
            }
        });
        messageListView.setAdapter(adapter);
        teamList = rootView.findViewById(R.id.member_recycler);
        teamList.setLayoutManager(new LinearLayoutManager(container.activity, LinearLayoutManager.HORIZONTAL, false));
        inviteIv = rootView.findViewById(R.id.iv_room_invite);
        helloSayTv = rootView.findViewById(R.id.hellosay_tv);
        helloSayIv = rootView.findViewById(R.id.hellosay_iv);
        hallEnterTv = rootView.findViewById(R.id.tv_hall_enter);
        rootView.findViewById(R.id.iv_room_quit).setVisibility(View.GONE);
        final View loadingView = rootView.findViewById(R.id.s_cd_iv);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (v == inviteIv) {
                    listener.onInviteClick();
                } else if (v.getId() == R.id.tv_mic_state) {
                    listener.onMicStateClick();
                } else {
                    helloSayIv.setEnabled(false);
                    listener.onHelloSay(loadingView, helloSayIv);
                }
            }
        };
        inviteIv.setOnClickListener(click);
        rootView.findViewById(R.id.tv_mic_state).setOnClickListener(click);
        helloSayTv.setOnClickListener(click);
        helloSayIv.setOnClickListener(click);
    }

    public void reload(Container container) {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void setAllListPanelExListener(AllListPanelExListener listener) {
        this.listener = listener;
    }

    public void initMember(ChatRoomMemberAdapter memberAdapter) {
        teamList.setAdapter(memberAdapter);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        items.addAll(messages);
        refreshMsgList();
    }

    public void onMsgSend(ChatRoomMessage message) {
        addLocalMessage(message);
    }

    public void addLocalMessage(ChatRoomMessage message) {
        items.add(message);
        refreshMsgList();
    }

    public void refreshMsgList() {
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    public void deleteItem(IMMessage message, boolean isRelocateTime) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(message.getUuid())) {
                items.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    public void hideOrShowInvite(boolean show) {
        inviteIv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideOrShowMember(boolean show) {
        teamList.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setHelloSaySmall() {
        helloSayTv.setVisibility(View.GONE);
        helloSayIv.setVisibility(View.VISIBLE);
    }

    /**
     * Shows "X 来了" for a moment when the hall's creator comes in.
     */
    public void hallEnterAnimator(String account) {
        hallEnterTv.setText(NimUserInfoCache.getInstance().getUserDisplayName(account) + " 来了");
        hallEnterTv.setAlpha(1f);
        hallEnterTv.setVisibility(View.VISIBLE);
        hallEnterTv.animate().alpha(0f).setStartDelay(2000).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                hallEnterTv.setVisibility(View.GONE);
            }
        }).start();
    }
}
