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
        // All of dest counts, including the dstart..dend range being replaced.
        while (count <= maxLen && dindex < dest.length()) {
            char c = dest.charAt(dindex++);
            if (c < 128) {
                count++;
            } else {
                count = count + 2;
            }
        }

        if (count > maxLen) {
            return dest.subSequence(0, dindex - 1);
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

        // The loop stops at the first overflow, so dropping one char is enough. For maxLen 5, dest
        // "ab" and two non-ASCII chars, the count goes 4, then 6, and one char is kept.
        if (count > maxLen) {
            sindex--;
        }

        return source.subSequence(0, sindex);
    }
}
