/*
 * Implements the login-choice model by sending QQ and Weibo token pairs to the shared
 * AppActionImpl singleton. It maps that singleton's three-way HTTP callback onto the presenter's
 * DataResultCallBack. Success passes on the response's data payload, a server-side failure passes
 * the raw data string, and a transport error carries no details.
 */
package com.velveza.dianbo.login.model.impl;

import android.content.Context;

import com.velveza.dianbo.chat.DataResultCallBack;
import com.velveza.dianbo.login.ISelectLogin;
import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.login.netrequest.AppActionImpl;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.utils.LogUtil;

/**
 * 登录页数据
 */

public class SelLoginImpl implements ISelectLogin.ISelLoginModel {
    /**
     * Passed as the request tag on every AppActionImpl call and held for this object's lifetime.
     */
    private Context context;

    public SelLoginImpl(Context ctx) {
        this.context=ctx;
    }

    @Override
    public void qqLogin(String qqAccessToken, String qqOpenId, DataResultCallBack resultCallBack) {
        // The open id is written both through LogUtil and to standard output.
        LogUtil.d("QQ","qqOpenId"+qqOpenId);
        System.out.println("qqOpenId"+qqOpenId);
        AppActionImpl.getInstance().qqLogin(context,qqAccessToken, qqOpenId,new BaseHttpCallback<Login>(Login.class) {
            @Override
            public void onSuc(int httpCode, int code, Login response) {
                // Unwraps with getData() so the callback gets the payload, not the Login wrapper.
                resultCallBack.success(response.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String data) {
                resultCallBack.fail(data);
            }

            @Override
            public void onError(int httpCode) {
                resultCallBack.error();
            }
        });
    }

    @Override
    public void sinaLogin(String weiboAccessToken, String weiboUid, final DataResultCallBack callBack) {
        // Same callback mapping as qqLogin, here for the Weibo access token and user id.
        AppActionImpl.getInstance().sinaLogin(context,weiboAccessToken, weiboUid,new BaseHttpCallback<Login>(Login.class) {
            @Override
            public void onSuc(int httpCode, int code, Login response) {
                callBack.success(response.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String data) {
                callBack.fail(data);
            }

            @Override
            public void onError(int httpCode) {
                callBack.error();
            }
        });
    }
}
