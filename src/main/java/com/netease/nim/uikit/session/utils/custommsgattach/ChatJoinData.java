/*
 * Serializable holder of eight string fields that make up the data of a ChatJoinTipsAttachment.
 * That attachment fills each field from a JSON key of the same name and writes it back the same
 * way. All fields start null and are stored as given with no checks. Status and type values stay
 * strings and are not converted to numbers.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import java.io.Serializable;

public class ChatJoinData implements Serializable {
    private String nikeName;
    private String gender;
    private String type;
    private String tentId;
    private String status;
    /**
     * Kept apart from status; ChatJoinTipsAttachment copies both as plain strings under their own
     * keys.
     */
    private String myselfStatus;
    private String tentType;
    private String account;

    public String getMyselfStatus() {
        return myselfStatus;
    }

    public void setMyselfStatus(String myselfStatus) {
        this.myselfStatus = myselfStatus;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTentId() {
        return tentId;
    }

    public void setTentId(String tentId) {
        this.tentId = tentId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTentType() {
        return tentType;
    }

    public void setTentType(String tentType) {
        this.tentType = tentType;
    }

    @Override
    public String toString() {
        // Prints every field for logging, with a null field shown as the text null inside quotes,
        // for example nikeName='null'.
        return "ChatJoinData{" +
                "nikeName='" + nikeName + '\'' +
                ", gender='" + gender + '\'' +
                ", type='" + type + '\'' +
                ", tentId='" + tentId + '\'' +
                ", status='" + status + '\'' +
                ", myselfStatus='" + myselfStatus + '\'' +
                ", tentType='" + tentType + '\'' +
                ", account='" + account + '\'' +
                '}';
    }
}
