/*
 * Runs a keyword search over rooms and users shown as two ViewPager tabs. Typing only updates
 * searchWord and the delete icon; a search is started either by the keyboard's search action or by
 * the search icon, and both run checkLayout, setDate and hide the keyboard. setDate asks the API
 * for room and user counts, writes them into the tab labels and then hands the keyword to the
 * pager adapter so its pages reload. While the screen is alive the static heart source in
 * UserRelationModel is set to Search, and onDestroy puts it back to Other.
 */
package com.velveza.dianbo.mine.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.mine.model.entity.SearchNum;
import com.velveza.dianbo.mine.presenter.SearchPagerAdapter;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.InputMethodUtils;

import java.util.HashMap;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher {
    @BindView(R.id.et_search_word)
    EditText etSearchWord;
    @BindView(R.id.tv_tab_room)
    TextView tvTabRoom;
    @BindView(R.id.iv_tab_thumb_room)
    ImageView imgTabRoom;
    @BindView(R.id.tv_tab_friend)
    TextView tvTabUser;
    @BindView(R.id.iv_tab_thumb_friend)
    ImageView imgTabUser;
    @BindView(R.id.tab_search)
            LinearLayout tabSearch;
    @BindView(R.id.vp_search)
    ViewPager viewPager;
    @BindView(R.id.iv_search_delete)
    ImageView delete;
    @BindView(R.id.fl_main)
    FrameLayout flMain;

    private SearchPagerAdapter pagerAdapter;

    /**
     * Trimmed text of the input, refreshed on every edit and read when a search is started.
     */
    private String searchWord;

    /**
     * Page and size are never changed here, so every count request asks for page 0 with size 10,
     * sent as strings.
     */
    private int page = 0;
    private int size = 10;

    public static void openSearchActivity(Context activity) {
        Intent it = new Intent(activity, SearchActivity.class);
        activity.startActivity(it);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The keyboard is shown by a Runnable posted 500 ms later on this thread's looper.
        showKeyboard();
        UserRelationModel.curHeartSource = UserRelationModel.HeartSource_Search;
        etSearchWord.addTextChangedListener(this);
        etSearchWord.setOnEditorActionListener(this);
        initView();
    }

    private void showKeyboard(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.show(SearchActivity.this, etSearchWord);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the source so screens opened afterwards no longer report Search.
        UserRelationModel.curHeartSource = UserRelationModel.HeartSource_Other;
    }

    private void checkLayout() {

        // The tab bar is only ever shown, never hidden again, even if the word is later cleared.
        if (!TextUtils.isEmpty(searchWord)) {
            tabSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means input of only spaces counts as empty, so the delete icon hides and no
        // search is made.
        searchWord = s.toString().trim();
        if (!TextUtils.isEmpty(s.toString().trim())) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
    }

    //enter键搜索数据
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isSearch = false;
        // Only the search action is consumed; returning false for other actions leaves their
        // default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            checkLayout();
            setDate();
            InputMethodUtils.hide(this, etSearchWord);
            isSearch = true;
        }
        return isSearch;
    }

    //点击搜索根据到字符搜索数据
    public void setDate() {
        // With an empty keyword nothing is requested and the pager is not refreshed.
        if (!TextUtils.isEmpty(searchWord)) {
            loadTitle();
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // Only two pages exist; other positions leave the tab styling untouched.
            if (position > 1 || position < 0) return;
            switch (position) {
                case 0:
                    tvTabRoom.setTextColor(Color.WHITE);
                    imgTabRoom.setVisibility(View.VISIBLE);
                    tvTabRoom.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvTabUser.setTextColor(Color.parseColor("#5D5E66"));
                    imgTabUser.setVisibility(View.INVISIBLE);
                    tvTabUser.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 1:
                    tvTabUser.setTextColor(Color.WHITE);
                    imgTabUser.setVisibility(View.VISIBLE);
                    tvTabUser.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvTabRoom.setTextColor(Color.parseColor("#5D5E66"));
                    imgTabRoom.setVisibility(View.INVISIBLE);
                    tvTabRoom.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    private void initView() {
        // Uses the activity's fragment manager, so the pages are fragments owned by this screen.
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        viewPager.setCurrentItem(0);
    }

    private void loadTitle() {
        HashMap<String, String> params = new HashMap<>();
        // The type is fixed to "1" for this count request.
        params.put("type", "1");
        params.put("keyword", searchWord);
        params.put("page", page + "");
        params.put("size", size + "");
        ApiHelper.getInstance().getSearchData(this, params, new BaseHttpCallback<SearchNum>(SearchNum.class) {
            @Override
            public void onSuc(int httpCode, int code, SearchNum data) {
                // The body parsed as SearchNum wraps another SearchNum that holds the counts.
                SearchNum searchTitle = data.getData();
                // Counts above 99 are capped: 150 rooms shows "房间 99+", 42 shows "房间 42"; the user
                // tab follows the same rule.
                if (searchTitle.getRoomCount() > 99){
                    tvTabRoom.setText("房间 99+");
                }else {
                    tvTabRoom.setText("房间 "+searchTitle.getRoomCount());
                }
                if (searchTitle.getUserCount() > 99){
                    tvTabUser.setText("用户 99+");
                }else{
                    tvTabUser.setText("用户 "+searchTitle.getUserCount());
                }
                // The pager is refreshed on success, failure and error alike, so pages reload with
                // the new word even when the counts could not be fetched.
                pagerAdapter.onRefresh(searchWord);
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                pagerAdapter.onRefresh(searchWord);
            }

            @Override
            public void onError(int httpCode) {
                pagerAdapter.onRefresh(searchWord);
            }
        });
    }

    @OnClick({R.id.iv_search_delete, R.id.tv_cancel, R.id.dynamic_tab_room, R.id.dynamic_tab_friend, R.id.img_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_delete:
                // Clearing the text fires afterTextChanged, which empties searchWord and hides
                // this icon.
                etSearchWord.setText("");
                break;
            case R.id.img_search:
                // Same sequence as the keyboard search action, so both ways of searching behave
                // identically.
                checkLayout();
                setDate();
                InputMethodUtils.hide(this, etSearchWord);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.dynamic_tab_room:
                // Tab styling is not set here; it follows from the page listener when the page
                // actually changes.
                viewPager.setCurrentItem(0);
                break;
            case R.id.dynamic_tab_friend:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
