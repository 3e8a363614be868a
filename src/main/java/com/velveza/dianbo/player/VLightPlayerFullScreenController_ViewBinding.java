/*
 * Connects a layout's views to the fields of a VLightPlayerFullScreenController and routes clicks
 * on many of them to the controller's single onViewClicked method. The constructor looks up each
 * view by id, stores it in the matching controller field, and for clickable views also keeps the
 * view in a local field of this class so its listener can be removed later. The constructor must
 * run before the controller touches any bound field. unbind undoes both steps: it nulls every
 * controller field it filled, then detaches each listener. A second call to unbind throws.
 */
package com.velveza.dianbo.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

/**
 * Implements Unbinder, so the owner keeps this object and calls unbind once when the views are no
 * longer needed; after that the controller's bound fields are null and this object cannot be
 * reused.
 */
public class VLightPlayerFullScreenController_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null and uses that null to detect
     * a repeated call.
     */
    private VLightPlayerFullScreenController target;
    /**
     * These nineteen fields hold only the views that got a click listener, so unbind can detach
     * exactly those listeners. Each is set in the constructor right after the lookup and is
     * cleared in unbind right after its listener is removed.
     */
    private View view2131822663;
    private View view2131822664;
    private View view2131820818;
    private View view2131822050;
    private View view2131822657;
    private View view2131822683;
    private View view2131822039;
    private View view2131822679;
    private View view2131822680;
    private View view2131822651;
    private View view2131822669;
    private View view2131822655;
    private View view2131822042;
    private View view2131822670;
    private View view2131822682;
    private View view2131822650;
    private View view2131822671;
    private View view2131822656;
    private View view2131822674;

    @UiThread
    public VLightPlayerFullScreenController_ViewBinding(VLightPlayerFullScreenController target) {
        // Uses the controller itself as the root to search, which only compiles because
        // VLightPlayerFullScreenController is a View. Every id below must therefore be inside the
        // controller's own view tree.
        this(target, target);
    }

    @UiThread
    public VLightPlayerFullScreenController_ViewBinding(final VLightPlayerFullScreenController target, View source) {
        // Stored first so that unbind can reach the controller. The final parameter, not this
        // field, is what the click listeners capture, so they keep calling the controller even
        // after unbind clears the field.
        this.target = target;

        // A single local reused for every clickable view: it carries the raw view from the lookup
        // to the cast, the saved field and the listener.
        View view;
        target.mControllerLayout = Utils.findRequiredViewAsType(source, R.id.controller_layout, "field 'mControllerLayout'", ViewGroup.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", MarqueeTextView.class);
        target.mViewSession = Utils.findRequiredViewAsType(source, R.id.view_session, "field 'mViewSession'", RecyclerView.class);
        // Buttons that need a listener are looked up as plain Views and cast in a second step,
        // because the uncast reference is also saved for unbind. Views without a listener use the
        // one-step findRequiredViewAsType instead.
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onViewClicked'");
        target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", ImageView.class);
        view2131822663 = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances
        // and turns it back on with a post to the main thread. A second click on any of these
        // buttons before that post runs is dropped, even when it is a different button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view. Every listener in this constructor calls the same
                // method, so onViewClicked can only tell the buttons apart by inspecting p0.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pause, "field 'mBtnPause' and method 'onViewClicked'");
        target.mBtnPause = Utils.castView(view, R.id.btn_pause, "field 'mBtnPause'", ImageView.class);
        view2131822664 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a listener are only assigned to the controller and get no field here,
        // because unbind has nothing to detach from them.
        target.mMsgInput = Utils.findRequiredViewAsType(source, R.id.view_input, "field 'mMsgInput'", EditText.class);
        target.mSessionAvatarLayout = Utils.findRequiredViewAsType(source, R.id.session_avatar_layout, "field 'mSessionAvatarLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.view_avatar, "field 'mViewSingleAvatar' and method 'onViewClicked'");
        target.mViewSingleAvatar = Utils.castView(view, R.id.view_avatar, "field 'mViewSingleAvatar'", ImageView.class);
        view2131820818 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The single-chat avatar group, its sound-level image and its state image are bound
        // whether or not that mode is shown; each lookup still fails if its id is absent from the
        // layout.
        target.mOtherAvatarLayout = Utils.findRequiredViewAsType(source, R.id.view_other_avatar_layout, "field 'mOtherAvatarLayout'", ViewGroup.class);
        target.mViewSingleChatSoundLevel = Utils.findRequiredViewAsType(source, R.id.view_chat_sound_level, "field 'mViewSingleChatSoundLevel'", ImageView.class);
        target.mIvChatStateSimple = Utils.findRequiredViewAsType(source, R.id.iv_chat_state_simple, "field 'mIvChatStateSimple'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.view_heart, "field 'mViewHeart' and method 'onViewClicked'");
        target.mViewHeart = Utils.castView(view, R.id.view_heart, "field 'mViewHeart'", ImageView.class);
        view2131822050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_msg, "field 'mViewMsg' and method 'onViewClicked'");
        target.mViewMsg = Utils.castView(view, R.id.view_msg, "field 'mViewMsg'", ImageView.class);
        view2131822657 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_msg_locked, "field 'mViewMsgLocked' and method 'onViewClicked'");
        target.mViewMsgLocked = Utils.castView(view, R.id.view_msg_locked, "field 'mViewMsgLocked'", ImageView.class);
        view2131822683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field name mSingelBotBar is used exactly as the controller declares it, and the
        // quoted string must match it.
        target.mSingelBotBar = Utils.findRequiredViewAsType(source, R.id.view_singel_bot_bar, "field 'mSingelBotBar'", LinearLayout.class);
        target.mSgViewAvatar = Utils.findRequiredViewAsType(source, R.id.sg_view_avatar, "field 'mSgViewAvatar'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.sg_btn_invite, "field 'mSgBtnInvite' and method 'onViewClicked'");
        target.mSgBtnInvite = Utils.castView(view, R.id.sg_btn_invite, "field 'mSgBtnInvite'", ImageView.class);
        view2131822039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mGourpBotBar is bound to the id item_gs, so the field name and the id differ. Changing
        // the layout id requires changing this line too.
        target.mGourpBotBar = Utils.findRequiredViewAsType(source, R.id.item_gs, "field 'mGourpBotBar'", LinearLayout.class);
        target.mTimeLayoutLeft = Utils.findRequiredViewAsType(source, R.id.time_layout_left, "field 'mTimeLayoutLeft'", ViewGroup.class);
        target.mViewCurrPositionLeft = Utils.findRequiredViewAsType(source, R.id.view_curr_position_left, "field 'mViewCurrPositionLeft'", TextView.class);
        target.mViewDurationLeft = Utils.findRequiredViewAsType(source, R.id.view_duration_left, "field 'mViewDurationLeft'", TextView.class);
        target.mChatCallAvatar = Utils.findRequiredViewAsType(source, R.id.chat_call_avatar, "field 'mChatCallAvatar'", ImageView.class);
        target.mChatCallName = Utils.findRequiredViewAsType(source, R.id.chat_call_name, "field 'mChatCallName'", TextView.class);
        target.mChatCallTip = Utils.findRequiredViewAsType(source, R.id.chat_call_tip, "field 'mChatCallTip'", TextView.class);
        // Hang-up and accept in the call panel are both clickable and report through onViewClicked
        // like every other button here.
        view = Utils.findRequiredView(source, R.id.chat_call_hang_up_btn, "field 'mChatCallHangUpBtn' and method 'onViewClicked'");
        target.mChatCallHangUpBtn = Utils.castView(view, R.id.chat_call_hang_up_btn, "field 'mChatCallHangUpBtn'", ImageView.class);
        view2131822679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_call_accept_btn, "field 'mChatCallAcceptBtn' and method 'onViewClicked'");
        target.mChatCallAcceptBtn = Utils.castView(view, R.id.chat_call_accept_btn, "field 'mChatCallAcceptBtn'", ImageView.class);
        view2131822680 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The containers from here down to the play button layout are plain lookups typed as
        // ViewGroup, LinearLayout or FrameLayout. A layout change to an incompatible container
        // class fails at this point.
        target.mChatCallLayout = Utils.findRequiredViewAsType(source, R.id.chat_call_layout, "field 'mChatCallLayout'", LinearLayout.class);
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'mTopBarLayout'", ViewGroup.class);
        target.mCenterFrameLayout = Utils.findRequiredViewAsType(source, R.id.center_frame_layout, "field 'mCenterFrameLayout'", FrameLayout.class);
        target.mCenterRightLayout = Utils.findRequiredViewAsType(source, R.id.center_right_layout, "field 'mCenterRightLayout'", ViewGroup.class);
        target.mCenterRightLayoutLocked = Utils.findRequiredViewAsType(source, R.id.center_right_layout_locked, "field 'mCenterRightLayoutLocked'", ViewGroup.class);
        target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar_layout, "field 'mBottomBarLayout'", ViewGroup.class);
        target.mPlayBtnLayout = Utils.findRequiredViewAsType(source, R.id.play_btn_layout, "field 'mPlayBtnLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_more_btn, "field 'mIvMoreBtn' and method 'onViewClicked'");
        target.mIvMoreBtn = Utils.castView(view, R.id.iv_more_btn, "field 'mIvMoreBtn'", ImageView.class);
        view2131822651 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This lookup is kept as a plain View, so mBtnFullSync accepts any view class in the
        // layout. No cast can fail here.
        view = Utils.findRequiredView(source, R.id.btn_full_sync, "field 'mBtnFullSync' and method 'onViewClicked'");
        target.mBtnFullSync = view;
        view2131822669 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_avchat_btn, "field 'mIvAvchatBtn' and method 'onViewClicked'");
        target.mIvAvchatBtn = Utils.castView(view, R.id.iv_avchat_btn, "field 'mIvAvchatBtn'", ImageView.class);
        view2131822655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_mine_avatar, "field 'mViewMineAvatar' and method 'onViewClicked'");
        target.mViewMineAvatar = Utils.castView(view, R.id.view_mine_avatar, "field 'mViewMineAvatar'", ImageView.class);
        view2131822042 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewMineChatSoundLevel = Utils.findRequiredViewAsType(source, R.id.view_mine_chat_sound_level, "field 'mViewMineChatSoundLevel'", ImageView.class);
        target.mIvMineChatStateSimple = Utils.findRequiredViewAsType(source, R.id.iv_mine_chat_state_simple, "field 'mIvMineChatStateSimple'", ImageView.class);
        // The layout view must be a UnclickableSeekBar or a subclass of it; an ordinary SeekBar at
        // this id makes the typed lookup fail.
        target.mProgressSeekBar = Utils.findRequiredViewAsType(source, R.id.progress_seek_bar, "field 'mProgressSeekBar'", UnclickableSeekBar.class);
        target.mIvOwnerMine = Utils.findRequiredViewAsType(source, R.id.iv_owner_mine, "field 'mIvOwnerMine'", ImageView.class);
        target.mIvOwnerOther = Utils.findRequiredViewAsType(source, R.id.iv_owner_other, "field 'mIvOwnerOther'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_full_detail, "field 'mBtnFullDetail' and method 'onViewClicked'");
        target.mBtnFullDetail = Utils.castView(view, R.id.btn_full_detail, "field 'mBtnFullDetail'", ImageView.class);
        view2131822670 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewNotice = Utils.findRequiredViewAsType(source, R.id.view_notice, "field 'mViewNotice'", TextView.class);
        // The field matchFrameLayout and the two connect icons below follow a different naming
        // pattern, but they are bound and cleared the same way.
        target.matchFrameLayout = Utils.findRequiredViewAsType(source, R.id.iv_match_layout, "field 'matchFrameLayout'", FrameLayout.class);
        target.ivConnectHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_connect_headIcon, "field 'ivConnectHeadIcon'", ImageView.class);
        target.ivConnectFaceIcon = Utils.findRequiredViewAsType(source, R.id.iv_connect_faceIcon, "field 'ivConnectFaceIcon'", ImageView.class);
        // The field is mIvLockedBtn while the id is iv_lock_btn_locked. Its unlocked counterpart
        // further down only gets a listener and has no controller field.
        view = Utils.findRequiredView(source, R.id.iv_lock_btn_locked, "field 'mIvLockedBtn' and method 'onViewClicked'");
        target.mIvLockedBtn = Utils.castView(view, R.id.iv_lock_btn_locked, "field 'mIvLockedBtn'", ImageView.class);
        view2131822682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mADBottom = Utils.findRequiredViewAsType(source, R.id.ad_bottom, "field 'mADBottom'", ViewGroup.class);
        target.mNormalBottom = Utils.findRequiredViewAsType(source, R.id.normal_bottom, "field 'mNormalBottom'", ViewGroup.class);
        target.mADCountDown = Utils.findRequiredViewAsType(source, R.id.ad_count_down, "field 'mADCountDown'", TextView.class);
        // Only a listener is bound for this id, so the controller has no field for this view. The
        // view is still saved in view2131822650 so that unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onViewClicked'");
        view2131822650 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two exit buttons, one of them in the ad layout, and the unlock button are also
        // listener-only and follow the same pattern as the back button.
        view = Utils.findRequiredView(source, R.id.btn_full_screen_exit, "method 'onViewClicked'");
        view2131822671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lock_btn_unlock, "method 'onViewClicked'");
        view2131822656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_full_screen_exit_ad, "method 'onViewClicked'");
        view2131822674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied into a local because this.target is nulled on the next lines but the
        // controller's fields still have to be cleared.
        VLightPlayerFullScreenController target = this.target;
        // A second unbind finds a null target and throws, so the owner must call it exactly once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so even if a later step throws, a retry reports the
        // bindings as already cleared rather than clearing them twice.
        this.target = null;

        // Every field the constructor assigned is reset, so code in the controller that runs after
        // unbind sees null here and must check before touching these views.
        target.mControllerLayout = null;
        target.mTvTitle = null;
        target.mViewSession = null;
        target.mBtnStart = null;
        target.mBtnPause = null;
        target.mMsgInput = null;
        target.mSessionAvatarLayout = null;
        target.mViewSingleAvatar = null;
        target.mOtherAvatarLayout = null;
        target.mViewSingleChatSoundLevel = null;
        target.mIvChatStateSimple = null;
        target.mViewHeart = null;
        target.mViewMsg = null;
        target.mViewMsgLocked = null;
        target.mSingelBotBar = null;
        target.mSgViewAvatar = null;
        target.mSgBtnInvite = null;
        target.mGourpBotBar = null;
        target.mTimeLayoutLeft = null;
        target.mViewCurrPositionLeft = null;
        target.mViewDurationLeft = null;
        target.mChatCallAvatar = null;
        target.mChatCallName = null;
        target.mChatCallTip = null;
        target.mChatCallHangUpBtn = null;
        target.mChatCallAcceptBtn = null;
        target.mChatCallLayout = null;
        target.mTopBarLayout = null;
        target.mCenterFrameLayout = null;
        target.mCenterRightLayout = null;
        target.mCenterRightLayoutLocked = null;
        target.mBottomBarLayout = null;
        target.mPlayBtnLayout = null;
        target.mIvMoreBtn = null;
        target.mBtnFullSync = null;
        target.mIvAvchatBtn = null;
        target.mViewMineAvatar = null;
        target.mViewMineChatSoundLevel = null;
        target.mIvMineChatStateSimple = null;
        target.mProgressSeekBar = null;
        target.mIvOwnerMine = null;
        target.mIvOwnerOther = null;
        target.mBtnFullDetail = null;
        target.mViewNotice = null;
        target.matchFrameLayout = null;
        target.ivConnectHeadIcon = null;
        target.ivConnectFaceIcon = null;
        target.mIvLockedBtn = null;
        target.mADBottom = null;
        target.mNormalBottom = null;
        target.mADCountDown = null;

        // Each saved view loses its listener before its field is nulled; reversing the two steps
        // would call setOnClickListener on null. Removing the listener also drops the listener's
        // captured reference to the controller.
        view2131822663.setOnClickListener(null);
        view2131822663 = null;
        view2131822664.setOnClickListener(null);
        view2131822664 = null;
        view2131820818.setOnClickListener(null);
        view2131820818 = null;
        view2131822050.setOnClickListener(null);
        view2131822050 = null;
        view2131822657.setOnClickListener(null);
        view2131822657 = null;
        view2131822683.setOnClickListener(null);
        view2131822683 = null;
        view2131822039.setOnClickListener(null);
        view2131822039 = null;
        view2131822679.setOnClickListener(null);
        view2131822679 = null;
        view2131822680.setOnClickListener(null);
        view2131822680 = null;
        view2131822651.setOnClickListener(null);
        view2131822651 = null;
        view2131822669.setOnClickListener(null);
        view2131822669 = null;
        view2131822655.setOnClickListener(null);
        view2131822655 = null;
        view2131822042.setOnClickListener(null);
        view2131822042 = null;
        view2131822670.setOnClickListener(null);
        view2131822670 = null;
        view2131822682.setOnClickListener(null);
        view2131822682 = null;
        // The four listener-only views, from the back button on, are released here the same way.
        // They are the only place this class still reaches them, since the controller never held
        // them.
        view2131822650.setOnClickListener(null);
        view2131822650 = null;
        view2131822671.setOnClickListener(null);
        view2131822671 = null;
        view2131822656.setOnClickListener(null);
        view2131822656 = null;
        view2131822674.setOnClickListener(null);
        view2131822674 = null;
    }
}
