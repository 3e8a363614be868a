/*
 * Reads NIM user infos from the SDK on demand and keeps only the alias map itself. A display name
 * is resolved as alias, then NIM name, then account. The alias lookup parses the account's info
 * extension as an integer user id.
 */
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NIM user infos plus the user's remark names (aliases). Aliases are keyed by app user id; a NIM
 * account is turned into that id through its info's extension.
 */
public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();
    /**
     * App user id to remark name; it is filled by buildAliasMap or setAlias and emptied by
     * clearAlias on logout.
     */
    private final Map<Integer, String> aliasMap = new HashMap<>();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    /**
     * A null or empty account returns null without asking the SDK; otherwise the SDK's locally
     * known info is returned, which may be null.
     */
    public NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /**
     * Fetches a single account. On success UserInfoHelper is notified for that account even when
     * the result list is empty. callback may be null, and it receives the first info or null.
     */
    public void getUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> users) {
                UserInfoHelper.notifyChanged(accounts);
                if (callback != null) {
                    callback.onSuccess(users == null || users.isEmpty() ? null : users.get(0));
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    /**
     * Alias if one is set, else the NIM nickname, else the account itself.
     */
    public String getUserDisplayName(String account) {
        // Example: an account whose extension is "42", with alias "Bob" stored under 42, gives
        // "Bob". With no alias and an empty NIM name, the account string itself is returned.
        String alias = getAlias(account);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        NimUserInfo info = getUserInfo(account);
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            return info.getName();
        }
        return account;
    }

    /**
     * Alias of an app user id, or null.
     */
    public String getUserDisplayName(int userId) {
        // Reads the alias map only, with no SDK lookup; it returns null when the id has no alias.
        return aliasMap.get(userId);
    }

    /**
     * The extension is trimmed and parsed as an int, so " 42 " finds the alias under 42. A missing
     * info, an empty extension or a non-numeric extension gives null.
     */
    public String getAlias(String account) {
        NimUserInfo info = getUserInfo(account);
        if (info == null || TextUtils.isEmpty(info.getExtension())) {
            return null;
        }
        try {
            return aliasMap.get(Integer.valueOf(info.getExtension().trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setAlias(int userId, String alias) {
        aliasMap.put(userId, alias);
    }

    public void removeAlias(int userId) {
        aliasMap.remove(userId);
    }

    /**
     * Replaces the whole map, so ids that are absent from aliases lose any alias they had.
     */
    public void buildAliasMap(Map<Integer, String> aliases) {
        aliasMap.clear();
        aliasMap.putAll(aliases);
    }

    public void clearAlias() {
        aliasMap.clear();
    }
}
