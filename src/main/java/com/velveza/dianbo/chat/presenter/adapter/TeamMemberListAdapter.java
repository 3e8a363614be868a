/*
 * Backs a horizontal RecyclerView row of team-member avatars in a chat room. Each avatar can carry
 * a room-creator badge, a verification mark read from the member's profile signature, a voice-chat
 * state icon, a speaking-volume icon and a typing animation. Members arrive through setDatas or
 * appendDatas, while voice-chat membership, state, volume and typing flags live in account-keyed
 * maps that outside listeners update, each change ending in notifyDataSetChanged. Sorting puts the
 * team creator first, then voice-chat participants, then everyone else by join time, and binding
 * relies on that by drawing position 0 as the creator. Tapping an avatar hands its position and
 * member to RoomPresenter.isMyself.
 */
package com.velveza.dianbo.chat.presenter.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.presenter.RoomPresenter;
import com.velveza.dianbo.home.HomeImgLoader;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The adapter itself is the click listener for every avatar, reading the row position back from
 * the view tag.
 */
public class TeamMemberListAdapter extends RecyclerView.Adapter<TeamMemberListAdapter.AvHolder> implements View.OnClickListener {
    /**
     * Rows in display order; re-sorted after every setDatas, appendDatas and non-null
     * setAVChatMembers call.
     */
    List<TeamMember> teamMembers = new ArrayList<TeamMember>();
    Context mContext;
    /**
     * Voice-chat participants keyed by account, holding STATE_IN_CHAT or STATE_MUTE; having a key
     * here also lifts a member in the sort and shows the state icon.
     */
    HashMap<String, Integer> chatStates = new HashMap<>();
    /**
     * Last accepted speaking volume per participant; entries exist only for accounts registered
     * through setAVChatMembers.
     */
    HashMap<String, Integer> chatSoundLevels = new HashMap<>();
    /**
     * Time in milliseconds of the last evaluated volume sample; -1 marks a participant whose next
     * sample is evaluated at once.
     */
    HashMap<String, Long> chatSoundLastChanges = new HashMap<>();
    /**
     * Typing state per account, 0 for idle and 1 for typing, seeded with 0 by setDatas.
     */
    HashMap<String, Integer> chatInputs = new HashMap<>();

    public static final int STATE_IN_CHAT = 1;
    public static final int STATE_MUTE = 2;
    RoomPresenter mPresenter;

