/*
 * Seek bar that only takes a touch gesture starting on or near its thumb, so a tap on the track
 * never moves the progress.
 */
package com.velveza.dianbo.player;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A seek bar that only follows drags of its thumb: a tap elsewhere on the track does not jump.
 */
public class UnclickableSeekBar extends AppCompatSeekBar {

    public UnclickableSeekBar(Context context) {
        super(context);
    }

    public UnclickableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnclickableSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getThumb() != null) {
            int x = (int) event.getX();
            // Accepts x from thumb left minus offset to thumb right plus offset and left padding:
            // bounds 100..140, offset 10 and padding 16 give 90..166. Returning false on the press
            // drops the whole gesture.
            if (x < getThumb().getBounds().left - getThumbOffset() || x > getThumb().getBounds().right + getThumbOffset() + getPaddingLeft()) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }
}
