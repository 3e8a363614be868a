/*
 * Holds three negative failure codes, for empty response data, local client errors and server
 * errors.
 */
package com.velveza.dianbo.playroom;

@SuppressWarnings("unused")
public class NetFailCode {

    /**
     * 返回数据为空的情况
     */
    public static final int empty = -11;

    /**
     * 客户端本地错误
     */
    public static final int client = -13;

    /**
     * 服务器异常错误
     */
    public static final int service = -16;
}
