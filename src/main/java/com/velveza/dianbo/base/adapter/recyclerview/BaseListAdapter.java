/*
 * Shows a list of typed items in a RecyclerView and, once a more-load callback is set, adds a
 * footer row after the items. The factory builds each holder, and every view type is a layout
 * resource id that onCreateViewHolder inflates directly. On attach, a scroll listener is added.
 * When scrolling stops near the bottom, the footer switches to loading, is rebound, and the
 * callback fires 300 ms later. The caller answers with appendDatas, where null means failure,
 * empty means nothing more and a non-empty list adds rows, or with setDatas. Both calls move the
 * footer state and rebind it.
 */
package com.velveza.dianbo.base.adapter.recyclerview;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velveza.dianbo.R;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter extends RecyclerView.Adapter<BaseListHolder> {
    Context mContext;
    List<ITypeAdapter> types;
    ITypeFactory<BaseListHolder> factory;
    FingerEvent callBack;
    boolean moreLoadEnable;
    RecyclerView recyclerView;
    private BaseMoreLoadView moreLoadView = new BaseMoreLoadView();
    private Handler handler = new Handler();
    /**
     * Only the idle state is acted on. The isLoading check blocks a second request until
     * appendDatas, setDatas or finishRefresh moves the footer out of the loading state.
     */
    private RecyclerView.OnScrollListener fetchScrollCb = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (loadMoreOffsetArrive(recyclerView) && moreLoadEnable && loadMoreSwitch() && !moreLoadView.isLoading()) {
                    moreLoadView.toLoad();
                    // When the footer exists it is the last row, at position types.size(), so this
                    // rebinds it to show loading.
                    if (getItemCount() > 0) {
                        notifyItemChanged(getItemCount() - 1);
                    }
                    // The delay gives the footer time to draw its loading state before the
                    // callback runs. Any pending run is dropped in onDetachedFromRecyclerView.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            moreLoadView.notifyCb();
                        }
                    }, 300);
                }
            }
        }
    };

    public BaseListAdapter(Context mContext, ITypeFactory factory) {
        this.mContext = mContext;
        this.factory = factory;
        // This makes types an empty list, so getItemCount can run before any data arrives.
        getDatas();
    }

    public BaseListAdapter(Context mContext, ITypeFactory factory, List<ITypeAdapter> datas) {
        this(mContext, factory);
        // The given list is kept as it is, not copied, and replaces the empty one made above.
        this.types = datas;
    }

    public List<ITypeAdapter> getDatas() {
        if (types == null) {
            types = new ArrayList<>();
        }
        return types;
    }

    /**
     * A null list is ignored. Otherwise the footer returns to its initial state so the next scroll
     * can trigger another load.
     */
    public void setDatas(List<ITypeAdapter> datas) {
        if (datas != null) {
            this.types = datas;
            if (moreLoadEnable) {
                moreLoadView.toFinish();
            }
            notifyDataSetChanged();
        }
    }

    public void appendDatas(List<ITypeAdapter> datas) {
        if (datas == null) {
//                  异常
            if (moreLoadEnable) {
                moreLoadView.toFai();
                if (getItemCount() > 0) {
                    notifyItemChanged(getItemCount() - 1);
                }
            }
        } else if (datas.isEmpty()) {
//                  空数据
            if (moreLoadEnable) {
                moreLoadView.toEmpty();
                if (getItemCount() > 0) {
                    notifyItemChanged(getItemCount() - 1);
                }
            }
        } else {
            // For example, 10 items with a footer plus 5 new ones give startPosition 10 and rows
            // 10 to 14 inserted. The footer moves to row 15 and is rebound with the finish state.
            int startPosition = getDatas().size();
            int itemCount = datas.size();
            getDatas().addAll(datas);
            if (moreLoadEnable) {
                moreLoadView.toFinish();
            }
            // The new rows go in where the footer stood. The footer, now at startPosition +
            // itemCount, is refreshed, or inserted with them when the list was empty and had none.
            notifyItemRangeInserted(startPosition, itemCount + (moreLoadEnable && startPosition == 0 ? 1 : 0));
            if (moreLoadEnable && startPosition > 0) {
                notifyItemChanged(startPosition + itemCount);
            }
        }
    }

    public void deleteData(ITypeAdapter data) {
        if (types != null) {
            // This removes only the first element equal to data and then redraws the whole list.
            types.remove(data);
            notifyDataSetChanged();
        }
    }

    public void setMoreLoadCb(BaseMoreLoadView.MoreLoadCb moreLoadCb) {
        // This switches the footer on for good, because nothing shown ever sets moreLoadEnable
        // back to false.
        moreLoadEnable = true;
        moreLoadView.setCb(moreLoadCb);
    }

    public Context getContext() {
        return mContext;
    }

    public void setFactory(ITypeFactory factory) {
        this.factory = factory;
    }

    public void setCallBack(FingerEvent itemClickCallBack) {
        this.callBack = itemClickCallBack;
    }

    public FingerEvent getCallBack() {
        return callBack;
    }

    @Override
    public BaseListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View pview = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        if (viewType == moreLoadView.getLayout()) {
            return new MoreLoadHolder(pview);
        } else {
            return factory.buildListHolder(viewType, pview);
        }
    }

    @Override
    public void onBindViewHolder(BaseListHolder holder, int position) {
        holder.setCallBack(callBack);
        // The footer row is bound with its state code from BaseMoreLoadView, and every other row
        // with its item.
        holder.bindDatas(isMoreViewPosition(position) ? moreLoadView.getSt() : types.get(position), this);
    }

    @Override
    public int getItemCount() {
        // The footer is counted only when there is at least one item, so an empty list shows 0
        // rows, not a lone footer.
        return moreLoadEnable && types.size() > 0 ? types.size() + 1 : types.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isMoreViewPosition(position) ? moreLoadView.getLayout() : types.get(position).getViewType(factory);
    }

    private boolean isMoreViewPosition(int position) {
        return moreLoadEnable && position == types.size();
    }

    /**
     * Binds the footer. The whole row stays hidden while getItemCount, which includes the footer,
     * is below load_size + 1. For example, 4 items give 5 rows, so the row is invisible. In
     * st_init the child views keep whatever visibility they last had.
     */
    public static class MoreLoadHolder extends BaseListHolder<Integer> {
        View viewLoading;
        View viewEmpty;
        View viewFai;

        public MoreLoadHolder(View itemView) {
            super(itemView);
            viewLoading = itemView.findViewById(R.id.view_loading);
            viewEmpty = itemView.findViewById(R.id.view_empty);
            viewFai = itemView.findViewById(R.id.view_fai);
        }

        @Override
        public void bindDatas(Integer data, final BaseListAdapter adapter) {
//            内容过少不显示
            if (adapter.getItemCount() < BaseMoreLoadView.load_size + 1) {
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                switch (data) {
                    case BaseMoreLoadView.st_init:
                        LogUtil.i("load more", "init");
                        break;
                    case BaseMoreLoadView.st_empty:
                        viewLoading.setVisibility(View.GONE);
                        viewEmpty.setVisibility(View.VISIBLE);
                        viewFai.setVisibility(View.GONE);
                        LogUtil.i("load more", "empty");
                        break;
                    case BaseMoreLoadView.st_loading:
                        viewLoading.setVisibility(View.VISIBLE);
                        viewEmpty.setVisibility(View.GONE);
                        viewFai.setVisibility(View.GONE);
                        LogUtil.i("load more", "loading");
                        break;
                    case BaseMoreLoadView.st_fai:
                        viewFai.setVisibility(View.VISIBLE);
                        viewLoading.setVisibility(View.GONE);
                        viewEmpty.setVisibility(View.GONE);
                        LogUtil.i("load more", "fai");
                        break;
                }
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The listener stays registered until the adapter is detached.
        recyclerView.addOnScrollListener(fetchScrollCb);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(fetchScrollCb);
        this.recyclerView = null;
        // This cancels a pending notifyCb, so the callback does not fire after the list is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public void finishRefresh() {
        if (moreLoadEnable) {
            // The footer shows its failure view, and because the state is no longer loading, the
            // next idle scroll near the bottom can start a new load.
            moreLoadView.toFai();
            if (getItemCount() > 0) {
                notifyItemChanged(getItemCount() - 1);
            }
        }
    }

    /**
     * 重写这方法控制加载更多开关
     */
    public boolean loadMoreSwitch() {
        return true;
    }

    public boolean loadMoreOffsetArrive(RecyclerView recyclerView) {
        // This is true when the visible bottom is within 44 dp of the content end. For example,
        // with range 2000, extent 800 and offset 1100, 1900 is at least 2000 minus the pixel value
        // of 44 dp when that is 100 or more. A null view gives false.
        return recyclerView != null && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange() - UIUtils.dip2px(44);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
