/*
 * Shows a centred notice that the video playback is out of sync, followed by a highlighted
 * four-character prompt. Tapping the notice posts the CLICKSYNCNOTICE event through EventCenter so
 * other code can react. The message's own text is used when present; otherwise a fixed fallback
 * sentence is used.
 */
package com.velveza.dianbo.im.session.room;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.model.ChatEventEnum;
import com.velveza.dianbo.tools.eventbus.EventCenter;

public class SyncTipsViewHolder extends MsgViewHolderBase {
    
    protected TextView notificationTextView;
    
    public SyncTipsViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    
    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification; //中间通知
    }
    
    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }
    
    @Override
    protected void bindContentView() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#7C77E2"));
        SpannableString ss = new SpannableString("同步一下");
        // The span covers indices 0 to 4, which is exactly the four characters of the prompt
        // literal, so the whole prompt is coloured. Changing the literal's length means changing
        // the end index too.
        ss.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        
        // A null message or empty content falls back to the built-in sentence, so the prompt never
        // stands alone.
        if (null != message && !TextUtils.isEmpty(message.getContent())) {
            ssb.append(message.getContent());
        } else {
            ssb.append("!！(ﾟoﾟ）视频播放进度不同步～ ");
        }
        // Appended last, so the coloured prompt always ends the notice after the plain text.
        ssb.append(ss);
        notificationTextView.setText(ssb);
        notificationTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole label is the tap target, not just the coloured prompt. Each tap posts
                // one event.
                EventCenter.postEvent(ChatEventEnum.CLICKSYNCNOTICE.getPing());
            }
        });
    }
    
    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
