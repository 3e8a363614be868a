/*
 * Implements the request interface as a lazily created, process-wide singleton that forwards each
 * call to the shared ApiHelper instance. The caller's callback is passed through unchanged. Only
 * the heart request builds extra parameters before forwarding.
 */
package com.velveza.dianbo.chat.netrequest;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.HashMap;
import java.util.List;

public class AppActionImpl implements AppAction {

    private ApiHelper apiHelper;
    /**
     * The field is volatile so that, under double-checked locking, a thread that reads a non-null
     * reference outside the lock sees a fully constructed instance.
     */
    private static volatile AppActionImpl appActionImpl;

    private AppActionImpl() {
        apiHelper = ApiHelper.getInstance();
    }

    public static AppActionImpl getAppActionImpl() {
        if (appActionImpl == null) {
            synchronized (AppActionImpl.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (appActionImpl == null) {
                    appActionImpl = new AppActionImpl();
                }
            }
        }
        return appActionImpl;
    }

    @Override
    public void getReportRelation(Object tag, int relationId, BaseHttpCallback callBack) {
        apiHelper.getRelationInfo(tag, relationId, callBack);
    }

    @Override
    public void addBlackList(Object tag, int targetId, BaseHttpCallback<BaseResponse> callBack) {
        apiHelper.onPullBlack(tag, targetId, callBack);
    }

    @Override
    public void addThanHeart(Object tag, int targetId, int source, String uri, BaseHttpCallback<BaseResponse> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // The int is sent as text, so a source of 3 is put into the map as 3 in string form.
        map.put("source", "" + source);
        map.put("uri", uri);
        apiHelper.onLoveOther(tag, targetId, map, callBack);
    }

    @Override
    public void deleteBlackList(Object tag, int targetId, BaseHttpCallback<BaseResponse> callBack) {
        apiHelper.delBlackMember(tag, targetId, callBack);
    }

    @Override
    public void getUserInfo(Object tag, String token, String userId, BaseHttpCallback callBack) {
        apiHelper.getUserInfoByApp(tag, token, userId, callBack);
    }

    @Override
    public void getRecentFriends(String token, List<String> neteasyIds, BaseHttpCallback callBack) {
        // The interface supplies no tag for this request, so a new Object is created for each call
        // and used as the request tag.
        apiHelper.getRecentFriendsByApp(new Object(), neteasyIds, callBack);
    }
}
