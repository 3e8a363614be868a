/*
 * Read-only member record: a string id, the long id of a playlist and a team id string.
 */
package com.velveza.dianbo.playroom.entity;

public class PrGsMember {
    private String id;
    private long playlistId;
    private String teamId;

    public String getId() {
        return id;
    }

    public long getPlaylistId() {
        return playlistId;
    }

    public String getTeamId() {
        return teamId;
    }
}
