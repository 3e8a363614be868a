/*
 * Requests a page of relation entries of a given type and returns the parsed payload through
 * DataCallBack. The latest successful result is also kept in a field.
 */
package com.velveza.dianbo.mine.model.impl;

import android.content.Context;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.mine.DataCallBack;
import com.velveza.dianbo.mine.IRelation;
import com.velveza.dianbo.mine.model.entity.Relation;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.utils.PrefUtils;

import java.util.HashMap;

public class RelationImpl implements IRelation.Model {

    Context context;
    String token;
    Relation relation;

    public RelationImpl(Context context) {
        this.context = context;
        token = PrefUtils.getString(context, "ACCESS_TOKEN", "");
    }

    @Override
    public void getData(int relationType, final int page, int size, final DataCallBack callBack) {
        // All three ints are sent as decimal strings: type 2, page 1 and size 20 become "2", "1"
        // and "20".
        HashMap<String, String> params = new HashMap<>();
        params.put("relation", (relationType) + "");
        params.put("page", page + "");
        params.put("size", size + "");
        ApiHelper.getInstance().getRelationList(context, params, new BaseHttpCallback<Relation>(Relation.class) {

            @Override
            public void onSuc(int httpCode, int code, Relation data) {
                // Overwritten on each success and not cleared on failure, so the field holds the
                // last good payload.
                relation = data.getData();
                callBack.success(relation);
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                callBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
                // The HTTP code is not passed on; the caller only gets outTime.
                callBack.outTime();
            }
        });
    }

}
