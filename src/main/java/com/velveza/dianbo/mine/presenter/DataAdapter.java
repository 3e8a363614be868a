/*
 * Binds a list of InfoData profile entries into rows of R.layout.adapter_mine_data_item. Each row
 * gets an info text, an age and constellation line that may carry a copyable id, a flow layout of
 * tags, and a nested horizontal RecyclerView of joined circles driven by DataCircleAdapter.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, and binding goes through
 * setBindViewHolder to setDataTagLl. For a non-null entry, setDataTagLl resets each part of a
 * recycled row before filling it.
 */
package com.velveza.dianbo.mine.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.flowlayout.FlowAdapter;
import com.library.flowlayout.LineFlowLayout;
import com.velveza.dianbo.R;
import com.velveza.dianbo.mine.model.entity.InfoData;
import com.velveza.dianbo.mine.model.entity.JoinCircle;
import com.velveza.dianbo.tools.utils.AppInfoUtils;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public  class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor's list, which is held by reference and not copied.
     */
    List<InfoData> tagList = new ArrayList<>();
    /**
     * Reassigned on every bind that has circles, so it only refers to the adapter of the latest
     * such row.
     */
    DataCircleAdapter circleAdapter;

    public DataAdapter(Context context, List<InfoData> tagList) {
        this.context = context;
        this.tagList = tagList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new DataViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_mine_data_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,  int position) {
        // The cast holds because onCreateViewHolder only creates DataViewHolder instances.
        setBindViewHolder((DataViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    public void setBindViewHolder(DataViewHolder holder, int position) {
        setDataTagLl(holder, position);
    }

    private void setDataTagLl(DataViewHolder viewHolder, int position) {
        if (this.tagList != null) {
            // A null entry returns without touching the row, so a recycled holder keeps the
            // previous entry's content.
            InfoData bean = this.tagList.get(position);
            if(bean!=null){
                viewHolder.dataContentTv.setText(bean.getInfo());
                long age = bean.getAge();
                String vlightId = bean.getVlightId();

                // Without a vlightId, the info line shows age only when it is nonzero, is cleared
                // otherwise, and has no tap action. With one, it is always set and tapping it copies the id.
                if (TextUtils.isEmpty(vlightId)) {
                    viewHolder.dataInfoTv.setOnClickListener(null);
                    if(age!=0){
                        viewHolder.dataInfoTv.setText(DateUtils.getConstellation(age) + " · " + DateUtils.getAge(age));
                    } else {
                        viewHolder.dataInfoTv.setText("");
                    }
                } else {
                    viewHolder.dataInfoTv.setText(DateUtils.getConstellation(age) + " · " + DateUtils.getAge(age) + " · 微光号:" + vlightId);
                    viewHolder.dataInfoTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StringUtils.copyString(context,vlightId);
                        }
                    });
                }

                List<JoinCircle.JoinRope> circleLists = bean.getCircleLists();
                // Clears tag views left from the row's previous entry before any new tags are set.
                viewHolder.dataTagLl.removeAllViews();
                // Tags are shown, with their tip label, only when the list is non-null and has at
                // least one element; otherwise the tip is hidden.
                if (bean.getTagList() != null && (bean.getTagList() == null || bean.getTagList().size() > 0)) {
                    viewHolder.tagTipTv.setVisibility(View.VISIBLE);
                    ArrayList<String> tags = bean.getTagList();
                    // Removes each tag equal to AppInfoUtils.getVName() through the iterator,
                    // which avoids a ConcurrentModificationException. This edits the entry's own
                    // list, so for tags [a, V, b] with V matching, the entry keeps [a, b] for
                    // later binds too.
                    Iterator<String> iterator = tags.iterator();
                    while (iterator.hasNext()) { //判断删除标签
                        String tag = iterator.next();
                        if (!TextUtils.isEmpty(tag) && tag.equals(AppInfoUtils.getVName())) {
                            iterator.remove();
                        }
                    }
                    viewHolder.dataTagLl.setAdapter(new FlowAdapter<String>(context, tags) {

                        @Override
                        protected int generateLayout(int position) {
                            return R.layout.flowlayout_data_tags;
                        }

                        @Override
                        protected void getView(String bean, View convertView) {
                            TextView textView = convertView.findViewById(R.id.flow_text);
                            // Null or empty tags skip setText; others are shown with surrounding
                            // whitespace trimmed, so " news " shows as "news".
                            if (!TextUtils.isEmpty(bean)) {
                                String tag = bean.trim();
                                textView.setText(tag);
                            }
                            textView.setBackgroundResource(R.drawable.bg_gray_circle_16_e6fffff);
                        }
                        private Drawable getBack() {
                            return new GradientDrawable();
                        }
                    });
                } else {
                    viewHolder.tagTipTv.setVisibility(View.GONE);
                }

                // A null circle list hides the join label and detaches the nested adapter so a
                // recycled row shows no earlier circles; an empty non-null list still shows the
                // label.
                if(circleLists==null){
                    viewHolder.joinTv.setVisibility(View.GONE);
                    viewHolder.circleRv.setAdapter(null);
                }else{
                    viewHolder.joinTv.setVisibility(View.VISIBLE);
                    circleAdapter = new DataCircleAdapter(context, circleLists);
                    // Each bind installs a fresh horizontal LinearLayoutManager and a new
                    // DataCircleAdapter for that entry's circles.
                    viewHolder.circleRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    viewHolder.circleRv.setAdapter(circleAdapter);
                }
            }
        }
    }

    /**
     * Looks up the row's views once at creation so each bind reuses them.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {

        TextView dataContentTv,dataInfoTv,tagTipTv;
        LineFlowLayout dataTagLl;
        RecyclerView circleRv;
        TextView joinTv;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            this.dataContentTv = itemView.findViewById(R.id.data_content_tv);
            this.dataInfoTv = itemView.findViewById(R.id.data_info_tv);
            this.tagTipTv = itemView.findViewById(R.id.data_tag_tip_tv);
            this.dataTagLl = itemView.findViewById(R.id.data_tag_ll);
            this.circleRv=itemView.findViewById(R.id.data_circle_rv);
            this.joinTv=itemView.findViewById(R.id.joinrope_tv);
        }
    }
}
