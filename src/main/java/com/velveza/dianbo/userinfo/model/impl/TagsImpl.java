/*
 * Fetches the tag list from the server for the current user's gender and passes it to a string
 * callback. Transport errors are mapped to a generic localized message.
 */
package com.velveza.dianbo.userinfo.model.impl;

import android.content.Context;

import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.userinfo.ITags;
import com.velveza.dianbo.visit.StringCB;

import java.util.HashMap;
import java.util.List;

public class TagsImpl implements ITags.Model {
    Context context;
    String token;
    public TagsImpl(Context context) {
        this.context=context;
        // The token is read once at construction from preferences and defaults to an empty string.
        token = PrefUtils.getString(context, "ACCESS_TOKEN", "");
    }

    @Override
    public void getTagsData(final StringCB<List<String>> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The gender is sent as its string form, built by concatenating it with an empty string.
        params.put("gender",UserInfoHelper.getGender()+"");
        ApiHelper.getInstance().getTagsList(context, params, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                // The payload is cast unchecked to List<String>, so the server must return an
                // array of strings.
                callBack.onSuc((List<String>) data.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // A business failure passes the server code, not the HTTP code, to the callback.
                callBack.onFail(code,message);
            }

            @Override
            public void onError(int httpCode) {
                // Transport errors report the HTTP code together with the placeholder error text
                // from resources.
                callBack.onFail(httpCode,context.getString(R.string.error_holder_txt));
            }
        });
    }

}
