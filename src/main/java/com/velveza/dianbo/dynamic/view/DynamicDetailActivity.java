/*
 * Shows one dynamic post with its comment thread and lets the viewer comment with text, an image
 * or a video, light the post, pin it within its rope, report it or delete it. Callers start the
 * screen through one of the open overloads. init reads their extras, wires the input panel, the
 * comment list and pull-to-refresh, and calls loadDynamicAndComments, which fetches the post and
 * then nests the request for the first comment page. reloadComment and loadMoreComment replace or
 * extend the list, and both skip while mIsLoading is set. Every ApiHelper request passes the
 * single tag object, which onDestroy cancels, and outcomes are broadcast as EventCenter events.
 */
package com.velveza.dianbo.dynamic.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.commonpulltorefresh.PtrDefaultHandler;
import com.commonpulltorefresh.PtrFrameLayout;
import com.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.lzy.okgo.request.base.Request;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.audio.AudioPlayManager;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.adapter.recyclerview.SimpleFingerEvent;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.base.dialog.child.BaseListDialog;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.chat.utils.ForbiddenWordUtil;
import com.velveza.dianbo.chat.view.report.ReportActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.dynamic.adapter.DynamicDetailCommentAdapter;
import com.velveza.dianbo.dynamic.entity.Dynamic;
import com.velveza.dianbo.dynamic.entity.DynamicComment;
import com.velveza.dianbo.dynamic.entity.DynamicCommentList;
import com.velveza.dianbo.dynamic.entity.DynamicImage;
import com.velveza.dianbo.dynamic.entity.ImageShareElementEntity;
import com.velveza.dianbo.dynamic.entity.RefreshCommentCount;
import com.velveza.dianbo.dynamic.entity.wrap.WrapDynamicCommentList;
import com.velveza.dianbo.dynamic.utils.DynamicImageViewPool;
import com.velveza.dianbo.dynamic.utils.StickDynamicUtil;
import com.velveza.dianbo.message.model.CandyInputPanel;
import com.velveza.dianbo.message.tool.DynamicVideoInstance;
import com.velveza.dianbo.message.tool.ImageUpload;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.rope.RopeActivity;
import com.velveza.dianbo.rope.entity.RopeDetailEntity;
import com.velveza.dianbo.rope.entity.wrap.WrapRopeDetailEntity;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.share.VlightShareUtil;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.InputMethodUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.StringUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.topic.TopicDetailActivity;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;
import com.velveza.imagepicker.bean.ImageItem;
import com.velveza.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@BindEventBus
public class DynamicDetailActivity extends BaseActivity {

    /**
     * Extra keys shared by the open overloads and init. KEY_ROPE_ID is stored as an int and
     * KEY_TOPIC_ID as a long, so init must read them with getIntExtra and getLongExtra
     * respectively, or the defaults come back instead.
     */
    public static final String KEY_DYNAMIC_ID = "dynamicId";
    public static final String KEY_USER_NAME  = "userName";
    public static final String KEY_NEED_EDIT  = "needEdit";
    public static final String KEY_ROPE_ID = "ropeId";
    public static final String KEY_TOPIC_ID = "topicId";
    public static final String KEY_SHOW_STICK = "showStick";

    /**
     * Request tag passed to every ApiHelper call in this class. onDestroy cancels with it, and the
     * light toggle also calls cancel with it before issuing its own request.
     */
    private java.lang.Object tag = new java.lang.Object();
    /**
     * Page counter: reloadComment resets it to 0, loadMoreComment increments it before each
     * request, and each failed or empty load-more steps it back without going below 0. The
     * load-more request itself is keyed by the adapter's getLastCrId cursor, not by this number.
     */
    private int mPageNum = 0;
    private String mUserName;
    /**
     * Trimmed comment text captured by sendComment. postData reads this field rather than taking
     * the text as a parameter, and postData may run only after an image or video upload callback
     * returns.
     */
    private String content;
    /**
     * Stays -1 when the extra is missing, and init then finishes immediately.
     */
    private long mDynamicId;
    /**
     * Reply target. It is -1 and 0 for a plain comment on the dynamic, or the replied comment's
     * author id and comment id. postData sends type 2 when mTargetUserId is positive and type 1
     * otherwise; for example, replying to user 7 sends 7 and type 2.
     */
    private long mTargetUserId = -1;
    private long mTargetCommentId;
    /**
     * True while the comment input layout is visible. showEditView acts only when it is false and
     * hideEditView only when it is true, so repeated calls do nothing. leftBack reads it to close
     * the input instead of leaving.
     */
    private boolean mIsInputShow;
    /**
     * Set during the detail request of loadDynamicAndComments and during a load-more request.
     * reloadComment and loadMoreComment both skip when it is set.
     */
    private boolean mIsLoading;
    /**
     * Opens the input once, after the first successful load. Every failure path also clears it, so
     * a later manual refresh never opens the input unexpectedly.
     */
    private boolean mNeedShowEdit;
    /**
     * -111 is the value init falls back to when no rope or topic extra was passed.
     * onRopeContentClick and onTopicClick compare the tapped id with these fields and simply
     * finish when they match, returning to the screen this one was opened from.
     */
    private int mRopeId = -111;
    private long mTopicId = -111;
    /**
     * Both values come from the exit_share_element_name event. The exit shared-element callback in
     * init acts only when the position is 0 or more and the name is non-empty.
     */
    private String mShareElementExitName = "";
    private int mCurrShowImgPosition = -1;

    @BindView(R.id.tv_title)
    TextView                    mTvTitle;
    @BindView(R.id.dynamic_comment_input_layout)
    ViewGroup                   mDynamicCommentInputLayout;
    @BindView(R.id.error_view)
    ViewGroup                   mErrorView;
    @BindView(R.id.loading_view)
    View                            mLoadingView;
    @BindView(R.id.et_input)
    EditText                    mDynamicCommentInput;
    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout       mPtrLayout;
    @BindView(R.id.dynamic_comment_list)
    RecyclerView                mDynamicCommentList;

    @BindView(R.id.light_btn)
    ViewGroup                   mLightBtn;
    @BindView(R.id.comment_input_layout)
    View                        mCommentInputLayout;
    @BindView(R.id.comment_action_layout)
    LinearLayout                mCommentActionLayout;
    @BindView(R.id.comment_light_count_txt)
    TextView mLightCountTxt;
    /**
     * Holds the loaded Dynamic and its comments. Its canShowDetail, getDynamic and getLightCount
     * results gate and drive most of the user actions below.
     */
    private DynamicDetailCommentAdapter mCommentAdapter;
    /**
     * Created in init around the comment input layout. When init returns early for a missing id it
     * is never created, which is why finish, onDestroy and the click handlers null-check it.
     */
    CandyInputPanel mCandyInputPanel;
    /**
     * Local path of the picked image. onActivityResult sets it, and clearImageCash and the delete
     * button reset it to an empty string. sendComment and postData treat an empty or null value as
     * no image attached.
     */
    private String curImageUrl;

