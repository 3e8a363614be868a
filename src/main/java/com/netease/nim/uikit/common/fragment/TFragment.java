package com.netease.nim.uikit.common.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

/**
 * Base fragment of the chat screens, with a main-thread handler.
 */
public abstract class TFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected final Handler getHandler() {
        return handler;
    }
}
