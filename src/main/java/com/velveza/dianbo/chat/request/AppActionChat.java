/*
 * Contract for a chat token request whose result arrives through a typed HTTP callback.
 */
package com.velveza.dianbo.chat.request;

import com.velveza.dianbo.chat.model.GetRandomToken;
import com.velveza.dianbo.network.BaseHttpCallback;

public interface AppActionChat {

    void getRandomToken(Object tag, long changeId, String sessionId,BaseHttpCallback<GetRandomToken> callBack);
}
