/*
 * Binds one row of a list that can hold PlayRomDetailEntity or PrListPosterEntity items sharing
 * one layout. Both branches set status styling, cover, avatar, display name, people count and
 * title. They differ in where the user data lives and in the listeners. A play-room entry keeps
 * its creator in a nested user-info object that may be null, and gets a click listener in every
 * status. A poster entry carries avatar and ids directly, and switches to a long-click listener
 * when its status isn't 1.
 */
package com.velveza.dianbo.mine.holder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListHolder;
import com.velveza.dianbo.home.entity.PrListPosterEntity;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.entity.PlayRomDetailEntity;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.UIUtils;

public class HistoryListHolder extends BaseListHolder {
    TextView tv;
    ImageView img, icon;
    TextView name;
    TextView title;
    TextView noHall, person;
    GradientDrawable def;

    public HistoryListHolder(View itemView) {
        super(itemView);
        tv = (TextView) itemView.findViewById(R.id.tv_mine_history_swipe);
        img = (ImageView) itemView.findViewById(R.id.img_collect_icon);
        noHall = (TextView) itemView.findViewById(R.id.tv_hall_null);
        icon = (ImageView) itemView.findViewById(R.id.img_collect_head);
        title = (TextView) itemView.findViewById(R.id.tv_collect_content);
        name = (TextView) itemView.findViewById(R.id.tv_mine_name);
        person = (TextView) itemView.findViewById(R.id.tv_mine_person);
        def = (GradientDrawable) Check.drawable(R.drawable.bg_round_home_item);
    }

    @Override
    public void bindDatas(Object object, final BaseListAdapter adapter) {

        if (object instanceof PlayRomDetailEntity) {
            PlayRomDetailEntity data = (PlayRomDetailEntity) object;
            // Status 1 gets dark text and a rounded cover; any other value greys title and name,
            // blurs the cover and shows the no-hall label.
            switch (data.getStatus()) {
                case 1:
                    noHall.setVisibility(View.GONE);
                    // This drawable is tinted from the entity's rgb value on each bind.
                    Drawable def = Check.drawable(adapter.getContext(), R.drawable.bg_load_ellipse_item, data.getRgb());
                    GlideTools.loadRoundCornerImg(adapter.getContext(), Check.imgUrl(data.getCover()), UIUtils.dip2px(4), img, def);
                    title.setTextColor(adapter.getContext().getResources().getColor(R.color.color_black_light_444444));
                    name.setTextColor(adapter.getContext().getResources().getColor(R.color.color_black_light_444444));
                    break;
                default:
                    noHall.setVisibility(View.VISIBLE);
                    title.setTextColor(adapter.getContext().getResources().getColor(R.color.color_gray_light_AAAAAA));
                    name.setTextColor(adapter.getContext().getResources().getColor(R.color.color_gray_light_AAAAAA));
                    GlideTools.loadBlurRoundImg(adapter.getContext(), Check.imgUrl((data).getCover()), 25, img);
                    break;
            }


            // Avatar and name are set from user info when present, and cleared otherwise.
            if (data.getPlayListDetaileUserInfo() != null) {
                GlideTools.loadCropCircleImg(adapter.getContext(), Check.imgUrl(data.getPlayListDetaileUserInfo().getAvatar()), icon);
                // An empty display name from the IM user cache falls back to the nickname stored
                // on the entity.
                if (TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(data.getPlayListDetaileUserInfo().getNeteaseId()))) {
                    name.setText(data.getPlayListDetaileUserInfo().getNickname());
                } else {
                    name.setText(NimUserInfoCache.getInstance().getUserDisplayName(data.getPlayListDetaileUserInfo().getNeteaseId()));
                }
            } else {
                // This clears any avatar Glide loaded when the holder showed an earlier row, so a
                // stale picture doesn't stay when there is no user info.
                Glide.with(adapter.getContext()).clear(icon);
                name.setText("");
            }

            // Play-room rows use the hall_person suffix, while the poster branch below uses
            // sub_person.
            person.setText(data.getDockingNumber() + adapter.getContext().getString(R.string.hall_person));
            title.setText(data.getTitle());
            // The click listener is set whatever the status, unlike the poster branch.
            getchild(R.id.rl_mine_all).setOnClickListener(this);

        } else if (object instanceof PrListPosterEntity) {
            PrListPosterEntity data = (PrListPosterEntity) object;
            switch (data.getStatus()) {
                case 1:
                    noHall.setVisibility(View.GONE);
                    Drawable def = Check.drawable(adapter.getContext(), R.drawable.bg_load_ellipse_item, data.getRgb());
                    GlideTools.loadRoundCornerImg(adapter.getContext(), Check.imgUrl(data.getCover()), UIUtils.dip2px(4), img, def);
                    title.setTextColor(adapter.getContext().getResources().getColor(R.color.color_black_light_444444));
                    name.setTextColor(adapter.getContext().getResources().getColor(R.color.color_black_light_444444));
                    // Posters with status 1 take taps and drop long-presses; the default branch
                    // sets the opposite pair.
                    getchild(R.id.rl_mine_all).setOnClickListener(this);
                    getchild(R.id.rl_mine_all).setOnLongClickListener(null);
                    break;
                default:
                    noHall.setVisibility(View.VISIBLE);
                    title.setTextColor(adapter.getContext().getResources().getColor(R.color.color_gray_light_AAAAAA));
                    name.setTextColor(adapter.getContext().getResources().getColor(R.color.color_gray_light_AAAAAA));
                    GlideTools.loadBlurRoundImg(adapter.getContext(), Check.imgUrl((data).getCover()), 25, img);
                    getchild(R.id.rl_mine_all).setOnClickListener(null);
                    getchild(R.id.rl_mine_all).setOnLongClickListener(this);

                    break;
            }


            // Poster entries hold avatar, netease id and nickname directly, so there is no nested
            // object to null-check.
            GlideTools.loadCropCircleImg(adapter.getContext(), Check.imgUrl(data.getAvatar()), icon);
            if (TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(data.getNeteaseId()))) {
                name.setText(data.getNickname());
            } else {
                name.setText(NimUserInfoCache.getInstance().getUserDisplayName(data.getNeteaseId()));
            }


            // For example, 5 becomes "5" followed by the sub_person string.
            person.setText(data.getDockingNumber() + adapter.getContext().getString(R.string.sub_person));
            title.setText(data.getTitle());

        }
    }
}
