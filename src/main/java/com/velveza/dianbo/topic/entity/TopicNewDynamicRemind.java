/*
 * Holds a list of Dynamic items and a flag for whether they came from the first load. Both are set
 * once in the constructor, and the class has no setters.
 */
package com.velveza.dianbo.topic.entity;

import com.velveza.dianbo.dynamic.entity.Dynamic;

import java.util.List;

public class TopicNewDynamicRemind {
    private boolean firstLoad;
    private List<Dynamic> dynamics;

    public TopicNewDynamicRemind(boolean firstLoad, List<Dynamic> dynamics) {
        this.firstLoad = firstLoad;
        this.dynamics = dynamics;
    }

    public boolean isFirstLoad() { return firstLoad; }
    public List<Dynamic> getDynamics() { return dynamics; }
}
