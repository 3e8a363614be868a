package com.netease.nim.uikit.session.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

/**
 * A picture message (camera or gallery): the picture in the sender's bubble, its longer side at the
 * largest thumbnail size and the other in proportion; a picture of unknown size shows square.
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
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        int max = ScreenUtil.dip2px(120);
        int width = max;
        int height = max;
        if (attachment.getWidth() > 0 && attachment.getHeight() > 0) {
            if (attachment.getWidth() >= attachment.getHeight()) {
                height = Math.max(max / 3, max * attachment.getHeight() / attachment.getWidth());
            } else {
                width = Math.max(max / 3, max * attachment.getWidth() / attachment.getHeight());
            }
        }
        ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
        params.width = width;
        params.height = height;
        thumbnail.setLayoutParams(params);
        Glide.with(context).load(attachment.getUrl()).apply(new RequestOptions().centerCrop()).into(thumbnail);
    }
}
