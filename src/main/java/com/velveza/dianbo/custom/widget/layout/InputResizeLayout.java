/*
 * Infers soft keyboard show and hide events from large height changes of this layout, and keeps
 * the last keyboard height and visibility for callers to query. It reacts only to its own size
 * changes, so it reports nothing if the keyboard does not resize it. Each detected change also
 * goes to an optional listener.
 */
package com.velveza.dianbo.custom.widget.layout;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;

import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.UIUtils;

public class InputResizeLayout extends AspectRatioFramLayout {

    /**
     * Set on a detected shrink, cleared on a detected growth; false until the first one.
     */
    private boolean inputVisible;
    /**
     * Height lost at the last detected show; it keeps that value after the keyboard hides and is 0
     * before the first show.
     */
    private int inputHeight;

    public InputResizeLayout(Context context) {
        super(context);
    }

    public InputResizeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputResizeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InputResizeLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.i("InputResizeLayout", "onSizeChanged w:" + w);
        LogUtil.i("InputResizeLayout", "onSizeChanged oldw:" + oldw);
        LogUtil.i("InputResizeLayout", "onSizeChanged h:" + h);
        LogUtil.i("InputResizeLayout", "onSizeChanged oldh:" + oldh);
        // The first layout has zero old sizes, so it is never treated as a keyboard change.
        if (w > 0 && h > 0 && oldw > 0 && oldh > 0) {
            // Only changes larger than a quarter of UIUtils.SCREEN_H count, so smaller resizes are
            // ignored. With a 1920 px screen the threshold is 480 px, and a drop from 1800 to 1000
            // counts with inputHeight 800.
            boolean inputChange = Math.abs(h - oldh) > UIUtils.SCREEN_H / 4;
            LogUtil.i("InputResizeLayout", "onSizeChanged inputChange:" + inputChange);
            if (inputChange) {
                // A shrink means the keyboard opened; a growth of the same size means it closed.
                boolean showInput = h < oldh;
                if (showInput) {
                    inputHeight = Math.abs(h - oldh);
                    inputVisible = true;
                    // The listener is optional, and state is updated even when none is set.
                    if (onInputVisibleChangedListenter != null) {
                        onInputVisibleChangedListenter.onInputVisible();
                    }
                    LogUtil.i("InputResizeLayout", "on input show");
                } else {
                    inputVisible = false;
                    if (onInputVisibleChangedListenter != null) {
                        onInputVisibleChangedListenter.onInputGone();
                    }
                    LogUtil.i("InputResizeLayout", "on input hide");
                }
            }
        }
    }

    public boolean isInputVisible() {
        return inputVisible;
    }

    public int getInputHeight() {
        return inputHeight;
    }

    private OnInputVisibleChangedListenter onInputVisibleChangedListenter;

    public void setOnInputVisibleChangedListenter(OnInputVisibleChangedListenter onInputVisibleChangedListenter) {
        this.onInputVisibleChangedListenter = onInputVisibleChangedListenter;
    }

    public interface OnInputVisibleChangedListenter {
        void onInputVisible();

        void onInputGone();
    }

}
