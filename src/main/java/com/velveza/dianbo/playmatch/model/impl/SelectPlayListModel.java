/*
 * Loads the channel tabs for room selection and creates a playback room on the server.
 * getSelChannelList asks for tabs with type fixed to "2". createRoomMode builds a mixed-type
 * parameter map from the album, video list, group and rope values and sends it through
 * ApiHelper.createRoom. On success it logs an analytics event for types 0 and 1, then passes the
 * new room data on. In both requests, server failures go to fail with the message and request
 * errors to timeOut.
 */
package com.velveza.dianbo.playmatch.model.impl;

import android.content.Context;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.playmatch.SelPlayDataCallBack;
import com.velveza.dianbo.playmatch.model.entity.NavigationTag;
import com.velveza.dianbo.playmatch.model.entity.Room;
import com.velveza.dianbo.playroom.view.ISelectPlayList;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPlayListModel implements ISelectPlayList.Model {
    private Context context;

    public SelectPlayListModel(Context context) {
        this.context = context;
    }

    @Override
    public void getSelChannelList(final SelPlayDataCallBack callBack) {
        Map<String,String> params = new HashMap<>();
        params.put("type","2");
        LogUtil.i(params.toString());
        ApiHelper.getInstance().get1V1Tabs(context, params, new BaseHttpCallback<NavigationTag>(NavigationTag.class) {
            @Override
            public void onSuc(int httpCode, int code, NavigationTag data) {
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
    public void createRoomMode(int albumId, int channelId, final int type, List<Integer> videoListId, int lastVideoId, final int movieType, final boolean isGroupRoom, String gsId, final SelPlayDataCallBack callBack) {
        LogUtil.w("xxxxx-create tent","albumId: "+albumId+" type: "+type+"videoListId:"+videoListId+" lastVideoId: "+lastVideoId+" movieType: "+movieType+" isGroupRoom: "+isGroupRoom);
        // Values are mixed: strings for albumId and type, a boolean for multi, integers for
        // resourceType, lastVideoId and ropeId, and the list itself for videoIds.
        final Map<String,Object> params = new HashMap<>();
        params.put("albumId",""+albumId);
        params.put("type",""+type);
        params.put("multi",isGroupRoom);//是否是多人
        //电影是1  直播是2
        if(albumId==0&&videoListId!=null&& videoListId.size()>0&&videoListId.get(0)<0){//说明是直播房
            params.put("resourceType",2);//直播须传为2
        }else{//说明是电影房
            params.put("resourceType",1);//电影传1
        }

        // gsId is sent as nteamId only for group rooms.
        if(isGroupRoom){//是群
            params.put("nteamId",gsId);
        }
        // Video ids are left out when movieType is 2 or 3, or when the list is null or empty.
        if(movieType!=2&&movieType!=3&&videoListId!=null&& videoListId.size()>0){
            params.put("videoIds",videoListId);
        }
        // Zero means there is no last video, so the key is left out.
        if(lastVideoId!=0){
            params.put("lastVideoId",lastVideoId);
        }
        if(PlayRoomActivity.sRopeId >0){
            params.put("ropeId",PlayRoomActivity.sRopeId);
        }

        // The static sRopeId is copied now so the analytics event uses the value at request time,
        // not whatever it holds when the response arrives.
        final int ropeId = PlayRoomActivity.sRopeId;
        ApiHelper.getInstance().createRoom(params, new BaseHttpCallback<Room>(Room.class) {
            @Override
            public void onSuc(int httpCode, int code, Room data) {
                // Type 0 tags the event as secret and type 1 as open, and group and 1v1 rooms use
                // separate event keys. Any other type logs nothing but still reaches success.
                switch (type){
                    case 0:
                        if(isGroupRoom){//是群
                            MANAndroid.eventByProperty(MANAndroid.OpenRoom_OpenMultiuserRoom_GAJ,"Type","secret","CircleName",String.valueOf(ropeId));
                        }else{
                            MANAndroid.eventByProperty(MANAndroid.KEY_1V1_CREATROOM_SUCCESSCOUNT_ZHJ,"Type","secret","CircleName",String.valueOf(ropeId));
                        }
                        break;
                    case 1:
                        if(isGroupRoom){//是群
                            MANAndroid.eventByProperty(MANAndroid.OpenRoom_OpenMultiuserRoom_GAJ,"Type","open","CircleName",String.valueOf(ropeId));
                        }else{
                            MANAndroid.eventByProperty(MANAndroid.KEY_1V1_CREATROOM_SUCCESSCOUNT_ZHJ,"Type","open","CircleName",String.valueOf(ropeId));
                        }
                        break;
                }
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
