/*
 * Loads forbidden-word lists from the server, a stored database row or bundled asset files, builds
 * two Aho-Corasick tries from them, and filters or checks chat text against those tries.
 * getForbiddenWords fills the shared static lists, map and tries; every public filter or check
 * method except the one-argument filterTextL2 falls back to the asset files while the L2
 * replacement map or the L4 word list is still empty. L4 hits are replaced in the text, while the
 * L2 step used by the chat filters only reports hits. Hits are reported through AuthDownManager
 * together with the caller's mode.
 */
package com.velveza.dianbo.chat.utils;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nim.uikit.util.WordCheckUtils;
import com.velveza.dianbo.chat.model.ForbiddenWord;
import com.velveza.dianbo.chat.model.ForbiddenWords;
import com.velveza.dianbo.chat.utils.acauto.AhoCorasickDoubleArrayTrie;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.gen.ForbiddenWordsDao;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.tools.utils.FileUtils;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForbiddenWordUtil {

    /**
     * Mode values forwarded with each report; the two single modes are chosen by friendship, the
     * two group modes by whether the group is public.
     */
    public static final int MODE_SINGLE_NOT_FRIEND = 1;
    public static final int MODE_SINGLE_FRIEND = 2;
    public static final int MODE_GROUP_PUBLIC = 3;
    public static final int MODE_GROUP_PRIVATE = 4;

    /**
     * Appended to on every online build and reassigned from assets; its entries feed the L2 trie.
     */
    private static List<String> forbiddenWordsL2 = new ArrayList<>();

    private static List<String> forbiddenWordsL4 = new ArrayList<>();

    /**
     * Maps an L2 word to its replacement; hits are looked up here after stripping symbols and
     * lowercasing, and an empty map is one of the two triggers for the asset fallback.
     */
    private static HashMap<String, String> replaceWordsL2 = new HashMap<>();

    /**
     * Replacement pool for L4 hits; filterTextL4 picks one entry at random per hit.
     */
    private static List<String> replaceWordsL4 = new ArrayList<>();

    /**
     * Both tries are rebuilt in place by buildForbiddenMap and are always queried with lowercased
     * text.
     */
    private static AhoCorasickDoubleArrayTrie<String> acdatL2 = new AhoCorasickDoubleArrayTrie<>();

    private static AhoCorasickDoubleArrayTrie<String> acdatL4 = new AhoCorasickDoubleArrayTrie<>();

    /**
     * Sends lastUpdatedTime of the first stored row, or 0 when nothing is stored, with the
     * request; that row is the fallback source when the request fails.
     */
    public static void getForbiddenWords() {
        final ForbiddenWordsDao dao = DbManager.getInstance().getDaoSession().getForbiddenWordsDao();
        List<ForbiddenWords> wordsList = dao.loadAll();
        long lastUpdateTime = 0;
        final ForbiddenWords wordsInDb;
        if (wordsList != null && wordsList.size() > 0) {
            wordsInDb = wordsList.get(0);
            lastUpdateTime = wordsInDb.getLastUpdatedTime();
        } else {
            wordsInDb = null;
        }
        //本地库有词库取出使用；网络取词库到库存；请求后提交
        ApiHelper.getInstance().getForbiddenWords(new Object(), lastUpdateTime, new BaseHttpCallback(ForbiddenWords.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                if (data != null && data.getData() instanceof ForbiddenWords) {
                    buildOnlineWords((ForbiddenWords) data.getData(), true);
                }
                // Even after a successful response, the stored row is built without re-inserting
                // if the response left the L2 map or the L4 list empty.
                if ((replaceWordsL2.size() == 0 || forbiddenWordsL4.size() == 0) && wordsInDb != null) {
                    buildOnlineWords(wordsInDb, false);
                }
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                if (wordsInDb != null) {
                    buildOnlineWords(wordsInDb, false);
                }
            }

            @Override
            public void onError(int httpCode) {
                if (wordsInDb != null) {
                    buildOnlineWords(wordsInDb, false);
                }
            }
        });
    }

    /**
     * L1 lists are added to WordCheckUtils' static lists, L2 entries are appended, and L4 lists
     * replace the current ones only when non-empty. Persisting and rebuilding the tries happen
     * only once both the L2 map and the L4 list hold entries, so a response missing either leaves
     * the tries as they were.
     */
    private static void buildOnlineWords(ForbiddenWords forbiddenWords, boolean shouldInsert) {


        List<String> forbiddenWordsL1 = forbiddenWords.getL1_sensitive();
        LogUtil.w("xxxxx-forbiddenWords", "L1 sens: " + forbiddenWordsL1);
        if (forbiddenWordsL1 != null && forbiddenWordsL1.size() > 0) {
            //过滤
            WordCheckUtils.words.addAll(forbiddenWordsL1);
        }
        List<String> replaceTextListL1 = forbiddenWords.getL1_replace_text();
        LogUtil.w("xxxxx-forbiddenWords", "L1 replace txt: " + replaceTextListL1);
        if (replaceTextListL1 != null && replaceTextListL1.size() > 0) {
            //文本内替换
            WordCheckUtils.replace.addAll(replaceTextListL1);
        }
        List<String> replacePicListL1 = forbiddenWords.getL1_replace_picture();
        LogUtil.w("xxxxx-forbiddenWords", "L1 replace pic: " + replacePicListL1);
        if (replacePicListL1 != null && replacePicListL1.size() > 0) {
            WordCheckUtils.replace.addAll(replacePicListL1);
        }

        List<ForbiddenWord> forbiddenWord = forbiddenWords.getL2_offend();
        LogUtil.w("xxxxx-forbiddenWords", "L2 words: " + forbiddenWord);
        if (forbiddenWord != null && forbiddenWord.size() > 0) {
            for (ForbiddenWord word : forbiddenWord) {
                forbiddenWordsL2.add(word.getOffendWord());
                // A later entry with the same offend word overwrites the earlier replacement while
                // the list keeps both copies; the TreeMap in buildForbiddenMap drops the duplicate
                // before the trie is built.
                replaceWordsL2.put(word.getOffendWord(), word.getReplaceWord());
            }
        }
        List<String> forbiddenWordV2 = forbiddenWords.getL4_risk_sensitive();
        LogUtil.w("xxxxx-forbiddenWords", "L4 sens: " + forbiddenWordV2);
        if (forbiddenWordV2 != null && forbiddenWordV2.size() > 0) {
            forbiddenWordsL4 = forbiddenWordV2;
        }
        List<String> replaceWordsV2 = forbiddenWords.getL4_risk_replace();
        LogUtil.w("xxxxx-forbiddenWords", "L4 replace: " + replaceWordsV2);
        if (replaceWordsV2 != null && replaceWordsV2.size() > 0) {
            replaceWordsL4 = replaceWordsV2;
        }
        if (replaceWordsL2.size() != 0 && forbiddenWordsL4.size() != 0) {
            if (shouldInsert) {
                final ForbiddenWordsDao dao = DbManager.getInstance().getDaoSession().getForbiddenWordsDao();
                List<ForbiddenWords> wordsList = dao.loadAll();
                LogUtil.w("xxxxx-forbiddenWords", "words in db: " + wordsList);
                if (wordsList != null && wordsList.size() > 0) {
                    // Clearing before the insert leaves a single row, which is the one
                    // getForbiddenWords reads as element 0.
                    dao.deleteAll();
                }
                dao.insert(forbiddenWords);
            }
            LogUtil.w("xxxxx-forbiddenWords", "build map start");
            buildForbiddenMap();
            LogUtil.w("xxxxx-forbiddenWords", "build map end");
        }
    }

    /**
     * Pairs replaceL2 lines with forbiddenL2 lines by index: with 3 forbidden words and 2
     * replacements, the third word maps to the empty string, so the one-argument filterTextL2
     * deletes it. The L2 map is merged into, not cleared.
     */
    private static void buildLocalForbiddenWords() {
        forbiddenWordsL2 = FileUtils.getFromAssets("forbiddenL2.txt");
        forbiddenWordsL4 = FileUtils.getFromAssets("forbiddenL4.txt");
        List<String> replaceWords = FileUtils.getFromAssets("replaceL2.txt");

        for (int i = 0; i < forbiddenWordsL2.size(); i++) {
            String value = "";
            if (i < replaceWords.size()) {
                value = replaceWords.get(i);
            }
            replaceWordsL2.put(forbiddenWordsL2.get(i), value);
        }

        replaceWordsL4 = FileUtils.getFromAssets("replaceL4.txt");

        buildForbiddenMap();
    }

    /**
     * Each word maps to itself, so a hit's value is the matched word; the TreeMap also removes
     * duplicates and hands the words to build in sorted order.
     */
    private static void buildForbiddenMap() {
        TreeMap<String, String> mapL2 = new TreeMap<>();

        for (String word : forbiddenWordsL2) {
            mapL2.put(word, word);
        }
        acdatL2.build(mapL2);

        TreeMap<String, String> mapL4 = new TreeMap<>();

        for (String word : forbiddenWordsL4) {
            mapL4.put(word, word);
        }
        acdatL4.build(mapL4);
    }

    /**
     * Applies L4 replacement to every chat, then for non-friends runs the L2 step, which only
     * reports hits and returns the text unchanged, so friends skip L2 reporting.
     */
    public static String filterForbiddenWord(String originalText, boolean isFriend) {
        if (replaceWordsL2.size() == 0 || forbiddenWordsL4.size() == 0) {
            buildLocalForbiddenWords();
        }
        String filterText = originalText;
        Log.w("xxxxx-forbidden", "filter L4 start: " + filterText);
        filterText = filterTextL4(filterText, isFriend ? MODE_SINGLE_FRIEND : MODE_SINGLE_NOT_FRIEND);
        if (!isFriend) {
            Log.w("xxxxx-forbidden", "filter L2 start: " + filterText);
            filterText = filterTextL2(filterText, MODE_SINGLE_NOT_FRIEND, true);
        }
        Log.w("xxxxx-forbidden", "filter finish: " + filterText);
        return filterText;
    }

    /**
     * Same sequence as filterForbiddenWord, but the L2 report runs only for public groups.
     */
    public static String filterForbiddenWordForTeam(String txt, boolean isPublic) {
        if (replaceWordsL2.size() == 0 || forbiddenWordsL4.size() == 0) {
            buildLocalForbiddenWords();
        }
        String filterText = txt;
        Log.w("xxxxx-forbidden", "filter L4 start: " + filterText);
        filterText = filterTextL4(filterText, isPublic ? MODE_GROUP_PUBLIC : MODE_GROUP_PRIVATE);
        if (isPublic) {
            Log.w("xxxxx-forbidden", "filter L2 start: " + filterText);
            filterText = filterTextL2(filterText, MODE_GROUP_PUBLIC, true);
        }
        Log.w("xxxxx-forbidden", "filter finish: " + filterText);
        return filterText;
    }

    /**
     * Reporting variant: it collects L2 hits and uploads them when shouldUpload is set, but always
     * returns the input text; null becomes the empty string.
     */
    public static String filterTextL2(String text, int mode, boolean shouldUpload) {
        if (text == null) {
            return "";
        }
        if (replaceWordsL2.size() == 0 || forbiddenWordsL4.size() == 0) {
            buildLocalForbiddenWords();
        }
        String tempTextLowerCase = text.toLowerCase(); // aho匹配英文转小写
        List<AhoCorasickDoubleArrayTrie.Hit<String>> wordList = acdatL2.parseText(tempTextLowerCase);
        Log.w("xxxxx-forbidden", "word size: " + wordList.size());
        ArrayList<String> hitWords = new ArrayList<>();
        int lastStart = 0;
        int lastEnd = 0;
        // Merges hits against the last kept span from lastStart to lastEnd: a hit inside it is
        // skipped, a hit covering it replaces it, and a hit starting inside and ending beyond it
        // is joined to it. Example: a kept span 2..5 and a hit 4..8 drop the kept entry and add
        // text.substring(2, 8). Hits that overlap nothing are added as they are.
        for (AhoCorasickDoubleArrayTrie.Hit<String> word : wordList) {
            Log.w("xxxxx-forbidden", "word: " + word.toString());
            int start = word.begin;
            int end = word.end;
            // lastEnd stays 0 until a hit is kept, so the first hit skips the overlap checks.
            if (lastEnd > 0) {
                if (word.end <= lastEnd && word.begin >= lastStart) {
                    continue;
                } else if (word.begin <= lastStart && word.end >= lastEnd) {
                    if (hitWords.size() > 0) {
                        hitWords.remove(hitWords.size() - 1);
                    }
                } else if (word.begin >= lastStart && word.begin < lastEnd && word.end > lastEnd) {
                    if (hitWords.size() > 0) {
                        hitWords.remove(hitWords.size() - 1);
                    }
                    start = lastStart;
                }
            }
            // Indices come from the lowercased copy but the substring is cut from the original
            // text, so the hit keeps its original case.
            String hit = text.substring(start, end);
            hitWords.add(hit);
            lastStart = start;
            lastEnd = word.end;
        }
        if (hitWords.size() > 0) {
            Log.w("xxxxx-forbidden", "hit words: " + hitWords.toString());
            List<String> upload = new ArrayList<>();
            for (String hit : hitWords) {
                // Keeps only digits, ASCII letters and the CJK ideograph range, then lowercases,
                // so a hit "A-b" is looked up as "ab"; only words present in the map are reported,
                // each once.
                String match = hit.replaceAll("[^0-9a-zA-Z\\u4e00-\\u9fa5]", "").toLowerCase();
                if (replaceWordsL2.containsKey(match) && !upload.contains(match)) {
                    upload.add(match);
                }
            }
            if (shouldUpload) {
                AuthDownManager.addAuthDownCountL2(text, upload, mode);
            }
        }
        return text;
    }

    /**
     * Replacing variant that does not trigger the asset fallback, so it relies on the tries
     * already being built. The first occurrence of each kept hit in the result is replaced with
     * its mapped word, or removed when the normalized hit has no entry; Pattern.quote and
     * quoteReplacement keep regex characters literal on both sides.
     */
    public static String filterTextL2(String text) {
        if (text == null) {
            return "";
        }
        String tempTextLowerCase = text.toLowerCase(); // aho匹配英文转小写
        List<AhoCorasickDoubleArrayTrie.Hit<String>> wordList = acdatL2.parseText(tempTextLowerCase);
        Log.w("xxxxx-forbidden", "word size: " + wordList.size());
        String result = text;
        ArrayList<String> hitWords = new ArrayList<>();
        int lastStart = 0;
        int lastEnd = 0;
        for (AhoCorasickDoubleArrayTrie.Hit<String> word : wordList) {
            Log.w("xxxxx-forbidden", "word: " + word.toString());
            int start = word.begin;
            int end = word.end;
            if (lastEnd > 0) {
                if (word.end <= lastEnd && word.begin >= lastStart) {
                    continue;
                } else if (word.begin <= lastStart && word.end >= lastEnd) {
                    if (hitWords.size() > 0) {
                        hitWords.remove(hitWords.size() - 1);
                    }
                } else if (word.begin >= lastStart && word.begin < lastEnd && word.end > lastEnd) {
                    if (hitWords.size() > 0) {
                        hitWords.remove(hitWords.size() - 1);
                    }
                    start = lastStart;
                }
            }
            String hit = text.substring(start, end);
            hitWords.add(hit);
            lastStart = start;
            lastEnd = word.end;
        }
        if (hitWords.size() > 0) {
            Log.w("xxxxx-forbidden", "hit words: " + hitWords.toString());
            for (String hit : hitWords) {

                String value = "";
                String match = hit.replaceAll("[^0-9a-zA-Z\\u4e00-\\u9fa5]", "").toLowerCase();
                if (replaceWordsL2.containsKey(match)) {
                    value = replaceWordsL2.get(match);
                }
                result = result.replaceFirst(Pattern.quote(hit), Matcher.quoteReplacement(value));
            }
        }
        return result;
    }

    /**
     * True when the L2 trie finds any match in the lowercased text; null or empty text returns
     * false without loading any list.
     */
    public static boolean hasL2(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (replaceWordsL2.size() == 0 || forbiddenWordsL4.size() == 0) {
            buildLocalForbiddenWords();
        }
        String tempTextLowerCase = text.toLowerCase(); // aho匹配英文转小写
        List<AhoCorasickDoubleArrayTrie.Hit<String>> wordList = acdatL2.parseText(tempTextLowerCase);
        Log.w("xxxxx-forbidden", "word size: " + wordList.size());
        if (wordList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Replaces each kept hit with a random entry from replaceWordsL4, or deletes it when that pool
     * is empty, and always reports when there are hits. Unlike L2, reported words are only
     * stripped of symbols, not lowercased, and need no map entry.
     */
    private static String filterTextL4(String text, int mode) {
        if (text == null) {
            return "";
        }
        if (replaceWordsL2.size() == 0 || forbiddenWordsL4.size() == 0) {
            buildLocalForbiddenWords();
        }
        String tempTextLowerCase = text.toLowerCase(); // aho匹配英文转小写
        List<AhoCorasickDoubleArrayTrie.Hit<String>> wordList = acdatL4.parseText(tempTextLowerCase);
        Log.w("xxxxx-forbidden", "word size: " + wordList.size());
        String result = text;
        ArrayList<String> hitWords = new ArrayList<>();
        int lastStart = 0;
        int lastEnd = 0;
        // Same overlap merging as in filterTextL2.
        for (AhoCorasickDoubleArrayTrie.Hit<String> word : wordList) {
            Log.w("xxxxx-forbidden", "word: " + word.toString());
            int start = word.begin;
            int end = word.end;
            if (lastEnd > 0) {
                if (word.end <= lastEnd && word.begin >= lastStart) {
                    continue;
                } else if (word.begin <= lastStart && word.end >= lastEnd) {
                    if (hitWords.size() > 0) {
                        hitWords.remove(hitWords.size() - 1);
                    }
                } else if (word.begin >= lastStart && word.begin < lastEnd && word.end > lastEnd) {
                    if (hitWords.size() > 0) {
                        hitWords.remove(hitWords.size() - 1);
                    }
                    start = lastStart;
                }
            }
            String hit = text.substring(start, end);
            hitWords.add(hit);
            lastStart = start;
            lastEnd = word.end;
        }
        if (hitWords.size() > 0) {
            Log.w("xxxxx-forbidden", "hit words: " + hitWords.toString());
            List<String> upload = new ArrayList<>();
            for (String hit : hitWords) {
                String value = "";
                if (replaceWordsL4.size() > 0) {
                    Random random = new Random();
                    int index = random.nextInt(replaceWordsL4.size());
                    value = replaceWordsL4.get(index);
                }
                result = result.replaceFirst(Pattern.quote(hit), Matcher.quoteReplacement(value));
                // 将替换的字符串中任何特殊的符号都去掉
                String match = hit.replaceAll("[^0-9a-zA-Z\\u4e00-\\u9fa5]", "");
                if (!upload.contains(match)) {
                    upload.add(match);
                }
            }
            AuthDownManager.addAuthDownCountL4(text, upload, mode);
        }
        return result;
    }

    /**
     * Same check as hasL2, run against the L4 trie.
     */
    public static boolean hasL4(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (replaceWordsL2.size() == 0 || forbiddenWordsL4.size() == 0) {
            buildLocalForbiddenWords();
        }
        String tempTextLowerCase = text.toLowerCase(); // aho匹配英文转小写
        List<AhoCorasickDoubleArrayTrie.Hit<String>> wordList = acdatL4.parseText(tempTextLowerCase);
        Log.w("xxxxx-forbidden", "word size: " + wordList.size());
        if (wordList.size() > 0) {
            return true;
        }
        return false;
    }
}
