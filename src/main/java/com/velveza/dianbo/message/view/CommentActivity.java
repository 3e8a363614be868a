/*
 * Shows the replies the user has received on their posts, and lets the user answer them, report
 * them or delete them. The list is fetched through ApiHelper: loadRefresh gets the first page, and
 * loadMoreData gets later pages, using lastId (the receive id of the last item) as the cursor.
 * Adapter callbacks record the tapped item in curDynamicComment and curItem. The input panel is
 * then opened, and sendComment uploads any picked image or recorded media before postData posts
 * the reply against that recorded item. Draft text and media are kept per target comment through
 * curCid, curCrId, curContent and curImageUrl.
 */
package com.velveza.dianbo.message.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.velveza.dianbo.base.dialog.child.BaseListDialog;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.chat.utils.ForbiddenWordUtil;
import com.velveza.dianbo.chat.view.report.ReportActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.dynamic.entity.ImageShareElementEntity;
import com.velveza.dianbo.dynamic.utils.DynamicImageViewPool;
import com.velveza.dianbo.dynamic.view.ImageShowActivity;
import com.velveza.dianbo.message.adapter.CommentAdapter;
import com.velveza.dianbo.message.model.CandyInputPanel;
import com.velveza.dianbo.message.model.ReceiveCommentReplies;
import com.velveza.dianbo.message.model.WrapDynamicMyCommentList;
import com.velveza.dianbo.message.tool.DynamicVideoInstance;
import com.velveza.dianbo.message.tool.ImageUpload;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.utils.RecyclerViewScrollDetector;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.InputMethodUtils;
import com.velveza.dianbo.tools.utils.StringUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.UIUtils;
import com.velveza.imagepicker.bean.ImageItem;
import com.velveza.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息中心-收到的评论
 */

