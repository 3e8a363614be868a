/*
 * Loads collection data for the video picker: a page of first-level CollectionBean entries for a
 * channel, and the CollectionSubBean entries for one album. Both requests go through ApiHelper and
 * map the outcome onto SelPlayDataCallBack: success with the response data, fail with the server
 * message, and timeOut on a request error.
 */
package com.velveza.dianbo.playmatch.model.impl;

import android.content.Context;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.playmatch.SelPlayDataCallBack;
import com.velveza.dianbo.playmatch.model.entity.CollectionBean;
import com.velveza.dianbo.playmatch.model.entity.CollectionSubBean;
import com.velveza.dianbo.playroom.view.IVideoCollection;

import java.util.HashMap;
import java.util.Map;

public class VideoCollectModel implements IVideoCollection.Model {
    private Context context;

    public VideoCollectModel(Context context) {
        this.context = context;
    }

    @Override
    public void getChannelListMode(int channelId, int page, int size,final SelPlayDataCallBack callBack) {
        // page and size go into the query map as strings, while channelId is passed to
        // getSelectPlayList on its own.
        Map<String,String> params = new HashMap<>();
        params.put("page",""+page);
        params.put("size",""+size);
        ApiHelper.getInstance().getSelectPlayList(context, channelId, params, new BaseHttpCallback<CollectionBean>(CollectionBean.class) {
            @Override
            public void onSuc(int httpCode, int code, CollectionBean data) {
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
    public void  loadSubPlayListMode(int albumId ,final SelPlayDataCallBack callBack){
        // albumId picks the album whose sub entries are loaded, and the response is parsed as
        // CollectionSubBean.
        ApiHelper.getInstance().getAlbumList(context, albumId,0, new BaseHttpCallback<CollectionSubBean>(CollectionSubBean.class) {
            @Override
            public void onSuc(int httpCode, int code, CollectionSubBean data) {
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
