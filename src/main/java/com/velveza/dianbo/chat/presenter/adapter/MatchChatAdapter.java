/*
 * Drives a RecyclerView of one-to-one chat rows and turns each MatchChatModel's idle, mute, owner,
 * identity, sound and typing flags into icon visibility and images in onBindViewHolder. The
 * presenter-facing methods isRoomOwner, toggle1v1ChatState, setInputingState and
 * change1v1SoundLevel edit models in the shared list and then call notifyDataSetChanged, so every
 * change reaches the screen through a full rebind. The methods that touch one row use index 0 for
 * the local side and index 1 for the other party, so they only act on the data when the list holds
 * at least two entries. The constructor keeps the caller's list reference, so the caller and the
 * adapter work on the same models. Row 1 can be hidden with setOtherShow.
 */
package com.velveza.dianbo.chat.presenter.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.model.MatchChatModel;
import com.velveza.dianbo.chat.presenter.PlayRoomMatchPresenter;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.List;

public class MatchChatAdapter  extends RecyclerView.Adapter<MatchChatAdapter.ChatViewHolder> {

    private List<MatchChatModel> chatList;

    private Context context;

    private boolean otherShow;//false 表示不显示对方头像，true表示显示对方头像

    OnCircleHeadClickListen mOnCircleHeadClickListen;

    private int maxMemberSize = -1;//最大成员人数

    /**
     * Level that last caused a redraw. Levels are compared by getSoundLevel bucket, so only
     * crossing a bucket boundary triggers another refresh.
     */
    private int currSoundLevel = -1;//当前音量值
    private String neteastId;//网易id

    /**
     * Time of the last sound update that passed the 500 ms gate. The starting value of -1 lets the
     * first update through.
     */
    private long lastSoundLevelChangeTime = -1;//最后语率级别修改的时间

    /**
     * One flag for the whole adapter, not one per row: while it is true, no row starts the typing
     * animation. It is cleared by the 2 s timer or by binding any row whose model is not typing.
     */
    private boolean inputViewShowing ;

