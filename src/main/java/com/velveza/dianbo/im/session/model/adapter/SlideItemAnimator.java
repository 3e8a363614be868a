/*
 * Replaces the add animation of a RecyclerView with a slide in from off screen on the left, and
 * keeps the other default animations.
 */
package com.velveza.dianbo.im.session.model.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * New items slide in from the left.
 */
public class SlideItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        // Starts one full screen width to the left, e.g. -1080 px on a 1080 px wide display, then
        // animates to 0 over the add duration.
        holder.itemView.setTranslationX(-holder.itemView.getResources().getDisplayMetrics().widthPixels);
        holder.itemView.animate().translationX(0).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view's animator is reused, so the listener is cleared to keep it from firing
                // on later animations; dispatchAddFinished then reports the add as done.
                holder.itemView.animate().setListener(null);
                dispatchAddFinished(holder);
            }
        }).start();
        // False: the animation is already running, so nothing is queued for runPendingAnimations.
        return false;
    }
}
