// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.avchat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import java.util.ArrayList;
import java.util.List;

/** A plain stand-in for calls and audio rooms: no media, every request succeeds and the state observers hear of it. */
public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();
    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();
    private boolean micMute;
    private long chatIds;

    public static AVChatManager getInstance() { return INSTANCE; }

    /** The permissions a call needs that the app does not hold. */
    public static List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.RECORD_AUDIO);
        }
        return missing;
    }

    /**
     * Always true, and the audio setters below do nothing, whereas the real SDK starts an audio
     * engine that can fail.
     */
    public boolean enableRtc() { return true; }

    public void disableRtc() { }

    public void setParameter(String key, Object value) { }

    public void setSpeaker(boolean on) { }

    public void muteLocalAudio(boolean mute) { }

    public void muteAllRemoteAudio(boolean mute) { }

    public void setMicrophoneMute(boolean mute) { micMute = mute; }

    public boolean isMicrophoneMute() { return micMute; }

    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) { done(callback, null); }

    public void call2(String account, AVChatType type, Object notifyOption, AVChatCallback<AVChatData> callback) {
        // Chat ids come from a local counter that starts at 1 and is shared with joinRoom2, not
        // from a server.
        done(callback, new AVChatData(account, ++chatIds));
    }

    public void accept2(long chatId, AVChatCallback<Void> callback) {
        done(callback, null);
        // This is posted after the success callback, so observers hear onCallEstablished second,
        // and no peer takes part.
        post(() -> { for (AVChatStateObserver o : new ArrayList<>(stateObservers)) o.onCallEstablished(); });
    }

    public void hangUp2(long chatId, AVChatCallback<Void> callback) { done(callback, null); }

    public void createRoom(String name, String extra, AVChatCallback<AVChatChannelInfo> callback) { done(callback, new AVChatChannelInfo()); }

    public void joinRoom2(String name, AVChatType type, AVChatCallback<AVChatData> callback) {
        done(callback, new AVChatData(NimStore.get().me, ++chatIds));
        post(() -> { for (AVChatStateObserver o : new ArrayList<>(stateObservers)) o.onJoinedChannel(200, null, null, 0); });
    }

    public void leaveRoom2(String name, AVChatCallback<Void> callback) {
        done(callback, null);
        post(() -> { for (AVChatStateObserver o : new ArrayList<>(stateObservers)) o.onLeaveChannel(); });
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        stateObservers.remove(observer);
        if (register) stateObservers.add(observer);
    }

    /** No peer can call, answer or hang up here, so these events never come. */
    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) { }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) { }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) { }

    private static <T> void done(AVChatCallback<T> callback, T result) {
        if (callback != null) post(() -> callback.onSuccess(result));
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
