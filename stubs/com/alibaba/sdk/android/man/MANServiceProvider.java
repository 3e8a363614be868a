// Stand-in for Aliyun Mobile Analytics (com.alibaba.sdk.android.man) (not the real library): hits are built and dropped, nothing is sent.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {
    private static final MANService SERVICE = new MANService();

    public static MANService getService() { return SERVICE; }
}
