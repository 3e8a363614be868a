package com.velveza.dianbo.chat.view.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.IAVChatDialog;
import com.velveza.dianbo.chat.presenter.AVChatDialogPresenter;
import com.velveza.dianbo.chat.view.P2PMessageFragment;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.session.avchat.AVChatNotification;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.SystemUI;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class AVChatDialogFragment extends DialogFragment implements IAVChatDialog.IAVChatView {
    public static final String TAG = "AVChatDialogFragment";
    String account;
    public static String FLAG_FROM = "FROM_VIDEO";
    public String FROM_TEAM = "FROM_TEAM";
    public String tag;
    public boolean isShow = false;
    private boolean isAllShow = false;
    private boolean isCancleRequest = false; // 标记主动取消请求
    public IAVChatDialog.IAVChatPresenter presenter = new AVChatDialogPresenter();
    OnGreenBtnStateListen mOnGreenBtnStateListen;


    public interface OnGreenBtnStateListen {
        void refreshGreenState(int state);

        void pressLeftBack();
    }

    @BindView(R.id.fl_vchat_1v1_hang_rece_iv)
    FrameLayout hangReceiveFl;
    @BindView(R.id.vchat_1v1_headIcon)
    ImageView vchat1v1HeadIcon;
    @BindView(R.id.vchat_1v1_nick)
    TextView vchat1v1Nick;
    @BindView(R.id.vchat_1v1_state)
    TextView vchat1v1State;
    @BindView(R.id.ll_receive)
    LinearLayout llReceive;
    @BindView(R.id.vchat_1v1_voice_iv)
    ImageView vchat1v1VoiceIv;
    @BindView(R.id.fl_micorphone_mic_bg)
    FrameLayout flMicorphoneMicBg;
    @BindView(R.id.vchat_1v1_micorphone_tv)
    TextView vchat1v1MicorphoneTv;
    @BindView(R.id.vchat_1v1_cancle_tv)
    TextView vchat1v1CancleTv;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.vchat_1v1_refuse_iv)
    FrameLayout refuseIv;
    @BindView(R.id.vchat_1v1_refuse_tv)
    TextView vchat1v1RefuseTv;
    @BindView(R.id.ll_receive_answer)
    LinearLayout llReceiveAnswer;
    @BindView(R.id.vchat_1v1_hangdown_iv)
    ImageView vchat1v1HangdownIv;
    @BindView(R.id.vchat_1v1_receive_tv)
    TextView vchat1v1ReceiveTv;
    @BindView(R.id.ll_micorphone_mic)
    LinearLayout llMicorphoneMic;
    @BindView(R.id.avchat_dialog_rl)
    RelativeLayout rLRootView;
    @BindView(R.id.iv_back_small)
    public ImageView ivBackSmall;
    Unbinder unbinder;
    long chatId;
    int chatState;
    int type;
    String roomId;
    String agoraChatId;
    String avater, nickName;

    public void showAVChatDialogFragment(FragmentTransaction ft, String account, String tag, String roomName, int type) {
        this.type = type;
        this.roomId = roomName;
        showAVChatDialogFragment(ft, account, tag);
    }

    public void showAVChatDialogFragment(FragmentTransaction ft, String account, String tag) {
        if (!isShow) {
            isShow = true;
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("tag", tag);
            setArguments(bundle);
            ft.add(this, null);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.i(TAG, "onActivityCreated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getArguments().getString("account");
        tag = getArguments().getString("tag");
        // 获取用户信息
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        LogUtil.i(TAG, "userInfo>>>" + userInfo);
        if (userInfo == null) {
            List<String> accounts = new ArrayList<>();
            accounts.add(account);
            // fetchUserInfo:异步拉取网易云信用户信息
            NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> param) {
                    if (param != null && param.size() > 0) {
                        NimUserInfo nimUserInfo = param.get(0);
                        if (nimUserInfo != null) {
                            // 头像
                            avater = nimUserInfo.getAvatar();
                            if (!avater.contains(NeteastPreUtilComment.HTTP_HEAD)) {
                                avater = AppConfig.CURRENT_IMG_URL + avater + AppConfig.IMG_URL_END;
                            }
                            // 昵称
                            nickName = NimUserInfoCache.getInstance().getUserDisplayName(nimUserInfo.getAccount());
                            // 界面未创建时由onViewCreated显示，界面已销毁时不再刷新
                            if (getView() != null) {
                                initView();
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int code) {
                    LogUtil.i(TAG, "fetchUserInfo>>>失败");
                }

                @Override
                public void onException(Throwable exception) {
                    LogUtil.i(TAG, "fetchUserInfo>>>异常");
                }
            });
        } else {
            // 头像
            avater = userInfo.getAvatar();
            if (!avater.contains(NeteastPreUtilComment.HTTP_HEAD)) {
                avater = AppConfig.CURRENT_IMG_URL + avater + AppConfig.IMG_URL_END;
            }
            // 昵称
            nickName = NimUserInfoCache.getInstance().getUserDisplayName(userInfo.getAccount());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.fixedDialogStyle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_avchat_1v1, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtil.i(TAG, "onViewCreated");
        SystemUI.intoHalfImmersive(getDialog());
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
        isAllShow = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShow = false;
        LogUtil.i(TAG, "点击返回按钮onDismiss");
        setGreenState(AudioChatManager.getInstance().getChatState());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i(TAG, "onDestroyView");
        unbinder.unbind();
    }

    /**
     * 缩小dialog
     */
    private void halfScreenDialog() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = (int) (width / 1.77F);// 宽高比
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();  //获取对话框当前的参值
        p.gravity = Gravity.BOTTOM;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = wm.getDefaultDisplay().getHeight() - height;
        getDialog().getWindow().setAttributes(p);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    /**
     * 初始化ui
     */
    @Override
    public void initView() {
        LogUtil.i(TAG, "initView");
        //设置用户头像
        GlideTools.loadCropCircleImg(getActivity(), avater, vchat1v1HeadIcon);
        //设置用户昵称
        vchat1v1Nick.setText(nickName);
        if (FLAG_FROM.equals(tag) || FROM_TEAM.equals(tag)) {
            // 主动发起吧通话 - 连麦
            halfScreenDialog();
            checkAVChatState();
            initMicState();
        } else if (P2PMessageFragment.NOTIFICATION.equals(tag)) {
            // 收到吧通话邀请
            initAVChatState(AudioChatManager.CHAT_STATE_1V1_RECEIVE_CALLING);
            AudioChatManager.getInstance().enableRTC();
        } else {
            checkAVChatState();
            initMicState();
        }
        if (FROM_TEAM.equals(tag)) {
            vchat1v1State.setText(getString(R.string.vchat_state_invite));
            llSend.setVisibility(View.GONE);
            llReceive.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检测连麦状态
     */
    @Override
    public void checkAVChatState() {
        if (isShow && presenter != null) {
            //获取连麦状态
            chatState = presenter.getChatState();
            //根据状态刷新界面
            initAVChatState(chatState);
        }
    }

    /**
     * 初始化状态
     */
    public void initAVChatState(int chatState) {
        switch (chatState) {
            case AudioChatManager.CHAT_STATE_IDEL: // 空闲状态
                LogUtil.i(TAG, "空闲中");
                if (!FROM_TEAM.equals(tag)) {
                    // 请求吧通话
                    presenter.request1V1Chat(account);
                    vchat1v1State.setText(getString(R.string.vchat_state_waiting));
                }
                break;
            case AudioChatManager.CHAT_STATE_1V1_OUT_CALLING: // 请求通话发送请求
                LogUtil.i(TAG, "1v1连麦通话请求中");
                vchat1v1State.setText(getString(R.string.vchat_state_waiting));
                llSend.setVisibility(View.VISIBLE);
                llReceive.setVisibility(View.GONE);
                break;
            case AudioChatManager.CHAT_STATE_1V1_RECEIVE_CALLING://  收到请求
                LogUtil.i(TAG, "1v1连麦收到通话请求");
                vchat1v1State.setText(getString(R.string.vchat_state_invite));
                llSend.setVisibility(View.GONE);
                llReceive.setVisibility(View.VISIBLE);
                break;
            case AudioChatManager.CHAT_STATE_1V1_CONNECTED: // 连麦中
                LogUtil.i(TAG, "1v1连麦通话中");
                vchat1v1State.setText(getString(R.string.vchat_state_connect));
                llSend.setVisibility(View.GONE);
                llReceive.setVisibility(View.VISIBLE);
                vchat1v1RefuseTv.setText(getString(R.string.vchat_state_exit));
                llReceiveAnswer.setVisibility(View.GONE);
                llMicorphoneMic.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 刷新通话状态数据
     */
    @Override
    public void refreshAVChatState() {
        LogUtil.i(TAG, "刷新连麦数据");
        if (isShow)
            checkAVChatState();
    }

    /**
     * 关闭通话 - 对方不同意/挂断
     */
    @Override
    public void refreshRemoteCloseAVChat() {
        LogUtil.i(TAG, "对方挂断连麦/主动取消");
        avChatDialogDismis();
    }

    /**
     * 请求通话成功
     */
    @Override
    public void refreshReqScuess(long chatId) {
        if (isShow) {
            checkAVChatState();
        }
    }

    /**
     * 初始化麦克风状态
     */
    @Override
    public void initMicState() {
        if (isShow && presenter != null) {
            if (presenter.isMicMute()) {
                flMicorphoneMicBg.setSelected(true);
                vchat1v1MicorphoneTv.setText("已静音");
            } else {
                flMicorphoneMicBg.setSelected(false);
                vchat1v1MicorphoneTv.setText("静音");
            }
        }
    }

    /**
     * 设置通话音量
     */
    @Override
    public void setSound(String sessionId, Integer sound) {
        if (isShow) {
            try {
                if (sound >= AudioChatManager.SOUND_LEVEL_1 && sound != 0) {
                    vchat1v1VoiceIv.setVisibility(View.VISIBLE);
                    if (sound < AudioChatManager.SOUND_LEVEL_2) {
                        vchat1v1VoiceIv.setImageResource(R.mipmap.ic_avchat_voice_1);
                    } else if (sound < AudioChatManager.SOUND_LEVEL_3) {
                        vchat1v1VoiceIv.setImageResource(R.mipmap.ic_avchat_voice_2);
                    } else {
                        vchat1v1VoiceIv.setImageResource(R.mipmap.ic_avchat_voice_3);
                    }
                } else {
                    vchat1v1VoiceIv.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭界面
     */
    @Override
    public void avChatDialogDismis() {
        if (isShow && isAllShow) {
            isShow = false;
            isAllShow = false;
            dismissAllowingStateLoss();
            LogUtil.i(TAG, "avChatDialogDismis");
        }
    }

    @OnClick({2131821450, 2131821458, 2131821461, 2131821463, 2131821467, 2131821464, 2131821459})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_small:
                setDialogSmall();
                break;
            case R.id.vchat_1v1_hangdown_iv:
                // 取消吧通话请求
                LogUtil.i(TAG, "取消");
                isCancleRequest = true;
                presenter.hangUp1v1Chat();
                avChatDialogDismis();
                break;
            case R.id.vchat_1v1_refuse_iv:
                // 拒绝(取消)吧通话请求
                LogUtil.i(TAG, "拒绝");
                if (!FROM_TEAM.equals(tag)) {
                    presenter.hangUp1v1Chat();
                }
                MANAndroid.eventByProperty(MANAndroid.Voice_ReceiveInvitation_ClickButton_Choice_ZHJ, "Chose", "refuse");
                avChatDialogDismis();
                break;
            case R.id.fl_vchat_1v1_hang_rece_iv:
                // 同意加入吧通话
                LogUtil.i(TAG, "接听");
                if (FROM_TEAM.equals(tag)) {
                    Log.d("LANG", "加入roomId:" + roomId);
                    avChatDialogDismis();
                    String chatRoomId = isGroupRoom() ? "" : roomId;
                    String chatTentId = isGroupRoom() ? roomId : "";
                    if (AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_NET_EAST) {
                        AudioChatManager.getInstance().createGroupChatRoom(roomId, null, chatRoomId, chatTentId);
                    } else if (AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_AGORA) {
                        switch (type) {
                            case 0:
                                // 群聊
                                AudioChatManager.getInstance().changeChatMode(AudioChatManager.CHAT_MODE_NET_EAST);
                                break;
                            case 1:
                                // 连麦
                                AudioChatManager.getInstance().changeChatMode(AudioChatManager.CHAT_MODE_AGORA);
                                break;
                        }
                        AudioChatManager.getInstance().joinGroupChatRoom(roomId, chatRoomId, chatTentId);
                    }
                } else if (AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_NET_EAST) {
                    // 接听收到的1v1通话
                    presenter.accept1v1Chat(AudioChatManager.getInstance().getChatId());
                } else if (AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_AGORA) {
                    presenter.accept1v1ChatAgora(AudioChatManager.getInstance().getAgoraChatId());
                }
                MANAndroid.eventByProperty(MANAndroid.Voice_ReceiveInvitation_ClickButton_Choice_ZHJ, "Chose", "accept");
                break;
            case R.id.fl_micorphone_mic_bg:
                if (presenter.isMicMute()) {
                    presenter.openMic();
                    // 打开麦克风
                    Toast.makeText(getActivity(), "你打开了麦克风", Toast.LENGTH_SHORT).show();
                    flMicorphoneMicBg.setSelected(false);
                    vchat1v1MicorphoneTv.setText("静音");
                    // 发送自定义消息 true-关闭麦克风,false-开启麦克风(拨打方的音频状态、2v2的视频状态)
                    AVChatNotification.getInstance().sendAVChatCustomNotif(account, UserInfoHelper.getNeteaseId(), false);
                } else {
                    // 静音
                    MANAndroid.eventById(MANAndroid.Voice_ConnectSucceed_ClickButton_Mute_ZHJ);
                    presenter.closeMic();
                    // 关闭麦克风
                    Toast.makeText(getActivity(), "你关闭了麦克风", Toast.LENGTH_SHORT).show();
                    flMicorphoneMicBg.setSelected(true);
                    vchat1v1MicorphoneTv.setText("已静音");
                    //发送自定义消息 true-关闭麦克风,false-开启麦克风(拨打方的音频状态、2v2的视频状态)
                    AVChatNotification.getInstance().sendAVChatCustomNotif(account, UserInfoHelper.getNeteaseId(), true);
                }
                break;
        }
    }

    private boolean isGroupRoom() {
        return PlayRoomActivity.currOpenType == 118
                || PlayRoomActivity.currOpenType == 117
                || PlayRoomActivity.currOpenType == 119;
    }

    public OnGreenBtnStateListen getmOnGreenBtnStateListen() {
        return mOnGreenBtnStateListen;
    }

    public void setmOnGreenBtnStateListen(OnGreenBtnStateListen mOnGreenBtnStateListen) {
        this.mOnGreenBtnStateListen = mOnGreenBtnStateListen;
    }

    public void setGreenState(int state) {
        if (mOnGreenBtnStateListen != null) {
            mOnGreenBtnStateListen.refreshGreenState(state);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.i(TAG, "onConfigurationChanged>>" + newConfig.orientation);
            dismissAllowingStateLoss();
        }
    }

    /**
     * 变小动画
     */
    private void smallAVChatDialog() {
        double dif = UIUtils.getScreenHeightPixels(getActivity()) - UIUtils.getScreenWidthPixels(getActivity()) / 1.77;
        ObjectAnimator dialogAnimation = ObjectAnimator.ofFloat(rLRootView, "translationY", 0, (float) dif);
        dialogAnimation.setDuration(300);
        dialogAnimation.start();
        dialogAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                avChatDialogDismis();
                // 发送关闭语聊事件
                EventCenter.postEvent("DISMISS_VOICE");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void setDialogSmall() {
        MANAndroid.eventById(MANAndroid.Voice_ClickButton_MiniEntrance_ZHJ);
        setGreenState(chatState);
        avChatDialogDismis();
    }

    public boolean isCancleRequest() {
        return isCancleRequest;
    }
}
