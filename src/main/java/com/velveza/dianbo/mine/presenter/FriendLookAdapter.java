/*
 * Lists friends' watch rooms as rows of R.layout.adapter_friend_look_item with avatar, gender and
 * identity badges, name, title and a join button. Tapping the avatar opens that user's visit hall.
 * Tapping join logs an analytics event and goes through MainInterceptUtil.joinRoomIntercept; it
 * then fetches the room detail and posts a join before opening PlayRoomActivity in group or
 * one-to-one mode. Join failures either mark the room as full and rebind the list, or ask the
 * registered OnClickListen to remove the entry. The leisure flag on each FriendTentInfo decides
 * whether the button looks and acts joinable.
 */
package com.velveza.dianbo.mine.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.mine.model.entity.FriendTentInfo;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.entity.TentDetail;
import com.velveza.dianbo.playroom.entity.wrap.WrapTentDetail;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.List;

public class FriendLookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<FriendTentInfo> friendTentInfoList;
    /**
     * Optional; when null, failed joins only show a toast and the entry stays in the list.
     */
    private OnClickListen listen;

    public FriendLookAdapter(Context mContext, List<FriendTentInfo> friendTentInfoList) {
        this.mContext = mContext;
        this.friendTentInfoList = friendTentInfoList;
    }

    public void setOnClickListen(OnClickListen listen) {
        this.listen = listen;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_friend_look_item, viewGroup, false);
        return new FriendLookVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FriendLookVH) {
            // A null list or null entry skips binding, so the recycled holder keeps its previous
            // content.
            if (friendTentInfoList != null && friendTentInfoList.get(position) != null) {
                onBind((FriendLookVH) viewHolder, position);
            }
        }
    }

    private void onBind(FriendLookVH vh, int position) {
        FriendTentInfo info = friendTentInfoList.get(position);
        // The listeners capture this bind's info, so each tap acts on the entry shown when it was
        // bound.
        vh.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherVisitHallActivity.open(mContext,info.getUserId());
            }
        });
        vh.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event is sent on every tap, before the intercept decides anything.
                MANAndroid.eventById(MANAndroid.KEY_PlayWithFriendPage_PlayWithFriendBtn);
                // The room type is passed as 2 when the entry is multi and 1 otherwise; the join
                // requests run only if the intercept calls toActivity.
                MainInterceptUtil.joinRoomIntercept(mContext,info.isMulti()? 2 :1,info.getTentId(), new MainInterceptUtil.RoomInfoCb(){
                    @Override
                    public void toActivity() {

                        ApiHelper.getInstance().getTentDetail(this, info.getTentId(), UserInfoHelper.getToken(), new BaseHttpCallback<WrapTentDetail>(WrapTentDetail.class) {
                            @Override
                            public void onSuc(int httpCode, int code, WrapTentDetail data) {
                                if (data != null && data.getData() != null) {
                                    // The tent id is passed as both arguments, and the activity
                                    // opened depends on the fetched detail's isMulti, not on the
                                    // list entry's.
                                    ApiHelper.getInstance().postJoinPrivateSession(info.getTentId(), info.getTentId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                                        @Override
                                        public void onSuc(int httpCode, int code, BaseResponse baseResponse) {
                                            TentDetail detail = data.getData();
                                            if (detail.isMulti()) {
                                                PlayRoomActivity.openByGroupRoomJoin(mContext, detail.getTentId(), detail.getNteamId(), detail.getNickname(), detail.getNeteaseId(), detail.getType());
                                            }else{
                                                PlayRoomActivity.openBy1v1RoomErrorJoin(mContext,info.getTentId());
                                            }
                                        }

                                        @Override
                                        public void onFai(int httpCode, int code, String message) {
                                            // For codes 6 and 3 the entry's leisure becomes 1 and
                                            // the whole list rebinds, which redraws its button in
                                            // the full, unclickable state; any other code removes
                                            // the entry through the listener.
                                            if (code == 6 || code == 3) {//房间已满
                                                info.setLeisure(1);
                                                notifyDataSetChanged();
                                                ToastUtils.showToast(mContext,"房间已满");
                                            } else {
                                                if (listen != null) {
                                                    listen.delItem(info);
                                                }
                                                ToastUtils.showToast(mContext, message);
                                            }
                                        }

                                        @Override
                                        public void onError(int httpCode) {
                                            // HTTP-level errors only show a generic message and
                                            // keep the entry.
                                            ToastUtils.showToast(mContext, mContext.getString(R.string.error_holder_txt));
                                        }
                                    });
                                }

                            }

                            @Override
                            public void onFai(int httpCode, int code, String message) {
                                if (listen != null) {
                                    listen.delItem(info);
                                }
                                ToastUtils.showToast(mContext, message);
                            }

                            @Override
                            public void onError(int httpCode) {
                                ToastUtils.showToast(mContext, mContext.getString(R.string.error_holder_txt));
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        // The placeholder is bg_icon_item tinted by Check.drawable with the entry's avatar colour,
        // or with a fixed colour when none is given, and is passed to the circular avatar load.
        GradientDrawable def;
        if (!TextUtils.isEmpty(info.getAvatarRgb())) {
            def = (GradientDrawable) Check.drawable(mContext, R.drawable.bg_icon_item, info.getAvatarRgb());
        } else {
            def = (GradientDrawable) Check.drawable(mContext, R.drawable.bg_icon_item, "#7C77E2");
        }
        GlideTools.loadCropCircleImg(mContext, Check.imgUrl(info.getAvatar()), vh.header,
                def);
        // 0 hides the gender icon but keeps its space, 1 and 2 pick the icons, and any other value
        // changes nothing, leaving what the holder last showed.
        switch (info.getGender()) {
            case 0:
                vh.sex.setVisibility(View.INVISIBLE);
                break;
            case 1:
                vh.sex.setVisibility(View.VISIBLE);
                vh.sex.setImageResource(R.mipmap.icon_home_card_boy);
                break;
            case 2:
                vh.sex.setVisibility(View.VISIBLE);
                vh.sex.setImageResource(R.mipmap.icon_home_card_girl);
                break;
        }
        // Bit value 8 takes priority over the plain badge: identity 9 or 8 gives the red badge, 4
        // gives the plain one, and 0 hides it.
        if ((info.getIdentity() & 8) > 0) {
            vh.icon.setImageResource(R.mipmap.icon_red_v_small);
            vh.icon.setVisibility(View.VISIBLE);
        } else if (info.getIdentity() > 0) {
            vh.icon.setImageResource(R.mipmap.v_small);
            vh.icon.setVisibility(View.VISIBLE);
        } else {
            vh.icon.setVisibility(View.GONE);
        }
        vh.name.setText(info.getNickname());
        vh.movie.setText(info.getPlayTitle());
        // Only 0 and 1 are handled; other values leave the button as last bound.
        // setClickable(false) comes after setOnClickListener, so the join listener does not fire
        // for full rooms.
        switch (info.getLeisure()) {//0 空闲 1 已满
            case 0:
                vh.join.setBackgroundResource(R.drawable.bg_circle_corner_gradient_20_7c77e_2a16dd7);
                vh.join.setTextColor(Color.WHITE);
                vh.join.setText("一起看");
                vh.join.setClickable(true);
                break;
            case 1:
                vh.join.setBackgroundResource(R.drawable.bg_circle_corner_gradient_20_b37c77e_b32a16dd7);
                vh.join.setTextColor(Color.parseColor("#7C77E2"));
                vh.join.setText("已满");
                vh.join.setClickable(false);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return friendTentInfoList == null ? 0 : friendTentInfoList.size();
    }

    /**
     * Caches the row's avatar, badge, gender, name, title and join views.
     */
    class FriendLookVH extends RecyclerView.ViewHolder {
        ImageView header, icon, sex;
        TextView name, movie, join;

        public FriendLookVH(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.img_friend_head);
            icon = itemView.findViewById(R.id.img_identity_icon);
            sex = itemView.findViewById(R.id.img_friend_sex);
            name = itemView.findViewById(R.id.tv_friend_name);
            movie = itemView.findViewById(R.id.tv_movie_name);
            join = itemView.findViewById(R.id.tv_join);
        }
    }

    /**
     * Callback through which the hosting screen removes an entry whose join failed.
     */
    public interface OnClickListen {
        void delItem(FriendTentInfo data);
    }
}
