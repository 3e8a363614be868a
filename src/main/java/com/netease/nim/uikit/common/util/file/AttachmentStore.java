/*
 * Copies a file byte for byte and creates the destination's folders first.
 */
package com.netease.nim.uikit.common.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AttachmentStore {

    /**
     * Copies a file; returns the bytes copied, or -1 on failure.
     */
    public static long copy(String srcPath, String dstPath) {
        File dst = new File(dstPath);
        // A bare file name has no parent, so no folder is made.
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            long total = 0;
            for (int n; (n = in.read(buffer)) != -1; total += n) {
                out.write(buffer, 0, n);
            }
            return total;
        } catch (IOException e) {
            // A failure to open, read or write gives -1. A destination that was already opened may
            // be left partly written.
            return -1;
        }
    }
}
