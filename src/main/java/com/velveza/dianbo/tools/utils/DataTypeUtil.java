/*
 * Converts a list of strings to one comma-separated string, and such a string back to a set.
 */
package com.velveza.dianbo.tools.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataTypeUtil {

    /**
     * 不为 null，自动拼接后
     * 有个，
     */
    public static String listToString(List<String> list){
        // A null list gives null and an empty list gives an empty string; every element, the last
        // included, is followed by a comma, so [a, b] yields "a,b,".
        String ret = null;

        if (list != null){
            StringBuilder sb = new StringBuilder();
            for (String s: list){
                sb.append(s);
                sb.append(",");
            }
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * String to Set
     */
    public static Set<String> stringToSet(String str){
        HashSet<String> mHash = null;

        if (str != null && !TextUtils.isEmpty(str)){
            // split drops trailing empty pieces, so "a,b," gives {a, b}; duplicates collapse, and
            // null or empty input returns null.
            List<String> list = Arrays.asList(str.split(","));
            mHash = new HashSet<>(list);
        }

        return mHash;
    }

}
