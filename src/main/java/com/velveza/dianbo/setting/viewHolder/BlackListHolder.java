/*
 * Renders one blocked-user entry into a list row and sends the row's taps back through the
 * adapter. On each bind it looks up the row views and shows the nickname. It loads the avatar as a
 * circular image from a URL it builds by concatenation. It picks a gender icon and an identity
 * badge from the entry's numeric fields. Avatar, release button and row container all share the
 * holder as click listener, with the callback taken from the adapter.
 */
package com.velveza.dianbo.setting.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListHolder;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.mine.model.entity.Relation;
import com.velveza.dianbo.network.glide.GlideTools;

public class BlackListHolder extends BaseListHolder <Relation.ContentBean> {
    public BlackListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindDatas(final Relation.ContentBean data, BaseListAdapter adapter) {
        final ImageView imgIcon,imgSex,icHall;
        final TextView nike,release;
        RelativeLayout relativeLayout;

        imgIcon = (ImageView) getchild(R.id.img_black_icon);
        imgSex = (ImageView) getchild(R.id.img_black_sex);
        icHall = (ImageView) getchild(R.id.img_hall_icon);
        nike = (TextView) getchild(R.id.tv_black_user_name);
        release = (TextView) getchild(R.id.tv_black_release);
        relativeLayout = (RelativeLayout) getchild(R.id.rl_black_content);

        nike.setText(data.getNickname());
        // The avatar path is concatenated between AppConfig.CURRENT_IMG_URL and
        // AppConfig.IMG_URL_END, and the adapter's context is used for Glide.
        GlideTools.loadCropCircleImg(adapter.getContext(), AppConfig.CURRENT_IMG_URL + data.getAvatar()+AppConfig.IMG_URL_END,imgIcon);
        // 0: unknown, 1: male, 2: female
        switch (data.getGender()){
            case 0:{
                imgSex.setVisibility(View.INVISIBLE);
                break;
            }
            case 1:{
                imgSex.setVisibility(View.VISIBLE);
                imgSex.setImageResource(R.mipmap.icon_home_card_boy);
                break;
            }
            case 2:{
                imgSex.setVisibility(View.VISIBLE);
                imgSex.setImageResource(R.mipmap.icon_home_card_girl);
                break;
            }
            // Gender values other than 0, 1 and 2 leave imgSex exactly as the previous binding of
            // this recycled row set it.
            default:
                break;
        }

        // Identities 2, 4 and 6 show the small V and 0 hides the icon. Any other value shows the
        // red V only when bit 8 is set: 12 gives 12 & 8 = 8, so red V; 3 gives 0, so the icon
        // is hidden.
        switch (data.getIdentity()){
            case 2:
            case 4:
            case 6:
                icHall.setImageResource(R.mipmap.v_small);
                icHall.setVisibility(View.VISIBLE);
                break;
            case 0:
                icHall.setVisibility(View.GONE);
                break;
            default:
                // bit 8 marks a red-V identity
                if ((data.getIdentity() & 8)>0){
                    icHall.setImageResource(R.mipmap.icon_red_v_small);
                    icHall.setVisibility(View.VISIBLE);
                }else {
                    icHall.setVisibility(View.GONE);
                }
                break;
        }
        // The callback is set before the listeners are attached, so a click on any of the three
        // views reaches the adapter's current callback through this holder's onClick.
        setCallBack(adapter.getCallBack());
        imgIcon.setOnClickListener(this);
        release.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
    }
}
