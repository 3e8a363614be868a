/*
 * Runs the waiting screen for a random co-watching match: it shows the user's stored match filters
 * as tags, joins the server's random match queue over the socket, and animates a carousel of other
 * users' avatars until a match event arrives. initData reads the gender, age range and tag
 * preferences, builds the tag list, requests a first batch of five avatars, and schedules both the
 * queue join and the repeating reminder toasts on the shared handler. When an avatar request
 * finishes it reposts headRunnable, which fetches one more user and either advances the three-slot
 * carousel through secondAnima or, once onEvent has stored the matched user and set isMatchPeople,
 * plays matchPeopleAnima and then opens the play room. Before a match, leaving through back or the
 * cancel control asks for confirmation, leaves the queue and returns to the match settings screen;
 * onDestroy clears the handler and the timer.
 */
package com.velveza.dianbo.playmatch.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.home.entity.HomeRandomEnterEntity;
import com.velveza.dianbo.home.entity.HomeRandomUser;
import com.velveza.dianbo.home.entity.wrapEntity.WrapHomeRandomEnterEntity;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.ConnectSocketUtil;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playmatch.adapter.WatchMovieTagAdapter;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.GenderUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.MyTextViewUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.rangeseekbar.Utils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 随缘电影匹配页面
 */
@BindEventBus
public class MatchMovieActivity extends BaseActivity {

    public static final String TAG = "MatchMovieActivity>>";
    @BindView(R.id.cancle_match_ll)
    LinearLayout cancleMatchLl;
    @BindView(R.id.watchmovie_tag_list)
    TagFlowLayout watchmovieTagList;
    /**
     * Tag texts shown in watchmovieTagList, in this order: the gender label, the age text, then
     * each stored tag name; initData rebuilds the list.
     */
    List<String> secTagList = new ArrayList<>();
    WatchMovieTagAdapter adapter;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    /**
     * genderStr and age are the display forms of the stored filters, tags is the stored tag value
     * sent to the server, and tagsName holds the comma-separated display names; genderMAN and
     * ageMAN are the analytics forms that setMANAndroid reports.
     */
    String genderStr, age, tags, tagsName, genderMAN = "", ageMAN = "";
    @BindView(R.id.matchmovie_nick_tv)
    TextView matchmovieNickTv;
    @BindView(R.id.matchmovie_tip_tv)
    TextView matchmovieTipTv;
    /**
     * Matched user's details, filled from the peopleMatchedRandom event and handed to the play
     * room when the merge animation ends.
     */
    String matchVatar, otherNeteastId, otherNickName, playTitle, tentId;
    int otherGender, otherUserId;
    @BindView(R.id.match_head_left)
    ImageView headLeftIv;
    @BindView(R.id.match_head_right)
    ImageView headRightIv;
    @BindView(R.id.match_head_center)
    ImageView headCenterIv;
    /**
     * Incoming slot: holds the next user beyond the right slot and slides left into the right
     * position during each carousel step.
     */
    @BindView(R.id.match_head_new)
    ImageView headRightIv2;
    @BindView(R.id.match_people_iv)
    ImageView matchPeopleIv;
    /**
     * Cover image loaded with the user who is about to become the center; it is shown while
     * headCenterIv reloads after a carousel step and hidden once that load finishes.
     */
    @BindView(R.id.fake_center_iv)
    ImageView fakeCenterIv;
    /**
     * Second copy of the right slot's avatar; matchPeopleAnima hides headRightIv and slides this
     * copy toward the center instead.
     */
    @BindView(R.id.match_head_new2)
    ImageView headRightIv3;

    // 用来接收返回的人
    List<HomeRandomUser> userListTemp = new ArrayList<>();
    /**
     * Main-thread handler for every delayed task here: the queue join, reminder toasts, fetch
     * retries and the headRunnable loop. onDestroy sets it to null, and every place that posts to
     * it checks for null first.
     */
    Handler handler = new Handler();
    /**
     * References to the first and second reminder tasks; they are removed only through
     * removeCallbacksAndMessages(null), which clears them together with everything else.
     */
    Runnable runnable = null;
    Runnable runnableInner = null;
    CountDownTimer countDownTimer;
    /**
     * 60 * 60 * 60 * 1000 = 216,000,000 ms, about 60 hours, so in practice the reminder timer
     * keeps ticking until it is cancelled. The product fits in an int before it is widened to
     * long.
     */
    long countDownTime = 60 * 60 * 60 * 1000;

    /**
     * Set once the match event has been parsed. It switches headRunnable from the carousel to
     * matchPeopleAnima and stops the cancel dialog from appearing.
     */
    boolean isMatchPeople = false;

    /**
     * True while a carousel step is playing, so headRunnable does not start an overlapping step;
     * it is cleared when the step ends or is cancelled.
     */
    boolean startSecondAnima = false;

