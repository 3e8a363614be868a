/*
 * Bottom dialog fragment opened by three static entry points, each packing a kind and room details
 * into the arguments bundle; onCreateView reads them back and builds an InvitePresenter for that
 * kind. Share buttons hand the presenter a channel index, and friend rows invite a user through
 * the presenter. Friends come from the first stored friends record in the local database, and the
 * presenter toggles the sending indicator through showDialog and hideDialog.
 */
package com.velveza.dianbo.playroom.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.view.ait.AitModel;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.mine.model.entity.FriendsInfo;
import com.velveza.dianbo.playroom.IInvite;
import com.velveza.dianbo.playroom.presenter.InviteFriendsAdapter;
import com.velveza.dianbo.playroom.presenter.InvitePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet to invite into the current room: share its link (WeChat, QQ, Weibo, copy) or invite
 * a friend from the stored friend list.
 */
public class InviteDialogFragment extends DialogFragment implements IInvite.IView, View.OnClickListener {

    /**
     * Kept in the arguments under "kind"; KIND_ROOM is 0, so a bundle without that key reads as a
     * room invite.
     */
    private static final int KIND_ROOM = 0, KIND_1V1 = 1, KIND_GROUP = 2;
    private IInvite.IPresenter presenter;
    private View sendingView;
    /**
     * Set in onCreateView and read again later by the friend row listener.
     */
    private int kind;

    /**
     * Puts no roomId or playlistId; the 1v1 presenter path reads only tentId and tentType.
     */
    public static void show1v1InviteDialog(FragmentManager fm, String tentId, String roomName, String cover, int tentType) {
        Bundle b = new Bundle();
        b.putInt("kind", KIND_1V1);
        b.putString("tentId", tentId);
        b.putInt("tentType", tentType);
        show(fm, b, roomName, cover);
    }

    public static void showInviteDialog(FragmentManager fm, String roomId, String playlistId, String roomName, String cover) {
        Bundle b = new Bundle();
        b.putInt("kind", KIND_ROOM);
        b.putString("roomId", roomId);
        b.putString("playlistId", playlistId);
        show(fm, b, roomName, cover);
    }

    /**
     * Adds groupId on top of the 1v1 fields, and the group presenter path reads it.
     */
    public static void showChatRoomInviteDialog(FragmentManager fm, String tentId, String roomName, String cover, int tentType, String groupId, boolean isOwner) {
        Bundle b = new Bundle();
        b.putInt("kind", KIND_GROUP);
        b.putString("tentId", tentId);
        b.putInt("tentType", tentType);
        b.putString("groupId", groupId);
        show(fm, b, roomName, cover);
    }

    /**
     * Arguments are set before show, so they travel with the fragment if it is recreated.
     */
    private static void show(FragmentManager fm, Bundle b, String roomName, String cover) {
        b.putString("roomName", roomName);
        b.putString("cover", cover);
        InviteDialogFragment dialog = new InviteDialogFragment();
        dialog.setArguments(b);
        dialog.show(fm, "InviteDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle b = getArguments();
        kind = b.getInt("kind");
        String name = b.getString("roomName"), cover = b.getString("cover");
        if (kind == KIND_ROOM) {
            // The presenter takes playlistId before roomId, the reverse of the parameter order in
            // showInviteDialog.
            presenter = new InvitePresenter(getActivity(), b.getString("playlistId"), b.getString("roomId"), name, cover, this);
        } else if (kind == KIND_1V1) {
            presenter = new InvitePresenter(getActivity(), b.getString("tentId"), name, cover, b.getInt("tentType"), true, this);
        } else {
            // Any kind other than 0 or 1 lands here; the false flag and the groupId set the group
            // path apart from 1v1.
            presenter = new InvitePresenter(getActivity(), b.getString("tentId"), name, cover, b.getInt("tentType"), false, b.getString("groupId"), this);
        }
        View view = inflater.inflate(R.layout.dialog_invite_friends, container, false);
        sendingView = view.findViewById(R.id.invite_sending_tv);
        // All four share buttons use this fragment as their listener, and onClick maps them by id.
        for (int id : new int[]{R.id.invite_wechat_btn, R.id.invite_qq_btn, R.id.invite_weibo_btn, R.id.invite_copy_btn}) {
            view.findViewById(id).setOnClickListener(this);
        }
        RecyclerView list = (RecyclerView) view.findViewById(R.id.invite_friend_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        InviteFriendsAdapter adapter = new InviteFriendsAdapter(getContext(), new InviteFriendsAdapter.onItemClickListener() {
            @Override
            public void onInviteClick(int userId, View v, int type) {
                // a group room is a tent too: its invitation goes through the tent, as for 1v1
                if (kind == KIND_ROOM) {
                    presenter.invite(userId);
                } else {
                    presenter.invite1v1(String.valueOf(userId));
                }
            }
        });
        List<AitModel> friends = new ArrayList<>();
        // Reads every stored FriendsInfo row on the calling thread, though only the first row is
        // used.
        List<FriendsInfo> stored = DbManager.getInstance().getDaoSession().getFriendsInfoDao().queryBuilder().list();
        // An empty table or a null friend list leaves the adapter with no rows.
        if (!stored.isEmpty() && stored.get(0).getFriendList() != null) {
            for (FriendsInfo.FriendListBean friend : stored.get(0).getFriendList()) {
                friends.add(new AitModel(friend));
            }
        }
        adapter.setData(friends);
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can be null, for example when the fragment is not shown as a dialog.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // Runs after super.onStart has shown the dialog, so these settings apply to the shown
            // window: pinned to the bottom, full width, content height.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Maps the pressed button to a channel index: WeChat 0, QQ 1, Weibo 2, and any other id,
        // such as the copy button, 3.
        presenter.shareRoom(id == R.id.invite_wechat_btn ? 0 : id == R.id.invite_qq_btn ? 1 : id == R.id.invite_weibo_btn ? 2 : 3);
    }

    @Override
    public void showDialog() {
        // The sending state is a text view inside this sheet, shown here and hidden by hideDialog.
        sendingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDialog() {
        sendingView.setVisibility(View.GONE);
    }
}
