/*
 * Recycler adapter that shows each string of a tag list in its own inflated tag view. The list is
 * held by reference, so changes to it appear only after the caller notifies the adapter.
 */
package com.velveza.dianbo.chat.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velveza.dianbo.R;

import java.util.List;

/**
 * A row of a user's tags on the room member card.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {
    private final Context context;
    private final List<String> tags;

    public TagAdapter(Context context, List<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself; the
        // parent is still passed so the layout params come from it.
        return new TagHolder(LayoutInflater.from(context).inflate(R.layout.item_room_info_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        holder.tagTv.setText(tags.get(position));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView tagTv;

        TagHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder and reused on every bind.
            tagTv = itemView.findViewById(R.id.tv_room_info_tag);
        }
    }
}
