/*
 * Wraps one of three member sources (a team member, a chat box member or a friend entry) as an
 * item for the pinyin-indexed list. Each constructor sets one source, and the setters can set
 * others. getTarget turns whichever source is present into the display name that the
 * BaseIndexPinyinBean base class indexes. AitDialogFragment creates these only from TeamMember.
 */
package com.velveza.dianbo.chat.view.ait;

import android.text.TextUtils;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.chat.view.chatroom.ChatBoxesMember;
import com.velveza.dianbo.custom.widget.addressview.IndexBar.bean.BaseIndexPinyinBean;
import com.velveza.dianbo.mine.model.entity.FriendsInfo;

public class AitModel extends BaseIndexPinyinBean {

    private TeamMember teamMember;
    private FriendsInfo.FriendListBean friendInfo;
    private ChatBoxesMember chatBoxesMember;

    public ChatBoxesMember getChatBoxesMember() {
        return chatBoxesMember;
    }

    public void setChatBoxesMember(ChatBoxesMember chatBoxesMember) {
        this.chatBoxesMember = chatBoxesMember;
    }

    public AitModel(TeamMember teamMember){
        this.teamMember = teamMember;
    }

    public AitModel(ChatBoxesMember chatBoxesMember){
        this.chatBoxesMember = chatBoxesMember;
    }

    public AitModel(FriendsInfo.FriendListBean friendInfo) {
        this.friendInfo = friendInfo;
    }

    public TeamMember getTeamMember() {
        return teamMember;
    }

    public void setTeamMember(TeamMember teamMember) {
        this.teamMember = teamMember;
    }

    public FriendsInfo.FriendListBean getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(FriendsInfo.FriendListBean friendInfo) {
        this.friendInfo = friendInfo;
    }

    /**
     * Checks sources in a fixed order (team member, then chat box member, then friend), so if the
     * setters leave several set, the team member's name wins. For accounts, the cached display
     * name is used when it is non-empty; otherwise the UserService name is used, or "" when no
     * user info exists. A friend falls back to its nickname. The result is "" when no source is
     * set.
     */
    @Override
    public String getTarget() {
        String targetName = "";
        if(teamMember!=null) {
            if (TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(teamMember.getAccount()))) {
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(teamMember.getAccount());
                targetName = userInfo == null ? "" : userInfo.getName();
            } else {
                targetName = NimUserInfoCache.getInstance().getUserDisplayName(teamMember.getAccount());
            }
        }else if(chatBoxesMember!=null){
            if (TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(chatBoxesMember.getAccount()))) {
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(chatBoxesMember.getAccount());
                targetName = userInfo == null ? "" : userInfo.getName();
            } else {
                targetName = NimUserInfoCache.getInstance().getUserDisplayName(chatBoxesMember.getAccount());
            }
        }else if(friendInfo!=null){
            targetName =TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(friendInfo.getNeteaseId())) ? friendInfo.getNickname() : NimUserInfoCache.getInstance().getUserDisplayName(friendInfo.getNeteaseId());
        }
        return targetName;
    }
}
