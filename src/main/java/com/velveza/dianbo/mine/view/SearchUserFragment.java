/*
 * Shows user search results and lets the user open a profile or send a heart from a row. Loading
 * is driven by SearchPresenter, which gets the keyword through onRefresh (initLode) and bottom
 * pulls (endLode) and reports back through the ISearch.View methods here: loading indicator, empty
 * or retry layouts, stopping the refresh, and the precise and fuzzy result lists that go to the
 * single SearchAdapter. SearchAdapter calls back into onToProfile, onSearchClick and onSelect for
 * row actions and highlighting. An event bus event and the retry button both reload the last
 * keyword.
 */
package com.velveza.dianbo.mine.view;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.custom.widget.jlistview.impl.JNestRefreshView;
import com.velveza.dianbo.custom.widget.jlistview.impl.RefreshingViewDrak;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.NeteastCommonUtils;
import com.velveza.dianbo.mine.ISearch;
import com.velveza.dianbo.mine.model.entity.SearchFriend;
import com.velveza.dianbo.mine.presenter.SearchAdapter;
import com.velveza.dianbo.mine.presenter.SearchPresenter;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.relation.HeartCb;
import com.velveza.dianbo.tools.relation.UserRelationHelper;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.visit.view.newvisit.MyVisitHallActivity;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.List;

@BindEventBus
public class SearchUserFragment extends BaseFragment implements ISearch.View, SearchAdapter.SearchListener, JNestRefreshView.OnRefreshListener {

    @BindView(R.id.refresh_search_user)
    RefreshingViewDrak refreshView;
    /**
     * Not bound by id; taken from the refresh view's inner list in initView, and its adapter is
     * later fetched back and cast to SearchAdapter.
     */
    RecyclerView recyclerView;
    @BindView(R.id.cl_relation)
    ConstraintLayout clRelation;
    @BindView(R.id.rl_no_content)
    RelativeLayout tvNoContent;
    @BindView(R.id.textView4)
    TextView contentTv;
    @BindView(R.id.img_relation)
    ImageView imgRelation;

    private SearchPresenter presenter;

    /**
     * Last searched keyword, set by onRefresh; reused for reloads and compared against names and
     * numbers in onSelect.
     */
    private String keyWord;

    @Override
    public int getViewId() {
        return R.layout.fragment_search_user;
    }

    @Override
    public void initView(View view) {

        recyclerView = refreshView.getListView();
        refreshView.setOnRefreshListener(this);
        refreshView.setTopRefreshEnable(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new SearchAdapter(this, getActivity(), 1));
        presenter = new SearchPresenter(this, getActivity());

    }

    /**
     * Ignored when called before initView has created the presenter, and then the keyword is not
     * stored either.
     */
    public void onRefresh(String keyWord) {
        if (presenter != null) {
            this.keyWord = keyWord;
            presenter.initLode(keyWord);
        }
    }

    @Override
    public void showLoad() {
        showLoading();
    }

    @Override
    public void hideLoad() {
        hideLoading();
    }

