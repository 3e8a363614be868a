// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview) (not the real library).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;

public class OptionsPickerView extends BasePickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes, selected;
        private CustomListener custom;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) { layoutRes = res; custom = customListener; return this; }
        /**
         * The divider colour is ignored here, and this Builder has no setters for the button or
         * title colours; the library applies all of these.
         */
        public Builder setDividerColor(int color) { return this; }
        public Builder setSelectOptions(int option1) { selected = option1; return this; }
        public OptionsPickerView build() { return new OptionsPickerView(this); }
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker picker;
    private final int selected;

    private OptionsPickerView(Builder b) {
        super(b.context, b.layoutRes, b.custom, 0xFF057DFF, 0xFF057DFF, 0xFFF5F5F5);
        listener = b.listener;
        selected = b.selected;
        picker = new NumberPicker(b.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(picker);
    }

    public void setPicker(ArrayList<String> items) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) picker.setDisplayedValues(items.toArray(new String[0]));
        picker.setValue(Math.min(selected, picker.getMaxValue()));
    }

    @Override
    public void returnData() {
        if (listener != null) listener.onOptionsSelect(picker.getValue(), 0, 0, clickView);
    }
}
