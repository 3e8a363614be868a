/*
 * Plain holder of four string fields for a friend tip, filled and read by MakeFriendAttachment.
 * Unlike the other holders in this package, it does not implement Serializable.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

public class MakeFriend {
    private String tip;
    private String detailTip;
    private String tipType;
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
