/*
 * Builds a display String from one Unicode code point through Character.toChars.
 */
package com.netease.nim.uikit.session.utils;

public class EmojiUtils {
    public static String getEmojiStringByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }
}
