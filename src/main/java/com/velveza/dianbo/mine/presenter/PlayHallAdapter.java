/*
 * Binds a list of Hall entries into play-hall cards for a RecyclerView. A hall with status 1 shows
 * a rounded cover, the title in its layout colours and a click that goes to the owner's listener.
 * Any other status shows the no-hall label, a grey title and a blurred cover, with no click. Every
 * card also shows the docking number followed by a localised suffix, and the title. The caller's
 * list is read directly, so changes to it appear once the caller notifies the adapter.
 */
package com.velveza.dianbo.mine.presenter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.mine.model.entity.Hall;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.List;

/**
 * 玩厅列表适配器
 */

public class PlayHallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied; getItemCount and clicks read it live.
     */
    private List<Hall> listHall;

    public PlayHallAdapter(Context context, List<Hall> list) {
        this.context = context;
        this.listHall = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlayHallViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_list_hall, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders are reused, so each branch sets visibility, title colour, cover and click
        // listener again, replacing what a previous hall left.
        final Hall hall = listHall.get(position);
        switch (hall.getStatus()) {
            case 1:
                ((PlayHallViewHolder) holder).noHall.setVisibility(View.GONE);
                ((PlayHallViewHolder) holder).title.setTextColor(((PlayHallViewHolder) holder).titleColors);
                // The placeholder shown while the cover loads is built by Check.drawable from the
                // ellipse background and the hall's rgb value.
                Drawable def = Check.drawable(context,
                        R.drawable.bg_load_ellipse_item, hall.getRgb());
                // The corner radius is 4 dp converted to pixels.
                GlideTools.loadRoundCornerImg(context, Check.imgUrl(hall.getCover()), UIUtils.dip2px(4), ((PlayHallViewHolder) holder).cover, def);
                ((PlayHallViewHolder) holder).rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener may be unset, and a click then does nothing; the hall is
                        // looked up with the position captured at bind time.
                        if (mOnPlayHallItemClickListen != null) {
                            mOnPlayHallItemClickListen.onItemClick(listHall.get(position));
                        }
                    }
                });
                break;
            default:
                ((PlayHallViewHolder) holder).noHall.setVisibility(View.VISIBLE);
                ((PlayHallViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.color_gray_light_AAAAAA));
                // For any status other than 1 the click listener is then set to null, so a holder
                // reused from a status-1 hall cannot still be clicked.
                GlideTools.loadBlurRoundImg(context,Check.imgUrl(hall.getCover()), 25, ((PlayHallViewHolder) holder).cover);
                ((PlayHallViewHolder) holder).rl.setOnClickListener(null);
                break;
        }
        ((PlayHallViewHolder) holder).person.setText(hall.getDockingNumber() + context.getString(R.string.sub_person));
        ((PlayHallViewHolder) holder).title.setText(hall.getTitle());
    }

    @Override
    public int getItemCount() {
        return listHall.size();
    }

    public class PlayHallViewHolder extends RecyclerView.ViewHolder {
        TextView title, person, noHall;
        RelativeLayout rl;
        ImageView cover;
        /**
         * Captured from the freshly inflated layout before any bind, so status 1 can restore the
         * original title colour after an earlier grey one.
         */
        ColorStateList titleColors;

        public PlayHallViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_collect_content);
            titleColors = title.getTextColors();
            cover = view.findViewById(R.id.img_collect_icon);
            noHall = view.findViewById(R.id.tv_hall_null);
            person = view.findViewById(R.id.tv_mine_person);
            rl = view.findViewById(R.id.rl_mine_all);
        }
    }

    OnPlayHallItemClickListen mOnPlayHallItemClickListen;

    public void setmOnPlayHallItemClickListen(OnPlayHallItemClickListen mOnPlayHallItemClickListen) {
        this.mOnPlayHallItemClickListen = mOnPlayHallItemClickListen;
    }

    public OnPlayHallItemClickListen getmOnPlayHallItemClickListen() {
        return mOnPlayHallItemClickListen;
    }

    /**
     * Implemented by the owner to act on a tapped hall with status 1.
     */
    public interface OnPlayHallItemClickListen {
        void onItemClick(Hall hall);
    }
}
