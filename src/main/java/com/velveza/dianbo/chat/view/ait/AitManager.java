package com.velveza.dianbo.chat.view.ait;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;

import com.netease.nim.uikit.ait.AitTextChangeListener;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.velveza.dianbo.chat.view.chatroom.ChatBoxesMember;
import com.velveza.dianbo.im.session.model.input.NewInputPanel;

/**
 * @ mentions in the input box: typing "@" opens the member picker of the team or chat room, and
 * the picked member's name is written after the "@".
 */
public class AitManager implements TextWatcher {
    private final FragmentManager fragmentManager;
    private final String tid;
    private AitData aitData;
    private AitTextChangeListener listener;
    private int aitPos = -1;
    private boolean ignore;

    public AitManager(FragmentManager fragmentManager, Context context, String tid) {
        this.fragmentManager = fragmentManager;
        this.tid = tid;
    }

    public AitManager(FragmentManager fragmentManager, Context context, AitData aitData) {
        this.fragmentManager = fragmentManager;
        this.tid = null;
        this.aitData = aitData;
    }

    public void setAitData(AitData aitData) {
        this.aitData = aitData;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    public void reset() {
        aitPos = -1;
    }

    /**
     * Picked in the picker opened by a typed "@".
     */
    public void onTransmitValue(TeamMember member) {
        insertName(member.getAccount(), false);
    }

    public void onTransmitValue(ChatBoxesMember member) {
        insertName(member.getAccount(), false);
    }

    /**
     * "@" tapped on a member card: the whole "@name" is added.
     */
    public void onTransmitValueWithAt(TeamMember member) {
        insertName(member.getAccount(), true);
    }

    public void onTransmitValueWithAt(ChatBoxesMember member) {
        insertName(member.getAccount(), true);
    }

    private void insertName(String account, boolean withAt) {
        if (listener == null) {
            return;
        }
        String text = (withAt ? "@" : "") + NimUserInfoCache.getInstance().getUserDisplayName(account) + " ";
        int start = withAt || aitPos < 0 ? getCursor() : aitPos;
        ignore = true;
        listener.onTextAdd(text, start, text.length());
        ignore = false;
        aitPos = -1;
    }

    private int getCursor() {
        return listener instanceof NewInputPanel
                ? Math.max(0, ((NewInputPanel) listener).getEditSelectionStart()) : 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ignore || count != 1 || s.charAt(start) != '@') {
            return;
        }
        aitPos = start + 1;
        if (tid != null) {
            AitDialogFragment.showAitDialog(fragmentManager, tid);
        } else if (aitData != null) {
            AitChatDialogFragment.showAitChatDialog(fragmentManager, aitData);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
