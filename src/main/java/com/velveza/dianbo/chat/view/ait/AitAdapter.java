/*
 * Binds a list of AitModel rows for choosing a member to mention. Each row wraps either a
 * TeamMember or a ChatBoxesMember. setData replaces the list and refreshes the view.
 * onBindViewHolder reads the row's account, looks up the SDK user info for it and fills in the
 * name, avatar, gender and an owner badge. It then wires a row click that hands the wrapped member
 * object to the listener given at construction. Both member kinds go through the same steps and
 * differ only in which object is read and passed on.
 */
package com.velveza.dianbo.chat.view.ait;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.ImgConfig;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.view.chatroom.ChatBoxesMember;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.glide.GlideTools;

import java.util.List;

public class AitAdapter extends RecyclerView.Adapter<AitAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Row data, set only through setData. getItemCount reads its size, so setData must run before
     * the adapter is attached to a RecyclerView.
     */
    private List<AitModel> aitModels;
    /**
     * Receives the clicked member. It is called only from the row click handlers, never during
     * binding.
     */
    private AitAdapter.onItemClickListener listener;

    public AitAdapter(Context context, AitAdapter.onItemClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * The list is kept by reference, not copied, so later changes by the caller show up on the
     * next bind or count. notifyDataSetChanged redraws every row.
     */
    public void setData(List<AitModel> data) {
        this.aitModels = data;
        notifyDataSetChanged();
    }

    @Override
    public AitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AitAdapter.ViewHolder viewHolder = new AitAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_ait_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AitAdapter.ViewHolder holder, int position) {
        // A TeamMember takes precedence: the ChatBoxesMember branch runs only when the row has no
        // TeamMember, and neither branch runs when both are null.
        TeamMember teamMember = aitModels.get(position).getTeamMember();
        ChatBoxesMember chatBoxesMember = aitModels.get(position).getChatBoxesMember();
        if (teamMember != null) {
            // The badge shows when the row's account equals the id from
            // UserInfoHelper.getNeteaseId(). It is set both ways because holders are reused.
            if (teamMember.getAccount().equals(UserInfoHelper.getNeteaseId()))
                holder.owner.setVisibility(View.VISIBLE);
            else holder.owner.setVisibility(View.GONE);

            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(teamMember.getAccount());
            // Name, avatar and gender are bound from the SDK's local user info for the account.
            // Without it they are reset so a recycled holder shows nothing of an earlier member.
            if (userInfo != null) {
                // A non-empty display name from NimUserInfoCache wins. An empty one falls back to
                // the name in the SDK user info.
                if (TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(teamMember.getAccount())))
                    holder.name.setText(userInfo.getName());
                else
                    holder.name.setText(NimUserInfoCache.getInstance().getUserDisplayName(teamMember.getAccount()));
                String headUrl = userInfo.getAvatar();
                if (!TextUtils.isEmpty(headUrl) && !headUrl.contains("http://") && !headUrl.contains("https://")) {
                    //非完整地址时拼接图片服务器前后缀
                    headUrl = ImgConfig.CURRENT_IMG + userInfo.getAvatar() + ImgConfig.IMG_URL_END;
                }
                GlideTools.loadCropCircleImg(mContext, headUrl, holder.avatar);

                // Only MALE and FEMALE get an icon; any other gender value hides the view.
                if (GenderEnum.MALE == userInfo.getGenderEnum()) {
                    holder.gender.setImageResource(R.mipmap.ic_chatlist_man);
                    holder.gender.setVisibility(View.VISIBLE);
                } else if (GenderEnum.FEMALE == userInfo.getGenderEnum()) {
                    holder.gender.setImageResource(R.mipmap.ic_chatlist_woman);
                    holder.gender.setVisibility(View.VISIBLE);
                } else {
                    holder.gender.setVisibility(View.GONE);
                }
            } else {
                holder.name.setText(teamMember.getAccount());
                GlideTools.loadCropCircleImg(mContext, "", holder.avatar);
                holder.gender.setVisibility(View.GONE);
            }
            // The anonymous listener captures this row's member. A recycled holder gets a new
            // listener on each bind, so a click reports the member currently shown.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(teamMember);
                }
            });
        } else if (chatBoxesMember != null) {
            // Same binding as the TeamMember branch, reading the ChatBoxesMember's account
            // instead.
            if (chatBoxesMember.getAccount().equals(UserInfoHelper.getNeteaseId()))
                holder.owner.setVisibility(View.VISIBLE);
            else holder.owner.setVisibility(View.GONE);

            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(chatBoxesMember.getAccount());
            if (userInfo != null) {
                if (TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(chatBoxesMember.getAccount())))
                    holder.name.setText(userInfo.getName());
                else
                    holder.name.setText(NimUserInfoCache.getInstance().getUserDisplayName(chatBoxesMember.getAccount()));
                String headUrl = userInfo.getAvatar();
                if (!TextUtils.isEmpty(headUrl) && !headUrl.contains("http://") && !headUrl.contains("https://")) {
                    //非完整地址时拼接图片服务器前后缀
                    headUrl = ImgConfig.CURRENT_IMG + userInfo.getAvatar() + ImgConfig.IMG_URL_END;
                }
                GlideTools.loadCropCircleImg(mContext, headUrl, holder.avatar);

                if (GenderEnum.MALE == userInfo.getGenderEnum()) {
                    holder.gender.setImageResource(R.mipmap.ic_chatlist_man);
                    holder.gender.setVisibility(View.VISIBLE);
                } else if (GenderEnum.FEMALE == userInfo.getGenderEnum()) {
                    holder.gender.setImageResource(R.mipmap.ic_chatlist_woman);
                    holder.gender.setVisibility(View.VISIBLE);
                } else {
                    holder.gender.setVisibility(View.GONE);
                }
            } else {
                holder.name.setText(chatBoxesMember.getAccount());
                GlideTools.loadCropCircleImg(mContext, "", holder.avatar);
                holder.gender.setVisibility(View.GONE);
            }
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ChatBoxesMember is passed as Object, so the receiver has to check its
                    // type.
                    listener.onClick(chatBoxesMember);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the wrapped models; header rows added by a wrapping adapter are not
        // included.
        return aitModels.size();
    }

    /**
     * Looks up the row views of adapter_ait_item once, so binding does not search the view tree
     * each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private ImageView owner;
        private ImageView gender;
        private TextView name;
        private LinearLayout linearLayout;

        public ViewHolder(View view) {
            super(view);

            avatar = view.findViewById(R.id.iv_avatar);
            owner = view.findViewById(R.id.iv_ait_owner);
            gender = view.findViewById(R.id.iv_gender);
            name = view.findViewById(R.id.tv_name);
            linearLayout = view.findViewById(R.id.ll_ait_all);
        }
    }

    public interface onItemClickListener {
        /**
         * Receives a TeamMember or a ChatBoxesMember as Object, depending on which one the clicked
         * row wraps.
         */
        void onClick(Object teamMember);
    }
}
