/*
 * Card data for a circle room: host profile, title, cover, live state, user count, icons, recent
 * messages and playlist. getEntityType picks the home entity type from two fields. Every other
 * member is a plain getter, so values arrive only through whatever fills the private fields.
 */
package com.velveza.dianbo.home.entity;

import java.util.List;

/**
 * Room card of a circle (rope). A multi-user tent (multi) or a chat room (type 1) shows as a group
 * card, a 1v1 tent as a single card.
 */
public class RopeRoomCardEntity implements IHomeEntity {
    /**
     * Only the value 1 is checked, in getEntityType; other values carry no meaning in this class.
     */
    private int type;
    private boolean multi;
    /**
     * A String id, unlike the int userId and long playlistId.
     */
    private String tentId;
    private int userId;
    private String neteaseId;
    private String nickname;
    private String avatar;
    private String avatarRgb;
    private int gender;
    private int identity;
    private int harvestHeart;
    private List<String> tags;
    private String title;
    private String cover;
    private String coverRgb;
    private boolean isPlaying;
    private int state;
    private int userCount;
    private List<String> icons;
    private List<CardMessageEntity> messages;
    private long playlistId;
    private String playlistTitle;
    private String playlistCover;
    private String playlistCoverRgb;

    @Override
    public int getEntityType() {
        // The ternary binds loosest, so the condition is (multi || type == 1). Example:
        // multi=false with type=2 gives ENTITY_TYPE_ROPE_SINGLE. multi=false with type=1, or
        // multi=true with any type, gives ENTITY_TYPE_ROPE_GROUP.
        return multi || type == 1 ? ENTITY_TYPE_ROPE_GROUP : ENTITY_TYPE_ROPE_SINGLE;
    }

    public int getType() {
        return type;
    }

    public String getTentId() {
        return tentId;
    }

    public int getUserId() {
        return userId;
    }

    public String getNeteaseId() {
        return neteaseId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarRgb() {
        return avatarRgb;
    }

    public int getGender() {
        return gender;
    }

    public int getIdentity() {
        return identity;
    }

    public int getHarvestHeart() {
        return harvestHeart;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverRgb() {
        return coverRgb;
    }

    /**
     * Named isPlaying only; SingleCardEntity also offers getIsPlaying for the same kind of flag.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public int getState() {
        return state;
    }

    public int getUserCount() {
        return userCount;
    }

    public List<String> getIcons() {
        return icons;
    }

    public List<CardMessageEntity> getMessages() {
        return messages;
    }

    public long getPlaylistId() {
        return playlistId;
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    public String getPlaylistCover() {
        return playlistCover;
    }

    public String getPlaylistCoverRgb() {
        return playlistCoverRgb;
    }
}
