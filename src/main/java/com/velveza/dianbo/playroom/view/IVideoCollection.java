package com.velveza.dianbo.playroom.view;

import com.velveza.dianbo.playmatch.SelPlayDataCallBack;
import com.velveza.dianbo.playmatch.model.entity.CollectionBean;
import com.velveza.dianbo.playmatch.model.entity.CollectionSubBean;
import com.velveza.dianbo.playroom.entity.OuterLinksInfo;

import java.util.List;

/**
 * 视频收藏接口
 */

public class IVideoCollection {

    public interface Model {
        /**
         * 获取频道信息
         */
        void getChannelListMode(int channelId, int pageIndex, int pageSize, SelPlayDataCallBack callBack);

        /**
         * The same album id is passed back through View.initSubPlayList, so results can be matched
         * to their album.
         */
        void loadSubPlayListMode(int albumId, SelPlayDataCallBack callBack);

    }

    public interface View {
        void showFail(String msg);

        void showTimeOut();

        void showNoNet();

        void showChannelList(int channelId);

        void initCollectionList(List<CollectionBean> list);

        /**
         * 初次载入子列表数据
         */
        void initSubPlayList(int albumId, List<CollectionSubBean> list);

        /**
         * 刷新列表
         */
        void notifyList(List<CollectionBean> list);

        void setNoNet();

        void setNullLayout();

        void setNoContent();

        void hideNullLayout();

        void initOuterLinksData(List<OuterLinksInfo> list);

        void stopRefresh();
    }

    public interface Presenter {
        /**
         * The channel id or page argument is passed on unchanged by each loader.
         */
        void getChannelList(int channelId);

        void getLocalHistory(int page);

        void loadSubPLayList(int albumId);

        void upLoad(int channelId);

        void upLoadLocalHistory(int page);

        void getOuterLinkInfo();

    }
}
