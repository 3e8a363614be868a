/*
 * Holds one voice clip as a path string and a duration; a fresh instance has a null path and a
 * duration of 0.
 */
package com.velveza.dianbo.dynamic.entity;

public class DynamicVoice {
    //语音路径
    private String voice;
    //语音时长
    private int voiceDuration;

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }
}
