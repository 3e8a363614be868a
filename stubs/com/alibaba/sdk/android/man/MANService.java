// Stand-in for Aliyun Mobile Analytics (com.alibaba.sdk.android.man) (not the real library): hits are built and dropped, nothing is sent.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class MANService {
    private final MANAnalytics analytics = new MANAnalytics();

    public MANAnalytics getMANAnalytics() { return analytics; }

    public static class MANAnalytics {
        private final MANTracker tracker = new MANTracker();

        public void init(Application application, Context context) {}
        public MANTracker getDefaultTracker() { return tracker; }
        public void sendCustomPerformance(Map<String, String> hit) {}
        public void updateUserAccount(String nick, String userId) {}
        public void userRegister(String nick) {}
    }

    public static class MANTracker {
        public void send(Map<String, String> hit) {}
    }
}
