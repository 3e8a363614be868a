/*
 * Holds process-wide static state for the private room the user is in and polls the server for
 * that room's state. joinPrivateSession posts a join request, and on success its callback calls
 * startFetchSessionState. That method cancels earlier tagged requests, records currTentId and
 * loops a timer task that requests the room state every 10 s during random matching or 30 s
 * otherwise. Depending on PlayRoomActivity.currOpenType, each state response may announce that the
 * room was deleted, publish a one-time match event once the other side is online, or update the
 * room capacity. The leave methods stop the loop, cancel tagged requests and reset the shared
 * fields.
 */
package com.velveza.dianbo.playroom.utils;

import android.text.TextUtils;

import com.lzy.okgo.callback.Callback;
import com.netease.nim.uikit.util.NimInforHelper;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.chat.model.ChatEventEnum;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.SampleTimer;
import com.velveza.dianbo.playroom.entity.TentState;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 私聊房间状态获取
 */

public class PrivateRoomSessionUtil {

    /**
     * 1000*10 ms gives 10 000 ms between polls while randomly matching; FETCH_DELAY gives 30 000
     * ms for all other polling.
     */
    public static final long FETCH_DELAY_RANDOM_MATCHING=1000*10l;//随机匹配获取状态时间间隔
    public static final long FETCH_DELAY=1000*30l;
    /**
     * A single looping timer shared by every caller, so starting polling for one room shuts down
     * polling for any other.
     */
    private static SampleTimer fetchStateTimer = new SampleTimer(SampleTimer.MODE_LOOP);
    public static String currTentId;//当前房间id
    public static String currOtherSessionId;//当前房间对方neteaseId

    /**
     * Set on the first poll that finds the other side online. While it is true, later polls
     * publish no further match event, until a leave method resets it.
     */
    public static boolean isConnect = false;//是否匹配成功
    /**
     * Identity object passed with the join and state requests so ApiHelper.cancel(tag) can drop
     * them together. A fresh object for each polling start keeps old cancellations from touching
     * new requests.
     */
    private static java.lang.Object tag;

    /**
     * 开始周期获取私聊状态
     *
     * @param tentId 房间id
     */
    public static void startFetchSessionState(final String tentId) {
        startFetchSessionState(tentId,false);
    }

    /**
     * 开始周期获取私聊状态
     *
     * @param tentId 房间id
     */
    public static void startFetchSessionState(final String tentId,boolean isRandomMatching) {
        // The old loop and its tagged requests are stopped before currTentId and tag are switched
        // to the new room.
        fetchStateTimer.shutDown();
        if (tag != null) ApiHelper.getInstance().cancel(tag);
        currTentId=tentId;
        tag = new java.lang.Object();
        // The task captures the tentId argument but reads the static tag on each run, so every
        // poll uses whichever tag is current at that moment.
        fetchStateTimer.submitLoop(new SampleTimer.Task(isRandomMatching?FETCH_DELAY_RANDOM_MATCHING:FETCH_DELAY) {
            @Override
            public void excute() {
                //    获取私聊房间状态
                ApiHelper.getInstance().getPrivateSessionState(tag, tentId, new PrivateSessionStateCallback(TentState.class));

            }
        });

    }

    /**
     * 加入私聊房间
     */
    public static void joinPrivateSession(String tentId, int from) {
        // Reuses an existing tag, so a leave method that cancels tag also cancels a pending join.
        // Polling does not start until the join succeeds.
        if (tag == null) {
            tag = new java.lang.Object();
        }
        ApiHelper.getInstance().postJoinPrivateSession(tag, tentId, from, new PrivateJoinSessionCallback(BaseResponse.class, tentId));
    }

