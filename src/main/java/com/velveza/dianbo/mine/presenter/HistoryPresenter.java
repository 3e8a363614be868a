/*
 * Drives the browsing-history screen: setup gives the view its title and the shared list, then
 * either shows the empty layout when HistoryImpl reports no entries or loads them and appends them
 * to that list. clear deletes all stored PlayRomDetailEntity rows through the DAO and switches the
 * view to the empty layout. toPlay opens the entry at a list position through InterceptHandle.
 */
package com.velveza.dianbo.mine.presenter;

import android.content.Context;

import com.velveza.dianbo.chat.utils.InterceptHandle;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.mine.DataCallBack;
import com.velveza.dianbo.mine.IHistory;
import com.velveza.dianbo.mine.model.impl.HistoryImpl;
import com.velveza.dianbo.playroom.entity.PlayRomDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录的presenter
 */

public class HistoryPresenter implements IHistory.Presenter {

    IHistory.View view;
    /**
     * The same instance is passed to initRecycler and notifyList, so the view reads whatever is
     * added here; upLoad appends without clearing first.
     */
    List list = new ArrayList();
    HistoryImpl historyImpl;
    Context context;

    public HistoryPresenter(IHistory.View view, Context context) {

        this.view = view;
        this.context = context;
        historyImpl = new HistoryImpl(context);
    }

    @Override
    public void setPresenter() {
        view.setTitle();
        // The list is handed over before any load, so later notifyList calls refer to the instance
        // the recycler already holds.
        view.initRecycler(list);
        if(historyImpl.isEmpty()){
            view.setNullLayout();
        }else {
            upLoad();
        }
    }

    @Override
    public void clear() {
        DbManager.getInstance().getDaoSession().getPlayRomDetailEntityDao().deleteAll();
        view.setNullLayout();
    }

    @Override
    public void toPlay(int pos) {
        // pos must be an index into list, matching the recycler position; the id of that entry is
        // what is passed on.
        InterceptHandle.interceptToBoxes(context, ((PlayRomDetailEntity) list.get(pos)).getId());
    }

    @Override
    public void upLoad() {

        historyImpl.getData(new DataCallBack<List<PlayRomDetailEntity>>() {
            @Override
            public void success(List<PlayRomDetailEntity> data) {
                view.hideNullLayout();
                list.addAll(data);
                view.notifyList(list);
            }

            @Override
            public void fail(String msg) {

            }

            @Override
            public void outTime() {

            }

            @Override
            public void error() {

            }
        });
    }
}
