package com.velveza.dianbo.network.entity;

/**
 * The envelope of every reply: code 0 is success, message explains a failure, data is the payload.
 */
public class BaseResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
