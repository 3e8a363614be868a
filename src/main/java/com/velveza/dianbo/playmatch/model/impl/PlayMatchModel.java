/*
 * Builds 1v1 room list queries and join requests and relays their results to a
 * SelPlayDataCallBack. get1V1RoomListModel flattens the channel id list into one comma-separated
 * string and sends it with gender, filter, page and type. join1v1RoomListModel sends a tentId.
 * Both map server success to success with the response data, server failure to fail with its
 * message, and request errors to timeOut.
 */
package com.velveza.dianbo.playmatch.model.impl;

import android.content.Context;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playmatch.IPlayMatch;
import com.velveza.dianbo.playmatch.SelPlayDataCallBack;
import com.velveza.dianbo.playmatch.model.entity.RoomList;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayMatchModel implements IPlayMatch.Model {
    private Context context;

    public PlayMatchModel(Context context) {
        this.context = context;
    }

    @Override
    public void get1V1RoomListModel(List<Integer> channelList,int gender,int filter,int page,int type, final SelPlayDataCallBack callBack) {
        // Every value goes in as a string, since the map is Map<String,String>.
        final Map<String,String> params = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        int cId;
        // For [3, 7] the loop builds "3,7," and deleteCharAt removes the trailing comma, giving
        // "3,7". An empty list skips this and sends an empty channelIds value. channelList must
        // not be null.
        if(channelList.size()>0){
            for(int i=0;i<channelList.size();i++){
                cId = channelList.get(i);
                sb.append(cId+",");
            }
            LogUtil.i("xxxx",sb.toString());
            sb.deleteCharAt(sb.length()-1);
        }
        params.put("channelIds",sb.toString());
        params.put("gender",""+gender);
        // The filter argument is sent under the key filterGender.
        params.put("filterGender",""+filter);
        params.put("page",""+page);
        params.put("type",""+type);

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

    @Override
    public void join1v1RoomListModel(String tentId,final SelPlayDataCallBack callBack) {
        // The response is read as a plain BaseResponse, and only its data is passed on.
        ApiHelper.getInstance().join1V1Room(context, tentId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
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
