/*
 * Reads word lists from the app's assets, one entry per line, and keeps a process-wide set of
 * greeting texts that callers register and test against; map2Json serialises a map with fastjson.
 */
package com.netease.nim.uikit.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Chat word lists shipped in assets (one entry per line) and the registered default greetings.
 */
public class NimInforHelper {
    /**
     * Static, so greetings registered through any instance, or none, are shared; as a set,
     * duplicates collapse and lookups need the exact string.
     */
    private static final Set<String> defaultGreets = new HashSet<>();
    private final Context context;

    public NimInforHelper(Context context) {
        this.context = context;
    }

    public static void setDefaultGreet(String greet) {
        defaultGreets.add(greet);
    }

    public static boolean isDefaultGreet(String text) {
        return defaultGreets.contains(text);
    }

    public List<String> getSensitiveWord() {
        return readAssets("sensitiveL1.txt");
    }

    public List<String> getReplSensiWord() {
        return readAssets("replaceL1.txt");
    }

    public List<String> getDefGeetings() {
        return readAssets("greetings.txt");
    }

    public String map2Json(Map<String, Object> map) {
        return JSON.toJSONString(map);
    }

    private List<String> readAssets(String name) {
        List<String> lines = new ArrayList<>();
        // Lines are trimmed and blank ones dropped, e.g. "  hi " and "" become ["hi"].
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only logged; the caller gets the lines read so far,
            // possibly an empty list, never null.
            e.printStackTrace();
        }
        return lines;
    }
}
