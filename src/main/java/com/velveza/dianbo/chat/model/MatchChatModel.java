/*
 * Serializable holder for the display state of one chat participant: an icon string, an int sound
 * value, an int identity, and five boolean flags. Each boolean field starts with "is", while its
 * setter drops that prefix, e.g. setMicMult writes isMicMult. It has no logic beyond getters and
 * setters, so callers own every value.
 */
package com.velveza.dianbo.chat.model;

import java.io.Serializable;

public class MatchChatModel implements Serializable {
    /**
     * Field name kept as spelled; getHeardIcon and setHeardIcon use the same spelling.
     */
    private String heardIcon;
    private int sound;
    private boolean isMicMult;
    private boolean isInputing;
    private boolean isIdle;
    private boolean isSoundVisible;
    private boolean isRoomOwner;
    /**
     * Plain int code; nothing here restricts its values.
     */
    private int identity;

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getHeardIcon() {
        return heardIcon;
    }

    public void setHeardIcon(String heardIcon) {
        this.heardIcon = heardIcon;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public boolean isMicMult() {
        return isMicMult;
    }

    /**
     * The setter name drops the "is" prefix, while the getter keeps the field's own name.
     */
    public void setMicMult(boolean micMult) {
        isMicMult = micMult;
    }

    public boolean isInputing() {
        return isInputing;
    }

    public void setInputing(boolean inputing) {
        isInputing = inputing;
    }

    public boolean isIdle() {
        return isIdle;
    }

    public void setIdle(boolean idle) {
        isIdle = idle;
    }

    public boolean isSoundVisible() {
        return isSoundVisible;
    }

    public void setSoundVisible(boolean soundVisible) {
        isSoundVisible = soundVisible;
    }

    public boolean isRoomOwner() {
        return isRoomOwner;
    }

    public void setRoomOwner(boolean roomOwner) {
        isRoomOwner = roomOwner;
    }
}
