// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.uinfo.constant;

public enum GenderEnum {
    UNKNOWN, MALE, FEMALE;

    public Integer getValue() { return ordinal(); }
}