public class CommentActivity extends BaseActivity implements CommentAdapter.OnItemClickListen{

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.ptr_comment_layout)
    PtrClassicFrameLayout ptrCommentLayout;
    @BindView(R.id.recycler_comment)
    RecyclerView recyclerComment;
    @BindView(R.id.empty_view)
    ViewGroup emptyLayout;
    @BindView(R.id.tv_content_notice)
    TextView emptyNotice;
    @BindView(R.id.error_view)
    ViewGroup errorLayout;
    /**
     * Reply text box; the watcher in initEditInput cleans its text on every change.
     */
    @BindView(R.id.et_input)
    EditText mDynamicCommentInput;
    /**
     * Handed to CandyInputPanel, which drives the emoji, image and recording controls inside it.
     */
    @BindView(R.id.comment_input_layout)
    View mCommentInputLayout;
    /**
     * The whole reply bar; only showEditView and hideEditView change its visibility.
     */
    @BindView(R.id.dynamic_comment_input_layout)
    ViewGroup mDynamicCommentInputLayout;


    /**
     * The adapter receives this list at construction; the screen only changes it in place (clear,
     * addAll, remove) and then calls notifyDataSetChanged.
     */
    private List<ReceiveCommentReplies> comments = new ArrayList<>();
    private CommentAdapter adapter;

    /**
     * Created in initEditInput during init; the null checks elsewhere only matter for calls that
     * could run before that.
     */
    CandyInputPanel mCandyInputPanel;

    /**
     * Guards showEditView and hideEditView so each acts only when the state actually changes;
     * leftBack also reads it.
     */
    private boolean mIsInputShow;
    /**
     * Trimmed reply text captured by sendComment; postData reads it later, after any asynchronous
     * uploads have finished.
     */
    private String content;

    /**
     * Read only by the exit shared-element callback, which acts only when this name is non-empty
     * and the position below is at least 0.
     */
    private String mShareElementExitName = "";
    private int mCurrShowImgPosition = -1;
    /**
     * Circle id and comment id of the comment the current draft belongs to; -1 means no draft
     * target yet.
     */
    private long curCid = -1,curCrId = -1;      //当前item评论数据
    /**
     * curContent mirrors the cleaned input text on every edit; curImageUrl is the local path of
     * the picked image, and is empty after clearImageCash.
     */
    private String curContent,curImageUrl;

    /**
     * Set by onReplyClick or onDelItem before the input can be opened; postData takes the circle,
     * comment and user ids from it.
     */
    private ReceiveCommentReplies curDynamicComment;
    /**
     * Row view of the tapped item; showEditView measures its screen position to scroll it clear of
     * the keyboard.
     */
    private View curItem;
    /**
     * Starts this screen with no extras; everything it shows is fetched in init.
     */
    public static void openCommentActivity(Context context){
        context.startActivity(new Intent(context,CommentActivity.class));
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_comment_list;
    }

    /**
     * Sets up the input panel before the list, wires pull-to-refresh and scroll paging, registers
     * the exit transition hook, and finally starts the first load.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setText("收到的评论");
        emptyNotice.setText("没有评论");
        initEditInput();

        LinearLayoutManager linearLayout = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,false);
        recyclerComment.setLayoutManager(linearLayout);

        adapter = new CommentAdapter(this,comments,this);
        // The adapter is wrapped for header/footer support, and the wrapper is what the
        // RecyclerView holds.
        RecyclerAdapterWithHF recyclerAdapterWithHF = new RecyclerAdapterWithHF(adapter);
        recyclerComment.setAdapter(recyclerAdapterWithHF);

        ptrCommentLayout.setPullToRefresh(true);
        ptrCommentLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the scroll detector before reloading from the first page.
                scrollDetector.clear();
                loadRefresh();
            }
        });

        // Scrolling down triggers loadMoreData through the detector defined at the end of the
        // class.
        recyclerComment.addOnScrollListener(scrollDetector);

        // When returning from an image viewer, this swaps the mapped shared elements for the
        // ImageView that DynamicImageViewPool holds under the exit name, keyed as "image".
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (sharedElements != null && mCurrShowImgPosition >= 0
                        && !TextUtils.isEmpty(mShareElementExitName)) {
                    if (DynamicImageViewPool.sCurrImageViews != null) {
                        View view = DynamicImageViewPool.sCurrImageViews.get(mShareElementExitName);
                        if (view instanceof ImageView) {
                            sharedElements.clear();
                            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
                            sharedElements.put("image", view);
                        }
                    }

                    // Posts an entity with an empty name and -1 positions, so listeners of this
                    // event receive reset values.
                    ImageShareElementEntity entity = new ImageShareElementEntity();
                    entity.setShareElementExitName("");
                    entity.setShareElementExitPosition(-1);
                    entity.setItemPosition(-1);
                    EventCenter.postEvent("exit_share_element_name", entity);
                }
            }
        });

        loadRefresh();
    }

    @Override
    public void finish() {
        super.finish();
        // The panel is torn down right after super.finish(), so leaving through finish also
        // releases it.
        if (mCandyInputPanel != null)
            mCandyInputPanel.onDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCandyInputPanel != null)
            mCandyInputPanel.clearHandler();

        // Stops any audio the shared AudioPlayManager is still playing when the screen is
        // destroyed.
        AudioPlayManager.getInstance().stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on image-picker results that return items with non-null data; other results
        // are ignored.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == CandyInputPanel.IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                if (images != null && images.size() > 0 && mCandyInputPanel != null) {
                    // Only the first picked image is used: if three are returned, only
                    // images.get(0).path becomes curImageUrl.
                    curImageUrl = images.get(0).path;
                    mCandyInputPanel.onResult(curImageUrl);
                }
            }
        }
    }

    private void initEditInput() {
        // Binds the panel to the input layout; the panel's picker results come back through
        // onActivityResult.
        mCandyInputPanel = new CandyInputPanel(this,
        mCommentInputLayout);

        mDynamicCommentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // The text is cleaned with clearLimitStr and stored as curContent, which becomes
                // the saved draft for the current target comment.
                str = StringUtils.clearLimitStr(str);
                curContent = str;
                // The watcher is removed while the cleaned text is written back, because s.replace
                // would otherwise call this same afterTextChanged again, recursively.
                mDynamicCommentInput.removeTextChangedListener(this);
                s.replace(0, s.length(), str);
                mDynamicCommentInput.addTextChangedListener(this);
            }
        });

    }

    /**
     * Drops the picked image path and clears the image and media the panel is holding, so the next
     * reply starts with no attachments.
     */
    private void clearImageCash(){
        curImageUrl = "";
        if (mCandyInputPanel != null) {
            mCandyInputPanel.onResult(null);
            mCandyInputPanel.clearVideo();
        }
    }

    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the row's top y in screen pixels.
     */
    private int[] replyViewLocation = new int[2];
    /**
     * Does nothing if the input is already shown; a null comment opens the input but leaves the
     * draft target unchanged.
     */
    private void showEditView(ReceiveCommentReplies comment) {
        if (!mIsInputShow) {
            if (curItem != null){
                curItem.getLocationOnScreen(replyViewLocation);
                // If the row's top is below mid-screen, the list scrolls by (y − half height) +
                // 80dp. For example, on a 1920 px screen with y = 1400 and 80dp = 240 px, it
                // scrolls 1400 − 960 + 240 = 680 px.
                if (replyViewLocation[1] > UIUtils.getScreenHeightPixels(this) / 2) {
                    recyclerComment.scrollBy(0,replyViewLocation[1] - UIUtils.getScreenHeightPixels(this) / 2 + UIUtils.dip2px(80));
                }
            }

            // Resize mode lets the window shrink when the keyboard appears, so the reply bar stays
            // above it.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            mIsInputShow = true;
            mDynamicCommentInputLayout.setVisibility(View.VISIBLE);

            // The keyboard is requested 200 ms later, after the bar has been made visible and the
            // focus calls below have run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodUtils.show(CommentActivity.this, mDynamicCommentInput);
                }
            }, 200L);

            mDynamicCommentInput.setFocusable(true);
            mDynamicCommentInput.requestFocus();


            if (comment != null) {
                // Uses the display name from the NIM user cache, falling back to the comment's
                // nickname when the cache has none.
                String name = NimUserInfoCache.getInstance().getUserDisplayName(comment.getUserId());
                if (TextUtils.isEmpty(name)){
                    name = comment.getNickname();
                }

                // Reopening on the same circle and comment restores the saved text; switching to
                // another comment clears the text and attachments and shows a fresh "reply to"
                // hint.
                if (curCid == comment.getCircleId() && curCrId == comment.getCommentId()) {
                    mDynamicCommentInput.setText(curContent);
                    if (TextUtils.isEmpty(curContent)){
                        mDynamicCommentInput.setHint("回复 " + name);
                    }
                } else {
                    mDynamicCommentInput.setText("");
                    clearImageCash();
                    mDynamicCommentInput.setHint("回复 " + name);
                }

                // Records the new target, so the next open can tell whether the draft belongs to
                // it.
                curCid = comment.getCircleId();
                curCrId = comment.getCommentId();
            }
        }
    }

    /**
     * Closes the emoji and record sub-panels, then the keyboard and the bar; the typed text and
     * attachments stay as the draft.
     */
    protected void hideEditView() {
        if (mIsInputShow) {
            if (mCandyInputPanel != null) {
                mCandyInputPanel.hideEmojiLayout();
                mCandyInputPanel.hideRecordLayout();
            }

            mIsInputShow = false;
            InputMethodUtils.hide(this, mDynamicCommentInput);
            mDynamicCommentInputLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.dynamic_comment_input_bg, R.id.left_btn,R.id.img_del,R.id.img_image,
            R.id.btn_retry, R.id.fl_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping outside the bar stops any recording in progress before closing the input.
            case R.id.dynamic_comment_input_bg:
                if (mCandyInputPanel != null) {
                    mCandyInputPanel.stopRecord();
                }
                hideEditView();
                break;
            case R.id.left_btn:
                finish();
                break;
            case R.id.img_del:
                // Clears the image path only when the panel exists, so the path and the panel's
                // image change together.
                if (mCandyInputPanel != null){
                    curImageUrl = "";
                    mCandyInputPanel.delImage();
                }
                break;
            // Retry from the error view reloads from the first page, like a pull-to-refresh.
            case R.id.btn_retry:
                scrollDetector.clear();
                loadRefresh();
                break;
            case R.id.fl_send:
                // Hiding first is harmless, because sendComment reads the text box, which
                // hideEditView does not clear.
                hideEditView();
                sendComment();
                break;
            case R.id.img_image:
                // Previews the picked image as a one-item list opened at index 0.
                ArrayList<String> list = new ArrayList<>();
                list.add(curImageUrl);
                ImageShowActivity.open(this, list,0,2,false);
                break;
        }
    }

    protected void sendComment() {
        // If the self auth-down check passes, the draft text is discarded and the input closed
        // without sending.
        if(AuthDownManager.hasSelfAuthDown()){
            ToastUtils.showToast(this,"由于对方权限设置，您无法回复");
            mDynamicCommentInput.setText("");
            hideEditView();
        } else {
            content = mDynamicCommentInput.getText().toString().trim();

            // Proceeds only if there is text, an image or a media file; with none of them, nothing
            // happens and no message is shown.
            if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(curImageUrl) || !TextUtils.isEmpty(DynamicVideoInstance.getInstance().getmFilePath())) {
                // Text that fails the L4 word check is rejected with a toast; the input has
                // already been closed by the send click, but the text is kept.
                if (ForbiddenWordUtil.hasL4(content)) {
                    ToastUtils.showToast(this, "内容含有敏感词，请重新输入");
                } else {
                    if (!TextUtils.isEmpty(curImageUrl) || !TextUtils.isEmpty(DynamicVideoInstance.getInstance().getmFilePath())) {
                        // With an image only, the image is uploaded and its URL posted. With a
                        // media file, the media is uploaded first; if an image is also present,
                        // the image upload is chained after it, so both URLs reach postData
                        // together.
                        if (TextUtils.isEmpty(DynamicVideoInstance.getInstance().getmFilePath())){
                            ImageUpload.uploadImage(this, curImageUrl, new ImageUpload.SuccessCB() {
                                @Override
                                public void onSuccess(String paramUrl) {
                                    postData(paramUrl, "");
                                }
                            });
                        }else {
                            ImageUpload.uploadVideo(this, DynamicVideoInstance.getInstance().getmFilePath(), new ImageUpload.VideoSuccessCB() {
                                @Override
                                public void videoSuccess(String paramUrl) {
                                    if (TextUtils.isEmpty(curImageUrl)){
                                        postData("", paramUrl);
                                    }else {
                                        ImageUpload.uploadImage(CommentActivity.this, curImageUrl, new ImageUpload.SuccessCB() {
                                            @Override
                                            public void onSuccess(String imageUrl) {
                                                postData(imageUrl, paramUrl);
                                            }
                                        });
                                    }
                                }
                            });
                        }

                    } else {
                        // Text-only replies skip uploading and post with empty image and media
                        // URLs.
                        postData("", "");
                    }
                }
            }
        }
    }

    private void postData(final String imageUrl, final String videoUrl){
        // This local content, after preventFilter, shadows the field; the analytics type below is
        // based on this filtered value.
        String content = StringUtils.preventFilter(this.content);
        // Replies to the item in curDynamicComment using its own user id. The duration is
        // getVoiceDuration() divided by 1000 and cast to int, so 12750 becomes 12.
        ApiHelper.getInstance().postDynamicComment(this, curDynamicComment.getCircleId(),
                curDynamicComment.getCommentId(),content, curDynamicComment.getUserId(),2, imageUrl, videoUrl, (int) (DynamicVideoInstance.getInstance().getVoiceDuration() / 1000),
                new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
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
                        // On success, the attachments, the text and the panel are all reset, so
                        // the next reply starts empty.
                        clearImageCash();
                        if (mDynamicCommentInput != null){
                            mDynamicCommentInput.setText("");
                            hideEditView();
                            ToastUtils.showToast(CommentActivity.this,"回复成功");
                        }

                        if(mCandyInputPanel != null){
                            mCandyInputPanel.reset();
                        }
                        // Works out the analytics type. Empty text gives "image"; text with an
                        // image gives "text+image"; a media URL then turns "text+image" into "all"
                        // and any other type into "voice". For example, text plus media only goes
                        // "text" → "voice".
                        String type = "text";
                        if (TextUtils.isEmpty(content)) {
                            type = "image";
                        } else if (!TextUtils.isEmpty(imageUrl)) {
                            type = "text+image";
                        }
                        if (!TextUtils.isEmpty(videoUrl)) {
                            if ("text+image".equals(type)) {
                                type = "all";
                            } else {
                                type = "voice";
                            }
                        }

                        MANAndroid.eventByProperty(MANAndroid.KEY_REPLYTRENDS_GAJ, "Location", "ReplyList", "ReplyType", type);
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        // Shows the server's message when there is one, otherwise a generic
                        // network failure toast.
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(CommentActivity.this, message);
                        } else {
                            ToastUtils.showToast(CommentActivity.this, "回复失败，请检查网络");
                        }
                    }

                    @Override
                    public void onError(int httpCode) {
                        ToastUtils.showToast(CommentActivity.this, "回复失败，请检查网络");
                    }
                });
    }

    /**
     * Paging cursor: 0 requests the first page, and each load sets it to the receive id of the
     * last item in the list.
     */
    private int lastId = 0;
    /**
     * 第一次请求数据
     */
    private void loadRefresh() {
        // A refresh always restarts from the first page, whatever has been loaded before.
        lastId =0;
        ApiHelper.getInstance().getMyselfDynamicCommentList(this,lastId,
                new BaseHttpCallback<WrapDynamicMyCommentList>(WrapDynamicMyCommentList.class) {
                    @Override
                    public void onSuc(int httpCode, int code, WrapDynamicMyCommentList data) {
                        // Posts the finish event on every successful response, empty ones
                        // included.
                        EventCenter.postEvent("comment_load_finish_refresh");
                        // A null wrapper, null list or empty list all show the empty layout
                        // instead of the list.
                        if (data.getData() == null || data.getData().getCommentReplies() == null || data.getData().getCommentReplies().isEmpty()) {
                            setEmptyLayout();
                        } else {
                            initCommentList(data.getData().getCommentReplies());
                        }
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        // Both server failures and transport errors show the error layout with its
                        // retry button.
                        setNoNetLayout();
                    }

                    @Override
                    public void onError(int httpCode) {
                        setNoNetLayout();
                    }
                });
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData(){
        // Continues from the current lastId; a null payload is ignored, and an empty or null page
        // adds nothing.
        ApiHelper.getInstance().getMyselfDynamicCommentList(this,lastId,
                new BaseHttpCallback<WrapDynamicMyCommentList>(WrapDynamicMyCommentList.class) {
                    @Override
                    public void onSuc(int httpCode, int code, WrapDynamicMyCommentList data) {
                        if (data.getData() != null) {
                            notifyCommentList(data.getData().getCommentReplies());
                        }
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        ToastUtils.showToast(CommentActivity.this, message);

                    }

                    @Override
                    public void onError(int httpCode) {
                        ToastUtils.showToast(CommentActivity.this, getString(R.string.error_holder_txt));
                    }
                });
    }

    /**
     * Called by loadRefresh only with a non-empty list; it replaces the contents, moves the cursor
     * to the last item, ends the refresh spinner and shows the list.
     */
    private void initCommentList(List<ReceiveCommentReplies> list){
        if (list != null && !list.isEmpty()){
            int size = list.size();
            lastId = list.get(size-1).getReceiveId();
        }

        comments.clear();
        ptrCommentLayout.refreshComplete();
        comments.addAll(list);
        adapter.notifyDataSetChanged();

        hideAllLayout();

    }

    /**
     * Appends a page and moves the cursor to the receive id of the new last item; an empty page
     * leaves the list, the cursor and the layouts unchanged.
     */
    private void notifyCommentList(List<ReceiveCommentReplies> list){
        if (list != null && !list.isEmpty()) {
            comments.addAll(list);
            int size= comments.size();
            lastId = comments.get(size-1).getReceiveId();
            adapter.notifyDataSetChanged();

            if (comments.isEmpty()) {
                setNoNetLayout();
            } else {
                hideAllLayout();
            }
        }
    }

    /**
     * Each of these three methods shows exactly one of the list, error and empty views, and hides
     * the other two.
     */
    private void setEmptyLayout() {
        ptrCommentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void setNoNetLayout() {
        ptrCommentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void hideAllLayout() {
        ptrCommentLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Records the tapped item first, because postData and the scroll in showEditView both read
     * these fields.
     */
    @Override
    public void onReplyClick(final ReceiveCommentReplies comment, View item, int position) {
        curDynamicComment = comment;
        curItem = item;
        showEditView(comment);
    }

    @Override
    public void onDelItem(final ReceiveCommentReplies comment, View item, boolean isDel) {
        curDynamicComment = comment;
        curItem = item;
        // isDel chooses a delete-only menu; otherwise the full menu of reply, report, delete and
        // cancel is shown.
        if (isDel){
            showDelDialog(comment);
        }else {
            showFullDialog(comment);
        }
    }

    /**
     * 回复，举报，删除
     */
    private void showFullDialog(final ReceiveCommentReplies comment){
        BaseListDialog.BldEntity entity_reply = new BaseListDialog.BldEntity("回复");
        BaseListDialog.BldEntity entity_report = new BaseListDialog.BldEntity("举报");
        BaseListDialog.BldEntity entity_delete = new BaseListDialog.BldEntity("删除");
        entity_delete.setTxtColor(R.color.color_red_txt_ED5564);
        BaseListDialog.BldEntity entity_cacel = new BaseListDialog.BldEntity("取消");
        ArrayList<BaseListDialog.BldEntity> arr = new ArrayList<>();
        arr.add(entity_reply);arr.add(entity_report);arr.add(entity_delete);arr.add(entity_cacel);
        // Positions follow the order the entries were added: 0 reply, 1 report, 2 delete. Position
        // 3 (cancel) only dismisses the dialog.
        new BaseListDialog(this).show(arr).setFingerEvent(new SimpleFingerEvent(){
            @Override
            public void onItemClick(int viewId, int position, Dialog dialog) {
                dialog.dismiss();
                switch (position){
                    case 0:
                        //回复
                        showEditView(comment);
                        break;
                    case 1:
                        //举报
                        ReportActivity.reportOtherUser(CommentActivity.this, ReportActivity.TARGET_TYPE_COMMENT, comment.getCommentId());
                        break;
                    case 2:
                        //删除
                        delItem(comment);
                        break;
                }
            }
        });
    }

    /**
     *  删除
     */
    private void showDelDialog(final ReceiveCommentReplies comment){
        // Two entries are shown here: position 0 deletes and position 1 (cancel) only dismisses.
        BaseListDialog.BldEntity entity_delete = new BaseListDialog.BldEntity("删除");
        entity_delete.setTxtColor(R.color.color_red_txt_ED5564);
        BaseListDialog.BldEntity entity_cacel = new BaseListDialog.BldEntity("取消");
        ArrayList<BaseListDialog.BldEntity> arr = new ArrayList<>();
        arr.add(entity_delete);arr.add(entity_cacel);

        new BaseListDialog(this).show(arr).setFingerEvent(new SimpleFingerEvent(){
            @Override
            public void onItemClick(int viewId, int position, Dialog dialog) {
                dialog.dismiss();
                switch (position){
                    case 0:
                        //删除
                        delItem(comment);
                        break;
                }
            }
        });
    }

    /**
     * Deletes on the server by receive id; only on success is the item removed from the local
     * list, by object equality. Every outcome hides the loading indicator.
     */
    private void delItem(final ReceiveCommentReplies comment){
        showLoading();
        ApiHelper.getInstance().deleteDynamicComment(CommentActivity.this,comment.getReceiveId(),
                new BaseHttpCallback<BaseResponse>(BaseResponse.class){
                    @Override
                    public void onSuc(int httpCode, int code, BaseResponse data) {
                        hideLoading();
                        comments.remove(comment);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        hideLoading();
                        ToastUtils.showToast(CommentActivity.this,message);
                    }

                    @Override
                    public void onError(int httpCode) {
                        hideLoading();
                        ToastUtils.showToast(CommentActivity.this, getString(R.string.error_holder_txt));
                    }
                });
    }

    @Override
    public void leftBack() {
        // Back first closes an open reply bar, and leaves the screen only when the bar is already
        // hidden.
        if (mIsInputShow){
            hideEditView();
        }else {
            super.leftBack();
        }
    }

    /**
     * Created as a field initializer, so it already exists when init uses it; each downward scroll
     * it reports requests the next page from lastId.
     */
    private RecyclerViewScrollDetector scrollDetector = new RecyclerViewScrollDetector() {
        @Override
        public void onScrollDown() {
            loadMoreData();
        }
    };
}
