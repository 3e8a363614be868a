/*
 * Fetches the current user's profile from the server and reports it through a StringCB. Both
 * failure paths give the callback a code and a message. No local copy is kept, so getLocalData
 * always returns null.
 */
package com.velveza.dianbo.mine.model.impl;

import android.content.Context;

import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.mine.INewMine;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.userinfo.model.entity.UserInfo;
import com.velveza.dianbo.visit.StringCB;

public class NewMineImpl implements INewMine.Model {

    private Context context;
    private String token;

    public NewMineImpl(Context context) {
        this.context = context;
        token = PrefUtils.getString(context, "ACCESS_TOKEN", "");
    }

    @Override
    public void getUserInfo(final StringCB<UserInfo> cb) {
        ApiHelper.getInstance().getUserInfo(context, new BaseHttpCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuc(int httpCode, int code, UserInfo data) {
                // Passes on the inner UserInfo from the data field of the parsed response.
                cb.onSuc(data.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // On a server failure the callback gets the server's code and message.
                cb.onFail(code, message);
            }

            @Override
            public void onError(int httpCode) {
                // A request error has no server message, so the HTTP code is paired with the app's
                // placeholder error text.
                cb.onFail(httpCode, context.getString(R.string.error_holder_txt));
            }
        });
    }

    @Override
    public UserInfo getLocalData() {
        return null;
    }

}
