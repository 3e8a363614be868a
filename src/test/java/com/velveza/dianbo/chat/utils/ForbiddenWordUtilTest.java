/*
 * Covers the keyword matcher and the chat word filter. The Aho-Corasick trie is built from a
 * sorted map of word to value and reports every match in the text, overlapping ones included,
 * ordered by where they end. The filter test checks the risk-word detector and the replacement of
 * a matched word with asterisks.
 */
package com.velveza.dianbo.chat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velveza.dianbo.chat.utils.acauto.AhoCorasickDoubleArrayTrie;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TreeMap;

import stubserver.BackendServer;

/** Sensitive words are found with the keyword trie and replaced from the shipped word lists. */
@RunWith(RobolectricTestRunner.class)
public class ForbiddenWordUtilTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Test
    public void trieFindsOverlappingWordsInEndOrder() {
        // The keys are the words to match and the values are what each hit returns.
        AhoCorasickDoubleArrayTrie<String> trie = new AhoCorasickDoubleArrayTrie<>();
        TreeMap<String, String> words = new TreeMap<>();
        words.put("he", "he");
        words.put("she", "she");
        words.put("hers", "hers");
        trie.build(words);
        // In "ushers", "she" spans [1,4), "he" spans [2,4) and "hers" spans [2,6); "she" and "he"
        // both end at 4, with "she" reported first, and end is exclusive, so "hers" ends at 6.
        List<AhoCorasickDoubleArrayTrie.Hit<String>> hits = trie.parseText("ushers");
        assertEquals(3, hits.size());
        assertEquals("she", hits.get(0).value);
        assertEquals(1, hits.get(0).begin);
        assertEquals("he", hits.get(1).value);
        assertEquals("hers", hits.get(2).value);
        assertEquals(6, hits.get(2).end);
    }

    @Test
    public void riskWordIsReplacedForFriendsToo() {
        // Only the text containing a risk word is flagged.
        assertTrue(ForbiddenWordUtil.hasL4("帮你代开发票哦"));
        assertFalse(ForbiddenWordUtil.hasL4("今天看什么电影"));
        // The four-character risk word becomes three asterisks, not one per character.
        assertEquals("帮你***哦", ForbiddenWordUtil.filterForbiddenWord("帮你代开发票哦", true));
        // Text with no listed word passes through unchanged.
        assertEquals("今天看什么电影", ForbiddenWordUtil.filterForbiddenWord("今天看什么电影", false));
    }
}
