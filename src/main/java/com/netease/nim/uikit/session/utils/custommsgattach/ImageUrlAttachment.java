/*
 * Maps an image attachment to and from JSON through one ImageExpress: the URL as a string, plus
 * the type, emotion id, width and height as ints, all under matching keys.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import com.alibaba.fastjson.JSONObject;

public class ImageUrlAttachment extends CustomAttachment {
    /**
     * Public and also returned by getDate, so outside code may edit it directly; packData reads
     * whatever it holds at call time.
     */
    public ImageExpress imageExpress = new ImageExpress();

    public ImageUrlAttachment(int type) {
        super(type);
    }

    public ImageExpress getDate() {
        return imageExpress;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data != null) {
            String imageUrl = data.getString("imageUrl");
            // fastjson getIntValue yields 0 for a missing or null key, so an absent imageWidth
            // gives a width of 0 rather than an error.
            int imageType = data.getIntValue("imageType");
            int emotionId = data.getIntValue("emotionId");
            int imageWidth = data.getIntValue("imageWidth");
            int imageHeight = data.getIntValue("imageHeight");

            imageExpress.setImageUrl(imageUrl);
            imageExpress.setImageType(imageType);
            imageExpress.setEmotionId(emotionId);
            imageExpress.setImageWidth(imageWidth);
            imageExpress.setImageHeight(imageHeight);

        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();

        data.put("imageUrl", imageExpress.getImageUrl());
        data.put("imageType", imageExpress.getImageType());
        data.put("emotionId", imageExpress.getEmotionId());
        data.put("imageWidth", imageExpress.getImageWidth());
        data.put("imageHeight", imageExpress.getImageHeight());

        return data;
    }


}