    public TeamMemberListAdapter(Context mContext, RoomPresenter mPresenter) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
    }

    /**
     * 设置群成员，并重置所有群聊人员的输入状态
     */
    public void setDatas(List<TeamMember> datas) {
        LogUtil.w("xxxxx-player", "setDatas:" + datas.size());
        // Typing states are reset with the list, so only members of this list accept later typing
        // updates; the voice-chat maps are kept as they are.
        teamMembers.clear();
        chatInputs.clear();
        teamMembers.addAll(datas);
        for (TeamMember teammember : teamMembers) {
            chatInputs.put(teammember.getAccount(), 0);
        }
        // Sorting after the copy uses the current chatStates, so members already in voice chat
        // move up immediately.
        Collections.sort(teamMembers, new TeamMemberComparator());
        notifyDataSetChanged();
    }

    /**
     * Clears every per-member state map but keeps teamMembers, so the rows stay and lose their
     * voice, volume and typing overlays.
     */
    public void clearDate() {
        chatStates.clear();
        chatSoundLevels.clear();
        chatInputs.clear();
        chatSoundLastChanges.clear();
        notifyDataSetChanged();
    }

    /**
     * Appended members get no chatInputs entry, so changeMemberChatInputState ignores them until
     * the next setDatas.
     */
    public void appendDatas(List<TeamMember> datas) {
        teamMembers.addAll(datas);
        Collections.sort(teamMembers, new TeamMemberComparator());
        notifyDataSetChanged();
    }

    /**
     * 改变群聊人员的讲话大小设置
     */
    public void changeMemberChatSoundLevel(String memberSessionId, int soundLevel) {
        // Only participants registered by setAVChatMembers are tracked; samples for anyone else
        // are dropped.
        if (chatSoundLevels.containsKey(memberSessionId) && chatSoundLastChanges.containsKey(memberSessionId)) {
            Long lastSoundChangeTime = chatSoundLastChanges.get(memberSessionId);
            // At most one sample per member is evaluated every 500 ms: if the last one was at 1000
            // ms, a sample at 1400 ms is skipped and one at 1600 ms is checked. The initial -1
            // lets the first sample through.
            if (lastSoundChangeTime < 0 || System.currentTimeMillis() - lastSoundChangeTime > 500) {
                Integer level = chatSoundLevels.get(memberSessionId);
                // Only a move into another volume bucket triggers a redraw, so fluctuation inside
                // one bucket costs no refresh.
                if (checkSoundLevelChanged(level, soundLevel)) {
                    chatSoundLevels.put(memberSessionId, soundLevel);
                    notifyDataSetChanged();
                    LogUtil.w("changeMemberChatSoundLevel", "外部监听语音群聊人员变动soundLevel：" + soundLevel + " memberSessionId:" + memberSessionId);
                }
                // The timestamp advances even when the bucket is unchanged, so the 500 ms window
                // restarts after every evaluated sample.
                chatSoundLastChanges.put(memberSessionId, System.currentTimeMillis());
            }
        }
    }

    /**
     * 改变群聊人员的输入状态，并刷新ui
     */
    public void changeMemberChatInputState(String memberSessionId, int state) {
        // Accounts outside chatInputs are ignored; values other than 0 and 1 are stored but leave
        // the typing view as it is at bind time.
        if (chatInputs.containsKey(memberSessionId)) {
            chatInputs.put(memberSessionId, state);
            notifyDataSetChanged();
        }
    }

    /**
     * 检查讲话大小变动是否等级划分不一样
     */
    private boolean checkSoundLevelChanged(int oldLevel, int newLevel) {
        return getSoundLevel(oldLevel) != getSoundLevel(newLevel);
    }

    /**
     * Maps a raw volume to bucket 0 to 3 against the AudioChatManager thresholds, testing the
     * highest first; onBindViewHolder picks the volume icons from the same thresholds.
     */
    private int getSoundLevel(int level) {
        return level >= AudioChatManager.SOUND_LEVEL_3 ? 3 : level >= AudioChatManager.SOUND_LEVEL_2 ? 2 : level >= AudioChatManager.SOUND_LEVEL_1 ? 1 : 0;

    }

    /**
     * 添加要监听的人员
     */
    private void addAVChatMember(String memberSessionId) {
        // An existing participant keeps its state and volume, so a repeated list does not reset a
        // muted member.
        if (!chatStates.containsKey(memberSessionId)) {
            chatStates.put(memberSessionId, STATE_IN_CHAT);
            chatSoundLevels.put(memberSessionId, 0);
            chatSoundLastChanges.put(memberSessionId, -1L);
        }
    }

    /**
     * 移除监听的人员及其数据
     */
    private void removeAVChatMember(String memberSessionId) {
        // Drops the participant from all three voice maps together, keeping their key sets in
        // step.
        if (chatStates.containsKey(memberSessionId)) {
            chatStates.remove(memberSessionId);
            chatSoundLevels.remove(memberSessionId);
            chatSoundLastChanges.remove(memberSessionId);
        }
    }

    /**
     * 设置语音群聊名单
     */
    public void setAVChatMembers(List<String> sessionIds) {
        LogUtil.w("xxxxx-team info", "****************外部设置语音群名单：" + sessionIds);
        // A null list changes nothing, not even the order.
        if (sessionIds != null) {
            // An empty list means nobody is in voice chat, so all voice data is dropped.
            if (sessionIds.size() == 0) {
                chatStates.clear();
                chatSoundLastChanges.clear();
                chatSoundLevels.clear();
            } else {
                for (String sessionSid : sessionIds) {
                    if (!chatStates.containsKey(sessionSid)) {
                        addAVChatMember(sessionSid);
                        LogUtil.w("xxxxx-team info", "外部监听语音群聊人员变动+：" + sessionSid);
                    }
                }
                // Accounts to drop are collected first and removed afterwards, because removing
                // from chatStates while iterating its key set would throw
                // ConcurrentModificationException.
                Iterator<String> iterator = chatStates.keySet().iterator();
                List<String> removeSessionList = new ArrayList<>();
                while (iterator.hasNext()) {
                    String sessionid = iterator.next();
                    if (!sessionIds.contains(sessionid)) {
                        removeSessionList.add(sessionid);
                    }
                }
                if (removeSessionList.size() > 0) {
                    for (String sessionid : removeSessionList) {
                        removeAVChatMember(sessionid);
                        LogUtil.w("xxxxx-team info", "外部监听语音群聊人员变动-：" + sessionid);
                    }
                }
            }
            // The comparator ranks voice participants ahead, so membership changes require a
            // re-sort.
            Collections.sort(teamMembers, new TeamMemberComparator());
            notifyDataSetChanged();
        }
    }

    /**
     * 改变这个人的信号情况
     */
    public void changeAVChatMemberState(String memberSessionId, int chatState) {
        // Only registered participants accept a state change; others must first arrive through
        // setAVChatMembers.
        if (chatStates.containsKey(memberSessionId)) {
            chatStates.put(memberSessionId, chatState);
            notifyDataSetChanged();
        }
    }



    /**
     * Profile of the member most recently passed to getAvatarUrl; onBindViewHolder depends on
     * getAvatarUrl running before getIdentity for the same row.
     */
    private NimUserInfo userInfo;

    @Override
    public AvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AvHolder holder = new AvHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team_member_avatar, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(AvHolder holder, int position) {
        TeamMember teamMember = teamMembers.get(position);
        // The avatar lookup must come first because it fills userInfo, which getIdentity reads on
        // the next lines.
        HomeImgLoader.loadCircleWebp(getAvatarUrl(teamMember), holder.viewAvatar, UIUtils.dip2px(32), UIUtils.dip2px(32));
        String sessionId = teamMember.getAccount();
        int identity = getIdentity(userInfo);
        // Position 0 is drawn as the creator because the comparator sorts the creator first.
        if (position == 0) {
            holder.owner.setImageResource(R.mipmap.ic_owner);
            holder.owner.setVisibility(View.VISIBLE);
            holder.view_black.setVisibility(View.VISIBLE);
            // If the creator is in voice chat the state slot shows that state; otherwise any
            // identity mark goes into the owner slot and the owner icon moves into the state slot.
            if (chatStates.containsKey(sessionId) && chatStates.get(sessionId) != null) {
                Integer state = chatStates.get(sessionId);
                if (state == STATE_IN_CHAT) {
                    holder.chatState.setImageResource(R.mipmap.ic_full_screen_avchat_state_chatting);
                } else if (state == STATE_MUTE) {
                    holder.chatState.setImageResource(R.mipmap.ic_full_screen_avchat_state_mute);
                }
                holder.chatState.setVisibility(View.VISIBLE);
            } else {
                // Identities 2, 4 and 6 get v_small; other values test bit 8, e.g. 10 & 8 = 8
                // shows the red mark while 3 & 8 = 0 hides the state slot and the dark overlay.
                switch (identity) {
                    case 0:
                        holder.chatState.setVisibility(View.GONE);
                        holder.view_black.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 4:
                    case 6:
                        holder.owner.setImageResource(R.mipmap.v_small);
                        holder.chatState.setImageResource(R.mipmap.ic_owner);
                        holder.chatState.setVisibility(View.VISIBLE);
                        break;
                    default:
                        if ((identity & 8) > 0) {
                            holder.owner.setImageResource(R.mipmap.icon_red_v_small); // v标显示
                            holder.chatState.setImageResource(R.mipmap.ic_owner);
                            holder.chatState.setVisibility(View.VISIBLE);
                        } else {
                            holder.chatState.setVisibility(View.GONE);
                            holder.view_black.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        } else {
            // For other rows the owner slot shows only the identity mark and the state slot only
            // voice state.
            switch (identity) {
                case 0:
                    holder.owner.setVisibility(View.GONE);
                    holder.view_black.setVisibility(View.GONE);
                    break;
                case 2:
                case 4:
                case 6:
                    holder.owner.setImageResource(R.mipmap.v_small);
                    holder.owner.setVisibility(View.VISIBLE);
                    holder.view_black.setVisibility(View.VISIBLE);
                    break;
                default:
                    if ((identity & 8) > 0) {
                        holder.owner.setImageResource(R.mipmap.icon_red_v_small); // v标显示
                        holder.owner.setVisibility(View.VISIBLE);
                        holder.view_black.setVisibility(View.VISIBLE);
                    } else {
                        holder.owner.setVisibility(View.GONE);
                        holder.view_black.setVisibility(View.GONE);
                    }
                    break;
            }
            if (chatStates.containsKey(sessionId) && chatStates.get(sessionId) != null) {
                Integer state = chatStates.get(sessionId);
                if (state == STATE_IN_CHAT) {
                    holder.chatState.setImageResource(R.mipmap.ic_full_screen_avchat_state_chatting);
                } else if (state == STATE_MUTE) {
                    holder.chatState.setImageResource(R.mipmap.ic_full_screen_avchat_state_mute);
                }
                holder.chatState.setVisibility(View.VISIBLE);
            } else {
                holder.chatState.setVisibility(View.GONE);
            }
        }
        // The volume icon shows only for unmuted participants whose volume reaches SOUND_LEVEL_1,
        // with the three thresholds choosing icons 1 to 3.
        if (chatSoundLevels.containsKey(sessionId)) {
            if (chatStates.containsKey(sessionId) && chatStates.get(sessionId) != null && chatStates.get(sessionId) != STATE_MUTE) {
                Integer soundLevel = chatSoundLevels.get(sessionId);
                if (soundLevel != null) {
                    if (soundLevel < AudioChatManager.SOUND_LEVEL_1) {
                        holder.chatLevel.setVisibility(View.GONE);
                    } else {
                        holder.chatLevel.setVisibility(View.VISIBLE);
                        if (soundLevel < AudioChatManager.SOUND_LEVEL_2) {
                            holder.chatLevel.setImageResource(R.mipmap.ic_avchat_voice_1);
                        } else if (soundLevel < AudioChatManager.SOUND_LEVEL_3) {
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
        // 刷新打字状态动画
        if (chatInputs.containsKey(sessionId)) {
            Integer inputState = chatInputs.get(sessionId);
            if (inputState != null) {
                // The typing image must hold an AnimationDrawable or this cast throws; the
                // isRunning checks keep rebinding from restarting a running animation.
                AnimationDrawable animationDraw = (AnimationDrawable) holder.inputIng.getDrawable();
                switch (inputState) {
                    case 0: // 结束打字状态
                        holder.fl_chat_ing.setVisibility(View.INVISIBLE);
                        if (animationDraw.isRunning())
                            animationDraw.stop();
                        break;
                    case 1: // 开始打字状态
                        holder.fl_chat_ing.setVisibility(View.VISIBLE);
                        if (!animationDraw.isRunning())
                            animationDraw.start();
                        break;
                    default:
                        break;
                }
            }
        } else {
            holder.fl_chat_ing.setVisibility(View.INVISIBLE);
        }
        // The position is re-tagged on every bind, so a recycled view reports its current row when
        // tapped.
        holder.viewAvatar.setOnClickListener(this);
        holder.viewAvatar.setTag(R.id.position_tab_home_tab, position);
    }

    /**
     * Returns an empty string when the member or the profile from UserService is missing, and in
     * every case overwrites userInfo, with null when no profile is found.
     */
    private String getAvatarUrl(TeamMember teamMember) {
        String avatarUrl = "";
        if (teamMember == null)
            return avatarUrl;
        userInfo = NIMClient.getService(UserService.class).getUserInfo(teamMember.getAccount());
        if (userInfo == null)
            return avatarUrl;
        avatarUrl = userInfo.getAvatar();
        LogUtil.w("xxxxx-player", "avatar url: " + avatarUrl);
        return avatarUrl;
    }

    /**
     * Reads the integer "identity" from the signature parsed as JSON; yields 0 for no profile, an
     * empty signature, a missing key or a JSONException.
     */
    private int getIdentity(NimUserInfo userInfo) {
        int identity = 0;
        if (userInfo != null) {
            String signature = userInfo.getSignature();
            if (!TextUtils.isEmpty(signature)) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(signature);
                    if (jsonObject != null && jsonObject.getInteger("identity") != null) {
                        identity = jsonObject.getInteger("identity");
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
        return teamMembers.size();
    }

    @Override
    public void onClick(View v) {
        // The bounds check covers taps that arrive after the list has shrunk since the last bind.
        int position = (Integer) v.getTag(R.id.position_tab_home_tab);
        if (teamMembers != null && teamMembers.size() > position && position >= 0 && teamMembers.get(position) != null) {
            mPresenter.isMyself(position, teamMembers.get(position));
        }
    }

    /**
     * 群成员排序
     */
    private class TeamMemberComparator implements Comparator<TeamMember> {

        @Override
        public int compare(TeamMember t1, TeamMember t2) {
            // Orders the creator first, then voice participants, then earlier joiners; null
            // members or empty accounts compare as equal.
            int result = -1;
            if (t1 != null && t2 != null) {
                // The team is looked up by t1's team id only, so both members are taken to belong
                // to the same team.
                Team team = TeamDataCache.getInstance().getTeamById(t1.getTid());
                if (!TextUtils.isEmpty(t1.getAccount()) && !TextUtils.isEmpty(t2.getAccount())) {
                    // 房主第一
                    if (team != null) {
                        if (t1.getAccount() != null && t1.getAccount().equals(team.getCreator())) {
                            return -1;
                        } else if (t2.getAccount() != null && t2.getAccount().equals(team.getCreator())) {
                            return 1;
                        }
                    }

                    // Voice participants, meaning keys in chatStates, come before members outside
                    // voice chat.
                    if (chatStates.containsKey(t1.getAccount()) && !chatStates.containsKey(t2.getAccount())) {
                        result = -1;
                    } else if (!chatStates.containsKey(t1.getAccount()) && chatStates.containsKey(t2.getAccount())) {
                        result = 1;
                    } else {// 加入时间
                        // When both have the same voice status the earlier joiner comes first,
                        // e.g. join times 100 and 250 give a negative result and t1 leads.
                        result = Long.compare(t1.getJoinTime(), t2.getJoinTime());
                    }
                } else {
                    result = 0;
                }
            } else {
                result = 0;
            }
            return result;
        }
    }

    /**
     * Caches the row's views once per inflated item so binding avoids repeated lookups.
     */
    class AvHolder extends RecyclerView.ViewHolder {
        ImageView viewAvatar, chatLevel, chatState, owner;
        View fl_chat_ing, view_black;
        ImageView inputIng;

        private AvHolder(View itemView) {
            super(itemView);
            viewAvatar = (ImageView) itemView.findViewById(R.id.view_avatar);
            chatLevel = (ImageView) itemView.findViewById(R.id.view_chat_sound_level);
            chatState = (ImageView) itemView.findViewById(R.id.iv_chat_state);
            owner = (ImageView) itemView.findViewById(R.id.iv_chat_owner);
            view_black =  itemView.findViewById(R.id.view_black);
            // Container of the typing animation, shown or hidden by the chatInputs state.
            fl_chat_ing = itemView.findViewById(R.id.view_chat_ing);
            inputIng = (ImageView) itemView.findViewById(R.id.inputing_iv);
        }

    }
}
