/*
 * Sends app-defined control commands to other users or teams as NetEase IM custom notifications.
 * The commands cover kicks, joins, synced video playback, room state, audio-chat signalling and
 * similar events. Each public method puts an integer command id under "id" plus its own fields
 * into a map. buildContent turns that map into a JSON string, and the method wraps it in a
 * CustomNotification with push, push nickname and unread counting off, sent only to online
 * recipients. Most methods resend once on a code other than 200, while sendTestMessage and
 * sendRandomMatchingSkip report through MessageSendCallback instead; the P2P seek path shares a
 * handler and runnable with cancelOverTimeSeek.
 */
package com.velveza.dianbo.playroom.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static, so callers use the methods directly and never create an instance; the
 * only shared mutable state is the seek-repeat handler and the last runnable posted to it.
 */
public class ControlMessageSendUtil {
    /**
     * Bound to the main looper, so a SendSeekRunnable posted from an SDK result callback runs on
     * the UI thread after its delay, whatever thread the callback itself ran on.
     */
    private static Handler mOverTimeHandler = new Handler(Looper.getMainLooper());

    /**
     * Result hook for the two senders that report back instead of retrying. onSuccess fires when
     * the SDK returns code 200, and onFail receives the SDK code for anything else. Callers may
     * pass null when they do not care about the outcome.
     */
    public interface MessageSendCallback {
        void onSuccess();
        void onFail(int code);
    }

