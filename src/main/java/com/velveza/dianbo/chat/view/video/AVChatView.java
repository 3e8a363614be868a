package com.velveza.dianbo.chat.view.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.IAVChatDialog;
import com.velveza.dianbo.chat.model.CheckFriends;
import com.velveza.dianbo.chat.netrequest.AppActionImpl;
import com.velveza.dianbo.chat.presenter.AVChatDialogPresenter;
import com.velveza.dianbo.chat.view.P2PMessageFragment;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.session.avchat.AVChatNotification;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.setting.model.entity.VoiceSetting;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AVChatView extends FrameLayout{

    public static final String TAG = "AVChatView>>";
    
    @BindView(R.id.avchat_dialog_rl)
    RelativeLayout rLRootView;

    @BindView(R.id.vchat_1v1_headIcon)
    ImageView vchat1v1HeadIcon;
    @BindView(R.id.vchat_1v1_nick)
    TextView vchat1v1Nick;
    @BindView(R.id.vchat_1v1_voice_iv)
    ImageView vchat1v1VoiceIv;
    @BindView(R.id.vchat_1v1_state)
    TextView vchat1v1State;

    @BindView(R.id.vchat_1v1_receive_tv)
    TextView vchat1v1ReceiveTv;
    @BindView(R.id.vchat_1v1_refuse_tv)
    TextView vchat1v1RefuseTv;
    @BindView(R.id.vchat_1v1_refuse_iv)
    FrameLayout refuseIv;
    @BindView(R.id.fl_vchat_1v1_hang_rece_iv)
    FrameLayout hangReceiveFl;
    @BindView(R.id.vchat_1v1_micorphone_tv)
    TextView vchat1v1MicorphoneTv;
    @BindView(R.id.fl_micorphone_mic_bg)
    FrameLayout flMicorphoneMicBg;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.vchat_1v1_cancle_tv)
    TextView vchat1v1CancleTv;
    @BindView(R.id.vchat_1v1_hangdown_iv)
    ImageView vchat1v1HangdownIv;
    @BindView(R.id.ll_receive_answer)
    LinearLayout llReceiveAnswer;
    @BindView(R.id.ll_micorphone_mic)
    LinearLayout llMicorphoneMic;
    @BindView(R.id.ll_receive)
    LinearLayout llReceive;
    @BindView(R.id.seek_pre)
    TextView mSeekPre;
    @BindView(R.id.sound_layout)
    LinearLayout mSoundLayout;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    private Context context;
    @BindView(R.id.vchat_iv_owner)
    ImageView headIconVflag;
    @BindView(R.id.iv_back_small)
    ImageView ivBackSmall;
    public IAVChatDialog.IAVChatPresenter presenter;
    String account;
    public String tag;
    public String FROM_TEAM="FROM_TEAM";
    View rootView;
    String avater;
    String nickName;
    boolean isAuthDown=false;

    private boolean isCancleRequest = false;
    Handler handler = new Handler();
    Runnable authDownRunnable;

    private AudioManager audioMgr; // Audio管理器，用了控制音量
    int maxVolume;
    int seek;
    boolean isShowAnimation = false;
    public AVChatView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AVChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AVChatView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        presenter = new AVChatDialogPresenter();
        rootView = LayoutInflater.from(context).inflate(R.layout.dialogfragment_avchat_1v1,this);
        ButterKnife.bind(rootView);


}

    String agoraChatId;

    public void showAVChatView(String account,String tag){
        this.account = account;
        this.tag=tag;
        LogUtil.i(TAG, "showAVChatView>>acount" +account);
        if (authDownRunnable != null) handler.removeCallbacks(authDownRunnable);
        initView();
    }
    public void showAVChatView(String account,String tag,boolean isAuthDown){
        this.account = account;
        this.tag=tag;
        this.isAuthDown = isAuthDown;
        showAVChatView(account,tag);

    }
    public void showAVChatView(String account ,String tag ,String chatId) {
        agoraChatId = chatId;
        LogUtil.i(TAG, "showAVChatView声网>>" +agoraChatId +"userId>>"+ UserInfoHelper.getUserId());
        showAVChatView(account,tag);

    }
    String roomId;
    long chatId;
    public void showAVChatView(String account, String tag, AVChatData data) {
        this.chatId = data.getChatId();
        showAVChatView(account,tag);

    }

    public void showAVChatView(String account,long chatId,String tag) {
        this.chatId = chatId;
        AudioChatManager.getInstance().setChatId(chatId);
        showAVChatView(account,tag);

    }

     public void initView(){


        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        LogUtil.i(TAG, "userInfo>>>" +userInfo);
            if(userInfo==null){
            List<String> accounts = new ArrayList<>();
            accounts.add(account);
            NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {

                @Override
                public void onSuccess(List<NimUserInfo> nimUserInfos) {
                    if(nimUserInfos !=null && nimUserInfos.size()>0) {
                        NimUserInfo nimUserInfo = nimUserInfos.get(0);
                        if(nimUserInfo !=null) {
                            avater = nimUserInfo.getAvatar();
                            if (!avater.contains(NeteastPreUtilComment.HTTP_HEAD)) {
                                avater = AppConfig.CURRENT_IMG_URL + avater + AppConfig.IMG_URL_END;
                            }
                            nickName = NimUserInfoCache.getInstance().getUserDisplayName(nimUserInfo.getAccount());
                         LogUtil.i(TAG, "initView");
                            GlideTools.loadCropCircleImg(context,avater,vchat1v1HeadIcon);
                            vchat1v1Nick.setText(nickName);
                            setAvChatShowVflag(nimUserInfo);
                        }
                    }

                }

                @Override
                public void onFailed(int errorCode) {
                    LogUtil.i(TAG, "fetchUserInfo>>>失败");

                }

                @Override
                public void onException(Throwable throwable) {
                    LogUtil.i(TAG, "fetchUserInfo>>>异常");
                }
            });
        }else {
                avater = userInfo.getAvatar();
                if (!avater.contains(NeteastPreUtilComment.HTTP_HEAD)) {
                    avater=AppConfig.CURRENT_IMG_URL+avater+AppConfig.IMG_URL_END;
                }
                nickName = NimUserInfoCache.getInstance().getUserDisplayName(account);

            LogUtil.i(TAG, "initView");
                GlideTools.loadCropCircleImg(context,avater,vchat1v1HeadIcon);
                vchat1v1Nick.setText(nickName);
                setAvChatShowVflag(userInfo);
}
            if(P2PMessageFragment.NOTIFICATION.equals(tag)) {
                initAVChatState(AudioChatManager.CHAT_STATE_1V1_RECEIVE_CALLING);
                AudioChatManager.getInstance().enableRTC();
            }else {
                    checkAVChatState();
                initMicState();
            }
            if(FROM_TEAM.equals(tag)){
                vchat1v1State.setText(context.getString(R.string.vchat_state_invite));
                llSend.setVisibility(GONE);
                llReceive.setVisibility(VISIBLE);
            }
            audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC); //获取系统最大音量
            seek = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC); //获取当前值
            mSeekBar.setMax(maxVolume);
            mSeekBar.setProgress(seek);
            mSeekPre.setText(getPercentage(seek,maxVolume) + "%");
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    seek = progress;
                    mSeekPre.setText(getPercentage(progress,maxVolume) + "%");
                    if (fromUser)
                    {
                        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND); //progress为要改变的音量值 后面为系统提示显示Flag   这里选择播放提示声音
                        if(context != null) {
                            if (context instanceof PlayRoomActivity) {
                                PlayRoomActivity playRoomActivity = (PlayRoomActivity) context;
                                playRoomActivity.setPlayerVolume(progress);
                            }
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) { }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) { }
            });
    }

    private String getPercentage(int value, int max){
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        return numberFormat.format((float) value / (float) max * 100);
    }
    public void setPlayerVolume(int volume){
        if (mSeekBar != null){
            mSeekBar.setProgress(volume);
        }
    }
    public void showSoundLayout(boolean visible){
        mSoundLayout.setVisibility(visible ?VISIBLE:GONE);
    }
    int chatState;

    @OnClick({2131821446, 2131821450, 2131821458, 2131821461, 2131821463, 2131821467, 2131821464, 2131821459})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back_small:
                setDialogSmall();
                break;
            case R.id.vchat_1v1_hangdown_iv:

                //取消按钮
                LogUtil.i(TAG, "取消");
                isCancleRequest = true;

                    presenter.hangUp1v1Chat();
                avChatDialogDismis();
                if(AudioChatManager.getInstance().getCurrChatMode()== AudioChatManager.CHAT_MODE_AGORA
                        && mOnGreenBtnStateListen!= null && !isAuthDown) {
                    LogUtil.i(TAG, "发送声网未降权");
                    mOnGreenBtnStateListen.cancleRequest();
                }
                break;
            case R.id.vchat_1v1_refuse_iv://拒绝
                LogUtil.i(TAG, "拒绝");
                if(!FROM_TEAM.equals(tag)) {
                    presenter.hangUp1v1Chat();
                }
                MANAndroid.eventByProperty(MANAndroid.Voice_ReceiveInvitation_ClickButton_Choice_ZHJ, "Chose", "refuse");

                avChatDialogDismis();
                if(mOnGreenBtnStateListen !=null){
                    LogUtil.i(TAG, "连麦状态" +AudioChatManager.getInstance().getChatState());
                    if(vchat1v1RefuseTv.getText().equals("退出")) {
                        mOnGreenBtnStateListen.connectexitAvChat();
                    }else if (vchat1v1RefuseTv.getText().toString().equals("拒绝")
                            && AudioChatManager.getInstance().getCurrChatMode()== AudioChatManager.CHAT_MODE_AGORA){
                        mOnGreenBtnStateListen.reject();
                    }
                }
                judgeOpenFriendVoice();
                break;
            case R.id.fl_vchat_1v1_hang_rece_iv://接听
                LogUtil.i(TAG, "接听");
                String chatRoomId = isGroupRoom() ? "":roomId;
                String chatTentId = isGroupRoom() ? roomId:"";
                if(FROM_TEAM.equals(tag)) {
                    Log.d("LANG","加入roomId:"+roomId);
                    avChatDialogDismis();
                    AudioChatManager.getInstance().createGroupChatRoom(roomId,null,chatRoomId,chatTentId);
                }else{

                    if (P2PMessageFragment.NOTIFICATION.equals(tag)){//音视频接听
                        LogUtil. i(TAG, "接听检测收到连麦邀请>>chatId" + chatId +"agoraChatId>>"+agoraChatId);
                        if(chatId>0) {
                            presenter.accept1v1Chat(chatId);
                        }else if(!TextUtils.isEmpty(agoraChatId)){
                            presenter.accept1v1ChatAgora(agoraChatId);
                        }
                    }else{
                        if(AudioChatManager.getInstance().getCurrChatMode()== AudioChatManager.CHAT_MODE_NET_EAST){
                            presenter.accept1v1Chat(chatId);
                            LogUtil.i(TAG, "接听网易云");
                        }else if(AudioChatManager.getInstance().getCurrChatMode()== AudioChatManager.CHAT_MODE_AGORA){
                            presenter.accept1v1ChatAgora(agoraChatId);
                            LogUtil.i(TAG, "接听声网>>"+agoraChatId);
                        }
                    }

                }

                MANAndroid.eventByProperty(MANAndroid.Voice_ReceiveInvitation_ClickButton_Choice_ZHJ, "Chose", "accept");


                break;
            case R.id.fl_micorphone_mic_bg://麦克风开关
                if (presenter.isMicMute()) {
                    presenter.openMic();
                    LogUtil.i("AVChatView", "打开了麦克风>>" + AudioChatManager.getInstance().isMicMute());
                    Toast.makeText(context, "你打开了麦克风", Toast.LENGTH_SHORT).show();
                    flMicorphoneMicBg.setSelected(false);
                    vchat1v1MicorphoneTv.setText("静音");

                    if(AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_NET_EAST) {
                        AVChatNotification.getInstance().sendAVChatCustomNotif(account, UserInfoHelper.getNeteaseId(), false);
                    }
                    if (mOnGreenBtnStateListen != null) {
                        mOnGreenBtnStateListen.refreshSelfMicMult(false,"0");
                    }
                } else {

                    MANAndroid.eventById(MANAndroid.Voice_ConnectSucceed_ClickButton_Mute_ZHJ);

                    presenter.closeMic();
                    LogUtil.i("AVChatView", "关闭了麦克风>>" + AudioChatManager.getInstance().isMicMute());
                    Toast.makeText(context, "你关闭了麦克风", Toast.LENGTH_SHORT).show();
                    flMicorphoneMicBg.setSelected(true);
                    vchat1v1MicorphoneTv.setText("已静音");

                        if(AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_NET_EAST) {
                            AVChatNotification.getInstance().sendAVChatCustomNotif(account, UserInfoHelper.getNeteaseId(), true);
                        }
                    if (mOnGreenBtnStateListen != null) {

                        mOnGreenBtnStateListen.refreshSelfMicMult(true,"0");

                    }
                }
                break;
        }
    }


    // room open types that belong to group rooms
    private boolean isGroupRoom() {
        return PlayRoomActivity.currOpenType == 118
                || PlayRoomActivity.currOpenType == 117
                || PlayRoomActivity.currOpenType == 119;
    }

    public void setDialogSmall(){
        MANAndroid.eventById(MANAndroid.Voice_ClickButton_MiniEntrance_ZHJ);
        setVisibility(GONE);
            setGreenState(chatState);
    }

    public void checkAVChatState() {
        if (presenter != null) {
            chatState = presenter.getChatState();
            initAVChatState(chatState);
        }
    }

    public void initAVChatState(int chatState) {


        switch (chatState) {
            case AudioChatManager.CHAT_STATE_IDEL://空闲中
                LogUtil.i(TAG, "空闲中");
                if(!FROM_TEAM.equals(tag)) {
                    if(!isAuthDown) {
                        LogUtil.i(TAG, "未降权");
                        presenter.request1V1Chat(account);
                        vchat1v1State.setText("等待对方接听...");
                        llSend.setVisibility(View.VISIBLE);
                        llReceive.setVisibility(View.GONE);
                    }else{
                        vchat1v1State.setText("等待对方接听...");
                        llSend.setVisibility(View.VISIBLE);
                        llReceive.setVisibility(View.GONE);
                        LogUtil.i(TAG, "降权"+isAuthDown);
                        handler.postDelayed(authDownRunnable = new Runnable() {
                            @Override
                            public void run() {

                                avChatDialogDismis();

                            }
                        }, 30 * 1000);//30s后消失
                    }
                }
                break;
            case AudioChatManager.CHAT_STATE_1V1_OUT_CALLING:
                //连麦请求开始
                LogUtil.i(TAG, "1v1连麦通话请求中");
                new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            vchat1v1State.setText("等待对方接听...");
                            llSend.setVisibility(View.VISIBLE);
                            llReceive.setVisibility(View.GONE);
                        }
                    });

                break;
            case AudioChatManager.CHAT_STATE_1V1_RECEIVE_CALLING:
                LogUtil.i(TAG, "1v1连麦收到通话请求");
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                        vchat1v1State.setText("邀请你语音连麦...");
                        llSend.setVisibility(View.GONE);
                        llReceive.setVisibility(View.VISIBLE);
                        llMicorphoneMic.setVisibility(View.GONE);
                        llReceiveAnswer.setVisibility(View.VISIBLE);
                        vchat1v1RefuseTv.setText("拒绝");
                    }
                });

                break;
            case AudioChatManager.CHAT_STATE_1V1_CONNECTED:
                LogUtil.i(TAG, "1v1连麦通话中");
                handler.post(new Runnable() {
                        @Override
                        public void run() {

                            vchat1v1State.setText("连麦中");
                            llSend.setVisibility(View.GONE);
                            llReceive.setVisibility(View.VISIBLE);
                            vchat1v1RefuseTv.setText("退出");
                            llReceiveAnswer.setVisibility(View.GONE);
                            llMicorphoneMic.setVisibility(View.VISIBLE);
                            if (presenter.isMicMute()) {
                                flMicorphoneMicBg.setSelected(true);
                                vchat1v1MicorphoneTv.setText("已静音");
                            } else {
                                flMicorphoneMicBg.setSelected(false);
                                vchat1v1MicorphoneTv.setText("静音");
                            }
                        }
                    });

                break;
        }
    }

    public void setSound(String sessionId, Integer sound) {
        try {
            if (sound >= AudioChatManager.SOUND_LEVEL_1 && sound != 0) {
                    vchat1v1VoiceIv.setVisibility(View.VISIBLE);
                    if (sound < AudioChatManager.SOUND_LEVEL_2) {
                        vchat1v1VoiceIv.setImageResource(R.mipmap.ic_avchat_voice_1);
                    } else if (sound < AudioChatManager.SOUND_LEVEL_3) {
                        vchat1v1VoiceIv.setImageResource(R.mipmap.ic_avchat_voice_2);
                    } else
                        vchat1v1VoiceIv.setImageResource(R.mipmap.ic_avchat_voice_3);


            } else {
                    vchat1v1VoiceIv.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initMicState() {
        if (presenter !=null) {
            if (presenter.isMicMute()) {
                flMicorphoneMicBg.setSelected(true);
                vchat1v1MicorphoneTv.setText("已静音");
            } else {
                flMicorphoneMicBg.setSelected(false);
                vchat1v1MicorphoneTv.setText("静音");
            }
        }
    }




    public void avChatDialogDismis() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });

    }

    public void refreshReqScuess(long chatId) {//请求连麦成功
        LogUtil.i(TAG, "请求连麦成功");
        checkAVChatState();
    }

    public void refreshAVChatState() {
        LogUtil.i(TAG, "刷新连麦数据");
        checkAVChatState();
    }

    public void remoteCloseAVChat() {
        LogUtil.i(TAG, "对方挂断连麦/主动取消");
        avChatDialogDismis();

    }

    public boolean isCancleRequest() {
        return isCancleRequest;
    }

    OnGreenBtnStateListen mOnGreenBtnStateListen;

    public OnGreenBtnStateListen getmOnGreenBtnStateListen() {
        return mOnGreenBtnStateListen;
    }

    public void setmOnGreenBtnStateListen(OnGreenBtnStateListen mOnGreenBtnStateListen) {
        this.mOnGreenBtnStateListen = mOnGreenBtnStateListen;
    }

    public void setGreenState(int chatState){
        if(mOnGreenBtnStateListen != null){
            mOnGreenBtnStateListen.refreshGreenState(chatState);
        }

    }

    public void setViewInAnimation(){
        if(!isShowAnimation){
            Animation translate = AnimationUtils.loadAnimation(context, R.anim.translate_bot_in);
            startAnimation(translate);
            translate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isShowAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isShowAnimation = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            setVisibility(View.VISIBLE);
        }
    }

    public void setViewOutAnimation(){
        if(!isShowAnimation) {
            Animation translate = AnimationUtils.loadAnimation(context, R.anim.translate_bot_out);
            setAnimation(translate);
            translate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isShowAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isShowAnimation = false;
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    public void setRquestAVChat() {
        llSend.setVisibility(View.VISIBLE);
        llReceive.setVisibility(View.GONE);
    }

    CountDownTimer countDownTimer;
    private void closeAVChatView(){
        countDownTimer =  new CountDownTimer(45*1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                LogUtil.i(TAG, "倒计时完成");
                avChatDialogDismis();
            }
        };
        countDownTimer.start();
    }

    public void setAvChatShowVflag(NimUserInfo userInfo) {
        String signature = userInfo.getSignature();
        headIconVflag.setVisibility(View.GONE);
        try {
            if(!TextUtils.isEmpty(signature)){
                JSONObject jsonObject = new JSONObject(signature);
                if(jsonObject.has("identity")){
                    int identity = jsonObject.getInt("identity");
                    switch (identity) {
                        case 0:
                            headIconVflag.setVisibility(View.GONE);
                            break;
                        //大v
                        case 2:
                        case 4:
                        case 6:
                            headIconVflag.setImageResource(R.mipmap.v_big);
                            headIconVflag.setVisibility(View.VISIBLE);
                            break;
                        default:
                            if ((identity & 8) > 0) {
                                headIconVflag.setImageResource(R.mipmap.icon_red_v_big);
                                headIconVflag.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }else{
                    headIconVflag.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void judgeFriend(List<String> lists){
        AppActionImpl.getAppActionImpl().getRecentFriends("",lists,new BaseHttpCallback<CheckFriends>(CheckFriends.class) {
            @Override
            public void onSuc(int httpCode, int code, CheckFriends data) {
                List<CheckFriends> friendLists = (List) data.getData();
                for(CheckFriends friends : friendLists){
                    boolean isFriend = friends.isFriend();
                    if(!isFriend){//不是好友
                        PrefUtils.putBoolean(context,"not_friend_first_refuse_voice",true);
                        LogUtil.i(TAG, "首次拒绝非好友连麦");
                        if(mOnGreenBtnStateListen!=null){
                            mOnGreenBtnStateListen.sendLocalVoiceTips(account);
                        }

                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {

            }

            @Override
            public void onError(int httpCode) {

            }
        });
    }
    boolean openFriendVoice = false;
    private boolean judgeOpenFriendVoice(){
        //判断是否开启只允许好友连麦

        ApiHelper.getInstance().getAppVoice(this, new BaseHttpCallback<VoiceSetting>(VoiceSetting.class) {
            @Override
            public void onSuc(int httpCode, int code, VoiceSetting data) {
                if(data!=null && data.getData()!=null) {
                    boolean allowFriend = data.getData().isOnlyAllowFriend();
                    if(allowFriend){//只允许好友
                        openFriendVoice = true;
                    }else{
                        openFriendVoice = false;
                    }
                }else{
                    openFriendVoice = false;
                }
                if(!openFriendVoice) {//未开启只允许好友连麦
                    boolean firstRefause = PrefUtils.getBoolean(context, "not_friend_first_refuse_voice",false);
                    if(!firstRefause){
                        List<String> friendList = new ArrayList<>();
                        friendList.add(account);
                             judgeFriend(friendList);

                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {

            }

            @Override
            public void onError(int httpCode) {

            }
        });
        return openFriendVoice;
    }


    public interface OnGreenBtnStateListen{
       void refreshGreenState(int chatState);
        void refreshSelfMicMult(boolean isMute,String sesstionId);
        void cancleRequest();
        void connectexitAvChat();
        void reject();
        void sendLocalVoiceTips(String account);
    }
}
