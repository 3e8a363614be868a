/*
 * Wraps each regex match of the added modes in a coloured span whose tap calls the set listener.
 * It handles touches itself, so spans work without a movement method. A down marks the span under
 * the finger as pressed, an up on that same span clicks it, and any other action except move
 * clears it; the pressed flag drives the span's colour through invalidate. Text set before any
 * mode is added stays plain.
 */
package com.velveza.dianbo.custom.widget.AutoLinkTextView;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * TextView that turns text of the added modes into clickable spans and lets its clickable spans
 * (its own and TouchableSpans set by callers) take taps, while other taps reach its own listeners.
 */
public class AutoLinkTextView extends TextView {
    /**
     * Null until the first addAutoLinkMode; setText treats null and empty alike and sets the text
     * unchanged.
     */
    private List<AutoLinkMode> mModes;
    private AutoLinkOnClickListener mListener;
    private ClickableSpan mPressedSpan;

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skips modes that are already added. Only text set after this call gets links, because the
     * current text is not scanned again.
     */
    public void addAutoLinkMode(AutoLinkMode... modes) {
        if (mModes == null) {
            mModes = new ArrayList<>();
        }
        for (AutoLinkMode mode : modes) {
            if (!mModes.contains(mode)) {
                mModes.add(mode);
            }
        }
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || mModes == null || mModes.isEmpty()) {
            super.setText(text, type);
            return;
        }
        // Copying keeps any spans already in the text; matching runs on the original text, whose
        // offsets are the same as the copy's.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        for (final AutoLinkMode mode : mModes) {
            Matcher m = mode.pattern.matcher(text);
            while (m.find()) {
                final String matched = m.group();
                // Normal and pressed colours are equal, so pressing does not change the look, and
                // links are not underlined.
                ssb.setSpan(new TouchableSpan(Color.parseColor("#7C77E2"), Color.parseColor("#7C77E2"), false) {
                    @Override
                    public void onClick(View widget) {
                        if (mListener != null) {
                            mListener.onAutoLinkTextClick(mode, matched);
                        }
                    }
                }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Forced to SPANNABLE so getText returns a Spanned, which spanAt needs before it can find
        // spans.
        super.setText(ssb, BufferType.SPANNABLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // On cancel no span is looked up, so the last branch clears the pressed state.
        ClickableSpan span = action == MotionEvent.ACTION_CANCEL ? null : spanAt(event);
        if (action == MotionEvent.ACTION_DOWN) {
            setPressedSpan(span);
        } else if (action == MotionEvent.ACTION_UP && mPressedSpan != null && span == mPressedSpan) {
            setPressedSpan(null);
            span.onClick(this);
            return true;
        } else if (action != MotionEvent.ACTION_MOVE) {
            setPressedSpan(null);
        }
        // While a span is pressed the event is claimed and TextView's own handling is skipped;
        // otherwise long press and click listeners work as usual.
        return mPressedSpan != null || super.onTouchEvent(event);
    }

    private void setPressedSpan(ClickableSpan span) {
        if (mPressedSpan instanceof TouchableSpan) {
            ((TouchableSpan) mPressedSpan).mPressed = false;
        }
        mPressedSpan = span;
        if (span instanceof TouchableSpan) {
            ((TouchableSpan) span).mPressed = true;
        }
        invalidate();
    }

    private ClickableSpan spanAt(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) {
            return null;
        }
        // Turns view coordinates into layout coordinates by removing the total padding and adding
        // the scroll offset.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // Taps left or right of the line's text hit no span, even though getOffsetForHorizontal
        // would snap them to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        // Where spans overlap at this offset, the first one returned is taken.
        return spans.length > 0 ? spans[0] : null;
    }
}
