/*
 * Shows a play room's matching state while the room socket looks for a partner. initView binds the
 * text and avatar views, shows a waiting message and joins the match queue, and onDestroy leaves
 * the queue. Bus events do the rest. "peopleMatched" marks the host PlayRoomActivity and the
 * static isMatchConnect flag as connected, passes the payload to LinkPresenter and shows the
 * partner's nickname and avatar. "peopleLeave" clears both flags, closes the session, hides the
 * avatar and joins the queue again.
 */
package com.velveza.dianbo.playroom.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.ConnectSocketUtil;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.presenter.LinkPresenter;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public playlist room (open types 110/111): waits on the room socket for a partner and shows who
 * was matched (name and avatar); the session is handed to the link observers.
 */
@BindEventBus
public class PrAutoMatchFragment extends BaseFragment {

    TextView stateTv;
    ImageView avatarIv;

    @Override
    public int getViewId() {
        return R.layout.fragment_pr_auto_match;
    }

    @Override
    public void initView(View view) {
        stateTv = (TextView) view.findViewById(R.id.pr_auto_match_tv);
        avatarIv = (ImageView) view.findViewById(R.id.pr_auto_match_avatar);
        stateTv.setText("正在为你寻找一起看片的小伙伴...");
        waitMatch();
    }

    /**
     * Joins the room's match queue, as MatchFragment does for its rooms.
     */
    private void waitMatch() {
        // The cast assumes the host activity is a PlayRoomActivity whose presenter already holds
        // the room entity. The room id is cast to int, the user's stored gender is sent, and the
        // last argument is a fixed 1.
        ConnectSocketUtil.waitMatch((int) ((PlayRoomActivity) getActivity()).getPresenter().getPrEntity().getRoomId(), UserInfoHelper.getGender(), 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with waitMatch: the queue joined in initView, or again after a partner left, is
        // left once the fragment is destroyed.
        ConnectSocketUtil.leaveMatch();
    }

    @Override
    public void onEvent(EventCenter.BusEvent event) {
        super.onEvent(event);
        switch (event.getEventCode()) {
            case "peopleMatched":
                // The payload is a JSON string. It reaches LinkPresenter before it is parsed, so a
                // malformed payload still connects the session and only the on-screen update is
                // skipped.
                String str = (String) event.getData();
                if (getActivity() instanceof PlayRoomActivity) {
                    ((PlayRoomActivity) getActivity()).isPeopleMatch = true;
                }
                // This flag is static, so it is shared by every PlayRoomActivity rather than only
                // the current host.
                PlayRoomActivity.isMatchConnect = true;
                LinkPresenter.notifySessionConnected(str, SessionTypeEnum.P2P);
                try {
                    JSONObject json = new JSONObject(str);
                    stateTv.setText("已匹配到 " + json.getString("nickname"));
                    String avatar = json.getString("avatar");
                    // An avatar without the HTTP prefix is treated as a relative path and wrapped.
                    // For example, "a/b.jpg" becomes CURRENT_IMG_URL + "a/b.jpg" + IMG_URL_END.
                    if (!avatar.contains(NeteastPreUtilComment.HTTP_HEAD)) {
                        avatar = AppConfig.CURRENT_IMG_URL + avatar + AppConfig.IMG_URL_END;
                    }
                    avatarIv.setVisibility(View.VISIBLE);
                    GlideTools.loadCropCircleImg(getActivity(), avatar, avatarIv);
                } catch (JSONException e) {
                    // getString throws if a key is missing. A payload with a nickname but no
                    // avatar has already updated the text and leaves the avatar hidden.
                    e.printStackTrace();
                }
                break;
            case "peopleLeave":
                if (getActivity() instanceof PlayRoomActivity) {
                    ((PlayRoomActivity) getActivity()).isPeopleMatch = false;
                }
                PlayRoomActivity.isMatchConnect = false;
                LinkPresenter.notifySessionClose();
                avatarIv.setVisibility(View.GONE);
                stateTv.setText("对方已离开，正在为你寻找新的小伙伴...");
                // The fragment stays in place and simply queues for a new partner.
                waitMatch();
                break;
        }
    }
}
