/*
 * Drives the message list of one chat session held by a Container, plus the room controls around
 * it. The constructor finds every view and points the static items list at a new list that backs
 * the MsgAdapter. It also wires all control taps into one listener that forwards to
 * AllListPanelExListener, and it loads the latest messages. Later, sent and incoming messages are
 * merged into the adapter's data, which is then notified and scrolled to the end. Methods that
 * read or change rows use adapter.getData() rather than the static field.
 */
package com.velveza.dianbo.im.session.model.input;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.view.video.AVChatView;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list of a play-room chat (1v1 match or team room) with the member strip, the voice
 * state bar, invite, quit, heart and hello buttons. The current room's messages stay in the
 * shared items list, which the land-scape chat also shows.
 */
public class RoomMessageListPanelEx {
    /**
     * At most this many messages are fetched per load.
     */
    private static final int LOAD_COUNT = 20;
    /**
     * Replaced by each new panel, so it refers to the list of the most recently built one.
     */
    public static List<IMMessage> items = new ArrayList<>();
    /**
     * Not final: reload swaps it, and loadMessages and onIncomingMessage read its account and
     * session type at call time.
     */
    private Container container;
    private final View rootView;
    private final RecyclerView messageListView;
    private final RecyclerView memberListView;
    private final MsgAdapter adapter;
    private final TextView micStateTv;
    private final View inviteIv;
    private final View quitIv;
    private final View heartLl;
    private final View helloSayTv;
    private final View helloSayIv;
    public FrameLayout helloSayFl;
    /**
     * Both callbacks may stay null; every use checks for that first.
     */
    private AllListPanelExListener listener;
    private OnFilterPullMessageListener filterListener;

    public interface AllListPanelExListener {
        void onLeftIconClick(IMMessage message);

        void onRightIconClick(IMMessage message);

        void onInviteClick();

        void onMicStateClick();

        void onAddHeart();

        void onQuiteRoom();

        void onHelloSay(View loadingView, View helloSayView);
    }

    public interface OnFilterPullMessageListener {
        void filter(List<IMMessage> messages);
    }

