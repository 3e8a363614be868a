/*
 * Drives the matching screen shown inside a play room, from waiting for a partner to handing off
 * to a one-to-one chat. When attached it copies room data from the host's presenter, and initView
 * uses roomType to choose the invite or match layout and to start the waiting call through
 * PrivateRoomSessionUtil or ConnectSocketUtil. Results arrive as event-bus events in onEvent. On
 * "peopleMatched" it parses the JSON payload and runs a timed animation chain on the shared
 * handler, 2000, 1000 and 1200 ms apart, that ends by asking the parent PrRootFragment to show the
 * P2P fragment. The mOtherLeave flag set by "peopleLeave" is read at that last step, and onDestroy
 * clears every pending handler callback.
 */
package com.velveza.dianbo.chat.view;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.session.ConnectSaveUserId;
import com.netease.nim.uikit.session.MANSendMsgTotal;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.chat.IMatch;
import com.velveza.dianbo.chat.model.ChatEventEnum;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.custom.widget.view.SessionEnterButton;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.ConnectSocketUtil;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.presenter.LinkPresenter;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.playroom.view.InviteDialogFragment;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.playroom.view.PrRootFragment;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.GenderUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.MyTextViewUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 匹配页
 */

@BindEventBus
public class MatchFragment extends BaseFragment implements IMatch.IMatchView {

