/*
 * Shows one 1-to-1 session's messages from NIM in a RecyclerView and keeps the list in step with
 * loaded, incoming and sent messages. The items list is shared with MsgAdapter, so each change to
 * it is followed by an adapter notify and usually a scroll to the last item. The heart button
 * calls the listener's onAddHeart once, then stays locked until a heart animation ends.
 * setRelationState decides whether the relation tip shows. Saving an image as an emotion goes
 * through the app server and updates the local sticker list on success.
 */
package com.velveza.dianbo.im.session.match;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.tools.eventbus.FriendAnimationState;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.model.Emotion;
import com.velveza.dianbo.chat.utils.ForbiddenWordUtil;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.im.session.model.emoji.StickerManager;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.tools.utils.EmotionManager;
import com.velveza.dianbo.tools.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list of a 1-to-1 chat, with the heart button and the relation tip.
 */
public class MessageListPanelEx {
    private static final int LOAD_COUNT = 20;
    private Container container;
    private final RecyclerView messageListView;
    /**
     * Items are ordered oldest first, as loaded, so the last index is the bottom that the list
     * scrolls to.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private final MsgAdapter adapter;
    private final TextView relationTipsTv;
    private final View heartIv;
    public LinearLayout heartLl;
    public View avChatIv;
    /**
     * True from a heart click until a heart animation ends; while it is true, further clicks do
     * nothing.
     */
    public boolean isThanHeartClick;
    private AllListPanelExListener listener;
    /**
     * Relation flags read by checkRelationTips; all of them start at 0.
     */
    private int forMe, forYou, blackList;

    public interface AllListPanelExListener {
        void onAddHeart();

        void onSendHasL2Tips();
    }

    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.container = container;
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new MsgAdapter(items);
        messageListView.setAdapter(adapter);
        heartLl = rootView.findViewById(R.id.heart_ll);
        heartIv = rootView.findViewById(R.id.heart_iv);
        avChatIv = rootView.findViewById(R.id.input_call);
        relationTipsTv = rootView.findViewById(R.id.tv_relation_tips);
        heartLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the listener is called, so a second tap during the
                // request or the animation is ignored.
                if (!isThanHeartClick && listener != null) {
                    isThanHeartClick = true;
                    listener.onAddHeart();
                }
            }
        });
        // Messages load as soon as the panel is built, using the container's account and session
        // type.
        loadMessages();
    }

    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        // Clearing first keeps the old session's messages off screen while the new query runs.
        items.clear();
        adapter.notifyDataSetChanged();
        loadMessages();
    }

    private void loadMessages() {
        // Queries up to 20 messages in the QUERY_OLD direction from an empty anchor of this
        // session; asc set to true returns them oldest first, matching the order of items.
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0),
                QueryDirectionEnum.QUERY_OLD, LOAD_COUNT, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                // A null result leaves the current list as it is. A result replaces the list
                // whole, so messages that arrived meanwhile are kept only if the query returned
                // them.
                if (result != null) {
                    items.clear();
                    items.addAll(result);
                    adapter.notifyDataSetChanged();
                    doScrollToBottom();
                }
            }
        });
    }

    public void setAllListPanelExListener(AllListPanelExListener listener) {
        this.listener = listener;
    }

    public boolean isSessionMode() {
        return true;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Adds the messages of this session; a received one with an L2 word asks for the report tip.
     */
    public void onIncomingMessage(List<IMMessage> messages, int from) {
        boolean added = false;
        for (IMMessage m : messages) {
            // Messages from other sessions are skipped, and the list is notified and scrolled only
            // once for the whole batch.
            if (container.account.equals(m.getSessionId()) && m.getSessionType() == container.sessionType) {
                items.add(m);
                added = true;
                // Only received messages with text are checked. Each such message calls
                // onSendHasL2Tips, so one batch can call it more than once.
                if (m.getDirect() == MsgDirectionEnum.In && !TextUtils.isEmpty(m.getContent())
                        && ForbiddenWordUtil.hasL2(m.getContent()) && listener != null) {
                    listener.onSendHasL2Tips();
                }
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            doScrollToBottom();
        }
    }

    public void onMsgSend(IMMessage message) {
        // A message already in the list (same uuid) is replaced in place, as for a status update;
        // a new one is appended. For example, sending X adds it at the end, and a later call with
        // X's uuid updates that row without scrolling.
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
        if (!items.isEmpty()) {
            // An empty list is not scrolled, since position -1 is not valid.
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
     * Nothing is left behind when the user leaves a 1-to-1 chat.
     */
    public void sendLeaveMsg() {
    }

    public void hideOrShowHeart(boolean show) {
        heartLl.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRelationState(int forMe, int forYou, int blackList) {
        this.forMe = forMe;
        this.forYou = forYou;
        this.blackList = blackList;
        checkRelationTips();
    }

    /**
     * Tells the user to send a heart while the two are not friends and nobody blocked anyone.
     */
    public void checkRelationTips() {
        // For example, forMe 1, forYou 0, blackList 0 shows the tip; forMe 1, forYou 1 hides it;
        // any nonzero blackList hides it.
        boolean show = blackList == 0 && (forMe == 0 || forYou == 0);
        relationTipsTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setThanHeartAnimator() {
        animateHeart(false);
    }

    public void setMakeFriendAnimator() {
        animateHeart(true);
    }

    private void animateHeart(final boolean madeFriends) {
        // The heart scales up to 1.6 and back over 800 ms.
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.6f, 1f);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.6f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(heartIv, x, y).setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Unlocks the heart button; a make-friend animation also posts
                // FriendAnimationState(true) on EventBus.
                isThanHeartClick = false;
                if (madeFriends) {
                    EventBus.getDefault().post(new FriendAnimationState(true));
                }
            }
        });
        animator.start();
    }

    /**
     * Saves an image of the chat as one of my emotions.
     */
    public void saveExpressImage(final int emotionId, final String imageUrl, final int imageWidth, final int imageHeight) {
        ApiHelper.getInstance().saveExpressImage(container.account, emotionId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                // Only code 0 counts as saved. The emotion is then added locally and the sticker
                // manager is initialised again so it can show the new one; any other code shows
                // nothing.
                if (code == 0) {
                    ToastUtils.showToast(container.activity, "保存成功");
                    EmotionManager.addEmotion(new Emotion(null, emotionId, imageUrl, 1, imageWidth, imageHeight));
                    StickerManager.getInstance().init();
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // A server failure shows the server's message, while a network error shows a fixed
                // text.
                ToastUtils.showToast(container.activity, message);
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.showToast(container.activity, "保存失败，请检查网络连接");
            }
        });
    }
}
