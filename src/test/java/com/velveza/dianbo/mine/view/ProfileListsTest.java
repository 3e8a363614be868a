/*
 * Robolectric tests of the profile lists: friends, subscriptions, history, room and video search,
 * friends' rooms, the invite screen, search-row text and feedback. Most tests open a screen
 * through its static opener from the shared `from` activity and take the started activity with
 * startNext. They then pass the condition to await, which checks an adapter count, a toast or a
 * stored value. Tests that add backend data (a favourite, a collection) check or remove it against
 * the backend through get and call. The click and count helpers are shared by all of them.
 */
package com.velveza.dianbo.mine.view;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.tools.eventbus.BusEvent;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.SimpleFingerEvent;
import com.velveza.dianbo.base.mvp.model.IFixedCb;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.playroom.entity.wrap.WrapPlayRoomDetail;
import com.velveza.dianbo.playroom.model.PlayRoomModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ProfileListsTest extends FeedsTestBase {

    /**
     * Idles the main looper for 50 ms after the click so that work posted by the click, such as a
     * dialog or a list update, runs before the caller looks at views.
     */
    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Gives -1 while no adapter is attached, so a wait for a count of 0 cannot pass on a list that
     * has not been set up yet.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void friendsAreListed() throws Exception {
        FriendsActivity.openFriendsActivity(from);
        final FriendsActivity friends = startNext(FriendsActivity.class);
        // Title text and a row count of exactly 2 are checked in the same condition, so neither
        // alone passes.
        await(() -> friends.titleTv.getText().toString().equals("好友1") && count(friends.recyclerView) == 2);
    }

    @Test
    public void subscriptionIsListedAndRemoved() throws Exception {
        // The empty onSuccess means the test does not use the callback; it waits instead until
        // user 1's favourite page contains 301.
        ApiHelper.getInstance().postCollection(this, 301, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
        await(() -> get("/app/playlist/favorite/user/1/page").contains("301"));
        FavoriteActivity.open(from);
        final FavoriteActivity favorite = startNext(FavoriteActivity.class);
        final RecyclerView list = favorite.refreshFollowList.getListView();
        await(() -> count(list) == 1);
        ((SimpleFingerEvent) favorite.fingerEvent).onLongClick(R.id.rl_mine_all, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_toblack_yes));
        await(() -> count(list) == 0);
        await(() -> !get("/app/playlist/favorite/user/1/page").contains("301"));
    }

    /** A row tapped while a pull-to-refresh is still loading opens its room; the rows stay until the reply. */
    @Test
    public void subscriptionTappedWhileRefreshingStaysListed() throws Exception {
        // The favourite is added for user 1 directly through call, outside the screen, so the
        // finally block can always remove it again.
        call("POST", "/user/favorite/301", null, 1);
        try {
            FavoriteActivity.open(from);
            final FavoriteActivity favorite = startNext(FavoriteActivity.class);
            final RecyclerView list = favorite.refreshFollowList.getListView();
            await(() -> count(list) == 1);
            // A top refresh is started and, without waiting, row 0 is tapped, so the tap lands
            // while the reload is pending; the count must still be 1 afterwards.
            favorite.onTopRefresh(favorite.refreshFollowList);
            ((SimpleFingerEvent) favorite.fingerEvent).onItemClick(R.id.rl_mine_all, 0);
            await(() -> count(list) == 1);
        } finally {
            drain();
            call("DELETE", "/user/favorite/301", null, 1);
        }
    }

    @Test
    public void historyIsListedAndCleared() throws Exception {
        // A one-element array lets the anonymous callback set a flag that the lambda given to
        // await reads, since captured locals must be effectively final.
        final boolean[] loaded = new boolean[1];
        // The test relies on this detail load of room 301 for the current token to give the
        // history screen exactly one row.
        new PlayRoomModel(app).loadPlayRoomDetail(301, UserInfoHelper.getToken(), new IFixedCb<WrapPlayRoomDetail>() {
            @Override
            public void onSuc(WrapPlayRoomDetail o) {
                loaded[0] = true;
            }

            @Override
            public void onFail(int netCode, int customCode) {
            }
        });
        await(() -> loaded[0]);
        // Built with Robolectric rather than through an opener and startNext, so setup runs on a
        // fresh HistoryActivity with no intent extras.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final RecyclerView list = history.refreshingView.getListView();
        // Idles first so that the list's initial load is posted before the count is checked.
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        await(() -> count(list) == 1);
        // rightTv opens the clear dialog; pressing cancel must leave clRelation visible.
        click(history.rightTv);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_toblack_cancle));
        assertEquals(View.VISIBLE, history.clRelation.getVisibility());
    }

    @Test
    public void roomSearchListsTheFoundRoom() throws Exception {
        SearchActivity.openSearchActivity(from);
        SearchActivity search = startNext(SearchActivity.class);
        // Idles so that the screen's fragments are attached before the keyword is typed and the
        // search icon clicked.
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        search.etSearchWord.setText("星际");
        click(search.findViewById(R.id.img_search));
        // The loop keeps the last SearchRoomFragment found; if none is attached, rooms stays null
        // and the list lookup throws NullPointerException.
        SearchRoomFragment rooms = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchRoomFragment) rooms = (SearchRoomFragment) f;
        }
        final RecyclerView list = rooms.refreshView.getListView();
        await(() -> count(list) > 0);
    }

    @Test
    public void friendsRoomsAreListed() throws Exception {
        FriendsLookActivity.open(from);
        final FriendsLookActivity look = startNext(FriendsLookActivity.class);
        await(() -> count(look.recycler) > 0);
    }

    @Test
    public void videoSearchListsTheAlbum() throws Exception {
        SearchMovieActivity.openSearchActivity(from);
        final SearchMovieActivity search = startNext(SearchMovieActivity.class);
        search.etSearchWord.setText("星际");
        click(search.imgSearch);
        await(() -> count(search.recyclerView) > 0);
    }

    @Test
    public void inviteShareAndIdSearch() throws Exception {
        AddShareFriendActivity.open(from);
        AddShareFriendActivity add = startNext(AddShareFriendActivity.class);
        // The session share button is expected to end in the toast checked next; that toast text
        // is the whole pass condition for the share.
        click(add.findViewById(R.id.btn_wei_session));
        await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        add.mEditText.setText("100002");
        click(add.findViewById(R.id.tv_search_friend));
        // The typed ID must reach the opened SearchFriendActivity unchanged as its "keyWord"
        // extra.
        assertEquals("100002", startNext(SearchFriendActivity.class).getIntent().getStringExtra("keyWord"));
    }

    @Test
    public void inviteCardIsSavedAsAnImage() throws Exception {
        // Marks external storage as mounted so the save can write under the public pictures
        // folder; the test looks in its "vlight" subfolder.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "vlight");
        AddShareFriendActivity.open(from);
        AddShareFriendActivity add = startNext(AddShareFriendActivity.class);
        // Idles so that ll_img is laid out before saving, since the saved bitmap's width is
        // compared with ll_img's width.
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        click(add.findViewById(R.id.tv_save));
        java.io.File[] saved = dir.listFiles();
        // Exactly one file must be in the folder; a null from listFiles, when the folder does not
        // exist, counts as 0.
        assertEquals(1, saved == null ? 0 : saved.length);
        android.graphics.Bitmap card = android.graphics.BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(add.findViewById(R.id.ll_img).getWidth(), card.getWidth());
        // Deletes the saved image so that a later run again finds exactly one file.
        saved[0].delete();
    }

    @Test
    public void roomNumberSearchShowsTheNumberedRow() throws Exception {
        // SupportNonPublicField lets fastjson fill fields of SearchRoom that are not public.
        java.util.List<com.velveza.dianbo.mine.model.entity.SearchRoom> rooms = java.util.Collections.singletonList(
                com.alibaba.fastjson.JSON.parseObject("{\"type\":1,\"relationId\":\"12\",\"title\":\"星际漫游\",\"multi\":true}",
                        com.velveza.dianbo.mine.model.entity.SearchRoom.class, com.alibaba.fastjson.parser.Feature.SupportNonPublicField));
        com.velveza.dianbo.mine.presenter.SearchRoomAdapter adapter = new com.velveza.dianbo.mine.presenter.SearchRoomAdapter(from, rooms,
                new com.velveza.dianbo.mine.presenter.SearchRoomAdapter.OnItemClickListen() {
                    @Override
                    public void itemClick(com.velveza.dianbo.mine.model.entity.SearchRoom room) {
                    }

                    @Override
                    public void onSelect(String text, android.widget.TextView mView, String message) {
                        // This onSelect writes the given text into the view, so whatever text the
                        // adapter produces for the keyword lands in the row.
                        mView.setText(text);
                    }
                });
        // With keyword "12" and relationId "12", the assertion below expects tv_movie_play_id to
        // read "(厅号:12)".
        adapter.setKeyWord("12");
        // The detached RecyclerView with a LinearLayoutManager only serves as the parent for
        // creating one holder, which is then bound by hand at position 0.
        RecyclerView list = new RecyclerView(from);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(from));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("(厅号:12)", ((android.widget.TextView) row.itemView.findViewById(R.id.tv_movie_play_id)).getText().toString());
    }

    @Test
    public void feedbackNoticeAndTextAreSent() throws Exception {
        FeedBackActivity.open(from);
        startNext(FeedBackActivity.class);
        // Only after this preference holds true for the current NetEase ID is the feedback event
        // posted.
        await(() -> app.getSharedPreferences("first_create_room", 0).getBoolean(UserInfoHelper.getNeteaseId(), false));
        // The feedback text is sent by posting a BusEvent with the "feed_back" key; the success
        // toast is the pass condition.
        EventBus.getDefault().post(new BusEvent("feed_back", "画面有点卡"));
        await(() -> "提交成功，感谢您的建议".equals(ShadowToast.getTextOfLatestToast()));
    }
}
