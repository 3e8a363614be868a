/*
 * Declares the asynchronous server requests the chat screens make about other users. Each method
 * returns nothing and delivers its result through the supplied callback.
 */
package com.velveza.dianbo.chat.netrequest;

import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public interface AppAction {
    void getReportRelation(Object tag, int relationId, BaseHttpCallback callBack);
    void addBlackList(Object tag, int targetId, BaseHttpCallback<BaseResponse> callBack);
    void addThanHeart(Object tag, int targetId, int source, String uri, BaseHttpCallback<BaseResponse> callBack);
    void deleteBlackList(Object tag, int targetId, BaseHttpCallback<BaseResponse> callBack);
    void getUserInfo(Object tag, String token, String userId, BaseHttpCallback callBack);
    /**
     * Unlike the other requests, this one takes no tag argument.
     */
    void getRecentFriends(String token, List<String> neteasyIds, BaseHttpCallback callBack);
}
