/*
 * Turns raw server values into what the views show: image keys become full image URLs, with
 * optional resize and format parameters; colour strings become colour ints, with a grey fallback;
 * strings and numbers get an empty string or zero instead of null or an exception. Every image
 * helper goes through imgUrlNeedBuilde, so a value that already starts with http passes through
 * unchanged. drawable(Context, int, String) reuses colorInt for its fill. The text helpers set a
 * view's line limit and ellipsis before they set its text.
 */
package com.velveza.dianbo.tools.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.custom.widget.AutoLinkTextView.AutoLinkTextView;
import com.velveza.dianbo.custom.widget.view.CheckOverSizeTextView;

/**
 * Null-safe values for the views: image keys to URLs, colour strings to colours, text and numbers.
 */
public class Check {

    /**
     * Width, height and format are appended after this, so 200 by 100 in webp gives
     * ...resize,w_200,h_100/format,webp.
     */
    private static final String OSS_RESIZE = "?x-oss-process=image/resize,w_";

    /**
     * An image key (no "http" in front) gets the image server in front of it.
     */
    public static boolean imgUrlNeedBuilde(String url) {
        // The value is trimmed before the prefix check, so leading spaces do not hide a full URL.
        // Null and empty give false.
        return !TextUtils.isEmpty(url) && !url.trim().startsWith("http");
    }

    public static String imgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Full URLs come back exactly as given, without trimming. Keys are trimmed and wrapped in
        // the base URL and end suffix from AppConfig.
        return imgUrlNeedBuilde(url) ? AppConfig.CURRENT_IMG_URL + url.trim() + AppConfig.IMG_URL_END : url;
    }

    public static String imgUrl(String url, int width, int height) {
        return imgUrl(url, width, height, "webp");
    }

    public static String imgUrlJpg(String url, int width, int height) {
        return imgUrl(url, width, height, "jpg");
    }

    private static String imgUrl(String url, int width, int height, String format) {
        // Null, empty and full URLs skip the resize suffix and fall back to imgUrl(String). A full
        // URL is therefore never resized, and an empty one gives "".
        if (!imgUrlNeedBuilde(url)) {
            return imgUrl(url);
        }
        return AppConfig.CURRENT_IMG_URL + url.trim() + OSS_RESIZE + width + ",h_" + height + "/format," + format;
    }

    /**
     * "#RRGGBB", "RRGGBB" or "#AARRGGBB"; anything else gives light grey.
     */
    public static int colorInt(String rgb) {
        if (!TextUtils.isEmpty(rgb)) {
            try {
                // The missing # is added, so "FF0000" parses like "#FF0000". parseColor throws
                // IllegalArgumentException on bad text; the catch lets it fall through to the grey
                // default.
                return Color.parseColor(rgb.startsWith("#") ? rgb : "#" + rgb);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return Color.parseColor("#EEEEEE");
    }

    public static Drawable drawable(int resId) {
        return ContextCompat.getDrawable(MyApplication.getInstance(), resId);
    }

    /**
     * The shape drawable filled with the given colour, used as a placeholder while an image loads.
     */
    public static Drawable drawable(Context context, int resId, String rgb) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        // mutate() gives this drawable its own state, so setting its colour does not change other
        // drawables loaded from the same resource.
        drawable = drawable.mutate();
        // Only shape drawables take the colour; other drawable types come back uncoloured.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(colorInt(rgb));
        }
        return drawable;
    }

    public static String str(String s) {
        return str(s, "");
    }

    public static String str(String s, String defValue) {
        return TextUtils.isEmpty(s) ? defValue : s;
    }

    public static long longNum(String s) {
        // trim() on null throws NullPointerException. The RuntimeException catch turns that into
        // 0, the same as for unparsable text such as "12a".
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int intNum(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String replaceBlank(String s) {
        // Removes every whitespace character, so words split by spaces or line breaks come back
        // joined. Null gives "".
        return s == null ? "" : s.replaceAll("\\s*|\t|\r|\n", "");
    }

    /**
     * Text, an icon, then more text.
     */
    public static CharSequence buildImgStr(String start, int resId, String end) {
        // The trailing space is the character the ImageSpan covers, so the icon sits between start
        // and end.
        SpannableStringBuilder builder = new SpannableStringBuilder(start).append(" ");
        Drawable icon = drawable(resId);
        if (icon != null) {
            // ImageSpan sizes the icon from its bounds, so they are set to the icon's natural size
            // first.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            builder.setSpan(new ImageSpan(icon), builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder.append(end);
    }

    public static void buildDynamicContent(SpannableStringBuilder builder, int maxLines, AutoLinkTextView textView) {
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(builder);
    }

    /**
     * The intro folded to maxLines, or whole when expanded.
     */
    public static void buildPrDetaiIntro(boolean expand, String intro, int maxLines, CheckOverSizeTextView textView) {
        // Integer.MAX_VALUE lifts the line limit when expanded, and a null ellipsize shows the
        // whole text with no ellipsis.
        textView.setMaxLines(expand ? Integer.MAX_VALUE : maxLines);
        textView.setEllipsize(expand ? null : TextUtils.TruncateAt.END);
        textView.setText(str(intro));
    }
}
