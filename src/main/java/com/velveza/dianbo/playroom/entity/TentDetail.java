/*
 * A tent record holding the owner's user id, an album with its user, a nickname, two string ids, a
 * tent id, a start point, type and state codes, a multi flag and a diffuse id. Most methods are
 * plain accessors. convertToPlayRoomDetail maps the album plus this tent's user id and state into
 * a PlayRomDetailEntity for display.
 */
package com.velveza.dianbo.playroom.entity;

public class TentDetail {
    private long userId;
    private Album album;
    private AlbumUser albumUser;
    private String nickname;
    private String neteaseId;
    private String tentId;
    private String nteamId;
    /**
     * A long here, while PlayRomDetailEntity keeps startPoint as a string. The conversion below
     * does not copy it.
     */
    private long startPoint;
    private int type;
    private int state;
    private boolean multi;
    private long diffuseId;

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public String getNteamId() {
        return nteamId;
    }

    public void setNteamId(String nteamId) {
        this.nteamId = nteamId;
    }

    public String getNeteaseId() {
        return neteaseId;
    }

    public void setNeteaseId(String neteaseId) {
        this.neteaseId = neteaseId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public AlbumUser getAlbumUser() {
        return albumUser;
    }

    public void setAlbumUser(AlbumUser albumUser) {
        this.albumUser = albumUser;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public long getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(long startPoint) {
        this.startPoint = startPoint;
    }

    public String getTentId() {
        return tentId;
    }

    public void setTentId(String tentId) {
        this.tentId = tentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getDiffuseId() {
        return diffuseId;
    }

    public void setDiffuseId(long diffuseId) {
        this.diffuseId = diffuseId;
    }


    /**
     * Builds a fresh entity each call. With an album, it copies the cover, title and album id from
     * the album, plus this tent's userId and state as tentState. For example, an album with id 42
     * and state 1 gives an entity whose getId() is 42 and getTentState() is 1. Type, nickname,
     * tentId and diffuseId are never copied.
     */
    public PlayRomDetailEntity convertToPlayRoomDetail(){
        PlayRomDetailEntity room = new PlayRomDetailEntity();
        // With no album the result still comes back, not null, but only its visitTime is set. Its
        // id and userId are 0 and its title and cover are null. Callers must handle that case.
        if(album!=null) {
            room.setCover(album.getCover());
            room.setTitle(album.getTitle());
            room.setUserId(userId);
            room.setId(album.getId());
            room.setTentState(state);
        }
        return room;
    }
}
