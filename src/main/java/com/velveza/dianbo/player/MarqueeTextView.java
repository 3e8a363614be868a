/*
 * Single-line text view that scrolls its text to the left once when the text is wider than the
 * view, then jumps back. Widths are measured on the first draw. startMarquee posts the view itself
 * as a Runnable that steps the scroll, and stopMarquee cancels it and resets the offset.
 */
package com.velveza.dianbo.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeTextView extends AppCompatTextView implements Runnable {

    private static final int MARQUEE_START_DELAY = 1000;

    private static final int MARQUEE_END_DELAY = 1500;

    private static final int MARQUEE_SPEED = 5;

    private static final int PIXELS_PER_STEP = 4;

    private boolean isMeasured;

    private int viewWidth;

    private int textWidth;

    private int currentPositionX;

    private boolean isCanMarquee;

    private boolean hasMarqueeRun;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setSingleLine(true);
        this.setHorizontalFadingEdgeEnabled(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width is only known after layout, so it is measured once, on the first draw; until then
        // isCanMarquee is false and startMarquee does nothing.
        if (!isMeasured) {
            initWidth();
            isMeasured = true;
        }
    }

    private void initWidth() {
        Paint paint = this.getPaint();
        String str = this.getText().toString();
        textWidth = (int) paint.measureText(str);
        // Usable width subtracts only the right padding.
        viewWidth = this.getWidth() - this.getPaddingRight();
        isCanMarquee = !(textWidth <= viewWidth);
    }

    @Override
    public void run() {
        if (!hasMarqueeRun) {
            currentPositionX += PIXELS_PER_STEP;
            scrollTo(currentPositionX, 0);
            // Scrolls 4 px every 5 ms until past the hidden overflow plus 50 px. For text 300 px
            // wide in a 200 px view, it stops at 152 after 38 steps, then waits 1.5 s and snaps
            // back to 0.
            if (currentPositionX > textWidth - viewWidth + 50) {
                hasMarqueeRun = true;
                postDelayed(this, MARQUEE_END_DELAY);
            }
            if (!hasMarqueeRun) {
                postDelayed(this, MARQUEE_SPEED);
            }
        } else {
            scrollTo(0, 0);
        }
    }

    public void startMarquee() {
        if (isCanMarquee) {
            // Removing pending runs first keeps two scroll loops from stepping the same offset.
            removeCallbacks(this);
            hasMarqueeRun = false;
            currentPositionX = 0;
            postDelayed(this, MARQUEE_START_DELAY);
        }
    }

    public void stopMarquee() {
        if (isCanMarquee) {
            removeCallbacks(this);
            currentPositionX = 0;
            scrollTo(currentPositionX, 0);
        }
    }
}
