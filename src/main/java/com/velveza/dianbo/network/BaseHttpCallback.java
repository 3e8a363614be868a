/*
 * An OkGo callback base that parses a JSON body into a BaseResponse subtype with Gson and routes
 * the outcome to three abstract hooks. convertResponse runs first on the raw response, printing
 * the body and recording a NetLog for URLs without "/common/newly". onSuccess then sends business
 * code 0 to onSuc and other codes to onFai, and a null parse result to onError. onError records
 * the failure, tries to parse the error body and chooses onFai or onError.
 */
package com.velveza.dianbo.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.netlog.NetLog;
import com.velveza.dianbo.tools.utils.netlog.NetLogUtil;

import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("rawtypes")
public abstract class BaseHttpCallback<T extends BaseResponse> extends AbsCallback<T> {
    /**
     * Required because T is erased at runtime, while Gson needs the concrete class.
     */
    private Class<T> clazz;

    public BaseHttpCallback(Class<T> c) {
        this.clazz = c;
    }

    /**
     * httpcode is the HTTP status; code is the body's business code, which is 0 on this path.
     */
    public abstract void onSuc(int httpcode, int code, T data);
    /**
     * 服务器请求错误
     */
    public abstract void onFai(int httpcode,int code,String message);
    /**
     * Receives only the HTTP status, with no message.
     */
    public abstract void onError(int errorcode);

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body != null) {
            // string() consumes the body, so this single read is reused for both logging and
            // parsing.
            String bodyStr = body.string();
            if (!TextUtils.isEmpty(bodyStr)) {
                //记录网络日志
                try {
                    String url = response.request().url().toString();
                    LogUtil.i("+++++++++++bodyStr: url: " + url + "\nres body: " + bodyStr);
                    if (!url.contains("/common/newly")) {
                        NetLog netLog = new NetLog();
                        netLog.setCode(response.code());
                        netLog.setDateStamp(System.currentTimeMillis());
                        netLog.setRequestHead(response.request().headers().toString());
                        netLog.setResponseBody(bodyStr);
                        netLog.setResponseHead(response.headers().toString());
                        netLog.setUrl(url);
                        netLog.setMethod(response.request().method());
                        NetLogUtil.addNetLog(netLog);
                    }
                } catch (Exception e) {
                    // Logging failures are swallowed, so they never stop the body from being
                    // parsed.
                    e.printStackTrace();
                }
                // Malformed JSON makes Gson throw, and the exception propagates out of
                // convertResponse.
                return new Gson().fromJson(bodyStr, clazz);
            }
        }
        // A missing or empty body yields null, which onSuccess turns into onError with the HTTP
        // status.
        return null;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        LogUtil.i("+++++++++++onSuccess: "+response.getRawCall().request().url().toString()+" error code: " + response.code()+" error msg: " + response.message());
        if(response.body()==null){
            onError(response.code());
        }else {
            // Example: {"code":0} gives onSuc(200,0,body), and {"code":5,"message":""} gives
            // onFai(200,-1, fallback text).
            if (response.body().getCode() == 0) {
                onSuc(response.code(),response.body().getCode(), response.body());
            } else {
                LogUtil.i("+++++++++++code: " + response.body().getCode());
                if (TextUtils.isEmpty(response.body().getMessage())) {
                    onFai(response.code(),-1, "大家太热情，微光有点扛不住了QAQ\n正在修复，不要挤.....");
                } else {
                    onFai(response.code(),response.body().getCode(), response.body().getMessage());
                }
            }
        }

    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        LogUtil.i("+++++++++++onError: "+response.getRawCall().request().url().toString()+" error code: " + response.code()+" error msg: " +response.message() );
        try {
            String url = response.getRawCall().request().url().toString();
            if (!url.contains("/common/newly")) {
                NetLog netLog = new NetLog();
                netLog.setCode(response.code());
                netLog.setDateStamp(System.currentTimeMillis());
                netLog.setRequestHead(response.getRawCall().request().headers().toString());
                // The stored "body" is the response message, not the error payload.
                netLog.setResponseBody(response.message());
                netLog.setResponseHead(response.headers().toString());
                netLog.setUrl(url);
                netLog.setMethod(response.getRawCall().request().method());
                NetLogUtil.addNetLog(netLog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //解析错误响应体
        try {
            // Any exception here, such as no raw response or an unparsable body, falls back to
            // onError with the status.
            String body = response.getRawResponse().body().string();
            LogUtil.i("+++++++++++onError: String"+body);
            BaseResponse baseResponse = new Gson().fromJson(body,BaseResponse.class);
            // Only business code 404 goes to onFai, passed as both codes:
            // {"code":404,"message":"x"} gives onFai(404,404,"x"). Everything else gives
            // onError(status).
            if (baseResponse.getCode() == 404){
                onFai(baseResponse.getCode(),baseResponse.getCode(), baseResponse.getMessage());
            } else {
                onError(response.code());
            }
        } catch (Exception e) {
            onError(response.code());
            e.printStackTrace();
        }
    }
}
