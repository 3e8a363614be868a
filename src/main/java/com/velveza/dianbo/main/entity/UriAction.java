package com.velveza.dianbo.main.entity;

import android.content.Intent;

/**
 * Holds the VIEW intent of a shared link from the splash until the main screen handles it.
 */
public class UriAction {
    private static final UriAction INSTANCE = new UriAction();
    private Intent intent;

    public static UriAction getInstance() {
        return INSTANCE;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
