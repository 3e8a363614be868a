/*
 * Builds and fills one chat row in two steps: createView inflates the shared row layout, puts the
 * subclass content layout into its container and lets the subclass look up its views; bind then
 * stores the message and picks avatar, alignment and bubble from the hooks isMiddleItem,
 * isShowHeadImage and the background methods before bindContentView fills the content. createView
 * has to run before bind, since bind uses the views it stores.
 */
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One message row: avatar on the sender's side and the content view of the subclass in a bubble;
 * middle items (tips, notices) are centred without avatar.
 */
public abstract class MsgViewHolderBase {
    /**
     * Source of the finger listener that avatar clicks are forwarded to.
     */
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected FrameLayout contentContainer;
    protected IMMessage message;
    private HeadImageView avatarLeft;
    private HeadImageView avatarRight;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected int leftBackground() {
        return R.drawable.left_msg_old_bg;
    }

    protected int rightBackground() {
        return R.drawable.right_msg_old_bg;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    public View createView(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        contentContainer = view.findViewById(R.id.message_item_content);
        avatarLeft = view.findViewById(R.id.message_item_portrait_left);
        avatarRight = view.findViewById(R.id.message_item_portrait_right);
        // Attached to contentContainer before inflateContentView runs, so subclass lookups through
        // findViewById find the content views.
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        return view;
    }

    public void bind(IMMessage message) {
        // Stored first because isMiddleItem, isReceivedMessage and the subclass hooks all read
        // this field.
        this.message = message;
        boolean middle = isMiddleItem();
        boolean in = isReceivedMessage();
        // Example: a received message in a holder that is not a middle item shows only the left
        // avatar, aligns left and uses leftBackground; a middle item hides both avatars, centres
        // and clears the background.
        boolean head = !middle && isShowHeadImage();
        setAvatar(avatarLeft, head && in);
        setAvatar(avatarRight, head && !in);
        ((LinearLayout) view).setGravity(middle ? Gravity.CENTER_HORIZONTAL : in ? Gravity.LEFT : Gravity.RIGHT);
        int background = middle ? 0 : in ? leftBackground() : rightBackground();
        // A background of 0 means no bubble, and the background left by an earlier bind of a
        // reused row is cleared.
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }
        bindContentView();
    }

    private void setAvatar(HeadImageView avatar, boolean show) {
        avatar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        avatar.loadBuddyAvatar(message.getFromAccount());
        // The side is captured now, while the message is read from the field at click time, so a
        // click reports the message bound last.
        final boolean left = avatar == avatarLeft;
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing when the adapter has no finger listener.
                MsgAdapter.ViewHolderFingerListener finger = adapter.getFingerListener();
                if (finger != null) {
                    if (left) {
                        finger.onLeftIconClick(message);
                    } else {
                        finger.onRightIconClick(message);
                    }
                }
            }
        });
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Custom attachments travel inside the message itself, so there is nothing to fetch.
     */
    protected void downloadAttachment() {
    }

    public BaseMultiItemFetchLoadAdapter getMsgAdapter() {
        return adapter;
    }
}
