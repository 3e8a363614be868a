/*
 * Process-wide static registry of AddOtherThanHeart listeners. Components register with
 * addOtherThanHeart, and notifyOtherAddHeart hands an id to each registered listener so that it
 * sends its own message. The list is created lazily and is a plain ArrayList with no locking.
 */
package com.netease.nim.uikit.session.viewholder;

import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description：管理比心通知的监听者，并通知它们发送消息
 */

public class IMNotifyOther {


    /**
     * Null until the first add or remove call; notifyOtherAddHeart treats null as "nothing
     * registered".
     */
    private static List<AddOtherThanHeart> addThanHeartList;

    /**
     * 外部注册，获取后调用notifyOtherAddHeart方法即可
     */
    public static void addOtherThanHeart(AddOtherThanHeart addThanHeart) {
        if (null == addThanHeartList) {
            addThanHeartList = new ArrayList<>();
        }
        // Removing before adding keeps one entry per listener (by equals) and moves a
        // re-registered listener to the end, so it is notified last.
        if (addThanHeartList.contains(addThanHeart)) {
            addThanHeartList.remove(addThanHeart);
        }
        addThanHeartList.add(addThanHeart);

    }

    public static void removeOtherThanHeart(AddOtherThanHeart addThanHeart) {
        if (null == addThanHeartList) {
            addThanHeartList = new ArrayList<>();
        }
        if (addThanHeartList.contains(addThanHeart)) {
            addThanHeartList.remove(addThanHeart);
        }
    }

    /**
     * 通知已注册的监听者向另位发送增加比心消息
     */
    public static String notifyOtherAddHeart(String nId) {
        // Returns null only if add or remove was never called. Otherwise it returns the non-null
        // marker even when the list is empty, so the result cannot tell whether any listener ran.
        if (null == addThanHeartList) {
            return null;
        } else {
            LogUtil.i("网易云", "IMNotifyOther>>添加other比心是空");
            for (AddOtherThanHeart addHeart : addThanHeartList) {
                // Null entries are skipped, since add accepts null.
                if (null != addHeart) {
                    addHeart.sendOtherThanHeartMsg(nId);
                    LogUtil.i("网易云", "IMNotifyOther>>添加other比心不是空");
                }
            }
        }
        return "not null";
    }


    /**
     * Callback that receives the id passed to notifyOtherAddHeart.
     */
    public interface AddOtherThanHeart {

        void sendOtherThanHeartMsg(String nId);


    }


}
