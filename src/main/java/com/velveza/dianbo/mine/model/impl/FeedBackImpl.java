/*
 * Sends feedback text and an image-code request to the server through ApiHelper. Each reply
 * becomes one DataCallBack call: success with a value taken from the parsed response, fail with
 * the server's message, or outTime when the request itself errors. Results arrive through these
 * callbacks and never as return values.
 */
package com.velveza.dianbo.mine.model.impl;

import android.content.Context;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.mine.DataCallBack;
import com.velveza.dianbo.mine.IFeedBack;
import com.velveza.dianbo.mine.model.entity.FeedBack;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.userinfo.model.entity.ImageCode;

import java.util.HashMap;

public class FeedBackImpl implements IFeedBack.Model {

    Context context;
    String token;

    public FeedBackImpl(Context context) {
        this.context = context;
        token = PrefUtils.getString(context, "ACCESS_TOKEN", "");
    }

    @Override
    public void updateFeedBack(String editStr, final DataCallBack dataCallBack) {
        // The feedback text is sent unchanged under the content key.
        HashMap<String, String> params = new HashMap<>();
        params.put("content", editStr);
        ApiHelper.getInstance().updateFeedBack(context, params, new BaseHttpCallback<FeedBack>
                (FeedBack.class) {
            @Override
            public void onSuc(int httpCode, int code, FeedBack data) {
                // Passes on only the message of the parsed FeedBack, not the whole object.
                dataCallBack.success(data.getMessage());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                dataCallBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
                // The HTTP code is dropped here, so the caller learns only that the request did
                // not complete.
                dataCallBack.outTime();
            }
        });
    }

    @Override
    public void getImageCode(String ext, final DataCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // ext is sent as given. On success the callback receives the data payload of the parsed
        // ImageCode.
        params.put("ext", ext);
        ApiHelper.getInstance().uploadAVATAR(context, params, new BaseHttpCallback<ImageCode>
                (ImageCode.class) {
            @Override
            public void onSuc(int httpCode, int code, ImageCode data) {
                callBack.success(data.getData());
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
