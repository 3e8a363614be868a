/*
 * Fetches a random-match payload through ApiHelper's getAppSpecial request and forwards the
 * outcome to a SelPlayDataCallBack. The request is given only the context and the HTTP callback.
 * On success the callback receives the RandomMatch data, on a server failure the message, and on
 * any request error a timeOut call without the HTTP code.
 */
package com.velveza.dianbo.playmatch.model.impl;

import android.content.Context;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.playmatch.IRandomMatching;
import com.velveza.dianbo.playmatch.SelPlayDataCallBack;
import com.velveza.dianbo.playmatch.model.entity.RandomMatch;

public class RandomMatchModel implements IRandomMatching.Model {
    private Context context;

    public RandomMatchModel(Context context) {
        this.context = context;
    }

    @Override
    public void getRandomRoomListModel(int page, int type, final SelPlayDataCallBack callBack) {
        ApiHelper.getInstance().getAppSpecial(context, new BaseHttpCallback<RandomMatch>(RandomMatch.class) {
            @Override
            public void onSuc(int httpCode, int code, RandomMatch data) {
                callBack.success(data.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                callBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
                callBack.timeOut();
            }
        });
    }
}
