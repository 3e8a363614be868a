/*
 * Shows topics in a RecyclerView, each row with its title and, for sign 1 or 2, a new or hot
 * badge, and reports row taps to the listener passed in. onCreateViewHolder inflates a row whose
 * holder binds its views at once. onBindViewHolder then fills that row from the list entry at its
 * position. The list is shared with the caller by reference, so changes to it appear only after
 * the caller notifies the adapter.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.entity.DynamicTopic;

import java.util.List;

/**
 * 动态详情---话题列表适配器
 */

public class DynamicTopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, not copied. It may be null, which getItemCount treats as an empty list.
     */
    private List<DynamicTopic> mTopics;

    private OnTopicClickListener mListener;

    public interface OnTopicClickListener{
        void onTopicClick(DynamicTopic topic);
    }

    public DynamicTopicListAdapter(Context context, List<DynamicTopic> topics, OnTopicClickListener listener){
        mContext = context;
        mTopics = topics;

        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params without attaching it,
        // since RecyclerView adds the row itself.
        return new TopicHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_topic,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips a null list, positions past the end and null entries, leaving the holder's views
        // as they were.
        if (mTopics==null || mTopics.size()<=position || mTopics.get(position)==null)
            return;

        if (holder instanceof TopicHolder){
            final TopicHolder topicHolder = (TopicHolder) holder;
            final DynamicTopic topic = mTopics.get(position);

            // 话题
            topicHolder.mTopicName.setText(topic.getTitle());
            //动态标记(1新话题2热话题)
            topicHolder.mTopicStateImg.setVisibility(View.GONE);
            // The badge is hidden first because holders are reused. A sign other than 1 or 2, such
            // as 0, matches no case, so the row stays without a badge even if this holder showed a
            // hot badge before.
            switch (topic.getSign()) {
                case 1:
                    topicHolder.mTopicStateImg.setVisibility(View.VISIBLE);
                    topicHolder.mTopicStateImg.setImageResource(R.mipmap.icon_topic_state_new);
                    break;
                case 2:
                    topicHolder.mTopicStateImg.setVisibility(View.VISIBLE);
                    topicHolder.mTopicStateImg.setImageResource(R.mipmap.icon_topic_state_hot);
                    break;
            }

            // The listener captures this row's topic. mListener is checked when the tap happens,
            // so a null listener makes taps do nothing.
            topicHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onTopicClick(topic);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mTopics!=null ? mTopics.size() : 0;
    }

    /**
     * root keeps the item view for the click listener, and binding in the constructor fills the
     * two annotated fields.
     */
    public static class TopicHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_topic_name) TextView mTopicName;
        @BindView(R.id.topic_state_img) ImageView mTopicStateImg;

        View root;

        public TopicHolder(View itemView) {
            super(itemView);

            root = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
