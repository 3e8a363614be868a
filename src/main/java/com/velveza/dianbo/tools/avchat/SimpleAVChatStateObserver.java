/*
 * Gives every callback of the NIM AVChatStateObserver an empty body and keeps no state. A subclass
 * can override only the events it needs without calling super, and the other events, such as
 * session stats or speaker reports, do nothing.
 */
package com.velveza.dianbo.tools.avchat;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;

import java.util.Map;

/**
 * AVChat state observer that ignores every event; subclasses handle the ones they need.
 */
public class SimpleAVChatStateObserver implements AVChatStateObserver {
    /**
     * A join result, with its code and any recording file paths, is dropped here; a subclass that
     * must react to a failed join overrides this.
     */
    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
    }

    @Override
    public void onUserJoined(String account) {
    }

    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void onDisconnectServer(int code) {
    }

    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
    }

    @Override
    public void onAudioDeviceChanged(int device) {
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {
    }
}
