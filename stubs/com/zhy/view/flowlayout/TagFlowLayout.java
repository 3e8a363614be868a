// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout) (not the real library):
// shows the TagAdapter's views; a click toggles the tag's selection, then reaches the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"rawtypes", "unchecked"})
public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener tagClickListener;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        rebuild();
    }

    public void setOnTagClickListener(OnTagClickListener listener) { tagClickListener = listener; }

    public Set<Integer> getSelectedList() { return new HashSet<>(selected); }

    void rebuild() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View view = adapter.getView(this, i, adapter.getItem(i));
            addView(view);
            if (adapter.preChecked.contains(i)) {
                selected.add(i);
                adapter.onSelected(i, view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    // Each click toggles the tag with no cap on how many are selected. The
                    // library's TagFlowLayout follows max_select or setMaxSelectCount: with a
                    // limit of 1 a click moves the selection, and a reached limit ignores the
                    // click.
                    if (selected.remove(position)) adapter.unSelected(position, view);
                    else {
                        selected.add(position);
                        adapter.onSelected(position, view);
                    }
                    if (tagClickListener != null) tagClickListener.onTagClick(view, position, TagFlowLayout.this);
                }
            });
        }
    }
}
