/*
 * Search screen for finding other users by keyword. Each edit to the search field is trimmed into
 * searchWord and shown in a tappable "search for" row. Tapping that row, the title-left icon or
 * the retry button, or pressing the keyboard's search action, hides the keyboard and asks
 * SearchPresenter to load results for searchWord. The presenter answers through the ISearch.View
 * methods: it fills the adapter's precise and fuzzy lists, switches between the result list and an
 * empty or no-network panel, and stops paging. The adapter calls back through SearchListener to
 * send a heart, highlight matching text and open profiles, while UserRelationModel.curHeartSource
 * holds the search source from init until onDestroy.
 */
package com.velveza.dianbo.mine.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.custom.widget.jlistview.impl.JNestRefreshView;
import com.velveza.dianbo.custom.widget.jlistview.impl.RefreshingViewDrak;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.NeteastCommonUtils;
import com.velveza.dianbo.mine.ISearch;
import com.velveza.dianbo.mine.model.entity.SearchFriend;
import com.velveza.dianbo.mine.presenter.SearchAdapter;
import com.velveza.dianbo.mine.presenter.SearchPresenter;
import com.velveza.dianbo.tools.relation.HeartCb;
import com.velveza.dianbo.tools.relation.UserRelationHelper;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.InputMethodUtils;
import com.velveza.dianbo.visit.view.newvisit.MyVisitHallActivity;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.List;

/**
 * 我要找好友界面
 */
