// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

public class TeamMember {
    private final String tid, account;
    /**
     * Unlike the NIM SDK, which reports the join time the server recorded, this stub uses the time
     * the TeamMember object was created.
     */
    private final long joinTime = System.currentTimeMillis();
    public TeamMemberType type;
    public boolean inTeam = true;

    public TeamMember(String tid, String account, TeamMemberType type) { this.tid = tid; this.account = account; this.type = type; }

    public String getTid() { return tid; }
    public String getAccount() { return account; }
    public TeamMemberType getType() { return type; }
    public long getJoinTime() { return joinTime; }
    public boolean isInTeam() { return inTeam; }
}
