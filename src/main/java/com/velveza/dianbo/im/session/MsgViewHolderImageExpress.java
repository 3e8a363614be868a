/*
 * Shows an expression-image chat message. inflateContentView looks up the image view once, then
 * each bindContentView reads the image URL from an ExpressionImgAttachment and hands it to
 * GlideTools to load into that view.
 */
package com.velveza.dianbo.im.session;

import android.widget.ImageView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.utils.custommsgattach.ExpressionImgAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.velveza.dianbo.R;
import com.velveza.dianbo.network.glide.GlideTools;

public class MsgViewHolderImageExpress extends MsgViewHolderBase {

    /**
     * Holds the URL from the most recent matching bind.
     */
    private String imgUrl;

    private ImageView imgIv;

    public MsgViewHolderImageExpress(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_item_image_express;
    }


    @Override
    protected void inflateContentView() {
        imgIv = (ImageView) view.findViewById(R.id.imgexpress_iv);
    }


    @Override
    protected void bindContentView() {
        MsgAttachment inAttach = message.getAttachment();
        // Other attachment types are skipped, so the image view keeps whatever it showed before.
        if (inAttach instanceof ExpressionImgAttachment) {
            ExpressionImgAttachment expreseImg = (ExpressionImgAttachment) inAttach;
            imgUrl = expreseImg.getImageExpress().getImageUrl();
            GlideTools.loadImg(context, imgUrl, imgIv);
        }
    }
}
