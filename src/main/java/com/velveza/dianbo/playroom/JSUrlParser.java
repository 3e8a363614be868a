/*
 * Turns a source id, a page URL or a page id into playback data by running a downloaded JavaScript
 * parser inside a J2V8 runtime. The static getJSParser fetches a checksum and then the script,
 * caching the script in SharedPreferences only when the two match; getJSParserStr reads that cache
 * or falls back to the bundled asset. requestParse, requestVerify and parseHtml each create a
 * runtime if none is live, register Java functions the script calls by name (parseCompletion, log,
 * and resolveChannel for verify), execute the script, then call one of its entry functions with a
 * context value. The inner Http class backs the script's `http.send`, performing the request
 * through ApiHelper and handing the response body back to a script callback. Outcomes reach the
 * caller through IVideoParseCb; segmented results become a local ffconcat playlist.
 */
package com.velveza.dianbo.playroom;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eclipsesource.v8.JavaVoidCallback;
import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.entity.BasePms;
import com.velveza.dianbo.tools.utils.CRC64;
import com.velveza.dianbo.tools.utils.FileUtils;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.CheckedInputStream;

public class JSUrlParser {

    /**
     * Static, so every instance and the static download path share one handle; it is opened lazily
     * from the application instance and stays null while that instance is null, in which case
     * saving is skipped and reading falls back to the asset script.
     */
    private static SharedPreferences sJSSharedPreferenses;

    /**
     * Only used by Http.send, which reports to it when a response arrives with an empty body.
     */
    private IJSParserCallback prPresenter;
    private Context mContext;
    /**
     * Stored by requestParse and requestVerify and read later by the script callbacks, Http.send
     * and concatUrls, so a newer call replaces the target of any still-pending asynchronous result
     * from an earlier call.
     */
    private IVideoParseCb parseCb;
    /**
     * Reused across calls while it is not released; each call registers its global functions again
     * and re-executes the whole script in the same runtime.
     */
    public V8 mV8;
    /**
     * Exposed to the script as the global `http` and used as the `this` receiver when calling the
     * script's entry functions and callbacks.
     */
    public V8Object mV8Parser;
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Stores the script text under key "parserFile"; apply() queues the write, so the new script
     * is visible to later getJSParserStr calls made on this preferences object.
     */
    private static void saveJS(String parserStr) {
        if (MyApplication.getInstance() != null && sJSSharedPreferenses == null) {
            sJSSharedPreferenses = MyApplication.getInstance().getSharedPreferences("jsParser", Context.MODE_PRIVATE);
        }
        if (sJSSharedPreferenses != null) {
            sJSSharedPreferenses.edit().putString("parserFile", parserStr).apply();
        }
    }

