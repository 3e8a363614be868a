/*
 * Keeps a local copy of hall rows through HallDao and fetches pages of a user's halls from the
 * server. The DAO is taken from the DbManager singleton's session at construction, so the database
 * must already be set up when this object is created. The local methods run synchronously, while
 * server results come back through DataCallBack as the list inside the Hall envelope.
 */
package com.velveza.dianbo.mine.model.impl;

import android.content.Context;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.gen.HallDao;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.mine.DataCallBack;
import com.velveza.dianbo.mine.IFollow;
import com.velveza.dianbo.mine.model.entity.Hall;
import com.velveza.dianbo.network.BaseHttpCallback;

import java.util.HashMap;
import java.util.List;

public class HallImpl implements IFollow.Model {

    Context context;
    HallDao hallDao;
    List<Hall> halls;

    public HallImpl(Context context) {
        this.context = context;
        hallDao = DbManager.getInstance().getDaoSession().getHallDao();
    }

    @Override
    public boolean query() {
        // Caches the loaded rows in halls and returns true only when at least one row exists.
        halls = hallDao.loadAll();
        return halls.size() > 0;
    }

    @Override
    public List getLocalData() {
        // Reads the database again instead of returning the list that query cached.
        return hallDao.loadAll();
    }

    @Override
    public void clearData() {
        hallDao.deleteAll();
    }

    @Override
    public void insertData(List data) {
        // Inserts one row per element. An element that is not a Hall throws ClassCastException,
        // and any rows inserted before it stay in the table.
        for (Object hall : data) {
            hallDao.insert((Hall) hall);
        }
    }

    @Override
    public void getFollowData(int userId, int page, String size, final DataCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // page is sent as its decimal string, so 3 becomes "3".
        params.put("page", page + "");
        params.put("size", "10");
        ApiHelper.getInstance().getMyHallList(context, userId, params, new BaseHttpCallback<Hall>
                (Hall.class) {
            @Override
            public void onSuc(int httpCode, int code, Hall data) {
                callBack.success(data.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                callBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
                callBack.outTime();
            }
        });
    }
}