    /**
     * 离开私聊房间
     */
    public static void leavePrivateSession() {
        // Local state is cleared right after the exit is posted, without waiting for the server's
        // answer, whose result is ignored.
        fetchStateTimer.shutDown();
        if (tag != null) ApiHelper.getInstance().cancel(tag);
        // With no current room nothing is posted, and currOtherSessionId keeps its value.
        if (TextUtils.isEmpty(currTentId)) {
            isConnect = false;
            tag = null;
            return;
        }
            // The exit request gets its own new tag object, so cancelling the session tag never
            // cancels this request.
            ApiHelper.getInstance().postExitPrivateSession(new java.lang.Object(), currTentId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void onSuc(int httpCode, int code, BaseResponse data) {

                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                }

                @Override
                public void onError(int httpCode) {
                }
            });
            isConnect = false;
            tag = null;
            currTentId = null;
            currOtherSessionId = null;

    }

    /**
     * 离开私聊房间
     */
    public static void leavePrivateSession(String tentId, Callback callback) {
        // Same as the no-argument leave, but exits the given room with the caller's callback. With
        // an empty tentId, currTentId and currOtherSessionId are left unchanged.
        fetchStateTimer.shutDown();
        if (tag != null) ApiHelper.getInstance().cancel(tag);
        if (TextUtils.isEmpty(tentId)) {
            isConnect = false;
            tag = null;
        } else {
            ApiHelper.getInstance().postExitPrivateSession(new java.lang.Object(),
                    tentId, callback);
            isConnect = false;
            tag = null;
            currTentId = null;
            currOtherSessionId = null;
        }
    }

    /**
     * 无网络情况下,清除session状态
     */
    public static void leavePrivateSessionWithOutNetwork(){
        // Resets every shared field without sending any exit request to the server.
        fetchStateTimer.shutDown();
        if (tag != null) ApiHelper.getInstance().cancel(tag);
        isConnect = false;
        currOtherSessionId = null;
        tag = null;
        currTentId = null;

    }

    /**
     * 私聊房间状态获取的回调
     */
    private static class PrivateSessionStateCallback extends BaseHttpCallback {
        /**
         * Runs once per timer tick, so any action it takes may repeat on every poll.
         */
        public PrivateSessionStateCallback(Class clazz) {
            super(clazz);
        }

        @Override
        public void onSuc(int httpCode, int code, BaseResponse data) {
            LogUtil.w("xxxxx-join error","1 response code: "+(data != null ? data.getCode() : null));
            // Result code 1 is treated as room deleted, and the server message is forwarded with
            // the ROOMDELETED event. No state fields are reset here.
            if(data != null && data.getCode() == 1){ // 房间被删除，做退出处理
                LogUtil.w("xxxxx-join error","2 response code: "+data.getCode());
                EventCenter.postEvent(ChatEventEnum.ROOMDELETED.getPing(), data.getMessage());
            } else if(data != null && data.getData() instanceof TentState) {
                TentState tentState = (TentState) data.getData();

                // When the activity was opened with type 114 and this user owns the room, an
                // owner-change control message is sent on every poll where both still hold.
                if (PlayRoomActivity.currOpenType == 114 && tentState.isOwner()) {
                    ControlMessageSendUtil.sendOwnerChange(UserInfoHelper.getNeteaseId(), UserInfoHelper.getUName(), UserInfoHelper.getGender());
                }
                // For these open types the response is read as match state. Any other type updates
                // capacity instead.
                if (PlayRoomActivity.currOpenType == 115
                        || PlayRoomActivity.currOpenType == 113
                        || PlayRoomActivity.currOpenType == 114

                        ) {
                    //    解析私聊信息的匹配状态
                    if (tentState.getOtherSideUser() == null || tentState.getOtherSideUser().getId() == 0)
                        return;
                    //    再次确认私聊状态无误的情况下,方可更新

                    if (tentState.isOtherSideOnline() && !isConnect) {
                        LogUtil.i("xxxxx-private session", "private session 匹配成功, 对方userid: " + tentState.getOtherSideUser().getId());
                        // Setting isConnect here means only this first online poll publishes the
                        // match. currOtherSessionId keeps the peer's NetEase id for other readers.
                        isConnect = true;
                        String neteastId = tentState.getOtherSideUser().getNeteaseId();
                        currOtherSessionId = neteastId;
                        String nickname = tentState.getOtherSideUser().getNickname();
                        String avatar = tentState.getOtherSideUser().getAvatar();
                        long gender = tentState.getOtherSideUser().getGender();
                        long userId = tentState.getOtherSideUser().getId();
                        //    这里需要将值回传,然后填充到聊天界面的消息中去

                        Map<String, java.lang.Object> map = new HashMap<>();
                        map.put("neteaseId", neteastId);
                        // Gender and user id are narrowed from long to int for the JSON map, so
                        // values outside the int range would wrap.
                        map.put("gender", (int) gender);
                        map.put("nickname", nickname);
                        map.put("avatar", avatar);
                        map.put("userId", (int) userId);
                        map.put("tentType", tentState.getType());
                        String matchJson = new NimInforHelper(MyApplication.getInstance()).map2Json(map);
                        LogUtil.i("xxxxx-private session", "matchJson>>" + matchJson);
                        // The JSON is also stored on the enum constant, so code that reads
                        // PEOPLEMATCHED later can get the last match without the event.
                        ChatEventEnum.PEOPLEMATCHED.setJsonStr(matchJson);
                        EventCenter.postEvent(ChatEventEnum.PEOPLEMATCHED.getPing(), ChatEventEnum.PEOPLEMATCHED.getJsonStr());
                    }
                } else {
                    // Only a positive capacity overwrites maxRoomUserNum; 0 or a negative value
                    // keeps the previous one.
                    int maxUserNum = tentState.getMaxUserNum();
                    if (maxUserNum > 0)
                        PlayRoomActivity.maxRoomUserNum = maxUserNum;
                }
            }
        }


        @Override
        public void onFai(int httpCode, int code, String message) {
            // A failure whose message contains the room-not-found text is treated like a deleted
            // room. Other failures are ignored and the timer keeps polling.
            if (!TextUtils.isEmpty(message) && message.contains("房间不存在")) {
                LogUtil.w("xxxxx-join error","2 response message: "+message);
                EventCenter.postEvent(ChatEventEnum.ROOMDELETED.getPing(), message);
            }
        }

        /**
         * Network errors are ignored; the timer simply requests again on its next tick.
         */
        @Override
        public void onError(int httpCode) {

        }

    }

    /**
     * 加入私聊房间的回调
     */
    private static class PrivateJoinSessionCallback extends BaseHttpCallback {
        /**
         * Room to start polling once the join succeeds.
         */
        private String tentId;

        public PrivateJoinSessionCallback(Class clazz, String tentId) {
            super(clazz);
            this.tentId = tentId;
        }

        /**
         * Polling starts with the 30 s interval, since the single-argument overload passes
         * isRandomMatching as false.
         */
        @Override
        public void onSuc(int httpCode, int code, BaseResponse data) {
            //   加入成功后开始周期获取房间状态
            startFetchSessionState(tentId);
        }

        @Override
        public void onFai(int httpCode, int code, String message) {
            // Failure code 4 gets its own event; every other code reports a generic join failure
            // with the server's message.
            if (code==4){
                EventCenter.postEvent(ChatEventEnum.JOINFAILBLACK.getPing(), message);
            }else{
                EventCenter.postEvent(ChatEventEnum.JOINFAIL.getPing(), message);
            }

        }

        @Override
        public void onError(int httpCode) {
            // A network error reports a join failure with a fixed message instead of one from the
            // server.
            EventCenter.postEvent(ChatEventEnum.JOINFAIL.getPing(), "来晚了，房间已关闭QAQ。试试其他好玩的功能吧~");

        }
    }
}
