/*
 * Requests one page of a user's records through ApiHelper and reports the outcome to a
 * DataCallBack: success with the Record's data payload, fail with the server's message, or outTime
 * on a request error.
 */
package com.velveza.dianbo.mine.model.impl;

import android.content.Context;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.mine.DataCallBack;
import com.velveza.dianbo.mine.IRecord;
import com.velveza.dianbo.mine.model.entity.Record;
import com.velveza.dianbo.network.BaseHttpCallback;

public class RecordImpl implements IRecord.Model {


    String size = "10";
    private Context context;

    public RecordImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getRecordData(Context context, int userId, int page, final DataCallBack callBack) {
        // Uses the context argument, which shadows the field, and passes page as an int instead of
        // putting it in a string map.
        ApiHelper.getInstance().getRecordList(context, userId, page, new BaseHttpCallback<Record>
                (Record.class) {


            @Override
            public void onSuc(int httpCode, int code, Record data) {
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
