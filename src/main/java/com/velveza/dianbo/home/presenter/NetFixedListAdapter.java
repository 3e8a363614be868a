/*
 * A list adapter that can replace its normal data with a single network-status row (loading,
 * failed, empty, or a caller-supplied layout) and show the normal data again once other data is
 * set. Each notify method clears a private status list, adds one NetStatusEntity, and calls
 * notifyNetStatus. notifyNetStatus makes status rows span a full grid row and sets the status list
 * as the adapter's data. isNetExceptionBind detects that state by comparing the current data with
 * the status list. While it is true, view types come from the status item, the count comes from
 * the status list, and load-more is switched off.
 */
package com.velveza.dianbo.home.presenter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListHolder;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;
import com.velveza.dianbo.home.entity.NetStatusEntity;
import com.velveza.dianbo.home.holder.NetErrorListHolder;
import com.velveza.dianbo.home.holder.NetLoadingListHolder;

import java.util.ArrayList;
import java.util.List;

public class NetFixedListAdapter extends BaseListAdapter {

    /**
     * Created on first use by getNetStatus; each notify method leaves exactly one entry in it.
     */
    private List<ITypeAdapter> netStatus;

    /**
     * The wrapper lookup this adapter installed, kept so notifyNetStatus can tell whether the grid
     * still uses it and avoid wrapping it again.
     */
    private GridLayoutManager.SpanSizeLookup netSpanLookup;



    public NetFixedListAdapter(Context context, ITypeFactory typeFactory) {
        super(context, typeFactory);
    }

    public NetFixedListAdapter(Context context, ITypeFactory typeFactory, List<ITypeAdapter> datas) {
        super(context, typeFactory, datas);
    }

    @Override
    public BaseListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseListHolder itemholder;
        // Status view types get their own holders here; every other type goes to BaseListAdapter's
        // factory in the default branch.
        switch (viewType) {
            // empty
            case NetStatusEntity.data_type_net_empty:
                // The empty-state row is a static layout, so its bindDatas does nothing.
                itemholder = new BaseListHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.item_default_network_empty, parent, false)) {
                    @Override
                    public void bindDatas(Object data, BaseListAdapter adapter) {

                    }
                };
                break;

            // failed
            case NetStatusEntity.data_type_net_fai:
                itemholder = new NetErrorListHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.item_default_network_error, parent, false));
                break;

            // loading
            case NetStatusEntity.data_type_net_loading:
                itemholder = new NetLoadingListHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.item_default_network_loading, parent, false));
                break;

            // custom "no action" layout
            case NetStatusEntity.data_type_net_noaction:
                itemholder = new BaseListHolder<NetStatusEntity.NoActionView>(LayoutInflater.from(getContext())
                        .inflate(R.layout.item_home_network_noaction, parent, false)) {
                    @Override
                    public void bindDatas(NetStatusEntity.NoActionView data, BaseListAdapter adapter) {
                        // Clears the container, then inflates the layout id that the NoActionView
                        // returns from getViewType, so rebinding shows only the current custom
                        // view.
                        FrameLayout viewContaner = (FrameLayout) getchild(R.id.view_container);
                        viewContaner.removeAllViewsInLayout();
                        viewContaner.addView(LayoutInflater.from(NetFixedListAdapter.this.getContext())
                                .inflate(data.getViewType(null), viewContaner, false));
                    }
                };
                break;

            default:
                itemholder = super.onCreateViewHolder(parent, viewType);
        }

        return itemholder;
    }

    /**
     * Set by setFailedAction and returned by getFailedAction; nothing in this class invokes it.
     */
    View.OnClickListener failedAction;

    @Override
    public int getItemViewType(int position) {

        int viewType;
        // While the status list is bound, the type is read from the item itself so it matches the
        // NetStatusEntity cases in onCreateViewHolder.
        if(isNetExceptionBind()) {
            ITypeAdapter typeadpter = getDatas().get(position);
            viewType = typeadpter.getDataType();
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // In status mode the count is the status list's size, which is 1 after any notify method.
        return isNetExceptionBind() ? getNetStatus().size() : super.getItemCount();
    }

    public boolean isNetExceptionBind() {
        // Uses List.equals, which compares elements, not identity. It is also true when both lists
        // are empty, so an adapter with empty data reports 0 items and has load-more off before
        // any notify call.
        return getDatas().equals(getNetStatus());
    }

    @Override
    public boolean loadMoreSwitch() {
        // Load-more is switched off while a status row is shown, so the status row cannot trigger
        // paging.
        return !isNetExceptionBind();
    }

    private List<ITypeAdapter> getNetStatus() {
        if(netStatus == null) {
            netStatus = new ArrayList<ITypeAdapter>();
        }
        return netStatus;
    }

    /**
     * Clearing first means the failed entry replaces whatever status was there, so the count stays
     * at 1.
     */
    public void notifyFailed() {
        getNetStatus().clear();
        getNetStatus().add(new NetStatusEntity.Failed());
        notifyNetStatus();
    }

    public void notifyEmpty() {
        getNetStatus().clear();
        getNetStatus().add(new NetStatusEntity.Empty());
        notifyNetStatus();
    }

    /**
     * Shows a single loading row in place of the list data.
     */
    public void notifyLoading() {
        getNetStatus().clear();
        getNetStatus().add(new NetStatusEntity.Loading());
        notifyNetStatus();
    }

    /**
     * The layoutId is kept in the NoActionView and inflated into the container when the row is
     * bound.
     */
    public void notifyNoAction(int layoutId) {
        getNetStatus().clear();
        getNetStatus().add(new NetStatusEntity.NoActionView(layoutId));
        notifyNetStatus();
    }

    private void notifyNetStatus() {
        // Without a RecyclerView or a GridLayoutManager, no lookup is installed and only the data
        // is swapped.
        if (getRecyclerView() != null) {
            RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {

                // Example: with a span count of 3, a bound status row gets span 3; once normal
                // data is back, each position gets the span the wrapped original lookup returns.
                // If another lookup replaced the wrapper, a new wrapper is built around that one.
                final GridLayoutManager gm = (GridLayoutManager) layoutManager;
                // Installed on a status notify and left in place afterward. A status item
                // spans the full row; otherwise the previously set lookup decides.
                if (gm.getSpanSizeLookup() != netSpanLookup) {
                    final GridLayoutManager.SpanSizeLookup original = gm.getSpanSizeLookup();
                    netSpanLookup = new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return isNetExceptionBind() ? gm.getSpanCount() : original.getSpanSize(position);
                        }
                    };
                    gm.setSpanSizeLookup(netSpanLookup);
                }
            }
        }
        // Runs after the lookup change, so the full-width span is already in place when the status
        // list becomes the data.
        setDatas(getNetStatus());
    }

    /**
     * Stores the handler for the failed state; passing null clears it.
     */
    public void setFailedAction(View.OnClickListener action) {
        failedAction = action;
    }

    public View.OnClickListener getFailedAction() {
        return this.failedAction;
    }



}
