// Stand-in for dpizarro's PinView (com.dpizarro.pinview) (not the real library): a row of one-digit
// boxes (android:maxLength sets how many, 4 by default) that reports when every box is filled.
package com.dpizarro.pinview.library;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PinView extends LinearLayout {
    public interface OnCompleteListener {
        void onComplete(boolean completed, String pinResults);
    }

    private final EditText[] boxes;
    private OnCompleteListener listener;

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The number of boxes is read from android:maxLength here; the library takes it from its
        // own numberPinBoxes attribute instead.
        int n = attrs == null ? 4 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
        boxes = new EditText[n];
        for (int i = 0; i < n; i++) {
            final EditText box = boxes[i] = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            final int next = i + 1;
            box.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int st, int c, int a) {}
                @Override public void onTextChanged(CharSequence s, int st, int b, int c) {}
                @Override public void afterTextChanged(Editable s) {
                    if (s.length() == 0) return;
                    if (next < boxes.length) boxes[next].requestFocus();
                    String pin = getPinResults();
                    if (listener != null) listener.onComplete(pin.length() == boxes.length, pin);
                }
            });
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) { this.listener = listener; }

    public String getPinResults() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : boxes) sb.append(box.getText());
        return sb.toString();
    }

    public void clear() {
        for (EditText box : boxes) box.setText("");
        if (boxes.length > 0) boxes[0].requestFocus();
    }
}
