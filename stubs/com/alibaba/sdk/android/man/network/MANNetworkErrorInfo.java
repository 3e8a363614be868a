// Stand-in for Aliyun Mobile Analytics (com.alibaba.sdk.android.man) (not the real library): hits are built and dropped, nothing is sent.
package com.alibaba.sdk.android.man.network;

import java.util.HashMap;
import java.util.Map;

public class MANNetworkErrorInfo {
    final Map<String, String> info = new HashMap<>();

    MANNetworkErrorInfo(String code) { info.put("_error", code); }

    public MANNetworkErrorInfo withExtraInfo(String key, String value) {
        info.put(key, value);
        return this;
    }
}
