/*
 * Shows an avatar cropped to a circle through GlideTools, either from an image address or, for an
 * account, from the avatar stored in NimUserInfoCache.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.session.utils.GlideTools;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Round avatar, from its image address or of a NIM account.
 */
public class HeadImageView extends AppCompatImageView {

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAvatar(String url) {
        GlideTools.loadCropCircleImg(getContext(), url, this);
    }

    public void loadBuddyAvatar(String account) {
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
        // When the cache has no info for the account, null is passed on as the address.
        loadAvatar(info == null ? null : info.getAvatar());
    }
}
