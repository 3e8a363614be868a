/*
 * Wraps a single imageUrl value in an owned ImageExpress, reading it in parseData and writing it
 * in packData under the key imageUrl.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import com.alibaba.fastjson.JSONObject;

public class ExpressionImgAttachment extends CustomAttachment {

    private ImageExpress imageExpress = new ImageExpress();

    public ExpressionImgAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Only imageUrl is read; other ImageExpress fields keep their defaults and are never
        // packed.
        if (data != null) {
            String imageUrl = data.getString("imageUrl");
            imageExpress.setImageUrl(imageUrl);

        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("imageUrl", imageExpress.getImageUrl());
        return data;
    }

    public ImageExpress getImageExpress() {
        return imageExpress;
    }
}
