/*
 * Holds one voice-chat member as a plain bean that a recycler list can render. The list's type
 * factory picks the row type from this object. The class is Serializable, so a member can be
 * written and read back whole with Java serialization.
 */
package com.velveza.dianbo.chat.model;

import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;

import java.io.Serializable;

/**
 * One member of a group voice chat: account, display name, avatar, level and mic state.
 */
public class AVChatMember implements ITypeAdapter, Serializable {
    /**
     * Identifies the member's session; the name, avatar, level and mic fields are shown alongside
     * it.
     */
    private String sessionId;
    private String name;
    private String imageUrl;
    private int level;
    private boolean micMute;
    private boolean owner;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isMicMute() {
        return micMute;
    }

    public void setMicMute(boolean micMute) {
        this.micMute = micMute;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    @Override
    public int getViewType(ITypeFactory typeFactory) {
        // The factory chooses the view type for this object; the member does not store a type of
        // its own.
        return typeFactory.buildType(this);
    }

    @Override
    public int getDataType() {
        // Always 0, so this value never tells one member apart from another.
        return 0;
    }
}
