/*
 * Runs the app's upgrade check as soon as it is created. It finishes itself when told that the
 * version is already current (after a short toast), that the upgrade failed, or that it was
 * cancelled.
 */
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.velveza.dianbo.config.SoftUpgrade;

/**
 * Fetches and installs the newest app version through the app's upgrade flow, then closes.
 */
public class DownLoadApkNewest extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SoftUpgrade(this, false) {
            @Override
            protected void onLatestVersion(String newVersion) {
                Toast.makeText(DownLoadApkNewest.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            protected void onFailedUpgrade(int code, String reason) {
                finish();
            }

            @Override
            protected void onCancelUpgrade(String newVersion) {
                finish();
            }

            // The tab-order callback does nothing here and does not finish the activity.
            @Override
            protected void onMainTabOrder(int live, int park) {
            }
        }.doUpdate();
    }
}
