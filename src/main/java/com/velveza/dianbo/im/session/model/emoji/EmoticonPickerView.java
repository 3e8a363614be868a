/*
 * Hosts an EmoticonView pager above a bottom bar of four buttons. The tabs jump the pager to the
 * emoji pages or to the first sticker page, and the manage and send buttons are reported through
 * SendListener. show passes the selection listener down, and the pager then registers on the event
 * bus and builds its pages, so unRegisterEventBus belongs after the picker is done.
 */
package com.velveza.dianbo.im.session.model.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.velveza.dianbo.R;
import com.velveza.dianbo.tools.eventbus.EventCenter;

/**
 * Emoji and sticker picker with a bottom bar: emoji tab, sticker tab, manage and send.
 */
public class EmoticonPickerView extends LinearLayout implements View.OnClickListener {
    private final EmoticonView emoticonView;
    private final View bottomLayout;
    /**
     * Null until setSendListener is called; while it is null, manage and send taps are ignored.
     */
    private SendListener sendListener;

    public interface SendListener {
        /**
         * 0 = send, 1 = manage my emotions.
         */
        void onSendMessage(int option);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching to this layout lets the findViewById calls below reach the inflated children.
        LayoutInflater.from(context).inflate(R.layout.nim_emoticon_picker_view, this, true);
        emoticonView = findViewById(R.id.emoticon_view_pager);
        bottomLayout = findViewById(R.id.emoticon_bottom_layout);
        findViewById(R.id.emoticon_tab_emoji).setOnClickListener(this);
        findViewById(R.id.emoticon_tab_sticker).setOnClickListener(this);
        findViewById(R.id.emoticon_manage).setOnClickListener(this);
        findViewById(R.id.emoticon_send).setOnClickListener(this);
    }

    public void show(IEmoticonSelectedListener listener) {
        emoticonView.show(listener);
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void hideBottomLayout() {
        bottomLayout.setVisibility(GONE);
    }

    public void unRegisterEventBus() {
        EventCenter.unregister(emoticonView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.emoticon_tab_emoji) {
            emoticonView.setCurrentItem(0);
        } else if (id == R.id.emoticon_tab_sticker) {
            // Sticker pages follow all emoji pages; the index comes from the last build and is 0
            // before show.
            emoticonView.setCurrentItem(emoticonView.getStickerStart());
        } else if (sendListener != null) {
            // Any id other than the two tabs lands here: only the send button gives 0, and every
            // other id, such as manage, gives 1.
            sendListener.onSendMessage(id == R.id.emoticon_send ? 0 : 1);
        }
    }
}
