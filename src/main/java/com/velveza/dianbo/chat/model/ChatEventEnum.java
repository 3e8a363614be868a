/*
 * Defines the chat event constants, each carrying two strings: a short event key, and a second
 * string that starts empty for every constant. Enum constants are single shared instances, so the
 * public setters change the value seen by every user of that constant for the rest of the process.
 */
package com.velveza.dianbo.chat.model;

public enum ChatEventEnum {
    OPEN("open", ""),
    PEOPLEMATCHED("peopleMatched", ""),
    PEOPLEMATCHEDRANDOM("peopleMatchedRandom", ""),
    PEOPLELEAVE("peopleLeave", ""),
    PEOPLELEAVERANDOM("peopleLeaveRandom", ""),
    MATCHTIMEOUT("matchTimeout", ""),
    EXITMATCH("exitMatch", ""),
    JOINFAIL("joinFail", ""),
    JOINFAILBLACK("joinFailBlack", ""),
    ROOMDELETED("roomDeleted", ""),
    ROOM1V1EXCEP("room1v1Excep", ""),
    ROOMMUlTIPEXCEP("roomMultipExcep", ""),
    SPECIALCLOSE("specialclose", ""),
    PONG("pong", ""),
    ONCLOSING("onclosing", ""),
    ONCLOSED("onclosed", ""),
    AVCHATRECEIVE("avchatReceived", ""),
    CLICKSYNCNOTICE("clickSycnNotice", ""),
    REMOVEMSG("removeMsg", ""),
    HALLREMOVED("hallRemoved", ""),
    ATUSER("atUser", "");

    /**
     * Event key string, distinct for each constant shown; its case does not always follow the
     * constant name, e.g. SPECIALCLOSE holds "specialclose".
     */
    private String ping;
    private String jsonStr;

    ChatEventEnum(String ping, String jsonStr)
    {
        this.ping = ping;
        this.jsonStr = jsonStr;
    }

    public String getPing()
    {
        return ping;
    }

    /**
     * Mutates the shared enum instance, so the new key replaces the old one everywhere, not just
     * for the caller.
     */
    public void setPing(String ping)
    {
        this.ping = ping;
    }

    public String getJsonStr()
    {
        return jsonStr;
    }

    /**
     * Same shared-state rule as setPing: the change applies to the single instance of this
     * constant.
     */
    public void setJsonStr(String jsonStr)
    {
        this.jsonStr = jsonStr;
    }
}
