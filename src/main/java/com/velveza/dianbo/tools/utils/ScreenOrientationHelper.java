/*
 * Turns raw sensor angles into landscape or portrait callbacks while system auto-rotate is on.
 * enable registers the sensor and a settings observer and seeds the state from the current
 * configuration; disable unregisters both. When auto-rotate is switched back on, the last angle is
 * replayed so the listener catches up.
 */
package com.velveza.dianbo.tools.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.view.OrientationEventListener;

public class ScreenOrientationHelper extends OrientationEventListener {

    private Context mContext;

    private ContentObserver mRotationObserver;

    /**
     * True while auto-rotate is off; refreshed in enable and by the settings observer.
     */
    private boolean mRotationLocked;
    /**
     * The orientation last acted on, as a Configuration constant; callbacks fire only when the
     * sensed orientation differs from it.
     */
    private int mRotatingState;
    /**
     * Last raw angle in degrees, replayed by notifyAutoRotateChange.
     */
    private int mLastOrientation;

    public ScreenOrientationHelper(Context context) {
        super(context);
        mContext = context;
        mRotationObserver = new RotateContentObserver(new Handler());
    }

    private boolean isRotationLocked() {
        // A missing setting defaults to 0 and so counts as locked.
        return Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
    }

    private ScreenOrientationChangeListener mOrientationChangeListener;

    public void setOrientationChangeListener(ScreenOrientationChangeListener listener) {
        mOrientationChangeListener = listener;
    }

    @Override
    public void enable() {
        super.enable();
        mContext.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                true, mRotationObserver);
        mRotatingState = mContext.getResources().getConfiguration().orientation;
        mRotationLocked = isRotationLocked();
    }

    @Override
    public void disable() {
        mContext.getContentResolver().unregisterContentObserver(mRotationObserver);
        super.disable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (mContext != null) {
            int nNewRotatingState;
            int screenRS = mContext.getResources().getConfiguration().orientation;
            int intentRS = screenRS;
            // Angles in the gaps (31-59, 121-239, 301-329) and the -1 reported when the device
            // lies flat keep the current screen orientation, so small tilts do not flip it.
            if ((orientation >= 60 && orientation <= 120) || (orientation >= 240 && orientation <= 300)) {
                intentRS = Configuration.ORIENTATION_LANDSCAPE;
            }
            if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
                intentRS = Configuration.ORIENTATION_PORTRAIT;
            }
            mLastOrientation = orientation;
            if (mOrientationChangeListener != null) {
                if ((!mRotationLocked) && intentRS != mRotatingState) {
                    nNewRotatingState = intentRS;
                    // Example: at 90 degrees with mRotatingState and the screen both portrait,
                    // landscape() fires; if the screen is already landscape, no callback fires but
                    // the state is still updated.
                    if (nNewRotatingState != screenRS) {
                        if (nNewRotatingState == Configuration.ORIENTATION_LANDSCAPE) {
                            mOrientationChangeListener.landscape();
                        }
                        if (nNewRotatingState == Configuration.ORIENTATION_PORTRAIT) {
                            mOrientationChangeListener.portrait();
                        }
                    }
                    mRotatingState = nNewRotatingState;
                }
            }
        }
    }

    private void notifyAutoRotateChange() {
        // Replays the stored angle; mRotatingState still filters out an orientation that was
        // already handled.
        if (!mRotationLocked)
            onOrientationChanged(mLastOrientation);
    }

    private class RotateContentObserver extends ContentObserver {
        public RotateContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            mRotationLocked = isRotationLocked();
            notifyAutoRotateChange();
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }
    }

    public interface ScreenOrientationChangeListener {
        void landscape();
        void portrait();
    }

    /**
     * After this, onOrientationChanged ignores events; call disable first, since disable needs the
     * context.
     */
    public void destroy() {
        mContext = null;
    }
}
