/*
 * A horizontal bar with two draggable thumbs that select a sub-range of min..max, with optional
 * text drawn above each thumb. The values live in the two SeekBar objects. xOf maps a value to an
 * x position, and onTouchEvent maps a touch x back to a rounded value; both keep a margin of
 * radius() at each end. A touch-down takes the nearer thumb, and moves keep the left value at or
 * below the right one. The listener hears each start, change and stop of a touch. setValue, and
 * setRange through it, also report changes, flagged as not coming from the user.
 */
package com.velveza.dianbo.tools.utils.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-thumb range bar with a text indicator over each thumb.
 */
public class RangeSeekBar extends View {

    private final SeekBar leftSB = new SeekBar(this);
    private final SeekBar rightSB = new SeekBar(this);
    /**
     * The range is 0..100 until setRange is called.
     */
    private float min, max = 100;
    /**
     * The thumb taken by the current gesture, or null between gestures.
     */
    private SeekBar touching;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(Utils.dp2px(context, 12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public SeekBar getLeftSeekBar() {
        return leftSB;
    }

    public SeekBar getRightSeekBar() {
        return rightSB;
    }

    public void setIndicatorText(String text) {
        leftSB.setIndicatorText(text);
        rightSB.setIndicatorText(text);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        // Moves both thumbs to the ends of the new range.
        setValue(min, max);
    }

    public void setValue(int left, int right) {
        // The order of the arguments does not matter. The smaller value goes to the left thumb,
        // raised to min if below it, and the larger to the right thumb, lowered to max if above
        // it; setValue(80, 20) on 0..100 gives 20 and 80.
        leftSB.value = Math.max(min, Math.min(left, right));
        rightSB.value = Math.min(max, Math.max(left, right));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSB.value, rightSB.value, false);
        }
    }

    private float radius() {
        // The end margins and the text offset scale with the view height; each thumb is drawn with
        // half this radius.
        return getHeight() / 4f;
    }

    private float xOf(float value) {
        float r = radius();
        // With width 220 and height 40, r is 10, so the value 50 on 0..100 lands at 10 + 200 * 0.5
        // = 110.
        return r + (getWidth() - 2 * r) * (value - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits at 70% of the height, which leaves the top part for the indicator text.
        float r = radius(), cy = getHeight() * 0.7f;
        paint.setColor(Color.GRAY);
        canvas.drawRect(r, cy - 2, getWidth() - r, cy + 2, paint);
        paint.setColor(Color.parseColor("#7C77E2"));
        canvas.drawRect(xOf(leftSB.value), cy - 2, xOf(rightSB.value), cy + 2, paint);
        for (SeekBar sb : new SeekBar[]{leftSB, rightSB}) {
            paint.setColor(Color.parseColor("#5E59C0"));
            canvas.drawCircle(xOf(sb.value), cy, r / 2, paint);
            if (sb.indicatorText != null) {
                paint.setColor(Color.parseColor("#555555"));
                canvas.drawText(sb.indicatorText, xOf(sb.value), cy - r, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        // The inverse of xOf. Math.max(1, ...) keeps the divisor positive when the view is
        // narrower than two radii.
        float value = min + (event.getX() - r) / Math.max(1, getWidth() - 2 * r) * (max - min);
        // The value is clamped to the range and rounded to a whole number, so thumbs move in steps
        // of 1.
        value = Math.round(Math.max(min, Math.min(max, value)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the left thumb, for example when both thumbs share a value.
                touching = Math.abs(value - leftSB.value) <= Math.abs(value - rightSB.value) ? leftSB : rightSB;
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touching == leftSB);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touching == leftSB) {
                    // Each thumb stops at the other's value, so the two can meet but never cross.
                    leftSB.value = Math.min(value, rightSB.value);
                } else if (touching == rightSB) {
                    rightSB.value = Math.max(value, leftSB.value);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, leftSB.value, rightSB.value, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null && touching != null) {
                    listener.onStopTrackingTouch(this, touching == leftSB);
                }
                touching = null;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
