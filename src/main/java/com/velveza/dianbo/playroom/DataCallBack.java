/*
 * Reports an async result: onSuc with the typed data, or onFail with a code and message.
 */
package com.velveza.dianbo.playroom;

public interface DataCallBack <T>{

    void onFail(int code, String msg);
    void onSuc(T datas);
}
