/*
 * Serves visit history from PlayRoomModel's local store, ordered with the newest visit first.
 */
package com.velveza.dianbo.mine.model.impl;

import android.content.Context;

import com.velveza.dianbo.mine.DataCallBack;
import com.velveza.dianbo.mine.IHistory;
import com.velveza.dianbo.playroom.entity.PlayRomDetailEntity;
import com.velveza.dianbo.playroom.model.PlayRoomModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryImpl implements IHistory.Model {

    Context context;
    PlayRoomModel model;

    public HistoryImpl(Context context) {
        this.context = context;
        model = new PlayRoomModel(context);
    }

    @Override
    public void getData(DataCallBack callBack) {
        // The list from dbLoadPrDetail is sorted in place and handed to success synchronously, on
        // the calling thread.
        List<PlayRomDetailEntity> listData = listSort(model.dbLoadPrDetail());
        callBack.success(listData);
    }

    @Override
    public boolean isEmpty() {
        // A null result counts as empty, the same as a list of size zero.
        return model.dbLoadPrDetail() == null || model.dbLoadPrDetail().size() <= 0;
    }

    private List<PlayRomDetailEntity> listSort(List<PlayRomDetailEntity> list) {
        // Sorts by visit time in ascending order, then reverses the list to get descending order.
        // For example, times 5, 9, 7 become 5, 7, 9 and then 9, 7, 5. Collections.sort is stable,
        // so the reverse also flips the load order of entries with equal times.
        Collections.sort(list, new Comparator<PlayRomDetailEntity>() {
            @Override
            public int compare(PlayRomDetailEntity o1, PlayRomDetailEntity o2) {
                if (o1.getVisitTime() > o2.getVisitTime()) {
                    return 1;
                } else if (o1.getVisitTime() < o2.getVisitTime()) {
                    return -1;
                }
                return 0;
            }
        });
        Collections.reverse(list);
        return list;
    }

    @Override
    public void clearAll() {

    }
}
