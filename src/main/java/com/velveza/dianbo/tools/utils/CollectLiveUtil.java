/*
 * Keeps a repeating liveness report going: startPostLive sends the request only when the app is
 * not in the background and, either way, schedules itself again ten minutes later through the
 * shared handler. destroy uses the shared tag and handler to cancel the request and stop the loop.
 */
package com.velveza.dianbo.tools.utils;

import android.os.Handler;

import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;

/**
 * Reports liveness every 10 minutes; the request is only sent while the app is in the foreground.
 */
public class CollectLiveUtil {

    /**
     * Created when the class loads, so its callbacks run on the looper of the thread that first
     * touches this class.
     */
    private static Handler sFetchHandler = new Handler();
    /**
     * Marks this class's requests so destroy can cancel them by tag.
     */
    private static final Object tag = new Object();

    public static void startPostLive(){
        if (!BaseAppManager.isAppToBg()) {
            ApiHelper.getInstance().postPostLive(tag, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void onSuc(int httpCode, int code, BaseResponse data) {

                }

                @Override
                public void onFai(int httpCode, int code, String message) {

                }

                @Override
                public void onError(int httpCode) {

                }

                @Override
                public void onFinish() {
                    // Rescheduling here means the 600000 ms gap counts from the end of the
                    // request, not its start.
                    sFetchHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPostLive();
                        }
                    }, 10 * 60 * 1000);
                }
            });
        } else {
            sFetchHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPostLive();
                }
            }, 10 * 60 * 1000);
        }
    }

    /**
     * Clearing every pending callback ends the reporting loop until startPostLive is called again.
     */
    public static void destroy(){
        ApiHelper.getInstance().cancel(tag);
        if(sFetchHandler != null){
            sFetchHandler.removeCallbacksAndMessages(null);
        }
    }
}
