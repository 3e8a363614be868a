package com.velveza.dianbo.tools.utils.rangeseekbar;

/**
 * One thumb of a RangeSeekBar: its value and the text drawn above it.
 */
public class SeekBar {

    float value;
    String indicatorText;
    private final RangeSeekBar parent;

    SeekBar(RangeSeekBar parent) {
        this.parent = parent;
    }

    public void setIndicatorText(String text) {
        indicatorText = text;
        parent.invalidate();
    }
}
