/*
 * Holds regex strings for validating user input and barcode digit formats, plus a pair for masking
 * phone numbers.
 */
package com.velveza.dianbo.tools.utils;

public class RegularUtils {
    /**
     * There is no closing $ here, so the 2 to 20 character limit holds only under whole-string
     * matching such as String.matches.
     */
    public static final String NICKNAME_REGULAR = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{2,20}";
    public static final String SIGNTURE_REGULAR = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,15}";
    public static final String PWD_REGULAR = "^[a-zA-Z0-9]{6,18}$";
    public static final String PHONE_REGULAR = "^1[3578]\\d{9}$";

    public static final String PHONE_REPLACE_BEFORE = "(\\d{3})\\d{4}(\\d{4})";
    /**
     * Replacing with these turns 13812345678 into 138****5678.
     */
    public static final String PHONE_REPLACE_AFTER = "$1****$2";

    public static final String NUM_REGULAR = "^[0-9]{13}$";
    public static final String NUM_REGULAR_12 = "^[0-9]{12}$";
    public static final String NUM_REGULAR_8 = "^[0-9]{8}$";
    public static final String NUM_REGULAR_Matrix_25 = "^[0-9]{0,9}$";
    public static final String NUM_REGULAR_CODABAR = "^[abcd][0-9\\-\\$:\\/\\.\\+]+[abcd]$";
    public static final String NUM_REGULAR_CODE39 = "^\\*[^*]+\\*$";

}
