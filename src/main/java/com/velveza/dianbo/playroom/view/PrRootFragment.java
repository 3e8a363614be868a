/*
 * Hosts one child fragment in the connect container, chosen from the host activity's open type,
 * and keeps it in curFragment so callers can reach it through typed getters. onAttach takes the
 * host activity, which must implement IPlayRoom.IView, and builds the presenter, so init must run
 * after attach because it reads the open type and intent extras from that activity. Each show
 * method replaces the container through the child fragment manager, and most of them skip the
 * replace when a fragment of the same type is already current. Activity results and start-play
 * tips are passed on to whichever message fragment is current.
 */
package com.velveza.dianbo.playroom.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.chat.view.MatchFragment;
import com.velveza.dianbo.chat.view.RoomMessageFragment;
import com.velveza.dianbo.chat.view.chatroom.ChatRoomMessageFragment;
import com.velveza.dianbo.chat.view.play.PlayRoomMatchFragment;
import com.velveza.dianbo.network.ConnectSocketUtil;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.IPrSkip;
import com.velveza.dianbo.playroom.presenter.LinkPresenter;
import com.velveza.dianbo.playroom.presenter.PrSkipPresenter;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.tools.utils.LogUtil;

public class PrRootFragment extends BaseFragment implements IPrSkip.IPrSkipView {

    @BindView(R.id.container_skip)
    FrameLayout containerSkip;
    @BindView(R.id.container_connect)
    FrameLayout containerConnect;
    Unbinder unbinder;
    /**
     * The child last placed in container_connect, or null until a show method runs; the typed
     * getters and sendStartPlayTip dispatch on its runtime type.
     */
    Fragment curFragment;
    /**
     * Only read and written through isOpen and setOpen; nothing in this class acts on it.
     */
    private boolean isOpen = false;
    IPlayRoom.IView activity;

    IPrSkip.IPrSkipPresenter presenter;

    @Override
    public int getViewId() {
        return R.layout.fragment_pr_skip;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host activity does not implement IPlayRoom.IView.
        activity = (IPlayRoom.IView) context;
        presenter = new PrSkipPresenter(context);
    }

    @Override
    public void initView(View view) {

    }

