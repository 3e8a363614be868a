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
        void getChannelListMode(int needHistory, int pageIndex, int pageSize, SelPlayDataCallBack callBack);

        /**
         * The same position is passed back through View.initSubPlayList, so results can be matched
         * to their row.
         */
        void loadSubPlayListMode(int position, SelPlayDataCallBack callBack);

    }

    public interface View {
        void showFail(String msg);

        void showTimeOut();

        void showNoNet();

        void showChannelList(int size);

        void initCollectionList(List<CollectionBean> list);

        /**
         * 初次载入子列表数据
         */
        void initSubPlayList(int position, List<CollectionSubBean> list);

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
         * The state argument is passed on unchanged by each loader.
         */
        void getChannelList(int state);

        void getLocalHistory(int state);

        void loadSubPLayList(int position);

        void upLoad(int state);

        void upLoadLocalHistory(int state);

        void getOuterLinkInfo();

    }
}
