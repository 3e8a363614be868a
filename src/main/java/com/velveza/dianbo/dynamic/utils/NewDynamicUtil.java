/*
 * Polls the server every 10 seconds for counts of new dynamics and keeps them in static state: one
 * count for followed users, one for the current rope and one for topics. fetchNewDynamicCount
 * sends the current rope id, topic id and last dynamic id, then passes the reply to the three
 * setters. Each setter stores its value and posts it on EventCenter under its own event name. When
 * a request finishes, the next poll is scheduled on the main-thread handler unless stopFetch has
 * cleared the polling flag. setCurrRopeId and setCurrTopicId change what the following poll asks
 * about.
 */
package com.velveza.dianbo.dynamic.utils;

import android.os.Handler;
import android.os.Looper;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.dynamic.entity.NewDynamicCount;
import com.velveza.dianbo.dynamic.entity.NewRopeDynamicCount;
import com.velveza.dianbo.dynamic.entity.wrap.WrapNewDynamicCount;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.topic.entity.NewTopicDynamicCount;

public class NewDynamicUtil {

    /**
     * Request tag shared by every poll, so stopFetch can cancel them together.
     */
    private static Object tag = new Object();

    private static int sNewFriendDynamicCount = 0;

    /**
     * Sent as the rope id until setCurrRopeId is called.
     */
    private static int sCurrRopeId = -999;

    //新的绳圈动态数， 因为存在多个绳圈，此处是当前绳圈的新动态数对象
    private static NewRopeDynamicCount sNewRopeDynamicCount;

    /**
     * Bound to the main looper, so each delayed poll starts on the main thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    //获取所有新动态数标识
    private static boolean sFetchFlag = true;

    /**
     * Both values are sent with each poll and stay -1 until setCurrTopicId sets them.
     */
    private static int currTopicId = -1;
    private static long lastDynamicId = -1;
    //是否有新的话题动态数
    private static NewTopicDynamicCount mNewTopicDynamicCount;

    public static int getNewFriendDynamicCount() {
        return sNewFriendDynamicCount;
    }


    public static NewRopeDynamicCount getNewRopeDynamicCount() {
        return sNewRopeDynamicCount;
    }

    public static int getCurrRopeId() {
        return sCurrRopeId;
    }

    public static void setCurrRopeId(int ropeId) {
        sCurrRopeId = ropeId;
    }

    /**
     * Each call adds one and posts the new total; for example, 4 becomes 5 and 5 is posted.
     */
    public static void addNewFriendDynamicCount() {
        sNewFriendDynamicCount++;
        EventCenter.postEvent("get_new_friend_dynamic", sNewFriendDynamicCount);
    }

    public static void setNewFriendDynamicCount(int count) {
        sNewFriendDynamicCount = count;
        EventCenter.postEvent("get_new_friend_dynamic", sNewFriendDynamicCount);
    }

    /**
     * 清除新的好友动态
     */
    public static void clearNewFriendDynamicCount() {
        sNewFriendDynamicCount = 0;
        EventCenter.postEvent("get_new_friend_dynamic", sNewFriendDynamicCount);
    }

    /**
     * 设置新的绳圈动态数据
     *
     * @param newRopeDynamicCount 新的绳圈动态
     */
    public static void setNewRopeDynamicCount(NewRopeDynamicCount newRopeDynamicCount) {
        sNewRopeDynamicCount = newRopeDynamicCount;
        EventCenter.postEvent("get_new_rope_dynamic", sNewRopeDynamicCount);
    }

    /**
     * 清除新的绳圈动态消息
     */
    public static void clearNewRopeDynamicCount() {
        sNewRopeDynamicCount = null;
        EventCenter.postEvent("get_new_rope_dynamic", sNewRopeDynamicCount);
    }

    //新的话题动态信息
    public static void setNewTopicDynamicCount(NewTopicDynamicCount mNewTopicDynamic){
        mNewTopicDynamicCount = mNewTopicDynamic;
        EventCenter.postEvent("get_new_topic_dynamic", mNewTopicDynamicCount);
    }
    //清除新的话题动态
    public static void clearNewTopicDynamicCount(){
        mNewTopicDynamicCount = null;
        // Posts null so listeners receive the cleared state.
        EventCenter.postEvent("get_new_topic_dynamic", null);
    }


    /**
     * 获取新的动态数不为的接口
     */
    public static void fetchNewDynamicCount() {
        // Set before the request, so a poll started after stopFetch resumes the 10-second loop.
        sFetchFlag = true;

        ApiHelper.getInstance().getNewDynamicCount(tag, sCurrRopeId, currTopicId, lastDynamicId,
                new BaseHttpCallback<WrapNewDynamicCount>(WrapNewDynamicCount.class) {
                    @Override
                    public void onSuc(int httpCode, int code, WrapNewDynamicCount data) {
                        // A reply without data leaves every count and its event untouched.
                        if (data != null && data.getData() != null) {
                            NewDynamicCount dynamicCount = data.getData();
                            //设置新的朋友动态
                            setNewFriendDynamicCount(dynamicCount.getMyFocusDynamicNum());
                            //设置新的绳圈动态
                            NewRopeDynamicCount ropeDynamicCount = new NewRopeDynamicCount();
                            // The rope count is wrapped together with the rope id the server
                            // returned.
                            ropeDynamicCount.setNewCount(dynamicCount.getMyRopeNewlyNum());
                            ropeDynamicCount.setRopeId(dynamicCount.getRid());
                            setNewRopeDynamicCount(ropeDynamicCount);

                            //新的话题动态
                            NewTopicDynamicCount topicDynamicCount  = new NewTopicDynamicCount();
                            topicDynamicCount.setNewlyByTopic(dynamicCount.getIsNewlyByTopic());
                            setNewTopicDynamicCount(topicDynamicCount);
                        }
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {

                    }

                    @Override
                    public void onError(int httpCode) {

                    }

                    @Override
                    public void onFinish() {
                        //如果是拉取获取新动态数标识，则延时10S再去拉取
                        if (sFetchFlag) {
                            // Reschedules itself from onFinish; 10 * 1000 ms gives 10 seconds
                            // between the end of one request and the start of the next.
                            sHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fetchNewDynamicCount();
                                }
                            }, 10 * 1000);
                        }
                    }
                });
    }

    /**
     * 停止拉取最近动态数的接口
     */
    public static void stopFetch() {
        // Drops any pending delayed poll, cancels the in-flight request by its tag and clears the
        // flag so onFinish will not schedule another.
        sHandler.removeCallbacksAndMessages(null);
        ApiHelper.getInstance().cancel(tag);
        sFetchFlag = false;
    }

    //重置
    public static void setCurrTopicId(int topicId, long lastcircleId){
        // Only stores the values; the next fetchNewDynamicCount reads them.
        currTopicId = topicId;
        lastDynamicId = lastcircleId;
    }
}
