package com.velveza.dianbo.network.entity;

/**
 * 网络请求结果
 */
public enum RespEnum {

    NET_ERROR,     //网络错误
    NET_TIMEOUT,   //网络超时
    FAILD,         //请求失败
    EXCEPTION,     //异常
    /**
     * Only value meaning success; all others are kinds of failure.
     */
    OK,
}
