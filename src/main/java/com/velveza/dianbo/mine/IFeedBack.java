package com.velveza.dianbo.mine;

/**
 * Presenter, view and model contracts for the feedback screen. The model reports through the raw
 * DataCallBack type.
 */
public interface IFeedBack {

    /**
     * 业务调度层
     */
    interface Presenter {
        /**
         * 发送反馈意见
         *
         * @param message 反馈消息
         */
        void sendSuggest(String message);

        /**
         * 更新阿里云
         *
         * @param ext      文件后缀
         * @param path     路径
         */
        void updateAliYun(final String ext, final String path);
    }

    /**
     * ui展示层
     */
    interface View {
        /*** 未联网***/
        void noNetwork();

        /*** 请求超时***/
        void outTime();

        /*** 初始化布局***/
        void initLayout();
    }

    /**
     * 数据服务层
     */
    interface Model {
        /*** 反馈意见***/
        void updateFeedBack(String message, DataCallBack callBack);

        /*** 获取验证码***/
        void getImageCode(String ext, DataCallBack callBack);
    }
}
