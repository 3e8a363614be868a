/*
 * Link kinds, each carrying the regex that AutoLinkTextView scans with; the one mode matches web
 * URLs.
 */
package com.velveza.dianbo.custom.widget.AutoLinkTextView;

import android.util.Patterns;

import java.util.regex.Pattern;

public enum AutoLinkMode {
    MODE_URL(Patterns.WEB_URL);

    final Pattern pattern;

    AutoLinkMode(Pattern pattern) {
        this.pattern = pattern;
    }
}
