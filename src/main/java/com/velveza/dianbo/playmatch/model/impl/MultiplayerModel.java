/*
 * Requests one page of group room listings and hands the result to a SelPlayDataCallBack. page and
 * type are sent as string values through ApiHelper's get1v1RoomList request. The HTTP callback is
 * mapped onto three outcomes: success gets the response's data, fail gets the server message, and
 * timeOut is called on error, with the HTTP code dropped.
 */
package com.velveza.dianbo.playmatch.model.impl;

import android.content.Context;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.playmatch.IMultiplayerMatch;
import com.velveza.dianbo.playmatch.SelPlayDataCallBack;
import com.velveza.dianbo.playmatch.model.entity.RoomList;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class MultiplayerModel implements IMultiplayerMatch.Model {
    private Context context;

    public MultiplayerModel(Context context) {
        this.context = context;
    }

    @Override
    public void getGroupRoomListModel(int page, int type, final SelPlayDataCallBack callBack) {
        Map<String,String> params = new HashMap<>();
        params.put("page",""+page);
        params.put("type",""+type);

        LogUtil.i("GroupRoomList参数",
                "page>>"+page+
                        "type>>"+type);
        // The callback runs after the request completes; callBack is final so the anonymous class
        // can use it.
        ApiHelper.getInstance().get1v1RoomList(context, params, new BaseHttpCallback<RoomList>(RoomList.class) {
            @Override
            public void onSuc(int httpCode, int code, RoomList data) {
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
