// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout) (not the real library).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> preChecked = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) { this.datas = datas; }

    public int getCount() { return datas == null ? 0 : datas.size(); }
    public T getItem(int position) { return datas.get(position); }

    public abstract View getView(FlowLayout parent, int position, T t);
    public void onSelected(int position, View view) {}
    public void unSelected(int position, View view) {}

    public void setSelectedList(int... positions) {
        preChecked.clear();
        for (int p : positions) preChecked.add(p);
        notifyDataChanged();
    }

    public void setSelectedList(Set<Integer> positions) {
        preChecked.clear();
        if (positions != null) preChecked.addAll(positions);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (layout != null) layout.rebuild();
    }
}
