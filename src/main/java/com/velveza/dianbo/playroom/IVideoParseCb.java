/*
 * Holds empty callbacks for a video page parse: success with the url and its options, failure with
 * an error code, domain verification, a channel name request with V8 objects, and parser script
 * download. Being a class with empty bodies, a caller subclasses it and overrides only what it
 * needs.
 */
package com.velveza.dianbo.playroom;

import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;

import java.util.Map;

public class IVideoParseCb {

    public void onSuc(String url, String channelId, Map<String, String> option, float parseDuration, int isAd, String domain) {
        //解析成功，通知播放器

    }

    public void onFail(String errorCode, String msg) {
        //解析失败，参见具体的错误码
    }


    public void onVerifySuc(String gsId) {
        //域名验证成功

    }

    public void onVerifyFail(String code, String messge) {
        //域名验证失败

    }

    public void onRequestChannelName(V8Object html, V8Function callback, V8Object parser) {
        //参数1 提供的网页信息, callback 回调
    }

    public void onHtmlParserGet(String parser) {
        //服务器解析js下载通知
    }

    public void onHtmlParserGetFail(String error) {
        //服务器解析js下载失败
    }
}
