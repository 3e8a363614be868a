/*
 * Fills Glide's cache with the logged-in account's avatar, looked up in NimUserInfoCache by
 * NimUIKit's current account.
 */
package com.netease.nim.uikit.glide;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Preloads avatars into Glide's cache.
 */
public class ImageLoaderKit {
    private final Context context;

    public ImageLoaderKit(Context context) {
        this.context = context;
    }

    /**
     * Preloads the logged-in user's avatar.
     */
    public void buildImageCache() {
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(NimUIKit.getAccount());
        // Nothing is preloaded when the user's info is not cached yet or has no avatar address.
        if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
            Glide.with(context).load(info.getAvatar()).preload();
        }
    }
}
