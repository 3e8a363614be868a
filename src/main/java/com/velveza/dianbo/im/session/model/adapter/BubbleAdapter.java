/*
 * Keeps incoming messages in a list that a RecyclerView shows as bubbles, each with the sender's
 * avatar and emoji-rendered text. addMessage appends a message and schedules its removal after
 * SHOW_TIME on the Handler. A swipe routed through onItemDismiss can remove a bubble sooner, so
 * the timer looks the message up again instead of keeping its old position. removeHandler drops
 * every pending removal.
 */
package com.velveza.dianbo.im.session.model.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.network.glide.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating bubbles of friends' incoming messages; each goes away after a while or when swiped.
 */
public class BubbleAdapter extends RecyclerView.Adapter<BubbleAdapter.BubbleHolder> {
    /**
     * Milliseconds a bubble stays before its timer removes it: 5000, so five seconds.
     */
    private static final long SHOW_TIME = 5000;
    private final Context context;
    private final List<IMMessage> messages = new ArrayList<>();
    /**
     * A Handler built with no Looper argument binds to the creating thread's looper, so the
     * adapter must be built on a thread that has one, and the timers run on that thread.
     */
    private final Handler handler = new Handler();

    public BubbleAdapter(Context context) {
        this.context = context;
    }

    public void addMessage(final IMMessage message) {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Positions shift as other bubbles leave: with three bubbles, if the first is
                // swiped away the third moves from 2 to 1, so the index is searched again. indexOf
                // gives -1 once the message is gone, which skips the removal. For a message added
                // twice, each timer removes the first match.
                int i = messages.indexOf(message);
                if (i >= 0) {
                    onItemDismiss(i);
                }
            }
        }, SHOW_TIME);
    }

    public void onItemDismiss(int position) {
        messages.remove(position);
        notifyItemRemoved(position);
    }

    public void removeHandler() {
        // A null token removes all callbacks and messages of this handler, so pending timers stop
        // and the listed bubbles stay.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public BubbleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BubbleHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_bubble, parent, false));
    }

    @Override
    public void onBindViewHolder(BubbleHolder holder, int position) {
        IMMessage message = messages.get(position);
        // The cache may hold no entry for the sender; then a null avatar url is passed on, and
        // what is shown is up to GlideTools.
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(message.getFromAccount());
        GlideTools.loadCropCircleImg(context, info == null ? null : info.getAvatar(), holder.avatarIv);
        holder.contentTv.setText(MoonUtil.replaceEmoticons(context, message.getContent(), 0.5f, 0));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class BubbleHolder extends RecyclerView.ViewHolder {
        final ImageView avatarIv;
        final TextView contentTv;

        BubbleHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.iv_bubble_avatar);
            contentTv = itemView.findViewById(R.id.tv_bubble_content);
        }
    }
}
