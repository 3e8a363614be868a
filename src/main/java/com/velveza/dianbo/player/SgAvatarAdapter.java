/*
 * Shows one circular avatar per team member in a RecyclerView, with badges for the team creator,
 * identity, voice-chat state, mic volume and typing activity. Member lists arrive through setDatas
 * or appendDatas, while the voice, volume and typing maps are keyed by account and updated by the
 * change, add and remove methods, each of which calls notifyDataSetChanged so onBindViewHolder
 * redraws every row from the current map contents. Row order comes from TeamMemberComparator,
 * which reads chatStates, so every method that changes which accounts are in chatStates re-sorts
 * teamMembers before refreshing. Tapping an avatar fetches that user's info asynchronously and
 * hands the numeric extension to the presenter.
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

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.home.HomeImgLoader;
import com.velveza.dianbo.playroom.presenter.SessionLandPresenter;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 大头像/队长头像
 */
public class SgAvatarAdapter extends RecyclerView.Adapter<SgAvatarAdapter.AvHolder> implements View.OnClickListener{

    /**
     * Display order of the rows, so a list index is the adapter position; it must be re-sorted
     * after any change that affects the comparator.
     */
    List<TeamMember> teamMembers = new ArrayList<>();

    // 语音群聊成员的AV状态  uid:State
    public final static int STATE_IN_CHAT = 1;  // 正在语音通话
    public final static int STATE_MUTE = 2;     // 闭麦状态
    /**
     * Keys are accounts of members with an open mic; values are STATE_IN_CHAT or STATE_MUTE. Only
     * whether a key is present, not its value, moves a member forward in the sort.
     */
    HashMap<String, Integer> chatStates = new HashMap<>();

    /**
     * Last stored raw volume per account; only accounts seeded by addAVChatMember have an entry,
     * and changeMemberChatSoundLevel ignores all others.
     */
    HashMap<String,Integer> chatSoundLevels = new HashMap<>();
    /**
     * Time in milliseconds of the last accepted volume sample per account; -1 marks a member who
     * has not reported yet, so that first sample is never throttled.
     */
    HashMap<String,Long> chatSoundLastChanges = new HashMap<>();

    // 输入状态集合  0 - 静止  1 - 正在输入
    HashMap<String,Integer> chatInputs = new HashMap<>();


