// Stand-in for Aliyun Mobile Analytics (com.alibaba.sdk.android.man) (not the real library): hits are built and dropped, nothing is sent.
package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

/**
 * Hits gather string pairs in one map, where null keys or values are skipped, and build returns a
 * copy.
 */
public class MANHitBuilders {
    public static class MANHitBuilder {
        protected final Map<String, String> hit = new HashMap<>();

        public MANHitBuilder setProperty(String key, String value) {
            if (key != null && value != null) hit.put(key, value);
            return this;
        }

        public MANHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) for (Map.Entry<String, String> e : properties.entrySet()) setProperty(e.getKey(), e.getValue());
            return this;
        }

        public Map<String, String> build() { return new HashMap<>(hit); }
    }

    public static class MANCustomHitBuilder extends MANHitBuilder {
        public MANCustomHitBuilder(String eventLabel) { hit.put("_event", eventLabel); }
        public MANCustomHitBuilder setEventPage(String page) { hit.put("_page", page); return this; }
        public MANCustomHitBuilder setDurationOnEvent(long duration) { hit.put("_duration", String.valueOf(duration)); return this; }
    }
}
