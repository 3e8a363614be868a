/*
 * Adapts a list of NIM messages to a RecyclerView by choosing a chat view holder class for each
 * message and creating holders by reflection. getItemViewType maps each message's holder class to
 * its index in holderTypes, adding the class the first time it is seen. onCreateViewHolder turns
 * that index back into a class and calls the class's constructor that takes this adapter. The data
 * list is kept by reference, so callers that change it must notify the adapter. ItemHolder wraps
 * the chat holder, and binding forwards each message to it.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderUnknown;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list adapter: each message is drawn by the view holder class that fits its type, the
 * one registered with NimUIKit for custom attachments.
 */
public abstract class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.ItemHolder> {
    protected final List<IMMessage> data;
    /**
     * View types are indexes into this list. The list only grows, so a type number keeps its class
     * for the adapter's lifetime.
     */
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();
    private MsgAdapter.ViewHolderFingerListener fingerListener;

    public BaseMultiItemFetchLoadAdapter(List<IMMessage> data) {
        this.data = data;
    }

    public List<IMMessage> getData() {
        return data;
    }

    public void setFingerListener(MsgAdapter.ViewHolderFingerListener fingerListener) {
        this.fingerListener = fingerListener;
    }

    public MsgAdapter.ViewHolderFingerListener getFingerListener() {
        return fingerListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> c = holderClass(data.get(position));
        // Example: a text message and then a tip with no registered tip holder both map to
        // MsgViewHolderText and get type 0. A later message whose attachment has a registered
        // holder adds that class as type 1.
        int type = holderTypes.indexOf(c);
        if (type < 0) {
            holderTypes.add(c);
            type = holderTypes.size() - 1;
        }
        return type;
    }

    private static Class<? extends MsgViewHolderBase> holderClass(IMMessage message) {
        Class<? extends MsgViewHolderBase> c = null;
        // Notification messages are drawn by the text holder too.
        if (message.getMsgType() == MsgTypeEnum.text || message.getMsgType() == MsgTypeEnum.notification) {
            c = MsgViewHolderText.class;
        } else if (message.getMsgType() == MsgTypeEnum.tip) {
            c = NimUIKit.getTipMsgViewHolder() != null ? NimUIKit.getTipMsgViewHolder() : MsgViewHolderText.class;
        } else if (message.getAttachment() != null) {
            c = NimUIKit.getMsgItemViewHolder(message.getAttachment().getClass());
        }
        // Messages of any other type that have no attachment, or whose attachment class has no
        // registered holder, fall back to the unknown holder.
        return c != null ? c : MsgViewHolderUnknown.class;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase holder;
        try {
            // RecyclerView asks for the view type before creating a holder, so viewType is already
            // in holderTypes. The class needs a public constructor taking this adapter type. If it
            // has none, or that constructor throws, the unknown holder is used instead.
            holder = holderTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (Exception e) {
            holder = new MsgViewHolderUnknown(this);
        }
        return new ItemHolder(holder, parent);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.holder.bind(data.get(position));
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase holder;

        ItemHolder(MsgViewHolderBase holder, ViewGroup parent) {
            // createView must return the item view at this point, because the base ViewHolder
            // constructor needs it before the field is set.
            super(holder.createView(parent));
            this.holder = holder;
        }
    }
}
