package com.velveza.dianbo.tools.utils.netlog;

import com.velveza.dianbo.tools.eventbus.EventCenter;

import java.util.ArrayList;
import java.util.List;

public class NetLogUtil {
    public static final List<NetLog> NET_LOGS = new ArrayList<>();

    // Logs are only collected in builds that are neither release nor beta
    public static void addNetLog(NetLog netLog) {
        if(!("release".equals("release") || "beta".equals("release"))){
            // Stored before the event is posted, so a screen that reloads NET_LOGS also sees this
            // entry.
            NET_LOGS.add(netLog);
            EventCenter.postEvent("add_net_log", netLog);
        }
    }

}
