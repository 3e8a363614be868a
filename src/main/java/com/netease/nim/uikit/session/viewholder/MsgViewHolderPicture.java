/*
 * Shows an image attachment by loading its URL with Glide into the thumbnail view found after
 * inflation.
 */
package com.netease.nim.uikit.session.viewholder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

/**
 * A picture message (camera or gallery): the picture in the sender's bubble, centre-cropped to the thumbnail.
 */
public class MsgViewHolderPicture extends MsgViewHolderBase {
    protected ImageView thumbnail;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the bound message carries an ImageAttachment; any other attachment
        // makes bind throw ClassCastException, and a null attachment a NullPointerException.
        Glide.with(context).load(((ImageAttachment) message.getAttachment()).getUrl()).into(thumbnail);
    }
}
