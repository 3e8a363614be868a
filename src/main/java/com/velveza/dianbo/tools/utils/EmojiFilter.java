package com.velveza.dianbo.tools.utils;

import android.content.Context;
import android.text.style.ImageSpan;

import com.netease.nim.uikit.session.emoji.MoonUtil;

public class EmojiFilter {

    /**
     * The text with its emoji tags shown as images, scaled by scale.
     */
    public static CharSequence getEmoji(Context context, float scale, String text) {
        return MoonUtil.replaceEmoticons(context, text == null ? "" : text, scale, ImageSpan.ALIGN_BOTTOM);
    }
}
