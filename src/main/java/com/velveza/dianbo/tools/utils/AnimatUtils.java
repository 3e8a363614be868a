/*
 * Runs one-shot view animations with ObjectAnimator, which sets the named properties through their
 * setters; each set is started at once and not kept.
 */
package com.velveza.dianbo.tools.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

/**
 * Small view animations.
 */
public class AnimatUtils {

    /**
     * The "light" tap: the dots burst while the counter pops.
     */
    public static void lightAnim(DotsView dotsView, ViewGroup countLayout) {
        // DotsView needs a public setCurrentProgress(float) setter, which the animator calls by
        // name.
        ObjectAnimator dots = ObjectAnimator.ofFloat(dotsView, "currentProgress", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        // The counter grows to 1.3 times its size and back while the dots run, both over 500 ms.
        set.playTogether(dots, pop(countLayout, 1.3f));
        set.setDuration(500);
        set.start();
    }

    /**
     * The post button appears by growing from nothing.
     */
    public static void sendDynamicBtnAnimation(ImageView button) {
        // The button is made visible before scaling starts, so it grows from scale 0 rather than
        // flashing at full size.
        button.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(button, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(button, "scaleY", 0f, 1f));
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(400);
        set.start();
    }

    /**
     * Returned unstarted and without a duration, so the caller's set decides both.
     */
    private static AnimatorSet pop(View view, float scale) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, scale, 1f), ObjectAnimator.ofFloat(view, "scaleY", 1f, scale, 1f));
        return set;
    }
}
