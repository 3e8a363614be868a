/*
 * Empties a folder on disk, depth-first, and keeps the folder itself. A path that is not a
 * readable folder gives a null listing and nothing happens.
 */
package com.velveza.dianbo.tools.utils;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes everything inside the folder, keeping the folder itself.
     */
    public static void cleanCustomCache(String path) {
        deleteContent(new File(path));
    }

    private static void deleteContent(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subfolders are emptied first because File.delete removes only empty folders; failed
            // deletes are ignored.
            if (file.isDirectory()) {
                deleteContent(file);
            }
            file.delete();
        }
    }
}
