/*
 * Shows the member list of one rope with its owner first. open passes the ID, name and member
 * alias as extras, getBundleExtras reads them back, and init sets up a vertical list with
 * load-more support and requests page 0. getRopeMembers replaces the list with the owner plus the
 * first page, while loadMoreRopeMembers appends later pages; both share the page counter, the list
 * and the adapter. Load-more is triggered either by the refresh layout's handler or by a scroll
 * listener near the end, and the isLoading flag keeps these from overlapping once a request has
 * started. Three helpers switch between the list, empty and network-error views so that only one
 * is visible.
 */
package com.velveza.dianbo.rope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.commonpulltorefresh.PtrFrameLayout;
import com.commonpulltorefresh.PtrHandler;
import com.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.lzy.okgo.request.base.Request;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.circle.RopeMember;
import com.velveza.dianbo.circle.adapter.RopeMemberAdapter;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RopeMembersActivity extends BaseActivity {

    /**
     * Handed to the adapter in init; getRopeMembers replaces its content and loadMoreRopeMembers
     * appends to it, and each is followed by notifyDataSetChanged.
     */
    List<RopeMember.MemberInfo> list = new ArrayList<>();
    RopeMemberAdapter adapter;

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recycler_ropemember)
    RecyclerView recyclerView;
    @BindView(R.id.ptr_ropemember_layout)
    PtrClassicFrameLayout ptrRopememberLayout;
    @BindView(R.id.tv_content_notice)
    TextView tvContentNotice;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.view_img)
    ImageView viewImg;
    @BindView(R.id.btn_retry)
    TextView btnRetry;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;

    /**
     * rId, rName and rMemberAlias come from the launch extras; each successful response overwrites
     * rMemberAlias, which is then pushed to the adapter with setAlias.
     */
    private int rId;
    private String rName;
    private String rMemberAlias;
    /**
     * Set in onStart and cleared in onFinish of a load-more request only; getRopeMembers neither
     * checks nor sets it.
     */
    private boolean isLoading = false;
    /**
     * Zero-based index of the last requested page; a first load resets it to 0, and each load-more
     * raises it by one before sending.
     */
    private int page = 0;

    public static final String KEY_ROPE_ID = "rope_id";
    public static final String KEY_ROPE_NAME = "rope_name";
    public static final String KEY_ROPE_MEMBER_ALIAS = "rope_member_alias";

    /**
     * Launches the screen with the three values that getBundleExtras reads back under the same
     * keys.
     */
    public static void open(Context context, int roId, String roName, String memberAlias) {
        Intent it = new Intent(context, RopeMembersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ROPE_ID, roId);
        bundle.putString(KEY_ROPE_NAME, roName);
        bundle.putString(KEY_ROPE_MEMBER_ALIAS, memberAlias);
        it.putExtras(bundle);
        context.startActivity(it);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // A missing key yields 0 for the ID and null for the strings, which are Bundle's defaults;
        // init uses rName and rMemberAlias, so they need to be set before init runs.
        rId = extras.getInt(KEY_ROPE_ID);
        rName = extras.getString(KEY_ROPE_NAME);
        rMemberAlias = extras.getString(KEY_ROPE_MEMBER_ALIAS);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_ropemembers;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // setTextSize with a bare number uses scaled pixel units, so this means 16sp.
        titleTv.setTextSize(16);
        titleTv.setText(rName);
        adapter = new RopeMemberAdapter(this, list, rMemberAlias, rName);
        // RecyclerAdapterWithHF wraps the member adapter, and the RecyclerView is given the
        // wrapper rather than RopeMemberAdapter directly.
        RecyclerAdapterWithHF adapterWithHF = new RecyclerAdapterWithHF(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapterWithHF);
        ptrRopememberLayout.setLoadMoreEnable(true);
        // Pull-to-refresh is switched off here, and checkCanDoRefresh below always answers false,
        // so a pull never starts a refresh and onRefreshBegin is left empty; the layout is used
        // for its load-more support.
        ptrRopememberLayout.setPullToRefresh(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = manager.getItemCount();
                int lastVisibleItemPos = manager.findLastVisibleItemPosition();
                // Fires on a scroll state change when at most four items remain past the last
                // visible one. With 20 items, last visible position 16 gives 4 and loads more,
                // while 15 gives 5 and does not. With no visible item, findLastVisibleItemPosition
                // returns -1, so an empty list (0 - -1 = 1) also triggers.
                if (itemCount - lastVisibleItemPos <= 4) {
                    loadMoreRopeMembers();
                }
            }
        });

        ptrRopememberLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });

        // A second entry into load-more alongside the scroll listener; the isLoading check inside
        // loadMoreRopeMembers stops both from sending once a request has started.
        ptrRopememberLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                loadMoreRopeMembers();
            }
        });

        // The first page is requested only after the adapter and the layouts are wired, so its
        // callbacks can use them.
        getRopeMembers();


    }


    @OnClick({R.id.left_btn, R.id.btn_retry})
    public void onViewClicked(View view) {
        // The binding also wires both IDs with debouncing listeners, and any other ID does
        // nothing. Retry reloads from page 0 and replaces the list.
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.btn_retry:
                getRopeMembers();
                break;
        }
    }

    @Override
    public void leftBack() {
        finish();
    }

    private void getRopeMembers() {
        page = 0;   //从第0页开始
        // No isLoading guard here, so a retry can run while a load-more request is in flight.
        ApiHelper.getInstance().getRopeMembers(this, rId, page, new BaseHttpCallback<RopeMember>(RopeMember.class) {
            @Override
            public void onSuc(int httpCode, int code, RopeMember data) {
                List<RopeMember.MemberInfo> ownerAndMembers = new ArrayList<>();
                // data.getData() holds the actual payload. A null payload shows the empty view,
                // while a non-null one goes through initData even if it has no owner and no
                // members.
                RopeMember rpemembers = data.getData();
                if (rpemembers != null) {

                    List<RopeMember.MemberInfo> memberInfos = rpemembers.getMemberInfoList();
                    // Tells the adapter whether any members besides the owner exist: false for a
                    // null or empty member list, true otherwise.
                    if (memberInfos == null) {
                        //0 显示没有内容
                        adapter.setRopeMember(false);
                    } else if (memberInfos.size() <= 0) {
                        adapter.setRopeMember(false);
                    } else {
                        adapter.setRopeMember(true);
                    }

                    RopeMember.Owner owner = rpemembers.getOwner();
                    rMemberAlias = rpemembers.getMemberAlias();

                    //圈主信息封装
                    RopeMember rMember = new RopeMember();
                    // MemberInfo is an inner class of RopeMember, so a throwaway RopeMember
                    // instance is created only to construct it.
                    RopeMember.MemberInfo memberInfo = rMember.new MemberInfo();
                    if (owner != null) {
                        memberInfo.setGender(owner.getGender());
                        memberInfo.setNeteaseId(owner.getNeteaseId());
                        memberInfo.setNickname(owner.getNickname());
                        memberInfo.setUserId(owner.getUserId());
                        memberInfo.setAvatar(owner.getAvatar());
                        memberInfo.setIdentity(owner.getIdentity());
                        // Copies the owner into the member shape, flags it as owner and places it
                        // at index 0 so it heads the list.
                        memberInfo.setOwner(true);
                        if (memberInfos == null) {
                            ownerAndMembers.add(0, memberInfo);
                        } else {
                            // Inserts into the response's own list before copying it into
                            // ownerAndMembers.
                            memberInfos.add(0, memberInfo);
                            ownerAndMembers.addAll(memberInfos);
                        }
                    } else {
                        if (memberInfos != null) {
                            ownerAndMembers.addAll(memberInfos);
                        }
                    }

                    // For example, an owner plus 3 members gives 4 rows with the owner first,
                    // while no owner and a null member list give an empty list and therefore the
                    // empty view.
                    initData(ownerAndMembers);
                } else {
                    setEmptyView();
                }

            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                // A null layout means the binding has already cleared its fields, so the UI
                // updates are skipped. A failure with a server message only shows a toast and
                // leaves the current view as it is.
                if (ptrRopememberLayout != null) {
                    ptrRopememberLayout.refreshComplete();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(RopeMembersActivity.this, msg);
                    }
                }
            }

            @Override
            public void onError(int httpCode) {
                if (ptrRopememberLayout != null) {
                    ptrRopememberLayout.refreshComplete();
                    // A transport error switches to the error view, whose retry button calls
                    // getRopeMembers again.
                    setNetErrorView();
                }
            }
        });
    }

    private void loadMoreRopeMembers() {
        // For example, after page 0 a load-more sends page 1; if page 1 comes back empty,
        // initMoreData steps page back to 0, so the next load-more asks for page 1 again.
        if (!isLoading) {
            // The page is incremented before the request. initMoreData steps it back when the page
            // comes back null or empty, onSuc when no data object comes, and onFai when the
            // request fails.
            page++;
            ApiHelper.getInstance().getRopeMembers(this, rId, page, new BaseHttpCallback<RopeMember>(RopeMember.class) {
                @Override
                public void onStart(Request<RopeMember, ? extends Request> request) {
                    isLoading = true;
                }

                @Override
                public void onFinish() {
                    isLoading = false;
                }

                @Override
                public void onSuc(int httpCode, int code, RopeMember data) {
                    RopeMember rpemembers = data.getData();
                    if (rpemembers != null) {//还有数据

                        List<RopeMember.MemberInfo> memberInfos = rpemembers.getMemberInfoList();
                        // Later pages ignore the owner; only the first load adds the owner row.
                        rpemembers.getOwner();
                        rMemberAlias = rpemembers.getMemberAlias();

                        initMoreData(memberInfos);
                    } else {
                        page--;
                        if (ptrRopememberLayout != null) {
                            ptrRopememberLayout.loadMoreComplete(true);
                        }
                    }
                }

                @Override
                public void onFai(int httpCode, int code, String msg) {
                    page--;
                    if (ptrRopememberLayout != null) {
                        ptrRopememberLayout.loadMoreComplete(true);
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(RopeMembersActivity.this, msg);
                        }
                    }
                }

                @Override
                public void onError(int httpCode) {
                    // A transport error keeps the raised page value and switches to the error
                    // view, and a retry from there restarts at page 0.
                    if (ptrRopememberLayout != null) {
                        ptrRopememberLayout.loadMoreComplete(true);
                        setNetErrorView();
                    }
                }
            });
        }

    }


    private void initData(List<RopeMember.MemberInfo> memberInfos) {
        // Null and empty are treated alike: both show the empty view, leave the previous list
        // untouched and skip refreshComplete.
        if (memberInfos == null) {
            setEmptyView();
        } else if (memberInfos.size() <= 0) {
            setEmptyView();
        } else {   //有内容

            // Replaces the whole list, so a retry does not duplicate rows. With the owner present,
            // ownerAndMembers is never empty, so the empty view appears only when there is neither an
            // owner nor members.
            list.clear();
            list.addAll(memberInfos);
            adapter.setAlias(rMemberAlias);
            adapter.notifyDataSetChanged();

            // refreshComplete is called only on this path, once rows have arrived.
            if (ptrRopememberLayout != null) {
                ptrRopememberLayout.refreshComplete();
                hidenView();
            }
        }
    }

    private void initMoreData(List<RopeMember.MemberInfo> memberInfos) {
        // Needs both a member list and the bound layout; otherwise the response is handled as
        // having no more data.
        if (memberInfos != null && ptrRopememberLayout != null) {
            if (memberInfos.size() <= 0) { //没有更多了
                // The page > 0 checks keep the counter from dropping below 0.
                if (page > 0) {
                    page--;
                }
            }
            // Adding an empty page changes no rows but still completes load-more and shows the
            // list.
            list.addAll(memberInfos);
            adapter.setAlias(rMemberAlias);
            adapter.notifyDataSetChanged();
            // Every load-more path in this class passes true to loadMoreComplete, including when
            // no more data came back.
            ptrRopememberLayout.loadMoreComplete(true);
            hidenView();

        } else { //没有更多了
            if (page > 0) {
                page--;
            }
            if (ptrRopememberLayout != null) {
                ptrRopememberLayout.loadMoreComplete(true);
            }
        }
    }

    //展示无内容页
    private void setEmptyView() {
        // Each of these three helpers leaves exactly one of the list, empty and error views
        // visible.
        ptrRopememberLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        tvContentNotice.setText("暂无圈子成员");
        errorView.setVisibility(View.GONE);
    }

    private void setNetErrorView() {
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        ptrRopememberLayout.setVisibility(View.GONE);
    }

    private void hidenView() {
        ptrRopememberLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes ApiHelper.cancel the same activity that every request in this class was started
        // with.
        ApiHelper.getInstance().cancel(this);
    }
}
