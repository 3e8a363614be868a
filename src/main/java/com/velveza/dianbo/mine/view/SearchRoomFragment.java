/*
 * Shows room search results for a keyword in a paged list, fetching pages of ten from
 * ApiHelper.getSearchRoom and switching between four display states: the list, an empty message, a
 * server-supplied message and a retry layout. onRefresh starts a new search at page 0 and replaces
 * the list through initRoomList, while a bottom pull calls updateRooms, which advances page and
 * appends through notifyRoomList; both drop duplicates. Tapping a result goes through itemClick:
 * type 1 rows go straight to InterceptHandle, while type 2 rows first fetch the room detail, keep
 * it in wrapTentDetail and tendId, then pass through interceptDialog before joining.
 */
package com.velveza.dianbo.mine.view;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.chat.utils.InterceptHandle;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.custom.widget.jlistview.impl.JNestRefreshView;
import com.velveza.dianbo.custom.widget.jlistview.impl.RefreshingViewDrak;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.mine.model.entity.SearchRoom;
import com.velveza.dianbo.mine.presenter.SearchRoomAdapter;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.wrap.WrapTentDetail;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SearchRoomFragment extends BaseFragment implements JNestRefreshView.OnRefreshListener, SearchRoomAdapter.OnItemClickListen {

    @BindView(R.id.refresh_search_user)
    RefreshingViewDrak refreshView;
    @BindView(R.id.cl_relation)
    ConstraintLayout clRelation;
    @BindView(R.id.rl_no_content)
    RelativeLayout tvNoContent;
    @BindView(R.id.textView4)
    TextView contentMsg;


    private SearchRoomAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; it is only mutated in place (cleared,
     * appended, items removed) and never reassigned, so the reference given there stays current
     * after each notifyDataSetChanged.
     */
    private List<SearchRoom> rooms = new ArrayList<>();
    /**
     * Last keyword passed to onRefresh; reused by bottom paging and by the retry button.
     */
    private String keyWord;
    /**
     * Relation id and detail of the last type 2 room tapped; interceptDialog reads these fields
     * when its callback fires, not values captured at tap time, so a later tap replaces what it
     * sees.
     */
    private String tendId;
    private WrapTentDetail wrapTentDetail;



    @Override
    public int getViewId() {
        return R.layout.fragment_search_room;
    }

    @Override
    public void initView(View view) {
        // Top pull is disabled, so the refresh view only reports bottom pulls (paging); the first
        // page is loaded only by calling onRefresh.
        RecyclerView recyclerView = refreshView.getListView();
        refreshView.setOnRefreshListener(this);
        refreshView.setTopRefreshEnable(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new SearchRoomAdapter(getActivity(), rooms, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each of the four state helpers first ends any running refresh animation, then shows exactly
     * one of the list, the no-content layout and the retry layout (cl_relation).
     */
    private void setNoContent() {
        refreshView.finishRefresh();
        refreshView.setVisibility(View.GONE);
        tvNoContent.setVisibility(View.VISIBLE);
        clRelation.setVisibility(View.GONE);
    }

    private void setNoNet() {
        refreshView.finishRefresh();
        refreshView.setVisibility(View.GONE);
        tvNoContent.setVisibility(View.GONE);
        clRelation.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the no-content layout but puts the server's message in its text; setNoContent never
     * resets this text, so it stays for later empty results.
     */
    private void setLaw(String msg){
        refreshView.finishRefresh();
        refreshView.setVisibility(View.GONE);
        tvNoContent.setVisibility(View.VISIBLE);
        clRelation.setVisibility(View.GONE);
        contentMsg.setText(msg);
    }

    private void hideNoLayout() {
        refreshView.finishRefresh();
        refreshView.setVisibility(View.VISIBLE);
        tvNoContent.setVisibility(View.GONE);
        clRelation.setVisibility(View.GONE);
    }


    /**
     * Starts a new search: resets page to 0 and asks for the first size (10) results. On success
     * the keyword goes to the adapter for highlighting and the list is replaced. A failure with
     * code 1 shows the server message via setLaw; other failures and transport errors show the
     * retry layout and a toast.
     */
    public void onRefresh(final String keyWord) {
        showLoading();
        this.keyWord = keyWord;
        page = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);
        params.put("page", "" + page);
        params.put("size", "" + size);
        ApiHelper.getInstance().getSearchRoom(getActivity(), params, new BaseHttpCallback<SearchRoom>(SearchRoom.class) {
            @Override
            public void onSuc(int httpCode, int code, SearchRoom data) {
                hideLoading();
                // adapter is only set in initView, so a response arriving before the view exists
                // is dropped.
                if (adapter != null){
                    adapter.setKeyWord(keyWord);
                    initRoomList(data.getData());
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                hideLoading();
                if (code==1){
                    setLaw(message);
                }else {
                    setNoNet();
                    ToastUtils.showToast(getActivity(), message);
                }
            }

            @Override
            public void onError(int httpCode) {
                hideLoading();
                ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_holder_txt));
                setNoNet();

            }
        });
    }

    /**
     * page is the zero-based page index sent to the server: onRefresh sets 0 and each updateRooms
     * increments it first, so successive bottom pulls request pages 1, 2, 3 and so on.
     */
    int page = 0;
    int size = 10;

    /**
     * Loads the next page for the same keyword and appends it. Unlike onRefresh it shows no
     * loading indicator, and any failure switches to the retry layout.
     */
    private void updateRooms(final String keyWord) {
        page ++;
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);
        params.put("page", "" + page);
        params.put("size", "" + size);
        ApiHelper.getInstance().getSearchRoom(getActivity(), params, new BaseHttpCallback<SearchRoom>(SearchRoom.class) {
            @Override
            public void onSuc(int httpCode, int code, SearchRoom data) {
                notifyRoomList(data.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                ToastUtils.showToast(getActivity(), message);
                setNoNet();
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_holder_txt));
                setNoNet();

            }
        });
    }

    /**
     * Replaces the list with the new results, keeping only the first of equal entries (by
     * SearchRoom.equals): a response [A, B, A] becomes [A, B]. A null or empty response leads to
     * the no-content layout.
     */
    public void initRoomList(List<SearchRoom> roomList) {
        refreshView.finishRefresh();
        rooms.clear();
        if (roomList != null) {
            List<SearchRoom> newList = new ArrayList<>();
            for (SearchRoom room : roomList) {
                if (!newList.contains(room)) {
                    newList.add(room);
                }
            }
            rooms.addAll(newList);
        }
        adapter.notifyDataSetChanged();
        if (rooms.size() <= 0) {
            setNoContent();
        }else {
            hideNoLayout();
        }
    }

    /**
     * Appends a page: duplicates inside the page are dropped first, then entries already shown are
     * removed, so with rooms [A, B] and page [B, C, C] only C is added. Null entries pass both
     * checks and are appended.
     */
    public void notifyRoomList(List<SearchRoom> list) {
        refreshView.finishRefresh();
        List<SearchRoom> newList = new ArrayList<>();
        if (list != null) {
            for (SearchRoom room : list) {
                if (!newList.contains(room)) {
                    newList.add(room);
                }
            }
        }

        Iterator<SearchRoom> iterator = newList.iterator();
        while (iterator.hasNext()){
            SearchRoom next = iterator.next();
            if (next != null){
                if(rooms.contains(next)){
                    iterator.remove(); //使用迭代器的删除方法删除
                }
            }
        }
        rooms.addAll(newList);
        adapter.notifyDataSetChanged();
        // The list stays visible when a page adds nothing, since rooms still holds earlier
        // results; the empty layout appears only if no rooms are shown at all.
        if (rooms.size() < 1) {
            setNoContent();
        }
    }

    @Override
    public void onTopRefresh(JNestRefreshView view) {

    }

    @Override
    public void onBotRefresh(JNestRefreshView view) {
        updateRooms(keyWord);
    }

    /**
     * Renders a highlighted title: matches arrive wrapped in em tags, which are swapped for a
     * colored font tag before Html.fromHtml, so "a<em>b</em>" becomes "a<font
     * color='#7C77E2'>b</font>" with b tinted. An empty word leaves the view's text as it was.
     */
    @Override
    public void onSelect(String title, TextView view, String word) {
        if (!TextUtils.isEmpty(word)) {

            String htmString = word.replaceAll("<em>", "<font color='#7C77E2'>");
            htmString = htmString.replaceAll("</em>", "</font>");
            view.setText(Html.fromHtml(htmString));
        }
    }

    /**
     * Retry button on the retry layout. Inside SearchActivity the host's setDate handles it; in
     * any other host the last search is rerun from page 0.
     */
    @OnClick(R.id.btn_relation)
    public void onViewClicked() {
        if (getActivity() instanceof SearchActivity){
            ((SearchActivity) getActivity()).setDate();
        }else {
            onRefresh(keyWord);
        }
    }

    /**
     * Removes a row whose room can no longer be joined, relying on SearchRoom.equals to find it.
     */
    private void delOvertimeData(SearchRoom searchRoom) {
        rooms.remove(searchRoom);
        adapter.notifyDataSetChanged();
    }

    /**
     * A null room and types other than 1 and 2 are ignored. For type 1 the relation id is parsed
     * as a long, so it must be a decimal number.
     */
    @Override
    public void itemClick(final SearchRoom searchRoom) {
        if (searchRoom != null) {
            switch (searchRoom.getType()) {
                case 1:
                    InterceptHandle.interceptToBoxes(getActivity(), Long.parseLong(searchRoom.getRelationId()));
                    return;
                case 2:
                    tendId = searchRoom.getRelationId();
                    // A room counts as joinable only when its detail exists and has a type other
                    // than 0; otherwise the row is removed and a toast explains, with a different
                    // text for multi-person rooms. The dialog type passed on is 2 for multi rooms
                    // and 1 otherwise.
                    ApiHelper.getInstance().getTentDetail(getActivity(), tendId, UserInfoHelper.getToken(), new BaseHttpCallback<WrapTentDetail>(WrapTentDetail.class) {
                        @Override
                        public void onSuc(int httpCode, int code, WrapTentDetail data) {

                            if (data.getData() != null && data.getData().getType() != 0) {
                                wrapTentDetail = data;
                                if (data.getData().isMulti()) {
                                    interceptDialog(2,searchRoom);
                                } else {
                                    interceptDialog(1,searchRoom);
                                }
                            } else {
                                delOvertimeData(searchRoom);
                                String msg = "sorry，TA被对接走啦，看看其他小伙伴吧~";
                                if (data.getData()!=null&&data.getData().isMulti()){
                                    msg = "sorry，房间已经满啦，看看其他房间吧~";
                                }
                                ToastUtils.showToast(getActivity(), msg);
                            }

                        }

                        @Override
                        public void onFai(int httpCode, int code, String message) {
                            // A server failure also removes the row, while a transport error in
                            // onError only toasts and keeps it.
                            delOvertimeData(searchRoom);
                            ToastUtils.showToast(getActivity(), message);
                        }

                        @Override
                        public void onError(int httpCode) {
                            ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_holder_txt));
                        }
                    });
                    return;
            }
        }
    }

    /**
     * Runs the join check in MainInterceptUtil and, when it calls toActivity, joins by type: 1
     * opens a one-to-one room by tendId, 2 first posts a private-session join for the tent id and
     * opens the group room only after that request succeeds. In both cases the stored detail must
     * still have type 1; otherwise the row is removed and a toast is shown. Cancelling does
     * nothing.
     */
    private void interceptDialog(final int type, final SearchRoom searchRoom) {
        MainInterceptUtil.joinRoomIntercept(getActivity(), type, tendId, new MainInterceptUtil.RoomInfoCb() {
            @Override
            public void toActivity() {
                switch (type) {
                    case 1:
                        if (wrapTentDetail != null && wrapTentDetail.getData() != null) {
                            if (wrapTentDetail.getData().getType() == 1) {
                                PlayRoomActivity.openBy1v1RoomJoinFromSearch(getActivity(), tendId);
                            } else {
                                delOvertimeData(searchRoom);
                                ToastUtils.showToast(getActivity(), "sorry，TA被对接走啦，看看其他小伙伴吧~");
                            }
                        }
                        break;
                    case 2:
                        if (wrapTentDetail != null && wrapTentDetail.getData() != null) {
                            if (wrapTentDetail.getData().getType() == 1) {
                                ApiHelper.getInstance().postJoinPrivateSession(getActivity(),
                                        wrapTentDetail.getData().getTentId(),
                                        2,
                                        new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                                            @Override
                                            public void onSuc(int httpCode, int code, BaseResponse baseResponse) {
                                                PlayRoomActivity.openByGroupRoomJoin(getActivity(),
                                                        wrapTentDetail.getData().getTentId(),
                                                        wrapTentDetail.getData().getNteamId(),
                                                        wrapTentDetail.getData().getNickname(),
                                                        wrapTentDetail.getData().getNeteaseId(),
                                                        wrapTentDetail.getData().getType());
                                            }

                                            @Override
                                            public void onFai(int httpCode, int code, String message) {
                                                ToastUtils.showToast(getActivity(), message);
                                            }

                                            @Override
                                            public void onError(int httpCode) {
                                                ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_holder_txt));
                                            }
                                        });
                            } else {
                                delOvertimeData(searchRoom);
                                ToastUtils.showToast(getActivity(), "sorry，房间已经满啦，看看其他房间吧~");
                            }
                        }
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });


    }
}
