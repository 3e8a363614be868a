/*
 * Caches teams by id and member lists by team id for the logged-in user and notifies registered
 * observers of changes. Teams enter through addOrUpdateTeam or through a cache miss in
 * getTeamById. Member lists are refetched when a team member-change notification arrives, via the
 * received-message observer that registerObservers attaches. Observer lists are copied before each
 * notification, so an observer may unregister itself during its callback.
 */
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Teams and team members of the logged-in user, with observers of their changes.
 */
public class TeamDataCache {
    private static final TeamDataCache instance = new TeamDataCache();
    /**
     * Team id to Team; cleared on logout through clear.
     */
    private final Map<String, Team> teams = new HashMap<>();
    /**
     * Team id to the most recently fetched member list, which is replaced whole on each successful
     * fetch.
     */
    private final Map<String, List<TeamMember>> members = new HashMap<>();
    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();

    public static TeamDataCache getInstance() {
        return instance;
    }

    public interface TeamDataChangedObserver {
        void onUpdateTeams(List<Team> teams);

        void onRemoveTeam(Team team);
    }

    public interface TeamMemberDataChangedObserver {
        void onUpdateTeamMember(List<TeamMember> members);

        void onRemoveTeamMember(TeamMember member);
    }

    /**
     * An observer is added only once, however many times it registers.
     */
    public void registerTeamDataChangedObserver(TeamDataChangedObserver o) {
        if (!teamObservers.contains(o)) {
            teamObservers.add(o);
        }
    }

    public void unregisterTeamDataChangedObserver(TeamDataChangedObserver o) {
        teamObservers.remove(o);
    }

    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o) {
        if (!memberObservers.contains(o)) {
            memberObservers.add(o);
        }
    }

    public void unregisterTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o) {
        memberObservers.remove(o);
    }

    /**
     * Team notifications of member changes (joined, left, put out) fetch the team's members again, so the member
     * observers hear of the change.
     */
    private final Observer<List<IMMessage>> memberChangeObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage m : messages) {
                // Only team-session messages whose attachment is a member change trigger a
                // refetch; other messages pass by.
                if (m.getSessionType() == SessionTypeEnum.Team && m.getAttachment() instanceof MemberChangeAttachment) {
                    // The callback is empty because fetchTeamMemberList itself stores the list and
                    // notifies member observers.
                    fetchTeamMemberList(m.getSessionId(), new SimpleCallback<List<TeamMember>>() {
                        @Override
                        public void onResult(boolean success, List<TeamMember> result) {
                        }
                    });
                }
            }
        }
    };

    /**
     * true attaches the received-message observer to the SDK, and false detaches it.
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(memberChangeObserver, register);
    }

    /**
     * Package-private; DataCacheManager.clearDataCache calls it on logout. Observers stay
     * registered.
     */
    void clear() {
        teams.clear();
        members.clear();
    }

    /**
     * A null team is ignored. Each call notifies team observers with a one-element list holding
     * this team.
     */
    public void addOrUpdateTeam(Team team) {
        if (team == null) {
            return;
        }
        teams.put(team.getId(), team);
        List<Team> list = new ArrayList<>();
        list.add(team);
        // Iterating over a copy keeps the loop valid if an observer registers or unregisters
        // during onUpdateTeams.
        for (TeamDataChangedObserver o : new ArrayList<>(teamObservers)) {
            o.onUpdateTeams(list);
        }
    }

    /**
     * A null or empty id gives null.
     */
    public Team getTeamById(String tid) {
        if (TextUtils.isEmpty(tid)) {
            return null;
        }
        Team team = teams.get(tid);
        if (team == null) {
            // On a cache miss the SDK's queryTeamBlock is asked, and only a non-null answer is
            // stored, so an unknown id is queried again on the next call.
            team = NIMClient.getService(TeamService.class).queryTeamBlock(tid);
            if (team != null) {
                teams.put(tid, team);
            }
        }
        return team;
    }

    /**
     * Answers synchronously on the calling thread; success is false when no team is found.
     * callback must not be null.
     */
    public void fetchTeamById(String tid, SimpleCallback<Team> callback) {
        Team team = getTeamById(tid);
        callback.onResult(team != null, team);
    }

    public void fetchTeamMemberList(final String tid, final SimpleCallback<List<TeamMember>> callback) {
        NIMClient.getService(TeamService.class).queryMemberList(tid).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> result) {
                // observers hear of a changed member list only; a fetch that finds the same members is quiet
                if (!accounts(members.put(tid, result)).equals(accounts(result))) {
                    for (TeamMemberDataChangedObserver o : new ArrayList<>(memberObservers)) {
                        o.onUpdateTeamMember(result);
                    }
                }
                // The new list is stored and the callback is called even when observers were not
                // notified.
                callback.onResult(true, result);
            }

            @Override
            public void onFailed(int code) {
                // On failure the stored list is left unchanged and the callback gets false with
                // null.
                callback.onResult(false, null);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onResult(false, null);
            }
        });
    }

    /**
     * success reports whether the account was found, not only whether the fetch worked. If several
     * members share the account, the last one is kept.
     */
    public void fetchTeamMember(String tid, final String account, final SimpleCallback<TeamMember> callback) {
        fetchTeamMemberList(tid, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result) {
                TeamMember found = null;
                if (result != null) {
                    for (TeamMember m : result) {
                        if (m.getAccount() != null && m.getAccount().equals(account)) {
                            found = m;
                        }
                    }
                }
                callback.onResult(found != null, found);
            }
        });
    }

    /**
     * The name does not depend on the team: it is the user's display name from NimUserInfoCache.
     */
    public String getTeamMemberName(String tid, String account) {
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }

    public String getTeamMemberDisplayName(String tid, String account) {
        return getTeamMemberName(tid, account);
    }

    /**
     * "我" for the logged-in user, else the member's name.
     */
    public String getDisplayNameWithoutMe(String tid, String account) {
        if (account != null && account.equals(NimUIKit.getAccount())) {
            return "我";
        }
        return getTeamMemberName(tid, account);
    }

    /**
     * A null list gives an empty list. Members with a null account add a null entry, which keeps
     * positions aligned for the comparison in fetchTeamMemberList.
     */
    private static List<String> accounts(List<TeamMember> list) {
        List<String> out = new ArrayList<>();
        if (list != null) {
            for (TeamMember m : list) {
                out.add(m.getAccount());
            }
        }
        return out;
    }
}
