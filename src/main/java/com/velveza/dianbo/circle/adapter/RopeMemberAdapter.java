/*
 * Binds the members of one rope to a RecyclerView that uses two row layouts: an owner row and a
 * plain member row. getItemViewType decides which layout to use, and it picks the owner layout
 * only at position 0 when that item reports isOwner. Each row shows an avatar, nickname, gender
 * icon, identity badge and online label, and a tap opens a visit hall screen. The alias, rope name
 * and hasRopeMember flag are held in fields. setAlias and setRname rebind every row after changing
 * their field.
 */
package com.velveza.dianbo.circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.circle.RopeMember;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.visit.view.newvisit.MyVisitHallActivity;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.List;

public class RopeMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * These view-type keys are returned by getItemViewType and switched on in onCreateViewHolder,
     * onBindViewHolder and setOnlineState. setOnlineState uses them to choose which holder class
     * to cast to.
     */
    public static final int KEY_OWNER = 0;
    public static final int KEY_MEMBER = 1;
    private Context context;
    private List<RopeMember.MemberInfo> ropeMemberList;
    private String ropeAlias;
    private String ropeName;
    /**
     * This flag controls whether the owner row shows its divider view and the alias subtitle. It
     * starts false, so both stay hidden until setRopeMember(true) is called.
     */
    private boolean hasRopeMember = false;

    public RopeMemberAdapter(Context context, List<RopeMember.MemberInfo> ropeMemberList, String alias, String rName){
        this.context = context;
        this.ropeMemberList = ropeMemberList;
        ropeAlias = alias;
        ropeName = rName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only KEY_OWNER or KEY_MEMBER, so one of the two cases always
        // assigns the holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case KEY_OWNER:
                holder = new RopeOwnerViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_ropemember_owner,parent,false));
                break;
            case KEY_MEMBER:
                holder = new RopeMemberViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_ropemember,parent,false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the position, so the cast below matches the holder that
        // onCreateViewHolder built for that same type.
        int type = getItemViewType(position);
        switch (type){
            case KEY_OWNER:
                setRopeOwnerViewHolder((RopeOwnerViewHolder) holder, position);
                break;
            case KEY_MEMBER:
                setRopeMemberViewHolder((RopeMemberViewHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return ropeMemberList.size();
    }

    /**
     * Fills the owner layout for position 0. If the item is null, only the divider and subtitle
     * visibility are updated, and no click listener is attached.
     */
    private void setRopeOwnerViewHolder(RopeOwnerViewHolder holder,int position){
        RopeMember.MemberInfo memberInfo = ropeMemberList.get(position);
        if(hasRopeMember){
            holder.ownerView.setVisibility(View.VISIBLE);
            holder.ownerSubTitleTv.setVisibility(View.VISIBLE);
            holder.ownerSubTitleTv.setText(ropeAlias);
        }else{
            holder.ownerView.setVisibility(View.GONE);
            holder.ownerSubTitleTv.setVisibility(View.GONE);
        }
        if(memberInfo != null){
            final String neteaseId = memberInfo.getNeteaseId();
            String nickName = memberInfo.getNickname();
            int gender = memberInfo.getGender();
            final int userId = memberInfo.getUserId();
            int onlineState = memberInfo.getOnLineState();
            String avatar = memberInfo.getAvatar();
            int identity=memberInfo.getIdentity();
            // Avatar URLs are built with Check.imgUrl and loaded into the owner's head view
            // through GlideTools.loadCropCircleImg.
            GlideTools.loadCropCircleImg(context, Check.imgUrl(avatar), holder.headOwnerIv);
            holder.nickOwnerTv.setText(nickName);
            // Gender 1 shows the man icon and 2 shows the woman icon, while 0 hides the view. No
            // other value changes the view.
            switch (gender){
                case 0:
                    holder.sexOwnerIv.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.sexOwnerIv.setVisibility(View.VISIBLE);
                    holder.sexOwnerIv.setImageResource(R.mipmap.ic_chatlist_man);
                    break;
                case 2:
                    holder.sexOwnerIv.setVisibility(View.VISIBLE);
                    holder.sexOwnerIv.setImageResource(R.mipmap.ic_chatlist_woman);
                    break;
            }
            // Values 2, 4 and 6 show the small V badge. All other values except 0 go to the bit
            // test below, so a value such as 12 shows the red badge.
            switch (identity)
            {
                case 0://游客
                    holder.ownerIv.setVisibility(View.GONE);
                    break;
                case 2://vip
                case 4://vip
                case 6://vip
                    holder.ownerIv.setImageResource(R.mipmap.v_small);
                    holder.ownerIv.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Reached only for values other than 0, 2, 4 and 6. When bit 8 is set (e.g. 8
                    // or 10), the red icon shows. Otherwise (e.g. 1 or 3), the icon is hidden.
                    if((identity&8)>0)
                    {
                        holder.ownerIv.setImageResource(R.mipmap.icon_red_v_small);
                        holder.ownerIv.setVisibility(View.VISIBLE);
                    }else{
                        holder.ownerIv.setVisibility(View.GONE);
                    }
                    break;
            }
            setOnlineState(onlineState, holder, KEY_OWNER);
            // Compares the captured userId with UserInfoHelper.getUserId() when the row is
            // clicked. On a match it opens the caller's own hall. Otherwise it opens the other
            // user's hall with HeartSource_Rope and the rope name held at the moment of the click.
            holder.ownerRootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击 头像的跳转动作
                    if(UserInfoHelper.getUserId() == userId){
                        MyVisitHallActivity.open(context);

                    }else{
                        OtherVisitHallActivity.open(context,userId,0, UserRelationModel.HeartSource_Rope,ropeName);
                    }
                }
            });
        }
    }

    /**
     * Fills a plain member row. It shares the gender, identity and online-state rules with the
     * owner row, but it uses the member holder's views.
     */
    private void setRopeMemberViewHolder(RopeMemberViewHolder holder,int position){
        RopeMember.MemberInfo memberInfo = ropeMemberList.get(position);
        if(memberInfo != null){
            // This row is at position 0 only when the first item is not an owner. For example, in
            // [A, B] with neither an owner, A shows the alias subtitle and B hides it. In [owner,
            // A], A is at position 1 and hides it.
            if(position == 0){
                holder.subTitleTv.setVisibility(View.VISIBLE);
            }else{
                holder.subTitleTv.setVisibility(View.GONE);
            }

            // The text is set even when the subtitle is hidden, so after setAlias the hidden rows
            // already hold the current alias.
            holder.subTitleTv.setText(ropeAlias);
            final String neteaseId = memberInfo.getNeteaseId();
            String nickName = memberInfo.getNickname();
            final int userId = memberInfo.getUserId();
            int gender = memberInfo.getGender();
            int onlineState = memberInfo.getOnLineState();
            String avatar = memberInfo.getAvatar();
            int identity=memberInfo.getIdentity();
            GlideTools.loadCropCircleImg(context, Check.imgUrl(avatar), holder.headIv);
            holder.nickTv.setText(nickName);
            switch (gender){
                case 0:
                    holder.sexIv.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.sexIv.setVisibility(View.VISIBLE);
                    holder.sexIv.setImageResource(R.mipmap.ic_chatlist_man);
                    break;
                case 2:
                    holder.sexIv.setVisibility(View.VISIBLE);
                    holder.sexIv.setImageResource(R.mipmap.ic_chatlist_woman);
                    break;
            }
            switch (identity)
            {
                case 0://游客
                    holder.ropeMemberV.setVisibility(View.GONE);
                    break;
                case 2://vip
                case 4://vip
                case 6://vip
                    holder.ropeMemberV.setImageResource(R.mipmap.v_small);
                    holder.ropeMemberV.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Bit 8 shows the red icon, and other unlisted values hide the icon.
                    if((identity&8)>0)
                    {
                        holder.ropeMemberV.setImageResource(R.mipmap.icon_red_v_small);
                        holder.ropeMemberV.setVisibility(View.VISIBLE);
                    }else{
                        holder.ropeMemberV.setVisibility(View.GONE);
                    }
                    break;
            }
            setOnlineState(onlineState, holder, KEY_MEMBER);
            holder.memberRootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UserInfoHelper.getUserId() == userId){
                        MyVisitHallActivity.open(context);
                    }else{
                        OtherVisitHallActivity.open(context,userId,0,UserRelationModel.HeartSource_Rope,ropeName);
                    }
                }
            });
        }
    }

    /**
     * Only position 0 can be an owner row. For example, [owner, A, B] gives types 0, 1, 1, and
     * [A(not owner), B] gives 1, 1. A null item at position 0 keeps the default KEY_OWNER, and the
     * owner binder then updates only the divider and subtitle visibility.
     */
    @Override
    public int getItemViewType(int position) {
        int type = KEY_OWNER;
        if(position == 0){
            RopeMember.MemberInfo memberInfo = ropeMemberList.get(position);
            if(memberInfo != null){
                boolean owner = memberInfo.isOwner();
                if(owner){
                    type = KEY_OWNER;
                }else{
                    type = KEY_MEMBER ;
                }
            }
          return type;

        }else{
            type = KEY_MEMBER;
        }
        return type;
    }

    /**
     * Maps onlineState to the online label of either holder, with the type choosing which holder
     * class to cast to. State 0 hides the label. States 1, 2 and 3 each show it with their own
     * colour and text. Any other value leaves the label as it was.
     */
    private void setOnlineState(int onlineState,RecyclerView.ViewHolder holder,int type){
        switch (onlineState){
            case 0://无
                if(type == KEY_OWNER){//圈主
                    ((RopeOwnerViewHolder)holder).onlineOwnerTv.setVisibility(View.GONE);
                }else if(type == KEY_MEMBER){//成员
                    ((RopeMemberViewHolder)holder).onlineTv.setVisibility(View.GONE);
                }

                break;
            case 1:
                if(type == KEY_OWNER){//圈主
                    ((RopeOwnerViewHolder)holder).onlineOwnerTv.setVisibility(View.VISIBLE);
                    ((RopeOwnerViewHolder)holder).onlineOwnerTv.setTextColor(0xff7c77e2);
                    ((RopeOwnerViewHolder)holder).onlineOwnerTv.setText("[在线]");
                }else if(type == KEY_MEMBER){//成员
                    ((RopeMemberViewHolder)holder).onlineTv.setVisibility(View.VISIBLE);
                    ((RopeMemberViewHolder)holder).onlineTv.setTextColor(0xff7c77e2);
                    ((RopeMemberViewHolder)holder).onlineTv.setText("[在线]");
                }
                break;
            case 2:
                if(type == KEY_OWNER){//圈主
                    ((RopeOwnerViewHolder)holder).onlineOwnerTv.setVisibility(View.VISIBLE);
                    ((RopeOwnerViewHolder)holder).onlineOwnerTv.setTextColor(0xff65bd7a);
                    ((RopeOwnerViewHolder)holder).onlineOwnerTv.setText("[看片中]");
                }else if(type == KEY_MEMBER){//成员
                    ((RopeMemberViewHolder)holder).onlineTv.setVisibility(View.VISIBLE);
                    ((RopeMemberViewHolder)holder).onlineTv.setTextColor(0xff65bd7a);
                    ((RopeMemberViewHolder)holder).onlineTv.setText("[看片中]");
                }
                break;
            case 3:
                if(type == KEY_OWNER){//圈主
                    ((RopeOwnerViewHolder)holder).onlineOwnerTv.setVisibility(View.VISIBLE);
                    ((RopeOwnerViewHolder)holder).onlineOwnerTv.setTextColor(0xff9f9fa3);
                    ((RopeOwnerViewHolder)holder).onlineOwnerTv.setText("[离线]");
                }else if(type == KEY_MEMBER){//成员
                    ((RopeMemberViewHolder)holder).onlineTv.setVisibility(View.VISIBLE);
                    ((RopeMemberViewHolder)holder).onlineTv.setTextColor(0xff9f9fa3);
                    ((RopeMemberViewHolder)holder).onlineTv.setText("[离线]");
                }
                break;
        }
    }

    /**
     * Calls notifyDataSetChanged after the change, so both the owner subtitle and the member
     * subtitle are redrawn with the new alias.
     */
    public void setAlias(String alias){
        ropeAlias = alias;
        notifyDataSetChanged();
    }

    /**
     * 圈子重命名
     * @param rName
     */
    public void setRname(String rName){
      // The new name is used by click listeners added from now on, and the full refresh below
      // rebinds every visible row.
      ropeName=rName;
        notifyDataSetChanged();
    }


    /**
     * Unlike setAlias, this does not refresh the list. The owner row shows the new value the next
     * time it is bound, or after the caller notifies the adapter.
     */
    public void setRopeMember(boolean hasRopeMember){
        this.hasRopeMember = hasRopeMember;
    }
    
    /**
     * Looks up the member row's views once, when the holder is created. setRopeMemberViewHolder
     * and setOnlineState then reuse them on every bind.
     */
    class RopeMemberViewHolder extends RecyclerView.ViewHolder{
        ImageView headIv,ropeMemberV,sexIv;
        TextView nickTv,onlineTv,subTitleTv;
        ViewGroup memberRootLl;

        public RopeMemberViewHolder(View itemView) {
            super(itemView);
            memberRootLl = (ViewGroup) itemView.findViewById(R.id.ropemember_rootll);
            subTitleTv = (TextView) itemView.findViewById(R.id.sub_title_tv);
            headIv = (ImageView) itemView.findViewById(R.id.adapter_ropemember_head_iv);
            ropeMemberV = (ImageView) itemView.findViewById(R.id.adapter_ropemember_v_iv);
            onlineTv = (TextView) itemView.findViewById(R.id.adapter_ropemember_online_tv);
            nickTv = (TextView) itemView.findViewById(R.id.adapter_ropemember_nick_tv);
            sexIv = (ImageView) itemView.findViewById(R.id.adapter_ropemember_sex_iv);
        }
    }
    
    /**
     * Holds the owner layout's views, including ownerView and ownerSubTitleTv, whose visibility
     * depends on hasRopeMember.
     */
    class RopeOwnerViewHolder extends RecyclerView.ViewHolder{
        ImageView headOwnerIv,ownerIv,sexOwnerIv;
        TextView nickOwnerTv,onlineOwnerTv,ownerSubTitleTv;
        ViewGroup ownerRootLl;
        View ownerView;
        public RopeOwnerViewHolder(View itemView) {
            super(itemView);
            ownerSubTitleTv = (TextView) itemView.findViewById(R.id.owner_sub_title_tv);
            ownerView = itemView.findViewById(R.id.owner_view);
            ownerRootLl = (ViewGroup) itemView.findViewById(R.id.ropememberowner_ll);
            headOwnerIv = (ImageView) itemView.findViewById(R.id.adapter_ropememberowner_head_iv);
            ownerIv = (ImageView) itemView.findViewById(R.id.adapter_ropemember_owner_iv);
            onlineOwnerTv = (TextView) itemView.findViewById(R.id.adapter_ropememberowner_online_tv);
            nickOwnerTv = (TextView) itemView.findViewById(R.id.adapter_ropememberowner_nick_tv);
            sexOwnerIv = (ImageView) itemView.findViewById(R.id.adapter_ropememberowner_sex_iv);
        }
    }
}
