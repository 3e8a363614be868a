package com.netease.nim.uikit.session.module.list;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Message list of a 1-to-1 or team chat; avatar taps go to the finger listener.
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter {
    public MsgAdapter(List<IMMessage> data) {
        super(data);
    }

    public interface ViewHolderFingerListener {
        void onLeftIconClick(IMMessage message);

        void onRightIconClick(IMMessage message);
    }

    /**
     * Removes the message (same uuid) from the list.
     */
    public void deleteItem(IMMessage message, boolean isRelocateTime) {
        if (message == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (message.getUuid() != null && message.getUuid().equals(data.get(i).getUuid())) {
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }
}
