/*
 * Binds one member of a voice chat room into a list cell. It sizes the cell to a fifth of the
 * screen width and shows the member's display name and avatar. It picks badge icons from the
 * member's owner flag and from an identity number parsed out of the user's signature. It also sets
 * a mic icon that reflects the mute state and the current sound level.
 */
package com.velveza.dianbo.chat.presenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListHolder;
import com.velveza.dianbo.chat.model.AVChatMember;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.CircleImageView;
import com.velveza.dianbo.tools.utils.UIUtils;

public class AVChatMemberHolder extends BaseListHolder {


    public AVChatMemberHolder(View itemView) {
        super(itemView);
    }

    /**
     * Reads the "identity" key from the signature parsed as JSON. Returns 0 when the info is null,
     * the signature is empty or not JSON, or the key is absent.
     */
    private int getIdentity(NimUserInfo nimUserInfo) {
        int identity = 0;
        if (nimUserInfo != null) {
            String sign = nimUserInfo.getSignature();
            if (!TextUtils.isEmpty(sign)) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(sign);
                    // The Integer is null-checked before it is unboxed into the int, because
                    // unboxing a missing key would throw a NullPointerException rather than the
                    // caught JSONException.
                    if (jsonObject != null && jsonObject.getInteger("identity") != null)
                        identity = jsonObject.getInteger("identity");
                } catch (JSONException e) {
                    identity = 0;
                }
            }
        }
        return identity;
    }

    @Override
    public void bindDatas(Object obj, BaseListAdapter adapter) {
        // A null item returns before any view is touched, so the cell keeps whatever it showed
        // before.
        if (obj == null) {
            return;
        }

        AVChatMember member = (AVChatMember) obj;
        CircleImageView head = (CircleImageView) getchild(R.id.img_sponsor_member_head);
        ImageView owner = (ImageView) getchild(R.id.img_sponsor_member_owner);
        ImageView hall = (ImageView) getchild(R.id.img_hall_icon);
        TextView name = (TextView) getchild(R.id.tv_sponsor_member_name);
        ImageView micState = (ImageView) getchild(R.id.img_sponsor_member_state);

        LinearLayout allLinearLayout = (LinearLayout) getchild(R.id.ll_voice_list_item);
        ViewGroup.LayoutParams params = allLinearLayout.getLayoutParams();
        // Each cell is a fifth of the screen width, so five cells span the screen; for example,
        // 1080 pixels gives 216. Calling setLayoutParams applies the changed width.
        params.width = UIUtils.getScreenWidthPixels(adapter.getContext()) / 5;
        allLinearLayout.setLayoutParams(params);

        // The name and avatar are refreshed on every bind, and the avatar URL goes through
        // Check.imgUrl before Glide loads it.
        name.setText(NimUserInfoCache.getInstance().getUserDisplayName(member.getSessionId()));
        GlideTools.loadUrlPlaceImg(adapter.getContext(),
                Check.imgUrl(member.getImageUrl()), head);

        // The info comes from the NIM user service by session id and may be null, in which case
        // getIdentity yields 0.
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(member.getSessionId());
        // Badges depend on the identity flags stored in the user's signature
        switch (getIdentity(info)) {
            // With no identity flags, only the owner icon can appear, and only for the room owner.
            case 0:
                if (member.isOwner()) {
                    owner.setImageResource(R.mipmap.ic_owner);
                    owner.setVisibility(View.VISIBLE);
                    hall.setVisibility(View.GONE);
                } else {
                    owner.setVisibility(View.GONE);
                    hall.setVisibility(View.GONE);
                }
                break;
            // These identities show the small V badge. An owner gets the owner icon in the owner
            // view and the badge in the hall view, while anyone else gets the badge in the owner
            // view.
            case 2:
            case 4:
            case 6:
                if (member.isOwner()) {
                    owner.setImageResource(R.mipmap.ic_owner);
                    hall.setImageResource(R.mipmap.v_small);
                    owner.setVisibility(View.VISIBLE);
                    hall.setVisibility(View.VISIBLE);
                } else {
                    owner.setImageResource(R.mipmap.v_small);
                    owner.setVisibility(View.VISIBLE);
                    hall.setVisibility(View.GONE);
                }
                break;
            // Any other identity shows the red badge only when bit 8 is set, as for 8, 12 or 14.
            // Otherwise, for example with 1 or 3, the badges are set as for identity 0.
            default:
                // The identity is parsed from the signature a second time here. For example, 10
                // gives 10 & 8 = 8, so the red badge is used with the same view layout as for 2, 4
                // and 6.
                if ((getIdentity(info) & 8) > 0) {
                    if (member.isOwner()) {
                        owner.setImageResource(R.mipmap.ic_owner);
                        hall.setImageResource(R.mipmap.icon_red_v_small);
                        owner.setVisibility(View.VISIBLE);
                        hall.setVisibility(View.VISIBLE);
                    } else {
                        owner.setImageResource(R.mipmap.icon_red_v_small);
                        owner.setVisibility(View.VISIBLE);
                        hall.setVisibility(View.GONE);
                    }
                } else if (member.isOwner()) {
                    owner.setImageResource(R.mipmap.ic_owner);
                    owner.setVisibility(View.VISIBLE);
                    hall.setVisibility(View.GONE);
                } else {
                    owner.setVisibility(View.GONE);
                    hall.setVisibility(View.GONE);
                }
                break;
        }

        if (!member.isMicMute()) {
            name.setTextColor(Color.parseColor("#ffffff"));
            // The sound level is bucketed against three thresholds. Below the first, the icon is
            // hidden with INVISIBLE, which keeps its space in the layout. Each higher threshold
            // then picks a louder voice icon.
            if (member.getLevel() < AudioChatManager.SOUND_LEVEL_1) {
                micState.setVisibility(View.INVISIBLE);
            } else {
                micState.setVisibility(View.VISIBLE);
                if (member.getLevel() < AudioChatManager.SOUND_LEVEL_2) {
                    micState.setImageResource(R.mipmap.ic_avchat_voice_1);
                } else if (member.getLevel() < AudioChatManager.SOUND_LEVEL_3) {
                    micState.setImageResource(R.mipmap.ic_avchat_voice_2);
                } else {
                    micState.setImageResource(R.mipmap.ic_avchat_voice_3);
                }
            }
        } else {
            // A muted member gets a grey name and a grey mic icon that is always visible, whatever
            // the sound level.
            name.setTextColor(Color.parseColor("#696969"));
            micState.setImageResource(R.mipmap.ic_mic_grey);
            micState.setVisibility(View.VISIBLE);
        }
    }

}
