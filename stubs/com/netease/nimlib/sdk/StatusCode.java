// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk;

public enum StatusCode { UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED }
