/*
 * Provides file helpers built on the application object: a video folder under the app's cache
 * directory, and an asset file read as UTF-8 lines. On a read failure the error is logged through
 * LogUtil and the lines read so far are returned.
 */
package com.velveza.dianbo.tools.utils;

import com.velveza.dianbo.base.app.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * The cache folder for video playlists, created when missing.
     */
    public static File getCacheVideoAbtFile() {
        File dir = new File(MyApplication.getInstance().getCacheDir(), "video");
        // mkdirs returns false when the folder already exists, so its result is not checked and
        // the folder is returned either way.
        dir.mkdirs();
        return dir;
    }

    /**
     * The non-empty lines of an asset file; empty when it cannot be read.
     */
    public static List<String> getFromAssets(String fileName) {
        List<String> lines = new ArrayList<>();
        // The reader is closed by try-with-resources, even when reading fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(MyApplication.getInstance().getAssets().open(fileName), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    // Lines are stored trimmed, and blank or whitespace-only lines are skipped.
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            LogUtil.w("FileUtils", "asset " + fileName + ": " + e);
        }
        return lines;
    }
}
