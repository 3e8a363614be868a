/*
 * Binds a Hall to a row showing its cover, title and a people count. Status 1 gets a dark title
 * and a rounded cover with a drawable tinted from the hall's rgb, and row taps go to this holder.
 * Any other status shows the no-hall label, a grey title and a blurred cover, and removes the
 * row's click listener, so the row can't be tapped.
 */
package com.velveza.dianbo.mine.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListHolder;
import com.velveza.dianbo.mine.model.entity.Hall;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.UIUtils;

public class HallListHolder extends BaseListHolder<Hall> {
    TextView title;
    ImageView cover;
    TextView noHall;
    TextView person;
    RelativeLayout rl;

    public HallListHolder(View itemView) {
        super(itemView);
        title = (TextView) getchild(R.id.tv_collect_content);
        cover = (ImageView) getchild(R.id.img_collect_icon);
        noHall = (TextView) getchild(R.id.tv_hall_null);
        person = (TextView) getchild(R.id.tv_mine_person);
        // This layout is looked up on itemView directly; bindDatas sets or clears its click
        // listener.
        rl = (RelativeLayout) itemView.findViewById(R.id.rl_mine_all);
    }

    @Override
    public void bindDatas(Hall data, final BaseListAdapter adapter) {
        // Each branch sets visibility, colour and listener explicitly, because a reused holder may
        // have shown a hall with the other status.
        switch (data.getStatus()) {
            case 1:
                noHall.setVisibility(View.GONE);
                title.setTextColor(adapter.getContext().getResources().getColor(R.color.color_black_light_444444));
                Drawable def = Check.drawable(adapter.getContext(), R.drawable.bg_load_ellipse_item, data.getRgb());
                // The 4dp corner radius is converted to pixels; def is a shape drawable tinted per
                // hall.
                GlideTools.loadRoundCornerImg(adapter.getContext(), Check.imgUrl(data.getCover()), UIUtils.dip2px(4), cover, def);
                rl.setOnClickListener(this);
                break;
            default:
                noHall.setVisibility(View.VISIBLE);
                title.setTextColor(adapter.getContext().getResources().getColor(R.color.color_gray_light_AAAAAA));
                GlideTools.loadBlurRoundImg(adapter.getContext(), Check.imgUrl(data.getCover()), 25, cover);
                rl.setOnClickListener(null);
                break;
        }
        // The count is joined with the localized sub_person suffix. For example, 12 becomes "12"
        // followed by that string.
        person.setText(data.getDockingNumber() + adapter.getContext().getString(R.string.sub_person));
        title.setText(data.getTitle());
    }
}
