/*
 * Remembers one pinned dynamic id per rope id in a static map; a later put for the same rope
 * replaces the earlier id.
 */
package com.velveza.dianbo.dynamic.utils;

import java.util.HashMap;

public class StickDynamicUtil {

    private static final HashMap<Integer,Long> sStickDynamicMap = new HashMap<>();

    /**
     * 获取绳圈的置顶动态id
     * @param ropeId 绳圈
     * @return 置顶动态id
     */
    public static long getRopeStickDynamicId(int ropeId){
        // 0 is returned when the rope has no stored id.
        long id = 0;
        if(sStickDynamicMap.containsKey(ropeId)){
            Long aLong = sStickDynamicMap.get(ropeId);
            if(aLong != null){
                id = aLong;
            }
        }
        return id;
    }

    /**
     * 放入绳圈置顶动态id
     * @param ropeId 绳圈id
     * @param dynamicId 动态id
     */
    public static void putRopeStickDynamic(int ropeId, long dynamicId){
        sStickDynamicMap.put(ropeId, dynamicId);
    }


}
