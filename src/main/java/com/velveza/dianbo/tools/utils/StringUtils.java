/*
 * Text helpers: shorten codes with an ellipsis, strip whitespace, emoji-like or disallowed
 * characters, shield URLs from ForbiddenWordUtil's filter, format durations and member counts, and
 * copy text to the clipboard with a ToastUtils success toast.
 */
package com.velveza.dianbo.tools.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.velveza.dianbo.chat.utils.ForbiddenWordUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static final String REPLACE_STR = "...";

    /**
     * 替换字符串  中间以省略号形式呈现  头部保留五位  尾部保留五位  全部替换成省略号
     * @param orderNo
     * @return
     */
    public static String replaceStr(String orderNo) {
        //判断是否为空
        if (orderNo != null &&  !"".equals(orderNo.trim())) {
            //判断是否大于中间省略的限定长度
            if (orderNo.length() > 10) {
                //截取字符串 以一定长度替换成省略号模式
                StringBuilder builder = new StringBuilder(orderNo);
                // Keeps the first and last five characters: "1234567890ABC" gives "12345...90ABC".
                // At length 11 one character becomes three dots; null and blank input return
                // unchanged.
                builder.replace(5, orderNo.length() - 5, REPLACE_STR);
                orderNo = builder.toString();

            }

        }
        return orderNo;
    }

    /**
     * 替换字符串  中间以省略号形式呈现  头部保留3位  尾部保留4位  全部替换成省略号
     * @param orderNo
     * @return
     */
    public static String threeReplaceStr(String orderNo) {
        //判断是否为空
        if (orderNo != null &&  !"".equals(orderNo.trim())){
            //判断是否大于中间省略的限定长度
            if (orderNo.length() > 7){
                //截取字符串 以一定长度替换成省略号模式
                StringBuilder builder = new StringBuilder(orderNo);
                // Keeps three in front and four at the end: "ABCDEFGH" gives "ABC...EFGH".
                builder.replace(3, orderNo.length() - 4, REPLACE_STR);
                orderNo = builder.toString();

            }

        }
        return orderNo;
    }

    /**
     * 截取字符串第9位（下标）之后的部分
     * @param orderNo
     * @return
     */
    public static String subStringEndEight(String orderNo) {
        // Drops nine characters: "ABCDEFGHIJK" gives "JK"; shorter input throws
        // StringIndexOutOfBoundsException.
        orderNo = orderNo.substring(9, orderNo.length());
        return orderNo;
    }

    private static ClipboardManager mClipboardManager;
    private static ClipData mClipData;

    /**
     * The clipboard manager from the first context is cached for later calls; the clip is labelled
     * "url" whatever the text, and the text is returned unchanged.
     */
    public static String copyString(Context ctx, String str) {
      if(mClipboardManager == null){
          mClipboardManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
      }
        mClipData = ClipData.newPlainText("url", str);
        mClipboardManager.setPrimaryClip(mClipData);
        ToastUtils.showSuccessToast(ctx, "复制成功");
        return  str;

    }

    /**
     * 判断是否含有emoji 或者 其他非文字类型的字符
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        // Returns true at the first char outside the ranges of isEmojiCharacter; empty input gives
        // false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * Tests single UTF-16 chars, so each half of a surrogate pair (0xD800–0xDFFF), as emoji
     * outside the basic plane use, falls outside every range, as do control chars other than tab,
     * LF and CR.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    /**
     * @param content
     * @return
     * @Title: clearLimitStr
     * @Description:清除字符串中的敏感字符
     */
    public static String clearLimitStr(String content) {
        String DEFAULT_REGEX = "[^0-9a-zA-Z\u4e00-\u9fa5 ·`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…;*（）——+|{}【】‘；：”“’。，、？|-]";
        // Negated class: everything except digits, ASCII letters, ideographs U+4E00–U+9FA5, space
        // and the listed punctuation is removed.
        return content.replaceAll(DEFAULT_REGEX, "");
    }

    public static String preventFilter(String initialStr) {
        HashMap<String, String> urlMap = new HashMap<>();
        //获取url并把url替换成占位符
        int index = 0;
        String regex = "http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=#]*)?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(initialStr);
        // The matcher walks the original text while replaceFirst edits the copy; a placeholder
        // never matches the URL pattern, so each replaceFirst takes the next untouched URL and
        // placeholder n maps to the n-th match.
        while (matcher.find()) {
            initialStr = initialStr.replaceFirst(regex,"\u4e21"+index+"\u4e21");
            urlMap.put("\u4e21"+index+"\u4e21", matcher.group());
            index++;
        }
        //敏感词过滤
        initialStr = ForbiddenWordUtil.filterTextL2(initialStr);

        //替换回来
        for (String key : urlMap.keySet()) {
            initialStr = initialStr.replace(key, urlMap.get(key));
        }
        return initialStr;
    }

    public static String replaceEnterBlankStr(String str) {

        String dest = "";
        if (str != null) {
            // \s* also matches empty runs, which add nothing, so every whitespace char goes: "a
            // b\nc" becomes "abc"; null gives an empty string.
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public static String getDurationString(long duration) {
        // ceil 向上取整
        long sec = (long) Math.ceil(duration / 1000.0);

        int ss = (int) (sec % 60);

        int mm = (int) (sec / 60);
        return add0(mm) + ":" + add0(ss);
    }

    private static String add0(int n) {
        return (n < 10) ? ("0" + n) : String.valueOf(n);
    }

    public static String getMemberCount(int memCount) {
        String finalCount = "0";
        if (memCount < 0) {
            finalCount = "0";
        } else if (memCount < 10000) {
            finalCount = String.valueOf(memCount);
        } else {
            // In units of ten thousand, one decimal, HALF_UP: 12345 gives "1.2万", 19999 gives
            // "2万", and "#.#" drops a zero decimal so 10000 gives "1万".
            DecimalFormat df = new DecimalFormat("#.#");
            df.setRoundingMode(RoundingMode.HALF_UP);
            finalCount = df.format((double) memCount / 10000) + "万";
        }
        return finalCount;
    }
}
