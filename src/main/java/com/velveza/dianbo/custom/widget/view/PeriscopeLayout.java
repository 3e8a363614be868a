/*
 * Each call adds a fresh ImageView anchored at the bottom centre, scales it, then animates it up
 * by 80% of the layout's height while it drifts sideways and fades to transparent over two
 * seconds. When the animation ends, the view is removed. addHeart picks a random size and drift.
 * addRedHeart uses a fixed image at 1.5x with no drift, and it is the only path that reports to
 * the listener.
 */
package com.velveza.dianbo.custom.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velveza.dianbo.R;

import java.util.Random;

/**
 * Hearts that float up from the bottom of the layout and fade out.
 */
public class PeriscopeLayout extends RelativeLayout {

    public interface OnHeartAnimListener {
        void onStart();

        void onFinish();
    }

    private final Random random = new Random();
    /**
     * May be null; it is notified only for hearts started by addRedHeart.
     */
    private OnHeartAnimListener onHeartAnimListener;

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeartAnimListener(OnHeartAnimListener onHeartAnimListener) {
        this.onHeartAnimListener = onHeartAnimListener;
    }

    public void addHeart() {
        // Scale lies in [0.5, 1.0): a nextFloat of 0.4 gives 0.7.
        float size = 0.5f + random.nextFloat() * 0.5f;
        // Drift lies in [-width/2, width/2): with a width of 400 and a nextFloat of 0.25, the
        // heart moves 100 px left.
        float dx = (random.nextFloat() - 0.5f) * getWidth();
        floatHeart(R.mipmap.sec_heart, size, dx, false);
    }

    public void addRedHeart() {
        floatHeart(R.mipmap.visit_full_love, 1.5f, 0, true);
    }

    private void floatHeart(int res, float size, float dx, final boolean notify) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(res);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Anchoring at the bottom centre makes both translations in the animation relative to that
        // spot.
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(heart, lp);
        heart.setScaleX(size);
        heart.setScaleY(size);
        // Width and height are read at call time, so on a layout not yet measured (size 0) the
        // heart only fades in place.
        heart.animate().translationX(dx).translationY(-getHeight() * 0.8f).alpha(0).setDuration(2000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (notify && onHeartAnimListener != null) {
                            onHeartAnimListener.onStart();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing the finished heart keeps the layout from piling up invisible
                        // children, one per call.
                        removeView(heart);
                        if (notify && onHeartAnimListener != null) {
                            onHeartAnimListener.onFinish();
                        }
                    }
                }).start();
    }
}
