/*
 * Keeps the app's socket session in step with what the user is doing. Each public call stores that
 * activity in static fields: online, in a room, waiting for a match, random matching or offline.
 * It then posts a job to one background handler thread. The job checks the NettyClient connection.
 * If it is not connected, it connects and sends the online command first, leaving the requested
 * command to the listener's onOnlineSuccess; otherwise it sends at once. rebuildConnect uses the
 * stored state to replay a join, wait or random-match request after the link drops.
 */
package com.velveza.dianbo.network;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Every member is static, so this state is shared across the process. Most methods synchronize on
 * the class monitor, but the posted jobs run later on the handler thread, after that lock has been
 * released.
 */
public class ConnectSocketUtil {
    /**
     * When false, every public entry point except rebuildConnect returns without changing state.
     * buildSocket will also not connect, so a reconnect that is already queued cannot open a new
     * connection.
     */
    public static boolean socketEnable = true;   //socket 动态开关
    public static boolean shouldConnect = false; //连接握手 标识
    /**
     * Records what a reconnect must restore. sReconnect switches on it, and the OFFLINE value
     * makes rebuildConnect do nothing.
     */
    public static int currConnectType = ConnectSocketUtil.CONNECT_TYPE_ONLINE;   //重连-连接类型
    /**
     * These codes are the values of currConnectType. Callers compare against them by value, so
     * changing a number changes the behaviour of every check against it.
     */
    public static final int CONNECT_TYPE_ONLINE = 101;
    public static final int CONNECT_TYPE_OFFLINE = 102;
    public static final int CONNECT_TYPE_JOIN = 103;
    public static final int CONNECT_TYPE_WAIT = 104;
    public static final int CONNECT_TYPE_CONNECTED = 105;
    public static final int CONNECT_TYPE_WAIT_RANDOM_MATCHING = 106;

    /**
     * Read and cleared only inside the reconnect listener. When it is true, an engagement_left for
     * the current room goes out before the saved state is replayed.
     */
    public static boolean shouldSendLeave = false;

    /**
     * Bound to a single HandlerThread, so every posted connect or send job runs one at a time, in
     * the order it was posted.
     */
    private static Handler checkHandler;

    /**
     * Zero means "not in a room". leftRoom returns early on 0, leaveMatch chooses ONLINE on 0, and
     * the replay skips any join or wait when it is not positive.
     */
    private static int currPlaylistId; //重连 房间id
    private static int sCurrRoomType; //房间类型
    /**
     * These match filters are saved so a reconnect can resend the same random-match request
     * without the caller supplying them again.
     */
    private static int matchGender;
    private static String matchAge;
    private static String matchTag;

    static {
        // The thread must be started before getLooper is called, because the looper exists only
        // once the thread runs. Nothing here quits it, so it lives as long as the class is loaded.
        HandlerThread ht = new HandlerThread("socketCheck");
        ht.start();
        checkHandler = new Handler(ht.getLooper());
    }

    //外部设置连接 执行的回调
    public interface OnConnectListener {
        /**
         * Every listener built in this class sends the online command here, so a fresh connection
         * announces the client before anything else is sent.
         */
        void onConnect();

        /**
         * Holds the command the caller actually asked for. On the not-connected path this is the
         * only place it is sent, so it goes out after the online command rather than on a bare
         * connection.
         */
        void onOnlineSuccess();
    }

