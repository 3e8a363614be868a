/*
 * Keeps a static, process-wide record of open activities in the order they were added, plus a
 * count of started activities that marks foreground and background transitions. BaseActivity feeds
 * it from its lifecycle callbacks. The last entry is treated as the top activity, for example when
 * deciding whether to bring a play room back. Observers registered through regAppStChangedOb hear
 * each transition, and currResumeActivity routes screenshot and share prompts to the activity that
 * resumed last.
 */
package com.velveza.dianbo.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velveza.dianbo.chat.view.P2PMessageActivity;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.playroom.utils.FloatWindowManager;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseAppManager {
    private static BaseAppManager mBaseAppManager;
    private final String Tag = "BaseAppManager";
    private static List<Activity> activityList = new ArrayList<Activity>();
    private static List<OnAppStChanged> appStChangedObs = new ArrayList<OnAppStChanged>();
    private static int appForeGroundActivityCount = 0;
    private BaseAppManager() {
    }

    /**
     * Created on the first call. All the data lives in static fields, so the instance only gives
     * access to the instance methods.
     */
    public static BaseAppManager getBaseAppManager() {
        if (mBaseAppManager == null) {
            mBaseAppManager = new BaseAppManager();
        }
        return mBaseAppManager;
    }

    /**
     * Returns null for an index outside 0..size-1 instead of throwing.
     */
    public Activity getAcivity(int index) {
        synchronized (activityList) {
            Activity activity = null;
            if (hasIndex(index)) {
                activity = activityList.get(index);
            }
            return activity;
        }
    }

    private boolean hasIndex(int index) {
        if (index < 0 || index >= activityList.size()) {
            return false;
        } else {
            return true;
        }

    }

    public boolean addActivity(Activity activity) {
        synchronized (activityList) {
            // Only one P2PMessageActivity stays listed: any older one is finished and removed
            // through the iterator before the new one is appended. Removing through the iterator
            // lets the loop delete while it walks the list.
            if (activity instanceof P2PMessageActivity) {
                Iterator<Activity> it = activityList.iterator();
                try {
                    while (it.hasNext()) {
                        Activity oldActivity = it.next();
                        if (oldActivity instanceof P2PMessageActivity) {
                            oldActivity.finish();
                            it.remove();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            activityList.add(activity);
        }
        return true;
    }

    private static BaseActivity currResumeActivity;
    public static void setCurrResumeActivity(BaseActivity act){
        currResumeActivity = act;
    }

    public static Activity getCurrResumeActivity(){
        return currResumeActivity;
    }

    /**
     * Does nothing if no activity has resumed yet.
     */
    public static void notifyScreenshot(String pngFileName){
        if(currResumeActivity != null){
            currResumeActivity.showScreenshotDialog(pngFileName);
        }
    }

    public static void notifyShareVlight(int friendCount){
        if(currResumeActivity != null){
            currResumeActivity.showShareVlight(friendCount);
        }
    }

    public void removeActivity(int index) {
        synchronized (activityList) {
            if (hasIndex(index)) {
                activityList.remove(index);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (activityList) {
            if (activityList.contains(activity)) {
                activityList.remove(activity);
            }
        }
    }

    /**
     * If the last entry is a PlayRoomActivity and FloatWindowManager reports no background play,
     * restarts it with its own intent and no transition animation. For example, when an activity
     * opened over a play room finishes, it is removed first, the play room becomes last and is
     * brought forward again.
     */
    public void checkShowPlayRoomActivity(Context context){
        if(activityList.size() > 0){
            Activity activity = activityList.get(activityList.size()-1);

            LogUtil.w("xxxxx-checkActivity","thsi: " + context + " activity: " + activity + " hasBackPlay: " + FloatWindowManager.hasBackPlay());
            if(activity instanceof PlayRoomActivity && FloatWindowManager.hasBackPlay() == false){
                Intent intent = activity.getIntent();
                context.startActivity(intent);

                if(context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(0,0);
                }
            }
        }
    }

    /**
     * Copies and empties the list before finishing anything, because BaseActivity.finish calls
     * removeActivity on this same list. Finishing from the copy keeps those removals off the
     * collection being looped over.
     */
    public synchronized void finishAll() {
        if (activityList != null) {
            List<Activity> removeList = new ArrayList<>();
            removeList.addAll(activityList);
            for (Iterator<Activity> iterator = activityList.iterator(); iterator.hasNext(); ) {
                iterator.next();
                iterator.remove();
            }
            for (Activity activity : removeList) {
                activity.finish();
            }
        }
    }

    /**
     * Empties the list without finishing any activity.
     */
    public void clear() {
        synchronized (activityList) {
            for (Iterator<Activity> iterator = activityList.iterator(); iterator.hasNext(); ) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    public Activity getLastActivity() {
        synchronized (activityList) {
            Activity activity;
            if (activityList.size() < 1) {
                activity = null;
            } else {
                // getAcivity locks activityList again, which works because this thread already
                // holds that lock and Java locks are reentrant.
                activity = getAcivity(activityList.size() - 1);
            }
            return activity;
        }
    }

    /**
     * Returns the live list itself, so callers see later changes.
     */
    public static List<Activity> getActivityList(){
        return activityList;
    }

    /**
     * Returns the earliest-added play room if several are listed, or null.
     */
    public static PlayRoomActivity getPlayRoomActivity() {
        if (activityList != null && activityList.size() > 0) {
            for (Iterator<Activity> iterator = activityList.iterator(); iterator.hasNext();) {
                Activity activity = iterator.next();
                if (activity instanceof PlayRoomActivity) {
                    return (PlayRoomActivity) activity;
                }

            }
        }
        return null;
    }
    public static MainActivity getMainActivity() {

        if (activityList != null && activityList.size() > 0) {
            for (Iterator<Activity> iterator = activityList.iterator(); iterator.hasNext();) {
                Activity activity = iterator.next();
                if (activity instanceof MainActivity) {
                    return (MainActivity) activity;
                }

            }
        }
        return null;


    }

    /**
     * Observers are notified before the increment, so they fire only on the step from 0 to 1.
     * Example: A starts (0→1, onAppToFront), B starts (2), A stops (1), B stops (0, onAppToBg). A
     * new activity's onStart runs before the previous one's onStop, so switching activities keeps
     * the count above zero.
     */
    public static void activityStarted() {
        if (appForeGroundActivityCount == 0) {
            LogUtil.i("mmml", "app to front");

            if (appStChangedObs != null) {
                for (OnAppStChanged ob : appStChangedObs) {
                    ob.onAppToFront();
                }
            }
        }
        ++appForeGroundActivityCount;
    }

    public static void activityStoped() {
        --appForeGroundActivityCount;
        if (appForeGroundActivityCount == 0) {
            LogUtil.i("mmml", "app to bg");

            if (appStChangedObs != null) {
                for (OnAppStChanged ob : appStChangedObs) {
                    ob.onAppToBg();
                }
            }
        }
    }

    /**
     * True when every started activity has also stopped, including before any has started.
     */
    public static boolean isAppToBg() {
        return appForeGroundActivityCount == 0;
    }

    private void log(String paramString) {
        LogUtil.e("BaseAppManager", paramString);
    }

    public interface OnAppStChanged {
        public void onAppToFront();

        public void onAppToBg();
    }


    /**
     * Removing an existing entry before adding keeps each observer listed once and moves it to the
     * end.
     */
    public static void regAppStChangedOb(OnAppStChanged ob) {
        if (appStChangedObs != null) {
            synchronized (appStChangedObs) {
                if (appStChangedObs.contains(ob)) {
                    appStChangedObs.remove(ob);
                }
                appStChangedObs.add(ob);
            }
        }
    }

    public static void remAppStChangedOb(OnAppStChanged ob) {
        if (appStChangedObs != null) {
            synchronized (appStChangedObs) {
                if (appStChangedObs.contains(ob)) {
                    appStChangedObs.remove(ob);
                }
            }
        }
    }

}
