/*
 * Shows recent 1-to-1 NIM sessions in a list and keeps the list current. refresh queries the
 * recent contacts synchronously, keeps only P2P sessions, and passes them to filter, which a
 * subclass may override to pick its page's contacts. show then replaces items and toggles the
 * empty text. A refresh runs on resume, on each batch of incoming messages, on the three
 * recent-session callbacks, and after a long-press delete. Observers are registered in
 * onCreateView and removed in onDestroyView. A tap builds a ConnectMessage for the partner and
 * opens the chat screen.
 */
package com.velveza.dianbo.chat.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.NetneastCommonMethod;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.chat.model.RecentPasserbyModel;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent 1-to-1 sessions with people who are not friends ("strangers" page of the messages tab).
 * Tap opens the chat, long press deletes the session.
 */
public class SessionListFragment extends TFragment implements SessionOb.RecentSessionOb {
    /**
     * Backs the adapter; in this file only show changes it, and show notifies the adapter each
     * time.
     */
    protected final List<RecentContact> items = new ArrayList<>();
    /**
     * Created as a field, so it exists before onCreateView attaches it; rows bind straight from
     * items.
     */
    private final RecyclerView.Adapter<RecentHolder> adapter = new RecyclerView.Adapter<RecentHolder>() {
        @Override
        public RecentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(RecentHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };
    /**
     * Null until onCreateView runs, which is why show checks it.
     */
    private TextView emptyTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_recent);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyTv = view.findViewById(R.id.tv_recent_empty);
        // Registered here and unregistered in onDestroyView. The same incomingObserver instance
        // must be passed both times so NIM can match and remove it.
        SessionOb.regRecentSessionOb(this);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, since sessions may have changed while the fragment was not
        // showing.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SessionOb.remRecentSessionOb(this);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
    }

    /**
     * Although declared below its use, this is a field initialized at construction, so it is set
     * before onCreateView registers it.
     */
    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Any incoming batch reloads the whole list rather than patching single rows.
            refresh();
        }
    };

    protected void refresh() {
        // Without a context the fragment is not attached, and filter needs the context, so nothing
        // is done.
        if (getContext() == null) {
            return;
        }
        List<RecentContact> recents = new ArrayList<>();
        // The blocking query runs on the calling thread; team and other non-P2P sessions are
        // dropped here.
        for (RecentContact contact : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (contact.getSessionType() == SessionTypeEnum.P2P) {
                recents.add(contact);
            }
        }
        filter(recents);
    }

    /**
     * Keeps the contacts of this page and shows them.
     */
    protected void filter(List<RecentContact> recents) {
        // The model is handed the list, and show then displays that same list, so any narrowing
        // must happen in place.
        new RecentPasserbyModel(getContext()).filterFriendAndSystemIm(recents);
        show(recents);
    }

    protected void show(List<RecentContact> recents) {
        // Clears and refills the same list instance the adapter reads, then sends one notification
        // for the whole change.
        items.clear();
        items.addAll(recents);
        adapter.notifyDataSetChanged();
        // Guards calls that arrive before the view exists.
        if (emptyTv != null) {
            emptyTv.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRecentSessionChanged() {
        // Each recent-session event triggers a full reload, as do the two callbacks below.
        refresh();
    }

    @Override
    public void onRecentSessionAddNotFriend() {
        refresh();
    }

    @Override
    public void onRefSessionPasserData() {
        refresh();
    }

    private void openChat(String account) {
        // Cached info may be null for an account not yet fetched; then only the account and
        // display name are set.
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
        ConnectMessage message = new ConnectMessage();
        message.setSessionId(account);
        message.setSessionType(SessionTypeEnum.P2P);
        message.setNickname(NimUserInfoCache.getInstance().getUserDisplayName(account));
        if (info != null) {
            message.setAvatar(info.getAvatar());
            try {
                // The NIM extension is read as the app user id; a non-numeric or null extension
                // throws NumberFormatException and leaves userId at 0.
                message.setUserId(Integer.parseInt(info.getExtension()));
            } catch (NumberFormatException ignored) {
                // no app user id known
            }
        }
        Bundle bundle = new Bundle();
        // The account goes in as its own extra, next to the serialized partner, under the keys the
        // chat activity copies into its fragment.
        bundle.putString("account", account);
        bundle.putSerializable("immessage", message);
        Intent intent = new Intent(getContext(), P2PMessageActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    class RecentHolder extends RecyclerView.ViewHolder {
        final ImageView avatarIv;
        final TextView nameTv, contentTv, timeTv, unreadTv;

        RecentHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.iv_recent_avatar);
            nameTv = itemView.findViewById(R.id.tv_recent_name);
            contentTv = itemView.findViewById(R.id.tv_recent_content);
            timeTv = itemView.findViewById(R.id.tv_recent_time);
            unreadTv = itemView.findViewById(R.id.tv_recent_unread);
        }

        void bind(final RecentContact contact) {
            final String account = contact.getContactId();
            NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
            // When no cached info exists, a null avatar is passed through to the loader.
            GlideTools.loadCropCircleImg(getContext(), info == null ? null : info.getAvatar(), avatarIv);
            nameTv.setText(NimUserInfoCache.getInstance().getUserDisplayName(account));
            timeTv.setText(DateUtils.timeToData(contact.getTime()));
            unreadTv.setVisibility(contact.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            // The count text is set even at zero; the view is just hidden then.
            unreadTv.setText(String.valueOf(contact.getUnreadCount()));
            // Cleared first, so a recycled row does not show the previous contact's preview while
            // the query runs.
            contentTv.setText("");
            // Loads one message of this session asynchronously to use as the row's preview.
            NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0),
                    QueryDirectionEnum.QUERY_OLD, 1, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                @Override
                public void onResult(int code, List<IMMessage> result, Throwable exception) {
                    // The tag check drops a late result when the row has since been bound to
                    // another account. The tag is set below, after the query starts, and the
                    // callback reads it only when it runs.
                    if (result != null && !result.isEmpty() && account.equals(nameTv.getTag())) {
                        String content = result.get(result.size() - 1).getContent();
                        // An empty content shows the "[消息]" placeholder instead of a blank
                        // preview.
                        contentTv.setText(MoonUtil.replaceEmoticons(getContext(), TextUtils.isEmpty(content) ? "[消息]" : content, 0.5f, 0));
                    }
                }
            });
            nameTv.setTag(account);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat(account);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletes the session and reloads; returning true consumes the long press, so
                    // no tap follows it.
                    NetneastCommonMethod.deleteRecentItem(account, SessionTypeEnum.P2P);
                    refresh();
                    return true;
                }
            });
        }
    }
}
