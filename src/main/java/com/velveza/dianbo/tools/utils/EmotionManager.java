/*
 * Keeps two in-memory emotion lists, user-defined and hot, and keeps the user list in step with a
 * database table through EmotionDao. loadUserEmotion and loadHotEmotion fetch from the server, set
 * each item's type, replace the static cache and report through EmotionCallback. When a request
 * fails they fall back to local data. User emotions fall back to the database through
 * loadLocalUserEmotion, which also refills the cache, while hot emotions fall back only to the
 * in-memory list. addEmotion and deleteEmotion change the cache and the table together.
 */
package com.velveza.dianbo.tools.utils;

import android.util.Log;

import com.velveza.dianbo.chat.model.Emotion;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.gen.EmotionDao;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmotionManager {
    public static int maxEmotionCount = 200; // 最大表情个数，默认200

    public static List<Emotion> sUserEmotions = new ArrayList<>(); // 缓存 用户自定义表情

    public static List<Emotion> sHotEmotions = new ArrayList<>(); // 缓存 热门表情

    /**
     * Each tag identifies its kind of request to ApiHelper, so a new load can cancel the earlier
     * request of the same kind.
     */
    private static Object userEmotionTag = new Object();    // 获取用户自定义表情标记
    private static Object hotEmotionTag = new Object();    // 获取热门表情标记

    /**
     * 获取用户自定义表情，默认从缓存获取
     *
     * @return
     */
    public static List<Emotion> getUserEmotions() {
        // A nonempty cache is returned as the list object itself, so changing the result changes
        // the cache. Otherwise the database is read, and that read also fills the cache when rows
        // exist.
        List<Emotion> emotions = sUserEmotions;
        if (emotions.size() > 0) {
            return emotions;
        }

        return loadLocalUserEmotion();
    }

    public static void setMaxEmotionCount(int maxEmotionCount) {
        EmotionManager.maxEmotionCount = maxEmotionCount;
    }

    /**
     * In this class the list handed over is never null, though it may be empty.
     */
    public interface EmotionCallback {
        public void onEmotionLoaded(List<Emotion> emotions);
    }

    /**
     * 获取用户自定义表情
     *
     * @param callback 回调
     */
    public static void loadUserEmotion(final EmotionCallback callback) {
        // Any earlier request made with the same tag is cancelled before the new one is sent.
        ApiHelper.getInstance().cancel(userEmotionTag);
        ApiHelper.getInstance().getUserEmotion(userEmotionTag, new BaseHttpCallback(Emotion.class) {
            @Override
            public void onSuc(int statusCode, int status, BaseResponse res) {
                // On a nonempty response the server list, in server order, becomes the cache, and
                // then the stored user rows are rewritten from it.
                if (res != null && res.getData() != null) {
                    List<Emotion> emotions = (List<Emotion>) res.getData();
                    if (emotions.size() > 0) {
                        for (Emotion emotion : emotions) {
                            emotion.setEmotionType(Emotion.EMOTION_TYPE_USER);
                        }

                        sUserEmotions = emotions;
                        EmotionDao dao = DbManager.getInstance().getDaoSession().getEmotionDao();
                        // Old user rows are deleted first because saveEmotionsToDB only inserts or
                        // replaces. Without this step, rows missing from the new list would stay
                        // in the table.
                        dao.deleteInTx(dao.queryBuilder().where(EmotionDao.Properties.EmotionType.eq(Emotion.EMOTION_TYPE_USER)).list());
                        saveEmotionsToDB(emotions);
                        if (callback != null) {
                            callback.onEmotionLoaded(emotions);
                        }
                        return;
                    }
                }

                // With null or empty data and a nonempty cache, the callback is not invoked at
                // all.
                if (sUserEmotions.size() == 0) { // 缓存没有数据才走这里
                    List<Emotion> emotions = loadLocalUserEmotion();
                    if (callback != null) {
                        callback.onEmotionLoaded(emotions);
                    }
                }
            }

            @Override
            public void onFai(int statusCode, int status, String msg) {
                // On failure the database is always read, whatever the cache holds, and the
                // callback always fires.
                List<Emotion> emotions = loadLocalUserEmotion();
                if (callback != null) {
                    callback.onEmotionLoaded(emotions);
                }
            }

            @Override
            public void onError(int statusCode) {
                List<Emotion> emotions = loadLocalUserEmotion();
                if (callback != null) {
                    callback.onEmotionLoaded(emotions);
                }
            }
        });
    }

    /**
     * The query result is reversed before it is cached and returned. A nonempty result replaces
     * sUserEmotions, while an empty one leaves the cache as it was. A null result becomes a new
     * empty list that is returned but not cached.
     */
    public static List<Emotion> loadLocalUserEmotion() {
        EmotionDao dao = DbManager.getInstance().getDaoSession().getEmotionDao();
        List<Emotion> emotions = dao.queryBuilder().where(EmotionDao.Properties.EmotionType.eq(Emotion.EMOTION_TYPE_USER)).list();
        if (emotions != null && emotions.size() > 0) {
            Log.w("xxxxx-emotion", "emotions size: " + emotions.size());
            Collections.reverse(emotions);
            sUserEmotions = emotions;
        }

        if (emotions == null) {
            Log.w("xxxxx-emotion", "emotions == null");
            emotions = new ArrayList<>();
        }
        return emotions;
    }

    /**
     * 获取热门表情
     *
     * @param callback
     */
    public static void loadHotEmotion(final EmotionCallback callback) {
        ApiHelper.getInstance().cancel(hotEmotionTag);
        ApiHelper.getInstance().getHotEmotion(hotEmotionTag, new BaseHttpCallback(Emotion.class) {
            @Override
            public void onSuc(int statusCode, int status, BaseResponse res) {
                if (res != null && res.getData() != null) {
                    List<Emotion> emotions = (List<Emotion>) res.getData();
                    if (emotions.size() > 0) {
                        for (Emotion emotion : emotions) {
                            emotion.setEmotionType(Emotion.EMOTION_TYPE_HOT);
                        }

                        // Hot emotions live only in memory; nothing here writes them to the
                        // database.
                        sHotEmotions = emotions;
                        LogUtil.d("cccccc-emotions.size:" + emotions.size());
                        if (callback != null) {
                            callback.onEmotionLoaded(sHotEmotions);
                        }
                        return;
                    }
                }

                // As with user emotions, a null or empty response with a nonempty cache produces
                // no callback.
                if (sHotEmotions.size() == 0) { // 缓存没有数据才走这里
                    List<Emotion> emotions = loadLocalHotEmotion();
                    if (callback != null) {
                        callback.onEmotionLoaded(emotions);
                    }
                }
            }

            @Override
            public void onFai(int statusCode, int status, String msg) {
                List<Emotion> emotions = loadLocalHotEmotion();
                if (callback != null) {
                    callback.onEmotionLoaded(emotions);
                }
            }

            @Override
            public void onError(int statusCode) {
                List<Emotion> emotions = loadLocalHotEmotion();
                if (callback != null) {
                    callback.onEmotionLoaded(emotions);
                }
            }
        });
    }

    /**
     * Before any successful hot load this is still the initial empty list, so failure callbacks
     * then receive an empty list.
     */
    public static List<Emotion> loadLocalHotEmotion() {
        return sHotEmotions;
    }

    public static void addEmotion(Emotion emotion) {
        // The new emotion goes first in both the cache and the stored list. If the cache was never
        // loaded, the stored list is loaded into it first.
        if (sUserEmotions.size() == 0) {
            loadLocalUserEmotion();
        }
        sUserEmotions.add(0, emotion);
        EmotionDao dao = DbManager.getInstance().getDaoSession().getEmotionDao();
        // The table is read again and the new emotion is put at the front before saving.
        // saveEmotionsToDB inserts from last to first, so the new emotion is inserted last.
        // Neither list is checked for duplicates, so adding the same emotion twice puts it in the
        // cache twice.
        List<Emotion> emotions = dao.queryBuilder().where(EmotionDao.Properties.EmotionType.eq(Emotion.EMOTION_TYPE_USER)).list();
        if (emotions == null) {
            emotions = new ArrayList<>();
        }

        emotions.add(0, emotion);
        saveEmotionsToDB(emotions);
    }

    /**
     * 清空表情缓存数据
     */
    public static void clearEmotionDB() {
        // Deletes rows of every type but leaves both in-memory lists unchanged.
        final EmotionDao emotionDao = DbManager.getInstance().getDaoSession().getEmotionDao();
        if (emotionDao != null) {
            emotionDao.deleteAll();
        }
    }

    /**
     * 存储表情到数据库
     *
     * @param emotions
     */
    public static void saveEmotionsToDB(final List<Emotion> emotions) {
        final EmotionDao emotionDao = DbManager.getInstance().getDaoSession().getEmotionDao();
        if (emotionDao != null) {
            // A null or empty list wipes the whole table, including rows that are not user
            // emotions.
            if (emotions == null || emotions.size() == 0) {
                emotionDao.deleteAll();
                return;
            }

            // All inserts run in one transaction. The loop walks backwards, so the list's first
            // item is inserted last, and insertOrReplace overwrites a row that has the same key.
            emotionDao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = emotions.size() - 1; i >= 0; i--) {
                        Emotion emotion = emotions.get(i);
                        emotionDao.insertOrReplace(emotion);
                    }
                }
            });
        }
    }

    /**
     * 删除数据库及本地缓存的表情
     *
     * @param emotion
     */
    public static void deleteEmotion(Emotion emotion) {
        final EmotionDao emotionDao = DbManager.getInstance().getDaoSession().getEmotionDao();
        if (emotionDao != null && emotion != null) {
            emotionDao.delete(emotion);
        }

        // List.remove(Object) uses equals and removes only the first match from the cache.
        if (sUserEmotions != null && sUserEmotions.size() > 0 && emotion != null) {
            sUserEmotions.remove(emotion);
        }
    }
}