    /**
     * Opens without a rope or topic, so init falls back to -111 for both ids and to true for
     * showStick. The entry event is reported through MANAndroid before the activity starts, and
     * each overload does the same.
     */
    public static void open(Context context, long dynamicId, String userName, boolean needShowEditView) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_DYNAMIC_ID, dynamicId);
        bundle.putString(KEY_USER_NAME, userName);
        bundle.putBoolean(KEY_NEED_EDIT, needShowEditView);
        intent.putExtras(bundle);

        MANAndroid.eventById(MANAndroid.KEY_INTO_TRENDS_DETAIL_GAJ);

        context.startActivity(intent);
    }

    /**
     * Java overload resolution sends an int fifth argument here and a long one to the topic
     * overload. For example, open(ctx, 9L, name, false, 5, true) stores ropeId 5, while passing 5L
     * would store topicId 5 instead.
     */
    public static void open(Context context, long dynamicId, String userName, boolean needShowEditView, int ropeId, boolean showStick) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_DYNAMIC_ID, dynamicId);
        bundle.putString(KEY_USER_NAME, userName);
        bundle.putBoolean(KEY_NEED_EDIT, needShowEditView);
        bundle.putBoolean(KEY_SHOW_STICK, showStick);
        bundle.putInt(KEY_ROPE_ID, ropeId);
        intent.putExtras(bundle);

        MANAndroid.eventById(MANAndroid.KEY_INTO_TRENDS_DETAIL_GAJ);

        context.startActivity(intent);
    }

    /**
     * Topic variant. The rope extra is left unset, so mRopeId stays -111 in init.
     */
    public static void open(Context context, long dynamicId, String userName, boolean needShowEditView, long topicId, boolean showStick) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_DYNAMIC_ID, dynamicId);
        bundle.putString(KEY_USER_NAME, userName);
        bundle.putBoolean(KEY_NEED_EDIT, needShowEditView);
        bundle.putBoolean(KEY_SHOW_STICK, showStick);
        bundle.putLong(KEY_TOPIC_ID, topicId);
        intent.putExtras(bundle);

        MANAndroid.eventById(MANAndroid.KEY_INTO_TRENDS_DETAIL_GAJ);

        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_dynamic_detail;
    }

    /**
     * Reads the extras and returns early when the dynamic id is missing. It then sets a
     * provisional title, builds the input panel, attaches the text filters, creates the comment
     * adapter with its click callbacks, enables scroll, pull and footer paging, and registers the
     * exit shared-element callback, before showing the loading view and starting the first load.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        mDynamicId = getIntent().getLongExtra(KEY_DYNAMIC_ID, -1);
        mUserName = getIntent().getStringExtra(KEY_USER_NAME);
        mNeedShowEdit = getIntent().getBooleanExtra(KEY_NEED_EDIT, false);
        mRopeId = getIntent().getIntExtra(KEY_ROPE_ID, -111);
        mTopicId = getIntent().getLongExtra(KEY_TOPIC_ID, -111);
        // showStick defaults to true, so callers of the three-argument open still get the stick
        // image.
        boolean showStick = getIntent().getBooleanExtra(KEY_SHOW_STICK, true);

        if (mDynamicId == -1) {
            finish();
            return;
        }

        // Provisional title from the passed name. loadDynamicAndComments may replace it with the
        // author's display name, or with the nickname when no name was passed.
        mTvTitle.setText(mUserName + "的动态");

        mCandyInputPanel = new CandyInputPanel(this, mCommentInputLayout);
        // The input panel is constructed over mCommentInputLayout before its background is set,
        // and every later panel call relies on this instance.
        mCommentInputLayout.setBackgroundResource(R.drawable.bg_dynamic_comment_input);

        // Only IME_ACTION_SEND is consumed: it hides the input first and then sends, the same
        // order as the send button. Other actions return false and keep their default handling.
        mDynamicCommentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    hideEditView();
                    sendComment();
                    handled = true;
                }
                return handled;
            }
        });

        mDynamicCommentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Passes every edit through clearLimitStr. The watcher removes itself around replace,
            // because replacing the Editable fires the watchers again and would otherwise recurse
            // without end. Example: a newline typed into "hi" is stripped, leaving "hi", since
            // line breaks are outside the allowed set.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String inputStr = clearLimitStr(text);
                mDynamicCommentInput.removeTextChangedListener(this);
                s.replace(0, s.length(), inputStr);
                mDynamicCommentInput.addTextChangedListener(this);

            }
        });

        mDynamicCommentList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports taps back through these callbacks. Each one either opens another
        // screen or one of the dialog builders further down, and some use mRopeId and mTopicId to
        // finish instead of stacking a duplicate screen.
        mCommentAdapter =
                new DynamicDetailCommentAdapter(this,
                        new DynamicDetailCommentAdapter.OnDetailClickListener() {
                            @Override
                            public void onUserClick(int userId) {
                                // Tapping your own avatar does nothing. Any other user id opens
                                // that user's visit page with the dynamic heart source.
                                if (UserInfoHelper.getUserId() != userId) {
                                    OtherVisitHallActivity.open(DynamicDetailActivity.this, userId, 0, UserRelationModel.HeartSource_Dynamic, String.valueOf(userId));
                                }
                            }

                            @Override
                            public void onDynamicImageClick(Dynamic item, int position, View view) {
                                // Maps every image of the dynamic through Check.imgUrl, in order,
                                // and opens the viewer at the tapped position with the tapped
                                // view. When the list is empty the viewer is not opened.
                                List<DynamicImage> images = item.getImages();
                                ArrayList<String> imageUrls = new ArrayList<String>();

                                for (DynamicImage image : images) {
                                    String uri = image.getUri();
                                    String imgUrl = Check.imgUrl(uri);

                                    imageUrls.add(imgUrl);
                                }

                                if (imageUrls.size() > 0) {

                                    ImageShowActivity.open(DynamicDetailActivity.this, imageUrls, -1, position, view);
                                }
                            }

                            @Override
                            public void onCommentClick(Dynamic dynamic, final DynamicComment comment, int position) {
                                // Picks the menu by who is viewing. Your own comment gets
                                // showMyCommentDialog. If the viewer is neither the dynamic's
                                // author nor the owner of its rope (no dynamic, no rope result, or
                                // a different rope owner), someone else's comment gets
                                // showOtherCommentDialog. Otherwise showFullDialog, which adds
                                // delete. Example: a rope owner tapping a stranger's comment on
                                // another user's dynamic gets showFullDialog.
                                if (comment.getUserId() == UserInfoHelper.getUserId()) {
                                    showMyCommentDialog(comment);
                                }
                                else {
                                    if (dynamic.getUserId() != UserInfoHelper.getUserId() &&
                                            (mCommentAdapter.getDynamic() == null
                                                    || mCommentAdapter.getDynamic().getRopeListResult() == null
                                                    || mCommentAdapter.getDynamic().getRopeListResult().getUserId() != UserInfoHelper.getUserId())) {
                                        //别人的回复/自己的回复
                                        showOtherCommentDialog(comment);
                                    }
                                    else {
                                        showFullDialog(comment);
                                    }
                                }
                            }

                            @Override
                            public void onReplyClick(DynamicComment comment, int position) {
                                // Replies always open the input in reply mode for that comment.
                                showEditView(true, comment);
                            }

                            @Override
                            public void onRopeContentClick(int ropeId) {
                                // If the tapped rope is the one this screen was opened from,
                                // finishing returns to it instead of opening another copy.
                                if (mRopeId == ropeId) {
                                    finish();
                                }
                                else {
                                    RopeActivity.openRope(DynamicDetailActivity.this, ropeId);
                                }
                            }

                            @Override
                            public void onCommentImageClick(String paramUrl, View view) {
                                // Only a non-empty URL opens the viewer, as a one-item list at
                                // index 0.
                                if (!TextUtils.isEmpty(paramUrl)) {
                                    ArrayList<String> imgUrls = new ArrayList<String>();
                                    imgUrls.add(paramUrl);
                                    ImageShowActivity.open(DynamicDetailActivity.this, imgUrls, -1, 0, view);
                                }
                            }

                            @Override
                            public void onTopicClick(long topicId) {
                                // Same rule as ropes: the originating topic is reached by
                                // finishing.
                                if (mTopicId == topicId) {
                                    finish();
                                }
                                else {
                                    TopicDetailActivity.open(DynamicDetailActivity.this, topicId);
                                }
                            }
                        });

        // Applies the showStick extra read in init.
        mCommentAdapter.setShowStickImg(showStick);

        RecyclerAdapterWithHF adapterWithHF = new RecyclerAdapterWithHF(mCommentAdapter);
        mDynamicCommentList.setAdapter(adapterWithHF);
        mDynamicCommentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs on every scroll state change, not only when the list comes to rest. It
                // loads the next page when four or fewer items lie past the last visible one: with
                // 20 items and last visible position 16, 20 - 16 = 4 triggers loadMoreComment,
                // whose mIsLoading check drops repeats while a page is in flight.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int count = layoutManager.getItemCount();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                LogUtil.w("xxxxx-comment list", "count: " + count + " lastVisible: " + lastVisiblePosition);
                if (count - lastVisiblePosition <= 4) {
                    loadMoreComment();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Pull-to-refresh and footer load-more are both enabled, so a page can be requested from
        // the footer handler as well as from the scroll listener.
        mPtrLayout.setPullToRefresh(true);
        mPtrLayout.setLoadMoreEnable(true);
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Once the adapter holds a dynamic it can display, a pull reloads only the first
                // comment page. Before that, for example after a failed first load, the pull
                // refetches the dynamic as well.
                if (mCommentAdapter != null
                        && mCommentAdapter.canShowDetail()) {
                    //已经获取到动态数据
                    reloadComment();
                }
                else {
                    loadDynamicAndComments();
                }
            }
        });

        mPtrLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                // Any playing audio is stopped before the next page is appended.
                AudioPlayManager.getInstance().stop();
                loadMoreComment();
            }
        });

        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Runs when this screen maps shared elements for the image viewer transition. When
                // a name and position were recorded, it replaces the mapping with the matching
                // view from DynamicImageViewPool.sCurrImageViews under the "image" key and sets
                // that view to FIT_CENTER. If the pool or the view is missing, the default mapping
                // stays.
                if (sharedElements != null
                        && mCurrShowImgPosition >= 0
                        && !TextUtils.isEmpty(mShareElementExitName)) {
                    if (DynamicImageViewPool.sCurrImageViews != null) {
                        View view = DynamicImageViewPool.sCurrImageViews.get(mShareElementExitName);

                        if (view instanceof ImageView) {
                            sharedElements.clear();
                            ((ImageView) view ).setScaleType(ImageView.ScaleType.FIT_CENTER);
                            sharedElements.put("image", view);
                        }
                    }

                    // Posts an entity with an empty name and position -1. When onEvent below
                    // receives it, these values are copied into the fields, so the guard above
                    // rejects any further mapping until a new name arrives.
                    ImageShareElementEntity elementEntity = new ImageShareElementEntity();
                    elementEntity.setShareElementExitName("");
                    elementEntity.setShareElementExitPosition(-1);
                    elementEntity.setItemPosition(-1);
                    EventCenter.postEvent("exit_share_element_name", elementEntity);
                }
            }
        });

        // The loading view stays until loadDynamicAndComments shows content or the error view.
        showLoadingView();
        loadDynamicAndComments();
    }

    private String DEFAULT_REGEX = "[^0-9a-zA-Z\u4e00-\u9fa5 " +
            "·`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…;*（）——+|{}【】‘；：”“’。，、？|-]";

    /**
     * Deletes every match of DEFAULT_REGEX. Example: "ok\t!" becomes "ok!", because the tab is not
     * in the allowed set while '!' is. Emoji are also outside the set and are removed.
     */
    private String clearLimitStr(String paramStr) {
        return paramStr.replaceAll(DEFAULT_REGEX, "");

    }

    /**
     * Menu for someone else's comment when the viewer owns the dynamic or its rope. Position 0
     * replies, 1 reports, 2 deletes after confirmation, and the last entry only dismisses. The
     * switch indices must stay in step with the order the entries are added.
     */
    protected void showFullDialog(final DynamicComment comment) {
        BaseListDialog.BldEntity BldEntity1 = new BaseListDialog.BldEntity("回复");
        BaseListDialog.BldEntity BldEntity2 = new BaseListDialog.BldEntity("举报");
        BaseListDialog.BldEntity BldEntity3 = new BaseListDialog.BldEntity("删除");
        // Only the delete entry gets the red text colour.
        BldEntity3.setTxtColor(R.color.color_red_txt_ED5564);
        BaseListDialog.BldEntity BldEntity4 = new BaseListDialog.BldEntity("取消");
        ArrayList<BaseListDialog.BldEntity> list = new ArrayList<>();
        list.add(BldEntity1);
        list.add(BldEntity2);
        list.add(BldEntity3);
        list.add(BldEntity4);

        new BaseListDialog(this).show(list)
                .setFingerEvent(new SimpleFingerEvent() {
                    @Override
                    public void onItemClick(int viewId, int position, Dialog dialog) {
                        // The menu is dismissed before any action runs, so the reply input or the
                        // confirmation dialog appears on its own.
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                showEditView(true, comment);
                                break;
                            case 1:
                                //举报
                                ReportActivity.reportOtherUser(DynamicDetailActivity.this, ReportActivity.TARGET_TYPE_COMMENT, (int)comment.getCommentId());
                                break;
                            case 2:
                                // deleteComment runs only from the confirmation dialog's delete
                                // callback, never directly from the menu.
                                DialogAlert dialogAlert = new DialogAlert();
                                dialogAlert.setOnDynamicDeleteListener(new DialogAlert.OnDynamicDeleteListener() {
                                    @Override
                                    public void onDeleteDynamic(Dialog dialog) {
                                        deleteComment(comment);
                                    }
                                });
                                dialogAlert.deleteDynamicDialog(DynamicDetailActivity.this,"确定删除这条评论吗？").show();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Menu for the viewer's own comment. Position 0 replies and 1 deletes after confirmation;
     * there is no report entry, so the indices differ from showFullDialog.
     */
    protected void showMyCommentDialog(final DynamicComment comment) {
        BaseListDialog.BldEntity BldEntity1 = new BaseListDialog.BldEntity("回复");
        BaseListDialog.BldEntity BldEntity2 = new BaseListDialog.BldEntity("删除");
        BldEntity2.setTxtColor(R.color.color_red_txt_ED5564);
        BaseListDialog.BldEntity BldEntity3 = new BaseListDialog.BldEntity("取消");
        ArrayList<BaseListDialog.BldEntity> list = new ArrayList<>();
        list.add(BldEntity1);
        list.add(BldEntity2);
        list.add(BldEntity3);

        new BaseListDialog(this).show(list)
                .setFingerEvent(new SimpleFingerEvent() {
                    @Override
                    public void onItemClick(int viewId, int position, Dialog dialog) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                showEditView(true, comment);
                                break;
                            case 1:
                                DialogAlert dialogAlert = new DialogAlert();
                                dialogAlert.setOnDynamicDeleteListener(new DialogAlert.OnDynamicDeleteListener() {
                                    @Override
                                    public void onDeleteDynamic(Dialog dialog) {
                                        deleteComment(comment);
                                    }
                                });
                                dialogAlert.deleteDynamicDialog(DynamicDetailActivity.this,"确定删除这条评论吗？").show();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Menu for other users' comments when the viewer has no delete rights. It is built from a
     * plain string array: position 0 replies, 1 reports, and the last only dismisses.
     */
    protected void showOtherCommentDialog(final DynamicComment comment) {
        new BaseListDialog(this).show(new String[]{"回复", "举报", "取消"})
                .setFingerEvent(new SimpleFingerEvent() {
                    @Override
                    public void onItemClick(int viewId, int position, Dialog dialog) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                showEditView(true, comment);
                                break;
                            case 1:
                                //举报
                                ReportActivity.reportOtherUser(DynamicDetailActivity.this, ReportActivity.TARGET_TYPE_COMMENT, (int)comment.getCommentId());
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Opens the comment input once. It is a no-op while mIsInputShow is set, which also means
     * calling it again for a different reply target does nothing until the input is hidden. It
     * switches to reply or plain mode and keeps the draft only when the target is unchanged.
     */
    protected void showEditView(boolean isReply, DynamicComment comment) {
        if (!mIsInputShow) {
            // Adjust-resize makes the window shrink above the soft keyboard while the input is
            // open.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The panel receives the inverse of isReply, so a plain comment passes true and a
            // reply passes false.
            mCandyInputPanel.setNeedResizeInput(!isReply);

            // The input layout replaces the action bar holding the comment and light buttons, and
            // hideEditView reverses both changes.
            mIsInputShow = true;
            mDynamicCommentInputLayout.setVisibility(View.VISIBLE);

            mCommentActionLayout.setVisibility(View.GONE);

            // The keyboard is requested 200 ms later, after the visibility change and the focus
            // request below have been applied in this pass.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodUtils.show(DynamicDetailActivity.this, mDynamicCommentInput);
                }
            }, 200);
            mDynamicCommentInput.setFocusable(true);
            mDynamicCommentInput.requestFocus();

            // The draft is reset only when the target changes. Example: replying to comment 55 by
            // user 7 clears the text and any attachment and sets the hint with the name, while
            // tapping reply on comment 55 again keeps what was typed.
            if (isReply && comment != null) {
                if (mTargetUserId != comment.getUserId()
                        || mTargetCommentId != comment.getCommentId()) {
                    mTargetUserId = comment.getUserId();
                    mTargetCommentId = comment.getCommentId();

                    // The display name from NimUserInfoCache is preferred, and the comment's
                    // nickname is used when it is empty.
                    String targetDisplayName = NimUserInfoCache.getInstance().getUserDisplayName((int) mTargetUserId);

                    if (TextUtils.isEmpty(targetDisplayName)) {
                        targetDisplayName = comment.getNickname();
                    }

                    mDynamicCommentInput.setText("");
                    clearImageCash();
                    mDynamicCommentInput.setHint("回复 " + targetDisplayName);
                }
            }
            else {
                // Switching from a reply back to a plain comment discards the reply draft. Opening
                // a plain comment twice keeps it, because both targets are already -1 and 0.
                if (mTargetUserId > 0 || mTargetCommentId > 0) {
                    mDynamicCommentInput.setText("");
                    clearImageCash();
                }

                mTargetUserId = -1;
                mTargetCommentId = 0;

                mDynamicCommentInput.setHint("");
            }
        }
    }

    /**
     * Drops any attached image and video. It resets curImageUrl here and, when the panel exists,
     * passes null to its onResult (the same method onActivityResult feeds a picked path) and
     * clears its video.
     */
    private void clearImageCash() {
        curImageUrl = "";

        if (mCandyInputPanel != null) {
            mCandyInputPanel.onResult(null);
            mCandyInputPanel.clearVideo();
        }
    }

    /**
     * Reverses showEditView: it closes the emoji and record layouts, hides the keyboard, moves
     * focus from the input to the list and shows the action bar again. The draft text and
     * attachments are left in place.
     */
    protected void hideEditView() {
        if (mIsInputShow) {
            if (mCandyInputPanel != null) {
                mCandyInputPanel.hideEmojiLayout();
                mCandyInputPanel.hideRecordLayout();
            }

            mIsInputShow = false;
            InputMethodUtils.hide(this, mDynamicCommentInput);

            mDynamicCommentInput.clearFocus();

            mDynamicCommentList.requestFocus();

            mDynamicCommentInputLayout.setVisibility(View.GONE);

            mCommentActionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects the trimmed text and decides how to send it. Both callers hide the input before
     * calling, so early returns here leave the input closed with the draft kept, except the
     * auth-down case, which clears the text.
     */
    protected void sendComment() {
        content = mDynamicCommentInput.getText().toString().trim();

        // A comment may be text only, image only or video only; nothing is sent only when all
        // three are empty.
        if (TextUtils.isEmpty(content)
                && TextUtils.isEmpty(curImageUrl)
                && TextUtils.isEmpty(DynamicVideoInstance.getInstance().getmFilePath())) {
            return;
        }

        // When AuthDownManager reports the viewer's own account as restricted, a toast is shown
        // and the draft text is cleared.
        if (AuthDownManager.hasSelfAuthDown()) {
            ToastUtils.showToast(this, "由于对方权限设置，您无法回复");

            mDynamicCommentInput.setText("");
            hideEditView();
            return;
        }

        // Text flagged by ForbiddenWordUtil.hasL4 is not sent. The typed text stays in the input
        // so it can be edited.
        if (ForbiddenWordUtil.hasL4(content)) {
            ToastUtils.showToast(this, "内容含有敏感词，请重新输入");
        }
        else {
            // Four cases: text only posts at once; an image only uploads the image first; a video
            // only uploads the video first; image plus video uploads the video and then the image.
            // Upload URLs replace the local paths in postData.
            if (TextUtils.isEmpty(curImageUrl) && TextUtils.isEmpty(DynamicVideoInstance.getInstance().getmFilePath())) {
                //文字
                postData("","");
            }
            else {
                if (TextUtils.isEmpty(DynamicVideoInstance.getInstance().getmFilePath())) {
                    ImageUpload.uploadImage(this, curImageUrl, new ImageUpload.SuccessCB() {
                        @Override
                        public void onSuccess(String paramUrl) {
                            postData(paramUrl, "");
                        }
                    });
                }
                else {

                    // With both attachments the order is uploadVideo, then videoSuccess(v), then
                    // uploadImage, then postData(img, v). curImageUrl is read again inside the
                    // video callback, so clearing the image during the upload turns this into a
                    // video-only post.
                    ImageUpload.uploadVideo(this, DynamicVideoInstance.getInstance().getmFilePath(), new ImageUpload
                            .VideoSuccessCB() {
                        @Override
                        public void videoSuccess(final String videoPath) {
                            if (TextUtils.isEmpty(curImageUrl)) {
                                //或则单独是视频
                                DynamicDetailActivity.this.postData("", videoPath);
                            }
                            else {
                                ImageUpload.uploadImage(DynamicDetailActivity.this, curImageUrl, new ImageUpload
                                        .SuccessCB() {
                                    @Override
                                    public void onSuccess(String paramUrl) {
                                        //或则是视频和图片都有
                                        DynamicDetailActivity.this.postData(paramUrl, videoPath);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Posts the comment using the content field and the reply target fields. The request shows the
     * send loading dialog for its duration, refreshes the list on success and finishes the screen
     * when the server reports the dynamic gone.
     */
    private void postData(String imgUrl, String videoUrl) {
        // The text goes through StringUtils.preventFilter. The reply type is 2 when a target user
        // is set and 1 otherwise. The voice duration from DynamicVideoInstance is divided by 1000
        // and truncated, so 4500 becomes 4.
        ApiHelper.getInstance()
                .postDynamicComment(tag, mDynamicId, mTargetCommentId, StringUtils.preventFilter(content),
                        mTargetUserId, mTargetUserId > 0 ? 2 : 1,imgUrl,videoUrl, (int)(DynamicVideoInstance.getInstance().getVoiceDuration()/1000), new BaseHttpCallback(BaseResponse.class) {
                            @Override
                            public void onStart(Request request) {
                                // onStart shows the send loading dialog and onFinish hides it.
                                showSendLoading();
                            }

                            @Override
                            public void onFinish() {
                                hideSendLoading();
                            }

                            @Override
                            public void onSuc(int status, int code, BaseResponse data) {
                                // Attachments are cleared first, so a later send does not post the
                                // same image or video again.
                                clearImageCash();

                                // The event's reply type is derived from the dynamic being viewed,
                                // not from the comment just sent. Empty content gives "image";
                                // content with at least one image gives "text+image"; content
                                // alone stays "text". Non-null voices then turn "text+image" into
                                // "all" and anything else into "voice"; for example, text with two
                                // images and voices gives "all".
                                String replyType = "text";
                                if (mCommentAdapter != null
                                        && mCommentAdapter.getDynamic() != null) {
                                    Dynamic dynamic = mCommentAdapter.getDynamic();

                                    if (TextUtils.isEmpty(dynamic.getContent())) {
                                        replyType = "image";
                                    } else {
                                        if (dynamic.getImages() != null
                                                && dynamic.getImages().size() > 0) {
                                            replyType = "text+image";
                                        }
                                    }

                                    if (dynamic.getVoices() != null) {
                                        if ("text+image".equals(replyType)) {
                                            replyType = "all";
                                        } else {
                                            replyType = "voice";
                                        }
                                    }
                                }

                                MANAndroid.eventByProperty(MANAndroid.KEY_REPLYTRENDS_GAJ,
                                        "Location", "TrendDetail",
                                        "ReplyType", replyType);

                                // Clearing the text, hiding the input and reloading the first page
                                // makes the new comment appear in the list.
                                if (mDynamicCommentInput != null) {
                                    mDynamicCommentInput.setText("");

                                    hideEditView();

                                    reloadComment();
                                }

                                // Resets the panel after the post; the local attachment state was
                                // already cleared above.
                                if (mCandyInputPanel != null) {
                                    mCandyInputPanel.reset();
                                }
                            }

                            @Override
                            public void onFai(int status, int code, String message) {
                                // Server code 1 means the dynamic no longer exists. The screen
                                // posts delete_dynamic_detail with the id and finishes; any other
                                // code shows the server message, or the generic error text when
                                // the message is empty.
                                if (code == 1) {
                                    //当前动态已被删除
                                    ToastUtils.showToast(DynamicDetailActivity.this, "该动态已被删除");

                                    EventCenter.postEvent("delete_dynamic_detail", mDynamicId);
                                    finish();
                                }
                                else {
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtils.showToast(DynamicDetailActivity.this, message);
                                    }
                                    else {
                                        ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
                                    }
                                }
                            }

                            @Override
                            public void onError(int status) {
                                // An HTTP 404 is handled like code 1; other statuses only show the
                                // generic error.
                                if (status == 404) {
                                    //当前动态已被删除
                                    ToastUtils.showToast(DynamicDetailActivity.this, "该动态已被删除");

                                    EventCenter.postEvent("delete_dynamic_detail", mDynamicId);
                                    finish();
                                }
                                else {
                                    ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
                                }
                            }
                        });
    }

    /**
     * Deletes one comment. The extra flag is true only when the dynamic belongs to a rope whose id
     * is positive, as it is when a rope owner is removing someone else's comment.
     */
    protected void deleteComment(final DynamicComment comment) {
        ApiHelper.getInstance()
                .deleteComment(tag, comment.getCommentId(),mCommentAdapter.getDynamic() != null
                        && mCommentAdapter.getDynamic().getRopeListResult() != null
                        && mCommentAdapter.getDynamic().getRopeListResult().getId() > 0, new BaseHttpCallback(BaseResponse.class) {
                    @Override
                    public void onStart(Request request) {
                        showDeleteLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideDeleteLoading();
                    }

                    @Override
                    public void onSuc(int status, int code, BaseResponse data) {
                        // On success the comment is removed from the adapter directly instead of
                        // reloading. The posted event carries the dynamic id, not the comment id.
                        mCommentAdapter.deleteComment(comment);

                        EventCenter.postEvent("delete_comment_dynamic_detail", mDynamicId);

                        ToastUtils.showToast(DynamicDetailActivity.this, "评论已删除");
                    }

                    @Override
                    public void onFai(int status, int code, String message) {
                        // Code 1 again means the whole dynamic is gone, so the screen finishes.
                        if (code == 1) {
                            //当前动态已被删除
                            ToastUtils.showToast(DynamicDetailActivity.this, "该动态已被删除");

                            EventCenter.postEvent("delete_dynamic_detail", mDynamicId);
                            finish();
                        }
                        else {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showToast(DynamicDetailActivity.this, message);
                            }
                            else {
                                ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
                            }
                        }
                    }

                    @Override
                    public void onError(int status) {
                        // Unlike postData, every HTTP error here, 404 included, only shows the
                        // generic error text.
                        ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
                    }
                });
    }

    /**
     * Two-phase load: the detail request sets the dynamic, the title and then starts the first
     * comment page with cursor 0. The light button state, showContent, refreshComplete and the
     * one-shot input all wait for that second request, so the content view appears only once both
     * phases succeed.
     */
    public void loadDynamicAndComments() {
        ApiHelper.getInstance()
                .getDynamicDetail(tag, mDynamicId, new BaseHttpCallback(Dynamic.class) {
                    @Override
                    public void onStart(Request request) {
                        // mIsLoading covers only the detail request. The nested comment request
                        // sets no flag of its own, so the flag is cleared while comments may still
                        // be loading.
                        mIsLoading = true;
                    }

                    @Override
                    public void onFinish() {
                        mIsLoading = false;
                    }

                    @Override
                    public void onSuc(int status, int code, BaseResponse data) {
                        // A null mPtrLayout makes the callback return before touching any view.
                        if (mPtrLayout == null) {
                            return;
                        }

                        // A payload that is not a Dynamic is treated as a failure: a toast, the
                        // error view and the end of the pull refresh.
                        if (data != null && data.getData() instanceof Dynamic) {
                            final Dynamic dynamic = (Dynamic) data.getData();
                            mCommentAdapter.setDynamic(dynamic);

                            // Title choice: a non-empty display name from NimUserInfoCache gives
                            // name plus the suffix. Otherwise the nickname is used, but only when
                            // no user name was passed; a passed name keeps the title set in init.
                            String userDisplayName = NimUserInfoCache.getInstance().getUserDisplayName(dynamic.getUserId());

                            if (!TextUtils.isEmpty(userDisplayName)) {
                                mTvTitle.setText(userDisplayName + "的动态");
                            }
                            else {
                                if (TextUtils.isEmpty(mUserName)) {
                                    mTvTitle.setText(dynamic.getNickname());
                                }
                            }

                            //获取评论列表
                            ApiHelper.getInstance()
                                    .getDynamicCommentList(tag, mDynamicId, 0,
                                            new BaseHttpCallback<WrapDynamicCommentList>(WrapDynamicCommentList.class) {
                                                @Override
                                                public void onSuc(int status, int code, WrapDynamicCommentList data) {
                                                    if (data != null && data.getData() != null) {
                                                        DynamicCommentList commentList = data.getData();

                                                        List<DynamicComment> comments = commentList.getCommentReplies();
                                                        int lightCount = commentList.getLightCount();
                                                        int total = commentList.getTotal();

                                                        // Replaces the list and counters with the first
                                                        // page. refresh_comment_count then carries the
                                                        // dynamic id and total, for example id 42 and count
                                                        // 17.
                                                        mCommentAdapter.setComments(comments, total, lightCount);

                                                        RefreshCommentCount countItem = new RefreshCommentCount();
                                                        countItem.id = mDynamicId;
                                                        countItem.count = total;
                                                        EventCenter.postEvent("refresh_comment_count", countItem);

                                                        // The light button follows dynamic.isLight: lit
                                                        // shows the lit text, the accent colour and the
                                                        // alternate background with no icon; unlit shows
                                                        // white text with the light icon.
                                                        boolean isLight = dynamic.isLight();

                                                        mLightCountTxt.setText(isLight ? "已点亮" : "点亮");
                                                        mLightCountTxt.setTextColor(isLight ? Color.parseColor("#7C77E2") : Color.WHITE);
                                                        mLightBtn.setBackgroundResource(isLight ? R.drawable.bg_dynamic_light_btn_algha : R.drawable.bg_dynamic_light_btn);
                                                        // setCompoundDrawables draws with the drawable's own
                                                        // bounds, so the icon is bounded to its minimum size
                                                        // first. With no bounds set it would not show.
                                                        Drawable drawable = isLight ? null : getResources().getDrawable(R.mipmap.icon_comment_light);
                                                        if (drawable != null) {
                                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                        }
                                                        mLightCountTxt.setCompoundDrawables(drawable, null, null, null);

                                                        showContent();
                                                        mPtrLayout.refreshComplete();

                                                        // Opens the input once, in plain comment mode, then
                                                        // clears the request.
                                                        if (mNeedShowEdit) {
                                                            showEditView(false, null);
                                                            mNeedShowEdit = false;
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFai(int status, int code, String message) {
                                                    if (!TextUtils.isEmpty(message)) {
                                                        ToastUtils.showToast(DynamicDetailActivity.this, message);
                                                    }
                                                    else {
                                                        ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
                                                    }

                                                    // A comment-list failure replaces the content with
                                                    // the error view, even though the dynamic itself
                                                    // loaded; a retry runs both phases again.
                                                    showErrorView();
                                                    mPtrLayout.refreshComplete();
                                                    mNeedShowEdit = false;
                                                }

                                                @Override
                                                public void onError(int status) {
                                                    ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));

                                                    showErrorView();
                                                    mPtrLayout.refreshComplete();
                                                    mNeedShowEdit = false;
                                                }
                                            });
                        }
                        else {
                            ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));

                            showErrorView();
                            mPtrLayout.refreshComplete();
                            mNeedShowEdit = false;
                        }
                    }

                    @Override
                    public void onFai(int status, int code, String message) {
                        // Code 1 from the detail request means the dynamic was deleted. Finishing
                        // skips the error view; other codes show the message and the error view.
                        if (code == 1) {
                            //该动态已经被删除
                            ToastUtils.showToast(DynamicDetailActivity.this, "该动态已被删除");

                            EventCenter.postEvent("delete_dynamic_detail", mDynamicId);
                            finish();
                        }
                        else {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showToast(DynamicDetailActivity.this, message);
                            }
                            else {
                                ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
                            }

                            // The view updates run only while mPtrLayout is still bound.
                            if (mPtrLayout != null) {
                                showErrorView();
                                mPtrLayout.refreshComplete();
                                mNeedShowEdit = false;
                            }
                        }
                    }

                    @Override
                    public void onError(int status) {
                        // HTTP 404 is handled as a deleted dynamic; any other status shows the
                        // error view.
                        if (status == 404) {
                            //该动态已经被删除
                            ToastUtils.showToast(DynamicDetailActivity.this, "该动态已被删除");

                            EventCenter.postEvent("delete_dynamic_detail", mDynamicId);
                            finish();
                        }
                        else {
                            ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));

                            showErrorView();
                            mPtrLayout.refreshComplete();
                            mNeedShowEdit = false;
                        }
                    }
                });
    }

    /**
     * Reloads the first comment page without refetching the dynamic. While mIsLoading is set it
     * only ends the pull animation, so a pull during a load does not overlap it.
     */
    public void reloadComment() {
        if (mIsLoading) {
            mPtrLayout.refreshComplete();
        }
        else {
            // Resets the page counter to match the page-0 request below.
            mPageNum = 0;

            ApiHelper.getInstance()
                    .getDynamicCommentList(tag, mDynamicId, 0,
                            new BaseHttpCallback<WrapDynamicCommentList>(WrapDynamicCommentList.class) {
                                @Override
                                public void onSuc(int status, int code, WrapDynamicCommentList data) {
                                    if (data != null && data.getData() != null) {
                                        DynamicCommentList commentList = data.getData();
                                        List<DynamicComment> comments = commentList.getCommentReplies();
                                        int lightCount = commentList.getLightCount();
                                        int total = commentList.getTotal();

                                        // setComments replaces the list rather than appending, and
                                        // the refreshed total is broadcast as in the first load.
                                        mCommentAdapter.setComments(comments, total, lightCount);

                                        RefreshCommentCount countItem = new RefreshCommentCount();
                                        countItem.id = mDynamicId;
                                        countItem.count = total;
                                        EventCenter.postEvent("refresh_comment_count", countItem);

                                        mPtrLayout.refreshComplete();
                                    }
                                }

                                @Override
                                public void onFai(int status, int code, String message) {
                                    // Code 1 finishes the screen; other failures show a message
                                    // and end the pull animation but keep the current list.
                                    if (code == 1) {
                                        //当前动态已被删除
                                        ToastUtils.showToast(DynamicDetailActivity.this, "该动态已被删除");

                                        EventCenter.postEvent("delete_dynamic_detail", mDynamicId);
                                        finish();
                                    }
                                    else {
                                        if (!TextUtils.isEmpty(message)) {
                                            ToastUtils.showToast(DynamicDetailActivity.this, message);
                                        }
                                        else {
                                            ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
                                        }

                                        mPtrLayout.refreshComplete();
                                    }
                                }

                                @Override
                                public void onError(int status) {
                                    ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
                                    mPtrLayout.refreshComplete();
                                }
                            });
        }
    }

    /**
     * Appends the page after the adapter's last comment cursor. The mIsLoading check at the top
     * drops the frequent repeat calls from the scroll listener and the footer while a request is
     * pending.
     */
    public void loadMoreComment() {
        if (mIsLoading)
            return;

        // Incremented before the request, and stepped back on an empty or failed response, so it
        // counts only pages that loaded.
        mPageNum++;

        ApiHelper.getInstance()
                .getDynamicCommentList(tag, mDynamicId, mCommentAdapter.getLastCrId(),
                        new BaseHttpCallback<WrapDynamicCommentList>(WrapDynamicCommentList.class) {
                            @Override
                            public void onStart(Request<WrapDynamicCommentList, ? extends Request> request) {
                                // The flag is set in onStart and cleared in onFinish, so it covers
                                // the request's lifetime.
                                mIsLoading = true;
                            }

                            @Override
                            public void onSuc(int status, int code, WrapDynamicCommentList data) {
                                if (mPtrLayout == null) {
                                    return;
                                }

                                if (data != null && data.getData() != null) {
                                    DynamicCommentList commentList = data.getData();
                                    List<DynamicComment> comments = commentList.getCommentReplies();

                                    // addComments appends the page to the existing list.
                                    mCommentAdapter.addComments(comments);
                                }
                                else {
                                    ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));

                                    // A null wrapper or payload counts as a failed page: a toast
                                    // and one step back on the counter.
                                    if (mPageNum > 0) {
                                        mPageNum--;
                                    }
                                }

                                // The footer is completed on both success and empty-response
                                // outcomes, so load-more can be triggered again.
                                mPtrLayout.loadMoreComplete(true);
                            }

                            @Override
                            public void onFinish() {
                                mIsLoading = false;
                            }

                            @Override
                            public void onFai(int status, int code, String message) {
                                if (mPtrLayout == null) {
                                    return;
                                }

                                // Code 1 finishes the screen without completing the footer; other
                                // codes undo the counter and complete it.
                                if (code == 1) {
                                    //当前动态已被删除
                                    ToastUtils.showToast(DynamicDetailActivity.this, "该动态已被删除");

                                    EventCenter.postEvent("delete_dynamic_detail", mDynamicId);
                                    finish();
                                }
                                else {
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtils.showToast(DynamicDetailActivity.this, message);
                                    }
                                    else {
                                        ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
                                    }

                                    if (mPageNum > 0) {
                                        mPageNum--;
                                    }

                                    mPtrLayout.loadMoreComplete(true);
                                }
                            }

                            @Override
                            public void onError(int status) {
                                if (mPtrLayout == null) {
                                    return;
                                }

                                ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
                                if (mPageNum > 0) {
                                    mPageNum--;
                                }
                                mPtrLayout.loadMoreComplete(true);
                            }
                        });
    }

    /**
     * Audio played from comments stops when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mCommentAdapter != null) {
            mCommentAdapter.stopAudioPlay();
        }
    }

    /**
     * The panel's onDestroy runs after super.finish. Several paths can call finish, so the panel
     * may receive onDestroy more than once.
     */
    @Override
    public void finish() {
        super.finish();
        if (mCandyInputPanel != null)
            mCandyInputPanel.onDestroy();
    }

    /**
     * Cancels all ApiHelper requests made with tag, then clears the panel's handler and releases
     * the adapter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiHelper.getInstance().cancel(tag);

        if (mCandyInputPanel != null) {
            mCandyInputPanel.clearHandler();
        }
        if (mCommentAdapter != null) {
            mCommentAdapter.destroy();
        }
    }


    /**
     * Accepts only an image-picker result carrying items, and keeps just the first picked image's
     * path. It is stored both in curImageUrl and in the panel, which shows it as the attachment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS && data != null && requestCode == CandyInputPanel.IMAGE_PICKER) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

            if (images != null && images.size() > 0) {
                if (mCandyInputPanel != null) {
                    curImageUrl = images.get(0).path;
                    mCandyInputPanel.onResult(curImageUrl);
                }
            }
        }
    }

    @OnClick({R.id.left_btn, R.id.iv_title_more, R.id.comment_btn, R.id.light_btn, R.id.img_del, R.id.fl_send, R.id.img_image, R.id.dynamic_comment_input_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the dimmed background closes the input and stops any recording in progress.
            case R.id.dynamic_comment_input_bg:
                hideEditView();
                if (mCandyInputPanel != null) {
                    mCandyInputPanel.stopRecord();
                }
                break;
            case R.id.left_btn:
                finish();
                break;
            case R.id.iv_title_more:
                // The rope-owner check comes first, so a rope owner viewing their own dynamic gets
                // showRopeOwnerDialog, which covers that case. Otherwise the author gets a
                // delete-only menu and everyone else a report-only menu.
                if (mCommentAdapter != null
                        && mCommentAdapter.canShowDetail()
                        && mCommentAdapter.getDynamic() != null) {
                    final Dynamic dynamic = mCommentAdapter.getDynamic();
                    if (dynamic.getRopeListResult() != null
                            && dynamic.getRopeListResult().getUserId() == UserInfoHelper.getUserId()) {
                        //提示圈主的弹窗
                        showRopeOwnerDialog(dynamic);
                    } else if (dynamic.getUserId() == UserInfoHelper.getUserId()) {
                        //自己的动态
                        BaseListDialog.BldEntity BldEntity1 = new BaseListDialog.BldEntity("删除");
                        BldEntity1.setTxtColor(R.color.color_red_txt_ED5564);
                        BaseListDialog.BldEntity BldEntity2 = new BaseListDialog.BldEntity("取消");
                        ArrayList<BaseListDialog.BldEntity> list = new ArrayList<>();
                        list.add(BldEntity1);
                        list.add(BldEntity2);
                        new BaseListDialog(this).show(list)
                                .setFingerEvent(new SimpleFingerEvent() {
                                    @Override
                                    public void onItemClick(int viewId, int position, Dialog dialog) {
                                        dialog.dismiss();
                                        switch (position) {
                                            case 0:
                                                DialogAlert dialogAlert = new DialogAlert();
                                                dialogAlert.setOnDynamicDeleteListener(new DialogAlert.OnDynamicDeleteListener() {
                                                    @Override
                                                    public void onDeleteDynamic(Dialog dialog) {
                                                        deleteDynamic();
                                                    }
                                                });
                                                // The dynamic is deleted only after this
                                                // confirmation, through deleteDynamic.
                                                dialogAlert.deleteDynamicDialog(DynamicDetailActivity.this,"确定删除这条动态吗？").show();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                    } else {
                        new BaseListDialog(this).show(new String[]{"举报", "取消"})
                                .setFingerEvent(new SimpleFingerEvent() {
                                    @Override
                                    public void onItemClick(int viewId, int position, Dialog dialog) {
                                        dialog.dismiss();
                                        switch (position) {
                                            case 0:
                                                //举报
                                                ReportActivity.reportOtherUser(DynamicDetailActivity.this, ReportActivity.TARGET_TYPE_DYNAMIC, (int)dynamic.getId().longValue());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                    }
                }
                break;
            case R.id.comment_btn:
                //模拟点击输入框
                if (mCommentAdapter != null
                        && mCommentAdapter.canShowDetail()
                        && mCommentAdapter.getDynamic() != null) {
                    // Opens the input as a plain comment on the dynamic, discarding any reply
                    // draft.
                    showEditView(false, null);
                }
                break;
            case R.id.light_btn:
                //点亮
                if (mCommentAdapter != null
                        && mCommentAdapter.canShowDetail()
                        && mCommentAdapter.getDynamic() != null) {
                    final Dynamic dyna = mCommentAdapter.getDynamic();

                    // The light state changes on screen before the server answers. Unlighting
                    // subtracts one and clamps at zero: a count of 0 would give -1, which becomes
                    // 0.
                    if (dyna.isLight()) {
                        //取消点亮
                        int count = mCommentAdapter.getLightCount() - 1;

                        if (count < 0) {
                            count = 0;
                        }

                        dyna.setLight(false);

                        mCommentAdapter.setLightCount(count);

                        mLightCountTxt.setText("点亮");
                        mLightCountTxt.setTextColor(Color.WHITE);
                        mLightBtn.setBackgroundResource(R.drawable.bg_dynamic_light_btn);

                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_comment_light);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mLightCountTxt.setCompoundDrawables(drawable, null, null, null);

                        // The event goes out before the request, then cancel is called on the
                        // shared tag before deleteDynamicLight is issued.
                        EventCenter.postEvent("delight_dynamic_detail", mDynamicId);
                        ApiHelper.getInstance().cancel(tag);
                        ApiHelper.getInstance()
                                .deleteDynamicLight(tag, dyna.getId(), new BaseHttpCallback(BaseResponse.class) {
                                    // Success needs no work because the UI already changed.
                                    // Failures other than a deleted dynamic leave the new state on
                                    // screen without rolling it back.
                                    @Override
                                    public void onSuc(int status, int code, BaseResponse data) {
                                    }

                                    @Override
                                    public void onFai(int status, int code, String message) {
                                        // Code 1 or HTTP 404 finishes the screen as a deleted
                                        // dynamic.
                                        if (code == 1) {
                                            //当前动态已被删除
                                            ToastUtils.showToast(DynamicDetailActivity.this, "该动态已被删除");
                                            EventCenter.postEvent("delete_dynamic_detail", mDynamicId);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(int status) {
                                        if (status == 404) {
                                            //当前动态已被删除
                                            ToastUtils.showToast(DynamicDetailActivity.this, "该动态已被删除");

                                            EventCenter.postEvent("delete_dynamic_detail", mDynamicId);

                                            finish();
                                        }
                                    }
                                });

                    }
                    else {
                        //点亮

                        int count = mCommentAdapter.getLightCount() + 1;
                        // Lighting adds one to the adapter's count, sets the flag on the dynamic
                        // and switches the button to its lit look with no icon.
                        dyna.setLight(true);
                        mCommentAdapter.setLightCount(count);

                        mLightCountTxt.setText("已点亮");
                        mLightCountTxt.setTextColor(Color.parseColor("#7C77E2"));
                        mLightBtn.setBackgroundResource(R.drawable.bg_dynamic_light_btn_algha);

                        mLightCountTxt.setCompoundDrawables(null, null, null, null);

                        // As with unlighting, the event and the cancel on the shared tag come
                        // before postDynamicLight.
                        EventCenter.postEvent("light_dynamic_detail", mDynamicId);
                        ApiHelper.getInstance().cancel(tag);
                        ApiHelper.getInstance()
                                .postDynamicLight(tag, dyna.getId(), new BaseHttpCallback(BaseResponse.class) {
                                    @Override
                                    public void onSuc(int status, int code, BaseResponse data) {
                                        // Only a confirmed light requests the share prompt and
                                        // reports the lantern event.
                                        VlightShareUtil.requestShare(DynamicDetailActivity.this, VlightShareUtil.REQUEST_TYPE_LIGHT_DYNAMIC);

                                        MANAndroid.eventByProperty(MANAndroid.KEY_LANTERN_TRENDS_GAJ,
                                                "Location", "TrendDetail");
                                    }

                                    @Override
                                    public void onFai(int status, int code, String message) {
                                        if (code == 1) {
                                            //当前动态已被删除
                                            ToastUtils.showToast(DynamicDetailActivity.this, "该动态已被删除");
                                            EventCenter.postEvent("delete_dynamic_detail", mDynamicId);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(int status) {
                                        if (status == 404) {
                                            //当前动态已被删除
                                            ToastUtils.showToast(DynamicDetailActivity.this, "该动态已被删除");

                                            EventCenter.postEvent("delete_dynamic_detail", mDynamicId);

                                            finish();
                                        }
                                    }
                                });
                    }
                }
                break;
            // Removes only the image attachment; a video draft stays.
            case R.id.img_del:
                if (mCandyInputPanel != null) {
                    curImageUrl = "";
                    mCandyInputPanel.delImage();
                }
                break;
            // Same order as the IME send action: hide first, then send.
            case R.id.fl_send:
                hideEditView();

                sendComment();
                break;
            case R.id.img_image:
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(curImageUrl);
                // Previews the single attached image from curImageUrl.
                ImageShowActivity.open(this,imageUrls, 0, 2, false);
                break;
        }
    }

    /**
     * Menu for the rope owner. Position 0 toggles pinning based on isRopestick. When the owner
     * also wrote the dynamic, position 1 deletes; otherwise 1 reports and 2 deletes, so the two
     * switches use different indices for delete.
     */
    private void showRopeOwnerDialog(final Dynamic item) {
        if (item.getUserId() == UserInfoHelper.getUserId()) {
            //自己的动态
            BaseListDialog.BldEntity BldEntity1 = new BaseListDialog.BldEntity(item.isRopestick() ? "取消置顶" : "置顶该动态");
            BaseListDialog.BldEntity BldEntity2 = new BaseListDialog.BldEntity("删除");
            BldEntity2.setTxtColor(R.color.color_red_txt_ED5564);
            BaseListDialog.BldEntity BldEntity3 = new BaseListDialog.BldEntity("取消");
            ArrayList<BaseListDialog.BldEntity> list = new ArrayList<>();
            list.add(BldEntity1);
            list.add(BldEntity2);
            list.add(BldEntity3);
            new BaseListDialog(this).show(list)
                    .setFingerEvent(new SimpleFingerEvent() {
                        @Override
                        public void onItemClick(int viewId, int position, Dialog dialog) {
                            dialog.dismiss();
                            switch (position) {
                                case 0:
                                    //置顶
                                    if (item.isRopestick()) {
                                        cancelStickDynamic(item);
                                    }
                                    else {
                                        // Pinning goes through checkStickedDynamic, which may ask
                                        // before replacing an existing pin.
                                        checkStickedDynamic(item);
                                    }
                                    break;
                                case 1:
                                    DialogAlert dialogAlert = new DialogAlert();
                                    dialogAlert.setOnDynamicDeleteListener(new DialogAlert.OnDynamicDeleteListener() {
                                        @Override
                                        public void onDeleteDynamic(Dialog dialog) {
                                            deleteDynamic();
                                        }
                                    });
                                    dialogAlert.deleteDynamicDialog(DynamicDetailActivity.this,"确定删除这条动态吗？").show();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
        else {
            //非自己的动态
            BaseListDialog.BldEntity BldEntity1 = new BaseListDialog.BldEntity(item.isRopestick() ? "取消置顶" : "置顶该动态");
            BaseListDialog.BldEntity BldEntity2 = new BaseListDialog.BldEntity("举报");
            BaseListDialog.BldEntity BldEntity3 = new BaseListDialog.BldEntity("删除");
            BldEntity3.setTxtColor(R.color.color_red_txt_ED5564);
            BaseListDialog.BldEntity BldEntity4 = new BaseListDialog.BldEntity("取消");
            ArrayList<BaseListDialog.BldEntity> list = new ArrayList<>();
            list.add(BldEntity1);
            list.add(BldEntity2);
            list.add(BldEntity3);
            list.add(BldEntity4);
            new BaseListDialog(this).show(list)
                    .setFingerEvent(new SimpleFingerEvent() {
                        @Override
                        public void onItemClick(int viewId, int position, Dialog dialog) {
                            dialog.dismiss();
                            switch (position) {
                                case 0:
                                    //置顶
                                    if (item.isRopestick()) {
                                        cancelStickDynamic(item);
                                    }
                                    else {
                                        checkStickedDynamic(item);
                                    }
                                    break;
                                case 1:
                                    //举报
                                    ReportActivity.reportOtherUser(DynamicDetailActivity.this,ReportActivity.TARGET_TYPE_DYNAMIC, (int)item.getId().longValue());
                                    break;
                                case 2:
                                    DialogAlert dialogAlert = new DialogAlert();
                                    dialogAlert.setOnDynamicDeleteListener(new DialogAlert.OnDynamicDeleteListener() {
                                        @Override
                                        public void onDeleteDynamic(Dialog dialog) {
                                            deleteDynamic();
                                        }
                                    });
                                    dialogAlert.deleteDynamicDialog(DynamicDetailActivity.this,"确定删除这条动态吗？").show();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the rope detail to see whether another dynamic is already pinned. It does nothing
     * when the dynamic has no rope result.
     */
    private void checkStickedDynamic(final Dynamic item) {
        if (item.getRopeListResult() != null) {
            ApiHelper.getInstance().getRopeDetail(tag, item.getRopeListResult().getId(), new BaseHttpCallback<WrapRopeDetailEntity>(WrapRopeDetailEntity.class) {
                @Override
                public void onStart(Request<WrapRopeDetailEntity, ? extends Request> request) {
                    showLoading();
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }

                @Override
                public void onSuc(int httpCode, int code, WrapRopeDetailEntity data) {
                    if (data != null && data.getData() != null) {
                        final RopeDetailEntity detailEntity = data.getData();
                        // A positive getCid means the rope already has a pinned dynamic, so a
                        // confirmation dialog runs stickDynamic only on OK. With getCid of 0 or
                        // less, it pins directly.
                        if (detailEntity.getCid() > 0) {
                            DialogAlert alert = new DialogAlert();
                            Dialog curDialog = alert.quiteDialog(DynamicDetailActivity.this, "将替换现有的置顶动态，确定替换吗？", "置顶该动态", "再想想");
                            alert.setmOnDialogClickListener(new DialogAlert.OnDialogClickListener() {
                                @Override
                                public void onOKClick(Dialog dialog) {
                                    stickDynamic(item);
                                }

                                @Override
                                public void onCancleClick(Dialog dialog) {

                                }
                            });
                            curDialog.show();
                        } else {
                            stickDynamic(item);
                        }
                    }
                    else {
                        // A response with no data shows the generic error and leaves the pin
                        // unchanged.
                        ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
                    }
                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(DynamicDetailActivity.this, message);
                    }
                    else {
                        ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
                    }
                }

                @Override
                public void onError(int httpCode) {
                    ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
                }
            });
        }
    }

    /**
     * Pins the dynamic in its rope. On success it records the rope id to dynamic id pair in
     * StickDynamicUtil, sets the flag so the next menu offers unpinning, and posts
     * rope_stick_change.
     */
    private void stickDynamic(final Dynamic item) {
        ApiHelper.getInstance().putStickRopeDynamic(tag, item.getId(), new BaseHttpCallback(BaseResponse.class) {
            @Override
            public void onStart(Request request) {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                if (item.getRopeListResult() != null) {
                    StickDynamicUtil.putRopeStickDynamic(item.getRopeListResult().getId(), item.getId());
                }
                item.setRopestick(true);

                EventCenter.postEvent("rope_stick_change");

                ToastUtils.showToast(DynamicDetailActivity.this, "已在圈内置顶");
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showToast(DynamicDetailActivity.this, message);
                }
                else {
                    ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
                }
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
            }
        });
    }

    /**
     * Unpins the dynamic. On success it stores 0 for the rope in StickDynamicUtil, posts
     * rope_stick_change and clears the flag, so the next menu offers pinning again.
     */
    private void cancelStickDynamic(final Dynamic item) {
        ApiHelper.getInstance().putCancelStickRopeDynamic(tag, item.getId(), new BaseHttpCallback(BaseResponse.class) {
            @Override
            public void onStart(Request request) {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                if (item.getRopeListResult() != null) {
                    StickDynamicUtil.putRopeStickDynamic(item.getRopeListResult().getId(), 0);
                }
                EventCenter.postEvent("rope_stick_change");
                item.setRopestick(false);

                ToastUtils.showToast(DynamicDetailActivity.this, "已取消置顶");
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showToast(DynamicDetailActivity.this, message);
                }
                else {
                    ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
                }
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.showToast(DynamicDetailActivity.this, getString(R.string.error_holder_txt));
            }
        });
    }

    /**
     * Back first closes an open comment input; only a second back leaves the screen.
     */
    @Override
    public void leftBack() {
        if (mIsInputShow) {
            hideEditView();
        }
        else {
            super.leftBack();
        }
    }

    /**
     * 删除动态
     */
    protected void deleteDynamic() {
        // On success it posts delete_dynamic_detail with the id and finishes. Failures show the
        // server message or the network-failure text, and no loading dialog is shown while it
        // runs.
        ApiHelper.getInstance()
                .deleteDynamicDetail(tag, mDynamicId, new BaseHttpCallback(BaseResponse.class) {
                    @Override
                    public void onSuc(int status, int code, BaseResponse data) {
                        ToastUtils.showToast(DynamicDetailActivity.this, "该动态已删除");

                        EventCenter.postEvent("delete_dynamic_detail", mDynamicId);
                        finish();
                    }

                    @Override
                    public void onFai(int status, int code, String message) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(DynamicDetailActivity.this, message);
                        }
                        else {
                            ToastUtils.showToast(DynamicDetailActivity.this, "删除失败，请检查网络连接");
                        }
                    }

                    @Override
                    public void onError(int status) {
                        ToastUtils.showToast(DynamicDetailActivity.this, "删除失败，请检查网络连接");
                    }
                });
    }

    /**
     * The loading view, the error view and the list container are mutually exclusive; each of
     * these three methods shows one and hides the other two.
     */
    public void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mPtrLayout.setVisibility(View.GONE);
    }

    public void showErrorView() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mPtrLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mPtrLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Built lazily on first use and reused; taps outside do not dismiss it.
     */
    BaseDialog deleteLoading;

    public void showDeleteLoading() {
        if (deleteLoading == null) {
            deleteLoading = new BaseDialog.Builder<>()
                    .outTouchCancle(false)
                    .layoutId(R.layout.include_delete_loading)
                    .gravity(Gravity.CENTER)
                    .cancleAnimation()
                    .build(getBaseActivity());
        }
        deleteLoading.show();
    }

    BaseDialog sendLoading;

    /**
     * Same lazy pattern as deleteLoading, with the send layout.
     */
    public void showSendLoading() {
        if (sendLoading == null) {
            sendLoading = new BaseDialog.Builder<>()
                    .outTouchCancle(false)
                    .layoutId(R.layout.include_send_loading)
                    .gravity(Gravity.CENTER)
                    .cancleAnimation()
                    .build(getBaseActivity());
        }
        sendLoading.show();
    }

    /**
     * Safe to call before the dialog exists: the null check skips the dismiss.
     */
    public void hideDeleteLoading() {
        if (deleteLoading != null) {
            deleteLoading.dismiss();
        }
    }

    public void hideSendLoading() {
        if (sendLoading != null) {
            sendLoading.dismiss();
        }
    }

    /**
     * Tapping the error view restarts the full two-phase load.
     */
    @OnClick({R.id.error_view})
    public void onRetryClick() {
        showLoadingView();
        loadDynamicAndComments();
    }

    @Override
    public void onEvent(EventCenter.BusEvent event) {
        // The base class receives each event first; this switch then handles two codes and ignores
        // the rest.
        super.onEvent(event);
        switch (event.getEventCode()) {
            case "report_dynamic_noexist":
                java.lang.Object data = event.getData();
                // Accepts a Long or an Integer payload, widening an int to long. Example: Integer
                // 42 becomes 42L and finishes the screen when mDynamicId is 42; any other payload
                // type is ignored.
                if (data instanceof Long || data instanceof Integer) {
                    long dynamicId = 0;
                    if (data instanceof Long) {
                        dynamicId = (long) data;
                    }
                    else {
                        dynamicId = (int) data;
                    }

                    if (dynamicId == mDynamicId) {
                        finish();
                    }
                }
                break;
            case "exit_share_element_name":
                java.lang.Object shareData = event.getData();
                // Stores the name and position that the exit shared-element callback in init
                // checks. The reset entity that callback posts comes back through here as an empty
                // name and -1.
                if (shareData instanceof ImageShareElementEntity) {
                    mShareElementExitName = ((ImageShareElementEntity) shareData).getShareElementExitName();
                    mCurrShowImgPosition = ((ImageShareElementEntity) shareData).getShareElementExitPosition();
                }
                break;
        }
    }
}
