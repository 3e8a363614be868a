/*
 * Runs the bind-screen network requests through the ApiHelper singleton and turns each
 * BaseHttpCallback outcome into one DataCallBack call. On success, getBindInfo forwards the nested
 * BindingInfo from getData(), and each bind or unbind request forwards only the response code.
 * onFai passes the server message to fail and drops both codes. Every onError, whatever its HTTP
 * code, is reported as outTime. The bind requests send their codes or tokens in a string map under
 * fixed keys.
 */
package com.velveza.dianbo.setting.model.impl;

import android.app.Activity;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.setting.DataCallBack;
import com.velveza.dianbo.setting.IBinding;
import com.velveza.dianbo.setting.model.entity.BindingInfo;

import java.util.HashMap;

public class BindingImpl implements IBinding.Model {

    /**
     * This Activity is passed as the first argument of every ApiHelper request here.
     */
    Activity context;

    public BindingImpl(Activity context) {
        this.context = context;
    }

    @Override
    public void getBindInfo(final DataCallBack callBack) {

        // The class token tells BaseHttpCallback what type to parse the body into. BindingInfo is
        // itself a BaseResponse, so the useful fields sit in its data.
        ApiHelper.getInstance().getBindingInfo(context, new BaseHttpCallback<BindingInfo>(BindingInfo.class) {
            @Override
            public void onSuc(int httpCode, int code, BindingInfo data) {
                // Passes on the inner BindingInfo with the mobile number and the three flags, not
                // the wrapper.
                callBack.success(data.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // Only the message reaches the caller; httpCode and code are dropped.
                callBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
                // Any transport error, whatever httpCode is, is reported as a timeout.
                callBack.outTime();
            }
        });


    }

    @Override
    public void changePhone(final DataCallBack callBack) {

    }

    @Override
    public void bindWeChat(String wechatAuthCode, final DataCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The key is the request parameter name. HashMap stores the value as given, including
        // null.
        params.put("wechatAuthCode", wechatAuthCode);

        ApiHelper.getInstance().bindWeChat(context,
                params,
                new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onSuc(int httpCode, int code, BaseResponse data) {
                        // The success value is only the response's code; the rest of the body is
                        // not forwarded.
                        callBack.success(data.getCode());
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        callBack.fail(message);
                    }

                    @Override
                    public void onError(int httpCode) {
                        callBack.outTime();
                    }
                });
    }

    @Override
    public void unBindWeChat(final DataCallBack callBack) {

        // The unbind requests for WeChat, QQ and Sina send no parameter map, only the Activity and
        // the callback.
        ApiHelper.getInstance().unBindWeChat(context, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                callBack.success(data.getCode());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                callBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
                callBack.outTime();
            }
        });

    }

    @Override
    public void bindQQ(String qqAccessToken, String qqOpenId, final DataCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("qqAccessToken", qqAccessToken);
        // Both QQ values travel in one map under two separate keys.
        params.put("qqOpenId", qqOpenId);

        ApiHelper.getInstance().bindQQ(context, params, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                callBack.success(data.getCode());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                callBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
                callBack.outTime();
            }
        });
    }

    @Override
    public void unBindQQ(final DataCallBack callBack) {

        ApiHelper.getInstance().unBindQQ(context, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                callBack.success(data.getCode());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                callBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
                callBack.outTime();
            }
        });


    }

    @Override
    public void bindSina(String weiBoAccessToken, String weiBoUid, final DataCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The keys are spelled weibo while the parameter names use weiBo, and ApiHelper receives
        // only the keys.
        params.put("weiboAccessToken", weiBoAccessToken);
        params.put("weiboUid", weiBoUid);

        ApiHelper.getInstance().bindSina(context, params, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                callBack.success(data.getCode());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                callBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
                callBack.outTime();
            }
        });
    }

    @Override
    public void unBindSina(final DataCallBack callBack) {
        ApiHelper.getInstance().unBindSina(context, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                callBack.success(data.getCode());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                callBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
                callBack.outTime();
            }
        });
    }
}
