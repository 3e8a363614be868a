// Stand-in for Aliyun Mobile Analytics (com.alibaba.sdk.android.man) (not the real library): hits are built and dropped, nothing is sent.
package com.alibaba.sdk.android.man;

public class MANPageHitBuilder extends MANHitBuilders.MANHitBuilder {
    public MANPageHitBuilder(String pageName) { hit.put("_page", pageName); }
    public MANPageHitBuilder setReferPage(String referPage) { hit.put("_refer", referPage); return this; }
    public MANPageHitBuilder setDurationOnPage(long duration) { hit.put("_duration", String.valueOf(duration)); return this; }
}
