/*
 * Shows chat room members as a row of avatars, followed by one footer that reports the full head
 * count. The member list and four maps keyed by account id hold per-member state: voice chat
 * state, last sound level with the time of its last update, and typing state. Callers change these
 * through the set, change, add and remove methods, most of which redraw the whole list.
 * onBindViewHolder then reads them to set badges, sound icons and the typing animation. Profiles
 * come from the NIM cache, with a remote fetch when absent. Tapping an avatar fetches that user's
 * info and opens a profile through the presenter.
 */
package com.velveza.dianbo.player;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.view.chatroom.ChatBoxesMember;
import com.velveza.dianbo.home.HomeImgLoader;
import com.velveza.dianbo.playroom.presenter.SessionLandPresenter;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Recyclerview adapter
 */
public class ChatAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The footer type is chosen for any position at or past the member count.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = TYPE_NORMAL + 1;
    /**
     * Values stored in chatStates; bind draws a chatting icon for 1 and a mute icon for 2.
     */
    public static final int STATE_IN_CHAT = 1;
    public static final int STATE_MUTE = STATE_IN_CHAT + 1;


    /**
     * Adapter positions 0 to size-1 map to this list; the footer sits at position size.
     */
    List<ChatBoxesMember> roomMembers = new ArrayList<>();
    /**
     * Present only for members in the voice chat; adding and removing keep this map,
     * chatSoundLevels and chatSoundLastChanges in step.
     */
    HashMap<String, Integer> chatStates = new HashMap<>();
    HashMap<String, Integer> chatSoundLevels = new HashMap<>();
    /**
     * Time in ms of the last accepted sound update; -1 means none yet, so the first update always
     * passes the 500 ms throttle.
     */
    HashMap<String, Long> chatSoundLastChanges = new HashMap<>();
    /**
     * Typing state per member, 0 idle and 1 typing; only ids present here accept typing updates.
     */
    HashMap<String, Integer> chatInputs = new HashMap<>();
    Context mContext;
    SessionLandPresenter mPresenter;
    /**
     * Total room size set from outside; the footer shows it only when it exceeds the loaded member
     * count.
     */
    int chatRoomUserCount;

    public ChatAvatarAdapter(Context context, SessionLandPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    public void setDatas(List<ChatBoxesMember> datas) {
        // datas must be non-null, since size() is read before anything else.
        LogUtil.w("xxxxx-player", "setDatas:" + datas.size());
        roomMembers.clear();
        // Voice maps are left alone, so voice state survives a member-list refresh, while typing
        // state is reset to 0 for the new list.
        this.chatInputs.clear();
        roomMembers.addAll(datas);
        for (ChatBoxesMember teammember : roomMembers) {
            this.chatInputs.put(teammember.getAccount(), 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps roomMembers, so avatars stay, but all badges from voice and typing state disappear.
     * Typing updates are ignored until setDatas fills chatInputs again.
     */
    public void clearDate() {
        chatStates.clear();
        chatSoundLevels.clear();
        chatInputs.clear();
        chatSoundLastChanges.clear();
        notifyDataSetChanged();
    }


    /**
     * Appended members get no chatInputs entry, so typing updates for them are ignored until the
     * next setDatas.
     */
    public void appendDatas(List<ChatBoxesMember> members) {
        roomMembers.addAll(members);
        notifyDataSetChanged();
    }

    public void changeMemberChatSoundLevel(String memberSessionId, int soundLevel) {
        if (chatSoundLevels.containsKey(memberSessionId) && chatSoundLastChanges.containsKey(memberSessionId)) {
            Long lastSoundChangeTime = chatSoundLastChanges.get(memberSessionId);
            // Throttled to one accepted update per member per 500 ms; for example, with the last
            // update at 1000 ms, a call at 1300 is dropped and one at 1600 passes.
            if (lastSoundChangeTime < 0 || System.currentTimeMillis() - lastSoundChangeTime > 500) {
                Integer integer = chatSoundLevels.get(memberSessionId);
                // Levels are compared by bucket, not raw value, so small changes inside one bucket
                // store nothing and cause no redraw.
                if (checkSoundLevelChanged(integer, soundLevel)) {
                    chatSoundLevels.put(memberSessionId, soundLevel);
                    notifyDataSetChanged();
                    LogUtil.w("changeMemberChatSoundLevel", "外部监听语音群聊人员变动soundLevel：" + soundLevel + " memberSessionId:" + memberSessionId);
                }
                // The timestamp advances whenever the window has passed, even when the bucket did
                // not change.
                chatSoundLastChanges.put(memberSessionId, System.currentTimeMillis());
            }
        }
    }

    public void changeMemberChatInputState(String memberSessionId, int state) {
        // Unknown ids are ignored; see setDatas and clearDate for when ids are present.
        if (chatInputs.containsKey(memberSessionId)) {
            chatInputs.put(memberSessionId, state);
            notifyDataSetChanged();
        }
    }

    private boolean checkSoundLevelChanged(int old, int curr) {
        return getSoundLevel(old) != getSoundLevel(curr);
    }

    /**
     * Buckets a raw level by AudioChatManager's three thresholds into 0 to 3; bind draws icons
     * from the stored raw value with its own fixed thresholds.
     */
    private int getSoundLevel(int sound) {
        return sound >= AudioChatManager.SOUND_LEVEL_3 ? 3 : sound >= AudioChatManager.SOUND_LEVEL_2 ? 2 : sound >= AudioChatManager.SOUND_LEVEL_1 ? 1 : 0;
    }

    public void addAVChatMember(String memberSessionId) {
        // Duplicates are ignored, so an existing member's state and level are not reset; no redraw
        // happens here.
        if (!chatStates.containsKey(memberSessionId)) {
            chatStates.put(memberSessionId, STATE_IN_CHAT);
            chatSoundLevels.put(memberSessionId, 0);
            chatSoundLastChanges.put(memberSessionId, -1L);
        }
    }

    public void removeAVChatMember(String memberSessionId) {
        // No redraw here; setAVChatMembers redraws once after its whole batch.
        if (chatStates.containsKey(memberSessionId)) {
            chatStates.remove(memberSessionId);
            chatSoundLevels.remove(memberSessionId);
            chatSoundLastChanges.remove(memberSessionId);
        }
    }

    /**
     * Null is ignored. The set becomes the given list: missing ids are added and ids it lacks are
     * dropped.
     */
    public void setAVChatMembers(List<String> members) {
        LogUtil.w("xxxxx-team info", "****************外部设置语音群名单：" + members);
        if (members != null) {
            // An empty list clears all voice state but leaves typing state.
            if (members.size() == 0) {
                chatStates.clear();
                chatSoundLastChanges.clear();
                chatSoundLevels.clear();
            } else {
                for (String member : members) {
                    if (!chatStates.containsKey(member)) {
                        addAVChatMember(member);
                        LogUtil.w("xxxxx-team info", "外部监听语音群聊人员变动+：" + member);
                    }
                }
                // Ids to drop are collected first and removed after the loop, because removing
                // from chatStates while iterating its keySet would throw
                // ConcurrentModificationException.
                Iterator<String> iterator = chatStates.keySet().iterator();
                List<String> removeSessionList = new ArrayList<>();
                String session;
                while (iterator.hasNext()) {
                    session = iterator.next();
                    // For example, with current ids a and b and a new list of b and c, c is added
                    // above and a is removed here.
                    if (!members.contains(session)) {
                        removeSessionList.add(session);
                    }
                }
                if (removeSessionList.size() > 0) {
                    for (String ss : removeSessionList) {
                        removeAVChatMember(ss);
                        LogUtil.w("xxxxx-team info", "外部监听语音群聊人员变动-：" + ss);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public void changeAVChatMemberState(String memberSessionId, int chatState) {
        // Ignored for members not in the voice chat, so a state change cannot add someone.
        if (chatStates.containsKey(memberSessionId)) {
            chatStates.put(memberSessionId, chatState);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new UserCountHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_boxes_foot_view, parent, false));
        }
        return new AvHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team_member_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, int position) {
        // Also guards against a stale position if the list shrank before this bind.
        if (h instanceof AvHolder && roomMembers != null && roomMembers.size() > position) {
            final AvHolder holder = (AvHolder) h;
            final ChatBoxesMember teamMember = roomMembers.get(position);
            // Loads from the UIKit cache first; getAvatarUrl yields an empty string when the user
            // is unknown, and the remote fetch below may reload it.
            HomeImgLoader.loadCircleWebp(getAvatarUrl(teamMember), holder.viewAvatar, UIUtils.dip2px(32), UIUtils.dip2px(32));
            String sessionId = teamMember.getAccount();
            if (chatStates.containsKey(sessionId)) {
                Integer state = chatStates.get(sessionId);
                if (state != null) {
                    if (state == STATE_IN_CHAT) {
                        holder.chatState.setImageResource(R.mipmap.ic_full_screen_avchat_state_chatting);
                    } else if (state == STATE_MUTE) {
                        holder.chatState.setImageResource(R.mipmap.ic_full_screen_avchat_state_mute);
                    }
                    holder. chatState.setVisibility(View.VISIBLE);
                } else {
                    holder. chatState.setVisibility(View.GONE);
                }
            } else {
                holder. chatState.setVisibility(View.GONE);
            }
            // Holders are recycled, so the badge is reset on every bind and shown again only if
            // this member qualifies.
            holder.owner.setVisibility(View.GONE);
            holder.view_black.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(sessionId)) {
                // A local lookup; a null result means the profile is not cached yet, and the else
                // branch fetches it remotely.
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(sessionId);
                if (null != userInfo) {
                    String signature = userInfo.getSignature();
                    try {
                        if (!TextUtils.isEmpty(signature)) {
                            // A signature that is not valid JSON throws, is caught below, and
                            // leaves the badge hidden.
                            JSONObject jsonObject = new JSONObject(signature);
                            if (jsonObject.has("identity")) {
                                int identity = jsonObject.getInt("identity");
                                if (identity > 0) {
                                    // Bit 8 picks the red badge: identity 9 gives 9&8=8 and shows
                                    // red, while 3 gives 0 and shows the plain one. Zero or
                                    // negative shows none.
                                    if ((identity & 8) > 0) {
                                        holder.owner.setImageResource(R.mipmap.icon_red_v_small);
                                    } else {
                                        holder.owner.setImageResource(R.mipmap.v_small);
                                    }
                                    holder.owner.setVisibility(View.VISIBLE);
                                    holder.view_black.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    NimUserInfoCache.getInstance().getUserInfoFromRemote(teamMember.getAccount(), new RequestCallback<NimUserInfo>() {
                        @Override
                        public void onSuccess(final NimUserInfo nimUserInfo) {
                            // By callback time the holder may be bound to someone else, so it is
                            // written only if its current position still holds this same account;
                            // the position is -1 when it is not laid out.
                            int pos = holder.getLayoutPosition();
                            if (null != nimUserInfo && null != holder.viewAvatar && pos >= 0 && pos < roomMembers.size()
                                    && TextUtils.equals(roomMembers.get(pos).getAccount(), teamMember.getAccount())) {
                                HomeImgLoader.loadCircleWebp(nimUserInfo.getAvatar(), holder.viewAvatar, UIUtils.dip2px(32), UIUtils.dip2px(32));
                                String signature = nimUserInfo.getSignature();
                                try {
                                    if (!TextUtils.isEmpty(signature)) {
                                        JSONObject jsonObject = new JSONObject(signature);
                                        if (jsonObject.has("identity")) {
                                            int identity = jsonObject.getInt("identity");
                                            if (identity > 0) {
                                                if ((identity & 8) > 0) {
                                                    holder.owner.setImageResource(R.mipmap.icon_red_v_small);
                                                } else {
                                                    holder.owner.setImageResource(R.mipmap.v_small);
                                                }
                                                holder.owner.setVisibility(View.VISIBLE);
                                                holder.view_black.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        @Override
                        public void onFailed(int i) {
                        }

                        @Override
                        public void onException(Throwable throwable) {
                        }
                    });
                }
            }
            // Runs after the voice-state branch, so for each member this decides the final image
            // and visibility of the chatState view.
            switch (teamMember.getType()) {
                case ADMIN:
                    holder.chatState.setImageResource(R.mipmap.ic_chat_addmin);
                    holder.chatState.setVisibility(View.VISIBLE);
                    break;
                case CREATOR:
                    holder.chatState.setImageResource(R.mipmap.ic_owner);
                    holder.chatState.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.chatState.setVisibility(View.GONE);
                    break;
            }
            if (chatSoundLevels.containsKey(sessionId)) {
                // Muted members show no sound icon even when a level is stored.
                if (chatStates.containsKey(sessionId) && chatStates.get(sessionId) != null && chatStates.get(sessionId) != STATE_MUTE) {
                    Integer integer = chatSoundLevels.get(sessionId);
                    if (integer != null) {
                        // Raw levels pick the icon: for example, 50 hides it, 500 shows level 1,
                        // 1500 level 2, and 2500 level 3.
                        if (integer < 100) {
                            holder.chatLevel.setVisibility(View.GONE);
                        } else {
                            holder.chatLevel.setVisibility(View.VISIBLE);
                            if (integer < 1000) {
                                holder.chatLevel.setImageResource(R.mipmap.ic_avchat_voice_1);
                            } else if (integer < 2000) {
                                holder.chatLevel.setImageResource(R.mipmap.ic_avchat_voice_2);
                            } else {
                                holder.chatLevel.setImageResource(R.mipmap.ic_avchat_voice_3);
                            }
                        }
                    }
                } else {
                    holder.chatLevel.setVisibility(View.GONE);
                }
            } else {
                holder.chatLevel.setVisibility(View.GONE);
            }
            if (chatInputs.containsKey(sessionId)) {
                Integer integer = chatInputs.get(sessionId);
                if (integer != null) {
                    // The inputIng drawable must be an AnimationDrawable, or this cast throws.
                    AnimationDrawable animationDraw = (AnimationDrawable)holder.inputIng.getDrawable();
                    switch (integer) {
                        // State 0 hides the typing indicator but keeps its space (INVISIBLE) and
                        // stops the animation; 1 shows it and starts it; other values leave the
                        // view as it was.
                        case 0:
                            holder.fl_chat_ing.setVisibility(View.INVISIBLE);
                            if(animationDraw.isRunning()) {
                                animationDraw.stop();
                                break;
                            }
                            break;
                        case 1:
                            holder.fl_chat_ing.setVisibility(View.VISIBLE);
                            if(!animationDraw.isRunning()) {
                                animationDraw.start();
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                holder.fl_chat_ing.setVisibility(View.INVISIBLE);
            }

            // The adapter itself is the listener, so the holder is stored under a tag to let
            // onClick read the tapped holder's current position.
            holder.viewAvatar.setOnClickListener(this);
            holder.viewAvatar.setTag(R.id.position_tab_home_tab,holder);
        } else if (h instanceof UserCountHolder) {
            UserCountHolder holder = (UserCountHolder) h;
            // For example, a count of 30 with 20 loaded members shows "等30人"; a count of 20 or
            // less hides the footer.
            if (chatRoomUserCount > roomMembers.size()) {
                holder.root.setVisibility(View.VISIBLE);
                holder.userCount.setText("等" + chatRoomUserCount + "人");
            } else {
                holder.root.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Redraws the whole list, although only the footer depends on this value.
     */
    public void setChatRoomUserCount(int count) {
        chatRoomUserCount = count;
        notifyDataSetChanged();
    }

    /**
     * Returns an empty string for a null member or a user the UIKit provider does not know.
     */
    private String getAvatarUrl(ChatBoxesMember teamMember) {
        String url = "";
        if (teamMember == null) {
            return url;
        }
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(teamMember.getAccount());
        if (userInfo == null) {
            return url;
        }
        url = userInfo.getAvatar();
        LogUtil.w("xxxxx-player", "avatar url: " + url);
        return url;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty member list still yields one item.
        return roomMembers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position >= roomMembers.size()) ? TYPE_FOOTER : TYPE_NORMAL;
    }

    @Override
    public void onClick(View view) {
        AvHolder h = (AvHolder) view.getTag(R.id.position_tab_home_tab);
        // Read when tapped, not when bound, so inserts since the bind are taken into account; -1
        // is rejected by the check below.
        final  int position = h.getAdapterPosition();
        final List<String> usersss = new ArrayList<>();
        if (roomMembers != null && roomMembers.size() > position && position >= 0 && roomMembers.get(position) != null) {
            usersss.add(roomMembers.get(position).getAccount());
            NIMClient.getService(UserService.class).fetchUserInfo(usersss).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> nimUserInfos) {
                    if(nimUserInfos != null && nimUserInfos.size() > 0 && mPresenter != null){
                        // The profile extension must hold a decimal user id, since parseLong
                        // throws on null or non-numeric text.
                        mPresenter.toUserInfo(mContext,Long.parseLong(nimUserInfos.get(0).getExtension()));
                    }

                }

                @Override
                public void onFailed(int i) {
                }
                @Override
                public void onException(Throwable throwable) {

                }
            });
        }

    }

    /**
     * root is the whole item view, so hiding it hides the count text too.
     */
    class UserCountHolder extends RecyclerView.ViewHolder {
        View root;
        TextView userCount;

        public UserCountHolder(View itemView) {
            super(itemView);
            root = itemView;
            userCount = (TextView) itemView.findViewById(R.id.tv_chat_box_num);
        }
    }

    /**
     * Views for one avatar cell; fl_chat_ing wraps the typing animation shown in inputIng, and
     * view_black is shown together with the owner badge.
     */
    class AvHolder extends RecyclerView.ViewHolder {
        ImageView viewAvatar;
        ImageView chatLevel;
        ImageView chatState;
        ImageView owner;
        ImageView inputIng;
        View view_black;
        View fl_chat_ing;

        private AvHolder(View itemView) {
            super(itemView);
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
