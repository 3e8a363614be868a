/*
 * Shows a user's profile data as a single-item list. The factory packs the user id, info text and
 * tag list into the fragment arguments, and initView reads them back, builds one InfoData and
 * hands a list holding it to DataAdapter. A rope-circle request for the same user is started
 * alongside. When that request succeeds with a non-empty list, its circles are attached to that
 * same InfoData and the adapter is refreshed.
 */
package com.velveza.dianbo.mine.view.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.mine.model.entity.InfoData;
import com.velveza.dianbo.mine.model.entity.JoinCircle;
import com.velveza.dianbo.mine.presenter.DataAdapter;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DataFragment extends BaseFragment implements NestedScrollingChild{

    public static final String TAG = "DataFragment";

    int userId;
    long birthday;
    String info;
    String vId;
    DataAdapter adapter;
    /**
     * Backing list shared with DataAdapter. initView clears it before initData adds infoData, so
     * after each initView it holds exactly that one entry, and later changes to infoData show up
     * after notifyDataSetChanged.
     */
    List<InfoData> list = new ArrayList<>();
    ArrayList<String> tagsList = new ArrayList<>();
    InfoData infoData;

    //绳圈
    List<JoinCircle.JoinRope> circleItems = new ArrayList<>();
    @BindView(R.id.data_rlv)
    RecyclerView recyclerView;

    @Override
    public int getViewId() {
        return R.layout.fragment_data;
    }

    /**
     * Values go into the arguments Bundle so they are still available if the system re-creates the
     * fragment; initView reads them back under the same keys "userId", "info" and "tags".
     */
    public static DataFragment buildDataFragment(int userId, ArrayList<String> tags, String info){
        DataFragment fragment = new DataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userId",userId);
        bundle.putString("info", info);
        bundle.putStringArrayList("tags",tags);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initView(View rootLayout) {
        LogUtil.i(TAG,"initView()");
        //用户id获取
        userId = getArguments().getInt("userId");
        info = getArguments().getString("info");
        tagsList = getArguments().getStringArrayList("tags");

        // Cleared first so that a repeated initView, for example after the view is re-created,
        // does not leave an old entry beside the new one.
        list.clear();
        infoData = new InfoData();
        adapter = new DataAdapter(getActivity(), list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);

        // infoData is created above before either call, so the rope callback and initData fill the
        // same object whichever finishes first.
        getRopeList();
        initData();
    }

    private void initData() {
        LogUtil.i(TAG,"initData()");
        // Each optional value is copied only when present. An empty or null info, a zero birthday
        // or an empty vId leaves the corresponding InfoData value untouched.
        if (!TextUtils.isEmpty(info)){
            infoData.setInfo(info);
        }
        if (birthday != 0){
            infoData.setAge(birthday);
        }

        if (!TextUtils.isEmpty(vId)){
            infoData.setVlightId(vId);
        }

        // Tags are set unconditionally; getStringArrayList returns null for a missing "tags" key,
        // and that null is passed straight to InfoData.
        infoData.setTagList(tagsList);

        list.add(infoData);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取绳圈列表
     */
    private void getRopeList(){
        ApiHelper.getInstance().getInfoRopeList(this, userId, new BaseHttpCallback<JoinCircle>(JoinCircle.class) {
            @Override
            public void onSuc(int httpCode, final int code, final JoinCircle data) {
                        // A missing layer anywhere in the response, or an empty rope list, returns
                        // early and keeps whatever circle list infoData already had.
                        if (data == null || data.getData() == null || data.getData().getRopeListResults() == null || data.getData().getRopeListResults().isEmpty()){
                            return;
                        }
                        // circleItems is the list handed to infoData, so clearing and refilling it
                        // replaces the circles in place instead of appending to an earlier
                        // response.
                        circleItems.clear();
                        circleItems.addAll(data.getData().getRopeListResults());

                        infoData.setCircleLists(circleItems);

                        adapter.notifyDataSetChanged();
            }

            @Override
            public void onFai(int httpCode, int code, String errMsg) {

            }

            @Override
            public void onError(int errCode) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {

    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return false;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return false;
    }

    @Override
    public void stopNestedScroll() {

    }

    @Override
    public boolean hasNestedScrollingParent() {
        return false;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return false;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return false;
    }
}
