/*
 * Base OkGo callback that keeps AbsCallback's error handling and then logs the failed request's
 * URL, response code and message.
 */
package com.velveza.dianbo.network.callback;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.velveza.dianbo.tools.utils.LogUtil;

public abstract class BaseCallback<T> extends AbsCallback<T> {

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        LogUtil.i("onError: "+response.getRawCall().request().url().toString()
                +" error code: " + response.code() + " error msg: " + response.message());
    }
}
