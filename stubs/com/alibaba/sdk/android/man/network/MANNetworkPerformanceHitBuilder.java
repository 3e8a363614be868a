// Stand-in for Aliyun Mobile Analytics (com.alibaba.sdk.android.man) (not the real library): hits are built and dropped, nothing is sent.
package com.alibaba.sdk.android.man.network;

import com.alibaba.sdk.android.man.MANHitBuilders;

/**
 * Timings are saved as strings of milliseconds since hitRequestStart; without that call, start
 * stays zero and they hold the raw clock.
 */
public class MANNetworkPerformanceHitBuilder extends MANHitBuilders.MANHitBuilder {
    private long start;

    public MANNetworkPerformanceHitBuilder(String host, String method) {
        hit.put("_host", host);
        hit.put("_method", method);
    }

    public void hitRequestStart() { start = System.currentTimeMillis(); }
    public void hitConnectFinished() { hit.put("_connect", since()); }
    public void hitRecievedFirstByte() { hit.put("_firstByte", since()); }

    public void hitRequestEndWithLoadBytes(long bytes) {
        hit.put("_total", since());
        hit.put("_bytes", String.valueOf(bytes));
    }

    public void hitRequestEndWithError(MANNetworkErrorInfo error) {
        hit.put("_total", since());
        hit.putAll(error.info);
    }

    public MANNetworkPerformanceHitBuilder withExtraInfo(String key, String value) {
        setProperty(key, value);
        return this;
    }

    private String since() { return String.valueOf(System.currentTimeMillis() - start); }
}