    /**
     * Shows the fragment matching the activity's open type and, outside private rooms,
     * joins the room socket (type 1 for auto matching, 0 otherwise).
     */
    public void init() {
        int openType = activity.openType();
        int type = 0;
        // Types 110 and 111 both show auto matching and join with type 1, and 110 and 113 to 115
        // first close the linked session; an open type not listed here shows nothing but still
        // reaches the socket join below.
        switch (openType) {
            case 110:
                LinkPresenter.notifySessionClose();
                type = 1;
                showAutoMatchFragment();
                break;
            case 111:
                type = 1;
                showAutoMatchFragment();
                break;
            case 113:
            case 114:
            case 115:
                LinkPresenter.notifySessionClose();
                showMatchFragment();
                break;
            case 117:
            case 118:
            case 119: {
                // The group session id and the tentid extra become the team chat's account and
                // teamId.
                showGsFragment(getBaseActivity().getIntent().getStringExtra("key_group_session_id"),
                        getBaseActivity().getIntent().getStringExtra("tentid")

                );
            }
            break;
            case 120: {
                type = 0;
                showChatRoomFragment(
                        getBaseActivity().getIntent().getStringExtra("key_chat_room_id"),
                        getBaseActivity().getIntent().getStringExtra("key_room_owner_id")
                );
            }
            break;
            case 121: {
                Parcelable obj = getBaseActivity().getIntent().getParcelableExtra("key_random_matching_other_status");
                // A missing extra, or one that is not a Bundle, leaves the container unchanged.
                if (obj instanceof Bundle) {
                    showP2pFragment((Bundle) obj);
                }
            }
            break;
        }
        if (!activity.getPresenter().isPrivateRoom()) {
            try {
                // The prid extra defaults to -1 when absent and is narrowed to int by the cast;
                // any exception from the join is only printed.
                ConnectSocketUtil.joinRoom((int) getBaseActivity().getIntent().getLongExtra("prid", -1), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Each of these getters returns curFragment cast to the requested type, or null when no child
     * is shown or it is of another type.
     */
    public ChatRoomMessageFragment getChatRoomFragment() {
        return (curFragment != null && curFragment instanceof ChatRoomMessageFragment) ? (ChatRoomMessageFragment) curFragment : null;
    }

    public PlayRoomMatchFragment getP2PMessageFragment() {
        return (curFragment != null && curFragment instanceof PlayRoomMatchFragment) ? (PlayRoomMatchFragment) curFragment : null;
    }

    public RoomMessageFragment getRoomMessageFragment() {
        return (curFragment != null && curFragment instanceof RoomMessageFragment) ? (RoomMessageFragment) curFragment : null;
    }

    public MatchFragment getMatchFragment() {
        return (curFragment != null && curFragment instanceof MatchFragment) ? (MatchFragment) curFragment : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips the unbind when no binder was stored.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Unlike the guarded show methods, this always builds a new chat room fragment and replaces
     * without the fade, even if a chat room is already shown.
     */
    public void showChatRoomFragment(String accountId, String ownerId) {
        curFragment = ChatRoomMessageFragment.openChatRoomFragment(accountId, ownerId);
        // commitAllowingStateLoss lets the replace go through even after the host has saved its
        // state, at the cost of the change being lost if that state is restored.
        getTransaction().replace(R.id.container_connect, curFragment).commitAllowingStateLoss();
    }

    @Override
    public void showMatchFragment() {
        // Replacing only on a type change keeps a repeated call from rebuilding the match screen.
        if (!(curFragment instanceof MatchFragment)) {
            curFragment = new MatchFragment();
            getAnimTransaction().replace(R.id.container_connect, curFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showP2pFragment(Bundle arguments) {
        if (!(curFragment instanceof PlayRoomMatchFragment)) {
            curFragment = new PlayRoomMatchFragment();
            // Arguments are set before the transaction adds the fragment, since they cannot be
            // changed once it is added and its state saved.
            curFragment.setArguments(arguments);
            LogUtil.i("网易云", "new PlayRoomMatchFragment()");
            // A failing commit is only printed, while curFragment already points at the new
            // fragment.
            try {
                getAnimTransaction().replace(R.id.container_connect, curFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showGsFragment(String account, String id) {
        // The chat opens as a team session, with account and teamId keys carrying the two ids.
        Bundle arguments = new Bundle();
        arguments.putSerializable("type", SessionTypeEnum.Team);
        arguments.putString("account", account);
        arguments.putString("teamId", id);
        // Always replaces, even when a RoomMessageFragment is already current.
        curFragment = new RoomMessageFragment();
        curFragment.setArguments(arguments);
        getAnimTransaction().replace(R.id.container_connect, curFragment).commitAllowingStateLoss();
        ConnectSocketUtil.leaveMatch();
        // Group session open types keep the private session alive
        if (PlayRoomActivity.currOpenType != 117 &&
                PlayRoomActivity.currOpenType != 118 &&
                PlayRoomActivity.currOpenType != 119) {
            PrivateRoomSessionUtil.leavePrivateSession();
        }
    }

    @Override
    public void showAutoMatchFragment() {
        if (!(curFragment instanceof PrAutoMatchFragment)) {
            curFragment = new PrAutoMatchFragment();
            getAnimTransaction().replace(R.id.container_connect, curFragment).commitAllowingStateLoss();
        }
    }


    public FragmentTransaction getAnimTransaction() {
        // Children swapped through this transaction fade in and out.
        return getChildFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.fade_in, R.anim.fade_out);
    }

    public FragmentTransaction getTransaction() {
        return getChildFragmentManager().beginTransaction();
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to a current child of the three message types checked here.
        if (getP2PMessageFragment() != null) getP2PMessageFragment().onActivityResult(requestCode, resultCode, data);
        if (getRoomMessageFragment() != null) getRoomMessageFragment().onActivityResult(requestCode, resultCode, data);
        if (getChatRoomFragment() != null) getChatRoomFragment().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true when the tip reached a message fragment: a match chat gets the name for its
     * next tip, a group chat gets a local tip saying the room owner started showing the name, and
     * any other child returns false.
     */
    public boolean sendStartPlayTip(String name) {
        boolean flag = false;
        if (curFragment instanceof PlayRoomMatchFragment) {
            ((PlayRoomMatchFragment) curFragment).sendToNextTips(name);
            flag = true;
        } else if (curFragment instanceof RoomMessageFragment) {
            ((RoomMessageFragment) curFragment).sendLocalTips("房主开始放映：" + name);
            flag = true;
        }
        return flag;
    }

}
