// Stand-in for the com.library.flowlayout flow layout (not the real library).
package com.library.flowlayout;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class FlowAdapter<T> {
    final Context context;
    final List<T> list;

    public FlowAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract int generateLayout(int position);

    protected abstract void getView(T bean, View convertView);
}
