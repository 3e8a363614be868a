/*
 * Shows a list of Hearted.BeHearts entries, each row with avatar, nickname with an icon picked by
 * gender, time, a fixed message with an emoji, an identity badge and a button to heart that user
 * back. Taps on the nickname or avatar go to the registered OnHeartedClickListen. Tapping the
 * button calls UserRelationHelper.heart, and on success the adapter remembers that user id in
 * addHeartUserId and rebinds every row. Binding then marks the matching entry as hearted, so its
 * button hides. The list is the one passed to the constructor and is shared with the caller.
 */
package com.velveza.dianbo.chat.presenter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.model.Hearted;
import com.velveza.dianbo.im.NeteastCommonUtils;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.relation.HeartCb;
import com.velveza.dianbo.tools.relation.UserRelationHelper;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 被比心adapter
 */

public class HeartedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list reference, so entries the
     * caller adds show up after a notify call.
     */
    private List<Hearted.BeHearts> heartedLists = new ArrayList<>();
    private Context             context;
    /**
     * Holds only the most recent user hearted from this list and stays 0 until a heart succeeds;
     * earlier hearts persist because binding writes setHeart(true) into the entry itself.
     */
    private int                 addHeartUserId;

    public HeartedListAdapter(Context context, List<Hearted.BeHearts> heartedLists) {
        this.context = context;
        this.heartedLists = heartedLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new HeartedHolder(LayoutInflater.from(context).inflate(R.layout.adapter_heartedlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever builds HeartedHolder, whatever the
        // view type.
        setHeartedData((HeartedHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return heartedLists.size();
    }

    /**
     * Rebinds a recycled row from the entry at position; a null entry skips everything, so the row
     * keeps whatever the previous entry put there.
     */
    void setHeartedData(final HeartedHolder holder, final int position) {
        final Hearted.BeHearts hearted = heartedLists.get(position);
        if (hearted != null) {
            String avatar = hearted.getAvatar();
            String nickName = hearted.getNickname();
            long time = hearted.getCreatedAt();
            int gender = hearted.getGender();
            final int uid = hearted.getUserId();
            holder.nickTv.setText(nickName);

            // A gender outside 0 to 2 matches no case and leaves the nickname's compound drawables
            // as the recycled view had them.
            switch (gender) {
                case 0:
                    holder.nickTv.setCompoundDrawables(null, null, null, null);
                    break;
                case 1:
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_home_card_boy);
                    // setCompoundDrawables draws using the drawable's existing bounds, so without
                    // setBounds the icon would have zero size and stay invisible.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.nickTv.setCompoundDrawables(null, null, drawable, null);
                    break;
                case 2:
                    Drawable drawable2 = context.getResources().getDrawable(R.mipmap.icon_home_card_girl);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    holder.nickTv.setCompoundDrawables(null, null, drawable2, null);
                    break;
            }
            // The avatar goes through Check.imgUrl before Glide loads it into the avatar view with
            // a circle crop.
            GlideTools.loadCropCircleImg(context, Check.imgUrl(avatar), holder.heardIv);
            holder.timeTv.setText(DateUtils.getTimeDes(time, false));
            holder.endTv.setText("给你比了个" + NeteastCommonUtils.getThanTheartEmojiStr());

            int rootLlWith = holder.rootLl.getMeasuredWidth();
            int timeTvWidth = holder.timeTv.getMeasuredWidth();
            int nickTvWith = rootLlWith - UIUtils.dip2px(82) - timeTvWidth;

            // The nickname and the avatar both send this row's entry to onHeadClick, and the
            // listener field is read at tap time, so a listener set after binding still receives
            // taps.
            holder.nickTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHeartedClickListen != null) {
                        mOnHeartedClickListen.onHeadClick(hearted);
                    }

                }
            });

            holder.heardIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHeartedClickListen != null) {
                        mOnHeartedClickListen.onHeadClick(hearted);
                    }

                }
            });

            // Badge rules: 0 hides it, and 2, 4 or 6 show v_small. Any other value shows the red
            // badge only when bit 8 is set, so 9 or 12 show red while 1 or 3 hide it.
            int identity = hearted.getIdentity();
            switch (identity) {
                case 0:
                    holder.ownerIv.setVisibility(View.GONE);
                    break;
                case 2:
                case 4:
                case 6:
                    holder.ownerIv.setImageResource(R.mipmap.v_small);
                    holder.ownerIv.setVisibility(View.VISIBLE);
                    break;
                default:
                    if ((8 & identity) > 0) {
                        holder.ownerIv.setImageResource(R.mipmap.icon_red_v_small);
                        holder.ownerIv.setVisibility(View.VISIBLE);
                    } else {
                        holder.ownerIv.setVisibility(View.GONE);
                    }
                    break;
            }

            // For example, after a successful heart on user 42, the rebind sets entry 42 to
            // hearted here, and from then on the entry's own flag keeps its button hidden.
            if (addHeartUserId == hearted.getUserId()) {
                hearted.setHeart(true);
            }
            // Both branches set visibility, so a recycled row never keeps the button state of its
            // previous entry.
            if (hearted.isHeart()) {
                holder.addHeartTv.setVisibility(View.GONE);

            } else {
                holder.addHeartTv.setVisibility(View.VISIBLE);
                Drawable addHeartDrawable = context.getResources().getDrawable(R.mipmap.ic_pr_full_screen_heart_active);
                addHeartDrawable.setBounds(0, 0, addHeartDrawable.getMinimumWidth(), addHeartDrawable.getMinimumHeight());
                holder.addHeartTv.setCompoundDrawables(null, addHeartDrawable, null, null);
            }

            holder.addHeartTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends the heart with the HeartList source and the entry's uri; only onSuc
                    // acts, and the other callbacks are empty, so a failed heart leaves the row
                    // unchanged.
                    UserRelationHelper.heart(context, hearted.getUserId(), UserRelationModel.HeartSource_HeartList, hearted.getUri(), new HeartCb() {
                        @Override
                        public void onSuc() {
                            ToastUtils.showToast(context, "已比心给对方");
                            // After the heart is recorded, a heart message is sent to the user's
                            // Netease id.
                            UserRelationHelper.sendHeartMsg(context, hearted.getUserId(), hearted.getNeteaseId());
                            // Remembers the user before the full refresh so that the rebind in
                            // setHeartedData can hide this row's button.
                            addHeartUserId = hearted.getUserId();
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onNoPower() {

                        }

                        @Override
                        public void onConflict() {

                        }

                        @Override
                        public void onBlackJudgeActClick() {

                        }

                        @Override
                        public void onBlackJudgeNegClick() {

                        }

                        @Override
                        public void onNetFai() {

                        }
                    });

                }
            });


        }

    }

    /**
     * Looks up each row's views once so that binding can reuse them.
     */
    class HeartedHolder extends RecyclerView.ViewHolder {
        ImageView                                   ownerIv;
        LinearLayout                                rootLl;
        ImageView                                   heardIv;
        TextView                                    nickTv, endTv, timeTv, addHeartTv;

        public HeartedHolder(View itemView) {
            super(itemView);
            rootLl = (LinearLayout) itemView.findViewById(R.id.adapter_root_item);
            heardIv = (ImageView) itemView.findViewById(R.id.adapter_hearted_head_iv);
            nickTv = (TextView) itemView.findViewById(R.id.adapter_hearted_nick_tv);
            endTv = (TextView) itemView.findViewById(R.id.adapter_hearted_end_tv);
            timeTv = (TextView) itemView.findViewById(R.id.adapter_hearted_time_tv);
            addHeartTv = (TextView) itemView.findViewById(R.id.adapter_add_heart_tv);
            ownerIv = (ImageView) itemView.findViewById(R.id.iv_owner);
        }
    }


    /**
     * Stays null until setmOnHeartedClickListen is called, and while it is null taps on the
     * nickname and avatar do nothing.
     */
    OnHeartedClickListen mOnHeartedClickListen;

    public OnHeartedClickListen getmOnHeartedClickListen() {
        return mOnHeartedClickListen;
    }

    public void setmOnHeartedClickListen(OnHeartedClickListen mOnHeartedClickListen) {
        this.mOnHeartedClickListen = mOnHeartedClickListen;
    }


    /**
     * Callback the host implements to react to a tap on a row's nickname or avatar.
     */
    public interface OnHeartedClickListen {
        void onHeadClick(Hearted.BeHearts beHearts);

    }

}