    public RoomMessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote, int type) {
        this.container = container;
        this.rootView = rootView;
        // Assigned before the adapter is built, so the adapter and the static field hold the same
        // list.
        items = new ArrayList<>();
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new MsgAdapter(items);
        // Avatar taps in a row are passed on only when a panel listener is set.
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
        memberListView = rootView.findViewById(R.id.member_recycler);
        // Members are shown in a single horizontal row.
        memberListView.setLayoutManager(new LinearLayoutManager(container.activity, LinearLayoutManager.HORIZONTAL, false));
        micStateTv = rootView.findViewById(R.id.tv_mic_state);
        inviteIv = rootView.findViewById(R.id.iv_room_invite);
        quitIv = rootView.findViewById(R.id.iv_room_quit);
        heartLl = rootView.findViewById(R.id.heart_ll);
        helloSayFl = rootView.findViewById(R.id.fl_hellosay_nim);
        helloSayTv = rootView.findViewById(R.id.hellosay_tv);
        helloSayIv = rootView.findViewById(R.id.hellosay_iv);
        // Looked up once and handed to onHelloSay together with the hello icon.
        final View loadingView = rootView.findViewById(R.id.s_cd_iv);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing and the hello icon stays enabled.
                if (listener == null) {
                    return;
                }
                if (v == micStateTv) {
                    listener.onMicStateClick();
                } else if (v == inviteIv) {
                    listener.onInviteClick();
                } else if (v == quitIv) {
                    listener.onQuiteRoom();
                } else if (v == heartLl) {
                    listener.onAddHeart();
                } else {
                    helloSayIv.setEnabled(false);
                    listener.onHelloSay(loadingView, helloSayIv);
                }
            }
        };
        micStateTv.setOnClickListener(click);
        inviteIv.setOnClickListener(click);
        quitIv.setOnClickListener(click);
        heartLl.setOnClickListener(click);
        helloSayTv.setOnClickListener(click);
        helloSayIv.setOnClickListener(click);
        // Loading starts at once, and the rows arrive later through the callback.
        loadMessages();
    }

    /**
     * Switches to another session and fetches its messages into the same adapter.
     */
    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        loadMessages();
    }

    private void loadMessages() {
        // The anchor is an empty message of the current session built with time 0; the query asks
        // for up to LOAD_COUNT messages in the QUERY_OLD direction from it.
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0),
                QueryDirectionEnum.QUERY_OLD, LOAD_COUNT, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                // A null result leaves the current rows untouched.
                if (result != null) {
                    // Copied so the filter can remove entries without touching the list the SDK
                    // returned.
                    List<IMMessage> messages = new ArrayList<>(result);
                    if (filterListener != null) {
                        filterListener.filter(messages);
                    }
                    // Replaces rather than merges: after a load, only the fetched and filtered
                    // messages remain.
                    adapter.getData().clear();
                    adapter.getData().addAll(messages);
                    adapter.notifyDataSetChanged();
                    doScrollToBottom();
                }
            }
        });
    }

    public MsgAdapter getAdapter() {
        return adapter;
    }

    public void setAllListPanelExListener(AllListPanelExListener listener) {
        this.listener = listener;
    }

    public void setFilterListener(OnFilterPullMessageListener filterListener) {
        this.filterListener = filterListener;
    }

    public boolean isSessionMode() {
        return true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        List<IMMessage> items = adapter.getData(); // this panel's own list: the shared one is the newest room's
        boolean added = false;
        for (IMMessage m : messages) {
            // Only messages whose session id and type both match the container's are taken; the
            // rest belong to other chats.
            if (container.account.equals(m.getSessionId()) && m.getSessionType() == container.sessionType) {
                items.add(m);
                added = true;
            }
        }
        // One full refresh and one scroll for the whole batch, and none when nothing matched.
        if (added) {
            adapter.notifyDataSetChanged();
            doScrollToBottom();
        }
    }

    /**
     * Messages are matched by uuid. One already listed is replaced in place and only its row is
     * redrawn; an unknown one is appended and the list scrolls to it.
     */
    public void onMsgSend(IMMessage message) {
        List<IMMessage> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(message.getUuid())) {
                items.set(i, message);
                adapter.notifyItemChanged(i);
                return;
            }
        }
        items.add(message);
        adapter.notifyItemInserted(items.size() - 1);
        doScrollToBottom();
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        doScrollToBottom();
    }

    public void doScrollToBottom() {
        List<IMMessage> items = adapter.getData();
        // An empty list is skipped, since scrolling to position -1 would be invalid.
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    public void deleteItem(IMMessage message, boolean isRelocateTime) {
        adapter.deleteItem(message, isRelocateTime);
    }

    public void sendReceipt() {
    }

    public void receiveReceipt() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The member strip's adapter comes from the caller, and the panel only attaches it.
     */
    public void initMember(RecyclerView.Adapter memberAdapter) {
        memberListView.setAdapter(memberAdapter);
    }

    public void hideOrShowMember(boolean show) {
        memberListView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideOrShowInvite(boolean show) {
        inviteIv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideOrShowHeart(boolean show) {
        heartLl.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Opposite sense to the hideOrShow methods: true hides the quit button.
     */
    public void hideQuit(boolean hide) {
        quitIv.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds the voice-call view above the list.
     */
    public void addViewLayout(AVChatView avChatView) {
        FrameLayout avChatContainer = rootView.findViewById(R.id.fl_avchat_container);
        // Adding a view that already has a parent throws, so a second call does nothing; a view
        // still attached elsewhere is not moved here.
        if (avChatView.getParent() == null) {
            avChatContainer.addView(avChatView);
        }
    }

    /**
     * No voice chat running: the bar invites to start one.
     */
    public void setMicState() {
        micStateTv.setText("点击开始连麦");
    }

    public void setMicState(String text) {
        // Null or empty text falls back to the same prompt as setMicState().
        micStateTv.setText(TextUtils.isEmpty(text) ? "点击开始连麦" : text);
    }

    /**
     * Swaps the hello text for the hello icon; both go to the same click branch.
     */
    public void setHelloSaySmall() {
        helloSayTv.setVisibility(View.GONE);
        helloSayIv.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the room guide once.
     */
    public void setGuide() {
        // The flag lives in the "guide" preferences file, and a missing key counts as not yet
        // shown.
        final SharedPreferences sp = container.activity.getSharedPreferences("guide", Context.MODE_PRIVATE);
        final View guide = rootView.findViewById(R.id.rl_guide);
        // Once the flag is false, the guide's visibility is left as the layout sets it.
        if (sp.getBoolean("ROOM_GUIDE", true)) {
            guide.setVisibility(View.VISIBLE);
            guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // apply writes in the background; the stored false keeps later calls from
                    // showing the guide again.
                    sp.edit().putBoolean("ROOM_GUIDE", false).apply();
                    guide.setVisibility(View.GONE);
                }
            });
        }
    }
}
