/*
 * Turns emoji tags inside text into ImageSpans. Each entry point builds or takes a Spannable and
 * calls replace, which finds bracketed candidates with a regex and asks EmojiManager for the
 * matching drawable. Candidates that are not known tags stay as plain text.
 */
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows emoji tags ("[微笑]") in text as emoji images.
 */
public class MoonUtil {
    /**
     * Matches one to four non-bracket characters between brackets, for example "[OK]". In "[a[b]"
     * only "[b]" matches.
     */
    private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");
    private static final float DEF_SCALE = 0.6f;

    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        identifyFaceExpression(context, textView, value, align, DEF_SCALE);
    }

    public static void identifyFaceExpression(Context context, TextView textView, String value, int align, float scale) {
        textView.setText(replaceEmoticons(context, value == null ? "" : value, scale, align));
    }

    /**
     * Like identifyFaceExpression, with the text's &lt;a&gt; tags turned into links.
     */
    public static void identifyFaceExpressionAndATags(Context context, TextView textView, String value, int align) {
        // The HTML is parsed first, so the emoji search runs on the visible text and not on the
        // markup.
        Spanned html = Html.fromHtml(value == null ? "" : value);
        SpannableString s = new SpannableString(html);
        replace(context, s, 0, s.length(), DEF_SCALE, align);
        textView.setText(s);
    }

    public static SpannableString replaceEmoticons(Context context, String value, float scale, int align) {
        SpannableString s = new SpannableString(value == null ? "" : value);
        replace(context, s, 0, s.length(), scale, align);
        return s;
    }

    /**
     * Replaces the tags in the edited part [start, start + count) of an input box.
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        // Deletions need no work. A range past the end of the text is ignored instead of failing.
        if (count <= 0 || editable.length() < start + count) {
            return;
        }
        replace(context, editable, start, start + count, DEF_SCALE, ImageSpan.ALIGN_BOTTOM);
    }

    private static void replace(Context context, Spannable s, int from, int to, float scale, int align) {
        // Matching runs on the sub-range, so match offsets are shifted by from when the spans are
        // set.
        Matcher m = TAG.matcher(s.subSequence(from, to));
        while (m.find()) {
            Drawable d = EmojiManager.getDrawable(context, m.group());
            if (d != null) {
                // Example: scaledDensity 2 with the default scale 0.6 gives a 48px square, which
                // overrides the drawable's own bounds.
                float size = context.getResources().getDisplayMetrics().scaledDensity * 40 * scale;
                d.setBounds(0, 0, (int) size, (int) size);
                s.setSpan(new ImageSpan(d, align), from + m.start(), from + m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
