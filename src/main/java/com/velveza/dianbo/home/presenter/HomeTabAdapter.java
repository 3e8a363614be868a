/*
 * Shows HomeNaviEntity tabs in a RecyclerView. setTabs swaps in the list to display, and
 * onBindViewHolder fills each row with the tab name, an icon loaded over a placeholder tinted with
 * the tab's colour, and a room count. A click on a row is passed to OnTabClickListener with the
 * tab and the position the row was bound at.
 */
package com.velveza.dianbo.home.presenter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velveza.dianbo.R;
import com.velveza.dianbo.home.entity.HomeNaviEntity;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;

import java.util.ArrayList;
import java.util.List;

public class HomeTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, because setTabs assigns the reference directly;
     * it starts empty so the count is 0 before any tabs arrive.
     */
    private List<HomeNaviEntity> tabList;
    private OnTabClickListener mListener;
    private Context mContext;

    public HomeTabAdapter(Context mContext, OnTabClickListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
        this.tabList = new ArrayList<>();
    }

    public void setTabs(List<HomeNaviEntity> source) {
        // A null source is ignored, so the tabs already shown stay in place.
        if(source != null) {
            tabList = source;
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws every row; the position argument is not read here.
     */
    public void setSelectPosition(int position) {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_home_tab_hori_list, parent, false);
        return new HomeTabHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Positions past the end of the list and null entries are skipped, so the recycled holder
        // keeps whatever it showed before.
        if(tabList != null && tabList.size() > position && tabList.get(position) != null) {
            if(holder instanceof HomeTabHolder) {
                HomeTabHolder tabHolder = (HomeTabHolder) holder;
                final HomeNaviEntity tab = tabList.get(position);

                // The listener captures the tab and the position from this bind, so a click
                // reports those values until the row is bound again.
                tabHolder.mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) {
                            mListener.onTabClick(tab, position);
                        }
                    }
                });

                tabHolder.mViewTitle.setText(Check.str(tab.getName()));

                // mutate() gives this row its own drawable state, so setColor does not tint other
                // rows that load the same shape resource.
                GradientDrawable tabDef = (GradientDrawable)mContext.getResources()
                        .getDrawable(R.drawable.shape_home_tab).mutate();
                tabDef.setColor(Check.colorInt(tab.getRgb()));

                GlideTools.loadHomeTabCircleImg(mContext, Check.imgUrl(tab.getIcon())
                        , tabHolder.mTabImg, tabDef);

                // Builds the label by appending the suffix to the count, for example 12 becomes
                // "12个房间".
                tabHolder.mRoomCount.setText(String.valueOf(tab.getRoomCount()) + "个房间");
            }



        }


    }

    @Override
    public int getItemCount() {
        return tabList != null ? tabList.size() : 0;
    }

    /**
     * ButterKnife.bind fills the three annotated fields from the item view. mRootView keeps the
     * whole item view so clicks anywhere on the row are caught.
     */
    public static class HomeTabHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_title)
        TextView mViewTitle;
        @BindView(R.id.tab_img)
        ImageView mTabImg;
        @BindView(R.id.view_room_count)
        TextView mRoomCount;

        View mRootView;

        public HomeTabHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mRootView = itemView;
        }

    }

    /**
     * position is the adapter position at bind time, as captured in onBindViewHolder.
     */
    public interface OnTabClickListener {
        void onTabClick(HomeNaviEntity tab, int position);
    }
}
