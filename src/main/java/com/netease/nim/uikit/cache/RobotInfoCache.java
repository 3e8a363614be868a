package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Robot accounts: this app has none, so no account is a robot.
 */
public class RobotInfoCache {
    private static final RobotInfoCache instance = new RobotInfoCache();

    public static RobotInfoCache getInstance() {
        return instance;
    }

    public NimUserInfo getRobotByAccount(String account) {
        return null;
    }
}
