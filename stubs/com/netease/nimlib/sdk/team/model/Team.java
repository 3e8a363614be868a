// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.NimStore;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Team and TeamMember are interfaces in the NIM SDK, but here they are plain classes whose public
 * fields the stub sets directly.
 */
public class Team {
    private final String id;
    public String name, creator = "", announcement, introduce, extension;
    public final Map<String, TeamMember> members = new LinkedHashMap<>();

    public Team(String id) { this.id = id; }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getCreator() { return creator; }
    public String getAnnouncement() { return announcement; }
    public String getIntroduce() { return introduce; }
    public String getExtension() { return extension; }
    public boolean isMyTeam() { return members.containsKey(NimStore.get().me); }
}
