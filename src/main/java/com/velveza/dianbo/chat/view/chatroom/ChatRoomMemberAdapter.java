/*
 * Binds chat room members to a RecyclerView of round avatars with badges and a typing animation,
 * followed by an optional footer showing the online total. setDatas fills the member list and
 * resets a per-account chat-state map; changeMemberChatInputState later updates that map and
 * redraws the whole list. Binding reads the profile from the local user service, or fetches it
 * remotely and binds the badges in the callback; in both cases a number parsed from the profile
 * signature picks the badge icons. Holders remember their account, so a late callback can tell
 * whether its view has been recycled. Avatar taps pass the holder's current position to the owning
 * fragment.
 */
package com.velveza.dianbo.chat.view.chatroom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.home.HomeImgLoader;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天室成员头像适配器。
 */
public class ChatRoomMemberAdapter extends RecyclerView.Adapter<ChatRoomMemberAdapter.AvHolder> implements View.OnClickListener {
    public static final int STATE_IN_CHAT = 1; //上麦聊天中

    public static final int STATE_MUTE = 2;// 上麦静音

    /**
     * View types; the footer type is used only while a footer view is set, and only for the last
     * position.
     */
    public static final int TYPE_FOOTER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * Members in display order; every position below roomMembers.size() maps directly to this
     * list.
     */
    List<ChatBoxesMember> roomMembers = new ArrayList<>();
    /**
     * Account to chat state: 0 after setDatas, or the value last passed to
     * changeMemberChatInputState. Accounts missing from the map show no typing indicator.
     */
    HashMap<String, Integer> chatInputs = new HashMap<>();
    Context mContext;
    ChatRoomMessageFragment mPresenter;
    private View mFooterView;
    /**
     * Online total supplied with the footer; it can be larger than the number of loaded members.
     */
    private long realOnlineNum;

    public ChatRoomMemberAdapter(Context context, ChatRoomMessageFragment presenter) {
        this.mContext = context;
        mPresenter = presenter;
    }

