// Stand-in for the CommonPullToRefresh library (com.commonpulltorefresh) (not the real library):
// wraps the app's adapter and adds the load-more footer row that PtrFrameLayout sets.
package com.commonpulltorefresh.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = -0x7ff1;
    private final RecyclerView.Adapter inner;
    private String footerText;

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        inner = adapter;
        setHasStableIds(adapter.hasStableIds());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { notifyDataSetChanged(); }
            @Override public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start, count); }
            @Override public void onItemRangeChanged(int start, int count, Object payload) { notifyItemRangeChanged(start, count, payload); }
            @Override public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start, count); }
            @Override public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start, count); }
            @Override public void onItemRangeMoved(int from, int to, int count) { notifyDataSetChanged(); }
        });
    }

    /** null hides the footer row. */
    public void setFooterText(String text) {
        boolean had = footerText != null;
        footerText = text;
        int pos = inner.getItemCount();
        if (had && text == null) notifyItemRemoved(pos);
        else if (!had && text != null) notifyItemInserted(pos);
        else if (text != null) notifyItemChanged(pos);
    }

    // Only the single footer row follows the wrapped items in this stub, so positions pass to the
    // wrapped adapter unchanged; the library also accepts header views, which shift those
    // positions.
    private boolean isFooter(int position) { return position >= inner.getItemCount(); }

    @Override public int getItemCount() { return inner.getItemCount() + (footerText != null ? 1 : 0); }
    @Override public int getItemViewType(int position) { return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position); }
    @Override public long getItemId(int position) { return isFooter(position) ? RecyclerView.NO_ID : inner.getItemId(position); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) return inner.onCreateViewHolder(parent, viewType);
        TextView tv = new TextView(parent.getContext());
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(tv) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isFooter(position)) ((TextView) holder.itemView).setText(footerText);
        else inner.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isFooter(position)) onBindViewHolder(holder, position);
        else inner.onBindViewHolder(holder, position, payloads);
    }

    @Override public void onAttachedToRecyclerView(RecyclerView rv) { inner.onAttachedToRecyclerView(rv); }
    @Override public void onDetachedFromRecyclerView(RecyclerView rv) { inner.onDetachedFromRecyclerView(rv); }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_FOOTER) inner.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_FOOTER) inner.onViewRecycled(holder);
    }
}