public class SearchFriendActivity extends BaseActivity
        implements ISearch.View, SearchAdapter.SearchListener, JNestRefreshView.OnRefreshListener, TextWatcher, TextView.OnEditorActionListener {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.iv_title_right)
    TextView ivTitleRight;
    @BindView(R.id.refresh_search_friend)
    RefreshingViewDrak refreshSearchFriend;

    @BindView(R.id.img_relation)
    ImageView imgRelation;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.btn_relation)
    TextView btnRelation;

    @BindView(R.id.cl_relation)
    ConstraintLayout clRelation;

    @BindView(R.id.rl_include_search)
    RelativeLayout includeSearch;
    @BindView(R.id.include_search_word)
    TextView includeWord;
    @BindView(R.id.iv_search_delete)
    ImageView delete;


    RecyclerView recyclerView;
    SearchPresenter presenter;
    /**
     * Rewritten by afterTextChanged on every edit, so it always holds the trimmed field text;
     * every load trigger and onSelect read it.
     */
    private String searchWord;//搜索的的关键词
    //没数据展示页种类
    public static final int LAYOUT_NO_NET = 0;//没网
    public static final int LAYOUT_NO_CONTENT = 1;//没内容

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_search_friend;
    }

    /**
     * 打开当前页面
     *
     * @param context
     */
    public static void open(Context context) {
        Intent it = new Intent(context, SearchFriendActivity.class);
        context.startActivity(it);
    }

    /**
     * 打开当前页面
     *
     * @param context
     */
    public static void open(Context context, String keyWord) {
        Intent it = new Intent(context, SearchFriendActivity.class);
        // Read back in init, where setting it into the field runs afterTextChanged and fills
        // searchWord before onStart starts the search.
        it.putExtra("keyWord",keyWord);
        context.startActivity(it);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A static field, so it stays set beyond this screen until onDestroy puts it back to
        // HeartSource_Other.
        UserRelationModel.curHeartSource = UserRelationModel.HeartSource_Search;
        showKeyboard();
        refreshSearchFriend.setOnRefreshListener(this);
        //禁用下拉刷新
        refreshSearchFriend.setTopRefreshEnable(false);
        // The list comes from the refresh widget rather than from the layout, so it is looked up
        // only after the widget is bound.
        recyclerView = refreshSearchFriend.getListView();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The activity is passed as the adapter's listener; initRecyclePrecise and
        // initRecyclerFuzzy later cast getAdapter() back to this SearchAdapter.
        recyclerView.setAdapter(new SearchAdapter(this, this, 0));
        editSearch.addTextChangedListener(this);
        editSearch.setOnEditorActionListener(this);
        // Created after the adapter is set, so results the presenter delivers always find an
        // adapter to update.
        presenter = new SearchPresenter(this, this);
        String keyWord = getIntent().getStringExtra("keyWord");
        // With no extra this sets null; EditText treats that as empty text, so afterTextChanged
        // hides the search row and the delete icon.
        editSearch.setText(keyWord);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from a profile page, so a non-empty keyword is
        // searched again each time the screen comes back.
        if (!TextUtils.isEmpty(searchWord)) {
            InputMethodUtils.hide(this, editSearch);
            presenter.initLode(searchWord);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserRelationModel.curHeartSource = UserRelationModel.HeartSource_Other;
    }

    /**
     * 弹出键盘
     */
    private void showKeyboard() {
        // The keyboard request is posted to run 500 ms later instead of being made directly inside
        // init.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.show(SearchFriendActivity.this, editSearch);
            }
        }, 500);
    }

    /**
     * 设置精准搜索搜索
     *
     * @param data
     */
    @Override
    public void initRecyclePrecise(List<SearchFriend.PreciseMapBean> data) {
        SearchAdapter adapter = (SearchAdapter) recyclerView.getAdapter();
        adapter.updatePrecise(data);
    }

    /**
     * 设置模糊搜索数据
     *
     * @param data
     */
    @Override
    public void initRecyclerFuzzy(List<SearchFriend.ListMapBean> data) {
        SearchAdapter adapter = (SearchAdapter) recyclerView.getAdapter();
        adapter.updateFuzzy(data);
    }

    /**
     * 显示没数据展示页（没网或没内容）
     */
    @Override
    public void setNullLayout(int type) {
        // The no-network and no-content panels both replace the result list; hideNullLayout or
        // hideInclude brings the list back.
        refreshSearchFriend.setVisibility(View.GONE);
        clRelation.setVisibility(View.VISIBLE);
        switch (type) {
            case LAYOUT_NO_NET:
                // Only the no-network case shows the retry button, whose click reruns initLode
                // with the current searchWord.
                btnRelation.setVisibility(View.VISIBLE);
                tvRelation.setText(getString(R.string.error_holder_txt));
                imgRelation.setImageResource(R.mipmap.ic_error_nocache_nonet);
                break;
            case LAYOUT_NO_CONTENT:
                btnRelation.setVisibility(View.GONE);
                tvRelation.setText("没有相关结果");
                imgRelation.setImageResource(R.mipmap.content_null);
                break;
        }
    }

    @Override
    public void setLaw(String msg) {
        refreshSearchFriend.setVisibility(View.GONE);
        clRelation.setVisibility(View.VISIBLE);
        btnRelation.setVisibility(View.GONE);
        tvRelation.setText(msg);
        imgRelation.setImageResource(R.mipmap.content_null);
    }

    /**
     * 隐藏没网
     */
    @Override
    public void hideNullLayout() {
        refreshSearchFriend.setVisibility(View.VISIBLE);
        clRelation.setVisibility(View.GONE);
    }

    /**
     * 隐藏底部的底部搜索视图
     */
    @Override
    public void hideInclude() {
        // While text is being typed afterTextChanged hides the list, so once a search starts this
        // makes it visible again.
        includeSearch.setVisibility(View.GONE);
        refreshSearchFriend.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoad() {
    }

    @Override
    public void hideLoad() {
    }

    /**
     * 停止刷新
     */
    @Override
    public void stopRefresh() {
        refreshSearchFriend.finishRefresh();
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right, R.id.btn_relation, R.id.rl_include_search, R.id.iv_search_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                // The title-left icon acts as the search trigger here, and the title-right text
                // closes the screen.
                Log.d("LANG", "searchWord:" + searchWord);
                InputMethodUtils.hide(this, editSearch);
                presenter.initLode(searchWord);
                break;
            case R.id.iv_title_right:
                finish();
                break;
            case R.id.btn_relation:
                InputMethodUtils.hide(this, editSearch);
                presenter.initLode(searchWord);
                break;
            case R.id.rl_include_search:
                InputMethodUtils.hide(this, editSearch);
                presenter.initLode(searchWord);
                break;
            case R.id.iv_search_delete:
                // Clearing the field runs afterTextChanged, which hides the search row and this
                // delete icon and shows the list again.
                editSearch.setText("");
                break;

        }
    }

    /**
     * 点击点击事件
     *
     * @param userId  被点击者的id
     * @param netease_id  被点击者的网易id
     * @param view    发送成功时的视图
     * @param isMakeHeart 是否已经比过心
     */
    @Override
    public void onSearchClick(String userId, String netease_id, LinearLayout view, boolean isMakeHeart) {
        // A heart is sent only when the row is not already marked as hearted; otherwise the click
        // does nothing.
        if (!isMakeHeart) {
            // userId must be numeric, because Long.parseLong throws NumberFormatException on any
            // other string; only the success callback does anything.
            UserRelationHelper.heart(this, Long.parseLong(userId),UserRelationModel.HeartSource_Search, userId,new HeartCb() {
                @Override
                public void onSuc() {
                    MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_HEART_BUTTON_GAJ,"Location","SearchList");
                    UserRelationHelper.sendHeartMsg(
                            SearchFriendActivity.this,
                            Long.parseLong(userId),
                            netease_id);
                    Toast.makeText(SearchFriendActivity.this, "发送成功，收到回" + NeteastCommonUtils.getThanTheartEmojiStr() + "就是好友了", Toast.LENGTH_SHORT).show();
                    // Updates the clicked row in place, swapping its heart icon and label inside
                    // the passed LinearLayout, without reloading the adapter.
                    ImageView heart = (ImageView) view.findViewById(R.id.iv_search_love);
                    TextView tvHeart = (TextView) view.findViewById(R.id.tv_search_heart);
                    heart.setImageResource(R.mipmap.ic_pr_love_sel);
                    tvHeart.setText("已比心");
                }

                @Override
                public void onConflict() {
                }

                @Override
                public void onNoPower() {
                }

                @Override
                public void onBlackJudgeActClick() {
                }

                @Override
                public void onBlackJudgeNegClick() {
                }

                @Override
                public void onNetFai() {
                }
            });
        }
    }

    /**
     * 关键词匹配时高亮显示
     */
    @Override
    public void onSelect(String nike, String num, TextView nikeView, TextView numView) {
        // Only an exact match of the whole nickname is highlighted; the else branch sets the
        // colour back so a recycled row does not keep an earlier highlight.
        if (searchWord.equals(nike)) {
            nikeView.setTextColor(Color.parseColor("#7C77E2"));
        } else {
            nikeView.setTextColor(Color.parseColor("#FF000000"));
        }

        if (searchWord.equals(num)) {
            // The span runs from the first index of num to the index of ")", so it covers exactly
            // the number. For num "123" the prefix is 5 characters long, so the span covers
            // indices 5 to 8.
            String content = "(微光号:" + num + ")";
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#7C77E2")),
                    content.indexOf(num),
                    content.indexOf(")"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            numView.setText(ss);
        }

    }

    /**
     * 到个人主页
     *
     * @param userId id
     */
    @Override
    public void onToProfile(String userId) {
        Long id = UserInfoHelper.getUserId();
        // The current user's id is turned into a string to compare with the row id; on a match the
        // user's own page opens instead of another user's page.
        if (userId.equals(id + "")) {
            MyVisitHallActivity.open(this);
        } else {
            OtherVisitHallActivity.open(this, Long.parseLong(userId),0,UserRelationModel.HeartSource_Search,userId);
        }
    }

    /**
     * 下拉刷新
     *
     * @param view
     */
    @Override
    public void onTopRefresh(JNestRefreshView view) {
    }

    /**
     * 上拉加载，停止加载
     *
     * @param view
     */
    @Override
    public void onBotRefresh(JNestRefreshView view) {
        // Pulling up at the bottom only hands off to presenter.endLode; the spinner is stopped
        // later, when the presenter calls stopRefresh.
        presenter.endLode();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        searchWord = s.toString().trim();
        includeWord.setText(searchWord);
        // A non-empty keyword shows the "search for" row and the delete icon and hides the list
        // until a search is started.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            includeSearch.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            refreshSearchFriend.setVisibility(View.GONE);
        } else {
            includeSearch.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            hideNullLayout();
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action; any other editor action returns false, so the
        // default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            presenter.initLode(searchWord);
            InputMethodUtils.hide(this, editSearch);
            return true;
        }
        return false;
    }
}
