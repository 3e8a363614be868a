/*
 * Binds one team-member row. The owner badge is shown only for the team owner, the member's avatar
 * is loaded as a circle using the IM user-info provider, and taps on the avatar go to this holder
 * as the click listener.
 */
package com.velveza.dianbo.chat.presenter;

import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListHolder;
import com.velveza.dianbo.chat.model.TeamMemberItem;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;

public class RoomMemberHolder extends BaseListHolder {

    public RoomMemberHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void bindDatas(Object pos, BaseListAdapter adapter) {
        TeamMemberItem memberItem = (TeamMemberItem) pos;
        // Both branches set visibility because holders are reused between rows; without the GONE
        // branch, a badge set for an owner row would stay on a later member row.
        if (memberItem.getTeamMember().getType() == TeamMemberType.Owner) { //房主
            getchild(R.id.img_member_owner).setVisibility(View.VISIBLE);
        }else {
            getchild(R.id.img_member_owner).setVisibility(View.GONE);
        }
        ImageView image = (ImageView) getchild(R.id.img_member_head);
            UserInfo userInfo = NimUIKit.getUserInfoProvider()
                    .getUserInfo(memberItem.getTeamMember().getAccount());
            GlideTools.loadCropCircleImg(adapter.getContext(), Check.imgUrl(userInfo.getAvatar()), image);
        // The holder registers itself, so avatar taps reach its own onClick handling.
        image.setOnClickListener(this);
    }

}