    /**
     * Index into userListTemp of the user in the center slot; the left and right slots show the
     * users at index - 1 and index + 1, wrapping around the list.
     */
    int mCenterIndex = 0;

    /**
     * Keeps matchPeopleAnima from restarting while its chain of four animator sets runs; each
     * cancel path and each early return in the chain clears it.
     */
    private boolean mMatchPeopleAnimRunning;

    /**
     * One polling step: it asks for one more user, then, if any users are loaded, plays the merge
     * once matched, or else starts a carousel step unless one is already running. The fetch is
     * asynchronous, so the step below uses the list as it is now, and that request's onFinish
     * reposts this runnable one second later.
     */
    Runnable headRunnable = new Runnable() {
        @Override
        public void run() {
            getMatchHeadList(1);
            LogUtil.i(TAG, "headRunnable()");
            if (userListTemp != null && userListTemp.size() > 0) {
                if (isMatchPeople) {
                    matchPeopleAnima();
                } else {
                    if (!startSecondAnima) {
                        secondAnima();
                    }
                }
            }
        }
    };

    /**
     * Starts this screen with no extras; every filter it uses is read from preferences in
     * initData.
     */
    public static void open(Context context) {
        Intent it = new Intent(context, MatchMovieActivity.class);
        context.startActivity(it);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_matchmovie;
    }

    /**
     * All setup lives in initData so that onNewIntent can run it again.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        initData();
    }

    /**
     * Back navigation goes through the same confirmation as the cancel control, and that
     * confirmation only appears before a match.
     */
    @Override
    public void leftBack() {
        cancleMatchDialog();
    }