    //kick
    private static final int ID_KICK = 1000;
    /**
     * Key present in every payload built here; its integer value tells the receiver which command
     * arrived, for example 1000 for a kick, 1007 for a seek or 2006 for a seek acknowledgement.
     */
    private static final String KEY_ID = "id";
    /**
     * Sends a bare command carrying only id 9999 to one user over P2P. Unlike most senders in this
     * class it makes a single attempt and hands the SDK result code to the callback, so the caller
     * decides what a failure means.
     */
    public static void sendTestMessage(String sessionId, final MessageSendCallback callback) {
        // Declared locally, so this id sits outside the class-level constants and no other sender
        // here uses it.
        final int ID_TEST = 9999;
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_TEST);
        String content = buildContent(map);
        // Push, push nickname and unread counting are all switched off, so the notification is not
        // pushed and does not raise the unread count; every sender built on buildContent repeats
        // these three settings.
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        // With this flag the SDK delivers the notification only to recipients that are online when
        // it is sent; an offline peer does not receive it later.
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // Only code 200 counts as success; every other code goes to onFail, and the
                // Throwable is not passed on, so the callback sees the code alone.
                if (code == 200) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(code);
                    }
                }
            }
        });

    }

    /**
     * Command id for a join announcement; the five keys below are the join payload fields.
     */
    private static final int ID_JOIN = 1001;
    private static final String KEY_NETEASEID = "neteaseId";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_USERID = "userId";

    /**
     * Sends a kick to one user over P2P with a payload of only {"id":1000}.
     */
    public static void sendKickMessage(String sessionId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_KICK);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // The first attempt failed, so the same command object is sent once more without a
                // callback. A second failure is not observed, which caps every call at two
                // attempts.
                if (code != 200) {

                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    //join
    public static void sendJoinMessage(String neteaseId, String nickname, String avatar, int gender, int userId) {
        // Announces a join carrying the joiner's netease id, nickname, avatar, gender and user id,
        // sent over P2P. gender and userId are stored as JSON numbers, and nickname and avatar are
        // stored as given.
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_JOIN);
        map.put(KEY_NETEASEID, neteaseId);
        map.put(KEY_NICKNAME, nickname);
        map.put(KEY_AVATAR, avatar);
        map.put(KEY_GENDER, gender);
        map.put(KEY_USERID, userId);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        // The target session is neteaseId itself, the same value written under KEY_NETEASEID; this
        // method takes no separate recipient argument.
        command.setSessionId(neteaseId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // Single resend on failure, same command, no callback.
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    //leave
    private static final int ID_LEAVE = 1002;
    /**
     * Sends a leave notice to one user over P2P; the payload holds only {"id":1002}.
     */
    public static void sendLeaveMessage(String sessionId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_LEAVE);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    /**
     * Command id for starting playback. KEY_CURRENT_TIME below is shared by the start, pause,
     * seek, sync-notice and sync-response payloads, so receivers read the position from the same
     * field in all of them.
     */
    private static final int ID_START_PLAY = 1003;
    private static final String KEY_CURRENT_TIME = "currentPlaybackTime";
    /**
     * Field name "title" is used by start and change messages; add-video messages use
     * KEY_VIDEO_TITLE instead.
     */
    private static final String KEY_TITLE = "title";
    /**
     * Tells a peer or a whole team to start playback at the given position. The position is
     * written as a long, and the title is optional.
     */
    public static void sendStartPlayMessage(String sessionId, long currentPlayBackTime, String videoTitle, boolean isTeam) {
        LogUtil.w("xxxxx-sendMessage", "send start message: " + currentPlayBackTime + " title: " + videoTitle);
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_START_PLAY);
        map.put(KEY_CURRENT_TIME, currentPlayBackTime);
        // The title is added only when it is non-empty. For null or "" the payload is just the id
        // and position, e.g. {"id":1003,"currentPlaybackTime":42000}.
        if (!TextUtils.isEmpty(videoTitle)) {
            map.put(KEY_TITLE, videoTitle);
        }
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        // isTeam decides how sessionId is read: as a team id when true, as a single account id
        // when false.
        command.setSessionType(isTeam ? SessionTypeEnum.Team : SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    private static final int ID_PAUSE_PLAY = 1004;
    /**
     * Tells a peer or team to pause at the given position; the payload is the id 1004 and the
     * position, with no title.
     */
    public static void sendPausePlayMessage(String sessionId, long currentPlayBackTime, boolean isTeam) {
        LogUtil.w("xxxxx-sendMessage", "send pause message: " + currentPlayBackTime);
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_PAUSE_PLAY);
        map.put(KEY_CURRENT_TIME, currentPlayBackTime);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(isTeam ? SessionTypeEnum.Team : SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    private static final int ID_CHANGE_VIDEO = 1005;
    /**
     * Announces a switch to another video by title, to a peer or team. Unlike
     * sendStartPlayMessage, the title is put without an emptiness check.
     */
    public static void sendChangeVideoMessage(String sessionId, String videoTitle, boolean isTeam) {
        LogUtil.w("xxxxx-sendMessage", "send change message");
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_CHANGE_VIDEO);
        map.put(KEY_TITLE, videoTitle);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(isTeam ? SessionTypeEnum.Team : SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    private static final int ID_ADD_VIDEO = 1006;
    /**
     * Holds the title under "videoTitle", not the "title" used by start and change messages, so
     * receivers of id 1006 must read a different field.
     */
    private static final String KEY_VIDEO_TITLE = "videoTitle";
    private static final String KEY_DELETE_ID = "deleteId";
    private static final String KEY_TOTAL_COUNT = "totalCount";
    /**
     * Announces an added video to a peer or team, optionally telling the receiver which ids were
     * removed and how many entries there are now.
     */
    public static void sendAddVideoMessage(String sessionId, boolean isTeam, String deleteIds, int totalCount, String videoTitle) {
        LogUtil.w("xxxxx-sendMessage", "send add message: " + videoTitle);
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_ADD_VIDEO);
        map.put(KEY_VIDEO_TITLE, videoTitle);
        // deleteId and totalCount travel together: both are written only when deleteIds is
        // non-empty. For example deleteIds "" with totalCount 5 yields just id and videoTitle, and
        // the count is dropped.
        if (!TextUtils.isEmpty(deleteIds)) {
            map.put(KEY_DELETE_ID, deleteIds);
            map.put(KEY_TOTAL_COUNT, totalCount);
        }
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(isTeam ? SessionTypeEnum.Team : SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    private static final int ID_SEEK_VIDEO = 1007;
    /**
     * Sends a seek to one peer over P2P. After a successful send it may also schedule one delayed
     * repeat of the same position, which cancelOverTimeSeek can withdraw.
     */
    public static void sendSeekVideoMessage(final String sessionId, final long currentPlayBackTime) {
        LogUtil.w("xxxxx-sendMessage", "send seek message: " + currentPlayBackTime);
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_SEEK_VIDEO);
        map.put(KEY_CURRENT_TIME, currentPlayBackTime);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        final CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == 200) {
                    // A repeat is scheduled only when all four checks pass: sessionId is
                    // non-empty; it equals PrivateRoomSessionUtil.currOtherSessionId ignoring
                    // case; it is not the current user's own netease id; and it is not on the
                    // friend blacklist. A seek sent to a blacklisted account, for example, gets no
                    // repeat.
                    if (!TextUtils.isEmpty(sessionId) && sessionId.equalsIgnoreCase(PrivateRoomSessionUtil.currOtherSessionId)
                            && !sessionId.equalsIgnoreCase(UserInfoHelper.getNeteaseId()) && !NIMClient.getService(FriendService.class).isInBlackList(sessionId)) {
                        // Each successful seek overwrites this field. cancelOverTimeSeek
                        // therefore clears every pending resend on the handler, not only the
                        // runnable stored last.
                        sSendSeekRunnable = new SendSeekRunnable(sessionId, currentPlayBackTime);
                        // After 3000 ms the runnable sends the same position again through
                        // sendSeekVideoMessageWithoutRetry, which schedules nothing further. One
                        // successful seek therefore yields at most one delayed repeat, and none if
                        // cancelOverTimeSeek runs within those 3000 ms.
                        mOverTimeHandler.postDelayed(sSendSeekRunnable, 3000);
                    }
                } else {
                    // A failed first send gets only this immediate resend; no delayed repeat is
                    // scheduled in that case.
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    /**
     * Team version of the seek, sharing id 1007 and its fields. It runs none of the peer checks
     * and never schedules a delayed repeat, only the usual single resend on failure.
     */
    public static void sendGroupSeekVideoMessage(String sessionId, long currentPlayBackTime) {
        LogUtil.w("xxxxx-sendMessage", "send seek message: " + currentPlayBackTime);
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_SEEK_VIDEO);
        map.put(KEY_CURRENT_TIME, currentPlayBackTime);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.Team);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    /**
     * Still resends once at once on failure like the other senders; what it leaves out is the
     * delayed 3000 ms repeat. That is why SendSeekRunnable calls it: a repeat cannot start another
     * repeat chain.
     */
    public static void sendSeekVideoMessageWithoutRetry(String sessionId, long currentPlayBackTime) {
        LogUtil.w("xxxxx-sendMessage", "send seek message: " + currentPlayBackTime);
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_SEEK_VIDEO);
        map.put(KEY_CURRENT_TIME, currentPlayBackTime);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    /**
     * Command id for the acknowledgement of a seek.
     */
    private static final int ID_RESPONSE_SEEK_SUC = 2006;
    /**
     * Sends a seek acknowledgement to one peer over P2P with a payload of only {"id":2006}.
     */
    public static void sendSeekSuccessMessage(String sessionId) {
        LogUtil.w("xxxxx-sendMessage", "send seek suc message");
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_RESPONSE_SEEK_SUC);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }
    /**
     * Set each time a seek repeat is scheduled and never reset to null in this class. After the
     * first scheduled repeat, the null check in cancelOverTimeSeek always passes.
     */
    private static SendSeekRunnable sSendSeekRunnable;

    /**
     * Captures the session and position when it is built, so the delayed repeat resends the
     * original seek's position even if playback has moved since.
     */
    private static class SendSeekRunnable implements Runnable {

        private String sessionId;
        private long currentPlayBackTime;

        public SendSeekRunnable(String sessionId, long currentPlayBackTime) {
            this.sessionId = sessionId;
            this.currentPlayBackTime = currentPlayBackTime;
        }
        @Override
        public void run() {
            sendSeekVideoMessageWithoutRetry(sessionId, currentPlayBackTime);
        }
    }

    /**
     * Withdraws pending delayed seek repeats from the main-thread handler. Until some seek has
     * scheduled a repeat, sSendSeekRunnable is null and the call does nothing.
     */
    public static void cancelOverTimeSeek() {
        if (sSendSeekRunnable != null) {
            // A null token matches every callback and message on the handler.
            mOverTimeHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Command id and video-id key for a sync notice; the video id is sent as a long.
     */
    private static final int ID_SYNC_NOTICE = 2001;
    private static final String KEY_VIDEO_ID = "videoId";
    /**
     * Shares the current position and video id with a peer or team so the receiver can line up
     * playback.
     */
    public static void sendSyncNoticeMessage(String sessionId, long currentPlayBackTime, long videoId, boolean isTeam) {
        // Positions below 1 are dropped without sending or logging: 0 returns here, while 1 is
        // sent.
        if (currentPlayBackTime < 1) {
            return;
        }
        LogUtil.w("xxxxx-sendMessage", "send sync notice message: " + currentPlayBackTime);
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_SYNC_NOTICE);
        map.put(KEY_CURRENT_TIME, currentPlayBackTime);
        map.put(KEY_VIDEO_ID, videoId);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(isTeam ? SessionTypeEnum.Team : SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    /**
     * Command id for asking a peer whether sync is needed.
     */
    private static final int ID_REQUEST_NEED_SYNC = 2002;
    /**
     * Sends the request over P2P with a payload of only {"id":2002}; the answer is expected as an
     * id 2003 message built by sendResponseNeedSyncMessage.
     */
    public static void sendRequestNeedSyncMessage(String sessionId) {
        LogUtil.w("xxxxx-sendMessage", "send request need sync message");
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_REQUEST_NEED_SYNC);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    private static final int ID_RESPONSE_NEED_SYNC = 2003;
    /**
     * Answers a need-sync request over P2P with the sender's current position under the shared
     * position key.
     */
    public static void sendResponseNeedSyncMessage(String sessionId, long currentPlayBackTime) {
        LogUtil.w("xxxxx-sendMessage", "send response need sync message: " + currentPlayBackTime);
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_RESPONSE_NEED_SYNC);
        map.put(KEY_CURRENT_TIME, currentPlayBackTime);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }


    /**
     * Command id for a room state change; the state value travels under the key "type", not
     * "state".
     */
    private static final int ID_TOGGLE_ROOM_STATE = 2007;
    private static final String KEY_ROOM_STATE = "type";
    /**
     * Broadcasts the new room state to a team. sendToggle1v1RoomStateMessage sends the same id and
     * field to a single peer.
     */
    public static void sendToggleRoomStateMessage(String sessionId, int state) {
        LogUtil.w("xxxxx-sendMessage", "send toggle room state message: " + state);
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_TOGGLE_ROOM_STATE);
        map.put(KEY_ROOM_STATE, state);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.Team);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    private static final int ID_PLAY_PROGRESS_RESET = 2008;
    /**
     * Tells a peer or team to reset play progress; the payload is only the id. The if/else picks
     * the session type the same way the ternary does in the other senders.
     */
    public static void sendPlayProgressResetMessage(String sessionId, boolean isTeam) {
        LogUtil.w("xxxxx-sendMessage", "send play progress reset message: ");
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_PLAY_PROGRESS_RESET);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        if (isTeam) {
            command.setSessionType(SessionTypeEnum.Team);
        } else {
            command.setSessionType(SessionTypeEnum.P2P);
        }
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    private static final int ID_P2P_FRAGMENT_READY = 2009;
    public static void sendP2PFragmentReady(String sessionId) {
        LogUtil.w("xxxxx-sendMessage", "send p2p fragment ready");
        // The log line above is written before this check, so an empty sessionId is still logged
        // but nothing is sent.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_P2P_FRAGMENT_READY);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    private static final int ID_RANDOM_MATCHING_REQUEST_SKIP_VIDEO = 2010;
    /**
     * Asks the matched peer to skip to the given video over P2P and reports the result through
     * callback instead of retrying. With an empty sessionId it returns before sending and the
     * callback is never invoked, so callers must not wait on it in that case.
     */
    public static void sendRandomMatchingSkip(String sessionId, String videoTitle, long videoId, final MessageSendCallback callback) {
        LogUtil.w("xxxxx-sendMessage", "send p2p fragment ready");
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_RANDOM_MATCHING_REQUEST_SKIP_VIDEO);
        map.put(KEY_VIDEO_TITLE, videoTitle);
        map.put(KEY_VIDEO_ID, videoId);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void aVoid, Throwable throwable) {
                if (code == 200) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(code);
                    }
                }
            }
        });
    }

    private static final int ID_RANDOM_MATCHING_RESPONSE_SKIP_VIDEO = 2011;
    private static final String KEY_RESULT = "result";
    /**
     * Answers a skip request over P2P with an integer result plus the video title and id; an empty
     * sessionId sends nothing.
     */
    public static void sendRandomMatchingSkipResponse(String sessionId, int result, String videoTitle, long videoId) {
        LogUtil.w("xxxxx-sendMessage", "send p2p fragment ready");
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_RANDOM_MATCHING_RESPONSE_SKIP_VIDEO);
        map.put(KEY_RESULT, result);
        map.put(KEY_VIDEO_TITLE, videoTitle);
        map.put(KEY_VIDEO_ID, videoId);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    /**
     * P2P counterpart of sendToggleRoomStateMessage, sending the same id 2007 and the "type" field
     * to one account instead of a team.
     */
    public static void sendToggle1v1RoomStateMessage(String sessionId, int state) {
        LogUtil.w("xxxxx-sendMessage", "send toggle room state message: " + state);
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_TOGGLE_ROOM_STATE);
        map.put(KEY_ROOM_STATE, state);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }



    /**
     * Command id for a one-to-one audio chat invite; the channel id travels under the key
     * "voiceInvitation".
     */
    private static final int ID_INVITE_1V1_AUDIO_CHAT = 100;
    private static final String KEY_AUDIO_CHAT_CHANNLE_ID = "voiceInvitation";
    /**
     * Invites one peer to an audio chat over P2P, passing the channel id in the payload.
     */
    public static void sendInvite1v1AudioChat(String channleId, String sessionId) {
        LogUtil.w("xxxxx-sendMessage", "send invite audio chat message");
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_INVITE_1V1_AUDIO_CHAT);
        map.put(KEY_AUDIO_CHAT_CHANNLE_ID, channleId);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    private static final int ID_INVITE_GROUP_AUDIO_CHAT = 101;
    /**
     * Invites a team to an audio chat. The team id is used both as the recipient session and as
     * the channel value, so no separate channel id is passed in.
     */
    public static void sendInviteGroupAudioChat(String sessionId) {
        LogUtil.w("xxxxx-sendMessage", "send invite audio chat message");
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_INVITE_GROUP_AUDIO_CHAT);
        map.put(KEY_AUDIO_CHAT_CHANNLE_ID, sessionId);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.Team);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    private static final int ID_REJECT_AUDIO_CHAT = 102;
    /**
     * Declines an audio chat invite; P2P, payload {"id":102} only. The busy, hang-up and accept
     * senders below share this shape and differ only in id (103, 104, 105).
     */
    public static void sendRejectAudioChat(String sessionId) {
        LogUtil.w("xxxxx-sendMessage", "send invite audio chat message");
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_REJECT_AUDIO_CHAT);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    private static final int ID_AUDIO_CHAT_BUSY = 103;
    /**
     * Tells the inviter this user is already in a chat; P2P, id only.
     */
    public static void sendAudioChatBusy(String sessionId) {
        LogUtil.w("xxxxx-sendMessage", "send invite audio chat message");
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_AUDIO_CHAT_BUSY);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    private static final int ID_AUDIO_CHAT_REMOTE_HANG_UP = 104;
    /**
     * Signals the end of an audio chat from this side; P2P, id only.
     */
    public static void sendAudioChatRemoteHangup(String sessionId) {
        LogUtil.w("xxxxx-sendMessage", "send invite audio chat message");
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_AUDIO_CHAT_REMOTE_HANG_UP);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    private static final int ID_AUDIO_CHAT_ACCEPT = 105;
    /**
     * Accepts an audio chat invite; P2P, id only.
     */
    public static void sendAcceptAudioChat(String sessionId) {
        LogUtil.w("xxxxx-sendMessage", "send invite audio chat message");
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_AUDIO_CHAT_ACCEPT);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }

    /**
     * Command id for a change of group owner; the three keys below carry the new owner's session
     * id, name and gender.
     */
    private static final int ID_GROUP_OWNER_CHANGE = 3001;
    private static final String KEY_NEW_OWNER_SESSION_ID = "newOwnerSessionId";
    private static final String KEY_NEW_OWNER_NAME = "newOwnerName";
    private static final String KEY_NEW_OWNER_GENDER = "newOwnerGender";
    /**
     * Announces a new group owner with their session id, name and gender.
     */
    public static void sendOwnerChange(String newOwnerSessionId, String newOwnerName, int gender) {
        LogUtil.w("xxxxx-sendMessage", "send invite audio chat message");
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_GROUP_OWNER_CHANGE);
        map.put(KEY_NEW_OWNER_SESSION_ID, newOwnerSessionId);
        map.put(KEY_NEW_OWNER_NAME, newOwnerName);
        map.put(KEY_NEW_OWNER_GENDER, gender);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        // The recipient is the current user's own netease id from UserInfoHelper, not
        // newOwnerSessionId; the new owner's id travels only inside the payload.
        command.setSessionId(UserInfoHelper.getNeteaseId());
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }


    private static final int ID_AUTHDOWN = 1102;
    private static final String KEY_AUTH_DOWN = "authDown";
    /**
     * Sends an integer auth-down flag to one account over P2P under the key "authDown".
     */
    public static void sendAuthDownChange(int authDownFlag, String sessionId) {
        LogUtil.w("xxxxx-sendMessage", "send invite audio chat message");
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, ID_AUTHDOWN);
        map.put(KEY_AUTH_DOWN, authDownFlag);
        String content = buildContent(map);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(content);
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    NIMClient.getService(MsgService.class).sendCustomNotification(command);
                }
            }
        });
    }


    private static final int ID_ROOM_WELCOME_IN = 4001;
    /**
     * Posts a welcome line to a team with the newcomer's nickname and a gender string under
     * "nickGender". It skips buildContent and sets neither enablePushNick nor the online-only
     * flag, so those keep the SDK defaults. It makes one attempt, with no callback or resend.
     */
    public static void sendWelcomeIn(String sessionId, String nick, String nickGender) {
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(sessionId);
        customNotification.setSessionType(SessionTypeEnum.Team);
        //设置通知的配置，包括该条通知是否存离线、plugin字段、推送等，具体字段参考CustomNotificationConfig类成员说明
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        customNotification.setConfig(config);
        //配置通知内容
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_ID, ID_ROOM_WELCOME_IN);
        jsonObject.put(KEY_NICKNAME, nick);
        jsonObject.put("nickGender", nickGender);
        customNotification.setContent(jsonObject.toString());
        //发送消息
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification);
    }

    private static final int ID_LOVE_BY_H5 = 4002;
    /**
     * Sends id 4002 with a user id to one account over P2P. Here the user id is a String, while
     * sendJoinMessage writes it as an int under the same key. It makes one attempt, with no
     * callback or resend.
     */
    public static void sendLoveByH5(String userId, String sessionId) {
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(sessionId);
        customNotification.setSessionType(SessionTypeEnum.P2P);
        //设置通知的配置，包括该条通知是否存离线、plugin字段、推送等，具体字段参考CustomNotificationConfig类成员说明
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        customNotification.setConfig(config);
        //配置通知内容
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_ID, ID_LOVE_BY_H5);
        jsonObject.put(KEY_USERID, userId);
        customNotification.setContent(jsonObject.toString());
        //发送消息
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification);
    }


    /**
     * Copies each map entry into a fastjson JSONObject and returns its JSON text, logging it under
     * the shared tag. For example {id=1007, currentPlaybackTime=5000} becomes a JSON object with
     * those two fields. A null or empty map returns "" without logging, though every caller here
     * puts at least the id.
     */
    private static String buildContent(HashMap<String, Object> map) {
        String content = "";
        if (map != null && map.size() > 0) {
            Set<Map.Entry<String, Object>> entrys = map.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entrys.iterator();
            JSONObject json = new JSONObject();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                json.put(key, value);
            }
            LogUtil.w("xxxxx-sendMessage", "build content: " + json.toString());
            content = json.toString();
        }
        return content;
    }
}
