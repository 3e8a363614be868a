// Stand-in for the com.library.flowlayout flow layout (not the real library): inflates each item of
// the FlowAdapter and wraps them into rows.
package com.library.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LineFlowLayout extends FlowLayout {
    public LineFlowLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(FlowAdapter adapter) {
        removeAllViews();
        if (adapter.list == null) return;
        for (int i = 0; i < adapter.list.size(); i++) {
            View view = LayoutInflater.from(adapter.context).inflate(adapter.generateLayout(i), this, false);
            adapter.getView(adapter.list.get(i), view);
            addView(view);
        }
    }
}
