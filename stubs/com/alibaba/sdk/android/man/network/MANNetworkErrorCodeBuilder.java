// Stand-in for Aliyun Mobile Analytics (com.alibaba.sdk.android.man) (not the real library): hits are built and dropped, nothing is sent.
package com.alibaba.sdk.android.man.network;

public class MANNetworkErrorCodeBuilder {
    public static MANNetworkErrorInfo buildIOException() { return new MANNetworkErrorInfo("IOException"); }
}