    /**
     * Replaces the whole list, resets each account's state to 0, then redraws everything. datas
     * must be non-null because its size is logged first. A repeated account appears twice in the
     * list but keeps a single map entry.
     */
    public void setDatas(List<ChatBoxesMember> datas) {
        LogUtil.w("xxxxx-player","setDatas:"+datas.size());
        roomMembers.clear();
        chatInputs.clear();
        roomMembers.addAll(datas);
        for (ChatBoxesMember teammember :
                roomMembers) {
            chatInputs.put(teammember.getAccount(), 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Only accounts loaded by the last setDatas are updated; an unknown id is ignored and causes
     * no redraw. A known id triggers a full notifyDataSetChanged rather than a single-item update.
     */
    public void changeMemberChatInputState(String memberSessionId, int state) {
        if (chatInputs.containsKey(memberSessionId)) {
            chatInputs.put(memberSessionId, state);
            notifyDataSetChanged();
        }
    }

    public View getFooterView() {
        return mFooterView;
    }

    public long getNum() {
        return realOnlineNum;
    }

    /**
     * Once the footer is set, getItemCount already includes it, so getItemCount() - 1 is the
     * footer's index; with 5 members the insert is reported at 5.
     */
    public void setFooterView(View v, long num) {
        mFooterView = v;
        realOnlineNum = num;
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public AvHolder onCreateViewHolder(ViewGroup params, int viewType) {
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new AvHolder(mFooterView);
        }
        return new AvHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team_member_avatar, params, false));
    }

    @Override
    public void onBindViewHolder(final AvHolder holder, int position) {
        // The text is shown only when the online total exceeds the loaded members. For example, 20
        // online with 8 members shows "等20人", while 8 online with 8 members hides it.
        if (getItemViewType(position) == TYPE_FOOTER) {
            if (realOnlineNum > roomMembers.size()) {
                holder.numTv.setVisibility(View.VISIBLE);
                holder.numTv.setText("等" + realOnlineNum + "人");
            } else {
                holder.numTv.setVisibility(View.GONE);
            }
        } else {
            final ChatBoxesMember teamMember = roomMembers.get(position);
            if (teamMember != null) {
                // This is the local user cache. If it has no entry, the profile is fetched
                // remotely and badges are bound in the callback. Both branches then set the
                // typing indicator and the click listener.
                NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(teamMember.getAccount());
                // Set before any asynchronous work so the remote callback can compare it with its
                // own member and skip a holder that has since been rebound.
                holder.account = teamMember.getAccount();
                if (info == null) {
                    //如果缓存不存在 则主动去拉去下
                    NimUserInfoCache.getInstance().getUserInfoFromRemote(teamMember.getAccount(), new RequestCallback<NimUserInfo>() {
                        @Override
                        public void onSuccess(NimUserInfo userInfo) {
                            if (holder==null){
                                return;
                            }
                            // owner is null only for the footer holder, whose constructor looks up
                            // just numTv.
                            if (holder.owner==null){
                                return;
                            }
                            // A recycled holder now bound to another account is left untouched.
                            if (!TextUtils.equals(holder.account, teamMember.getAccount())) {
                                return;
                            }
                            HomeImgLoader.loadCircleWebp(userInfo.getAvatar(), holder.viewAvatar, UIUtils.dip2px(32), UIUtils.dip2px(32));
                            // These badge rules repeat the cached branch below, so any change must
                            // be made in both places.
                            int identity = getIdentity(userInfo);
                            switch (teamMember.getType()) {
                                // Creators always show the owner badge. The red V icon replaces
                                // the plain one when the 8 bit is set: identity 12 gives red,
                                // identity 4 gives plain.
                                case CREATOR:
                                    if ((identity & 8) > 0) {
                                        holder.owner.setImageResource(R.mipmap.icon_red_v_small);
                                    } else {
                                        holder.owner.setImageResource(R.mipmap.v_small);
                                    }
                                    holder.owner.setVisibility(View.VISIBLE);
                                    holder.chatState.setImageResource(R.mipmap.ic_owner);
                                    holder.chatState.setVisibility(View.VISIBLE);
                                    holder.view_black.setVisibility(View.VISIBLE);
                                    break;
                                // The admin icon is set first. identity 2, 4 or 6, or a value with
                                // bit 8 set, replaces it with a V icon and shows the admin state.
                                // Other values hide the state views.
                                case ADMIN:
                                    holder.owner.setImageResource(R.mipmap.ic_chat_addmin);
                                    holder.owner.setVisibility(View.VISIBLE);
                                    switch (identity) {
                                        case 0:
                                            holder.chatState.setVisibility(View.GONE);
                                            holder.view_black.setVisibility(View.GONE);
                                            break;
                                        case 2:
                                        case 4:
                                        case 6:
                                            holder.owner.setImageResource(R.mipmap.v_small);
                                            holder.chatState.setImageResource(R.mipmap.ic_chat_addmin);
                                            holder.chatState.setVisibility(View.VISIBLE);
                                            holder.view_black.setVisibility(View.VISIBLE);
                                            break;
                                        default:
                                            if ((identity & 8) > 0) {
                                                holder.owner.setImageResource(R.mipmap.icon_red_v_small);
                                                holder.chatState.setImageResource(R.mipmap.ic_chat_addmin);
                                                holder.chatState.setVisibility(View.VISIBLE);
                                                holder.view_black.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.chatState.setVisibility(View.GONE);
                                                holder.view_black.setVisibility(View.GONE);
                                            }
                                            break;
                                    }
                                    break;
                                // Members who are neither creator nor admin never show the state
                                // views; identity alone decides the V icon. For example, 0 or 1
                                // hides it, 6 shows the plain icon and 9 shows the red one.
                                default:
                                    holder.chatState.setVisibility(View.GONE);
                                    holder.view_black.setVisibility(View.GONE);
                                    switch (identity) {
                                        case 0:
                                            holder.owner.setVisibility(View.GONE);
                                            break;
                                        case 2:
                                        case 4:
                                        case 6:
                                            holder.owner.setImageResource(R.mipmap.v_small);
                                            holder.owner.setVisibility(View.VISIBLE);
                                            break;
                                        default:
                                            if ((identity & 8) > 0) {
                                                holder.owner.setImageResource(R.mipmap.icon_red_v_small);
                                                holder.owner.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.owner.setVisibility(View.GONE);
                                            }
                                            break;
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            // On failure the avatar is reset and all badges are hidden, under the
                            // same recycling guard as onSuccess.
                            clearMemberViews(holder, teamMember.getAccount());
                        }

                        @Override
                        public void onException(Throwable exception) {
                            clearMemberViews(holder, teamMember.getAccount());
                        }
                    });
                } else {
                    // Here the avatar URL comes from the UIKit user info provider, while the
                    // identity comes from the cached profile.
                    HomeImgLoader.loadCircleWebp(getAvatarUrl(teamMember), holder.viewAvatar, UIUtils.dip2px(32), UIUtils.dip2px(32));
                    String sessionId = teamMember.getAccount();
                    int identity = getIdentity(info);
                    switch (teamMember.getType()) {
                        case CREATOR:
                            if ((identity & 8) > 0) {
                                holder.owner.setImageResource(R.mipmap.icon_red_v_small);
                            } else {
                                holder.owner.setImageResource(R.mipmap.v_small);
                            }
                            holder.owner.setVisibility(View.VISIBLE);
                            holder.chatState.setImageResource(R.mipmap.ic_owner);
                            holder.chatState.setVisibility(View.VISIBLE);
                            holder.view_black.setVisibility(View.VISIBLE);
                            break;
                        // Same admin rules as in the callback above: identity 2, 4 or 6 gives the
                        // plain V, other values with the 8 bit give the red V.
                        case ADMIN:
                            holder.owner.setImageResource(R.mipmap.ic_chat_addmin);
                            holder.owner.setVisibility(View.VISIBLE);
                            switch (identity) {
                                case 0:
                                    holder.chatState.setVisibility(View.GONE);
                                    holder.view_black.setVisibility(View.GONE);
                                    break;
                                case 2:
                                case 4:
                                case 6:
                                    holder.owner.setImageResource(R.mipmap.v_small);
                                    holder.chatState.setImageResource(R.mipmap.ic_chat_addmin);
                                    holder.chatState.setVisibility(View.VISIBLE);
                                    holder.view_black.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    if ((identity & 8) > 0) {
                                        holder.owner.setImageResource(R.mipmap.icon_red_v_small);
                                        holder.chatState.setImageResource(R.mipmap.ic_chat_addmin);
                                        holder.chatState.setVisibility(View.VISIBLE);
                                        holder.view_black.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.chatState.setVisibility(View.GONE);
                                        holder.view_black.setVisibility(View.GONE);
                                    }
                                    break;
                            }
                            break;

                        // Same plain-member rules as the callback's default case.
                        default:
                            holder.chatState.setVisibility(View.GONE);
                            holder.view_black.setVisibility(View.GONE);
                            switch (identity) {
                                case 0:
                                    holder.owner.setVisibility(View.GONE);
                                    break;
                                case 2:
                                case 4:
                                case 6:
                                    holder.owner.setImageResource(R.mipmap.v_small);
                                    holder.owner.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    if ((identity & 8) > 0) {
                                        holder.owner.setImageResource(R.mipmap.icon_red_v_small);
                                        holder.owner.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.owner.setVisibility(View.GONE);
                                    }
                                    break;
                            }
                            break;
                    }
                }
                // Runs in both branches right after the badges are handled or requested, so the
                // typing state shows even while a remote profile is still loading.
                String sessionId = teamMember.getAccount();
                if (chatInputs.containsKey(sessionId)) {
                    Integer chatState = chatInputs.get(sessionId);
                    if (chatState != null) {
                        // Assumes inputing_iv holds an AnimationDrawable, since the cast fails
                        // otherwise. The isRunning checks avoid restarting or re-stopping an
                        // animation on a reused view.
                        AnimationDrawable animationDraw = (AnimationDrawable) holder.inputIng.getDrawable();
                        switch (chatState) {
                            //暂停聊天
                            case 0:
                                holder.fl_chat_ing.setVisibility(View.INVISIBLE);
                                if (animationDraw.isRunning()) {
                                    animationDraw.stop();
                                }
                                break;
                            //聊天中
                            case 1:
                                holder.fl_chat_ing.setVisibility(View.VISIBLE);
                                if (!animationDraw.isRunning()) {
                                    animationDraw.start();
                                }
                                break;

                            // Any other state, including STATE_MUTE, leaves the indicator as this
                            // holder last had it.
                            default:
                                break;
                        }
                    }
                } else {
                    holder.fl_chat_ing.setVisibility(View.INVISIBLE);
                }
                // The adapter itself is the listener. The holder is stored in the tag so onClick
                // can read its current position, not the position captured at bind time.
                holder.viewAvatar.setOnClickListener(this);
                holder.viewAvatar.setTag(R.id.position_tab_home_tab, holder);
            }
        }
    }

    /**
     * Resets a member item after a failed profile fetch. It skips the footer holder, whose owner
     * is null, and any holder now bound to another account. An empty URL is passed to the image
     * loader in place of an avatar.
     */
    private void clearMemberViews(AvHolder holder, String account) {
        if (holder.owner == null || !TextUtils.equals(holder.account, account)) {
            return;
        }
        HomeImgLoader.loadCircleWebp("", holder.viewAvatar, UIUtils.dip2px(32), UIUtils.dip2px(32));
        holder.owner.setVisibility(View.GONE);
        holder.chatState.setVisibility(View.GONE);
        holder.view_black.setVisibility(View.GONE);
    }

    /**
     * Returns "" when the member or the provider's profile is missing; otherwise it returns the
     * profile's avatar value unchanged.
     */
    private String getAvatarUrl(ChatBoxesMember teamMember) {
        if (teamMember == null) {
            return "";
        }

        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(teamMember.getAccount());
        if (userInfo == null) {
            return "";
        }

        String avatar = userInfo.getAvatar();

        LogUtil.w("xxxxx-player","avatar url: "+avatar);

        return avatar;
    }

    /**
     * Returns 0 when the info or the signature is missing, or has no "identity" key. A signature
     * that is not JSON also gives 0.
     */
    private int getIdentity(NimUserInfo userInfo) {
        int identity = 0;
        if (userInfo != null) {
            String sign = userInfo.getSignature();
            if (!TextUtils.isEmpty(sign)) {
                try {
                    JSONObject json = JSONObject.parseObject(sign);
                    // getInteger is called first to test that the key exists and then to read it,
                    // so a missing key keeps 0 instead of unboxing null; a signature
                    // {"identity":6} gives 6.
                    if (json != null && json.getInteger("identity") != null) {
                        identity = json.getInteger("identity");
                    }
                } catch (JSONException e) {
                    identity = 0;
                }
            }
        }
        return identity;
    }

    @Override
    public int getItemCount() {
        // One extra slot at the end while a footer is set: 8 members give 9 items.
        return mFooterView == null ? roomMembers.size() : roomMembers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, and only while one is set; every other position is
        // a normal member item.
        return (mFooterView != null && position == getItemCount() - 1) ? mFooterView == null ? TYPE_NORMAL : TYPE_FOOTER : TYPE_NORMAL;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition reflects any moves since binding; the value is passed to the
        // fragment's isMyself as is.
        AvHolder holder = (AvHolder) v.getTag(R.id.position_tab_home_tab);
        int pos = holder.getAdapterPosition();
        mPresenter.isMyself(pos);
    }


    /**
     * Shared by both view types. Footer holders fill only numTv and member holders fill every
     * other view field, so the unused fields stay null.
     */
    class AvHolder extends RecyclerView.ViewHolder {
        TextView numTv;
        ImageView viewAvatar, chatLevel, chatState, owner;
        ImageView inputIng;
        View fl_chat_ing;
        View view_black;
        /**
         * Account last bound to this holder, which the asynchronous callbacks read to detect
         * recycling.
         */
        String account;

        private AvHolder(View itemView) {
            super(itemView);
            // The footer is recognised by reference equality with the adapter's single footer
            // view.
            if (itemView == mFooterView) {
                numTv = (TextView) mFooterView.findViewById(R.id.tv_chat_box_num);
            } else {
                viewAvatar = (ImageView) itemView.findViewById(R.id.view_avatar);
                chatLevel = (ImageView) itemView.findViewById(R.id.view_chat_sound_level);
                chatState = (ImageView) itemView.findViewById(R.id.iv_chat_state);
                owner = (ImageView) itemView.findViewById(R.id.iv_chat_owner);
                view_black = itemView.findViewById(R.id.view_black);
                fl_chat_ing = itemView.findViewById(R.id.view_chat_ing);
                inputIng = (ImageView) itemView.findViewById(R.id.inputing_iv);
            }
        }
    }
}
