/*
 * A process-wide shared store holding two integer-keyed maps of play list selection state, one of
 * CollectionSubBean lists and one of integer values. Callers fetch it through getInstance, read or
 * mutate the maps in place, and reset them with clearOpenChannelData.
 */
package com.velveza.dianbo.playroom.entity;

import com.velveza.dianbo.playmatch.model.entity.CollectionSubBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPlayListData {

    /**
     * Public and static, so it can be read or replaced directly without going through getInstance.
     */
    public static SelectPlayListData selectPlayListData;

    public Map<Integer, List<CollectionSubBean>> openMap = new HashMap<>();
    public Map<Integer, Integer> channelMap = new HashMap<>();

    private SelectPlayListData() {

    }

    /**
     * Creates the instance on the first call and returns the same one after that, so all callers
     * share one pair of maps.
     */
    public static SelectPlayListData getInstance() {
        if (selectPlayListData == null) {
            selectPlayListData = new SelectPlayListData();
        }
        return selectPlayListData;
    }

    public Map<Integer, List<CollectionSubBean>> getOpenMap() {
        return openMap;
    }

    public void setOpenMap(Map<Integer, List<CollectionSubBean>> openMap) {
        this.openMap = openMap;
    }

    public Map<Integer, Integer> getChannelMap() {
        return channelMap;
    }

    public void setChannelMap(Map<Integer, Integer> channelMap) {
        this.channelMap = channelMap;
    }

    public void clearOpenChannelData() {
        // The null check matters because either setter can store null. Clearing happens in place,
        // so map references already handed out through the getters also become empty.
        if (openMap != null && openMap.size() > 0) {
            openMap.clear();
        }

        if (channelMap != null && channelMap.size() > 0) {
            channelMap.clear();
        }
    }
}
