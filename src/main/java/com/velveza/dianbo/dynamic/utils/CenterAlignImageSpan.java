/*
 * ImageSpan that draws its drawable vertically centred on the text of its line.
 */
package com.velveza.dianbo.dynamic.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Takes the midpoint of ascent and descent relative to baseline y, then subtracts half the
        // drawable height. Example: y=100, ascent=-30, descent=10 and height 20 give 100-10-10 =
        // 80, so the image spans 80 to 100 around the text centre at 90.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        // save/restore stops the translate from shifting whatever the canvas draws after this
        // span.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
