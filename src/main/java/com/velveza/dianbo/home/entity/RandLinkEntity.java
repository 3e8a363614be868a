/*
 * Carries a playlistId paired with a token string, with plain accessors and no validation; a new
 * instance holds 0 and null.
 */
package com.velveza.dianbo.home.entity;

public class RandLinkEntity
{
    private long playlistId;
    private String token;

    public long getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(long playlistId) {
        this.playlistId = playlistId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
