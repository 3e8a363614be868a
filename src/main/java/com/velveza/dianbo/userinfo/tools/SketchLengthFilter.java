/*
 * Limits edited text to maxLen weighted units. It keeps the dest text outside the replaced range
 * and as much of the start of source as still fits.
 */
package com.velveza.dianbo.userinfo.tools;

import android.text.InputFilter;
import android.text.Spanned;

public class SketchLengthFilter implements InputFilter {

    private final int maxLen;

    public SketchLengthFilter(int maxLen) {
        this.maxLen = maxLen;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int count = 0;

        // ASCII characters count as one, all others as two
        int dindex = 0;
        // Only dest outside the dstart..dend range being replaced counts.
        while (count <= maxLen && dindex < dest.length()) {
            char c = dest.charAt(dindex++);
            // dindex is already incremented, so this skips the character at index dindex - 1 when
            // it lies in dstart..dend-1.
            if (dindex > dstart && dindex <= dend) {
                continue;
            }
            if (c < 128) {
                count++;
            } else {
                count = count + 2;
            }
        }

        if (count > maxLen) {
            return "";
        }

        int sindex = 0;
        while (count <= maxLen && sindex < source.length()) {
            char c = source.charAt(sindex++);
            if (c < 128) {
                count++;
            } else {
                count = count + 2;
            }
        }

        // The loop stops right after the character that overflowed, so only that one is dropped.
        // Example: maxLen 10, dest of 3 ASCII chars and a source of four non-ASCII chars count 5,
        // 7, 9, 11, so three are kept.
        if (count > maxLen) {
            sindex--;
        }

        return source.subSequence(0, sindex);
    }
}
