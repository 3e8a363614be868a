/*
 * Response object carrying an integer playlist id and a token string, with plain getters and
 * setters.
 */
package com.velveza.dianbo.chat.model;

import com.velveza.dianbo.network.entity.BaseResponse;

public class GetRandomToken extends BaseResponse<GetRandomToken>{
    private int playlistId;
    private String token;

    public int getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