    /**
     * Always hides the list; type 0 shows the retry layout and type 1 the no-content layout, while
     * other values leave both hidden.
     */
    @Override
    public void setNullLayout(int type) {
        refreshView.setVisibility(View.GONE);
        switch (type) {
            case 0:
                tvNoContent.setVisibility(View.GONE);
                clRelation.setVisibility(View.VISIBLE);

                break;
            case 1:
                tvNoContent.setVisibility(View.VISIBLE);
                clRelation.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public void setLaw(String msg){
        refreshView.setVisibility(View.GONE);
        tvNoContent.setVisibility(View.VISIBLE);
        clRelation.setVisibility(View.GONE);
        contentTv.setText(msg);
    }
    @Override
    public void hideNullLayout() {
        refreshView.setVisibility(View.VISIBLE);
        tvNoContent.setVisibility(View.GONE);
        clRelation.setVisibility(View.GONE);
    }

    @Override
    public void hideInclude() {
    }

    @Override
    public void stopRefresh() {
        if (refreshView!=null){
            refreshView.finishRefresh();
        }
    }

    /**
     * Both result lists go to the same adapter set once in initView; the cast holds only because
     * no other adapter is set on recyclerView.
     */
    @Override
    public void initRecyclePrecise(List<SearchFriend.PreciseMapBean> data) {
        SearchAdapter adapter = (SearchAdapter)recyclerView.getAdapter();
        adapter.updatePrecise(data);
    }

    @Override
    public void initRecyclerFuzzy(List<SearchFriend.ListMapBean> data) {
        SearchAdapter adapter = (SearchAdapter)recyclerView.getAdapter();
        adapter.updateFuzzy(data);
    }

    @Override
    public void onTopRefresh(JNestRefreshView view) {

    }

    @Override
    public void onBotRefresh(JNestRefreshView view) {
        presenter.endLode();
    }

    /**
     * Compares against the logged-in user's id as a string: the own id opens the own hall, any
     * other id is parsed as a long for the other user's hall.
     */
    @Override
    public void onToProfile(String userId) {
        Long id = UserInfoHelper.getUserId();
        if (userId.equals(id + "")) {
            MyVisitHallActivity.open(getActivity());

        }else {
            OtherVisitHallActivity.open(getActivity(), Long.parseLong(userId), 0,UserRelationModel.HeartSource_Search, userId);
        }
    }

    /**
     * A heart is sent only when isMakeHeart is false, so a row already hearted does nothing. Only
     * the success callback acts; the other outcomes are left empty.
     */
    @Override
    public void onSearchClick(final String userId, final String netease_id, final LinearLayout view, boolean isMakeHeart) {
        if (!isMakeHeart) {
            // The heart message still goes out if the screen is left before the heart is answered.
            final Context context = getActivity().getApplicationContext();
            UserRelationHelper.heart(getActivity(), Long.parseLong(userId), UserRelationModel.HeartSource_Search, userId, new HeartCb() {
                @Override
                public void onSuc() {

                    MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_HEART_BUTTON_GAJ, "Location", "SearchList");
                    UserRelationHelper.sendHeartMsg(context, Long.parseLong(userId), netease_id);
                    // The analytic event and heart message above go out regardless; only the UI
                    // updates below need the fragment to still be attached.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), "发送成功，收到回" + NeteastCommonUtils.getThanTheartEmojiStr() + "就是好友了", Toast.LENGTH_SHORT).show();

                    // Updates the row view captured at click time to the selected heart icon and
                    // label directly, without going through the adapter.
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
     * Highlights exact matches only: the nickname is tinted when it equals the keyword and white
     * otherwise. When the number equals the keyword it is wrapped in parentheses after a label,
     * and the span runs from where num first appears up to the closing parenthesis, so only the
     * digits are tinted. The number view is left untouched when it does not match.
     */
    @Override
    public void onSelect(String nike, String num, TextView nikeView, TextView numView) {
        if (keyWord.equals(nike)) {
            nikeView.setTextColor(Color.parseColor("#7C77E2"));
        } else {
            nikeView.setTextColor(Color.parseColor("#FFffffff"));
        }
        if (keyWord.equals(num)) {
            String content = "(微光号:" + num + ")";
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#7C77E2")), content.indexOf(num), content.indexOf(")"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            numView.setText(ss);
        }
    }

    /**
     * Reloads the last keyword when the refresh_search_user event arrives; other event codes are
     * ignored.
     */
    @Override
    public void onEvent(EventCenter.BusEvent event) {
        switch (event.getEventCode()) {
            case "refresh_search_user":
                presenter.initLode(keyWord);
                break;
        }
    }

    /**
     * Same retry rule as the room tab: inside SearchActivity its setDate handles it, otherwise the
     * presenter reloads the last keyword.
     */
    @OnClick(R.id.btn_relation)
    public void onViewClicked() {
        if (getActivity() instanceof SearchActivity){
            ((SearchActivity) getActivity()).setDate();
        }else {
            presenter.initLode(keyWord);
        }
    }

}
