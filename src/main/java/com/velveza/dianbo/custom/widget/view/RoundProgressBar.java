/*
 * Draws a stroked arc clockwise from the top, with a sweep that follows progress; start() drives
 * progress through a linear ValueAnimator. The progress and animator fields are shared state. Each
 * update that changes the integer value calls setProgress, which redraws, and then informs the
 * listener. The end callback clears the animator reference. The countdown time is read only when
 * start() builds the animator, so changing it mid-run affects only the next run.
 */
package com.velveza.dianbo.custom.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Round countdown: start() runs the progress from 0 to 100 percent over the countdown time and
 * reports each step; stop() ends it early. Both ends call onFinish.
 */
public class RoundProgressBar extends View {

    public interface ProgressChangeListener {
        void onFinish();

        void onProgressChanged(int progress);
    }

    private int progress;
    private int timeMillis;
    private ValueAnimator animator;
    private ProgressChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 6 px; onDraw insets the arc by half of it.
        paint.setStrokeWidth(6);
        paint.setColor(Color.parseColor("#7C77E2"));
    }

    public void setProgressChangeListener(ProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setCountDownTimeMillis(int timeMillis) {
        this.timeMillis = timeMillis;
    }

    public int getTimeMillis() {
        return timeMillis;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void start() {
        // Cancelling a running animator also runs its end listener, so a restart reports onFinish
        // for the old run before the new one begins.
        stop();
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(timeMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Callbacks fire only when the integer value changes, so a run gives at most 101
                // of them. The 0 step is skipped if progress is already 0, because progress is not
                // reset before a run.
                if (value != progress) {
                    setProgress(value);
                    if (listener != null) {
                        listener.onProgressChanged(value);
                    }
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With the reference cleared, a later stop() does nothing.
                animator = null;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the line inside the view: in a 100x100 view, the oval
        // spans 3 to 97.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // Starts at -90 degrees, the top; progress 25 gives a sweep of 25 * 360 / 100 = 90
        // degrees.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
    }
}
