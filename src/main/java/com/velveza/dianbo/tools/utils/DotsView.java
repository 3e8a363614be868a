/*
 * Draws eight dots spaced evenly around the view's centre at a progress stored by
 * setCurrentProgress, which also redraws the view. As progress rises, the ring widens from 30%
 * towards 90% of the half-size, each dot shrinks towards half its size, and every dot fades. At 0,
 * at 1 and outside that range nothing is drawn.
 */
package com.velveza.dianbo.tools.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring of dots that bursts outwards and fades as the progress goes from 0 to 1.
 */
public class DotsView extends View {

    private static final int DOTS = 8;
    private static final int[] COLORS = {0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFFA16DD8};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getCurrentProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress <= 0 || progress >= 1) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        // For a 200 by 200 view at progress 0.5: max is 100, the dots sit 60 from the centre,
        // their radius is 6 and their alpha is 127.
        float distance = max * (0.3f + 0.6f * progress);
        float dot = max * 0.08f * (1 - progress * 0.5f);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            paint.setColor(COLORS[i % COLORS.length]);
            // Alpha is set after the colour because setColor replaces the alpha as well; colours
            // repeat every four dots.
            paint.setAlpha((int) (255 * (1 - progress)));
            canvas.drawCircle(cx + (float) (distance * Math.cos(angle)), cy + (float) (distance * Math.sin(angle)), dot, paint);
        }
    }
}
