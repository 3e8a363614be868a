/*
 * Maps a few HTTP status codes to Chinese error messages for display.
 */
package com.velveza.dianbo.tools.utils;

public class RespCodeUtils {

    /**
     * Static and overwritten on every call, so it only holds the text of the latest lookup.
     */
    static String codeMsg;

    public static String getCodeStr(int code){
        switch (code) {
            case 408:
                codeMsg = "客户端请求超时";

                break;
            case 503:
                codeMsg = "服务器繁忙";

                break;
            case 500:
                codeMsg = "服务器内部错误";

                break;
            case 415:
                codeMsg = "客户端网络问题";

                break;
            default:
                codeMsg = null;
                break;
        }
        // Unlisted codes return null.
        return codeMsg;
    }

}
