/*
 * Runs a keyword video search with paged results. A search action (the keyboard search key or the
 * search icon) requests page 0, fills the list, and shows one of three panels: results, an empty
 * or server-message panel, or a retry panel. Scrolling near the end requests further pages and
 * appends only items not yet shown; a generation counter and the isMoreLoading flag keep stale or
 * overlapping page replies out of the list. Tapping a result hands it to an open PlayRoomActivity
 * and closes this screen. It also offers a create-room dialog flow, which shows a one-time tip
 * stored in SharedPreferences before calling createRoomType on the given PlayRoomActivity.
 */
package com.velveza.dianbo.mine.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.commonpulltorefresh.PtrDefaultHandler;
import com.commonpulltorefresh.PtrFrameLayout;
import com.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.lzy.okgo.request.base.Request;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.mine.presenter.SearchMovieAdapter;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.playmatch.model.entity.CollectionBean;
import com.velveza.dianbo.playmatch.model.entity.CollectionSubBean;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.InputMethodUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@BindEventBus
public class SearchMovieActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher,
        SearchMovieAdapter.OnItemClickListen {

    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.et_search_word)
    EditText etSearchWord;
    @BindView(R.id.iv_search_delete)
    ImageView ivSearchDelete;
    @BindView(R.id.ll_search_main)
    LinearLayout llSearchMain;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_search_title)
    RelativeLayout rlSearchTitle;
    @BindView(R.id.ptr_hearted_layout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.recycler_hearted)
    RecyclerView recyclerView;
    @BindView(R.id.img_relation)
    ImageView imgRelation;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.cl_relation)
    ConstraintLayout clRelation;
    @BindView(R.id.btn_relation)
    TextView btnRelation;
    @BindView(R.id.textView4)
    TextView contentTv;
    @BindView(R.id.rl_no_content)
    RelativeLayout tvNoContent;

    /**
     * Results currently displayed. It is created once in initView and afterwards only cleared and
     * refilled in place, never reassigned.
     */
    private List<CollectionBean> collectionList;
    private SearchMovieAdapter movieAdapter;

    RecyclerAdapterWithHF ptrAdapter;
    /**
     * Zero-based index of the last page requested. loadCollections resets it to 0;
     * updateCollections increments it before each request and steps it back when that request
     * fails for the current search. Example: after a search page is 0, load-more sends page 1, and
     * on failure page returns to 0 so the next attempt asks for 1 again.
     */
    int page = 0;
    /**
     * Items per page, sent as the size parameter of every request.
     */
    int size = 20;
    /**
     * True from onStart to onFinish of a load-more request. While it is set, updateCollections
     * sends nothing, so repeated scroll callbacks don't stack up requests for successive pages.
     */
    private boolean isMoreLoading = false;

    /**
     * Incremented by each new search, so a load-more reply for an earlier search is ignored.
     */
    private int searchGeneration = 0;

    /**
     * Trimmed text of the search box, refreshed on every edit; each search uses whatever it holds
     * at that moment.
     */
    private String searchWord;

    /**
     * Passed to the adapter at construction and emptied whenever the create-room flow starts.
     */
    public Map<Integer, List<CollectionSubBean>> openMap = new HashMap<>();

    /**
     * Starts this screen from any Context without extras.
     */
    public static void openSearchActivity(Context context) {
        Intent it = new Intent(context, SearchMovieActivity.class);
        context.startActivity(it);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_search_movie;
    }

    /**
     * The activity itself serves as both text watcher and editor-action listener of the search
     * box, so typing only updates searchWord and the search key starts the search.
     */
    @Override
    public void init(Bundle savedInstanceState) {

        showKeyboard();
        etSearchWord.addTextChangedListener(this);
        etSearchWord.setOnEditorActionListener(this);

        initView();
    }


    /**
     * The RecyclerView holds the RecyclerAdapterWithHF wrapper, not movieAdapter directly, so item
     * counts seen through the layout manager are the wrapper's.
     */
    private void initView() {

        collectionList = new ArrayList<>();
        movieAdapter = new SearchMovieAdapter(this, collectionList, this, 1, openMap);
        ptrAdapter = new RecyclerAdapterWithHF(movieAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(ptrAdapter);


        // Loads the next page when the last visible position is within 4 of the item count.
        // Example: with 20 items, a last visible position of 16 gives 20 - 16 = 4 and triggers a
        // load, while 15 gives 5 and does not. This runs on every scroll-state change;
        // isMoreLoading inside updateCollections is what stops duplicates. The size check keeps
        // paging off until a first result exists.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                movieAdapter.setRvLoadMore(true);

                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                final int itemCount = layoutManager.getItemCount();
                final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (collectionList.size() > 0 && itemCount - lastVisibleItemPosition <= 4) {
                    LogUtil.i("SearchMovieActivity111", "onScrollStateChanged>>" + page);
                    updateCollections();
                }
            }
        });

        //用来设置刷新
        ptrClassicFrameLayout.setPullToRefresh(false);
        //用来设置是否开启滚动到底部自动加载
        ptrClassicFrameLayout.setLoadMoreEnable(true);

        // Returning false keeps the pull gesture from starting a refresh. New searches come from
        // the search actions and the retry button.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                loadCollections();
            }
        });

        // The library's own bottom load-more path feeds the same updateCollections, guarded the
        // same way against an empty list.
        ptrClassicFrameLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {

            @Override
            public void loadMore() {
                if (collectionList.size() > 0) {
                    updateCollections();
                }
            }
        });
    }

    /**
     * A blank keyword does nothing here: the current list and panels stay as they are.
     */
    private void setDate() {

        if (!TextUtils.isEmpty(searchWord)) {
            loadCollections();
        }
    }

    /**
     * Each of the four panel methods stops the refresh indicator and leaves exactly one of the
     * list, the no-content panel and the retry panel visible. This one shows the no-content panel
     * with whatever text it last held.
     */
    private void setNoContent() {
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.setVisibility(View.GONE);

        tvNoContent.setVisibility(View.VISIBLE);
        clRelation.setVisibility(View.GONE);
    }

    /**
     * Like setNoContent, but it puts the server message into the panel. contentTv keeps this text
     * afterwards, because setNoContent never sets it.
     */
    private void setLaw(String msg) {
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.setVisibility(View.GONE);

        tvNoContent.setVisibility(View.VISIBLE);
        clRelation.setVisibility(View.GONE);
        contentTv.setText(msg);
    }

    /**
     * Retry panel; its button calls loadCollections again.
     */
    private void setNoNet() {
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.setVisibility(View.GONE);

        tvNoContent.setVisibility(View.GONE);
        clRelation.setVisibility(View.VISIBLE);
    }

    private void hideNoLayout() {
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.setVisibility(View.VISIBLE);

        tvNoContent.setVisibility(View.GONE);
        clRelation.setVisibility(View.GONE);
    }

    /**
     * Replaces the list with a first page, dropping repeats by CollectionBean.equals and keeping
     * the first occurrence in order. Example: [A, B, A] becomes [A, B]. A null page counts as
     * empty and shows the no-content panel.
     */
    public void initCollectionList(List<CollectionBean> collList) {
        ptrClassicFrameLayout.refreshComplete();
        collectionList.clear();
        if (collList != null) {
            List<CollectionBean> newList = new ArrayList<>();
            for (CollectionBean cb : collList) {
                if (!newList.contains(cb)) {
                    newList.add(cb);
                }
            }

            collectionList.addAll(newList);
        }
        movieAdapter.refreshAdapter();

        if (collectionList.size() < 1) {
            setNoContent();
        } else {
            hideNoLayout();
        }
    }

    /**
     * Appends a later page. It first removes repeats within the page, then removes entries already
     * displayed; null entries skip the second check. Example: shown [A, B] and page [B, C, C] give
     * [B, C], then [C], so the list becomes [A, B, C]. list must not be null.
     */
    public void notifyCollectionList(List<CollectionBean> list) {
        ptrClassicFrameLayout.refreshComplete();

        List<CollectionBean> newList = new ArrayList<>();
        for (CollectionBean cb : list) {
            if (!newList.contains(cb)) {
                newList.add(cb);
            }
        }
        for (Iterator<CollectionBean> it = newList.iterator(); it.hasNext(); ) {
            CollectionBean next = it.next();
            if (next != null && collectionList.contains(next)) {
                it.remove();
            }
        }

        collectionList.addAll(newList);
        movieAdapter.notifyDataSetChanged();

        if (collectionList.size() < 0) {
            setNoContent();
        }
    }


    /**
     * Starts a new search from page 0. Incrementing searchGeneration before sending makes any
     * load-more reply still in flight for the previous keyword be ignored when it arrives.
     */
    private void loadCollections() {

        showLoading();

        searchGeneration++;
        page = 0;

        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", searchWord);
        params.put("page", "" + page);
        params.put("size", "" + size);
        ApiHelper.getInstance().getSearchVideo(this, params, new BaseHttpCallback<CollectionBean>(CollectionBean.class) {
            @Override
            public void onSuc(int httpCode, int code, CollectionBean data) {
                SearchMovieActivity.this.hideLoading();
                initCollectionList(data.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                SearchMovieActivity.this.hideLoading();

                // Code 1 puts the server message in the no-content panel. Any other code only
                // shows a toast and leaves the current list on screen.
                if (code == 1) {
                    setLaw(message);
                } else {
                    ToastUtils.showToast(SearchMovieActivity.this, message);
                }
            }

            @Override
            public void onError(int httpCode) {
                SearchMovieActivity.this.hideLoading();
                ToastUtils.showToast(SearchMovieActivity.this, getString(R.string.error_holder_txt));
                setNoNet();
            }
        });
    }

    /**
     * Captures the generation at send time so the reply can tell whether a new search has started
     * since. Example: a load-more sent in generation 3 returns after a new search moved it to 4;
     * since 3 != 4, the page is not appended and page is not decremented, so the new search's
     * counter stays intact.
     */
    private void updateCollections() {

        if (!isMoreLoading) {

            page++;
            final int generation = searchGeneration;
            HashMap<String, String> params = new HashMap<>();
            params.put("keyword", searchWord);
            params.put("page", "" + page);
            params.put("size", "" + size);
            ApiHelper.getInstance().getSearchVideo(this, params, new BaseHttpCallback<CollectionBean>(CollectionBean.class) {

                @Override
                public void onStart(Request<CollectionBean, ? extends Request> request) {
                    isMoreLoading = true;
                }

                @Override
                public void onFinish() {
                    isMoreLoading = false;
                }

                @Override
                public void onSuc(int httpCode, int code, CollectionBean data) {
                    if (generation == searchGeneration) {
                        notifyCollectionList(data.getData());
                    }

                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    // The toast is shown even for a stale reply; only the page rollback is limited
                    // to the current search.
                    if (generation == searchGeneration) {
                        page--;
                    }
                    ToastUtils.showToast(SearchMovieActivity.this, message);
                }

                @Override
                public void onError(int httpCode) {
                    if (generation == searchGeneration) {
                        page--;
                    }
                    ToastUtils.showToast(SearchMovieActivity.this, getString(R.string.error_holder_txt));
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Keeps searchWord current and shows the clear icon only while the trimmed text is non-empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        searchWord = s.toString().trim();

        if (!TextUtils.isEmpty(s.toString().trim())) {
            ivSearchDelete.setVisibility(View.VISIBLE);
        } else {
            ivSearchDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void itemClick(int albumId, List<Integer> videoId, int channelId, CollectionBean collectionBean) {

        toMovie(albumId, videoId, channelId, collectionBean);

    }

    /**
     * Turns the <em> highlight tags in keyWord into colored font tags and renders the result as
     * HTML into view. Example: "a<em>b</em>" becomes "a<font color='#7C77E2'>b</font>", which
     * shows b in that color. An empty keyWord leaves the view's text unchanged.
     */
    @Override
    public void onSelect(String title, TextView view, String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            String htmString = keyWord.replaceAll("<em>", "<font color='#7C77E2'>").replaceAll("</em>", "</font>");
            view.setText(Html.fromHtml(htmString));
        }
    }

    /**
     * Consumes only the IME search action by returning true. Other actions return false so default
     * handling continues.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            setDate();

            //隐藏键盘
            InputMethodUtils.hide(this, etSearchWord);

            return true;
        }
        return false;
    }


    /**
     * Posts the keyboard request 200 ms later on a Handler for the current thread instead of
     * calling it directly during init.
     */
    private void showKeyboard() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.show(SearchMovieActivity.this, etSearchWord);
            }
        }, 200);
    }

    /**
     * After base handling, the event code "Search_Movie" closes this screen; other codes are
     * ignored.
     */
    @Override
    public void onEvent(EventCenter.BusEvent event) {
        super.onEvent(event);
        switch (event.getEventCode()) {
            case "Search_Movie":
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Uses the first PlayRoomActivity found in BaseAppManager's list, passes the selection to it
     * and finishes. If none is open, nothing happens and this screen stays.
     */
    private void toMovie(int albumId, List<Integer> videoId, int channelId, CollectionBean collectionBean) {

        List<Activity> activities = BaseAppManager.getActivityList();

        for (Activity curActivity : activities) {
            if (curActivity instanceof PlayRoomActivity) {  // 已经开启过
                ((PlayRoomActivity) curActivity).itemOnclick(albumId, videoId, channelId, collectionBean);
                finish();
                break;
            }
        }

    }

    OnCreateRoomTypeDialog mOnCreateRoomTypeDialog;

    public OnCreateRoomTypeDialog getmOnCreateRoomTypeDialog() {
        return mOnCreateRoomTypeDialog;
    }

    public void setmOnCreateRoomTypeDialog(OnCreateRoomTypeDialog mOnCreateRoomTypeDialog) {
        this.mOnCreateRoomTypeDialog = mOnCreateRoomTypeDialog;
    }

    public interface OnCreateRoomTypeDialog {
        void showCreateRoomDialog(boolean isAlbum, int mType, List<Integer> videoId, CollectionBean collectionBean);
    }

    // 选择创建房间对话框是否已在显示状态
    private boolean roomDialogShow = false;

    /**
     * currAc must be a PlayRoomActivity, since the follow-up step casts it. inviteFriend sets the
     * static PlayRoomActivity.mTentState to 0 and waitPeople sets it to 1, and both then continue
     * to showFirstCreateRoomDialog. The dialog is shown only if it exists and isn't already
     * showing.
     */
    public void createRoomTipDialog(Activity currAc, String msg, int albumId, List<Integer> videoId,
                                    CollectionBean collectionBean) {
        DialogAlert dialogAlert = new DialogAlert();
        Dialog dialog = dialogAlert.createRoomDialog(this, msg);

        dialogAlert.setmOnCreateRoomDialogListen(new DialogAlert.OnCreateRoomDialogListen() {
            @Override
            public void inviteFriend() {

                PlayRoomActivity.mTentState = 0;

                showFirstCreateRoomDialog(currAc, PlayRoomActivity.mTentState,
                        albumId, videoId, collectionBean);

            }

            @Override
            public void waitPeople() {

                PlayRoomActivity.mTentState = 1;

                showFirstCreateRoomDialog(currAc, PlayRoomActivity.mTentState,
                        albumId, videoId, collectionBean);
            }

            @Override
            public void dialogDismiss() {
                SearchMovieActivity.this.roomDialogShow = false;
            }
        });

        if (dialog != null && !dialog.isShowing()) {
            roomDialogShow = true;
            dialog.show();
        }
    }

    /**
     * Opened lazily on first use in showFirstCreateRoomDialog.
     */
    SharedPreferences createRoomSp;

    /**
     * An absent key reads as false, meaning first time: the tip dialog is shown, and both its
     * confirm callback and its dismiss listener store true and call createRoomType. Every later
     * call goes straight to createRoomType. Casting currAc throws ClassCastException if it is not
     * a PlayRoomActivity.
     */
    private void showFirstCreateRoomDialog(Activity currAc, int roomType, int albumId,
                                           List<Integer> videoId, CollectionBean collectionBean) {

        if (openMap != null) {
            openMap.clear();
        }

        if (createRoomSp == null) {
            createRoomSp = getSharedPreferences("first_create_room", MODE_PRIVATE);
        }

        boolean isFirst = createRoomSp.getBoolean("first_create_room", false);
        if (!isFirst) {
            DialogAlert alert = new DialogAlert();
            alert.setmKnowListener(new DialogAlert.KnowListener() {
                @Override
                public void know(Dialog dialog) {
                    createRoomSp.edit().putBoolean("first_create_room", true).apply();
                    ((PlayRoomActivity) currAc).createRoomType(roomType, albumId, videoId);
                }
            });
            Dialog dialog = alert.knowDialog(this, getString(R.string.first_create_room_tip), "我知道了");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    createRoomSp.edit().putBoolean("first_create_room", true).apply();
                    ((PlayRoomActivity) currAc).createRoomType(roomType, albumId, videoId);
                }
            });
            if (dialog != null) {
                dialog.show();
            }
        } else {
            ((PlayRoomActivity) currAc).createRoomType(roomType, albumId, videoId);
        }
    }

    /**
     * Clearing the text fires afterTextChanged, which empties searchWord and hides the clear icon.
     * The search icon behaves like the keyboard search key. Retry calls loadCollections directly,
     * without the blank-keyword check that setDate applies.
     */
    @OnClick({R.id.iv_search_delete, R.id.img_search, R.id.tv_cancel, R.id.btn_relation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_delete://清空按钮
                etSearchWord.setText("");
                break;
            case R.id.img_search://搜索按钮
                setDate();
                InputMethodUtils.hide(this, etSearchWord);
                break;
            case R.id.tv_cancel://取消按钮
                finish();
                break;
            case R.id.btn_relation://重新加载
                loadCollections();
                break;
        }
    }
}
