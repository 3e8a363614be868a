package com.velveza.dianbo.playroom.utils;

import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * @param sourceList 源List
     * @param from 开始角标
     * @param to 结束角标
     * @param <T> 列表元素类型
     * @return 移除的所有元素列表
     * if sourceList is empty or null ,it returns blank ArrayList
     * if from < 0 ,it returns blank ArrayList
     * if to > sourceList.size() ,it returns blank ArrayList
     * if from > to ,it returns blank ArrayList
     */
    public static <T> List<T> rangeRemove(List<T> sourceList,int from,int to){
        List<T> result = new ArrayList<>();
        if (isListEmpty(sourceList)){
            return result;
        }
        // from must be an existing index, so from == size is rejected even when to == size.
        if (isIndexOver(sourceList,from)){
            return result;
        }
        if (to < 0 || to > sourceList.size() || from > to){
            return result;
        }
        // Removes [from, to) in place through the subList view, so sourceList must support
        // removal. For example, [a,b,c,d] with from 1 and to 3 returns [b,c] and leaves [a,d].
        List<T> splitList = sourceList.subList(from,to);
        result.addAll(splitList);
        splitList.clear();

        return result;
    }

    public static <T> boolean insert(List<T> source,List<T> appendList,int pos){
        boolean success = false;
        // An empty source is rejected even for pos 0, so insert never fills an empty list.
        if (isListEmpty(appendList) || isListEmpty(source)){
            return success;
        }
        if (pos < 0 || pos > source.size()){
            return success;
        }
        if (pos == source.size()){
            source.addAll(appendList);
            success = true;
        }else {
            // Cuts the tail from pos, appends, then reattaches it. For example, [a,b,c] with [x]
            // at 1 gives [a,x,b,c].
            List<T> rightList = rangeRemove(source,pos,source.size());
            source.addAll(appendList);
            source.addAll(rightList);
            success = true;
        }
        return success;
    }

    public static <T> boolean isListEmpty(List<T> sourceList){
        return sourceList == null || sourceList.size() < 1 || sourceList.isEmpty();
    }

    public static <T> boolean isIndexOver(List<T> sourceList,int inxex){
        // Both index checks require a non-null list.
        return inxex >= sourceList.size() || inxex < 0;
    }

    public static <T> boolean containIndex(List<T> sourceList,int index){
        return index >= 0 && index < sourceList.size();
    }

    public static List<ITypeAdapter> convert(List<? extends ITypeAdapter> sourceList) {
        if (sourceList == null) {
            return null;
        }
        // Returns the same list, only cast. Adding a different ITypeAdapter subtype through the
        // result would put it into the caller's narrower list.
        return (List<ITypeAdapter>)sourceList;
    }
}
