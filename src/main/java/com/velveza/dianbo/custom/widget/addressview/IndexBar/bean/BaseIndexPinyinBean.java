package com.velveza.dianbo.custom.widget.addressview.IndexBar.bean;

import android.icu.text.Transliterator;

/**
 * An item of an A-Z indexed list: its target text gives the index letter ("#" if none).
 */
public abstract class BaseIndexPinyinBean {
    private static Transliterator toLatin;
    private String baseIndexPinyin;
    private String baseIndexTag;

    public abstract String getTarget();

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    /**
     * Spells the target in latin letters (Chinese as pinyin) and takes its first letter.
     */
    public void buildIndex() {
        String target = getTarget() == null ? "" : getTarget();
        String pinyin = target;
        try {
            if (toLatin == null) {
                toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            pinyin = toLatin.transliterate(target);
        } catch (Throwable e) {
            // no transliteration data: index by the raw text
        }
        baseIndexPinyin = pinyin.toUpperCase();
        char first = baseIndexPinyin.isEmpty() ? '#' : baseIndexPinyin.charAt(0);
        baseIndexTag = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
