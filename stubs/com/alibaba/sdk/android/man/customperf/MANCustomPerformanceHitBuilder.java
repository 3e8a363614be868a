// Stand-in for Aliyun Mobile Analytics (com.alibaba.sdk.android.man) (not the real library): hits are built and dropped, nothing is sent.
package com.alibaba.sdk.android.man.customperf;

import com.alibaba.sdk.android.man.MANHitBuilders;

public class MANCustomPerformanceHitBuilder extends MANHitBuilders.MANHitBuilder {
    private long start;

    public MANCustomPerformanceHitBuilder(String label) { hit.put("_label", label); }
    public void hitStart() { start = System.currentTimeMillis(); }
    public void hitEnd() { hit.put("_duration", String.valueOf(System.currentTimeMillis() - start)); }

    public MANCustomPerformanceHitBuilder withExtraInfo(String key, String value) {
        setProperty(key, value);
        return this;
    }
}
