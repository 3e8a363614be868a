// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.team.model;

public class CreateTeamResult {
    private final Team team;

    public CreateTeamResult(Team team) { this.team = team; }

    public Team getTeam() { return team; }
}
