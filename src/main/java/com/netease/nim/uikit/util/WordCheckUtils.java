/*
 * Screens user text against a sensitive-word list held in static lists shared by the whole
 * process. filterChar must run first, because within this class it is the only path that loads the
 * emoji tags, the filter words and the replacement words, each once while its list is empty.
 * isExactMatch, isContinuousMatch and isWordHead then test a cleaned key against that word list.
 * replaceWords draws replacement words at random without repeats until its pool runs out.
 */
package com.netease.nim.uikit.util;

import android.content.Context;

import com.netease.nim.uikit.session.emoji.EmojiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordCheckUtils {

    //过滤词列表
    public static List<String> words = new ArrayList<>();
    //替换词列表
    public static List<String> replaceWords = new ArrayList<>();
    /**
     * Source list of replacement words; replaceWords refills its pool from this list.
     */
    public static List<String> replace = new ArrayList<>();
    public static List<String> tags = new ArrayList<>();//表情符号

    //初始化
    private static void initData(Context mContext) {
        //表情符号
        if (tags.size() <= 0) {
            tags.addAll(EmojiManager.getTags());
        }
        //过滤词列表
        NimInforHelper nimInforHelper = new NimInforHelper(mContext);
        if (words.size() <= 0) {
            words.addAll(nimInforHelper.getSensitiveWord());
        }
        //替换词列表
        if (replace.size() <= 0) {
            replace.addAll(nimInforHelper.getReplSensiWord());
        }
    }

    /**
     * 过滤特殊字符
     */
    public static String filterChar(Context mContext, String key) {
        Matcher m = null;
        try {
            initData(mContext);
            key = key.trim();
            // Strips emoji tags first and stops once no '[' remains, so later tags are skipped
            // when the key has no bracket left.
            for (String tag : tags) {
                key = key.replace(tag, "");
                if (!key.contains("[")) {
                    break;
                }
            }
            // Removes every run of characters that are not ASCII letters, digits or CJK ideographs
            // U+4E00 to U+9FA5. For example, "a, b!中" becomes "ab中".
            String regEx = "[^A-Za-z0-9\\u4e00-\\u9fa5]+";
            Pattern p = Pattern.compile(regEx);
            m = p.matcher(key);
        } catch (Exception e) {
            e.printStackTrace();
            // A null key makes key.trim() throw a NullPointerException; the fallback then matches
            // "" so the method returns "" instead of failing.
            m = Pattern.compile("[^A-Za-z0-9\\u4e00-\\u9fa5]+").matcher(key == null ? "" : key);
        }

        return m.replaceAll("").trim();
    }

    //精确匹配
    public static boolean isExactMatch(String key) {
        for (String s : words) {
            if (key.equals(s))
                return true;
        }
        return false;
    }

    /**
     * 是否连续包含过滤词：某个过滤词的起始位置恰为另一个过滤词的结束位置
     *
     * @param key 关键字
     */
    public static boolean isContinuousMatch(String key) {
        boolean result = false;
        List<Integer> begin = new ArrayList<>();
        List<Integer> last = new ArrayList<>();
        // Collects the start and end offsets of every occurrence; the search resumes after each
        // match, so the occurrences of one word do not overlap.
        for (String s : words) {
            int word_len = s.length();

            if (word_len > 0) {
                int offSize = key.indexOf(s);
                while (offSize != -1) {
                    begin.add(offSize);
                    last.add(offSize + word_len);
                    offSize = key.indexOf(s, offSize + word_len);
                }
            }
        }
        if (begin.size() > 0) {
            // Keeps only the starts that equal some end. With words "ab" and "cd" and key "abcd",
            // begin=[0,2] and last=[2,4] leave [2], so the result is true. A repeated word also
            // counts, as with "abab".
            begin.retainAll(last);
            if (begin.size() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 模糊查询，是否为某个过滤词的开头
     */
    public static boolean isWordHead(String key) {
        for (String s : words) {
            // Returns true when key is a prefix of some word; an empty key matches as soon as any
            // word exists.
            int offSize = s.indexOf(key);
            if (offSize == 0) {
                return true;
            }
        }
        return false;
    }

    //获取替换词
    public static String replaceWords() {
        int size = replaceWords.size();
        // Refills the pool from replace once it is empty. If replace is also empty, nextInt(0)
        // throws IllegalArgumentException.
        if (size <= 0) {
            replaceWords.addAll(replace);
            size = replaceWords.size();
        }
        Random r = new Random();
        int index = r.nextInt(size);
        String word = replaceWords.get(index);
        // Removing the drawn word means each word is handed out once per refill cycle.
        replaceWords.remove(index);
        return word;
    }

}
