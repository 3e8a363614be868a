/*
 * Callback a RangeSeekBar uses to report both values and their source, plus touch start and stop
 * for either thumb.
 */
package com.velveza.dianbo.tools.utils.rangeseekbar;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft);
}
