/*
 * Two parallel arrays pair each text tag with the emoji character at the same index.
 * getDisplayCount, getDisplayText and getDisplayDrawable all work by that index, and getDrawable
 * maps a tag back to it. The drawables are not images but the emoji character drawn as text, so
 * how they look depends on the device's emoji font.
 */
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.List;

/**
 * The emoji set: a tag such as "[微笑]" stands for one emoji in text, and is drawn as that emoji.
 */
public class EmojiManager {
    /**
     * Must keep the same length and order as EMOJIS, since index i of both arrays describes one
     * emoji.
     */
    private static final String[] TAGS = {"[微笑]", "[大笑]", "[偷笑]", "[害羞]", "[爱心]", "[眨眼]", "[酷]", "[哭]",
            "[大哭]", "[生气]", "[惊讶]", "[疑问]", "[睡觉]", "[亲亲]", "[鼓掌]", "[点赞]", "[握手]", "[胜利]",
            "[OK]", "[拥抱]", "[吐舌]", "[尴尬]", "[再见]", "[玫瑰]", "[心碎]", "[太阳]", "[月亮]", "[礼物]",
            "[蛋糕]", "[啤酒]"};
    private static final String[] EMOJIS = {"😊", "😄", "🤭", "☺", "😍", "😉", "😎", "😢",
            "😭", "😠", "😲", "❓", "😴", "😘", "👏", "👍", "🤝", "✌",
            "👌", "🤗", "😛", "😅", "👋", "🌹", "💔", "☀", "🌙", "🎁",
            "🎂", "🍺"};

    public static int getDisplayCount() {
        return TAGS.length;
    }

    public static List<String> getTags() {
        return Arrays.asList(TAGS);
    }

    public static String getDisplayText(int index) {
        return TAGS[index];
    }

    public static Drawable getDisplayDrawable(Context context, int index) {
        // The default size is 24dp, so density 2 gives a 48px square.
        return new EmojiDrawable(EMOJIS[index], context.getResources().getDisplayMetrics().density * 24);
    }

    /**
     * Drawable of the tag's emoji, or null if the text is no emoji tag.
     */
    static Drawable getDrawable(Context context, String tag) {
        // Linear search. A text that fits the tag pattern but is not listed gives null.
        int i = getTags().indexOf(tag);
        return i < 0 ? null : getDisplayDrawable(context, i);
    }

    private static class EmojiDrawable extends Drawable {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        EmojiDrawable(String text, float size) {
            this.text = text;
            // The glyph is drawn at 80% of the box so that it fits inside the square bounds.
            paint.setTextSize(size * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
            setBounds(0, 0, (int) size, (int) size);
        }

        @Override
        public void draw(Canvas canvas) {
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down and centres the glyph vertically. Align.CENTER centres it horizontally.
            float y = getBounds().exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, getBounds().exactCenterX(), y, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // Intrinsic size follows the bounds, so a caller's setBounds, such as the one in
            // MoonUtil, changes it.
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because only the glyph's pixels are painted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
