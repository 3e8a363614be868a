/*
 * Shows a full-screen dialog that plays one of two chained celebration animations and then closes
 * itself. showAnimation stores the type, direction flag and account id, shows the dialog and
 * starts either the make-friend sequence (type 0) or the heart sequence (type 1). Each sequence is
 * a chain of callbacks: a rebound spring bounces an icon, and when it rests a card scales in. The
 * texts then fade in, and after an 800 ms hold the whole block fades out. Finally every view in
 * that block is hidden and the dialog is dismissed. The view fields bound in createView are shared
 * by all stages, and isSend and wyyId are read only in the heart sequence, when its texts appear.
 */
package com.velveza.dianbo.chat.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.dialog.BaseDialog;

public class RoomAnimationDialog extends BaseDialog {

    /**
     * Views of the make-friend sequence: the outer container, the white card, the two text lines
     * and the bouncing icon.
     */
    private FrameLayout makeFriendFl;
    private LinearLayout lLwhiteLayout;
    private TextView tvTitleTips;
    private TextView tvContent;
    ImageView ivMakeFriend;

    /**
     * Views of the heart sequence: the outer container, the card, the name line, the tip line and
     * the bouncing heart icon.
     */
    private FrameLayout thanHeartView;
    private LinearLayout heartDialogLl;
    private TextView nickNameTv;
    private TextView thanHeartTipTv;
    ImageView ivThanHeart;

    /**
     * Set by showAnimation just before the sequence starts and read later from animation
     * callbacks; isSend picks which way the heart sentence reads and wyyId is the account whose
     * display name goes into it.
     */
    private boolean isSend;
    private int type;
    private String wyyId;

    /**
     * Any type other than 0 or 1 stores the arguments but neither shows the dialog nor starts an
     * animation. show() runs before the animator so the views are on screen when the spring begins
     * scaling them.
     */
    public void showAnimation(int type, boolean isSend, String wyyId) {
        this.type = type;
        this.isSend = isSend;
        this.wyyId = wyyId;
        if (type == 0) {
            show();
            setMakeFriendAnimator();
        } else if (type == 1) {
            show();
            setViewAnimator();
        }
    }

    public RoomAnimationDialog(@NonNull Context context) {
        super(context);
    }

    public RoomAnimationDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public RoomAnimationDialog(Context context, Builder builder) {
        super(context, builder);
    }

    public RoomAnimationDialog(Context context, Builder builder, int defStyleRes) {
        super(context, builder, defStyleRes);
    }

    @Override
    public Builder createBuilder() {
        // Uses the room-animation layout and asks the builder to fill both width and height, so
        // the sequences play over the whole screen.
        return new Builder().layoutId(R.layout.dialog_room_animation).cancleAnimation().outTouchCancle(false).widthFill(true).heightFill(true);
    }

    @Override
    public void createView() {
        // Binds both view sets at once; the animator methods and their nested callbacks read these
        // fields directly, so they must be bound before either animator runs.
        makeFriendFl = (FrameLayout) findViewById(R.id.makefriend_view);
        lLwhiteLayout = (LinearLayout) findViewById(R.id.makefriend_bg_ll);
        tvTitleTips = (TextView) findViewById(R.id.tv_makefriend_title_tips);
        tvContent = (TextView) findViewById(R.id.tv_makefriend_content);
        ivMakeFriend = (ImageView) findViewById(R.id.make_friend_img);

        thanHeartView = (FrameLayout) findViewById(R.id.than_heart_view);
        heartDialogLl = (LinearLayout) findViewById(R.id.than_heart_bg_ll);
        nickNameTv = (TextView) findViewById(R.id.tv_thanheart_nickName);
        ivThanHeart = (ImageView) findViewById(R.id.than_heart_img);
        thanHeartTipTv = (TextView) findViewById(R.id.tv_thanheart_tips);
    }

    /**
     * Heart sequence, driven by callbacks: spring bounce of the heart icon, then the card scales
     * in, then the name and tip fade in, then after 800 ms the container fades out and the dialog
     * is dismissed.
     */
    private void setViewAnimator() {
        thanHeartView.setVisibility(View.VISIBLE);
        ivThanHeart.setVisibility(View.VISIBLE);
        // A new spring system is created for each run, so a repeated run does not share spring
        // state with an earlier one.
        SpringSystem springSystem = SpringSystem.create();

        Spring spring = springSystem.createSpring();
        // The spring starts at half size and is driven to 1; with tension 90 and friction 8 the
        // low friction lets it overshoot past 1 and oscillate before settling, which gives the
        // bounce.
        spring.setCurrentValue(0.5);
        spring.setSpringConfig(new SpringConfig(90, 8));
        spring.addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // The spring value is used directly as the scale factor, for example 0.5 at the
                // start, briefly above 1 on the overshoot, and 1 at rest.
                float scale = (float) spring.getCurrentValue();
                ivThanHeart.setScaleX(scale);
                ivThanHeart.setScaleY(scale);
            }

