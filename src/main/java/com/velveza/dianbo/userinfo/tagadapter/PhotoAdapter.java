/*
 * Binds a list of ScanPhoto entries to RecyclerView rows inflated from item_user_phone. Each row's
 * entry, the adapter, a shared selected index and the row's own index are handed to
 * PhotoHolder.setData. Taps on a row's photo, delete and add views are passed, with the row index,
 * to whichever of three optional listeners is set. The list from the constructor is kept by
 * reference. onRefresh and setPosition both end in a full rebind, so rows pick up list and
 * selection changes.
 */
package com.velveza.dianbo.userinfo.tagadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velveza.dianbo.R;
import com.velveza.dianbo.userinfo.holder.PhotoHolder;
import com.velveza.dianbo.userinfo.model.entity.ScanPhoto;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

    private OnItemClickListener mOnItemClickListener = null;
    private OnDelClickListener mOnDelClickListener = null;
    private OnAddClickListener mOnAddClickListener = null;

    Context context;
    List<ScanPhoto> list;
    /**
     * Selected index shared by every row through setData; only setPosition changes it.
     */
    int pos = 0;

    public PhotoAdapter(Context context, List<ScanPhoto> list) {

        this.context = context;
        this.list = list;
    }

    /**
     * Only the nullness and size of newData are read, never its items. When it is null or holds
     * exactly four entries, a new ScanPhoto flagged with setLast(true) is appended to this
     * adapter's own list before all rows are rebound.
     */
    public void onRefresh(List newData) {
        if (newData == null || newData.size() == 4) {
            ScanPhoto been = new ScanPhoto();
            been.setLast(true);
            list.add(been);
        }
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_phone, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, final int position) {
        holder.setData(list.get(position), this, pos, position, context);


        // Each click handler reports the position captured at bind time; the full rebinds in this
        // class refresh that value.
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });


        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDelClickListener != null) {
                    mOnDelClickListener.onDelClick(v, position);
                }
            }
        });
        holder.addFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAddClickListener != null) {
                    mOnAddClickListener.onAddClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setPosition(int position) {
        this.pos = position;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnDelClickListener(OnDelClickListener listener) {
        this.mOnDelClickListener = listener;
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.mOnAddClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnDelClickListener {
        void onDelClick(View view, int position);
    }

    public interface OnAddClickListener {
        void onAddClick(View view, int position);
    }
}