    public MatchChatAdapter(Context context,List<MatchChatModel> chatList,String neteastId,boolean otherShow){
        this.context = context;
        this.chatList = chatList;
        this.neteastId = neteastId;
        this.otherShow = otherShow;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_matchchat_item,null);
        return new ChatViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, final int position) {
        if (chatList!=null&&chatList.size()>0){
            final MatchChatModel model = chatList.get(position);
            String avater = model.getHeardIcon();
            boolean isIdle = model.isIdle();
            boolean isMicMult = model.isMicMult();
            boolean soundVisible = model.isSoundVisible();
            int sound = model.getSound();
            boolean isInputing = model.isInputing();
            boolean isRoomOwner = model.isRoomOwner();//是否是房主账号
            int identity = model.getIdentity();//0 普通用户 2 表示v(蓝V),4表示珍珠v，6 表示vip 8表示红v , 16表示管理员104 表示房主、8 表示红V，14 表示红V+贵族身份
            LogUtil.i("MatchChatAdapter身份标识", "identity>>"+identity);

            // Row 1 is set to GONE unless otherShow is true. Every other position is made visible
            // on each bind.
            if (position ==1 && !otherShow){
                holder.rootLl.setVisibility(View.GONE);
            }else {
                holder.rootLl.setVisibility(View.VISIBLE);
            }
            // Idle rows show identity badges only. For the owner, micIv always shows the owner
            // icon and ownerIv carries the V badge. For everyone else, ownerIv stays hidden and
            // micIv carries the V badge instead, or is hidden for identity 0.
            if (isIdle){
                //非通话状态
                if (isRoomOwner) {
                    switch (identity) {
                        case 0:
                            holder.ownerIv.setVisibility(View.GONE);
                            holder.zwView.setVisibility(View.VISIBLE);
                            holder.micIv.setVisibility(View.VISIBLE);
                            holder.micIv.setImageResource(R.mipmap.ic_owner);
                            break;
                        case 2:
                        case 4:
                        case 6:
                            holder.ownerIv.setImageResource(R.mipmap.v_small);
                            holder.ownerIv.setVisibility(View.VISIBLE);
                            holder.zwView.setVisibility(View.VISIBLE);
                            holder.micIv.setVisibility(View.VISIBLE);
                            holder.micIv.setImageResource(R.mipmap.ic_owner);
                            break;
                        default:
                            //红v和红v+贵族
                            if (identity >= 8) {
                                holder.ownerIv.setImageResource(R.mipmap.icon_red_v_small);
                                holder.ownerIv.setVisibility(View.VISIBLE);
                                holder.zwView.setVisibility(View.VISIBLE);
                                holder.micIv.setVisibility(View.VISIBLE);
                                holder.micIv.setImageResource(R.mipmap.ic_owner);
                            } else {
                                holder.ownerIv.setVisibility(View.GONE);
                                holder.zwView.setVisibility(View.VISIBLE);
                                holder.micIv.setVisibility(View.VISIBLE);
                                holder.micIv.setImageResource(R.mipmap.ic_owner);
                            }
                            break;
                    }
                } else {
                    switch (identity) {
                        case 0:
                            holder.ownerIv.setVisibility(View.GONE);
                            holder.zwView.setVisibility(View.GONE);
                            holder.micIv.setVisibility(View.GONE);
                            break;
                        case 2:
                        case 4:
                        case 6:
                            holder.ownerIv.setVisibility(View.GONE);
                            holder.zwView.setVisibility(View.VISIBLE);
                            holder.micIv.setVisibility(View.VISIBLE);
                            holder.micIv.setImageResource(R.mipmap.v_small);
                            break;
                        default:
                            //红v和红v+贵族
                            if (identity >= 8) {
                                holder.ownerIv.setVisibility(View.GONE);
                                holder.zwView.setVisibility(View.VISIBLE);
                                holder.micIv.setVisibility(View.VISIBLE);
                                holder.micIv.setImageResource(R.mipmap.icon_red_v_small);
                            } else {
                                holder.ownerIv.setVisibility(View.GONE);
                                holder.zwView.setVisibility(View.GONE);
                                holder.micIv.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            }else {
                //通话状态时，存在身份或禁麦情况
                if (neteastId.equals(AudioChatManager.getInstance().getOtherAccount())){
                    // An owner in a call gets the owner icon in ownerIv and a muted or chatting
                    // icon from isMicMult, whatever its identity value.
                    if (isRoomOwner){
                        holder.ownerIv.setVisibility(View.VISIBLE);
                        holder.ownerIv.setImageResource(R.mipmap.ic_owner);
                        holder.zwView.setVisibility(View.VISIBLE);
                        holder.micIv.setVisibility(View.VISIBLE);
                        if (isMicMult){
                            holder.micIv.setImageResource(R.mipmap.ic_full_screen_avchat_state_mute);
                        }else{
                            holder.micIv.setImageResource(R.mipmap.ic_full_screen_avchat_state_chatting);
                        }
                    }else{
                        switch (identity) {
                            case 0:
                                //普通用户不展示标识
                                holder.ownerIv.setVisibility(View.GONE);
                                holder.zwView.setVisibility(View.VISIBLE);
                                holder.micIv.setVisibility(View.VISIBLE);
                                if (isMicMult) {
                                    holder.micIv.setImageResource(R.mipmap.ic_full_screen_avchat_state_mute);
                                } else {
                                    holder.micIv.setImageResource(R.mipmap.ic_full_screen_avchat_state_chatting);
                                }
                                break;
                            case 2:
                            case 4:
                            case 6:
                                holder.ownerIv.setVisibility(View.VISIBLE);
                                holder.ownerIv.setImageResource(R.mipmap.v_small);
                                holder.zwView.setVisibility(View.VISIBLE);
                                holder.micIv.setVisibility(View.VISIBLE);
                                if (isMicMult) {
                                    holder.micIv.setImageResource(R.mipmap.ic_full_screen_avchat_state_mute);
                                } else {
                                    holder.micIv.setImageResource(R.mipmap.ic_full_screen_avchat_state_chatting);
                                }
                                break;
                            default:
                                //红v和红v+贵族
                                if ((identity & 8) > 0) {
                                    holder.ownerIv.setVisibility(View.VISIBLE);
                                    holder.ownerIv.setImageResource(R.mipmap.icon_red_v_small);
                                    holder.zwView.setVisibility(View.VISIBLE);
                                    holder.micIv.setVisibility(View.VISIBLE);
                                    if (isMicMult) {
                                        holder.micIv.setImageResource(R.mipmap.ic_full_screen_avchat_state_mute);
                                    } else {
                                        holder.micIv.setImageResource(R.mipmap.ic_full_screen_avchat_state_chatting);
                                    }
                                } else {
                                    holder.ownerIv.setVisibility(View.GONE);
                                    holder.zwView.setVisibility(View.VISIBLE);
                                    holder.micIv.setVisibility(View.VISIBLE);
                                    holder.micIv.setImageResource(isMicMult ? R.mipmap.ic_full_screen_avchat_state_mute : R.mipmap.ic_full_screen_avchat_state_chatting);
                                }
                                break;
                        }
                    }

                }else{
                    LogUtil.i("MatchChatAdapter", "通话中非对方账号");
                    holder.micIv.setVisibility(View.GONE);
                }
            }
            GlideTools.loadCropCircleImg(context,avater,holder.circleImageView);
            // voiceIv uses two images: below SOUND_LEVEL_2 it shows the low one, otherwise the
            // high one. Its visibility comes from soundVisible, which change1v1SoundLevel sets.
            if (soundVisible){
                holder.voiceIv.setVisibility(View.VISIBLE);
                if (sound < AudioChatManager.SOUND_LEVEL_2){
                    holder.voiceIv.setImageResource(R.mipmap.ic_avchat_voice_1);
                } else {
                    holder.voiceIv.setImageResource(R.mipmap.ic_avchat_voice_3);
                }
            } else {
                holder.voiceIv.setVisibility(View.GONE);
            }
            // A typing row starts the animation only when no row is already animating. The
            // layout's drawable for inputIv must be an AnimationDrawable, or the cast throws.
            if (isInputing){
                if (!inputViewShowing) {
                    inputViewShowing = true;
                    holder.inputIv.setVisibility(View.VISIBLE);
                    final AnimationDrawable animationDraw = (AnimationDrawable) holder.inputIv.getDrawable();
                    animationDraw.start();

                    // new Handler() binds to the thread running onBindViewHolder, the UI thread,
                    // so the runnable runs there after 2000 ms. It hides this holder's indicator,
                    // clears the adapter flag and the model's typing flag, then refreshes so the
                    // row rebinds as not typing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.inputIv.setVisibility(View.INVISIBLE);
                            inputViewShowing = false;
                            model.setInputing(false);
                            notifyDataSetChanged();
                        }
                    }, 2000);
                }
            }else {
                holder.inputIv.setVisibility(View.INVISIBLE);
                inputViewShowing = false;
            }
        }

        // Attached outside the list check, so every bound row is clickable. The position passed to
        // the listener is the one captured when the row was bound.
        holder.circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCircleHeadClickListen!=null){
                    mOnCircleHeadClickListen.onCircleHeadClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    /**
     * 改变聊天状态输入框显示
     * @param state 1：显示对方正在输入
     */
    public void setInputingState(int state){
        // Only state 1 changes data: it marks row 1 as typing, which shows the 2 s indicator on
        // the next bind. Any other state returns without a refresh, while state 1 refreshes even
        // when the list is too short.
        switch (state){
            case 1:
                if (chatList!=null&&chatList.size()>1) {
                    MatchChatModel model = chatList.get(1);
                    model.setInputing(true);
                }
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 改变聊天状态
     * @param state 0:空闲状态 1:非空闲状态，不禁麦 2：非空闲状态，禁麦
     */
    public void toggle1v1ChatState(int state){
        // Applies the state to every row, and only when the list has at least two. For example,
        // CHAT_STATE_MUTE sets idle false and micMult true on both rows. A value matching none of
        // the three constants sets idle false and leaves micMult as it was. The refresh at the end
        // runs even when the list is too short.
        if (chatList!=null&&chatList.size()>1){
            for (int i = 0;i < chatList.size();i++){
                MatchChatModel model = chatList.get(i);
                if (state == PlayRoomMatchPresenter.CHAT_STATE_IDLE){
                    model.setIdle(true);
                }else {
                    model.setIdle(false);
                    if (state == PlayRoomMatchPresenter.CHAT_STATE_CHATTING){
                        model.setMicMult(false);
                    }else if (state == PlayRoomMatchPresenter.CHAT_STATE_MUTE){
                        model.setMicMult(true);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 改变聊天状态
     * @param state 0:空闲状态 1:非空闲状态，不禁麦 2：非空闲状态，禁麦
     * @param isMyself 0-自己接收自己  1-自己接收别人的
     */
    public void toggle1v1ChatState(int state,String isMyself){
        // Same rules as the single-argument version, applied to one row: isMyself "0" picks row 0
        // and "1" picks row 1.
        MatchChatModel model = null;
        if (chatList!=null&&chatList.size()>1){
            if (!TextUtils.isEmpty(isMyself)&&isMyself.equals("0")){
                model = chatList.get(0);
                LogUtil.i("MatchAdapter","自己接收自己到静音");
            }else if (!TextUtils.isEmpty(isMyself)&&isMyself.equals("1")){
                model = chatList.get(1);
                LogUtil.i("MatchAdapter","自己接收别人到静音");
            }

            if (state == PlayRoomMatchPresenter.CHAT_STATE_IDLE){
                model.setIdle(true);
            }else {
                model.setIdle(false);
                if (state == PlayRoomMatchPresenter.CHAT_STATE_CHATTING){
                    model.setMicMult(false);
                }else if (state == PlayRoomMatchPresenter.CHAT_STATE_MUTE){
                    model.setMicMult(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 房间角色标记
     * openType 115 开语音 113单人语音 0单人视频 116多人视频 217匹配双人视频  117/118 批漆双人语音
     * @param mOpenType  114 双人语音【表示当前账号是普通用户，另一方是房主】  115房主账号  119 双人视频房主普通用户   0普通视频
     */
    public void isRoomOwner(int mOpenType){
        // Open types 115, 113, 117 and 118 make row 0 the owner and row 1 not; 114 and 119 do the
        // reverse. Any other value leaves both flags unchanged but still refreshes.
        if (mOpenType==115||mOpenType==113||mOpenType==117||mOpenType==118){
            //语音单人 房主
            if (chatList!=null&&chatList.size()>1){
                MatchChatModel model = chatList.get(0);
                model.setRoomOwner(true);
                MatchChatModel model1 = chatList.get(1);
                model1.setRoomOwner(false);
            }
        }else if (mOpenType==114||mOpenType==119){
            //语音单人 普通用户
            if (chatList!=null&&chatList.size()>1){
                MatchChatModel model = chatList.get(0);
                model.setRoomOwner(false);
                MatchChatModel model1 = chatList.get(1);
                model1.setRoomOwner(true);
            }

        }

        notifyDataSetChanged();
    }

    /**
     * 改变声量级别
     * @param level 对方当前音量
     */
    public void change1v1SoundLevel(int level){
        // Row 1's sound value is stored, and the row marked not idle, on every call, but the view
        // refresh is rate-limited.
        if (chatList!=null&&chatList.size()>1){
            MatchChatModel model = chatList.get(1);
            model.setSound(level);
            model.setIdle(false);
            // For example, if an update passes at t=1000 ms, one at 1400 ms is skipped (difference
            // 400) and one at 1501 ms is checked. The stamp is renewed whenever the gate passes,
            // even without a bucket change, so with updates every 300 ms only every other one is
            // checked.
            if (lastSoundLevelChangeTime < 0 || (System.currentTimeMillis() - lastSoundLevelChangeTime > 500)){
                // Redraws only when the new level falls in a different getSoundLevel bucket from
                // the last drawn level, so small swings within a bucket cause no refresh.
                if (checkSoundLevelChanged(currSoundLevel,level)){
                    // Below 100 the voice icon is hidden. The rows are rebound below so the icon
                    // follows the model.
                    if (level <AudioChatManager.SOUND_LEVEL_1) {
                        model.setSoundVisible(false);
                    } else{
                        model.setSoundVisible(true);
                    }

                    // Updated only on a redraw, so the next comparison is made against the level
                    // last drawn.
                    currSoundLevel = level;
                    notifyDataSetChanged();
                }
                lastSoundLevelChangeTime = System.currentTimeMillis();
            }
        }

    }

    /**
     * 检查语音级别是否变动,如果变动则需要修改一次UI
     */
    private boolean checkSoundLevelChanged(int pre,int curr){
        return getSoundLevel(pre) != getSoundLevel(curr);
    }

    /**
     * 获取语音的级别
     */
    private int getSoundLevel(int sound) {
        // Maps a raw level to bucket 3, 2, 1 or 0. The checks run from SOUND_LEVEL_3 down, so a
        // value at or above a threshold gets the highest bucket it reaches.
        return sound >= AudioChatManager.SOUND_LEVEL_3 ? 3 :
                sound >= AudioChatManager.SOUND_LEVEL_2 ? 2 : sound >= AudioChatManager.SOUND_LEVEL_1 ? 1 : 0;
    }

    /**
     * 圆形头像点击事件监听类
     */

    public interface OnCircleHeadClickListen{
        public void onCircleHeadClick(int position);
    }

    public OnCircleHeadClickListen getmOnCircleHeadClickListen() {
        return mOnCircleHeadClickListen;
    }

    public void setmOnCircleHeadClickListen(OnCircleHeadClickListen mOnCircleHeadClickListen) {
        this.mOnCircleHeadClickListen = mOnCircleHeadClickListen;
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout each time.
     */
    class ChatViewHolder  extends RecyclerView.ViewHolder{
        private LinearLayout rootLl;
        private ImageView circleImageView;
        private ImageView micIv;
        private ImageView voiceIv;
        private ImageView inputIv;
        private ImageView ownerIv;
        private View zwView;
        public ChatViewHolder(View itemView) {
            super(itemView);
            rootLl = (LinearLayout) itemView.findViewById(R.id.adapter_matchchat_ll);
            inputIv = (ImageView) itemView.findViewById(R.id.inputing_iv);
            circleImageView = (ImageView)itemView.findViewById(R.id.adapter_matchchat_headIcon_iv);
            voiceIv = (ImageView) itemView.findViewById(R.id.adapter_matchchat_voice_iv);
            micIv = (ImageView) itemView.findViewById(R.id.adapter_avchat_iv);
            zwView = itemView.findViewById(R.id.adapter_view_black);
            ownerIv = (ImageView) itemView.findViewById(R.id.adapter_owner_iv);
        }
    }

    /**
     * Refreshes so onBindViewHolder recomputes row 1's visibility from the new flag.
     */
    public void setOtherShow(boolean otherShow) {
        this.otherShow = otherShow;
        notifyDataSetChanged();
    }
}
