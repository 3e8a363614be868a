/*
 * Shows a RecyclerView list of friends who can be invited, with each friend's avatar, display
 * name, online state, verification badge and an invite button. Rows come from setData. Tapping a
 * row's invite button passes that friend's user id to the listener and records it in the isInvite
 * map. From then on, every bind of that friend shows the grey, unclickable invited state. The
 * invited map belongs to this adapter and is keyed by user id, not by position, so it is kept when
 * setData supplies a new list.
 */
package com.velveza.dianbo.playroom.presenter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.view.ait.AitModel;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.im.event.OnlineState;
import com.velveza.dianbo.im.event.OnlineStateCode;
import com.velveza.dianbo.im.event.OnlineStateEventCache;
import com.velveza.dianbo.im.event.OnlineStateEventManager;
import com.velveza.dianbo.mine.model.entity.FriendsInfo;

import java.util.HashMap;
import java.util.List;

public class InviteFriendsAdapter extends RecyclerView.Adapter<InviteFriendsAdapter.ViewHolder> {

    private Context mContext;
    private onItemClickListener listener;
    private List<AitModel> aitModels;

    /**
     * Holds the user ids already invited from this adapter. Values are only ever set to true and
     * entries are never removed.
     */
    HashMap<Integer, Boolean> isInvite = new HashMap<>();

    public InviteFriendsAdapter(Context mContext, onItemClickListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    public void setData(List<AitModel> aitModels) {
        this.aitModels = aitModels;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_friend, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled, so the position must be stored on every bind for onClick to report
        // the right row.
        holder.update(position);
        // If a row's friend info is null, none of its views are set here.
        FriendsInfo.FriendListBean friend = aitModels.get(position).getFriendInfo();
        if (friend != null) {
            HeadImageView header = (HeadImageView) holder.itemView.findViewById(R.id.head);
            ImageView imgHallIcon = (ImageView) holder.itemView.findViewById(R.id.img_hall_icon);
            TextView name = (TextView) holder.itemView.findViewById(R.id.name);
            TextView invite = (TextView) holder.itemView.findViewById(R.id.invite);
            // The holder itself handles the click, using the position stored by update.
            invite.setOnClickListener(holder);
            TextView stateTv = (TextView) holder.itemView.findViewById(R.id.state_tv);

            String neId = friend.getNeteaseId();
            // Each case below sets both the label and its colour, so a recycled view never keeps a
            // colour from its previous row.
            OnlineState onlineState = OnlineStateEventCache.getOnlineState(neId);
            String showSt = "[离线]";
            if (onlineState != null) {
                if (onlineState.getOnlineState() == OnlineStateCode.Online) {
                    showSt = "[在线]";
                    stateTv.setTextColor(0xFF7C77E2);
                } else if (onlineState.getOnlineState() == OnlineStateCode.Offline) {
                    showSt = "[离线]";
                    stateTv.setTextColor(0xFF9F9FA3);
                } else if (onlineState.getOnlineState() == OnlineStateCode.WatchingVideo) {
                    showSt = "[看片中]";
                    stateTv.setTextColor(0xFF65BD7A);
                } else {
                    showSt = "[离线]";
                    stateTv.setTextColor(0xFF9F9FA3);
                }
            } else {
                showSt = "[离线]";
                stateTv.setTextColor(0xFF9F9FA3);
                // If the cache has no state for this id, the row shows offline and asks the
                // manager to check the subscription, so a later bind can show the real state.
                OnlineStateEventManager.checkSubscribe(neId);
            }
            stateTv.setText(showSt);

            // The avatar URL is the image host prefix, then the friend's avatar path, then the
            // fixed suffix.
            String url = AppConfig.CURRENT_IMG_URL + friend.getAvatar() + AppConfig.IMG_URL_END;
            header.loadAvatar(url);

            // The NIM display name is used when it is not empty; otherwise the server nickname is
            // shown.
            if (TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(friend.getNeteaseId()))) {
                name.setText(friend.getNickname());
            } else {
                name.setText(NimUserInfoCache.getInstance().getUserDisplayName(friend.getNeteaseId()));
            }

            // containsKey is checked first so that get never returns null, which would fail on
            // unboxing.
            if (isInvite.containsKey(friend.getUserId()) && isInvite.get(friend.getUserId())) {
                invite.setText("已邀请");
                invite.setTextColor(Color.parseColor("#AAAAAA"));
                invite.setBackgroundResource(R.drawable.bg_round_border_gray_aaa);
                // Turning off clicks stops an invited friend from being invited again from this
                // row.
                invite.setClickable(false);
            } else {
                invite.setText("邀请");
                invite.setTextColor(Color.parseColor("#7C77E2"));
                invite.setBackgroundResource(R.drawable.bg_round_purper_stroke);
                invite.setClickable(true);
            }

            // Identity 0 hides the badge; 2, 4 and 6 show the small V. Any other value shows the
            // red V only when bit 8 is set, and otherwise hides the badge.
            switch (friend.getIdentity()) {
                case 0:
                    imgHallIcon.setVisibility(View.GONE);
                    break;
                case 2:
                case 4:
                case 6:
                    imgHallIcon.setImageResource(R.mipmap.v_small);
                    imgHallIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    // identity flag 8 marks a red V
                    if ((friend.getIdentity() & 8) > 0) {
                        imgHallIcon.setImageResource(R.mipmap.icon_red_v_small);
                        imgHallIcon.setVisibility(View.VISIBLE);
                    } else {
                        imgHallIcon.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Until setData is called, the list is null and no rows are shown.
        return aitModels == null ? 0 : aitModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        void update(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // This checks the position again because the list may have been replaced by a shorter
            // one after this row was bound.
            if (aitModels != null && aitModels.size() > position && aitModels.get(position).getFriendInfo() != null) {
                // This adapter always reports type 0.
                listener.onInviteClick(aitModels.get(position).getFriendInfo().getUserId(), v, 0);
                // The friend is marked as invited as soon as the tap is passed on, whatever the
                // listener then does with it.
                addInviteMember(aitModels.get(position).getFriendInfo().getUserId());
            }
        }
    }

    public interface onItemClickListener {
        void onInviteClick(int userId, View view, int type);
    }

    /**
     * A repeat invite of the same user changes nothing and triggers no refresh. A new one rebinds
     * every row so the button shows the invited state.
     */
    private void addInviteMember(int userId) {
        if (!isInvite.containsKey(userId)) {
            isInvite.put(userId, true);
            notifyDataSetChanged();
        }
    }
}
