/*
 * Text helpers that give a string's display width, strip its whitespace, or make its MD5 hex
 * digest.
 */
package com.netease.nim.uikit.common.util.string;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

    /**
     * Length in display units: ASCII counts 1, other characters 2.
     */
    public static int counterChars(String str) {
        int count = 0;
        for (int i = 0; str != null && i < str.length(); i++) {
            // Example: "a中" counts 1 + 2 = 3. A null string gives 0 because the loop condition
            // fails at once.
            count += str.charAt(i) < 128 ? 1 : 2;
        }
        return count;
    }

    public static String removeBlanks(String str) {
        return str == null ? null : str.replaceAll("\\s", "");
    }

    public static String makeMd5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            // BigInteger drops leading zero bytes, so %032x pads the hex back to the full 32
            // digits of a 128-bit digest.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
