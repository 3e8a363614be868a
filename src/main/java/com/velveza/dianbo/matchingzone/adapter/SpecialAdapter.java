/*
 * Binds a list of Special entries to RecyclerView cards that show the playing album title, the
 * entry's name, an online count, an icon, a cover and up to three member avatars, with a
 * background and accent colour that cycle every four positions. Tapping a card shows one shared
 * loading dialog, logs an analytics event with the playlist id and passes that id to
 * MainInterceptUtil.joinMatchIntercept. Either callback hides the dialog, and toActivity also
 * opens PlayRoomActivity with the playlist and channel ids. The dialog is built on the first tap
 * and reused for every card after that.
 */
package com.velveza.dianbo.matchingzone.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.custom.widget.layout.AvatarsAlbumLayout;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.matchingzone.entity.Special;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.List;

/**
 *专场
 */

public class SpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held as passed in, not copied, and may be null, which getItemCount reports as zero items.
     */
    private List<Special> specials;
    /**
     * Stays null until the first card tap calls showLoading, so hideLoading has to check for null.
     */
    Dialog loading;


    public SpecialAdapter(Context mContext, List<Special> specials) {
        this.mContext = mContext;
        this.specials = specials;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout and holder, whatever the viewType.
        return new SpecialViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_special_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SpecialViewHolder) {
            // Null entries are not bound, so the holder is hidden and loses the click listener it
            // had before.
            if (specials.get(position) != null) {
                // Holders are recycled, so a holder hidden earlier for a null entry must be made
                // visible again here.
                holder.itemView.setVisibility(View.VISIBLE);
                bindSpecialVH((SpecialViewHolder) holder, specials.get(position), position);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
                ((SpecialViewHolder) holder).item.setOnClickListener(null);
            }
        }
    }

    /**
     * Runs on every bind, so each view, colour and listener is set again to replace what a
     * recycled holder showed for an earlier item.
     */
    private void bindSpecialVH(SpecialViewHolder specialViewHolder, final Special special, int position) {
        specialViewHolder.playName.setText("正在放映: " + special.getAlbumTitle());
        specialViewHolder.specialName.setText(special.getTitle() );
        specialViewHolder.specialNum.setText(special.getDockingNumber() + "人在线");
        // Icon is cropped to a circle and loaded at 36dp by 36dp in pixels.
        GlideTools.loadCropCircleImg(mContext, Check.imgUrl(special.getIcon()), specialViewHolder.specialIcon, UIUtils.dip2px(36), UIUtils.dip2px(36));
        GlideTools.loadRoundCornerRadiusImg(mContext, Check.imgUrl(special.getAlbumCover()), 8, specialViewHolder.imgCover);

        specialViewHolder.avatar.setAvatarSize(UIUtils.dip2px(36));
        specialViewHolder.avatar.setPadding(UIUtils.dip2px(1));
        specialViewHolder.avatar.setAvBg(Check.drawable(mContext, R.drawable.shape_oval, "#ffffff"));
        // The strip shows no more than three of the entry's icons.
        specialViewHolder.avatar.setMaxAvatarNum(3);
        specialViewHolder.avatar.setDatas(special.getIcons());
        // The colour scheme comes from the adapter position, not the data; for example, position 6
        // gives 6 % 4 = 2, so the card gets the pink background and #E9729A text. The default
        // branch is never reached for non-negative positions.
        switch (position % 4) {
            case 0:
                specialViewHolder.item.setBackgroundResource(R.drawable.bg_special_item_blue_gradient_corner_8);
                specialViewHolder.start.setTextColor(Color.parseColor("#9CB7E3"));
                break;
            case 1:
                specialViewHolder.item.setBackgroundResource(R.drawable.bg_special_item_green_gradient_corner_8);
                specialViewHolder.start.setTextColor(Color.parseColor("#6AC1BB"));
                break;
            case 2:
                specialViewHolder.item.setBackgroundResource(R.drawable.bg_special_item_pink_gradient_corner_8);
                specialViewHolder.start.setTextColor(Color.parseColor("#E9729A"));
                break;
            case 3:
                specialViewHolder.item.setBackgroundResource(R.drawable.bg_special_item_orange_gradient_corner_8);
                specialViewHolder.start.setTextColor(Color.parseColor("#FEC261"));
                break;
            default:
                break;
        }

        // The listener captures the Special bound now, so a later bind of this holder replaces it
        // with the new item's listener.
        specialViewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built with outTouchCancle(false), so it stays up until one of the
                // two callbacks below hides it.
                showLoading();
                // The playlist id is turned into a string by concatenation, because the event
                // property takes text.
                MANAndroid.eventByProperty(MANAndroid.MATCHPAGE_MATCHBUTTON, "VideoHallID", special.getPlaylistId() + "");
                MainInterceptUtil.joinMatchIntercept(mContext,
                        special.getPlaylistId(), new MainInterceptUtil.RoomInfoCb() {
                            @Override
                            public void toActivity() {
                                hideLoading();
                                PlayRoomActivity.openByAutoLink(mContext, special.getPlaylistId(), special.getChannelId(), "");
                            }

                            @Override
                            public void onCancel() {
                                hideLoading();
                            }
                        });
            }
        });

    }


    @Override
    public int getItemCount() {
        return specials != null ? specials.size() : 0;
    }


    /**
     * Child views are looked up once when the holder is created and then reused on each bind.
     */
    class SpecialViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgCover,specialIcon;
        private FrameLayout item;
        private TextView specialName, playName, specialNum, start;
        private AvatarsAlbumLayout avatar;

        public SpecialViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.rl_special_item);
            imgCover = itemView.findViewById(R.id.img_bg_cover);
            avatar = itemView.findViewById(R.id.album_cover);
            specialIcon = itemView.findViewById(R.id.img_special_icon);
            specialName = itemView.findViewById(R.id.tv_special_name);
            specialNum = itemView.findViewById(R.id.tv_special_num);
            playName = itemView.findViewById(R.id.tv_play_name);
            start = itemView.findViewById(R.id.tv_start);
        }
    }

    /**
     * Builds the dialog once with the network-loading layout, centred and not cancelled by touches
     * outside it, then shows it on this and later calls.
     */
    private void showLoading() {
        if (loading == null) {
            loading = new BaseDialog.Builder<>()
                    .outTouchCancle(false)
                    .layoutId(R.layout.include_network_loading)
                    .gravity(Gravity.CENTER)
                    .cancleAnimation()
                    .build(mContext);
        }
        loading.show();
    }

    /**
     * Does nothing if no card has been tapped yet, because the dialog has not been built.
     */
    private void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

}