    /**
     * Rebuilds state from preferences. It clears the user and tag lists, then maps match_gender
     * values 0, 1 and 2 to a display label and an analytics value. For any other value, including
     * the default -1, neither string is assigned, so both keep whatever they held before.
     */
    private void initData() {
        if (userListTemp != null) {
            userListTemp.clear();
        }
        if (secTagList != null) {
            secTagList.clear();
        }
        titleTv.setTextSize(16);
        titleTv.setText("随缘看片");
        int gender = PrefUtils.getInt(this, "match_gender", -1);
        switch (gender) {
            case 0:
                genderStr = "都行";
                genderMAN = "All";
                break;
            case 1:
                genderStr = "小哥哥";
                genderMAN = "Male";
                break;
            case 2:
                genderStr = "小姐姐";
                genderMAN = "Female";
                break;
        }
        secTagList.add(genderStr);
        age = PrefUtils.getString(this, "match_age", "");
        // A stored range such as 18~25 becomes the display text 18~25岁 and the analytics value
        // 18,25. An upper bound of 不限 gets no suffix, so 18~不限 gives 18,不限. A value with nothing
        // after ~ is shown as stored and leaves ageMAN unchanged.
        if (!TextUtils.isEmpty(age)) {
            String[] tagArry = age.split("~");
            if (tagArry != null && tagArry.length > 1) {
                String lowAge = tagArry[0];
                String highAge = tagArry[1];
                if (!TextUtils.isEmpty(highAge)) {
                    if (!"不限".equals(highAge)) {
                        age = age + "岁";
                    }
                }
                ageMAN = lowAge + "," + highAge;
            }
        }
        // The age entry is added even when the stored value is empty.
        secTagList.add(age);
        tagsName = PrefUtils.getString(this, "match_tag_name", "");
        if (!TextUtils.isEmpty(tagsName)) {
            // Each comma-separated name becomes its own tag; String.split keeps empty names
            // between consecutive commas but drops trailing ones.
            String[] tagNameArr = tagsName.split(",");
            if (tagNameArr.length > 0) {
                for (int i = 0; i < tagNameArr.length; i++) {
                    secTagList.add(tagNameArr[i]);
                }
            }
        }
        adapter = new WatchMovieTagAdapter(this, secTagList);
        watchmovieTagList.setAdapter(adapter);
        // match_tag is read separately from the names; it is the value sent with the queue join
        // and reported to analytics.
        tags = PrefUtils.getString(this, "match_tag", "");
        LogUtil.i(TAG, "gender" + genderStr + "age>>" + age + "tags>>" + tags);
        // 拿到信息后，去获取头像列表
        getMatchHeadList(5);

        if (handler != null) {
            // Joins the server's random match queue 2 s after setup with the stored age range
            // (without the display suffix); gender may be -1.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ConnectSocketUtil.waitRandomMatch(gender, age.replace("岁", ""), tags);
                }
            }, 2000);
        }
        if (handler != null) {
            // 61秒后弹出提示，之后每15秒提示一次
            handler.postDelayed(runnable = new Runnable() {
                @Override
                public void run() {
                    if (handler != null) {
                        ToastUtils.showToast(MatchMovieActivity.this, "大家都在忙着看片，去1V1房找小伙伴吧~");
                        handler.postDelayed(runnableInner = new Runnable() {
                            @Override
                            public void run() {
                                // Cancels any timer left from an earlier initData run before the
                                // reference is replaced, so only one repeating toast timer is
                                // live.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                // Ticks every 15 s for countDownTime. Android's CountDownTimer
                                // delivers its first tick right at start, so this toast follows
                                // the one above by 15 s and then repeats every 15 s.
                                countDownTimer = new CountDownTimer(countDownTime, 15000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        ToastUtils.showToast(MatchMovieActivity.this, "大家都在忙着看片，去1V1房找小伙伴吧~");
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                };
                                countDownTimer.start();
                            }
                        }, 15000);
                    }
                }
            }, 61000);
        }


    }

    /**
     * When the activity is brought back with a new intent, the screen is rebuilt from the current
     * preferences; this refetches avatars and posts a new queue join and reminder chain.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
    }

    /**
     * Both controls open the same confirmation dialog, which does nothing once a match has
     * arrived.
     */
    @OnClick({R.id.cancle_match_ll, R.id.left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                cancleMatchDialog();
                break;
            case R.id.cancle_match_ll:
                cancleMatchDialog();
                break;
        }
    }

    /**
     * Handles the random-match result from the event bus. Its payload is a JSON string holding the
     * matched user's netease id, gender, nickname, avatar, user id and tent id. A missing key
     * throws JSONException, which is only printed, and isMatchPeople then stays as it was, so the
     * carousel keeps running.
     */
    @Override
    public void onEvent(EventCenter.BusEvent event) {
        super.onEvent(event);
        switch (event.getEventCode()) {
            case "peopleMatchedRandom":
                // Stops the reminder toasts at once; the handler tasks keep running until
                // matchPeopleAnima clears them.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                String str = (String) event.getData();
                JSONObject data;
                try {
                    data = new JSONObject(str);
                    otherNeteastId = data.getString("neteaseId");
                    otherGender = data.getInt("gender");
                    otherNickName = data.getString("nickname");
                    matchVatar = data.getString("avatar");
                    otherUserId = data.getInt("userId");
                    tentId = data.getString("tentId");
                    // Avatar values without the HTTP head are relative paths and get the image
                    // base URL and suffix from AppConfig; full URLs are used as they are.
                    if (!matchVatar.contains(NeteastPreUtilComment.HTTP_HEAD)) {
                        matchVatar = AppConfig.CURRENT_IMG_URL + matchVatar + AppConfig.IMG_URL_END;
                    }
                    // The matched avatar loads now into matchPeopleIv while that view is still
                    // hidden, so it is ready when the merge animation reveals it.
                    GlideTools.loadCropCircleImg(this, matchVatar, matchPeopleIv);
                    setMANAndroid();
                    // The next headRunnable run reads this flag and starts the merge, but only if
                    // userListTemp holds at least one user; until then the carousel continues.
                    isMatchPeople = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends one new-random-match analytics event per property: the chosen gender, age range and
     * tags, plus the user's own gender and an age computed from the stored birthday, which
     * defaults to 0 when none is stored.
     */
    private void setMANAndroid() {
        MANAndroid.eventByProperty(MANAndroid.KEY_NEW_RANDOM_MATCH, "Sex",genderMAN);
        MANAndroid.eventByProperty(MANAndroid.KEY_NEW_RANDOM_MATCH, "Age", ageMAN);
        MANAndroid.eventByProperty(MANAndroid.KEY_NEW_RANDOM_MATCH, "Tag", tags);
        MANAndroid.eventByProperty(MANAndroid.KEY_NEW_RANDOM_MATCH, "MyGender",""+UserInfoHelper.getGender());
        long birthday = PrefUtils.getLong(MyApplication.getInstance(),"birthday",0);
        MANAndroid.eventByProperty(MANAndroid.KEY_NEW_RANDOM_MATCH, "MyAge", DateUtils.getAge(birthday));
    }

    /**
     * Cancels this activity's pending API requests, drops every queued handler task and nulls the
     * handler so no later callback can post to it, then stops the reminder timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiHelper.getInstance().cancel(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Offered only before a match; once isMatchPeople is set, back and cancel do nothing and the
     * merge animation carries on. The dialog cannot be dismissed by back or by an outside touch,
     * so it closes only through its own callbacks.
     */
    private void cancleMatchDialog() {
        if (!isMatchPeople) {
            DialogAlert dialogAlert = new DialogAlert();
            Dialog dialog = dialogAlert.openNotificationDialog(this,
                    "小伙伴马上要来啦，不再等一会儿吗?", "离开", "等待", new DialogAlert.OnOpenNotificationListener() {
                        @Override
                        public void onOpenNotification(Dialog dialog) {
                            // 去掉倒计时
                            if (handler != null) {
                                // Removing everything also drops the queue-join post if it has not
                                // fired yet, along with the headRunnable polling loop and any
                                // fetch retry.
                                handler.removeCallbacksAndMessages(null);
                            }
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // 通知服务器取消匹配
                            ConnectSocketUtil.leaveRandomMatch();
                            // Returns to the match settings screen with argument 0, then closes
                            // this one.
                            MatchSettingActivity.open(MatchMovieActivity.this, 0);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * @Action 开始匹配动画，第一个头像放中间，第二个放右边.
     */
    private void startMatchAnima(HomeRandomUser homeRandomUser) {
        // At first only the center slot is shown, with the first user's avatar; the left slot
        // stays invisible until the first carousel step ends. The center avatar and the status
        // text both grow from scale 0 to 1 over 500 ms.
        headCenterIv.setVisibility(View.VISIBLE);
        headLeftIv.setVisibility(View.INVISIBLE);
        headRightIv.setVisibility(View.INVISIBLE);
        headRightIv2.setVisibility(View.INVISIBLE);
        matchPeopleIv.setVisibility(View.GONE);
        String firstAvatar = homeRandomUser.getAvatar();
        GlideTools.loadCropCircleImg(MatchMovieActivity.this, Check.imgUrl(firstAvatar), headCenterIv);
        AnimatorSet setFirst = new AnimatorSet();
        ObjectAnimator scaleXfirst = ObjectAnimator.ofFloat(headCenterIv, "scaleX", 0f, 0.5f, 1.0f);
        scaleXfirst.setDuration(500);
        ObjectAnimator scaleYfirst = ObjectAnimator.ofFloat(headCenterIv, "scaleY", 0f, 0.5f, 1.0f);
        scaleYfirst.setDuration(500);

        matchmovieNickTv.setText("正在召唤小伙伴陪你看片...");
        ObjectAnimator scaleXnickFirst = ObjectAnimator.ofFloat(matchmovieNickTv, "scaleX", 0f, 0.5f, 1.0f);
        scaleXnickFirst.setDuration(500);
        ObjectAnimator scaleYnickFirst = ObjectAnimator.ofFloat(matchmovieNickTv, "scaleY", 0f, 0.5f, 1.0f);
        scaleYnickFirst.setDuration(500);

        setFirst.playTogether(scaleXfirst, scaleYfirst, scaleXnickFirst, scaleYnickFirst);
        setFirst.start();
        setFirst.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the intro ends, the second user (index 1), if there is one, is loaded into
                // the right slot and into its hidden copy headRightIv3, and the right slot scales
                // in. With a single user the right slot stays invisible, although the scale
                // animation still runs on it.
                if (headRightIv != null && headRightIv3 != null) {
                    AnimatorSet set = new AnimatorSet();
                    HomeRandomUser homeRandomUser = userListTemp.size() > 1 ? userListTemp.get(1) : null;
                    if (homeRandomUser != null) {
                        headRightIv.setVisibility(View.VISIBLE);
                        String avatar = homeRandomUser.getAvatar();
                        GlideTools.loadCropCircleImg(MatchMovieActivity.this, Check.imgUrl(avatar), headRightIv);
                        String avatar2 = homeRandomUser.getAvatar();
                        GlideTools.loadCropCircleImg(MatchMovieActivity.this, Check.imgUrl(avatar2), headRightIv3);
                    }
                    ObjectAnimator scaleXRight = ObjectAnimator.ofFloat(headRightIv, "scaleX", 0f, 0.5f, 1.0f);
                    scaleXRight.setDuration(500);
                    ObjectAnimator scaleYRight = ObjectAnimator.ofFloat(headRightIv, "scaleY", 0f, 0.5f, 1.0f);
                    scaleYRight.setDuration(500);
                    set.playTogether(scaleXRight, scaleYRight);
                    set.start();

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * @Action, 获取匹配对头像, size为本次获取数量
     */
    private void getMatchHeadList(int size) {
        // Requests size random users and appends each one not already in userListTemp, using
        // List.contains and therefore the entity's equals. A size of 5 marks the initial load: a
        // successful result starts the intro with the first stored user. Requests of size 1 only
        // top up the list.
        ApiHelper.getInstance().getHomeRandomEnterDetail(this, size, new BaseHttpCallback<WrapHomeRandomEnterEntity>(WrapHomeRandomEnterEntity.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapHomeRandomEnterEntity data) {
                if (data != null && data.getData() != null) {
                    HomeRandomEnterEntity homeRandomEnterEntity = data.getData();
                    if (homeRandomEnterEntity != null) {
                        List<HomeRandomUser> userList = homeRandomEnterEntity.getUsers();
                        if (userList != null && userList.size() > 0) {
                            for (int i = 0; i < userList.size(); i++) {
                                HomeRandomUser homeRandomUser = userList.get(i);
                                if (!userListTemp.contains(homeRandomUser)) {
                                    userListTemp.add(homeRandomUser);
                                }
                            }
                            if (size == 5) {
                                if (userListTemp.size() > 0) {
                                    HomeRandomUser homeRandomUser = userListTemp.get(0);
                                    startMatchAnima(homeRandomUser);
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                LogUtil.i(TAG, "onFai()");
                // A failed initial load is retried after one second, and only while matchPeopleIv
                // is non-null; single-user requests are not retried here.
                if (size == 5) {
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (matchPeopleIv != null) {
                                    getMatchHeadList(5);
                                }
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onError(int httpCode) {
                LogUtil.i(TAG, "onError()");
                // Follows the same retry rule as onFai.
                if (size == 5) {
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (matchPeopleIv != null) {
                                    getMatchHeadList(5);
                                }
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onFinish() {
                LogUtil.i(TAG, "onFinish()");
                // Reschedules headRunnable one second after the request finishes, first removing
                // any pending copy so that only one is queued; this is what keeps the polling loop
                // going.
                if (matchPeopleIv != null) {
                    if (handler != null) {
                        handler.removeCallbacks(headRunnable);
                        handler.postDelayed(headRunnable, 1000);
                    }
                }
            }
        });
    }

    /**
     * @Action, 第二次动画，需要算轮播
     */
    private void secondAnima() {
        // Works on a copy of userListTemp, so users appended while the step plays do not shift the
        // indices used in the end callback.
        startSecondAnima = true;
        LogUtil.i(TAG + ">", "secondAnima()>>mCenterIndex>>" + mCenterIndex);
        final List<HomeRandomUser> userList = new ArrayList<>();
        userList.addAll(userListTemp);
        // When mCenterIndex is below the list size, this picks index (mCenterIndex + 2) mod size.
        // For example, with five users, center 3 gives 0, center 4 gives 6 > 5 and so 1, and a
        // single user always gives 0.
        int newIndex = mCenterIndex + 2;
        if (userList.size() == newIndex) {
            newIndex = 0;
            LogUtil.i(TAG, "newIndex = 0");
        } else if (userList.size() < newIndex) {
            if(userList.size()>1){
                newIndex = 1;
                LogUtil.i(TAG, "newIndex = 1");
            }else{
                newIndex = 0;
                LogUtil.i(TAG, "newIndex = 0");
            }
        }
        HomeRandomUser homeRandomUserNew = userList.get(newIndex);
        if (homeRandomUserNew != null) {
            String firstAvatar = homeRandomUserNew.getAvatar();
            LogUtil.i(TAG, "homeUserNew>>" + Check.imgUrl(firstAvatar));
            GlideTools.loadCropCircleImg(MatchMovieActivity.this, Check.imgUrl(firstAvatar), headRightIv2);
        }

        // The user after the center, wrapping to 0, is the one who will be centered after this
        // step, so the cover view gets that avatar now.
        int fakeCenterIndex = mCenterIndex + 1;
        if (userList.size() <= fakeCenterIndex) {
            fakeCenterIndex = 0;
        }
        HomeRandomUser homeRandomUserFake = userList.get(fakeCenterIndex);
        if (homeRandomUserFake != null) {
            String firstAvatar = homeRandomUserFake.getAvatar();
            LogUtil.i(TAG, "homeUserFake>>" + Check.imgUrl(firstAvatar));
            GlideTools.loadCropCircleImg(MatchMovieActivity.this, Check.imgUrl(firstAvatar), fakeCenterIv);
        }


        // All fourteen animators run together for 750 ms and move every slot one place to the
        // left.
        final AnimatorSet set = new AnimatorSet();
        headRightIv2.setVisibility(View.VISIBLE);
        final ObjectAnimator alphaNew = ObjectAnimator.ofFloat(headRightIv2, "alpha", 0.0f, 0.5f, 1.0f, 1.0f);
        // The incoming slot moves left by the horizontal gap between itself and the right slot,
        // measured from the views' current positions, while it fades in and grows from 0.8 to 1.
        final ObjectAnimator transXNew = ObjectAnimator.ofFloat(headRightIv2, "translationX", 0.0f, -Math.abs((headRightIv2.getX() - headRightIv.getX())) / 2, -Math.abs((headRightIv2.getX() - headRightIv.getX())), -Math.abs((headRightIv2.getX() - headRightIv.getX())));
        final ObjectAnimator scaleXNew = ObjectAnimator.ofFloat(headRightIv2, "scaleX", 0.8f, 0.9f, 1.0f, 1.0f);
        final ObjectAnimator scaleYNew = ObjectAnimator.ofFloat(headRightIv2, "scaleY", 0.8f, 0.9f, 1.0f, 1.0f);
        alphaNew.setDuration(750);
        transXNew.setDuration(750);
        scaleXNew.setDuration(750);
        scaleYNew.setDuration(750);

        // The center and right slots both move 70 dp left; the center shrinks to 0.8 and the right
        // grows to 1.25.
        final ObjectAnimator transCenterX = ObjectAnimator.ofFloat(headCenterIv, "translationX", 0.0f, -Utils.dp2px(this, 35), -Utils.dp2px(this, 70), -Utils.dp2px(this, 70));
        final ObjectAnimator scaleCenterX = ObjectAnimator.ofFloat(headCenterIv, "scaleX", 1.0f, 0.9f, 0.8f, 0.8f);
        final ObjectAnimator scaleCenterY = ObjectAnimator.ofFloat(headCenterIv, "scaleY", 1.0f, 0.9f, 0.8f, 0.8f);
        transCenterX.setDuration(750);
        scaleCenterX.setDuration(750);
        scaleCenterY.setDuration(750);

        ObjectAnimator transXRight = ObjectAnimator.ofFloat(headRightIv, "translationX", 0.0f, -Utils.dp2px(this, 35), -Utils.dp2px(this, 70), -Utils.dp2px(this, 70));
        ObjectAnimator scaleXRight = ObjectAnimator.ofFloat(headRightIv, "scaleX", 1.0f, 1.125f, 1.25f, 1.25f);
        ObjectAnimator scaleYRight = ObjectAnimator.ofFloat(headRightIv, "scaleY", 1.0f, 1.125f, 1.25f, 1.25f);
        transXRight.setDuration(750);
        scaleXRight.setDuration(750);
        scaleYRight.setDuration(750);

        // The left slot fades out and moves left by the same gap the incoming slot covers, so it
        // leaves as the others shift.
        ObjectAnimator alphaLeft = ObjectAnimator.ofFloat(headLeftIv, "alpha", 1.0f, 0.5f, 0.0f, 0.0f);
        ObjectAnimator transXLeft = ObjectAnimator.ofFloat(headLeftIv, "translationX", 0.0f, -Math.abs((headRightIv2.getX() - headRightIv.getX())));
        ObjectAnimator scaleXLeft = ObjectAnimator.ofFloat(headLeftIv, "scaleX", 1.0f, 0.9f, 0.8f, 0.8f);
        ObjectAnimator scaleYLeft = ObjectAnimator.ofFloat(headLeftIv, "scaleY", 1.0f, 0.9f, 0.8f, 0.8f);
        alphaLeft.setDuration(750);
        transXLeft.setDuration(750);
        scaleXLeft.setDuration(750);
        scaleYLeft.setDuration(750);


        set.playTogether(alphaNew, transXNew, scaleXNew, scaleYNew, transCenterX, scaleCenterX, scaleCenterY, transXRight, scaleXRight, scaleYRight, alphaLeft, transXLeft, scaleXLeft, scaleYLeft);


        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the shift, the views snap back to their layout positions and are reloaded
                // with the users one place further along, so the result matches the animation's
                // end frame. For example, with four users and mCenterIndex 3, the center wraps to
                // 0, the left becomes 3 and the right 1.
                if (headCenterIv != null && headRightIv != null && headLeftIv != null && headRightIv3 != null) {
                    mCenterIndex += 1;
                    if (userList.size() <= mCenterIndex) {
                        mCenterIndex = 0;
                        LogUtil.i(TAG, "mCenterIndex = 0");
                    }
                    int leftIndex = mCenterIndex - 1;
                    if (leftIndex < 0) {
                        leftIndex = userList.size() - 1;
                    }
                    int rightIndex = mCenterIndex + 1;
                    if (userList.size() <= rightIndex) {
                        rightIndex = 0;
                        LogUtil.i(TAG, "rightIndex = 0");
                    }

                    // The cover already shows the new center user, which hides the moment when
                    // headCenterIv changes image.
                    fakeCenterIv.setVisibility(View.VISIBLE);
                    HomeRandomUser homeRandomUserCenter = userList.get(mCenterIndex);
                    if (homeRandomUserCenter != null) {
                        String firstAvatar = homeRandomUserCenter.getAvatar();
                        LogUtil.i(TAG, "homeUserCenter>>" + Check.imgUrl(firstAvatar));
                        GlideTools.loadCropCircleImg(MatchMovieActivity.this, Check.imgUrl(firstAvatar), headCenterIv);
                        // Glide's into() replaces the request GlideTools just made on the same
                        // view. This listener hides the cover whether the load succeeds or fails,
                        // and returning false lets Glide still apply the result.
                        Glide.with(MatchMovieActivity.this).load(Check.imgUrl(firstAvatar)).apply(new RequestOptions().circleCrop()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                fakeCenterIv.setVisibility(View.INVISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                fakeCenterIv.setVisibility(View.INVISIBLE);
                                return false;
                            }
                        }).into(headCenterIv);
                    }
                    HomeRandomUser homeRandomUserRight = userList.get(rightIndex);
                    if (homeRandomUserRight != null) {
                        String firstAvatar = homeRandomUserRight.getAvatar();
                        LogUtil.i(TAG, "homeUserRight>>" + Check.imgUrl(firstAvatar));
                        GlideTools.loadCropCircleImg(MatchMovieActivity.this, Check.imgUrl(firstAvatar), headRightIv);
                        String firstAvatar2 = homeRandomUserRight.getAvatar();
                        GlideTools.loadCropCircleImg(MatchMovieActivity.this, Check.imgUrl(firstAvatar2), headRightIv3);
                    }
                    HomeRandomUser homeRandomLeft = userList.get(leftIndex);
                    if (homeRandomLeft != null) {
                        String firstAvatar = homeRandomLeft.getAvatar();
                        LogUtil.i(TAG, "homeUserLeft>>" + Check.imgUrl(firstAvatar));
                        GlideTools.loadCropCircleImg(MatchMovieActivity.this, Check.imgUrl(firstAvatar), headLeftIv);
                    }
                    // 恢复动画参数
                    if (headCenterIv != null) {
                        headCenterIv.setTranslationX(0);
                        headCenterIv.setScaleX(1);
                        headCenterIv.setScaleY(1);
                    }
                    if (headRightIv != null) {
                        headRightIv.setTranslationX(0);
                        headRightIv.setScaleX(1);
                        headRightIv.setScaleY(1);
                    }
                    // The incoming slot goes back to transparent at its right-hand position, ready
                    // to slide in on the next step.
                    if (headRightIv2 != null) {
                        headRightIv2.setTranslationX(0);
                        headRightIv2.setAlpha(0.0f);
                    }
                    if (headLeftIv != null) {
                        headLeftIv.setAlpha(1.0f);
                        headLeftIv.setTranslationX(0);
                        headLeftIv.setScaleX(1.0f);
                        headLeftIv.setScaleY(1.0f);
                    }
                    if (headCenterIv != null) {
                        headCenterIv.setVisibility(View.VISIBLE);
                    }
                    if (headRightIv != null) {
                        headRightIv.setVisibility(View.VISIBLE);
                    }
                    if (headRightIv2 != null) {
                        headRightIv2.setVisibility(View.INVISIBLE);
                    }
                    if (headLeftIv != null) {
                        headLeftIv.setVisibility(View.VISIBLE);
                    }
                    // Only now can headRunnable start another step; if any checked view is null,
                    // the flag stays set and no further carousel step starts.
                    startSecondAnima = false;

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled step clears the flag but skips the index advance and the view reset
                // done on a normal end.
                startSecondAnima = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * @Action, 3个头像合并成一个头像，动画结束后进入房间
     */
    public void matchPeopleAnima() {
        // Clearing every handler task stops the queued polling step, pending retries, the queue
        // join and the reminder chain.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Calls made while the merge chain runs return here; so does a call made when a side slot
        // view is null.
        if (headLeftIv == null || headRightIv == null || headRightIv3 == null || mMatchPeopleAnimRunning) {
            return;
        }
        // The chain runs as follows: a 500 ms slide of left and right toward the center, a 500 ms
        // shrink of the center to 0.3 with fade, a 500 ms reveal of the matched avatar and
        // nickname from 0.3, then 1200 ms in which the avatar grows to 1.4 and fades out, about
        // 2.7 s before the room opens.
        mMatchPeopleAnimRunning = true;
        AnimatorSet setMatch = new AnimatorSet();
        ObjectAnimator transXLeft = ObjectAnimator.ofFloat(headLeftIv, "translationX", 0.0f, Utils.dp2px(this, 70));
        transXLeft.setDuration(500);
        // The right slot is swapped for headRightIv3, which is the view that slides; both were
        // loaded with the same avatar, so the swap is not visible.
        headRightIv.setVisibility(View.INVISIBLE);
        headRightIv3.setVisibility(View.VISIBLE);
        ObjectAnimator transXRight = ObjectAnimator.ofFloat(headRightIv3, "translationX", 0.0f, -Utils.dp2px(this, 70));
        transXRight.setDuration(500);
        setMatch.playTogether(transXLeft, transXRight);
        setMatch.start();
        setMatch.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (headCenterIv == null) {
                    mMatchPeopleAnimRunning = false;
                    return;
                }
                // All side slots are hidden, so only the center remains for the shrink and fade.
                headRightIv.setVisibility(View.INVISIBLE);
                headRightIv2.setVisibility(View.INVISIBLE);
                headRightIv3.setVisibility(View.INVISIBLE);
                headLeftIv.setVisibility(View.INVISIBLE);
                AnimatorSet set1 = new AnimatorSet();
                ObjectAnimator scaleXCenter = ObjectAnimator.ofFloat(headCenterIv, "scaleX", 1.0f, 0.3f);
                scaleXCenter.setDuration(500);
                ObjectAnimator scaleYCenter = ObjectAnimator.ofFloat(headCenterIv, "scaleY", 1.0f, 0.3f);
                scaleYCenter.setDuration(500);
                ObjectAnimator alphaCenter = ObjectAnimator.ofFloat(headCenterIv, "alpha", 1.0f, 0.0f);
                alphaCenter.setDuration(500);
                set1.playTogether(scaleXCenter, scaleYCenter, alphaCenter);
                set1.start();
                set1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (headCenterIv == null || matchPeopleIv == null || headRightIv == null || headLeftIv == null || matchmovieNickTv == null || headRightIv2 == null) {
                            mMatchPeopleAnimRunning = false;
                            return;
                        }
                        // The matched avatar takes the center's place together with the matched
                        // nickname; a gender icon is added to the right of the name only for a
                        // nonzero gender.
                        matchPeopleIv.setVisibility(View.VISIBLE);
                        matchmovieNickTv.setText(otherNickName);
                        if (otherGender != 0) {
                            MyTextViewUtil.setTextRightDrawable(MatchMovieActivity.this, GenderUtils.getNewGender(otherGender), matchmovieNickTv);
                        }
                        headCenterIv.setVisibility(View.INVISIBLE);
                        AnimatorSet set2 = new AnimatorSet();
                        ObjectAnimator scaleXMatch = ObjectAnimator.ofFloat(matchPeopleIv, "scaleX", 0.3f, 1.0f);
                        scaleXMatch.setDuration(500);
                        ObjectAnimator scaleYMatch = ObjectAnimator.ofFloat(matchPeopleIv, "scaleY", 0.3f, 1.0f);
                        scaleYMatch.setDuration(500);
                        ObjectAnimator alphaMatch = ObjectAnimator.ofFloat(matchPeopleIv, "alpha", 0.0f, 1.0f);
                        alphaMatch.setDuration(500);

                        ObjectAnimator scaleXnick = ObjectAnimator.ofFloat(matchmovieNickTv, "scaleX", 0.3f, 1.0f);
                        scaleXnick.setDuration(500);
                        ObjectAnimator scaleYnick = ObjectAnimator.ofFloat(matchmovieNickTv, "scaleY", 0.3f, 1.0f);
                        scaleYnick.setDuration(500);
                        ObjectAnimator alphanick = ObjectAnimator.ofFloat(matchmovieNickTv, "alpha", 0.0f, 1.0f);
                        alphanick.setDuration(500);
                        set2.playTogether(scaleXMatch, scaleYMatch, alphaMatch, scaleXnick, scaleYnick, alphanick);
                        set2.start();
                        set2.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (matchPeopleIv == null) {
                                    mMatchPeopleAnimRunning = false;
                                    return;
                                }
                                AnimatorSet set3 = new AnimatorSet();
                                // With four evenly spaced keyframes, the first two hold the avatar
                                // at full size and opacity for the first 400 ms; it then grows to
                                // 1.4 and fades out.
                                ObjectAnimator scaleXMatch = ObjectAnimator.ofFloat(matchPeopleIv, "scaleX", 1.0f, 1.0f, 1.2f, 1.4f);
                                scaleXMatch.setDuration(1200);
                                ObjectAnimator scaleYMatch = ObjectAnimator.ofFloat(matchPeopleIv, "scaleY", 1.0f, 1.0f, 1.2f, 1.4f);
                                scaleYMatch.setDuration(1200);
                                ObjectAnimator alphaMatch = ObjectAnimator.ofFloat(matchPeopleIv, "alpha", 1.0f, 1.0f, 0.5f, 0.0f);
                                alphaMatch.setDuration(1200);
                                set3.playTogether(scaleXMatch, scaleYMatch, alphaMatch);
                                set3.start();
                                set3.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // The running flag is cleared before the room opens, and
                                        // the activity finishes right after, so going back from
                                        // the room does not return to this screen.
                                        mMatchPeopleAnimRunning = false;
                                        if (MatchMovieActivity.this == null || matchPeopleIv == null) {
                                            return;
                                        }
                                        // 进入随缘匹配的房间
                                        PlayRoomActivity.openByRandomMatchingRoom(MatchMovieActivity.this, tentId, otherNeteastId, otherNickName, otherGender, matchVatar, otherUserId);
                                        finish();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        mMatchPeopleAnimRunning = false;
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                mMatchPeopleAnimRunning = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mMatchPeopleAnimRunning = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });


            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mMatchPeopleAnimRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


}