    @BindView(R.id.view_top_bar)
    View viewTopBar;
    @BindView(R.id.view_center_bar)
    View viewCenterBar;
    @BindView(R.id.view_bot_bar)
    View viewBotBar;

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_head)
    ImageView ivTitleHead;
    @BindView(R.id.iv_title_more)
    ImageView ivTitleMore;
    @BindView(R.id.back_title_iv_layout_rl)
    RelativeLayout backTitleIvLayoutRl;

    @BindView(R.id.iv_mine_headIcon)
    ImageView ivMineHeadIcon;
    @BindView(R.id.iv_mine_nickName)
    TextView ivMineNickName;
    @BindView(R.id.iv_connect_headIcon)
    ImageView ivConnectHeadIcon;
    @BindView(R.id.tv_connect_nickName)
    TextView tvConnectNickName;
    @BindView(R.id.iv_connect_faceIcon)
    ImageView ivConnectFaceIcon;
    @BindView(R.id.fl_match)
    FrameLayout matchFrameLayout;
    @BindView(R.id.img_owner_icon)
    ImageView mSelfOwnerIcon;
    @BindView(R.id.img_other_owner_icon)
    ImageView mOtherOwnerIcon;

    @BindView(R.id.invite_layout)
    LinearLayout mInviteLayout;
    @BindView(R.id.match_layout)
    LinearLayout mMatchLayout;
    @BindView(R.id.btn_private_invite)
    SessionEnterButton mBtnPrivateInvite;

    Unbinder unbinder;

    /**
     * Filled from the host presenter in onAttach(Activity). roomType can also change later through
     * changeTentState, and initView, initData, onEvent and playRoomDetailLoadFinish all branch on
     * it.
     */
    private long channelId;
    IPlayRoom.IView playRoomView;
    private long playId;
    private int roomType;
    private String tentId;
    private String matchVatar;
    /**
     * Set by the "peopleLeave" event and consumed in the last delayed step of the match chain,
     * which adds "otherLeave" to the chat bundle. initView resets it to false.
     */
    private boolean mOtherLeave;
    /**
     * waitStart is taken in initView and waitEnd when a match arrives. timeDiff is in milliseconds
     * and is reported divided by 1000 as whole seconds, so 12750 ms becomes 12.
     */
    long waitStart;
    long waitEnd;
    long timeDiff;

    private ValueAnimator transInAnima;
    private ValueAnimator transOutAnima;

    /**
     * Every delayed runnable in the fragment is posted here, so the single
     * removeCallbacksAndMessages(null) in onDestroy cancels all of them.
     */
    Handler handler = new Handler();
    private String playTitle;

    /**
     * Becomes true once the invite dialog has been shown, which stops playRoomDetailLoadFinish
     * from opening it again.
     */
    public boolean createPrivateRoomPop = false;


    /**
     * Takes no arguments; the fragment gets its room state from the host activity in onAttach.
     */
    public static MatchFragment getInstance() {
        MatchFragment fragment = new MatchFragment();
        return fragment;
    }

    private IPlayRoom.IView prActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement IPlayRoom.IView, otherwise this cast throws ClassCastException.
        // The reference is used only by the join-failure handling in onEvent.
        prActivity = (IPlayRoom.IView) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        playRoomView = (IPlayRoom.IView) activity;

        // A failure anywhere in the presenter chain is caught and printed, and fields not yet
        // assigned keep their defaults. With roomType left at 0, initData falls through to
        // ConnectSocketUtil.waitMatch.
        try {
            channelId = playRoomView.getPresenter().getChannelId();
            playId = playRoomView.getPresenter().getPrEntity().getRoomId();
            tentId = playRoomView.getPresenter().getPrEntity().getTentId();
            playTitle = playRoomView.getPresenter().getPrEntity().getMovieName();
            roomType = playRoomView.getPresenter().getPrEntity().getOpenType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_match;
    }

    @Override
    public void initView(View view) {
        // Resets the connected user id to -1 and starts the wait timer before any session call
        // below can produce a match event.
        ConnectSaveUserId.getInstance().setUserId(-1);
        waitStart = System.currentTimeMillis();
        if (roomType == 113) {
            mMatchLayout.setVisibility(View.GONE);
            mInviteLayout.setVisibility(View.VISIBLE);
            mBtnPrivateInvite.setImg(R.mipmap.ic_pr_gs_create_new);
            // The button animation is posted with a 200 ms delay on the shared handler, so
            // onDestroy cancels it if the fragment is destroyed first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBtnPrivateInvite.start();

                }
            }, 200);
        } else {
            mMatchLayout.setVisibility(View.VISIBLE);
            mInviteLayout.setVisibility(View.GONE);
        }

        if (playRoomView instanceof PlayRoomActivity) {
            ((PlayRoomActivity) playRoomView).isPeopleMatch = false;
        }

        // initData must run after mOtherLeave is reset, because it starts the waiting that can
        // later produce "peopleLeave" and "peopleMatched" events.
        LinkPresenter.notifySessionBuilding();


        mOtherLeave = false;
        initData();
        transIn();
    }

    /**
     * A tentState of 0 switches to the invite layout and sets roomType to 113, and 1 switches to
     * the match layout and sets 115. Any other value is ignored. No session call is restarted
     * here; only the layout and the roomType read later by onEvent and playRoomDetailLoadFinish
     * change.
     */
    public void changeTentState(int tentState) {
        switch (tentState) {
            case 0:
                mMatchLayout.setVisibility(View.GONE);
                mInviteLayout.setVisibility(View.VISIBLE);
                mBtnPrivateInvite.setImg(R.mipmap.ic_pr_gs_create_new);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBtnPrivateInvite.start();

                    }
                }, 200);
                roomType = 113;
                break;
            case 1:
                mMatchLayout.setVisibility(View.VISIBLE);
                mInviteLayout.setVisibility(View.GONE);
                roomType = 115;
                break;
            default:
                break;
        }
    }

    public void transIn() {
        // Animates from 0 to 1 over 300 ms and applies each value as both scale and alpha. The
        // center bar is scaled only horizontally, so it widens rather than growing in height.
        transInAnima = ValueAnimator.ofFloat(0, 1);
        transInAnima.setDuration(300);
        transInAnima.setInterpolator(new DecelerateInterpolator());
        transInAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                viewTopBar.setScaleX(scale);
                viewTopBar.setScaleY(scale);
                viewTopBar.setAlpha(scale);

                viewBotBar.setScaleX(scale);
                viewBotBar.setScaleY(scale);
                viewBotBar.setAlpha(scale);

                viewCenterBar.setScaleX(scale);
                viewCenterBar.setAlpha(scale);
            }
        });
        transInAnima.start();
    }

    /**
     * This is the reverse of transIn over 150 ms. The caller's listener is attached before start
     * so it receives the end callback. onDestroyView cancels a running animator, and a cancelled
     * ValueAnimator still calls onAnimationCancel and then onAnimationEnd on that listener.
     */
    public void transOut(AnimatorListenerAdapter listener) {
        transOutAnima = ValueAnimator.ofFloat(1, 0);
        transOutAnima.setDuration(150);
        transOutAnima.setInterpolator(new DecelerateInterpolator());
        transOutAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                viewTopBar.setScaleX(scale);
                viewTopBar.setScaleY(scale);
                viewTopBar.setAlpha(scale);

                viewBotBar.setScaleX(scale);
                viewBotBar.setScaleY(scale);
                viewBotBar.setAlpha(scale);

                viewCenterBar.setScaleX(scale);
                viewCenterBar.setAlpha(scale);
            }
        });
        transOutAnima.addListener(listener);
        transOutAnima.start();
    }

    private void initData() {
        initTitle();
        // For room type 114, a channelId of -111 only fetches the session state, and any other
        // channelId joins the private session using the host's getFrom() value.
        if (roomType == 114) {
            if (channelId == -111) {
                PrivateRoomSessionUtil.startFetchSessionState(tentId);
            } else {
                PrivateRoomSessionUtil.joinPrivateSession(tentId, playRoomView.getFrom());
            }


        } else if (roomType == 113 || roomType == 115) {
            // Room types 113 and 115 clear PrivateRoomSessionUtil.isConnect before fetching, so a
            // flag left over from an earlier session is not reused.
            PrivateRoomSessionUtil.isConnect = false;
            PrivateRoomSessionUtil.startFetchSessionState(tentId);

        } else {
            // Any other room type queues for a match by socket. playId is narrowed to int, so
            // values beyond the int range would wrap.
            ConnectSocketUtil.waitMatch((int) playId, UserInfoHelper.getGender(), 1);
        }

        initMineData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling running animators stops their update listeners from touching views that are
        // about to be unbound.
        if (transInAnima != null && transInAnima.isRunning()) {
            transInAnima.cancel();
        }
        if (transOutAnima != null && transOutAnima.isRunning()) {
            transOutAnima.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void initTitle() {
        backTitleIvLayoutRl.setVisibility(View.GONE);
    }

    @Override
    public void initMineData() {
        // A stored path that does not contain HTTP_HEAD is wrapped as CURRENT_IMG_URL + path +
        // IMG_URL_END. The empty default is wrapped the same way, giving just prefix plus suffix.
        String headUrl = PrefUtils.getString(getActivity(), "user_head_url", "");
        if (!headUrl.contains(NeteastPreUtilComment.HTTP_HEAD)) {
            headUrl = AppConfig.CURRENT_IMG_URL + headUrl + AppConfig.IMG_URL_END;
        }
        ivMineHeadIcon.setVisibility(View.VISIBLE);

        // The badge comes from the "identity" field of the cached user's signature JSON. A value
        // above 0 shows the badge, and the bit with value 8 picks the red one, so 9 gives red and
        // 1 gives the plain one. A value of 0 or less, or unparsable JSON, hides it. With no
        // cached info, an empty signature or no "identity" key, visibility is left unchanged.
        NimUserInfo cacheUserInfo = NIMClient.getService(UserService.class).getUserInfo(UserInfoHelper.getNeteaseId());
        if (cacheUserInfo != null) {
            String signature = cacheUserInfo.getSignature();
            try {
                if (!TextUtils.isEmpty(signature)) {
                    JSONObject json = new JSONObject(signature);
                    if (json.has("identity")) {
                        int identity = json.getInt("identity");
                        if (identity > 0) {
                            if ((identity & 8) > 0) {
                                mSelfOwnerIcon.setImageResource(R.mipmap.icon_red_v_big);
                            } else {
                                mSelfOwnerIcon.setImageResource(R.mipmap.v_big);
                            }
                            mSelfOwnerIcon.setVisibility(View.VISIBLE);
                        } else {
                            mSelfOwnerIcon.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                mSelfOwnerIcon.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }

        GlideTools.loadCropCircleImg(getActivity(), headUrl, ivMineHeadIcon);
        String nickName = PrefUtils.getString(getActivity(), "nick_name", "");
        ivMineNickName.setText(nickName);
        // The nickname is also copied into the IM UI preferences under NICK_NAME, alongside
        // showing it in the view.
        NeteastPrefUtils.putString(getActivity(), NeteastPreUtilComment.NICK_NAME, nickName);
        int gender = PrefUtils.getInt(getActivity(), "user_gender", 0);
        // A gender of 0 means no gender drawable is added.
        if (gender != 0) {
            MyTextViewUtil.setTextRightDrawable(getActivity(),
                    GenderUtils.getGender(gender), ivMineNickName);
        }

        // The waiting caption inserts one of eight random names from randomWaiteTxt.
        tvConnectNickName.setText("正在召唤" + randomWaiteTxt() + "陪你看片...");
    }

    //匹配成功或失败
    @Override
    public void onEvent(EventCenter.BusEvent event) {

        super.onEvent(event);

        switch (event.getEventCode()) {

            // 匹配成功消息code
            case "peopleMatched":
                // isPeopleMatch stays true during the handoff animation. It is cleared in the last
                // delayed step, or right away if the payload cannot be parsed.
                if (playRoomView instanceof PlayRoomActivity) {
                    ((PlayRoomActivity) playRoomView).isPeopleMatch = true;
                }
                waitEnd = System.currentTimeMillis();
                PrefUtils.putLong(getActivity(), "match_people", waitEnd);
                timeDiff = waitEnd - waitStart;
                MANAndroid.eventByTime(MANAndroid.VideoList_Connect_Wait4Connect_Time_ZHJ, timeDiff / 1000);
                // Resets the shared message counter to 0 for the new partner.
                MANSendMsgTotal.getInstance().setMsgCount(0);

                // In invite mode, a match swaps the invite layout back to the match layout so the
                // animations below are visible.
                if (roomType == 113) {
                    mInviteLayout.setVisibility(View.GONE);
                    mMatchLayout.setVisibility(View.VISIBLE);
                }


                LogUtil.i("peopleMatched");

                com.netease.nim.uikit.common.util.log.LogUtil.i("网易云", "peopleMatched");
                tvTitle.setTextColor(getResources().getColor(R.color.color_black_light_444444));
                tvTitle.setText(getString(R.string.connect_title_coming));
                tvTitle.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.translate_from_right));
                tvConnectNickName.setText(randomConnectTxt());

                ivConnectFaceIcon.setVisibility(View.VISIBLE);
                ivConnectFaceIcon.setImageResource(R.mipmap.icon_match_face);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_loading);
                ivConnectHeadIcon.setImageResource(R.mipmap.bg_connec_loading);
                ivConnectHeadIcon.startAnimation(animation);


                // The raw payload is used twice, first for the LinkPresenter notification and then
                // for parsing. An exception from the notification is caught so that parsing still
                // happens.
                String str = (String) event.getData();
                LogUtil.i("SessionLandPresenter","notifySessionConnected from matchfragment");
                try {
                    LinkPresenter.notifySessionConnected(str, SessionTypeEnum.P2P);
                    LogUtil.i("匹配成功通知：notifySessionConnected()");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    // The keys "neteaseId", "gender", "nickname", "avatar" and "userId" are
                    // required. If any is missing or of the wrong type, a JSONException skips
                    // scheduling the whole chain and clears isPeopleMatch.
                    JSONObject json = new JSONObject(str);
                    final String neteastId = json.getString("neteaseId");
                    final int gender = json.getInt("gender");
                    final String nickName = json.getString("nickname");
                    matchVatar = json.getString("avatar");
                    final int userId = json.getInt("userId");

                    final ConnectMessage imMessage = new ConnectMessage();
                    imMessage.setSessionId(neteastId);
                    imMessage.setSessionType(SessionTypeEnum.P2P);
                    imMessage.setNickname(nickName);
                    imMessage.setGender(gender);
                    imMessage.setAvatar(matchVatar);
                    imMessage.setUserId(userId);
                    imMessage.setPlayTitle(playTitle);

                    // The bundle is built now but read only at the end of the chain. It is final
                    // so the last runnable can still add "otherLeave" to it.
                    final Bundle bundle = new Bundle();
                    bundle.putString("account", neteastId);
                    bundle.putSerializable("immessage", imMessage);
                    bundle.putSerializable("type", SessionTypeEnum.P2P);
                    bundle.putString("FROM_VIDEO", "FROM_VIDEO");

                    // 依次播放对方头像、昵称的入场和离场动画，最后打开私聊页
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // The steps run 2000 ms after the event, then 1000 ms later, then 1200
                            // ms later, so the chat opens about 4200 ms after the match. Only the
                            // title text update here checks isAdded().
                            if (isAdded()) {
                                tvTitle.setText(getString(R.string.connect_title_coming));
                            }
                            tvTitle.startAnimation(
                                    AnimationUtils.loadAnimation(getActivity(), R.anim.translate_out_left));

                            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_left_out_scale_alpha);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // The partner's badge is set once the frame's exit animation
                                    // ends, using the same identity rules as the user's own badge,
                                    // looked up in the SDK cache by the partner's id.
                                    NimUserInfo cacheUserInfo = NIMClient.getService(UserService.class).getUserInfo(neteastId);
                                    if (cacheUserInfo != null) {
                                        String signature = cacheUserInfo.getSignature();
                                        try {
                                            if (!TextUtils.isEmpty(signature)) {
                                                JSONObject json = new JSONObject(signature);
                                                if (json.has("identity")) {
                                                    int identity = json.getInt("identity");
                                                    if (identity > 0) {
                                                        if ((identity & 8) > 0) {
                                                            mOtherOwnerIcon.setImageResource(R.mipmap.icon_red_v_big);
                                                        } else {
                                                            mOtherOwnerIcon.setImageResource(R.mipmap.v_big);
                                                        }
                                                        mOtherOwnerIcon.setVisibility(View.VISIBLE);
                                                    } else {
                                                        mOtherOwnerIcon.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            mOtherOwnerIcon.setVisibility(View.GONE);
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            matchFrameLayout.startAnimation(animation);

                            tvTitle.setText(nickName + getString(R.string.connect_title_comein));
                            tvTitle.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.translate_from_right));

                            ivConnectHeadIcon.clearAnimation();
                            ivConnectFaceIcon.setVisibility(View.GONE);
                            ivConnectHeadIcon.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_out));

                            // The partner avatar path is expanded to a full URL under the same
                            // HTTP_HEAD rule used for the user's own avatar.
                            if (!matchVatar.contains(NeteastPreUtilComment.HTTP_HEAD)) {
                                matchVatar = AppConfig.CURRENT_IMG_URL + matchVatar + AppConfig.IMG_URL_END;
                            }
                            GlideTools.loadCropCircleImg(getActivity(), matchVatar, ivConnectHeadIcon);
                            tvConnectNickName.setTextColor(getResources().getColor(R.color.white));
                            tvConnectNickName.setText(nickName);
                            // As with the user's own name, a gender of 0 adds no drawable.
                            if (gender != 0) {
                                MyTextViewUtil.setTextRightDrawable(getActivity(),
                                        GenderUtils.getGender(gender), tvConnectNickName);
                            }
                            tvConnectNickName.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.translate_from_right));

                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    tvTitle.clearAnimation();
                                    tvTitle.startAnimation(
                                            AnimationUtils.loadAnimation(getActivity(), R.anim.translate_out_left));
                                    ivConnectHeadIcon
                                            .startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.translate_top_out_scale));

                                    handler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {

                                            // The partner's id is saved under
                                            // "match_people_neastId" before the chat fragment is
                                            // shown.
                                            PrefUtils.putString(getActivity(), "match_people_neastId", neteastId);
                                            if (playRoomView instanceof PlayRoomActivity) {
                                                ((PlayRoomActivity) playRoomView).isPeopleMatch = false;
                                            }
                                            // A "peopleLeave" event received during the animations
                                            // is passed on to the chat fragment as "otherLeave"
                                            // and the flag is cleared.
                                            if (mOtherLeave) {
                                                bundle.putBoolean("otherLeave", true);
                                                mOtherLeave = false;
                                            }

                                            // This relies on the parent being a PrRootFragment,
                                            // through the cast in getPrRootFragment.
                                            getPrRootFragment().showP2pFragment(bundle);


                                            if (playRoomView instanceof PlayRoomActivity) {
                                                ((PlayRoomActivity) playRoomView).isPeopleMatch = false;
                                            }


                                            // After the P2P fragment is requested, an OPEN chat
                                            // event is posted with that enum's JSON string.
                                            EventCenter.postEvent(ChatEventEnum.OPEN.getPing(), ChatEventEnum.OPEN.getJsonStr());

                                        }
                                    }, 1200);

                                }
                            }, 1000);

                        }
                    }, 2000);

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (playRoomView instanceof PlayRoomActivity) {
                        ((PlayRoomActivity) playRoomView).isPeopleMatch = false;
                    }
                }
                break;
            case "matchTimeout":
                // A timeout only changes the two texts and does not restart matching.
                tvTitle.setText(getString(R.string.connect_faild));
                tvConnectNickName.setText(getString(R.string.connect_timeout));

                break;
            case "joinFail":
            case "joinFailBlack":
                // The toast shows the event data as text, and the host activity is finished 1000
                // ms later. Nothing happens if the host is not an Activity.
                if (prActivity instanceof Activity) {
                    ToastUtils.showToast((Activity) prActivity, event.getData().toString());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((Activity) prActivity).finish();
                        }
                    }, 1000);
                }
                break;
            // No action is taken for "exitMatch".
            case "exitMatch"://主动取消
                break;
            case "peopleLeave"://对方离开
                mOtherLeave = true;
                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending runnable, including the match chain and the button start, keeps
        // them from running on a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public PrRootFragment getPrRootFragment() {
        // The cast throws ClassCastException if the parent is another fragment type, and the
        // method returns null when there is no parent fragment.
        return (PrRootFragment) getParentFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick({R.id.btn_private_invite})
    public void onPrivateInviteClicked() {
        popInviteView();
    }

    private void popInviteView() {
        // Nothing happens until the play room detail has loaded, because the dialog needs its
        // cover. The dialog is shown with the tent id, movie name, cover and 0.
        if (playRoomView.getPresenter().getPlayRoomDetail() != null) {
            MANAndroid.eventByProperty(MANAndroid.KEY_1V1_ROOMPAGE_CLICKSHAREORINVITE_ZHJ, "Location", "invite");
            InviteDialogFragment.show1v1InviteDialog(getChildFragmentManager(),
                    playRoomView.getPresenter().getPrEntity().getTentId(),
                    playRoomView.getPresenter().getPrEntity().getMovieName(),
                    playRoomView.getPresenter().getPlayRoomDetail().getCover(),
                    0);
            createPrivateRoomPop = true;
        }

    }

    public void playRoomDetailLoadFinish() {
        LogUtil.i("playRoomDetailLoadFinish");
        // When the room detail arrives in room type 113, the invite dialog opens automatically,
        // but only if it has not already been shown.
        if (roomType == 113 && !createPrivateRoomPop) {
            popInviteView();
        }
    }

    /**
     * 随机召唤名称
     *
     * @return
     */
    private String randomWaiteTxt() {
        String[] waiteTxt = new String[]{"暗黑的象征", "外星生物", "超能力者", "未来人", "中二病患者", "懒癌晚期", "叨逼叨星人", "小可爱"};
        Random r = new Random();
        // nextInt(8) returns 0 to 7, matching the eight entries, so the bound must change whenever
        // the array does.
        int result = r.nextInt(8);
        LogUtil.i("matchFragment", "随机取出名称>>" + result);
        return waiteTxt[result];
    }


    /**
     * 随机匹配中提示语
     *
     * @return
     */
    private String randomConnectTxt() {
        String[] waiteTxt = new String[]{"由于您没有充钱，正在为您随便召唤...",
                "由于您有意充钱，正在为你召唤梦中情人..."};
        Random r = new Random();
        // nextInt(2) picks one of the two captions.
        int result = r.nextInt(2);
        return waiteTxt[result];
    }
}
