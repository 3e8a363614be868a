/*
 * A floating button, placed in a window through WindowManager, that reopens or leaves a room and
 * shows an avatar animation and a flipper of recent messages. One of the four turn methods sets
 * type and the ids that type needs. That type then decides both where a tap leads and how
 * exitPlayRoom leaves the room. onTouchEvent drags the window by editing the LayoutParams given
 * through setParams and caches the position in FloatWindowManager; it treats a short press with no
 * drag as a tap.
 */
package com.velveza.dianbo.playroom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.entity.TempChatRoom;
import com.velveza.dianbo.playroom.utils.FloatWindowManager;
import com.velveza.dianbo.playroom.utils.FloatWindowService;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.EmojiFilter;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.imagepicker.util.Utils;

/**
 * 悬浮窗按钮
 */
public class FloatPlayButton extends FrameLayout {
    private ImageView mAvatarImg;
    private ViewFlipper mMsgFlipper;
    private ImageView mCloseBtn;
    private TextView mTextPlaceholder;

    private WindowManager mWindowManager;
    private Context mContext;

    /**
     * Room kind: it starts at 0, turnJump1v1RoomType sets 1, turnJumpMultiRoomType sets 2 and
     * turnJumpChatRoomType sets 3; any other value only stops the service on exit and ignores
     * taps.
     */
    private int type;
    /**
     * Read only for types 1 and 2; it is not cleared when the type changes, so an old id can
     * remain but is never read by the other types.
     */
    private String tentId;
    private boolean isRoomOwner;
    /**
     * Read only for type 3, where a tap reopens the chat room from the ids it holds.
     */
    private TempChatRoom tempChatRoom;