    /**
     * Sets the state to ONLINE, so a later reconnect replays nothing beyond the online handshake.
     * When a connection already exists, the online command is simply sent again on it.
     */
    public synchronized static void openSocket() {
        if (socketEnable) {
            currConnectType = CONNECT_TYPE_ONLINE;
            checkHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (NettyClient.getInstance().getConnectState() != NettyClient.CONNECTED) {
                        buildSocket(new OnConnectListener() {
                            @Override
                            public void onConnect() {
                                sendOnline();
                            }

                            @Override
                            public void onOnlineSuccess() {

                            }
                        });
                    } else {
                        sendOnline();
                    }
                }
            });
        }
    }

    //发送上线信息
    private synchronized static void sendOnline() {
        try {
            // The client id is stored under a fixed preference key, so it stays the same across
            // restarts. A new one is made only when the stored value is missing or empty.
            String clientId = PrefUtils.getString(MyApplication.getInstance(), "socket_client_id", "");
            if (TextUtils.isEmpty(clientId)) {
                // A random UUID with its hyphens removed, which leaves 32 hex characters.
                clientId = UUID.randomUUID().toString().replaceAll("-", "");
                PrefUtils.putString(MyApplication.getInstance(), "socket_client_id", clientId);
            }

            JSONObject json = new JSONObject();
            json.put("event", "online");
            json.put("receipt", "online");
            json.put("clientId", clientId);
            json.put("userId", UserInfoHelper.getUserId());
            json.put("token", UserInfoHelper.getToken());
            json.put("appVersion", "1.7.10");
            json.put("sysName", "android");
            json.put("androidVersion", Build.VERSION.SDK_INT);
            json.put("model", Build.MODEL);

            // The CRLF ending marks the end of each JSON command on the stream. Every send method
            // in this class appends it the same way.
            String cmd = json.toString() + "\r\n";
            // the command carries the user token, so it is not logged
            LogUtil.w("xxxxx-socket", "send online");
            NettyClient.getInstance().insertCmd(cmd);

        } catch (Exception e) {
            // If building the JSON fails, nothing is queued and the error only reaches the log.
            // Any command that was waiting on onOnlineSuccess is then never sent for this attempt.
            e.printStackTrace();
        }
    }

    public synchronized static void closeSocket() {
        if (socketEnable) {
            // OFFLINE is set before posting, so a drop caused by this close does not schedule a
            // reconnect through rebuildConnect.
            currConnectType = CONNECT_TYPE_OFFLINE;
            checkHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (NettyClient.getInstance().getConnectState() != NettyClient.CONNECTED) {
                        // When not connected, it connects only to send online, then offline, then
                        // tear down. The server therefore still receives an explicit offline.
                        buildSocket(new OnConnectListener() {
                            @Override
                            public void onConnect() {
                                sendOnline();
                            }

                            @Override
                            public void onOnlineSuccess() {
                                sendOffline();
                                NettyClient.getInstance().unInit();
                            }
                        });
                    } else {
                        // The offline command is queued before unInit, so it is handed to the
                        // client before the client is shut down.
                        sendOffline();
                        NettyClient.getInstance().unInit();
                    }
                }
            });

        }
    }

    private synchronized static void sendOffline() {
        try {
            LogUtil.w("xxxxx-socket", "offline offline");
            JSONObject offlineJson = new JSONObject();
            offlineJson.put("event", "offline");
            offlineJson.put("receipt", "offline");
            String offlineData = offlineJson.toString() + "\r\n";
            NettyClient.getInstance().insertCmd(offlineData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static void joinRoom(final int playlistId, final int type) {
        if (socketEnable) {
            // Room, type and JOIN state are stored before the job is posted. A reconnect that
            // fires before or after the send will therefore rejoin this room.
            sCurrRoomType = type;
            currConnectType = CONNECT_TYPE_JOIN;
            currPlaylistId = playlistId;

            checkHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (NettyClient.getInstance().getConnectState() != NettyClient.CONNECTED) {
                        buildSocket(new OnConnectListener() {
                            @Override
                            public void onConnect() {
                                sendOnline();
                            }

                            @Override
                            public void onOnlineSuccess() {
                                sendJoinRoom(playlistId, type);
                            }
                        });
                    } else {
                        sendJoinRoom(playlistId, type);
                    }
                }
            });
        }
    }

    private synchronized static void sendJoinRoom(final int playlistId, final int type) {
        try {
            LogUtil.w("xxxxx-socket", "join_room join_room");
            JSONObject json = new JSONObject();
            json.put("event", "join_room");
            json.put("receipt", "join_room");
            json.put("playlistId", playlistId);

            // The gender comes from the stored user profile, whereas waitMatch takes gender from
            // its caller.
            json.put("gender", UserInfoHelper.getGender());

            json.put("type", type);
            String content = json.toString() + "\r\n";

            NettyClient.getInstance().insertCmd(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static void waitMatch(final int playlistId, final int gender, final int type) {
        if (socketEnable) {
            sCurrRoomType = type;
            currPlaylistId = playlistId;
            // The WAIT state makes a reconnect resend the wait request for currPlaylistId, using
            // the profile gender rather than the gender passed here.
            currConnectType = CONNECT_TYPE_WAIT;

            checkHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (NettyClient.getInstance().getConnectState() != NettyClient.CONNECTED) {
                        buildSocket(new OnConnectListener() {
                            @Override
                            public void onConnect() {
                                sendOnline();
                            }

                            @Override
                            public void onOnlineSuccess() {
                                sendWaitMatch(playlistId, gender, type);
                            }
                        });
                    } else {
                        sendWaitMatch(playlistId, gender, type);
                    }
                }
            });
        }
    }

    private synchronized static void sendWaitMatch(final int playlistId, final int gender, final int type) {
        // The room is also recorded here, because the reconnect replay calls this directly. A
        // later engagement_left therefore names the same room.
        currPlaylistId = playlistId;
        try {
            LogUtil.w("xxxxx-socket", "wait match");
            JSONObject waitMatchJson = new JSONObject();
            waitMatchJson.put("event", "engagement");
            // The receipt is the room id as text. For example, playlistId 42 gives receipt "42",
            // which is a different kind of receipt from the fixed strings that other events use.
            waitMatchJson.put("receipt", String.valueOf(playlistId));
            waitMatchJson.put("playlistId", playlistId);
            waitMatchJson.put("gender", gender);
            waitMatchJson.put("type", type);
            String matchData = waitMatchJson.toString() + "\r\n";
            NettyClient.getInstance().insertCmd(matchData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //双人配对，等待它人加入
    public synchronized static void waitRandomMatch(final int gender, final String ageRange, final String secTag) {
        if (socketEnable) {
            // The filters are stored alongside the state so that sReconnect's WAIT_RANDOM_MATCHING
            // case can replay them unchanged.
            currConnectType = CONNECT_TYPE_WAIT_RANDOM_MATCHING;
            matchGender = gender;
            matchAge = ageRange;
            matchTag = secTag;

            checkHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (NettyClient.getInstance().getConnectState() != NettyClient.CONNECTED) {
                        buildSocket(new OnConnectListener() {
                            @Override
                            public void onConnect() {
                                sendOnline();
                            }

                            @Override
                            public void onOnlineSuccess() {
                                sendWaitRandomMatch(gender, ageRange, secTag);
                            }
                        });
                    } else {
                        sendWaitRandomMatch(gender, ageRange, secTag);
                    }
                }
            });
        }
    }

    private synchronized static void sendWaitRandomMatch(final int gender, final String ageRange, final String secTag) {
        try {
            JSONObject matchJson = new JSONObject();

            matchJson.put("event", "user_engagement");
            matchJson.put("receipt", "match_watch_movie");
            // The wire keys differ from the parameter names: gender is sent as sexLimit, ageRange
            // as ageLimit and secTag as labelLimit.
            matchJson.put("sexLimit", gender);
            matchJson.put("ageLimit", ageRange);
            matchJson.put("labelLimit", secTag);

            String matchCmd = matchJson.toString() + "\r\n";
            NettyClient.getInstance().insertCmd(matchCmd);
            LogUtil.w("xxxxx-socket", "wait match watch movie>>" + matchJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //离开 随机匹配配开房间
    public synchronized static void leaveRandomMatch() {
        // This returns currConnectType from WAIT_RANDOM_MATCHING to ONLINE, so a reconnect no
        // longer replays the random-match request afterwards.
        if (socketEnable) {
            if (currConnectType == CONNECT_TYPE_WAIT_RANDOM_MATCHING) {
                currConnectType = CONNECT_TYPE_ONLINE;
            }
            checkHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (NettyClient.getInstance().getConnectState() != NettyClient.CONNECTED) {
                        buildSocket(new OnConnectListener() {
                            @Override
                            public void onConnect() {
                                sendOnline();
                            }

                            @Override
                            public void onOnlineSuccess() {
                                sendLeaveRandomMatch();
                            }
                        });
                    } else {
                        sendLeaveRandomMatch();
                    }
                }
            });
        }
    }

    private synchronized static void sendLeaveRandomMatch() {
        try {
            LogUtil.w("xxxxx-socket", "leave match random");
            JSONObject json = new JSONObject();
            json.put("event", "user_engagement_left");
            json.put("receipt", "match_watch_movie");
            String matchData = json.toString() + "\r\n";
            NettyClient.getInstance().insertCmd(matchData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other requests, this one changes neither currConnectType nor any stored field, so
     * a reconnect never resends engagement_random.
     */
    public synchronized static void randomMatch(final int channelId) {
        if (socketEnable) {
            checkHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (NettyClient.getInstance().getConnectState() != NettyClient.CONNECTED) {
                        buildSocket(new OnConnectListener() {
                            @Override
                            public void onConnect() {
                                sendOnline();
                            }

                            @Override
                            public void onOnlineSuccess() {
                                sendRandomMatch(channelId);
                            }
                        });
                    } else {
                        sendRandomMatch(channelId);
                    }
                }
            });
        }
    }

    private synchronized static void sendRandomMatch(final int channelId) {
        try {
            LogUtil.w("xxxxx-socket", "random match");
            JSONObject json = new JSONObject();
            json.put("event", "engagement_random");
            json.put("receipt", String.valueOf(channelId));
            json.put("channelId", channelId);
            String matchData = json.toString() + "\r\n";
            NettyClient.getInstance().insertCmd(matchData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static void leaveMatch() {
        if (socketEnable) {
            // This flag is cleared at once on the caller's thread, before the leave command has
            // even been posted.
            PlayRoomActivity.isMatchConnect = false;

            // Chooses where to fall back to. With no room (0) the state becomes ONLINE. With room
            // 42 it becomes JOIN, so a later reconnect rejoins room 42 instead of resuming the
            // wait.
            if (currPlaylistId == 0) {
                currConnectType = CONNECT_TYPE_ONLINE;

            } else {
                currConnectType = CONNECT_TYPE_JOIN;
            }
            checkHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (NettyClient.getInstance().getConnectState() != NettyClient.CONNECTED) {
                        buildSocket(new OnConnectListener() {
                            @Override
                            public void onConnect() {
                                sendOnline();
                            }

                            @Override
                            public void onOnlineSuccess() {
                                sendLeaveMatch();
                            }
                        });
                    } else {
                        sendLeaveMatch();
                    }
                }
            });
        }
    }

    private synchronized static void sendLeaveMatch() {
        try {
            LogUtil.w("xxxxx-socket", "leave match");
            JSONObject json = new JSONObject();
            json.put("event", "engagement_left");
            // currPlaylistId is read when the job runs, not when leaveMatch was called. If a
            // sendLeftRoom ran earlier on the handler thread, the receipt will be "0".
            json.put("receipt", String.valueOf(currPlaylistId));
            String matchData = json.toString() + "\r\n";
            NettyClient.getInstance().insertCmd(matchData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public synchronized static void leftRoom() {
        if (socketEnable) {
            // Returns without changing any state when no room is recorded. This also makes a
            // second leftRoom call, after sendLeftRoom has reset the id, do nothing.
            if (currPlaylistId == 0) {
                return;
            } else {
                // The state becomes ONLINE so a reconnect no longer rejoins the room being left.
                currConnectType = CONNECT_TYPE_ONLINE;
            }
            checkHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (NettyClient.getInstance().getConnectState() != NettyClient.CONNECTED) {
                        buildSocket(new OnConnectListener() {
                            @Override
                            public void onConnect() {
                                sendOnline();
                            }

                            @Override
                            public void onOnlineSuccess() {
                                sendLeftRoom();
                            }
                        });
                    } else {
                        sendLeftRoom();
                    }
                }
            });
        }
    }

    private synchronized static void sendLeftRoom() {
        try {
            LogUtil.w("xxxxx-socket", "left room left");
            JSONObject leftRoomJson = new JSONObject();
            leftRoomJson.put("event", "left_room");
            leftRoomJson.put("receipt", "left_room");
            leftRoomJson.put("playlistId", currPlaylistId);
            String leftRoomCmd = leftRoomJson.toString() + "\r\n";
            NettyClient.getInstance().insertCmd(leftRoomCmd);

            // The id is cleared only after the command is queued. If the JSON step throws first,
            // the old room id stays and is still used by the replay.
            currPlaylistId = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized static void buildSocket(final ConnectSocketUtil.OnConnectListener onConnectListener) {
        // When the socket is disabled, the listener is never handed to NettyClient. Neither online
        // nor the pending command is sent for that request.
        if (socketEnable) {
            NettyClient thisClient = NettyClient.getInstance();
            thisClient.connect(onConnectListener);
        }
    }

    /**
     * Shared reconnect job, posted only through rebuildConnect. It restores the session that
     * currConnectType describes.
     */
    private static Runnable sReconnect = new Runnable() {
        @Override
        public void run() {
            if (NettyClient.getInstance().getConnectState() != NettyClient.CONNECTED) {
                buildSocket(new OnConnectListener() {
                    @Override
                    public void onConnect() {
                        sendOnline();
                    }

                    @Override
                    public void onOnlineSuccess() {
                        // The pending leave is sent before the replay, so the server sees the old
                        // match left before any new join or wait arrives.
                        if (shouldSendLeave) {
                            sendLeaveMatch();
                            shouldSendLeave = false;
                            try {
                                // Blocks whichever thread delivers onOnlineSuccess for one second
                                // between the leave and the replayed request.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        LogUtil.w("xxxxx-socket", "reconnect");

                        //根据情况，分别触发重连  加入房间 、加入配对、随机配对
                        switch (currConnectType) {
                            case CONNECT_TYPE_JOIN:
                                // A JOIN with no room id (0) replays nothing and leaves the client
                                // merely online.
                                if (currPlaylistId > 0) {
                                    sendJoinRoom(currPlaylistId, sCurrRoomType);
                                }
                                break;
                            case CONNECT_TYPE_WAIT:
                                if (currPlaylistId > 0) {
                                    sendWaitMatch(currPlaylistId, UserInfoHelper.getGender(), sCurrRoomType);
                                }
                                break;
                            // Random matching has no room guard. The saved filters are resent even
                            // if they are null or empty.
                            case CONNECT_TYPE_WAIT_RANDOM_MATCHING:
                                sendWaitRandomMatch(matchGender, matchAge, matchTag);
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                //根据情况，分别触发重连  加入房间 、加入配对、随机配对
                switch (currConnectType) {
                    // On the already-connected path, the state is replayed directly. No online
                    // command is sent, and the shouldSendLeave check is not applied.
                    case CONNECT_TYPE_JOIN:
                        if (currPlaylistId > 0) {
                            sendJoinRoom(currPlaylistId, sCurrRoomType);
                        }
                        break;
                    case CONNECT_TYPE_WAIT:
                        if (currPlaylistId > 0) {
                            sendWaitMatch(currPlaylistId, UserInfoHelper.getGender(), sCurrRoomType);
                        }
                        break;
                    case CONNECT_TYPE_WAIT_RANDOM_MATCHING:
                        sendWaitRandomMatch(matchGender, matchAge, matchTag);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Does nothing after closeSocket, because the state is then OFFLINE. In every other state a
     * reconnect is scheduled.
     */
    public static void rebuildConnect() {
        if (currConnectType != CONNECT_TYPE_OFFLINE) {
            // Removing the pending job first means repeated calls collapse into one. For example,
            // calls at 0 s and 2 s lead to a single reconnect at 5 s.
            checkHandler.removeCallbacks(sReconnect);
            checkHandler.postDelayed(sReconnect, 3 * 1000);
        }
    }

}
