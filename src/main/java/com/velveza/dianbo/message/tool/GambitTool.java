/*
 * Finds topics written as #title# in text, colors each one and records their titles in a static
 * list. It also keeps a persisted list of at most 50 topics as JSON under one preference key.
 * saveGambits merges titles such as those from curGambits into that list, and getLocalGambits and
 * delLocalGambit read and rewrite the same JSON.
 */
package com.velveza.dianbo.message.tool;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSONObject;
import com.velveza.dianbo.message.model.Gambit;
import com.velveza.dianbo.tools.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 类名 GambitTool
 */

public class GambitTool {


    public interface OnGambitSizeListener{
        void onOver();
    }


    /**
     * Holds the titles from the latest filterLocalGambit call on text containing '#'. It is null
     * after resetCurGambits, and text without '#' leaves it unchanged.
     */
    public static ArrayList<String> curGambits;

    public static ArrayList<String> getCurGambits() {
        return curGambits;
    }

    public static void resetCurGambits(){
        curGambits = null;
    }

    /**
     * Returns null for empty input. Otherwise it returns a copy of the text in which each closed
     * topic of at most 50 characters, counting both '#', is recolored. A longer topic calls
     * listener.onOver instead and stays plain.
     */
    public static SpannableStringBuilder filterLocalGambit(String filterStr, OnGambitSizeListener listener) {
         if(TextUtils.isEmpty(filterStr)){
             return null;
         }
        StringBuilder gambit = new StringBuilder("");
        SpannableStringBuilder builder = null;
        ArrayList<String> gambits = new ArrayList<>();
        builder = new SpannableStringBuilder(filterStr);
        if(filterStr.contains("#")) {
            for (int i = 0; i < filterStr.length(); i++) {
                String curChat = "" + filterStr.charAt(i);
                gambit.append(curChat);
                // Once a '#' appears, everything before it is dropped, so the buffer always starts
                // at the latest candidate opening '#'.
                if(gambit.toString().contains("#") && gambit.indexOf("#") != 0) {
                    gambit.replace(0, gambit.indexOf("#"), "");
                }
                // A lone '#' or '##' restarts the buffer at '#', so repeated '#' collapse into one
                // opening mark.
                if(gambit.toString().equals("##") || gambit.toString().equals("#")){
                    gambit.delete(0, gambit.length());
                    gambit.append(curChat);
                } else if(curChat.equals("#")){
                    if(gambit.toString().length() <= 50) {
                        // Strips the marks, line breaks and outer spaces. For "a#hi#b" the buffer
                        // reaches "#hi#" at index 4, which gives the title "hi" and replaces
                        // positions 1 to 5.
                        String filterTitle = gambit.toString().replace("#", "").replaceAll("(\\r\\n|\\r|\\n|\\n\\r)","").trim();
                        if(!gambits.contains(filterTitle)){
                            gambits.add(filterTitle);
                        }
                        String filterGambit = "#" + filterTitle + "#";
                        SpannableString ss = new SpannableString(filterGambit);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#7C77E2"));
                        ss.setSpan(foregroundColorSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Earlier replacements can shorten the builder. For example, "# a #"
                        // becomes "#a#", which shifts later positions by -2, so offset maps
                        // original indices into the builder.
                        int offset = builder.length() - filterStr.length();
                        if (i - gambit.length() + 1 >= 0 && i + 1 <= filterStr.length()) {
                            builder.replace(i - gambit.length() + 1 + offset, i + 1 + offset, ss);
                        }
                        // The closing '#' is consumed here, so it cannot also open the next topic.
                        gambit.delete(0, gambit.length());
                    }else{
                        listener.onOver();
                        gambit.delete(0, gambit.length());
                    }
                }


            }
            curGambits = gambits;
        }
        return builder;
    }

    public static void saveGambits(Context context, ArrayList<String> gambits){
        List<Gambit> newGambits = new  ArrayList<>();
        List<Gambit> oldGambits = getLocalGambits(context);
        if(oldGambits != null && !oldGambits.isEmpty()) {
            newGambits.addAll(oldGambits);
            // The caller's list is mutated: titles already stored are removed from it, so only new
            // titles are appended after the old entries, with id -1 and sign 0.
            for(Gambit oldGambit: oldGambits){
                for(Iterator<String> iterator = gambits.iterator(); iterator.hasNext();){
                    String title = iterator.next();
                    if(title.equals(oldGambit.getTitle())){
                        iterator.remove();
                    }
                }
            }
        }
        for(String title: gambits){
            Gambit gambit = new Gambit();
            gambit.setId(-1);
            gambit.setSign(0);
            gambit.setTitle(title);
            newGambits.add(gambit);
        }

        // Keeps the last 50 entries, so the oldest stored ones are dropped first.
        if(newGambits.size() > 50) {
            newGambits = newGambits.subList(newGambits.size() - 50, newGambits.size());
        }

        String json = JSONObject.toJSONString(newGambits);
        PrefUtils.putString(context, "local_gambits", json);
    }

    public static List<Gambit> getLocalGambits(Context context){
        String json = PrefUtils.getString(context, "local_gambits", "");
        if(!TextUtils.isEmpty(json)){
            return JSONObject.parseArray(json, Gambit.class);
        }
        // Null when nothing is stored, so callers must check for it.
        return null;
    }

    public static void delLocalGambit(Context context, String title){
        if(TextUtils.isEmpty(title)){
            return ;
        }

        List<Gambit> localGambits = getLocalGambits(context);
        if(localGambits != null) {
            for (Iterator<Gambit> iterator = localGambits.iterator(); iterator.hasNext(); ) {
                Gambit gambit = iterator.next();
                // Only the first entry with this title is removed, and the list is rewritten even
                // when nothing matched.
                if (title.equals(gambit.getTitle())) {
                    iterator.remove();
                    break;
                }
            }
            String json = JSONObject.toJSONString(localGambits);
            PrefUtils.putString(context, "local_gambits", json);
        }

    }


}
