/*
 * Response for a user search that splits hits into a precise list and a broader list, plus a
 * total. Both bean types offer getters only, and fields such as netease_id and vlight_id keep
 * snake_case names.
 */
package com.velveza.dianbo.mine.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import java.util.List;

public class SearchFriend extends BaseResponse<SearchFriend> {
    /**
     * Precise hits; PreciseMapBean is the only bean type here that carries vlight_id.
     */
    private List<PreciseMapBean> preciseMap;
    /**
     * Broader hits; ListMapBean has the same fields as PreciseMapBean except vlight_id.
     */
    private List<ListMapBean> listMap;
    /**
     * Stored as given; nothing here sums the two lists to get it.
     */
    private int total;

    public List<PreciseMapBean> getPreciseMap() {
        return preciseMap;
    }

    public List<ListMapBean> getListMap() {
        return listMap;
    }

    public int getTotal() {
        return total;
    }

    public static class PreciseMapBean {
        private String id;
        private String nickname;
        private String avatar;
        private String netease_id;
        /**
         * Gender is a String here, while FriendsInfo and Relation keep it as an int, so values
         * from these beans need converting before they are mixed.
         */
        private String gender;
        private int identity;
        private String intro;
        private boolean isMakeHeart;
        private String vlight_id;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNetease_id() {
            return netease_id;
        }

        public String getGender() {
            return gender;
        }

        public int getIdentity() {
            return identity;
        }

        public String getIntro() {
            return intro;
        }

        /**
         * Boolean getter named isIsMakeHeart for the field isMakeHeart.
         */
        public boolean isIsMakeHeart() {
            return isMakeHeart;
        }

        public String getVlight_id() {
            return vlight_id;
        }
    }

    /**
     * Same fields as PreciseMapBean minus vlight_id; the two share no supertype, so code handling
     * both must treat them separately.
     */
    public static class ListMapBean {
        private String id;
        private String nickname;
        private String avatar;
        private String netease_id;
        private String gender;
        private int identity;
        private String intro;
        private boolean isMakeHeart;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNetease_id() {
            return netease_id;
        }

        public String getGender() {
            return gender;
        }

        public int getIdentity() {
            return identity;
        }

        public String getIntro() {
            return intro;
        }

        public boolean isIsMakeHeart() {
            return isMakeHeart;
        }
    }
}
