// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.friend.model;

import java.util.HashMap;
import java.util.Map;

public class Friend {
    private final String account;
    private final Map<String, Object> extension = new HashMap<>();

    public Friend(String account) { this.account = account; }

    public String getAccount() { return account; }

    public Map<String, Object> getExtension() { return extension; }
}
