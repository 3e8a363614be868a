/*
 * Process-wide observer hub held in static fields. Four lists (channel, focus, relation, collect)
 * each follow the same pattern: reg adds an observer, rem drops it, and nty calls every registered
 * observer in list order. Video playback has a single observer slot instead of a list, and a
 * session type value is kept alongside. All list and video methods are static synchronized, so
 * they share one lock on the class.
 */
package com.velveza.dianbo.base.ob;

import java.util.ArrayList;
import java.util.List;

public class UserInfoOb {
    public final static int SESSION_TYPE_RAND_LINK = 0;
    public final static int SESSION_TYPE_NORMAL = 1;
    public final static int SESSION_TYPE_WAIT = 3;
    /**
     * Holds one of the three SESSION_TYPE constants. It starts as SESSION_TYPE_NORMAL and changes
     * only through the notifySession methods, which, unlike the observer methods, take no lock.
     */
    private static int sessionType = SESSION_TYPE_NORMAL;

    //------------ Video -----------------
    private static VideoPlayOb videoPlayOb;

    //------------ Focuse -----------------
    private static List<FocuseOb> focuseObs;

    //------------ Channel -----------------
    private static List<ChannelOb> channelObs;

    //------------ Relation -----------------
    private static List<RelationOb> relationObs;

    //------------ 收藏 -----------------
    private static List<CollectOb> collectObs;


    /**
     * The list is created on first use. An observer that is already registered is removed and
     * appended again, so it appears once and moves to the end; matching goes by equals.
     */
    public synchronized static void regChannelOb(ChannelOb o) {
        if (channelObs == null) {
            channelObs = new ArrayList<>();
        }
        if (channelObs.contains(o)) {
            channelObs.remove(o);
        }
        channelObs.add(o);
    }

    /**
     * Creates an empty list when none exists yet; an observer that is not in the list is ignored.
     */
    public synchronized static void remChannelOb(ChannelOb o) {
        if (channelObs == null) {
            channelObs = new ArrayList<>();
        }
        if (channelObs.contains(o)) {
            channelObs.remove(o);
        }
    }

    /**
     * Calls observers in registration order while holding the class lock. A callback must not call
     * reg or rem on this list: the lock is reentrant for the same thread, and changing the
     * ArrayList during the for-each makes it throw ConcurrentModificationException.
     */
    public synchronized static void ntyChannelOb() {
        if (channelObs != null) {
            for (ChannelOb o :
                    channelObs) {
                o.onChannelChanged();
            }
        }
    }


    /**
     * Same add rules as regChannelOb, applied to the focus list.
     */
    public synchronized static void regFocuseOb(FocuseOb o) {
        if (focuseObs == null) {
            focuseObs = new ArrayList<>();
        }
        if (focuseObs.contains(o)) {
            focuseObs.remove(o);
        }
        focuseObs.add(o);
    }

    public synchronized static void remFocuseOb(FocuseOb o) {
        if (focuseObs == null) {
            focuseObs = new ArrayList<>();
        }
        if (focuseObs.contains(o)) {
            focuseObs.remove(o);
        }
    }

    public synchronized static void ntyFocuseOb() {
        if (focuseObs != null) {
            for (FocuseOb o :
                    focuseObs) {
                o.onFocuseChanged();
            }
        }
    }


    public synchronized static void regRelationOb(RelationOb o) {
        if (relationObs == null) {
            relationObs = new ArrayList<>();
        }
        if (relationObs.contains(o)) {
            relationObs.remove(o);
        }
        relationObs.add(o);
    }

    public synchronized static void remRelationOb(RelationOb o) {
        if (relationObs == null) {
            relationObs = new ArrayList<>();
        }
        if (relationObs.contains(o)) {
            relationObs.remove(o);
        }
    }

    public synchronized static void ntyRelationOb() {
        if (relationObs != null) {
            for (RelationOb o :
                    relationObs) {
                o.onRelationChanged();
            }
        }
    }

    public synchronized static void regCollectOb(CollectOb o) {
        if (collectObs == null) {
            collectObs = new ArrayList<>();
        }
        if (collectObs.contains(o)) {
            collectObs.remove(o);
        }
        collectObs.add(o);
    }

    public synchronized static void remCollectOb(CollectOb o) {
        if (collectObs == null) {
            collectObs = new ArrayList<>();
        }
        if (collectObs.contains(o)) {
            collectObs.remove(o);
        }
    }

    public synchronized static void ntyCollectOb() {
        if (collectObs != null) {
            for (CollectOb o :
                    collectObs) {
                o.onCollectChanged();
            }
        }
    }

    /**
     * Replaces any earlier video observer, so only one is notified at a time.
     */
    public synchronized static void regVideoPlayOb(VideoPlayOb o) {
        videoPlayOb = o;
    }

    /**
     * Clears the slot whatever observer is passed, including one registered after it.
     */
    public synchronized static void remVideoPlayOb(VideoPlayOb o) {
        videoPlayOb = null;
    }

    /**
     * Does nothing when no video observer is set; ntyVideoPlayFront follows the same rule.
     */
    public synchronized static void ntyVideoPlayBack() {
        if (videoPlayOb != null) {
            videoPlayOb.onBackPlay();
        }
    }

    public synchronized static void ntyVideoPlayFront() {
        if (videoPlayOb != null) {
            videoPlayOb.onFrontPlay();
        }
    }

    public static void notifySessionRandLink() {
        sessionType = SESSION_TYPE_RAND_LINK;
    }

    public static void notifySessionWait() {
        sessionType = SESSION_TYPE_WAIT;
    }

    public static void notifySessionNormal() {
        sessionType = SESSION_TYPE_NORMAL;
    }

    public static int getSessionType() {
        return sessionType;
    }

    /*FOR VideoPlay*/
    public interface VideoPlayOb {
        void onBackPlay();

        void onFrontPlay();
    }

    /*FOR Info*/
    public interface BaseInfoOb {
        void onBaseInfoChanged();
    }

    /*FOR focuse*/
    public interface FocuseOb {
        void onFocuseChanged();
    }

    /*FOR channel*/
    public interface ChannelOb {
        void onChannelChanged();
    }

    /*FOR Relation*/
    public interface RelationOb {
        void onRelationChanged();
    }

    /*FOR Add or Cancel Collect*/
    public interface CollectOb {
        void onCollectChanged();
    }


}
