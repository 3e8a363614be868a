/*
 * Keeps open and selected state for a two-level list made of first-level CollectionBean entries
 * and one shared list of CollectionSubBean entries. Opening or selecting one first-level entry
 * clears that flag on every other entry, so after the call exactly one entry is open or selected.
 * Selecting or deselecting a first-level entry also sets or clears the selection of every sub
 * entry. The lists are the caller's own instances, so changes show wherever those lists are
 * shared.
 */
package com.velveza.dianbo.playmatch.model;

import com.velveza.dianbo.playmatch.model.entity.CollectionBean;
import com.velveza.dianbo.playmatch.model.entity.CollectionSubBean;

import java.util.ArrayList;
import java.util.List;

public class CollectionModel {
    List<CollectionBean> list = new ArrayList<>();
    List<CollectionSubBean> subList = new ArrayList<>();
    public CollectionModel(List<CollectionBean> list, List<CollectionSubBean> subList) {
        this.list = list;
        this.subList = subList;
    }

    //设置某个一级分类展开
    public void setFirstItemOpen(int position){
        // position must be a valid index into list, or get throws IndexOutOfBoundsException.
        list.get(position).setOpen(true);
        //控制其他一级分类状态
        checkFirstItemOpen(position);
    }

    //控制其它一级分类状态
    public void checkFirstItemOpen(int position){
        // For example, with three entries and position 1, entries 0 and 2 are closed and entry 1
        // keeps its state.
        for (int i=0;i<list.size();i++){
            if(i!=position){
                CollectionBean coll = list.get(i);
                if(coll.isOpen()){
                    coll.setOpen(false);
                }
            }
        }
    }

    //设置某个一级分类合并
    public void setFirstItemClose(int position){
        list.get(position).setOpen(false);
    }

    //设置某个一级分类选中
    public void setFirstListSec(int position){
        // The steps run in order: mark this entry, select all sub entries, then clear the
        // selection on the other first-level entries.
        list.get(position).setSelect(true);
        setSubListSecAll(position);
        //控制其他一级分类状态
        checkFirstItemSec(position);
    }

    //控制其他一级分类状态
    public void checkFirstItemSec(int position){
        for (int i=0;i<list.size();i++){
            if(i!=position){
                CollectionBean cb = list.get(i);
                if(cb.isSelect()){
                    cb.setSelect(false);
                }
            }
        }
    }

    //选中二级所有
    public void setSubListSecAll(int position){
        // Marks every entry of subList as selected, across the whole shared list.
        for(CollectionSubBean subColl:subList){
            if(!subColl.isSubSelect()){
                subColl.setSubSelect(true);
            }
        }
    }

    //设置某个一级分类取消
    public void setFirstListUnSec(int position){
        // Unlike setFirstListSec, this leaves the other first-level entries as they are.
        list.get(position).setSelect(false);
        setSubListUnSecAll(position);
    }

    //取消二级所有
    public void setSubListUnSecAll(int position){
        for(CollectionSubBean subColl:subList){
            if(subColl.isSubSelect()){
                subColl.setSubSelect(false);
            }
        }
    }

}
