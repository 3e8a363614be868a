/*
 * Loads and removes black-list entries through ApiHelper and turns each BaseHttpCallback outcome
 * into a DataCallBack call. getData asks getRelationList for relation "4", with the page and size
 * as strings, and passes on the Relation's inner data. delBlack sends the id to delBlackMember and
 * passes on only the response code. Failures pass on the server message, and any onError becomes
 * outTime.
 */
package com.velveza.dianbo.setting.model.impl;

import android.content.Context;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.mine.model.entity.Relation;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.setting.DataCallBack;
import com.velveza.dianbo.setting.IBlack;
import com.velveza.dianbo.setting.model.entity.DelBlack;
import com.velveza.dianbo.tools.utils.PrefUtils;

import java.util.HashMap;

public class BlackListImpl implements IBlack.Model{
    Context context;
    String token;
    public BlackListImpl(Context context) {
        this.context = context;
        // The token is read once in the constructor and defaults to an empty string, so a token
        // saved later is not seen by this instance.
        token = PrefUtils.getString(context, "ACCESS_TOKEN", "");
    }

    @Override
    public void getData(int page, int size, final DataCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("relation", "4");
        // Appending "" turns the int into its decimal text; for example, page 2 is sent as "2".
        params.put("page", page + "");
        params.put("size", size + "");
        ApiHelper.getInstance().getRelationList(context, params, new BaseHttpCallback<Relation>(Relation.class) {
            @Override
            public void onSuc(int httpCode, int code, Relation data) {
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

    @Override
    public void delBlack(int id, final DataCallBack callBack) {
        ApiHelper.getInstance().delBlackMember(context, id, new BaseHttpCallback<DelBlack>(DelBlack.class) {
            @Override
            public void onSuc(int httpCode, int code, DelBlack data) {
                // The success value is only the DelBlack response's code.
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
