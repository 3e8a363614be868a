/*
 * Response with a list of user entries and a total count, where each entry can feed a multi-type
 * list adapter. ContentBean hands itself to the given ITypeFactory to get its view type, so the
 * factory, not the entry, picks the layout.
 */
package com.velveza.dianbo.mine.model.entity;

import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;
import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public class Relation extends BaseResponse<Relation> {
    private List<ContentBean> content;
    /**
     * Total reported by the response, kept apart from content; nothing here ties it to
     * content.size().
     */
    private int totalElements;

    public List<ContentBean> getContent() {
        return content;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public static class ContentBean implements ITypeAdapter {
        private int userId;
        private String nickname;
        private String avatar;
        private String neteaseId;
        private int gender;
        private int identity;
        private String uri;
        private String rgb;
        private String intro;
        private int source;

        public int getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNeteaseId() {
            return neteaseId;
        }

        public int getGender() {
            return gender;
        }

        public int getIdentity() {
            return identity;
        }

        public String getUri() {
            return uri;
        }

        public String getRgb() {
            return rgb;
        }

        public String getIntro() {
            return intro;
        }

        public int getSource() {
            return source;
        }

        /**
         * Hands itself to factory.buildType and returns whatever type id the factory maps it to.
         */
        @Override
        public int getViewType(ITypeFactory factory) {
            return factory.buildType(this);
        }

        /**
         * Always 0 for every entry, so any code that branches on data type treats all ContentBean
         * items alike.
         */
        @Override
        public int getDataType() {
            return 0;
        }
    }
}