    Context mContext;
    SessionLandPresenter mPresenter;
    /**
     * mContext inflates rows and is passed to the presenter on tap; with a null presenter a tap
     * still fetches user info but then does nothing.
     */
    public SgAvatarAdapter(Context context, SessionLandPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    /**
     * Replaces the whole member list, so datas must be non-null. Typing state of each member is
     * reset to 0, while chatStates is kept, so members already on the mic sort right after the
     * creator.
     */
    public void setDatas(List<TeamMember> datas) {

        LogUtil.w("xxxxx-player","setDatas:"+datas.size());
        teamMembers.clear();
        chatInputs.clear();
        teamMembers.addAll(datas);

        // Seeding each account here is what lets changeMemberChatInputState accept later updates
        // for it; accounts without an entry are ignored there.
        for (TeamMember teammember:teamMembers) {
            chatInputs.put(teammember.getAccount(),0);
        }

        // 构建开麦成员名单  应该将chatStates中的集合追加到首部
        Collections.sort(teamMembers, new TeamMemberComparator());

        notifyDataSetChanged();

    }

    /**
     * Adds members and re-sorts the whole list; unlike setDatas it leaves chatInputs as it is, so
     * these accounts get no typing entry and changeMemberChatInputState ignores them.
     */
    public void appendDatas(List<TeamMember> datas) {
        teamMembers.addAll(datas);
        Collections.sort(teamMembers, new TeamMemberComparator());

        notifyDataSetChanged();
    }

    /**
     * 更新麦音量
     *
     * @param level
     */
    public void changeMemberChatSoundLevel(String uid,int level) {

        // Acts only on accounts seeded by addAVChatMember and accepts at most one sample per 500
        // ms per member. Example: after adding, the timestamp is -1, so a sample of 1500 passes;
        // its bucket 2 differs from the stored 0's bucket 0, so it is stored and rows refresh.
        if(chatSoundLevels.containsKey(uid) && chatSoundLastChanges.containsKey(uid)) {
            Long lastSoundChange = chatSoundLastChanges.get(uid);
            // Continuing the example: a sample 300 ms later is skipped entirely; one 600 ms later
            // with 1800 passes the gate but stays in bucket 2, so nothing is stored or redrawn.
            if(lastSoundChange<0 || (System.currentTimeMillis()-lastSoundChange > 500)) {  // 上一次改变的时间间距

                Integer currently = chatSoundLevels.get(uid);
                if(checkSoundLevelChanged(currently,level)) {
                    chatSoundLevels.put(uid, level);
                    notifyDataSetChanged();
                }

                // The timestamp advances even when the bucket did not change, so the 500 ms gate
                // counts from the last accepted sample, not the last redraw.
                chatSoundLastChanges.put(uid,System.currentTimeMillis());

            }
        }
    }

    /**
     * State 0 hides and 1 shows the typing animation in onBindViewHolder; any other value leaves
     * the indicator as it was.
     */
    public void changeMemberChatInputState(String uid, int state) {
        if(chatInputs.containsKey(uid)) {
            chatInputs.put(uid,state);
            notifyDataSetChanged();
        }
    }

    /**
     * Compares bucketed volumes so changes within one bucket skip a full redraw: 150 to 900 both
     * map to 1 and return false, while 900 to 1000 moves from 1 to 2 and returns true.
     */
    private boolean checkSoundLevelChanged(int currently, int level) {
        int currentLevel = getSoundLevel(currently);
        int newLevel = getSoundLevel(level);
        return currentLevel != newLevel;
    }

    /**
     * Buckets a raw level into 0..3 at 100, 1000 and 2000, each lower bound inclusive: 99 gives 0,
     * 100 gives 1, 1999 gives 2, 2000 gives 3.
     */
    private int getSoundLevel(int currently) {
        if(currently >= 2000) {
            return 3;
        } else if(currently >= 1000) {
            return 2;
        } else if(currently >= 100) {
            return 1;
        } else {
            return 0;
        }
    }

    // 语音群聊提交开麦
    public void addAVChatMember(String uid) {

        // Overwrites any earlier state, so a muted member added again shows as in chat. The sort
        // below runs before the refresh so the new speaker already sits right after the creator
        // when rows are rebound.
        chatStates.put(uid, STATE_IN_CHAT);
        LogUtil.w("xxxxx-group chat btn","群员加入语音：" + uid + " chatStates中包含群员：" + chatStates.containsKey(uid) +"");

        // Seeding both volume maps is required for changeMemberChatSoundLevel to act on this
        // account; the -1 timestamp lets its first sample through at once.
        chatSoundLevels.put(uid,0);
        chatSoundLastChanges.put(uid,-1l);

        // 构建开麦成员名单  应该将chatStates中的集合追加到首部
        Collections.sort(teamMembers, new TeamMemberComparator());

        notifyDataSetChanged();

    }

    // 关麦
    public void removeAVChatMember(String uid) {

        // Unknown accounts cause no re-sort or refresh; a removed member drops back into join-time
        // order among the members not on the mic.
        if (chatStates.containsKey(uid)) {
            chatStates.remove(uid);
            chatSoundLevels.remove(uid);
            chatSoundLastChanges.remove(uid);
            Collections.sort(teamMembers, new TeamMemberComparator());
            notifyDataSetChanged();
        }
    }

    // 直接设置语音群聊集合
    public void setAVChatMembers(List<String> uids) {

        // Removals are collected here and applied after the key iteration ends, because removing
        // from chatStates while iterating its keySet would make the HashMap iterator throw
        // ConcurrentModificationException.
        List<String> removeSessionList = new ArrayList<>();

        LogUtil.w("xxxxx-team info","****************外部设置语音群名单："+uids);
        // A null list leaves all state untouched; an empty list closes every mic.
        if (uids != null) {

            // Volume data is dropped for everyone, including members who stay, so
            // changeMemberChatSoundLevel ignores them until addAVChatMember seeds them again.
            chatSoundLastChanges.clear();
            chatSoundLevels.clear();

            // 更新chatstates
            if(uids.size()==0)  {
                chatStates.clear();
            } else {  //追加
                //  追加成员
                for (String member: uids) {
                    // Existing entries keep their value, so a muted member stays STATE_MUTE; only
                    // new accounts start as STATE_IN_CHAT.
                    if (!chatStates.containsKey(member)) {
                        chatStates.put(member,STATE_IN_CHAT);
                        LogUtil.w("xxxxx-team info","外部监听语音群聊人员变动+："+member);
                    }
                }
                // 删减

                //判断chatStates内的集合有哪些，外部集合中不存在的，

                Iterator<String> it = chatStates.keySet().iterator();
                while (it.hasNext()) {
                    String curSession = it.next();
                    // Example: chatStates holds a and b, uids is [b, c]; c was added above, a is
                    // collected here, leaving b and c.
                    if(!uids.contains(curSession)) {
                        removeSessionList.add(curSession);
                    }
                }

                if(removeSessionList.size()>0) {

                    for (String s : removeSessionList) {
                        chatStates.remove(s);
                        LogUtil.w("xxxxx-team info","外部监听语音群聊人员变动-："+s);

                    }
                }
            }

            // 重新排列
            Collections.sort(teamMembers, new TeamMemberComparator());

            notifyDataSetChanged();
        }

    }

    /**
     * 改变某个成员的AVChat 状态
     *
     * @param state
     */
    public void changeAVChatMemberState(String uid, int state) {

        // Only accounts already on the mic are updated; no re-sort is needed because the
        // comparator looks at key presence, not the value.
        if (chatStates.containsKey(uid)) {
            chatStates.put(uid, state);
            notifyDataSetChanged();
        }

    }

    @Override
    public AvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false leaves attaching the row to RecyclerView, while parent still supplies
        // the layout params.
        return new AvHolder(LayoutInflater.from(mContext).inflate(R.layout.item_land_gs_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(AvHolder holder, int position) {

        TeamMember tms = teamMembers.get(position);

        String url = getAvatarUrl(tms);

        //加载头像
        HomeImgLoader.loadCircleWebp(url, holder.viewAvatar, UIUtils.dip2px(32),UIUtils.dip2px(32));
        String userId = tms.getAccount();
        // Rows are recycled, so every badge is hidden first and shown again only by the branches
        // below; otherwise the previous member's badges would remain.
        holder.chatState.setVisibility(View.GONE);
        holder.ownerImg.setVisibility(View.GONE);
        holder.view_black.setVisibility(View.GONE);
        // The team comes from TeamDataCache; when it is absent the creator cannot be identified
        // and the else branch falls back on position.
        Team team = TeamDataCache.getInstance().getTeamById(tms.getTid());
        if (team != null) {
            // Creator row: the owner icon shows by default; if the signature holds a positive
            // identity, ownerImg switches to a V badge and the owner icon moves to chatState.
            if (tms.getAccount().equals(team.getCreator())) {
                holder.ownerImg.setImageResource(R.mipmap.ic_owner);
                holder.ownerImg.setVisibility(View.VISIBLE);
                holder.view_black.setVisibility(View.VISIBLE);
                holder.chatState.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(userId)) {
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(userId);
                    if (userInfo != null) {
                        String signature  = userInfo.getSignature();
                        try {
                            if (!TextUtils.isEmpty(signature)) {
                                // The signature is parsed as JSON; an unparsable signature or a
                                // non-integer identity lands in the catch, leaving the badges set
                                // so far.
                                JSONObject jsonObject = new JSONObject(signature);
                                if (jsonObject.has("identity")) {
                                    int identity = jsonObject.getInt("identity");
                                    if (identity > 0) {
                                        // Bit value 8 of identity picks the red V icon: identity 9
                                        // (binary 1001) has it set, identity 1 does not and gets
                                        // the plain V.
                                        if ((identity&8) > 0) {
                                            holder.ownerImg.setImageResource(R.mipmap.icon_red_v_small);
                                        } else {
                                            holder.ownerImg.setImageResource(R.mipmap.v_small);
                                        }
                                        holder.ownerImg.setVisibility(View.VISIBLE);
                                        holder.view_black.setVisibility(View.VISIBLE);
                                        holder.chatState.setImageResource(R.mipmap.ic_owner);
                                        holder.chatState.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {  // 普通成员
                // Ordinary members get a badge only for a positive identity; chatState is left to
                // the mic-state block below.
                holder.chatState.setVisibility(View.GONE);
                holder.ownerImg.setVisibility(View.GONE);
                holder.view_black.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(userId)) {
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(userId);
                    if (userInfo != null) {
                        String signature  = userInfo.getSignature();
                        try {
                            if (!TextUtils.isEmpty(signature)) {
                                JSONObject jsonObject = new JSONObject(signature);
                                if (jsonObject.has("identity")) {
                                    int identity = jsonObject.getInt("identity");
                                    if (identity > 0) {
                                        if ((identity&8) > 0) {
                                            holder.ownerImg.setImageResource(R.mipmap.icon_red_v_small);
                                        } else {
                                            holder.ownerImg.setImageResource(R.mipmap.v_small);
                                        }
                                        holder.ownerImg.setVisibility(View.VISIBLE);
                                        holder.view_black.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // Without team data the first row is treated as the owner, unless
            // PlayRoomActivity.currOpenType is 121.
            if (position == 0 && PlayRoomActivity.currOpenType != 121) {
                holder.ownerImg.setImageResource(R.mipmap.ic_owner);
                holder.ownerImg.setVisibility(View.VISIBLE);
                holder.view_black.setVisibility(View.VISIBLE);
                holder.chatState.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(userId)) {
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(userId);
                    if (userInfo != null) {
                        String signature  = userInfo.getSignature();
                        try {
                            if (!TextUtils.isEmpty(signature)) {
                                JSONObject jsonObject = new JSONObject(signature);
                                if (jsonObject.has("identity")) {
                                    int identity = jsonObject.getInt("identity");
                                    if (identity > 0) {
                                        if ((identity&8) > 0) {
                                            holder.ownerImg.setImageResource(R.mipmap.icon_red_v_small);
                                        } else {
                                            holder.ownerImg.setImageResource(R.mipmap.v_small);
                                        }
                                        holder.ownerImg.setVisibility(View.VISIBLE);
                                        holder.view_black.setVisibility(View.VISIBLE);
                                        holder.chatState.setImageResource(R.mipmap.ic_owner);
                                        holder.chatState.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(userId)) {
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(userId);
                    if (userInfo != null) {
                        String signature = userInfo.getSignature();
                        try {
                            if (!TextUtils.isEmpty(signature)) {
                                JSONObject jsonObject = new JSONObject(signature);
                                if (jsonObject.has("identity")) {
                                    int identity = jsonObject.getInt("identity");
                                    if (identity > 0) {
                                        if ((identity&8) > 0) {
                                            holder.ownerImg.setImageResource(R.mipmap.icon_red_v_small);
                                        } else {
                                            holder.ownerImg.setImageResource(R.mipmap.v_small);
                                        }
                                        holder.ownerImg.setVisibility(View.VISIBLE);
                                        holder.view_black.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Mic state is applied after the identity badges, so for a mic member chatState shows the
        // chatting or mute icon instead of the owner icon set above.
        if(chatStates.containsKey(userId)) {
            Integer state = chatStates.get(userId);
            if(state!=null) {
                if(state==STATE_IN_CHAT) {
                    holder.chatState.setImageResource(R.mipmap.ic_full_screen_avchat_state_chatting);
                } else if(state==STATE_MUTE) {
                    holder.chatState.setImageResource(R.mipmap.ic_full_screen_avchat_state_mute);
                }
                holder.chatState.setVisibility(View.VISIBLE);
                // For the creator, or any member in row 0, this also puts the owner icon back into
                // ownerImg, replacing a V badge.
                if ((team != null && tms.getAccount().equals(team.getCreator())) || position == 0) {
                    holder.ownerImg.setImageResource(R.mipmap.ic_owner);
                    holder.ownerImg.setVisibility(View.VISIBLE);
                    holder.view_black.setVisibility(View.VISIBLE);
                }
            }
        }

        // 更新音量
         if(chatSoundLevels.containsKey(userId)) {
             // Volume shows only for an open, unmuted mic; a muted member's stored level is kept
             // but hidden.
             if(chatStates.containsKey(userId) && chatStates.get(userId)!=null &&
                     (chatStates.get(userId)!=SgAvatarAdapter.STATE_MUTE)) {

                 Integer level = chatSoundLevels.get(userId);
                 if(level!=null) {
                     // Here the raw level is compared with AudioChatManager's thresholds: below
                     // SOUND_LEVEL_1 the indicator hides, below SOUND_LEVEL_2 it shows voice_1,
                     // below SOUND_LEVEL_3 voice_2, otherwise voice_3.
                     if(level < AudioChatManager.SOUND_LEVEL_1) {
                         holder.chatLevel.setVisibility(View.GONE);
                     } else {
                         holder.chatLevel.setVisibility(View.VISIBLE);
                         if(level < AudioChatManager.SOUND_LEVEL_2) {
                             holder.chatLevel.setImageResource(R.mipmap.ic_avchat_voice_1);
                         } else if (level < AudioChatManager.SOUND_LEVEL_3) {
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

         // 更新输入状态
         if(chatInputs.containsKey(userId)) {
             Integer cState = chatInputs.get(userId);
             if(cState != null) {

                 // TODO 如果是闭麦
                 AnimationDrawable drawable = (AnimationDrawable) holder.inputIng.getDrawable();
                 // The inputing_iv drawable must be an AnimationDrawable for the cast to succeed;
                 // start and stop are guarded by isRunning so rebinding the same state does not
                 // restart the animation.
                 switch (cState) {
                     case 0:  // 停止
                         // INVISIBLE keeps the indicator's space, so the row does not change size
                         // as typing starts and stops.
                         holder.fl_chat_ing.setVisibility(View.INVISIBLE);
                         if(drawable.isRunning()) {
                             drawable.stop();
                         }
                         break;
                     case 1:
                         holder.fl_chat_ing.setVisibility(View.VISIBLE);
                         if(!drawable.isRunning()) {
                             drawable.start();
                         }
                         break;
                 }

             }
         } else {
             holder.fl_chat_ing.setVisibility(View.INVISIBLE);
         }

        // The adapter itself is the click listener and the bind-time position is kept in a tag;
        // each mutator calls notifyDataSetChanged after re-sorting, so tags match the new order
        // once rows rebind.
        holder.viewAvatar.setOnClickListener(this);
        holder.viewAvatar.setTag(R.id.position_tab_home_tab,position);


    }

    /**
     * Prefers the UIKit user-info provider and falls back on UserService; if tms is null or
     * neither source has the user, the url stays as initialised.
     */
    public String getAvatarUrl(TeamMember tms) {
        //头像
        String url = "";
        if (tms == null) {
            return url;
        } else {
            UserInfo userInfoLocal = NimUIKit.getUserInfoProvider().getUserInfo(tms.getAccount());
            if (userInfoLocal != null) {
                url = userInfoLocal.getAvatar();
            } else {
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(tms.getAccount());
                if (userInfo != null) {
                    url = userInfo.getAvatar();
                }
            }
            LogUtil.w("xxxxx-player","avatar url: " + url);

            return url;
        }
    }

    @Override
    public int getItemCount() {
        return teamMembers.size();
    }

    @Override
    public void onClick(View v) {
        // Reads the position saved in onBindViewHolder; the range check covers a list that shrank
        // after binding.
        int position = (int) v.getTag(R.id.position_tab_home_tab);

        List<String> usersss = new ArrayList<>();
        if (teamMembers != null && teamMembers.size() > position && position >= 0) {
            if (teamMembers.get(position) != null) {
                usersss.add(teamMembers.get(position).getAccount());
                // fetchUserInfo completes asynchronously; failures and exceptions are ignored, so
                // a tap may have no effect.
                NIMClient.getService(UserService.class).fetchUserInfo(usersss).setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        if (param != null && param.size() > 0 && mPresenter != null) {
                            // The first result's extension must hold a decimal number, which
                            // Long.parseLong turns into the id passed to toUserInfo.
                            mPresenter.toUserInfo(mContext, Long.parseLong(param.get(0).getExtension()));
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }
        }

    }


    /**
     * 群创建者优先
     * 其次是chatStates集合中的成员
     * 其余按加入时间升序
     *
     */
    private class TeamMemberComparator implements Comparator<TeamMember> {

        /**
         * Ranks the creator first, then members in chatStates, then ascending join time. A null
         * member or an empty account compares equal to anything.
         */
        @Override
        public int compare(TeamMember o1, TeamMember o2) {

            if(o1==null || o2 == null) {
                return 0;
            } else {
                // The creator lookup uses o1's team id for both members, so the members being
                // sorted are expected to share one team.
                Team team = TeamDataCache.getInstance().getTeamById(o1.getTid());
                if (TextUtils.isEmpty(o1.getAccount()) || TextUtils.isEmpty(o2.getAccount())) {
                    return 0;
                } else if (team != null) {
                    // Example: creator X joined after A; compare(X, A) returns -1 here and
                    // compare(A, X) returns 1 at the next check, so X leads regardless of join
                    // time or mic state.
                    if (o1.getAccount() != null && o1.getAccount().equals(team.getCreator())) {
                        return -1;
                    }
                    if (o2.getAccount() != null && o2.getAccount().equals(team.getCreator())) {
                        return 1;
                    }
                }

                // Among non-creators a mic member comes first: with B on the mic and A not,
                // compare(A, B) returns 1 even if A joined earlier.
                if(chatStates.containsKey(o1.getAccount()) && !chatStates.containsKey(o2.getAccount())) {
                    return -1;
                }
                if(!chatStates.containsKey(o1.getAccount()) && chatStates.containsKey(o2.getAccount())) {
                    return 1;
                }


                // Ascending join time puts earlier joiners first. Equal join times give 0.
                return o1.getJoinTime() > o2.getJoinTime() ? 1 : (o1.getJoinTime() < o2.getJoinTime() ? -1 : 0); // 升序
            }
        }
    }


    /**
     * Holds one row's views, looked up once when the row is inflated so binding does not search
     * the view tree again.
     */
    class AvHolder extends RecyclerView.ViewHolder {
        ImageView viewAvatar;
        ImageView chatState;
        ImageView ownerImg;
        View view_black;
        ImageView chatLevel; // 音量

        /**
         * Container of the typing animation; onBindViewHolder toggles it between VISIBLE and
         * INVISIBLE.
         */
        View fl_chat_ing;
        /**
         * Its drawable is cast to AnimationDrawable in onBindViewHolder, so the layout must give
         * it one.
         */
        ImageView inputIng;

        public AvHolder(View itemView) {
            super(itemView);
            viewAvatar = (ImageView) itemView.findViewById(R.id.view_avatar);
            chatLevel  = (ImageView) itemView.findViewById(R.id.view_chat_sound_level);
            chatState  = (ImageView) itemView.findViewById(R.id.iv_chat_state);
            ownerImg  = (ImageView) itemView.findViewById(R.id.iv_chat_owner);
            view_black = itemView.findViewById(R.id.view_black);

            fl_chat_ing = itemView.findViewById(R.id.view_chat_ing);
            inputIng = (ImageView) itemView.findViewById(R.id.inputing_iv);
        }
    }
}
