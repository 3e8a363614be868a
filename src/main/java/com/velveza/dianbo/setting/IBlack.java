package com.velveza.dianbo.setting;

import java.util.List;

public interface IBlack {
    /**
     * Paging uses a page number and a size. The model sends both as strings.
     */
    interface Model {
        void getData(int page, int size, DataCallBack callBack);
        /**
         * Takes an id, while the presenter's release takes a row position. Callers must pass the value the
         * server expects here.
         */
        void delBlack(int id, DataCallBack callBack);
    }

    interface View {
        /**
         * Raw List, so items reach the view untyped.
         */
        void initRecycler(List data);
        void setNoNet();
        void setNoContent();
        void setNullLayout();
        void hideNullLayout();
        void outTime();
        void noNetwork();
        void notifyList(List data);
        void showDialog();
        void hideDialog();
        void stopRefresh();
    }

    interface Presenter {
        /**
         * 链接request数据
         */
        void setPresenter();

        /**
         * 下拉刷新
         */
        void downLoad();

        /**
         * 上滑加载
         */
        void upLoad();

        /**
         * 查看头像
         */
        void scanIcon(int position);

        /**
         * 进入个人主页
         */
        void toVisit(int position);

        /**
         * 移除黑名单
         */
        void release(int position);
    }
}
