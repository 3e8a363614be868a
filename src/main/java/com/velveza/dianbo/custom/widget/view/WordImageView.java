package com.velveza.dianbo.custom.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * An image button whose art is a placeholder: it writes its contentDescription, the word for what a tap does, centred
 * at its bottom edge (android:textSize and android:textColor, 10sp grey by default), in the room its bottom padding
 * leaves below the image. Being drawn by the view itself, the word shows, hides and takes taps with it.
 */
public class WordImageView extends AppCompatImageView {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // sorted by attribute id, as obtainStyledAttributes needs: textSize before textColor
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        paint.setTextSize(a.getDimension(0, 10 * getResources().getDisplayMetrics().scaledDensity));
        paint.setColor(a.getColor(1, 0xFF737373));
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The word's colour where the code sets the bar behind it. */
    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            float y = getHeight() - 4 * getResources().getDisplayMetrics().density - paint.descent();
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f, y, paint);
        }
    }
}
