/*
 * Serializable data holder for the tip message carried by ThanHeartAttachment: a short tip, the
 * chat text, a type label and the sender's display name, all stored as plain strings.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import java.io.Serializable;

public class ThanHeart implements Serializable {

    private String tip;
    //聊天文字
    private String detailTip;

    /**
     * A value set here is not sent, because ThanHeartAttachment.packData always writes a fixed
     * literal for tipType.
     */
    private String tipType;
    //赠送者名称
    private String tipSenderName;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getDetailTip() {
        return detailTip;
    }

    public void setDetailTip(String detailTip) {
        this.detailTip = detailTip;
    }

    public String getTipType() {
        return tipType;
    }

    public void setTipType(String tipType) {
        this.tipType = tipType;
    }

    public String getTipSenderName() {
        return tipSenderName;
    }

    public void setTipSenderName(String tipSenderName) {
        this.tipSenderName = tipSenderName;
    }
}
