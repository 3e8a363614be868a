/*
 * Builds an Aho-Corasick automaton from sorted keyword-to-value pairs and scans text against it.
 * First, build grows a trie of per-state character maps. It then walks the trie breadth-first to
 * set each state's failure link and to merge in the keyword indices of the state it falls back to.
 * parseText then steps through the text once, follows failure links on a mismatch, and reports
 * every keyword that ends at each position. parseText returns no hits until build has run; calling
 * build again replaces all state.
 */
package com.velveza.dianbo.chat.utils.acauto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

/**
 * Aho-Corasick automaton over a set of keywords: finds every occurrence of every keyword in a
 * text in one pass. Hits come in order of their end position.
 */
public class AhoCorasickDoubleArrayTrie<V> {
    /**
     * State transitions, indexed by state; state 0 is the root.
     */
    private List<Map<Character, Integer>> next;
    private int[] fail;
    /**
     * For each state, the indices into keys and values of every keyword ending there, including
     * those inherited through failure links.
     */
    private List<List<Integer>> output;
    private List<String> keys;
    private List<V> values;

    public void build(TreeMap<String, V> map) {
        next = new ArrayList<>();
        output = new ArrayList<>();
        keys = new ArrayList<>(map.keySet());
        values = new ArrayList<>(map.values());
        // Creates root state 0 before any key is inserted.
        newState();
        for (int k = 0; k < keys.size(); k++) {
            int s = 0;
            for (char c : keys.get(k).toCharArray()) {
                Integer t = next.get(s).get(c);
                if (t == null) {
                    t = newState();
                    next.get(s).put(c, t);
                }
                s = t;
            }
            // An empty key matches nothing, so it gets no output even though it still takes a slot
            // in keys and values.
            if (!keys.get(k).isEmpty()) {
                output.get(s).add(k);
            }
        }
        fail = new int[next.size()];
        // The root's children start the queue. Their failure links stay 0 because the new array is
        // zero-filled, so the loop only sets links for deeper states.
        Queue<Integer> queue = new LinkedList<>(next.get(0).values());
        while (!queue.isEmpty()) {
            int s = queue.poll();
            for (Map.Entry<Character, Integer> e : next.get(s).entrySet()) {
                int t = e.getValue();
                queue.add(t);
                int f = fail[s];
                // Climbs failure links until it reaches a state with a transition on this
                // character, or stops at the root.
                while (f != 0 && !next.get(f).containsKey(e.getKey())) {
                    f = fail[f];
                }
                Integer g = next.get(f).get(e.getKey());
                // The g != t guard keeps a state from failing to itself; with no usable transition
                // the link falls back to the root.
                fail[t] = g != null && g != t ? g : 0;
                // Breadth-first order means fail[t] is shallower and already complete, so copying
                // its outputs pulls in every shorter keyword that is a suffix here. For example,
                // with "he" and "she", the state for "she" fails to "he" and gains its index.
                output.get(t).addAll(output.get(fail[t]));
            }
        }
    }

    private int newState() {
        next.add(new HashMap<Character, Integer>());
        output.add(new ArrayList<Integer>());
        return next.size() - 1;
    }

    public List<Hit<V>> parseText(String text) {
        List<Hit<V>> hits = new ArrayList<>();
        // Before build, returns an empty list instead of failing.
        if (next == null) {
            return hits;
        }
        int s = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // For keys "he" (index 0) and "she" (index 1) on the text "she": after 'e' at i = 2
            // the state's output is [1, 0], so the hits are [0:3]=she and then [1:3]=he.
            while (s != 0 && !next.get(s).containsKey(c)) {
                s = fail[s];
            }
            Integer t = next.get(s).get(c);
            s = t == null ? 0 : t;
            for (int k : output.get(s)) {
                // begin is end minus the key length; for "he" ending at i = 2, end = 3 and begin =
                // 3 - 2 = 1.
                hits.add(new Hit<>(i + 1 - keys.get(k).length(), i + 1, values.get(k)));
            }
        }
        return hits;
    }

    /**
     * One occurrence: text[begin, end) equals the keyword whose value is value.
     */
    public static class Hit<V> {
        public final int begin;
        public final int end;
        public final V value;

        public Hit(int begin, int end, V value) {
            this.begin = begin;
            this.end = end;
            this.value = value;
        }

        @Override
        public String toString() {
            return "[" + begin + ":" + end + "]=" + value;
        }
    }
}
