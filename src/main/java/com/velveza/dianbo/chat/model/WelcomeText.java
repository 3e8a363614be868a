/*
 * Response whose payload bean carries a single text field, which is null until it is set.
 */
package com.velveza.dianbo.chat.model;

import com.velveza.dianbo.network.entity.BaseResponse;

/**
 * Welcome text for a newcomer.
 */
public class WelcomeText extends BaseResponse<WelcomeText.DataBean> {

    public static class DataBean {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
