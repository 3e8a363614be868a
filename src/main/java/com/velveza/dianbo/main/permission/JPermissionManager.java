/*
 * Filters the requested permissions down to those not yet granted, answers at once if none remain,
 * and otherwise stores the callback and asks the system. The activity must forward its
 * onRequestPermissionsResult here. There the stored callback is taken and cleared, then told
 * success only if every result is granted.
 */
package com.velveza.dianbo.main.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome once: success when all are granted,
 * otherwise onPsRequestFai().
 */
public class JPermissionManager {

    /**
     * Used to pick this manager's own result out of the activity's permission results.
     */
    private static final int REQUEST_CODE = 0x5A;
    private static final JPermissionManager INSTANCE = new JPermissionManager();

    /**
     * Holds one callback. A second requestPs before the first result replaces it, and the first
     * callback never hears back.
     */
    private ICallBackPsRequest pending;

    public static JPermissionManager getInstance() {
        return INSTANCE;
    }

    public void requestPs(Activity activity, ICallBackPsRequest callBack, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Example: with CAMERA granted and RECORD_AUDIO not, only RECORD_AUDIO is requested; with
        // both granted, success fires at once and no dialog appears.
        if (missing.isEmpty()) {
            callBack.onPsRequestSuc();
            return;
        }
        pending = callBack;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        ICallBackPsRequest callBack = pending;
        // Cleared before calling back, so the callback can start a new request and a repeated
        // result is ignored.
        pending = null;
        // An empty result array, as when the request is interrupted, counts as failure.
        if (grantResults.length == 0) {
            callBack.onPsRequestFai();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callBack.onPsRequestFai();
                return;
            }
        }
        callBack.onPsRequestSuc();
    }
}
