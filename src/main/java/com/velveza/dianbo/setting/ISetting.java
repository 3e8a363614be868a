/*
 * Declares the settings screen contracts. Model is empty; View takes the cache size text, a bind
 * flag, a check state and a quit-dialog request; Presenter covers the cache, rating and background
 * connection actions.
 */
package com.velveza.dianbo.setting;

/**
 * Describe 设置
 */
public interface ISetting {

    interface Model {

    }

    interface View {
        void setSize(String fileSize);

        void isHideSafe(boolean isBind);

        void setCheck(boolean choice);

        void quiteDialog();
    }

    interface Presenter {
        /**
         * 清除缓存
         */
        void clear();

        /**
         * 计算占内存
         */
        void compute();

        /**
         * 评分跳转
         */
        void grade();

        /**
         * 开启后台Http连接
         */
        void openPlay();

        /**
         * 关闭后台Http连接
         */
        void closePlay();
    }
}
