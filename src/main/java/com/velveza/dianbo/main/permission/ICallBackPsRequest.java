/*
 * Reports a request's success, or its failure with or without message and code.
 */
package com.velveza.dianbo.main.permission;

public interface ICallBackPsRequest {

    void onPsRequestSuc();

    void onPsRequestFai(String msg, int code);

    void onPsRequestFai();
}