    public FloatPlayButton(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FloatPlayButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatPlayButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Needed to move the floating window; dragging also requires mWmParams, which comes from
        // setParams.
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Attaching to this FrameLayout makes the inflated views its children, so the findViewById
        // calls below search this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_float_play_btn, this, true);
        mAvatarImg = (ImageView) findViewById(R.id.iv_avatar);
        mMsgFlipper = (ViewFlipper) findViewById(R.id.play_msg_flipper);
        mCloseBtn = (ImageView) findViewById(R.id.close_btn);
        mTextPlaceholder = (TextView) findViewById(R.id.text_placeholder);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPlayRoom();
            }
        });
    }

    public void runAvatarAnim() {
        if (mAvatarImg != null) {
            // The animation is loaded again on each call and replaces any animation already
            // running on the avatar.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_avatar_360);
            mAvatarImg.startAnimation(animation);
        }
    }

    public void clearAvatarAnim() {
        if (mAvatarImg != null) {
            mAvatarImg.clearAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with clearAvatarAnim on detach, so the avatar animation runs only while the button
        // is attached to a window.
        runAvatarAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAvatarAnim();
    }

    public void exitPlayRoom() {
        exitPlayRoom(null);
    }

    /**
     * Every branch stops FloatWindowService, except type 0 with a live PlayRoomActivity, which
     * hands off to doForceFinishPlayRoom. left runs on the quit's answer for types 1 and 2, at
     * once for the others.
     */
    public void exitPlayRoom(MainInterceptUtil.HandleSuccessCallBack left) {
        if (type == 0) {
            PlayRoomActivity playRoomActivity = BaseAppManager.getPlayRoomActivity();
            if (playRoomActivity != null) {
                playRoomActivity.doForceFinishPlayRoom();
            } else {
                Context context = getContext();
                if (context != null) {
                    Intent stopService = new Intent(context, FloatWindowService.class);
                    context.stopService(stopService);
                }
            }
        } else if (type == 1) {
            Context context = getContext();
            if (context != null) {
                // The room is left before the service stops. Only left, when given, observes the
                // quit result.
                MainInterceptUtil.quit1v1Room(context, tentId, left);
                Intent stopService = new Intent(context, FloatWindowService.class);
                context.stopService(stopService);
            }
        } else if (type == 2) {
            Context context = getContext();
            if (context != null) {
                MainInterceptUtil.quitMultiRoom(context, isRoomOwner, tentId, left);
                Intent stopService = new Intent(context, FloatWindowService.class);
                context.stopService(stopService);
            }
        } else if (type == 3) {
            Context context = getContext();
            if (context != null) {
                Intent stopService = new Intent(context, FloatWindowService.class);
                context.stopService(stopService);
            }
            // Uses mContext rather than getContext and runs even when getContext is null, so for
            // type 3 the saved temp chat room is removed in every case.
            PrefUtils.remove(mContext, "temp_chat_room");
        } else {
            Context context = getContext();
            if (context != null) {
                Intent stopService = new Intent(context, FloatWindowService.class);
                context.stopService(stopService);
            }
        }
        // Types 1 and 2 already passed left to the quit call, so it is not run a second time here;
        // for example, type 3 with a callback runs it right after the service stop.
        if (left != null && type != 1 && type != 2) {
            left.handleSuccess();
        }
    }

    //移动悬浮窗
    private boolean mMoved;
    private float mTouchStartY;
    private float mTouchStartX;
    private WindowManager.LayoutParams mWmParams;

    private long startTime;
    private long endTime;
    private boolean isclick;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen positions, while getX and getY below are offsets within this
        // view; the window origin is the raw point minus that touch offset.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                // Each new press resets the drag and tap state.
                mMoved = false;
                isclick = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float mMoveStartX = event.getX();
                float mMoveStartY = event.getY();
                //如果移动量大于3才移动
                if (mMoved || Math.abs(mTouchStartX - mMoveStartX) > 3 || Math.abs(mTouchStartY - mMoveStartY) > 3) {
                    if (mWmParams != null && mWindowManager != null) {
                        // 更新浮动窗口位置参数
                        mMoved = true;
                        // Example: a touch at x 40 inside the view with the finger at raw x 500
                        // gives window x 460, which keeps the same point of the button under the
                        // finger.
                        mWmParams.x = (int) (x - mTouchStartX);
                        mWmParams.y = (int) (y - mTouchStartY);
                        // Only the cached copy is clamped at 0; mWmParams itself may go negative,
                        // for example raw 20 minus 40 gives window x -20 but a cached 0.
                        if (mWmParams.x >= 0) {
                            FloatWindowManager.mCachedX = mWmParams.x;
                        } else {
                            FloatWindowManager.mCachedX = 0;
                        }
                        if (mWmParams.y >= 0) {
                            FloatWindowManager.mCachedY = mWmParams.y;
                        } else {
                            FloatWindowManager.mCachedY = 0;
                        }
                        mWindowManager.updateViewLayout(this, mWmParams); // 刷新显示
                        // A handled drag step returns false, while every other path returns true;
                        // isclick is already false here, so no tap check is needed.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                //小于0.1秒算点击事件
                if ((endTime - startTime) > 100) {
                    isclick = false;   //大于0.1s为长按
                } else {
                    isclick = true;
                    if (mMoved) {
                        isclick = false;
                    }
                }
                break;
            default:
                break;
        }
        // isclick can become true only on ACTION_UP, so this block runs at most once per finished
        // tap.
        if (isclick) {
            if (type == 0) {
                PlayRoomActivity playRoomActivity = BaseAppManager.getPlayRoomActivity();
                if (playRoomActivity != null && getContext() != null) {
                    // Reuses the running room activity's intent to bring that room back to the
                    // front.
                    Intent intent = playRoomActivity.getIntent();
                    Context context = getContext();
                    if (!(context instanceof Activity)) {
                        // Starting an activity from a context that is not an Activity needs the
                        // new-task flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    }
                }
            } else if (type == 1 || type == 2) {
                // A null or empty tentId makes the tap do nothing.
                if (!TextUtils.isEmpty(tentId)) {
                    MainInterceptUtil.toOldRoom(getContext(), tentId);
                }
            } else if (type == 3) {
                if (tempChatRoom != null) {
                    PlayRoomActivity.openByChatRoom(getContext(), tempChatRoom.getRoomId(), tempChatRoom.getChatRoomId(), tempChatRoom.getOwnerSessionId());
                }
            }
            isclick = false;
        }
        return true;
    }

    /**
     * Drags write into this object in place and pass it to updateViewLayout; until it is set,
     * moves do not reposition the window.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.mWmParams = params;
    }

    public void setImg(String iconUrl) {
        // The oval drawable is colored white and handed to GlideTools together with the avatar
        // url.
        GradientDrawable ovalDef = (GradientDrawable) mContext.getResources().
                getDrawable(R.drawable.shape_oval);
        ovalDef.setColor(Color.WHITE);
        GlideTools.loadCropCircleImg(mContext, Check.imgUrl(iconUrl), mAvatarImg, ovalDef);
    }

    public void resetMsg(String msg) {
        if (mMsgFlipper != null && mContext != null) {
            // Clears all queued messages so only msg remains; flipping stops because a single
            // child has nothing to flip to.
            mMsgFlipper.removeAllViews();
            // The placeholder also holds the text, and addNewMsg later reads its width to size new
            // lines.
            mTextPlaceholder.setText(msg);

            TextView textView = new TextView(mContext);
            textView.setText(EmojiFilter.getEmoji(mContext, 0.4f, msg));
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(12);
            textView.setMaxWidth(Utils.dp2px(mContext, 200));

            mMsgFlipper.addView(textView);
            mMsgFlipper.stopFlipping();
        }
    }

    public void addNewMsg(String msg) {
        if (mMsgFlipper != null && mContext != null) {
            TextView textView = new TextView(mContext);
            textView.setText(EmojiFilter.getEmoji(mContext, 0.4f, msg));
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(12);

            int width = mTextPlaceholder.getWidth();
            if (width < Utils.dp2px(mContext, 60)) {
                width = Utils.dp2px(mContext, 60);
            }
            textView.setMaxWidth(width);

            mMsgFlipper.addView(textView);
            // Flipping starts once two or more messages are queued; only resetMsg removes
            // messages, so the flipper grows by one child with each call.
            if (mMsgFlipper.getChildCount() > 1) {
                mMsgFlipper.startFlipping();
            } else {
                mMsgFlipper.stopFlipping();
            }
        }
    }

    public void turnNormalType() {
        this.type = 0;
    }

    /**
     * Each turn method sets type and only the fields that type reads; all other fields keep their
     * old values.
     */
    public void turnJump1v1RoomType(String tentId) {
        this.type = 1;
        this.tentId = tentId;
    }

    public void turnJumpMultiRoomType(String tentId, boolean isRoomOwner) {
        this.type = 2;
        this.tentId = tentId;
        this.isRoomOwner = isRoomOwner;
    }

    public void turnJumpChatRoomType(TempChatRoom tempChatRoom) {
        this.type = 3;
        this.tempChatRoom = tempChatRoom;
    }
}
