/*
 * Checks outgoing text with WordCheckUtils and returns the replacement text on a match, otherwise
 * the original word. State kept in continuousWords across calls lets a word split over several
 * successive messages be matched, so call order on one instance matters. Incoming text is returned
 * as is.
 */
package com.netease.nim.uikit.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CheckWordImpl {

    /**
     * Fragments from earlier calls that passed isWordHead; each one grows with every later call's
     * filtered text until it matches or fails isWordHead.
     */
    private List<StringBuilder> continuousWords = new ArrayList<>();
    @SuppressWarnings("FieldCanBeLocal")
    private List<StringBuilder> acceptWords = new ArrayList<>();


    /**
     * When addFriend is true the text is returned unchecked and the pending fragments are left as
     * they were.
     */
    public String sendWord(Context context, String word, boolean addFriend) {
        String result = word;
        if (!addFriend) {
            String trim = WordCheckUtils.filterChar(context, word);
            // Text that filters to empty clears the pending fragments, so a blank message breaks a
            // split sequence.
            if (TextUtils.isEmpty(trim)) {
                continuousWords.clear();
                return result;
            }
            if (WordCheckUtils.isExactMatch(trim)) {
                continuousWords.clear();
                MANAndroid.eventByProperty(MANAndroid.Chat_SendSensitiveWord_MessageCount_ZHJ,
                        "ReplaceSuccess ", "1");
                return WordCheckUtils.replaceWords();
            }
            if (WordCheckUtils.isContinuousMatch(trim)) {
                continuousWords.clear();
                MANAndroid.eventByProperty(MANAndroid.Chat_SendSensitiveWord_MessageCount_ZHJ,
                        "ReplaceSuccess ", "1");
                return WordCheckUtils.replaceWords();
            }
            int size = continuousWords.size();
            if (size > 0) {
                // Append the new text to each pending prefix and check whether a sensitive word is completed
                for (StringBuilder prefix : continuousWords) {
                    prefix.append(trim);
                    if (WordCheckUtils.isExactMatch(prefix.toString().trim())) {
                        continuousWords.clear();
                        MANAndroid.eventByProperty(MANAndroid.Chat_SendSensitiveWord_MessageCount_ZHJ,
                                "ReplaceSuccess ", "1");
                        return WordCheckUtils.replaceWords();
                    }
                }
                // The new text is added as its own fragment after the loop, so it is not appended
                // to itself.
                if (WordCheckUtils.isWordHead(trim)) {
                    continuousWords.add(new StringBuilder(trim));
                }
                // Drop pending prefixes that can no longer start a sensitive word
                Iterator<StringBuilder> iterator = continuousWords.iterator();
                while (iterator.hasNext()) {
                    StringBuilder listWord = iterator.next();
                    if (!WordCheckUtils.isWordHead(listWord.toString().trim())) {
                        iterator.remove();
                    }
                }

            } else {
                if (WordCheckUtils.isWordHead(trim)) {
                    continuousWords.add(new StringBuilder(trim));
                }
            }
        }
        return result;

    }

    public String acceptWord(Context context, String word) {
        return word;
    }


}
