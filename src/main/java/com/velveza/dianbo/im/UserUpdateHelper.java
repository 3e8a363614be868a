/*
 * Sends only the avatar field to NIM's user service, so the other stored user-info fields keep
 * their values.
 */
package com.velveza.dianbo.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Updates the own IM user info.
 */
public class UserUpdateHelper {

    public static void update(String avatarUrl) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.AVATAR, avatarUrl);
        NIMClient.getService(UserService.class).updateUserInfo(fields);
    }
}
