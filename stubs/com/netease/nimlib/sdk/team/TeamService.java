// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface TeamService {
    InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type, String postscript, List<String> members);

    InvocationFuture<Void> updateTeamFields(String tid, Map<TeamFieldEnum, Serializable> fields);

    InvocationFuture<Team> applyJoinTeam(String tid, String postscript);

    InvocationFuture<Void> quitTeam(String tid);

    InvocationFuture<Void> dismissTeam(String tid);

    InvocationFuture<Void> removeMember(String tid, String account);

    InvocationFuture<List<TeamMember>> transferTeam(String tid, String account, boolean quit);

    InvocationFuture<List<Team>> queryTeamList();

    Team queryTeamBlock(String tid);

    InvocationFuture<List<TeamMember>> queryMemberList(String tid);
}
