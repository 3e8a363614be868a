/*
 * Loads pages of a user's halls from the server and can ask ApiHelper to cancel them. Results
 * reach the caller only through DataCallBack: success with the list inside the Hall envelope, fail
 * with the server's message, or outTime on a request error.
 */
package com.velveza.dianbo.mine.model.impl;

import android.content.Context;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.gen.HallDao;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.mine.DataCallBack;
import com.velveza.dianbo.mine.IPlayHall;
import com.velveza.dianbo.mine.model.entity.Hall;
import com.velveza.dianbo.network.BaseHttpCallback;

import java.util.HashMap;
import java.util.List;

public class PlayHallImpl implements IPlayHall.Model {

    Context context;
    HallDao hallDao;
    List<Hall> halls;

    public PlayHallImpl(Context context) {
        this.context = context;
        hallDao = DbManager.getInstance().getDaoSession().getHallDao();
    }

    @Override
    public void getFollowData(int userId, int page, String size, final DataCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // page is sent as a decimal string.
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

    @Override
    public void destroy() {
        // Passes cancel the same context that every request in this class was sent with.
        ApiHelper.getInstance().cancel(context);
    }
}