    /**
     * Two chained requests: the first returns the expected checksum and only a non-empty checksum
     * triggers the second, which downloads the script; any failure along the way leaves the
     * previously cached script untouched and is only logged.
     */
    public static void getJSParser() {
        ApiHelper.getInstance().getCRC64(new Object(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null && response.isSuccessful() && !TextUtils.isEmpty(response.body())) {
                    LogUtil.w("xxxxx-js", "js crc response: code: " + response.code() + " js crc: " + response.body());
                    // isSuccessful already accepts any 2xx, so this narrows acceptance to exactly
                    // 200.
                    if (response.code() == 200) {
                        //checkCRC
                        //the script is only saved when its CRC64 matches the checksum returned by the server
                        String crc64 = "";
                        try {
                            // Expects a body shaped like {"data":{"crc64ecma":"..."}}; a missing
                            // key or a parse error leaves crc64 empty, and the script download
                            // below is then never started.
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            if (jsonObject != null && jsonObject.containsKey("data")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null && data.containsKey("crc64ecma")) {
                                    crc64 = data.getString("crc64ecma");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(crc64)) {
                            // Effectively final copy so the nested callback can capture the
                            // checksum.
                            String crc64Final = crc64;
                            ApiHelper.getInstance().getJSParser(new Object(), new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    if (response != null && response.isSuccessful() && !TextUtils.isEmpty(response.body())) {
                                        LogUtil.w("xxxxx-js", "js parser response: code: " + response.code() + " js file: " + response.body());
                                        if (response.code() == 200) {
                                            try {
                                                CRC64 crc = new CRC64();
                                                // The checksum is taken over the UTF-8 encoding of
                                                // the body string, so it matches the server value
                                                // only if the server computed it over the same
                                                // bytes.
                                                byte[] bytes = response.body().getBytes(Charset.forName("UTF-8"));
                                                InputStream is = new ByteArrayInputStream(bytes);
                                                CheckedInputStream checkedInputstream = new CheckedInputStream(is, crc);
                                                byte[] buf = new byte[1024];
                                                // Reading to the end pushes every byte through the
                                                // CheckedInputStream, which feeds them to the CRC64
                                                // checksum; the buffer contents themselves are not
                                                // needed, hence the empty loop body.
                                                while (checkedInputstream.read(buf) != -1) {
                                                }
                                                is.close();
                                                checkedInputstream.close();
                                                long bodyCrcLong = checkedInputstream.getChecksum().getValue();
                                                String crcStr = String.valueOf(bodyCrcLong);
                                                // BigDecimal accepts the decimal text even when it
                                                // exceeds Long.MAX_VALUE, and longValue() keeps only
                                                // the low 64 bits; for example
                                                // "18446744073709551615" becomes -1, the same bit
                                                // pattern a 64-bit checksum value of all ones has as
                                                // a signed long.
                                                BigDecimal bigDecimal = new BigDecimal(crc64Final);
                                                long serverCRC = bigDecimal.longValue();
                                                LogUtil.w("xxxxx-js", "js headerCrc: " + serverCRC + " body bodyCrc: " + crcStr);
                                                if (serverCRC == bodyCrcLong || !"release".equalsIgnoreCase("release")) {
                                                    saveJS(response.body());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * The context supplies the asset manager for the fallback script and is the first argument of
     * the ApiHelper request and cancel calls; the presenter is only used by Http.send.
     */
    public JSUrlParser(Context context, IJSParserCallback prPresenter) {
        this.mContext = context;
        this.prPresenter = prPresenter;
    }

    /**
     * Returns the cached downloaded script when present, otherwise the asset file "parse.js"; an
     * asset read failure yields "", which every caller turns into a failure callback instead of
     * running the script.
     */
    private String getJSParserStr() {
        String parserStr = "";
        if (MyApplication.getInstance() != null && sJSSharedPreferenses == null) {
            sJSSharedPreferenses = MyApplication.getInstance().getSharedPreferences("jsParser", Context.MODE_PRIVATE);
        }
        if (sJSSharedPreferenses != null) {
            parserStr = sJSSharedPreferenses.getString("parserFile", "");
            Log.w("xxxxx-js", "js from sp: " + parserStr);
        }

        if (TextUtils.isEmpty(parserStr)) {
            try {
                //fall back to the script bundled in the assets
                InputStream is = mContext.getAssets().open("parse.js");
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String oneLine = "";
                while ((oneLine = reader.readLine()) != null) {
                    parserStr += oneLine;
                }
                reader.close();
                Log.w("xxxxx-js", "js from asset: " + parserStr);
            } catch (IOException e) {
                e.printStackTrace();
                parserStr = "";
            }
        }
        return parserStr;
    }

    /**
     * A null callback makes the whole call a no-op. The result is delivered asynchronously when
     * the script calls parseCompletion, possibly after one or more http.send round trips; if the
     * script never calls it, no callback fires. With adCount 2.5 the context gets needAd=1 and
     * adCount=2.5; with 0 or less only needAd=0 is sent.
     */
    public void requestParse(long sourceId, double adCount, IVideoParseCb videoParseCb) {
        this.parseCb = videoParseCb;
        if (parseCb != null) {
            String js = getJSParserStr();
            if (!TextUtils.isEmpty(js)) {
                try {
                    //run the js code to resolve the real playback address
                    boolean noV8 = mV8 == null || mV8.isReleased();
                    if (noV8) {
                        mV8 = V8.createV8Runtime();
                    }

                    // Handles the script's parseCompletion(result): result.code 0 means success,
                    // and the url array, header, type, isAd and sourceUrl fields are turned into a
                    // single onSuc call; every other shape ends in onFail with a code describing
                    // where validation stopped.
                    JavaVoidCallback callback = new JavaVoidCallback() {
                        public void invoke(V8Object receiver, V8Array parameters) {
                            LogUtil.w("xxxxx-js", "callback parameters: " + parameters);
                            if (parameters.length() > 0) {
                                Object result = parameters.get(0);
                                if (result instanceof V8Object) {
                                    LogUtil.w("xxxxx-js", result.toString());
                                    // A missing code stays -1, which is not 0, so such a result is
                                    // reported as failure with first argument "-1".
                                    int code = -1;
                                    if (((V8Object) result).contains("code")) {
                                        code = ((V8Object) result).getInteger("code");
                                        LogUtil.w("xxxxx-js", "callback parameters: code:" + code);
                                    }

                                    if (code == 0) {
                                        String videoType = "";
                                        if (((V8Object) result).contains("type")) {
                                            videoType = ((V8Object) result).getString("type");
                                            LogUtil.w("xxxxx-js", "callback parameters: type:" + videoType);
                                        }

                                        // Header entries are copied into a Java map with each
                                        // value read as a string, so the V8 object can be released
                                        // before the callback runs.
                                        HashMap<String, String> header = new HashMap<>();
                                        if (((V8Object) result).contains("header")) {
                                            Object headerObj = ((V8Object) result).get("header");
                                            if (headerObj instanceof V8Object) {
                                                String[] headerKeys = ((V8Object) headerObj).getKeys();
                                                if (headerKeys.length > 0) {
                                                    for (String key : headerKeys) {
                                                        String value = ((V8Object) headerObj).getString(key);
                                                        LogUtil.w("xxxxx-js", "header key: " + key + " value: " + value);
                                                        header.put(key, value);
                                                    }
                                                }
                                                ((V8Object) headerObj).release();
                                            }
                                        }

                                        int adIndex = 0;
                                        if (((V8Object) result).contains("isAd")) {
                                            // isAd is passed through unchanged as adIndex and
                                            // defaults to 0 when absent.
                                            adIndex = ((V8Object) result).getInteger("isAd");
                                        }

                                        String sourceUrl = "";
                                        if (((V8Object) result).contains("sourceUrl")) {
                                            Object sourceUrlObj = ((V8Object) result).get("sourceUrl");
                                            // Only a string sourceUrl is used; any other type
                                            // leaves sourceUrl as "".
                                            if (sourceUrlObj instanceof String) {
                                                sourceUrl = ((V8Object) result).getString("sourceUrl");
                                                LogUtil.w("xxxxx-js", "sourceUrl: " + sourceUrl);
                                            }
                                        }

                                        if (((V8Object) result).contains("url")) {
                                            Object paramObj = ((V8Object) result).get("url");
                                            if (paramObj instanceof V8Array) {
                                                String url = "";
                                                if (((V8Array) paramObj).length() > 0) {
                                                    float duration = 0;
                                                    List<FinalVideoInfo> videos = new ArrayList<>();
                                                    // Each element must be an object carrying both
                                                    // "length" and "url" to become a segment; other
                                                    // elements are skipped, and object elements are
                                                    // released either way.
                                                    for (int i = 0; i < ((V8Array) paramObj).length(); i++) {
                                                        Object object = ((V8Array) paramObj).get(i);
                                                        if (object instanceof V8Object) {
                                                            V8Object v8Object = (V8Object) object;
                                                            LogUtil.w("xxxxx-js", "callback parameters: obj: " + v8Object.toString());
                                                            if (v8Object.contains("length") && v8Object.contains("url")) {
                                                                float allDuration = 0;
                                                                Object durationObj = v8Object.get("length");
                                                                if (durationObj instanceof String) {
                                                                    // length may arrive as text or as a number; the text
                                                                    // form is parsed with Float.valueOf.
                                                                    allDuration = Float.valueOf((String) durationObj);
                                                                } else if (durationObj instanceof Number) {
                                                                    allDuration = ((Number) durationObj).floatValue();
                                                                }
                                                                // The total keeps fractional seconds while each
                                                                // segment stores its length truncated to whole
                                                                // seconds; for lengths 12.7 and 30 the total is 42.7
                                                                // and the segments hold "12" and "30".
                                                                duration += allDuration;
                                                                String realUrl = v8Object.getString("url");
                                                                FinalVideoInfo finalVideoInfo = new FinalVideoInfo();
                                                                finalVideoInfo.setDuration(String.valueOf((int) allDuration));
                                                                finalVideoInfo.setUrl(realUrl);
                                                                LogUtil.w("xxxxx-js", "callback parameters: url: num: " + i + " info: " + finalVideoInfo);
                                                                videos.add(finalVideoInfo);
                                                            }
                                                            v8Object.release();
                                                        }
                                                    }

                                                    // A total of zero, including the case where no
                                                    // segment had a length, is reported as -1.
                                                    if (duration == 0) {
                                                        duration = -1;
                                                    }

                                                    //several segments are joined into an ffconcat playlist
                                                    if (videos.size() > 0) {
                                                        // One segment is played directly; several go through
                                                        // concatUrls, and when that returns "" it has
                                                        // already called onFail, so this path only releases
                                                        // handles and returns.
                                                        if (videos.size() == 1) {
                                                            url = videos.get(0).getUrl();
                                                        } else {
                                                            url = concatUrls(videos);
                                                            if (TextUtils.isEmpty(url)) {
                                                                ((V8Array) paramObj).release();
                                                                ((Releasable) result).release();
                                                                return;
                                                            }
                                                        }
                                                    }

                                                    // Handles are released before onSuc so the caller
                                                    // receives only plain Java values.
                                                    if (!TextUtils.isEmpty(url)) {
                                                        ((V8Array) paramObj).release();
                                                        ((Releasable) result).release();
                                                        parseCb.onSuc(url, videoType, header, duration, adIndex, sourceUrl);
                                                        return;
                                                    }
                                                }
                                                ((V8Array) paramObj).release();
                                                // Reached when the url array is empty or none of its
                                                // elements produced a usable segment.
                                                parseCb.onFail("-705", "-705");
                                            } else {
                                                //url类型不是数组
                                                parseCb.onFail("-704", "-704");
                                            }
                                        } else {
                                            parseCb.onFail("-705", "-705");
                                        }
                                    } else {
                                        String msg = "";
                                        if (((V8Object) result).contains("message")) {
                                            msg = ((V8Object) result).getString("message");
                                            LogUtil.w("xxxxx-js", "callback parameters: message:" + msg);
                                        }
                                        // The script's own code becomes the first argument and its
                                        // optional message is appended after the "-703: " prefix;
                                        // for code 3 with message "x" the call is onFail("3",
                                        // "-703: x").
                                        parseCb.onFail(String.valueOf(code), "-703: " + msg);
                                    }
                                    ((Releasable) result).release();
                                } else {
                                    // Reached when the first argument is not an object; the branch
                                    // below covers a call with no arguments.
                                    parseCb.onFail("-702", "-702");
                                }
                            } else {
                                parseCb.onFail("-701", "-701");
                            }
                        }
                    };
                    // Binds the handler above to the global name the script calls when it has a
                    // result.
                    mV8.registerJavaMethod(callback, "parseCompletion");

                    JavaVoidCallback logCallback = new JavaVoidCallback() {
                        public void invoke(V8Object receiver, V8Array parameters) {
                            LogUtil.w("xxxxx-js", "callback parameters log: " + parameters);
                        }
                    };
                    // Lets the script write its arguments to the app log through the global `log`.
                    mV8.registerJavaMethod(logCallback, "log");

                    // Executing the script first defines parseVideo and its helpers; if getObject
                    // below does not return a function, the cast throws and the catch reports
                    // "-500".
                    mV8.executeVoidScript(js);
                    // The global `http` object gets a send(options, callback) method mapped by
                    // reflection onto Http.send with a V8Object and a V8Function argument.
                    Http http = new Http();
                    mV8Parser = new V8Object(mV8);
                    mV8.add("http", mV8Parser);
                    mV8Parser.registerJavaMethod(http, "send", "send", new Class<?>[]{V8Object.class, V8Function.class});
                    // Builds the single argument passed to parseVideo: app headers from BasePms,
                    // the user token, the source id, the base location with a trailing slash and
                    // the ad request fields.
                    V8Object contentObject = new V8Object(mV8);
                    V8Object header = new V8Object(mV8);
                    BasePms.buildJSHeader(header);
                    contentObject.add("appHeaders", header);
                    contentObject.add("token", UserInfoHelper.getToken());
                    contentObject.add("sourceId", sourceId);
                    contentObject.add("location", AppConfig.CURRENT_URL + "/");
                    if (adCount > 0) {
                        contentObject.add("needAd", 1);
                        contentObject.add("adCount", adCount);
                    } else {
                        contentObject.add("needAd", 0);
                    }
                    V8Function functionReference = (V8Function) mV8.getObject("parseVideo");
                    V8Array parameters = new V8Array(mV8).push(contentObject);
                    // Only the Java-side handles are released here; the array passed to the call
                    // keeps its own reference to the context object.
                    header.release();
                    contentObject.release();
                    // The call returns when the synchronous part of the script finishes; the
                    // outcome may still arrive later through parseCompletion after http.send
                    // responses.
                    functionReference.call(mV8Parser, parameters);
                    functionReference.release();
                    parameters.release();
                } catch (Exception e) {//此处不可抛出，在此公开之处进行处理
                    e.printStackTrace();
                    if (parseCb != null) {
                        String result = saveCrashInfo2File(e);
                        parseCb.onFail("-500", result);
                    }
                } catch (Error error) {
                    error.printStackTrace();
                    if (parseCb != null) {
                        String result = saveCrashInfo2File(error);
                        parseCb.onFail("-501", result);
                    }
                }
            } else {
                if (null != parseCb) {
                    parseCb.onFail("-400", "-400");
                }
            }
        }
    }

    /**
     * Same runtime setup as requestParse, but the script's parseUrl receives the page URL and
     * reports through a boolean code; a null callback makes the call a no-op before parseCb is
     * replaced.
     */
    public void requestVerify(String url, IVideoParseCb videoParseCb) {
        if (videoParseCb == null) {
            return;
        }
        this.parseCb = videoParseCb;
        String js = getJSParserStr();
        if (!TextUtils.isEmpty(js)) {
            try {
                boolean noV8 = mV8 == null || mV8.isReleased();
                if (noV8) {
                    mV8 = V8.createV8Runtime();
                }

                // On success code true, the integer videoId is passed on as a string; on false, a
                // "type" of 1 or 2 maps to "-811" or "-812", any other value to "-810", and the
                // optional "msg" becomes the verify-failure message.
                JavaVoidCallback callback = new JavaVoidCallback() {
                    public void invoke(V8Object receiver, V8Array parameters) {
                        LogUtil.w("xxxxx-js", "web callback parameters: " + parameters);
                        if (parameters.length() > 0) {
                            Object result = parameters.get(0);
                            if (result instanceof V8Object) {
                                LogUtil.w("xxxxx-js", result.toString());
                                boolean code = false;
                                if (((V8Object) result).contains("code")) {
                                    code = ((V8Object) result).getBoolean("code");
                                    LogUtil.w("xxxxx-js", "web callback parameters: code:" + code);
                                }

                                if (code) {
                                    //获取videoId
                                    if (((V8Object) result).contains("videoId")) {
                                        // getInteger is used, so the script must supply videoId as
                                        // an integer; a value of 12345 reaches onVerifySuc as
                                        // "12345".
                                        String videoId = String.valueOf(((V8Object) result).getInteger("videoId"));
                                        parseCb.onVerifySuc(videoId);
                                    } else {
                                        parseCb.onFail("-804", "-804");
                                    }
                                } else {
                                    if (((V8Object) result).contains("type")) {
                                        int type = ((V8Object) result).getInteger("type");
                                        String errorCode = "-810";
                                        String errorMsg = "";
                                        if (type == 1) {
                                            errorCode = "-811";
                                        } else if (type == 2) {
                                            errorCode = "-812";
                                        }

                                        if (((V8Object) result).contains("msg")) {
                                            errorMsg = ((V8Object) result).getString("msg");
                                        }
                                        parseCb.onVerifyFail(errorCode, errorMsg);
                                    } else {
                                        parseCb.onFail("-800", "-800");
                                    }
                                }
                                ((Releasable) result).release();
                            } else {
                                parseCb.onFail("-802", "-802");
                            }
                        } else {
                            parseCb.onFail("-801", "-801");
                        }
                    }
                };
                mV8.registerJavaMethod(callback, "parseCompletion");
                // Handles resolveChannel(info, continuation): when info already carries a
                // non-empty string channelName, the continuation is invoked at once with info;
                // otherwise both handles go to the caller through onRequestChannelName, together
                // with the `this` object to call it with, and are not released here.
                JavaVoidCallback resolveChannelcallback = new JavaVoidCallback() {
                    public void invoke(V8Object receiver, V8Array parameters) {
                        LogUtil.w("xxxxx-js", "resolveChannel callback parameters: " + parameters);
                        if (parameters.length() > 1) {
                            Object result0 = parameters.get(0);
                            Object result1 = parameters.get(1);
                            if (result0 instanceof V8Object && result1 instanceof V8Function) {
                                LogUtil.w("xxxxx-js", result0.toString());
                                // All three checks are needed: the key must exist, hold a string
                                // and be non-empty; a numeric or empty channelName falls through
                                // to the caller.
                                if (((V8Object) result0).contains("channelName") && (((V8Object) result0).get("channelName") instanceof String) && !TextUtils.isEmpty(((String) ((V8Object) result0).get("channelName")))) {
                                    LogUtil.w("xxxxx-js", "resolveChannel: 有channelName：" + ((V8Object) result0).get("channelName"));
                                    V8Array parameters0 = new V8Array(mV8).push(result0);
                                    // The continuation runs with the `http` object as `this`; any
                                    // object it returns is released because the result is not
                                    // used.
                                    Object ret = ((V8Function) result1).call(mV8Parser, parameters0);
                                    if (ret instanceof Releasable) {
                                        ((Releasable) ret).release();
                                    }
                                    parameters0.release();
                                    ((Releasable) result0).release();
                                    ((Releasable) result1).release();
                                } else {
                                    parseCb.onRequestChannelName(((V8Object) result0), ((V8Function) result1), mV8Parser);
                                }
                            } else {
                                parseCb.onFail("-802", "-802");
                            }
                        } else {
                            parseCb.onFail("-801", "-801");
                        }
                    }
                };
                mV8.registerJavaMethod(resolveChannelcallback, "resolveChannel");
                JavaVoidCallback logCallback = new JavaVoidCallback() {
                    public void invoke(V8Object receiver, V8Array parameters) {
                        LogUtil.w("xxxxx-js", "callback parameters log: " + parameters);
                    }
                };
                mV8.registerJavaMethod(logCallback, "log");

                // Same ordering rule as in requestParse: the script must be executed before
                // parseUrl can be looked up.
                mV8.executeVoidScript(js);
                Http http = new Http();
                mV8Parser = new V8Object(mV8);
                mV8.add("http", mV8Parser);
                mV8Parser.registerJavaMethod(http, "send", "send", new Class<?>[]{V8Object.class, V8Function.class});
                V8Object contentObject = new V8Object(mV8);
                V8Object header = new V8Object(mV8);
                BasePms.buildJSHeader(header);
                contentObject.add("appHeaders", header);
                contentObject.add("token", UserInfoHelper.getToken());
                // Unlike requestParse, the context carries the page URL instead of a source id and
                // has no ad fields.
                contentObject.add("url", url);
                contentObject.add("location", AppConfig.CURRENT_URL + "/");
                V8Function functionReference = (V8Function) mV8.getObject("parseUrl");
                V8Array parameters = new V8Array(mV8).push(contentObject);
                header.release();
                contentObject.release();
                functionReference.call(mV8Parser, parameters);
                functionReference.release();
                parameters.release();
            } catch (Exception e) {//此处不可抛出，在此公开之处进行处理
                e.printStackTrace();
                if (parseCb != null) {
                    String result = saveCrashInfo2File(e);
                    parseCb.onFail("-500", result);
                }
            } catch (Error error) {
                error.printStackTrace();
                if (parseCb != null) {
                    String result = saveCrashInfo2File(error);
                    parseCb.onFail("-501", result);
                }
            }
        } else {
            if (null != parseCb) {
                parseCb.onFail("-400", "-400");
            }
        }
    }

    /**
     * Runs the script's parseHtml with the page id and reports only through the given callback:
     * parseCb is neither read nor replaced, and no `http` bridge is registered in this path. The
     * script must call parseCompletion with an array whose first element is a string.
     */
    public void parseHtml(int pageId, IVideoParseCb videoParseCb) {
        if (videoParseCb == null) {
            return;
        }
        String js = getJSParserStr();
        if (!TextUtils.isEmpty(js)) {
            try {
                boolean noV8 = mV8 == null || mV8.isReleased();
                if (noV8) {
                    mV8 = V8.createV8Runtime();
                }
                JavaVoidCallback callback = new JavaVoidCallback() {
                    public void invoke(V8Object receiver, V8Array parameters) {
                        LogUtil.w("xxxxx-js", "web callback parameters: " + parameters);
                        if (parameters.length() > 0) {
                            Object result = parameters.get(0);
                            if (result instanceof V8Array) {
                                LogUtil.w("xxxxx-js", result.toString());
                                // Only the first array element is read; a non-string first
                                // element, such as a number or an object, is reported as a format
                                // failure.
                                Object first = ((V8Array) result).get(0);
                                if (first instanceof String) {
                                    videoParseCb.onHtmlParserGet((String) first);
                                } else {
                                    videoParseCb.onHtmlParserGetFail("js代码格式有误");
                                }
                                ((Releasable) result).release();
                            } else {
                                videoParseCb.onHtmlParserGetFail("返回参数格式有误");
                            }
                        } else {
                            videoParseCb.onHtmlParserGetFail("没有返回参数");
                        }
                    }
                };
                mV8.registerJavaMethod(callback, "parseCompletion");
                JavaVoidCallback logCallback = new JavaVoidCallback() {
                    public void invoke(V8Object receiver, V8Array parameters) {
                        LogUtil.w("xxxxx-js", "callback parameters log: " + parameters);
                    }
                };
                mV8.registerJavaMethod(logCallback, "log");
                mV8.executeVoidScript(js);
                V8Function functionReference = (V8Function) mV8.getObject("parseHtml");
                V8Array parameters = new V8Array(mV8).push(pageId);
                functionReference.call(mV8Parser, parameters);
                functionReference.release();
                parameters.release();
            } catch (Exception e) {
                // Exceptions and Errors are reported with fixed texts rather than the exception
                // message.
                e.printStackTrace();
                if (videoParseCb != null) {
                    videoParseCb.onHtmlParserGetFail("Exception");
                }
            } catch (Error error) {
                error.printStackTrace();
                if (videoParseCb != null) {
                    videoParseCb.onHtmlParserGetFail("error");
                }
            }
        } else {
            if (null != videoParseCb) {
                videoParseCb.onHtmlParserGetFail("js文件为空");
            }
        }
    }

    /**
     * Despite its name, writes nothing: it only builds a fixed label followed by the throwable's
     * message, and that text is used as the failure message in onFail calls.
     */
    public String saveCrashInfo2File(Throwable ex) {
        StringBuilder sb = new StringBuilder();

        sb.append("异常信息：").append("\n");
        sb.append(ex.getMessage()).append("\n\n");

        return sb.toString();
    }

    /**
     * Implemented by the owner passed to the constructor; receives a text error when the script's
     * HTTP request returns an empty body.
     */
    public interface IJSParserCallback {
        void postVideoError(String errorMsg);
    }

    /**
     * Inner class so it can reach the runtime, the parser object, parseCb and the presenter; one
     * instance is registered as the `send` method of the script's `http` object.
     */
    public class Http {
        /**
         * options must hold "url" and "method"; for a POST its "data" may be a string sent as is
         * or an object flattened into a JSON string. The response body, or the error body, is
         * passed to the script callback as {data: body}.
         */
        public void send(V8Object obj, final V8Function callback) {
            String url = obj.getString("url");
            String method = obj.getString("method");
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(method)) {
                LogUtil.w("xxxxx-js parser", "send header url: " + url);
                String params = "";
                V8Object data = null;
                // Data is only read for POST, compared case-insensitively; for other methods
                // params stays "".
                if ("post".equalsIgnoreCase(method) && obj.contains("data")) {
                    Object dataObj = obj.get("data");
                    if (dataObj instanceof String) {
                        params = (String) dataObj;
                    } else if (dataObj instanceof V8Object) {
                        data = (V8Object) dataObj;

                        HashMap<String, Object> paramsMap = new HashMap<>();
                        if (data != null) {
                            String[] dataKey = data.getKeys();
                            if (dataKey != null) {
                                for (String key : dataKey) {
                                    Object values = data.get(key);
                                    LogUtil.w("xxxxx-js parser", "send params key: " + key + " value: " + values);
                                    // Values are stored as returned by get, so strings and numbers
                                    // serialize as JSON scalars; for {a: 1, b: "x"} the JSON holds
                                    // keys a and b, in HashMap order.
                                    paramsMap.put(key, values);
                                }
                            }
                        }
                        if (paramsMap.size() > 0) {
                            // An empty data object leaves params as "", the same as sending no
                            // data.
                            params = new Gson().toJson(paramsMap);
                        }
                    }
                }

                HashMap<String, String> headerMap = new HashMap<>();
                V8Object header = obj.getObject("headers");
                String[] headerKeys = header.getKeys();
                if (headerKeys != null) {
                    for (String key : headerKeys) {
                        String values = header.getString(key);
                        LogUtil.w("xxxxx-js parser", "send header key: " + key + " value: " + values);
                        headerMap.put(key, values);
                    }
                }

                //keep a handle to the callback for the asynchronous response
                V8Function callbackTwin = callback.twin();
                // The options, headers and data handles are released before the request starts;
                // only the twin stays alive until the response arrives.
                header.release();
                if (data != null) {
                    data.release();
                }
                obj.release();

                // mContext is also what cancelRequest passes to ApiHelper.cancel.
                ApiHelper.getInstance().getFirstJSParseVideo(mContext, url, method, headerMap, params, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (null != response && !TextUtils.isEmpty(response.body())) {
                            String responseStr = response.body();
                            LogUtil.w("xxxxx-js parser", "responseStr: " + responseStr);
                            if (callbackTwin != null) {
                                LogUtil.w("xxxxx-js parser", "callbackTwin: " + callbackTwin.toString());
                                try {
                                    V8Object body = new V8Object(mV8);
                                    body.add("data", responseStr);
                                    V8Array parameters0 = new V8Array(mV8);
                                    // The callback receives a fresh object whose only field "data"
                                    // holds the raw response text, so the script does its own
                                    // parsing.
                                    callbackTwin.call(mV8Parser, parameters0.push(body));
                                    parameters0.release();
                                    body.release();
                                    callbackTwin.release();
                                } catch (Exception e) {//此处不可抛出，在此公开之处进行处理
                                    e.printStackTrace();
                                    if (parseCb != null) {
                                        String result = saveCrashInfo2File(e);
                                        // An exception here reports the HTTP status as the code,
                                        // while an Error uses the fixed code "-502".
                                        parseCb.onFail(String.valueOf(response.code()), result);
                                    }
                                } catch (Error error) {
                                    error.printStackTrace();
                                    if (parseCb != null) {
                                        String result = saveCrashInfo2File(error);
                                        parseCb.onFail("-502", result);
                                    }
                                }
                            }
                        } else {
                            // An empty body ends the exchange: the script is never called back, so
                            // the failure reaches the caller through the presenter and through
                            // onFail("-100").
                            callbackTwin.release();
                            prPresenter.postVideoError("接口返回空数据");
                            if (null != parseCb) {
                                parseCb.onFail("-100", "-100");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        try {
                            // The error response body goes back to the script exactly like a
                            // success body, so the script itself decides whether the exchange
                            // failed.
                            String bodyError = response.getRawResponse().body().string();
                            LogUtil.i("+++++++++++on js parse Error: String: " + bodyError);
                            if (callbackTwin != null) {
                                LogUtil.w("xxxxx-js parser", "callbackTwin: " + callbackTwin.toString());
                                try {
                                    V8Object body = new V8Object(mV8);
                                    body.add("data", bodyError);
                                    V8Array parameters0 = new V8Array(mV8);
                                    callbackTwin.call(mV8Parser, parameters0.push(body));
                                    parameters0.release();
                                    body.release();
                                    callbackTwin.release();
                                } catch (Exception e) {//此处不可抛出，在此公开之处进行处理
                                    e.printStackTrace();
                                    if (parseCb != null) {
                                        String result = saveCrashInfo2File(e);
                                        parseCb.onFail(String.valueOf(response.code()), result);
                                    }
                                } catch (Error error) {
                                    error.printStackTrace();
                                    if (parseCb != null) {
                                        String result = saveCrashInfo2File(error);
                                        parseCb.onFail("-502", result);
                                    }
                                }
                            } else {
                                if (null != parseCb) {
                                    parseCb.onFail("-503", "-503");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != parseCb) {
                                // Failing to read the error body, or any other exception outside
                                // the script call, reports the response status with "-1" as the
                                // message.
                                parseCb.onFail(String.valueOf(response.code()), "-1");
                            }
                        }
                    }
                });
            } else {
                if (null != parseCb) {
                    // A missing url or method is reported as "-300" and no request is made.
                    parseCb.onFail("-300", "-300");
                }
            }
        }
    }

    private String concatUrls(List<FinalVideoInfo> videos) {
        File concatFile = new File(FileUtils.getCacheVideoAbtFile(), "dianbov.ffconcat");
        // The file is deleted and recreated, so each parse leaves only the latest playlist and a
        // later parse overwrites the one currently being played.
        if (concatFile.exists()) {
            concatFile.delete();
        }

        try {
            concatFile.createNewFile();

            StringBuffer content = new StringBuffer();
            content.append("ffconcat version 1.0").append("\n");
            for (int i = 0; i < videos.size(); i++) {
                FinalVideoInfo vvv = videos.get(i);
                LogUtil.i("xxxxx-js parser", "concat duration:" + vvv.getDuration());
                content.append("file ").append(vvv.getUrl()).append("\n")
                        .append("duration ").append(vvv.getDuration());
                if (i < videos.size() - 1) {
                    content.append("\n");
                }
            }

            LogUtil.i("xxxxx-js parser", "concat file content:" + content.toString());

            PrintWriter p = new PrintWriter(new FileOutputStream(concatFile.getAbsolutePath()));
            p.write(content.toString());
            p.close();

            LogUtil.i("xxxxx-js parser", "concat file path:" + concatFile.getAbsolutePath());
            return "file://" + concatFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            LogUtil.i("xxxxx-js parser", "concat urls fai: file not found exception");
            parseCb.onFail("-801", "-801");
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.i("xxxxx-js parser", "concat urls fai: IOException");
            parseCb.onFail("-802", "-802");
            e.printStackTrace();
        }
        return "";
    }

    /**
     * One playable segment; duration holds whole seconds as text, written as is into the
     * playlist's duration lines.
     */
    class FinalVideoInfo {
        String url;
        String duration;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        @Override
        public String toString() {
            return "FinalVideoInfo{" +
                    "url='" + url + '\'' +
                    ", duration='" + duration + '\'' +
                    '}';
        }
    }

    /**
     * Asks ApiHelper to cancel using the same context that Http.send passes with each request; the
     * V8 runtime and any pending script state are left as they are.
     */
    public void cancelRequest() {
        //js 取消请求：
        ApiHelper.getInstance().cancel(mContext);
    }
}
