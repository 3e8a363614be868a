/*
 * Implements the chat request contract as a lazily created singleton that forwards each call to
 * the ApiHelper instance captured at construction.
 */
package com.velveza.dianbo.chat.request;

import com.velveza.dianbo.chat.model.GetRandomToken;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;

public class AppActionImplChat implements AppActionChat{
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AppActionImplChat appActionImpl;
    private ApiHelper apiHelper;

    private AppActionImplChat() {
        apiHelper = ApiHelper.getInstance();
    }

    public static AppActionImplChat getInstance() {
        if (appActionImpl == null) {
            synchronized (AppActionImplChat.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (appActionImpl == null) {
                    appActionImpl = new AppActionImplChat();
                }
            }
        }

        return appActionImpl;
    }

    @Override
    public void getRandomToken(Object tag, long changeId, String sessionId, BaseHttpCallback<GetRandomToken> callBack) {
        apiHelper.getRandomToken(tag, changeId, sessionId, callBack);
    }

}
