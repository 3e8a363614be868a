package com.velveza.dianbo.chat.view.ait;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header rows (a layout and its data each) before the rows of another adapter.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter inner;
    private final List<Integer> headerLayouts = new ArrayList<>();
    private final List<Object> headerDatas = new ArrayList<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    /**
     * Adds a header, or replaces the data of the header with the same layout.
     */
    public void setHeaderView(int layoutId, Object data) {
        int i = headerLayouts.indexOf(layoutId);
        if (i < 0) {
            headerLayouts.add(layoutId);
            headerDatas.add(data);
        } else {
            headerDatas.set(i, data);
        }
    }

    public int getHeaderViewCount() {
        return headerLayouts.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerLayouts.size()) {
            return headerLayouts.get(position);
        }
        return inner.getItemViewType(position - headerLayouts.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerLayouts.contains(viewType)) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headerLayouts.size()) {
            onBindHeaderHolder((ViewHolder) holder, position, headerLayouts.get(position), headerDatas.get(position));
        } else {
            inner.onBindViewHolder(holder, position - headerLayouts.size());
        }
    }

    @Override
    public int getItemCount() {
        return headerLayouts.size() + inner.getItemCount();
    }
}
