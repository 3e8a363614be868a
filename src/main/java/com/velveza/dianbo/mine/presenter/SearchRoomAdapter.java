/*
 * Shows SearchRoom results in a RecyclerView, one item layout per room. Each bind sets the cover,
 * title and row click, then switches on the room type. Types 1 and 2 each show one of two title
 * forms. When the first row's id matches the stored keyword, a header shows the title and the id
 * in color. Otherwise the listener's onSelect renders the highlighted title into the title view.
 * Type 1 then shows a viewer count and avatars. Type 2 splits into multi rooms, with waiting
 * viewers, and 1v1 rooms, with the owner's avatar. setKeyWord must be called before binding for
 * the id match to apply, and update swaps the list and redraws every row.
 */
package com.velveza.dianbo.mine.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.layout.AvatarsAlbumLayout;
import com.velveza.dianbo.mine.model.entity.SearchRoom;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.List;

public class SearchRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list passed in is stored as is, not copied.
     */
    private List<SearchRoom> list;
    private Context          context;
    /**
     * May be null. Then row clicks do nothing, and the title branches in types 1 and 2 are
     * skipped.
     */
    OnItemClickListen mOnItemClickListen;
    /**
     * Compared with the first row's relation id for type 1 and its diffuse id for type 2.
     */
    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchRoomAdapter(Context context, List<SearchRoom> list, OnItemClickListen listen) {
        this.context = context;
        this.list = list;
        this.mOnItemClickListen = listen;
    }

    public void update(List<SearchRoom> rooms) {
        list = rooms;
        notifyDataSetChanged();
    }

    @Override
    public SearchRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, which RecyclerView requires.
        return new SearchRoomHolder(LayoutInflater.from(context).inflate(R.layout.item_search_room, parent, false));
    }

    private void bindViewHolder(SearchRoomHolder holder, final SearchRoom data, int position) {
        // Built from the item's rgb value and passed to the cover load together with the URL.
        Drawable drawable = Check.drawable(context, R.drawable.bg_load_ellipse_item, data.getRgb());
        holder.title.setText((data.getTitle()));
        // Corner radius of 4dp, converted to pixels.
        GlideTools.loadRoundCornerImg(context, Check.imgUrl(data.getCover()), UIUtils.dip2px(4), holder.movieImg, drawable);
        holder.allRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListen != null) {
                    mOnItemClickListen.itemClick(data);
                }
            }
        });
        // Only types 1 and 2 are handled. For any other type, the type-specific views keep the
        // state their recycled holder last had.
        switch (data.getType()) {
            case 1:
                if (mOnItemClickListen != null) {
                    // Example: keyword "123" and a first row with relation id "123" show the
                    // header with "(厅号:123)". The same room at position 1 gets the plain
                    // highlighted title.
                    if (position == 0 && !TextUtils.isEmpty(data.getRelationId()) && data.getRelationId().equals(keyWord)) {
                        holder.linearLayout.setVisibility(View.VISIBLE);
                        holder.title.setVisibility(View.GONE);
                        holder.play.setText(data.getTitle());
                        String playId = "(厅号:<em>" + data.getRelationId() + "</em>)";
                        // The <em> markers become font tags, so Html.fromHtml draws only the id in
                        // the color #7C77E2.
                        String htmString = playId.replaceAll("<em>", "<font color='#7C77E2'>").replaceAll("</em>", "</font>");
                        holder.playId.setText(Html.fromHtml(htmString));
                    } else {
                        holder.linearLayout.setVisibility(View.GONE);
                        holder.title.setVisibility(View.VISIBLE);
                        // The listener receives the TextView itself and the server's highlighted
                        // message so it can style the title text.
                        mOnItemClickListen.onSelect(data.getTitle(), holder.title, data.getHighlightedMessage());
                    }
                }
                holder.sign.setVisibility(View.GONE);
                holder.ownerAvatar.setVisibility(View.GONE);
                holder.showCopy.setText(data.getDockingNumber() + "人正在看");
                // A count of 0 or less hides the avatar strip, but the count text is still set,
                // for example "0人正在看".
                if (data.getDockingNumber() <= 0) {
                    holder.lookerAvatar.setVisibility(View.GONE);

                } else {
                    holder.lookerAvatar.setVisibility(View.VISIBLE);
                    holder.lookerAvatar.setAvatarSize(UIUtils.dip2px(16));
                    holder.lookerAvatar.setPadding(UIUtils.dip2px(1));
                    holder.lookerAvatar.setAvBg(Check.drawable(context, R.drawable.shape_oval, "#1A1A1A"));
                    // At most 5 viewer avatars are drawn, each 16dp with 1dp padding.
                    holder.lookerAvatar.setMaxAvatarNum(5);
                    holder.lookerAvatar.setVisibility(View.VISIBLE);
                    holder.lookerAvatar.setDatas(data.getIcons());
                }
                break;
            case 2:
                // Reset before the listener check, so a null listener still leaves the plain title
                // visible.
                holder.linearLayout.setVisibility(View.GONE);
                holder.title.setVisibility(View.VISIBLE);
                if (mOnItemClickListen != null) {
                    // String.valueOf turns the numeric diffuse id into text. Example: diffuse id
                    // 456 matches keyword "456".
                    if (position == 0 && String.valueOf(data.getDiffuseId()).equals(keyWord)) {
                        holder.linearLayout.setVisibility(View.VISIBLE);
                        holder.title.setVisibility(View.GONE);
                        holder.play.setText(data.getTitle());
                        String playId = "(房间号:<em>" + data.getDiffuseId() + "</em>)";
                        String htmString = playId.replaceAll("<em>", "<font color='#7C77E2'>").replaceAll("</em>", "</font>");
                        holder.playId.setText(Html.fromHtml(htmString));
                    } else {
                        holder.linearLayout.setVisibility(View.GONE);
                        holder.title.setVisibility(View.VISIBLE);
                        mOnItemClickListen.onSelect(data.getTitle(), holder.title, data.getHighlightedMessage());
                    }
                }

                // Multi rooms show the waiting count and viewer avatars. Other rooms are 1v1 and
                // show the owner's avatar.
                if (data.isMulti()) {
                    holder.sign.setVisibility(View.VISIBLE);
                    holder.sign.setText("多人");
                    holder.ownerAvatar.setVisibility(View.GONE);
                    String member = data.getDockingNumber() + "人在等你一起看";
                    holder.showCopy.setText(member);
                    if (data.getDockingNumber() <= 0) {
                        holder.lookerAvatar.setVisibility(View.GONE);
                    } else {
                        holder.lookerAvatar.setVisibility(View.VISIBLE);
                        holder.lookerAvatar.setAvatarSize(UIUtils.dip2px(16));
                        holder.lookerAvatar.setPadding(UIUtils.dip2px(1));
                        holder.lookerAvatar.setAvBg(Check.drawable(context, R.drawable.shape_oval, "#1A1A1A"));
                        holder.lookerAvatar.setMaxAvatarNum(5);
                        holder.lookerAvatar.setDatas(data.getIcons());
                    }
                } else {
                    holder.sign.setVisibility(View.VISIBLE);
                    holder.ownerAvatar.setVisibility(View.VISIBLE);
                    holder.lookerAvatar.setVisibility(View.GONE);
                    // Reads the first icon, so a 1v1 room needs at least one entry in getIcons().
                    GlideTools.loadCropCircleImg(context, Check.imgUrl((data.getIcons().get(0))), holder.ownerAvatar);
                    holder.sign.setText("1v1");
                    holder.showCopy.setText(data.getNickname() + " 在等你一起看");
                }

                break;

        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry is skipped, and its holder keeps whatever it showed before.
        if (list.get(position) != null) {
            // Needed because the adapter is typed on the base ViewHolder while rows are always
            // created as SearchRoomHolder.
            if (holder instanceof SearchRoomHolder) {
                bindViewHolder((SearchRoomHolder) holder, list.get(position), position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * itemClick fires on a row tap. onSelect is asked to fill the title view with highlighted
     * text.
     */
    public interface OnItemClickListen {
        void itemClick(SearchRoom room);

        void onSelect(String text, TextView mView, String message);
    }

    /**
     * Looks up each child view once per inflated row, so binds reuse the references.
     */
    public class SearchRoomHolder extends RecyclerView.ViewHolder {
        RelativeLayout allRoom;
        ImageView movieImg;
        TextView title;
        ImageView ownerAvatar;
        TextView showCopy;
        TextView sign;
        AvatarsAlbumLayout lookerAvatar;
        LinearLayout linearLayout;
        TextView play;
        TextView playId;


        public SearchRoomHolder(View itemView) {
            super(itemView);
            allRoom = itemView.findViewById(R.id.rl_item_room);
            movieImg = itemView.findViewById(R.id.iv_movie);
            ownerAvatar = itemView.findViewById(R.id.iv_user_cover);
            title = itemView.findViewById(R.id.tv_movie_name);
            showCopy = itemView.findViewById(R.id.tv_user_resource);
            sign = itemView.findViewById(R.id.tv_sign);
            lookerAvatar = itemView.findViewById(R.id.album_cover);
            linearLayout = itemView.findViewById(R.id.ll_movie_name);
            play = itemView.findViewById(R.id.tv_movie_play);
            playId = itemView.findViewById(R.id.tv_movie_play_id);
        }
    }
}
