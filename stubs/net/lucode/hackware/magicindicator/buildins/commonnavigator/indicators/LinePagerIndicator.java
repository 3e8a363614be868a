// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator) (not the real library).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_WRAP_CONTENT = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float lineHeight, left, right;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) { this.mode = mode; }
    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }
    /**
     * Keeps only the first color, while the library's LinePagerIndicator blends between the colors
     * of the pages being scrolled.
     */
    public void setColors(Integer... colors) { if (colors.length > 0) paint.setColor(colors[0]); }

    @Override
    public void onPositionChanged(View from, View to, float offset) {
        left = edge(from, true) + (edge(to, true) - edge(from, true)) * offset;
        right = edge(from, false) + (edge(to, false) - edge(from, false)) * offset;
        invalidate();
    }

    private float edge(View v, boolean isLeft) {
        if (isLeft) return v.getLeft() + (mode == MODE_WRAP_CONTENT ? v.getPaddingLeft() : 0);
        return v.getRight() - (mode == MODE_WRAP_CONTENT ? v.getPaddingRight() : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
