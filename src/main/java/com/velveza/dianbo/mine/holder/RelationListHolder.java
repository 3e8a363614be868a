/*
 * Binds a Relation.ContentBean to a user row with an avatar, a verification badge chosen by
 * identity, a display name, a gender icon and an intro line. The type given at construction
 * selects the intro. Types 1 and 2 show the user's own intro or a default string. Type 3 stores a
 * friend marker for the netease id, calls checkSubscribe with that id, and then writes how the two
 * users met. Avatar and talk-area clicks are routed to this holder before the item class is
 * checked, but only ContentBean items get data bound.
 */
package com.velveza.dianbo.mine.holder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListHolder;
import com.velveza.dianbo.im.event.OnlineStateEventManager;
import com.velveza.dianbo.mine.model.entity.Relation;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;

public class RelationListHolder extends BaseListHolder {
    /**
     * This drawable is replaced on every bind, so it matches the item bound most recently.
     */
    GradientDrawable def;
    int type;

    /**
     * This leaves type at 0, which no intro case matches, so the intro keeps whatever text the
     * view already had.
     */
    public RelationListHolder(View itemView) {
        super(itemView);

    }

    public RelationListHolder(View itemView, int type) {
        super(itemView);
        this.type = type;
    }

    @Override
    public void bindDatas(Object object, BaseListAdapter adapter) {
        // Views are looked up on every bind rather than stored in fields.
        ImageView imgIcon = (ImageView) getchild(R.id.img_relation_icon);
        ImageView icHall = (ImageView) getchild(R.id.img_hall_icon);
        ImageView imgSex = (ImageView) getchild(R.id.img_mine_relation_sex);
        TextView nike = (TextView) getchild(R.id.tv_mine_relation_name);
        TextView intro = (TextView) getchild(R.id.tv_mine_relation_intro);
        RelativeLayout rl = (RelativeLayout) getchild(R.id.rl_relation_talk);
        // These listeners are set before the class check, so rows of any item type still forward
        // clicks.
        imgIcon.setOnClickListener(this);
        rl.setOnClickListener(this);
        if (object instanceof Relation.ContentBean) {
            Relation.ContentBean data = (Relation.ContentBean) object;
            // If building the drawable from the item's rgb throws, the same shape is built with a
            // fixed fallback colour.
            try {
                def = (GradientDrawable) Check.drawable(adapter.getContext(), R.drawable.bg_icon_item, data.getRgb());
            } catch (Exception e) {
                def = (GradientDrawable) Check.drawable(adapter.getContext(), R.drawable.bg_icon_item, "#7C77E2");
                e.printStackTrace();
            }

            //根据身份显示认证标识
            switch (data.getIdentity()) {
                case 0:
                    icHall.setVisibility(View.GONE);
                    break;
                // Only 2, 4 and 6 take the plain badge; other values fall to the bit test below.
                // For example, 10 has bit 8 and gets the red badge, while 3 doesn't and hides it.
                case 2:
                case 4:
                case 6:
                    icHall.setImageResource(R.mipmap.v_small);
                    icHall.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Other identities are read as bit flags: with bit 8 set (e.g. 9 or 12) the
                    // red badge is shown. Without it the badge is hidden.
                    if ((data.getIdentity() & 8) > 0) {
                        icHall.setImageResource(R.mipmap.icon_red_v_small);
                        icHall.setVisibility(View.VISIBLE);
                    } else {
                        icHall.setVisibility(View.GONE);
                    }

                    break;

            }
            // FriendListFactory passes 3 here, and MineListFactory passes its own relation value.
            switch (type) {
                case 1:
                case 2:
                    if (TextUtils.isEmpty(data.getIntro())) {
                        intro.setText(R.string.intro);
                    } else {
                        intro.setText(data.getIntro());
                    }
                    break;
                case 3:
                    // This runs on every bind in friend mode, so each bound friend is marked and
                    // checked for an online-state subscription.
                    NeteastPrefUtils.putString(adapter.getContext(), data.getNeteaseId(), adapter.getContext().getString(R.string.friend));
                    OnlineStateEventManager.checkSubscribe(data.getNeteaseId());
                    // Source 1 names the place met, using the uri in quotes. Source 2 is an add by
                    // search. Any other source shows the raw uri. In both uri cases an empty uri
                    // falls back to the unknown-meeting text.
                    int source = data.getSource();
                    switch (source){
                        case 1:
                            if (TextUtils.isEmpty(data.getUri())) {
                                intro.setText("于未知空间相遇");
                            } else {
                                intro.setText("在'" + data.getUri() + "'上认识");
                            }
                            break;
                        case 2:
                            intro.setText("通过 搜索添加好友 认识");
                            break;
                        default:
                            if (TextUtils.isEmpty(data.getUri())) {
                                intro.setText("于未知空间相遇");
                            } else {
                                intro.setText(data.getUri());
                            }

                    }


                    break;
            }

            // The IM cache's display name wins; an empty one falls back to the entity's nickname.
            if (TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(data.getNeteaseId()))) {
                nike.setText(data.getNickname());
            } else {
                nike.setText(NimUserInfoCache.getInstance().getUserDisplayName(data.getNeteaseId()));
            }
            // The tinted def is passed along with the circular avatar load.
            GlideTools.loadCropCircleImg(adapter.getContext(), Check.imgUrl(data.getAvatar()), imgIcon, def);

            // Gender 0 hides the icon but keeps its space, and 1 and 2 pick the boy or girl icon.
            // Any other value leaves the icon as the last bind set it.
            switch (data.getGender()) {
                case 0:
                    imgSex.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    imgSex.setVisibility(View.VISIBLE);
                    imgSex.setImageResource(R.mipmap.icon_home_card_boy);

                    break;
                case 2:
                    imgSex.setVisibility(View.VISIBLE);
                    imgSex.setImageResource(R.mipmap.icon_home_card_girl);


                    break;
            }
        }
    }
}
