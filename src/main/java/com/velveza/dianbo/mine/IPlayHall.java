package com.velveza.dianbo.mine;

import com.velveza.dianbo.mine.model.entity.Hall;

import java.util.List;

/**
 * Hall list contract. The presenter and the model each have destroy. Pages are requested by page
 * number, with the size as a String.
 */
public interface IPlayHall {

    /**
     * 业务调度层
     */
    interface Presenter {
        /**
         * P层
         * @param userId 用户ID
         */
        void setPresenter(int userId);

        /** 销毁*/
        void destroy();

        /**
         * 切换到正在播放的房间
         * @param hall 厅
         */
        void toHall(Hall hall);

        /*** 上拉 ***/
        void upLoad();

        /*** 下拉 ***/
        void downLoad();
    }

    /**
     * ui展示层
     */
    interface View {
        /*** 显示对话框 ***/
        void showDialog();

        /*** 隐藏对话框 ***/
        void hideDialog();

        /*** 未联网 ***/
        void noNetwork();

        /*** 超时 ***/
        void outTime();

        /*** 初始化适配器 ***/
        void initRecycler(List newList);

        /*** 刷新列表 ***/
        void notifyList(List newList);

        /*** 加载更多 ***/
        void notifyLoadMore(List newList);

        /*** 设置标题 ***/
        void setTitle();

        /*** 停止刷新 ***/
        void stopRefresh();

        /**
         * Hides the empty-list layout.
         */
        void hideNullLayout();

        /**
         * Shows the empty-list layout of the given type.
         */
        void setNullLayout(int type);
    }

    /**
     * 数据服务层
     */
    interface Model {
        /*** 获取数据 ***/
        void getFollowData(int userId, int page, String size, DataCallBack callBack);

        /*** 回收资源 ***/
        void destroy();
    }
}
