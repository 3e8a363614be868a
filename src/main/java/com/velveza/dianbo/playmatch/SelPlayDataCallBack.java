/*
 * Reports a load outcome: error, time-out, failure message or typed data.
 */
package com.velveza.dianbo.playmatch;

public interface SelPlayDataCallBack <T>{

    void error();

    void timeOut();

    void fail(String message);

    void success(T data);
}
