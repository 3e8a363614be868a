/*
 * Shares one recorded file path and its duration in milliseconds across the process through a
 * lazily created singleton; clear resets both.
 */
package com.velveza.dianbo.message.tool;

/**
 * 类名 DynamicVideoInstance
 */

public class DynamicVideoInstance {

    /**
     * Volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile DynamicVideoInstance instance = null;

    private String mFilePath;

    private long voiceDuration;

    private DynamicVideoInstance() {

    }

    public static DynamicVideoInstance getInstance() {
        if (instance == null) {
            synchronized (DynamicVideoInstance.class) {
                if (instance == null) {
                    instance = new DynamicVideoInstance();
                }
            }
        }
        return instance;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public long getVoiceDuration() {
        // Values strictly between 60000 and 65000 are stored back as 60000, so 62000 reads as
        // 60000 while 65000 stays.
        if(voiceDuration > 60000 && voiceDuration < 65000){
            voiceDuration = 60000;
        }
        return voiceDuration;
    }

    public void setVoiceDuration(long voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public void clear() {
        setmFilePath("");
        setVoiceDuration(0);
    }
}
