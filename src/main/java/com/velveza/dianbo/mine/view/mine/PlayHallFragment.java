/*
 * Lists a user's play halls inside a pull-to-refresh frame and acts as the view side of
 * PlayHallPresenter. initView creates the presenter, requests data for a non-zero user id, and
 * prepares two adapters: PlayHallAdapter over hallList for hall rows, and PlayHallStatusAdapter
 * for an empty or network-error placeholder row. The presenter then calls back through the
 * IPlayHall.View methods to fill, replace or extend hallList, swap the adapter shown by the
 * RecyclerView, finish the refresh and show toasts. Pull-down refresh stays off, and scrolling for
 * more asks the presenter for the next page.
 */
package com.velveza.dianbo.mine.view.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.commonpulltorefresh.PtrFrameLayout;
import com.commonpulltorefresh.PtrHandler;
import com.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.mine.IPlayHall;
import com.velveza.dianbo.mine.model.entity.Hall;
import com.velveza.dianbo.mine.model.entity.RecordStatus;
import com.velveza.dianbo.mine.presenter.PlayHallAdapter;
import com.velveza.dianbo.mine.presenter.PlayHallPresenter;
import com.velveza.dianbo.mine.presenter.PlayHallStatusAdapter;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayHallFragment extends BaseFragment implements IPlayHall.View,PlayHallAdapter.OnPlayHallItemClickListen,PlayHallStatusAdapter.OnPlayHallStatusAdapterListen{

    @BindView(R.id.playhall_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_visit_fragment)
    PtrClassicFrameLayout refreshFragment;
    @BindView(R.id.img_relation_record)
    ImageView imgRelation;
    @BindView(R.id.tv_relation_record)
    TextView tvRelation;
    @BindView(R.id.btn_relation_record)
    TextView btnRelation;
    @BindView(R.id.cl_relation_record)
    LinearLayout clRelation;


    /**
     * Shared with PlayHallAdapter; the notify methods change it in place and then call
     * notifyDataSetChanged so the adapter sees the new rows.
     */
    List<Hall> hallList = new ArrayList<>();
    PlayHallAdapter adapter;
    PlayHallStatusAdapter statusAdapter;
    PlayHallPresenter presenter;
    Unbinder unbinder;
    int userId;



    public static PlayHallFragment buildPlayHallFragment(int userId){
        PlayHallFragment playHallFragment = new PlayHallFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userId",userId);
        playHallFragment.setArguments(bundle);
        return playHallFragment;
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_playhall;
    }

    @Override
    public void initView(View rootLayout) {
        userId = getArguments().getInt("userId");
        hallList.clear();
        presenter = new PlayHallPresenter(getActivity(),this);
        // getInt returns 0 when the key is missing, and a zero id skips the initial request;
        // loadData can still trigger it later.
        if (userId != 0){
            presenter.setPresenter(userId);
        }

        adapter = new PlayHallAdapter(getActivity(),hallList);
        adapter.setmOnPlayHallItemClickListen(this);
        RecyclerAdapterWithHF recyclerAdapterWithHF = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(recyclerAdapterWithHF);

        statusAdapter = new PlayHallStatusAdapter(getActivity());
        statusAdapter.setmOnPlayHallStatusAdapterListen(this);
        RecyclerAdapterWithHF recyclerStatusAdapterHF = new RecyclerAdapterWithHF(statusAdapter);

        // This second setAdapter replaces the first, so the wrapped status adapter is shown until
        // notifyList puts the plain hall adapter on the RecyclerView.
        recyclerView.setAdapter(recyclerStatusAdapterHF);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only load-more is enabled here. The PtrHandler installed in initRecycler also returns
        // false from checkCanDoRefresh, so a pull-down never starts a refresh.
        refreshFragment.setLoadMoreEnable(true);
        refreshFragment.setPullToRefresh(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null){
            presenter.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.tv_relation_record, R.id.btn_relation_record})
    public void onViewClicked(View view) {
        // Both bound views call this method, but only the button id leads to presenter.downLoad; a
        // tap on the text view matches no case and does nothing.
        switch (view.getId()) {
            case R.id.btn_relation_record:
                presenter.downLoad();
                break;
        }
    }

    @Override
    public void setTitle() {

    }

    /**
     * Appends the presenter's first objects without clearing hallList, then installs the handlers.
     * The load-more handler asks the presenter for the next page through upLoad.
     */
    @Override
    public void initRecycler(List objects) {
        hallList.addAll(objects);
        refreshFragment.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        refreshFragment.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                presenter.upLoad();
            }
        });
    }

    @Override
    public void setNullLayout(int type) {
        // recyclerView is null whenever the views are not bound, so presenter callbacks that
        // arrive then are ignored.
        if (recyclerView != null){
            // Type 0 shows a NULL_STATUS placeholder and type 1 a NET_ERROR one, and any other
            // value changes nothing. Both cases put the bare status adapter on the RecyclerView
            // and pass it a one-item list carrying userId.
            switch (type){
                case 0 :
                    recyclerView.setAdapter(statusAdapter);
                    List<RecordStatus> list = new ArrayList<>();
                    RecordStatus status = new RecordStatus();
                    status.setUserId(userId);
                    status.setStatus(PlayHallStatusAdapter.NULL_STATUS);
                    list.add(status);
                    statusAdapter.addPlayHallStatusData(list);
                    break;
                case 1 :
                    recyclerView.setAdapter(statusAdapter);
                    List<RecordStatus> noNetlist = new ArrayList<>();
                    RecordStatus netStatus = new RecordStatus();
                    netStatus.setUserId(userId);
                    netStatus.setStatus(PlayHallStatusAdapter.NET_ERROR);
                    noNetlist.add(netStatus);
                    statusAdapter.addPlayHallStatusData(noNetlist);
                    break;
            }
        }
    }

    @Override
    public void hideNullLayout() {
        if (recyclerView != null){
            recyclerView.setVisibility(View.VISIBLE);
            // Only recyclerView is checked because the binding sets and clears clRelation in the
            // same pass, so the two are present or absent together.
            clRelation.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRefresh() {
        if (refreshFragment != null){
            refreshFragment.refreshComplete();
        }
    }

    @Override
    public void noNetwork() {
        // isAdded guards getActivity and getString, which need the fragment to be attached to an
        // activity.
        if (isAdded())
        ToastUtils.showErrorInfo(getActivity(),getString(R.string.network_error));
    }

    @Override
    public void outTime() {
        if (isAdded())
        ToastUtils.showErrorInfo(getActivity(),getString(R.string.network_timeout));
    }

    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void hideDialog() {
        hideLoading();
    }

    @Override
    public void notifyList(List list) {
        hallList.clear();
        hallList.addAll(list);
        if (recyclerView != null && adapter != null){
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyLoadMore(List list) {
        // A null page is ignored entirely, including the loadMoreComplete call, so the load-more
        // footer is left in its current state.
        if (list != null){
            hallList.addAll(list);
            adapter.notifyDataSetChanged();
            if (refreshFragment != null){
                refreshFragment.loadMoreComplete(true);
            }
        }
    }

    @Override
    public void onItemClick(Hall hall) {
        presenter.toHall(hall);
    }

    /**
     * Re-runs the presenter's load with the stored userId. Unlike initView, it does not skip a
     * zero id.
     */
    @Override
    public void loadData() {
        if (presenter != null){
            presenter.setPresenter(userId);
        }
    }
}
