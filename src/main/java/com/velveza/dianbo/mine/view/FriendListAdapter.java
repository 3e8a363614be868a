/*
 * Binds a list of AitModel entries that carry friend records into RecyclerView rows. Each row
 * shows an avatar, a name, a gender icon, a badge, a bracketed online-status label and a line
 * describing how the two users met. setData has to run before the list is laid out, because
 * getItemCount and onBindViewHolder read the list reference it stores. Each bind reads the shared
 * online-state cache, asks the state manager to check its subscription for the friend's NetEase
 * account and writes a friend marker into preferences. Taps on the avatar or the row go to the
 * constructor's listener, with the tapped view's id and the friend record.
 */
package com.velveza.dianbo.mine.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.view.ait.AitModel;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.event.OnlineState;
import com.velveza.dianbo.im.event.OnlineStateCode;
import com.velveza.dianbo.im.event.OnlineStateEventCache;
import com.velveza.dianbo.im.event.OnlineStateEventManager;
import com.velveza.dianbo.mine.model.entity.FriendsInfo;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;

import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, not copied: FriendsActivity passes its own list, clears and refills it in
     * place, then calls setData again.
     */
    private List<AitModel> aitModels;
    /**
     * Circle background drawable that is rebuilt on each bind and handed to the avatar loader; as
     * a field it holds only the drawable of the row bound most recently.
     */
    private GradientDrawable def;
    /**
     * May be null; both click handlers check it before calling.
     */
    private onItemClickListener listener;

    public FriendListAdapter(Context mContext, onItemClickListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Swaps in the list reference and redraws every row; passing the same list instance again
     * still causes a full rebind.
     */
    public void setData(List<AitModel> aitModels) {
        this.aitModels = aitModels;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so layout params resolve, but without attaching, as
        // RecyclerView requires.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_relation_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // When the model carries no friend record, the whole bind below is skipped and the
        // holder's views are left untouched.
        final FriendsInfo.FriendListBean friendInfo = aitModels.get(position).getFriendInfo();

        if (friendInfo != null) {
            // Both handlers report v.getId(), so the receiver can tell an avatar tap
            // (img_relation_icon) from a row tap (rl_relation_talk). The record is captured per
            // bind, so a recycled holder reports the friend it was bound to most recently.
            holder.imgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v.getId(), friendInfo);
                    }
                }
            });
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v.getId(), friendInfo);
                    }
                }
            });
            // A non-empty rgb string from the friend record tints the circle background; otherwise
            // the fixed hex colour is used.
            if (!TextUtils.isEmpty(friendInfo.getRgb())) {
                def = (GradientDrawable) Check.drawable(mContext, R.drawable.bg_icon_item, friendInfo.getRgb());
            } else {
                def = (GradientDrawable) Check.drawable(mContext, R.drawable.bg_icon_item, "#7C77E2");
            }

            // The cache may hold no entry for this account. In that case the label falls back to
            // the offline text and colour, and checkSubscribe is called for the account.
            OnlineState state = OnlineStateEventCache.getOnlineState(friendInfo.getNeteaseId());
            String stateStr;
            if (state != null) {
                // Colours are ARGB ints with full alpha. Online and WatchingVideo each get their
                // own label and colour, while Offline and any other code share the grey offline
                // look.
                if (state.getOnlineState() == OnlineStateCode.Online) {
                    stateStr = "[" + "在线" + "]";
                    holder.state.setTextColor(0xff7c77e2);
                } else if (state.getOnlineState() == OnlineStateCode.Offline) {
                    stateStr = "[" + "离线" + "]";
                    holder.state.setTextColor(0xff9f9fa3);
                } else if (state.getOnlineState() == OnlineStateCode.WatchingVideo) {
                    stateStr = "[" + "看片中" + "]";
                    holder.state.setTextColor(0xff65bd7a);
                } else {
                    stateStr = "[" + "离线" + "]";
                    holder.state.setTextColor(0xff9f9fa3);
                }
            } else {
                stateStr = "[" + "离线" + "]";
                holder.state.setTextColor(0xff9f9fa3);
                OnlineStateEventManager.checkSubscribe(friendInfo.getNeteaseId());
            }

            holder.state.setText(stateStr);

            // 处理网易IM与点播用户关系
            NeteastPrefUtils.putString(mContext, friendInfo.getNeteaseId(), mContext.getString(R.string.friend));
            // Runs on every bind, whether or not a state was cached, so the subscription check
            // repeats each time the row is shown.
            OnlineStateEventManager.checkSubscribe(friendInfo.getNeteaseId());

            // 0 hides the badge, and 2, 4 and 6 show the small V. Any other value shows the red V
            // only when bit 8 is set: 10 is 8|2, so it gets the red V even though 2 alone gets the
            // plain one. Values such as 1 or 3 hide the badge.
            switch (friendInfo.getIdentity()) {
                case 0:
                    holder.icHall.setVisibility(View.GONE);
                    break;
                case 2:
                case 4:
                case 6:
                    holder.icHall.setImageResource(R.mipmap.v_small);
                    holder.icHall.setVisibility(View.VISIBLE);
                    break;
                default:
                    if ((friendInfo.getIdentity() & 8) > 0) {
                        holder.icHall.setImageResource(R.mipmap.icon_red_v_small);
                        holder.icHall.setVisibility(View.VISIBLE);
                    } else {
                        holder.icHall.setVisibility(View.GONE);
                    }
                    break;
            }
            // Source picks the meeting line, and for most sources an empty uri falls back to the
            // unknown-place text. Where uri is compared with UserInfoHelper.getUserId() + "", the
            // id becomes its decimal string, so user id 42 matches uri "42" and selects the "your"
            // wording, while any other uri selects the "ta" wording. Source values outside 0 to 12
            // leave the intro text as it was.
            switch (friendInfo.getSource()) {
                case 0:
                    holder.intro.setText("于未知空间相遇");
                    break;
                case 1:
                    if (TextUtils.isEmpty(friendInfo.getUri())) {
                        holder.intro.setText("于未知空间相遇");
                    } else {
                        holder.intro.setText("于" + friendInfo.getUri() + "匹配相遇");
                    }
                    break;
                case 2:
                    if (TextUtils.isEmpty(friendInfo.getUri())) {
                        holder.intro.setText("于未知空间相遇");
                    } else if (friendInfo.getUri().equals(UserInfoHelper.getUserId() + "")) {
                        holder.intro.setText("通过搜索找到你");
                    } else {
                        holder.intro.setText("通过搜索找到ta");
                    }
                    break;
                case 3:
                    if (TextUtils.isEmpty(friendInfo.getUri())) {
                        holder.intro.setText("于未知空间相遇");
                    } else if (friendInfo.getUri().equals(UserInfoHelper.getUserId() + "")) {
                        holder.intro.setText("于你的1V1房间相遇");
                    } else {
                        holder.intro.setText("于ta的1V1房间相遇");
                    }
                    break;
                case 4:
                    if (TextUtils.isEmpty(friendInfo.getUri())) {
                        holder.intro.setText("于未知空间相遇");
                    } else {
                        try {
                            // Source 4 keeps JSON in uri with id and name fields. Example: with
                            // uri {"id":"42","name":"Room A"}, a current user id of 42 gives the
                            // "your room" text, a friend user id of 42 gives the "ta's room" text,
                            // and otherwise the name is inserted. Unparseable JSON lands in the
                            // catch and shows the unknown-place text.
                            JSONObject object = JSON.parseObject(friendInfo.getUri());
                            String uri = object.getString("id");
                            String name = object.getString("name");
                            if ((UserInfoHelper.getUserId() + "").equals(uri)) {
                                holder.intro.setText("于你的多人房间相遇");
                            } else if ((friendInfo.getUserId() + "").equals(uri)) {
                                holder.intro.setText("于ta的多人房间相遇");
                            } else {
                                holder.intro.setText("于" + name + "多人房间相遇");
                            }
                        } catch (Exception ex) {
                            holder.intro.setText("于未知空间相遇");
                            ex.printStackTrace();
                        }
                    }
                    break;
                case 5:
                    if (TextUtils.isEmpty(friendInfo.getUri())) {
                        holder.intro.setText("于未知空间相遇");
                    } else {
                        holder.intro.setText("于" + friendInfo.getUri() + "相遇");
                    }
                    break;
                case 6:
                    holder.intro.setText("相聊甚欢并互相比心");
                    break;
                case 7:
                    holder.intro.setText("于未知空间相遇");
                    break;
                case 8:
                    if (TextUtils.isEmpty(friendInfo.getUri())) {
                        holder.intro.setText("于未知空间相遇");
                    } else if (friendInfo.getUri().equals(UserInfoHelper.getUserId() + "")) {
                        holder.intro.setText("于你的动态下相遇");
                    } else {
                        holder.intro.setText("于ta的动态下相遇");
                    }
                    break;
                case 9:
                    if (TextUtils.isEmpty(friendInfo.getUri())) {
                        holder.intro.setText("于未知空间相遇");
                    } else if (friendInfo.getUri().equals(UserInfoHelper.getUserId() + "")) {
                        holder.intro.setText("通过系统推荐遇到你");
                    } else {
                        holder.intro.setText("通过系统推荐遇到ta");
                    }
                    break;
                case 10:
                    holder.intro.setText("于未知空间相遇");
                    break;
                case 11:
                    if (TextUtils.isEmpty(friendInfo.getUri())) {
                        holder.intro.setText("于未知空间相遇");
                    } else {
                        holder.intro.setText("于" + friendInfo.getUri() + "相遇");
                    }
                    break;
                case 12:
                    holder.intro.setText("于随缘匹配相遇");
                    break;
                default:
                    break;
            }
            // A non-empty NIM display name overrides the server nickname; the cache lookup is
            // repeated for whichever branch runs.
            if (TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(friendInfo.getNeteaseId()))) {
                holder.nike.setText(friendInfo.getNickname());
            } else {
                holder.nike.setText(NimUserInfoCache.getInstance().getUserDisplayName(friendInfo.getNeteaseId()));
            }

            // The avatar URL passes through Check.imgUrl and is cropped to a circle, with the
            // tinted background drawable passed alongside.
            GlideTools.loadCropCircleImg(mContext, Check.imgUrl(friendInfo.getAvatar()), holder.imgIcon, def);
            // Gender 0 hides the icon but keeps its space (INVISIBLE), 1 and 2 pick the boy or
            // girl icon, and other values leave the icon as it was.
            switch (friendInfo.getGender()) {
                case 0:
                    holder.imgSex.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    holder.imgSex.setVisibility(View.VISIBLE);
                    holder.imgSex.setImageResource(R.mipmap.icon_home_card_boy);
                    break;
                case 2:
                    holder.imgSex.setVisibility(View.VISIBLE);
                    holder.imgSex.setImageResource(R.mipmap.icon_home_card_girl);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        // Mirrors the list given to setData, so the count follows any change the caller makes to
        // that shared list.
        return aitModels.size();
    }

    /**
     * Looks up the row's child views once at creation, so binding does not repeat findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgIcon, imgSex, icHall;
        TextView nike, intro, state;
        RelativeLayout rl;

        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_relation_icon);
            imgSex = itemView.findViewById(R.id.img_mine_relation_sex);
            nike = itemView.findViewById(R.id.tv_mine_relation_name);
            intro = itemView.findViewById(R.id.tv_mine_relation_intro);
            rl = itemView.findViewById(R.id.rl_relation_talk);
            icHall = itemView.findViewById(R.id.img_hall_icon);
            state = itemView.findViewById(R.id.tv_state);

        }
    }

    /**
     * id is the clicked view's resource id and teamMember is the bound FriendsInfo.FriendListBean;
     * it is typed as Object, so receivers check its type before use.
     */
    public interface onItemClickListener {

        void onClick(int id, Object teamMember);
    }
}
