/*
 * Pairs a matched word with the word that replaces it; toString prints both values for logging.
 */
package com.velveza.dianbo.chat.model;

public class ForbiddenWord {

    /**
     * 匹配到的字符
     */
    private String offendWord;

    /**
     *
     * 替换字符
     */
    private String replaceWord;

    public String getReplaceWord() {
        return replaceWord;
    }

    public void setReplaceWord(String replaceWord) {
        this.replaceWord = replaceWord;
    }

    public String getOffendWord() {
        return offendWord;
    }

    public void setOffendWord(String offendWord) {
        this.offendWord = offendWord;
    }

    /**
     * Both fields are wrapped in single quotes; a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "ForbiddenWord{" +
                "offendWord='" + offendWord + '\'' +
                ", replaceWord='" + replaceWord + '\'' +
                '}';
    }
}
