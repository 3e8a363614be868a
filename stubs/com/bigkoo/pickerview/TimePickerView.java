// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview) (not the real library): one wheel per
// shown field (year, month, day, hour, minute, second), the choice kept within the range.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        private Calendar start, end, date;
        private int submitColor = 0xFF057DFF, cancelColor = 0xFF057DFF, titleBgColor = 0xFFF5F5F5;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) { this.type = type; return this; }
        public Builder setLabel(String y, String mo, String d, String h, String mi, String s) { labels = new String[]{y, mo, d, h, mi, s}; return this; }
        /**
         * isCenterLabel, setDividerColor, setContentSize, setBackgroundId and setDecorView only
         * return the builder here; the library applies each of them to the picker's look or to the
         * view it is attached to.
         */
        public Builder isCenterLabel(boolean center) { return this; }
        public Builder setDividerColor(int color) { return this; }
        public Builder setRangDate(Calendar startDate, Calendar endDate) { start = startDate; end = endDate; return this; }
        public Builder setContentSize(int size) { return this; }
        public Builder setSubmitColor(int color) { submitColor = color; return this; }
        public Builder setCancelColor(int color) { cancelColor = color; return this; }
        public Builder setDate(Calendar date) { this.date = date; return this; }
        public Builder setTitleBgColor(int color) { titleBgColor = color; return this; }
        public Builder setBackgroundId(int color) { return this; }
        public Builder setDecorView(android.view.ViewGroup decorView) { return this; }
        public TimePickerView build() { return new TimePickerView(this); }
    }

    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar start, end;

    private TimePickerView(Builder b) {
        super(b.context, 0, null, b.submitColor, b.cancelColor, b.titleBgColor);
        listener = b.listener;
        start = b.start;
        end = b.end;
        Calendar now = b.date != null ? b.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            if (!b.type[i]) continue;
            NumberPicker p = pickers[i] = new NumberPicker(b.context);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            int f = FIELDS[i];
            p.setMinValue(f == Calendar.YEAR ? (start != null ? start.get(f) : 1900) : f == Calendar.DAY_OF_MONTH ? 1 : 0);
            // The day wheel always offers 1 to 31 in this stub, and a day the month lacks is cut
            // to the month's last day when the result is returned; the library fits the day wheel
            // to the chosen month.
            p.setMaxValue(f == Calendar.YEAR ? (end != null ? end.get(f) : 2100) : f == Calendar.MONTH ? 11 : f == Calendar.DAY_OF_MONTH ? 31 : now.getActualMaximum(f));
            p.setFormatter(f == Calendar.MONTH ? new NumberPicker.Formatter() {
                @Override public String format(int value) { return String.valueOf(value + 1); }
            } : null);
            p.setValue(now.get(f));
            wheels.addView(p);
            TextView label = new TextView(b.context);
            label.setText(b.labels[i]);
            wheels.addView(label);
        }
    }

    @Override
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, 1900);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) continue;
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[i].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            else c.set(FIELDS[i], pickers[i].getValue());
        }
        if (start != null && c.before(start)) c = (Calendar) start.clone();
        if (end != null && c.after(end)) c = (Calendar) end.clone();
        if (listener != null) listener.onTimeSelect(c.getTime(), clickView);
    }
}
