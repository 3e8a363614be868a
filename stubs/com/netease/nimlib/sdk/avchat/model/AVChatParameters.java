// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatParameters {
    public static final String KEY_SESSION_MULTI_MODE_USER_ROLE = "session_multi_mode_user_role",
            KEY_AUDIO_REPORT_SPEAKER = "audio_report_speaker",
            KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR = "audio_effect_noise_suppressor",
            KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER = "audio_effect_acoustic_echo_canceler",
            KEY_AUDIO_HOWLING_SUPPRESS = "audio_howling_suppress",
            KEY_AUDIO_CALL_PROXIMITY = "audio_call_proximity";
}
