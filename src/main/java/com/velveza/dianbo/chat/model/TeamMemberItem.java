/*
 * Wraps one NIM TeamMember as a list item whose view type comes from the given ITypeFactory's
 * buildType and whose data type is fixed at 0.
 */
package com.velveza.dianbo.chat.model;

import com.netease.nimlib.sdk.team.model.TeamMember;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;

public class TeamMemberItem implements ITypeAdapter {
    TeamMember teamMember;
    @Override
    public int getViewType(ITypeFactory typeFactory) {
        return typeFactory.buildType(this);
    }

    @Override
    public int getDataType() {
        return 0;
    }

    public TeamMember getTeamMember() {
        return teamMember;
    }

    public void setTeamMember(TeamMember teamMember) {
        this.teamMember = teamMember;
    }
}
