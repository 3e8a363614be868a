package com.netease.nim.uikit.common.ui.dialog;

import android.app.ProgressDialog;

/**
 * The one progress dialog of the UIKit.
 */
public class DialogMaker {
    private static ProgressDialog progressDialog;

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the window was already gone
                }
            }
            progressDialog = null;
        }
    }
}