            @Override
            public void onSpringAtRest(Spring spring) {

                heartDialogLl.setVisibility(View.VISIBLE);
                Animation scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_scale_in_heart);
                scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try{
                            if (nickNameTv != null) {
                                // Looks up the current display name for the stored account at the
                                // moment the text is shown, not when showAnimation was called.
                                String userDisplayName = NimUserInfoCache.getInstance().getUserDisplayName(wyyId);
                                if (!TextUtils.isEmpty(userDisplayName)) {
                                    // isSend true builds the "you gave NAME a heart" sentence,
                                    // false builds "NAME gave you a heart"; an empty name leaves
                                    // the text as the layout set it.
                                    if (isSend) {
                                        nickNameTv.setText("你给" + userDisplayName + "比了个心~");
                                    } else {
                                        nickNameTv.setText(userDisplayName + "给你比了个心~");
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Both text lines are made visible whether or not the name was set, so the
                        // sequence always runs to the end.
                        nickNameTv.setVisibility(View.VISIBLE);
                        thanHeartTipTv.setVisibility(View.VISIBLE);
                        Animation nickNameAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                        Animation thanHeartTipAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                        // Only the name fade-in carries a listener, so its end starts the hold and
                        // fade-out; the tip fade-in runs alongside with no listener.
                        nickNameAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                final Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                                outAnim.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Every view of this block is hidden before dismissal, so
                                        // a later run on the same dialog starts with the card and
                                        // texts hidden until their own stage reveals them.
                                        thanHeartView.setVisibility(View.GONE);
                                        ivThanHeart.setVisibility(View.GONE);
                                        heartDialogLl.setVisibility(View.GONE);
                                        nickNameTv.setVisibility(View.GONE);
                                        thanHeartTipTv.setVisibility(View.GONE);
                                        dismiss();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                // A main-looper handler is used because the fade-out is a view
                                // animation and has to start on the UI thread.
                                final Handler mHandler = new Handler(Looper.getMainLooper());
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        thanHeartView.startAnimation(outAnim);
                                    }
                                };
                                // Holds the fully shown card for 800 ms before the fade-out
                                // begins.
                                mHandler.postDelayed(runnable, 800);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        nickNameTv.startAnimation(nickNameAnim);
                        thanHeartTipTv.startAnimation(thanHeartTipAnim);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                heartDialogLl.startAnimation(scaleAnim);
            }

            @Override
            public void onSpringActivate(Spring spring) {

            }

            @Override
            public void onSpringEndStateChange(Spring spring) {

            }

        });
        // Setting the end value is what starts the spring moving; all later stages follow from its
        // rest callback.
        spring.setEndValue(1);

    }

    /**
     * Make-friend sequence with the same chain as the heart sequence, but its text lines keep the
     * text from the layout and no name lookup is done.
     */
    private void setMakeFriendAnimator() {
        makeFriendFl.setVisibility(View.VISIBLE);
        ivMakeFriend.setVisibility(View.VISIBLE);
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        // Same start value and spring settings as the heart sequence, so both icons bounce the
        // same way.
        spring.setCurrentValue(0.5);
        spring.setSpringConfig(new SpringConfig(90, 8));
        spring.addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float scale = (float) spring.getCurrentValue();
                ivMakeFriend.setScaleX(scale);
                ivMakeFriend.setScaleY(scale);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // The white card becomes visible only after the icon spring has come to rest.
                lLwhiteLayout.setVisibility(View.VISIBLE);
                Animation scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_scale_in_heart);

                scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvTitleTips.setVisibility(View.VISIBLE);
                        tvContent.setVisibility(View.VISIBLE);
                        Animation tvTitleTipsAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                        Animation tvContentAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                        // Only the title fade-in drives the next stage; the content fade-in runs
                        // in parallel without a listener.
                        tvTitleTipsAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                final Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                                outAnim.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Hides the whole make-friend block before dismissing, so
                                        // a later run reveals it again stage by stage.
                                        makeFriendFl.setVisibility(View.GONE);
                                        ivMakeFriend.setVisibility(View.GONE);
                                        lLwhiteLayout.setVisibility(View.GONE);
                                        tvTitleTips.setVisibility(View.GONE);
                                        tvContent.setVisibility(View.GONE);
                                        dismiss();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                final Handler mHandler = new Handler(Looper.getMainLooper());
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        makeFriendFl.startAnimation(outAnim);
                                    }
                                };
                                // Same 800 ms hold as the heart sequence before the container
                                // fades out.
                                mHandler.postDelayed(runnable, 800);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        tvTitleTips.startAnimation(tvTitleTipsAnim);
                        tvContent.startAnimation(tvContentAnim);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                lLwhiteLayout.startAnimation(scaleAnim);
            }

            @Override
            public void onSpringActivate(Spring spring) {

            }

            @Override
            public void onSpringEndStateChange(Spring spring) {

            }

        });

        // Starts the spring from 0.5 toward 1, which begins the whole chain.
        spring.setEndValue(1);


    }

}
