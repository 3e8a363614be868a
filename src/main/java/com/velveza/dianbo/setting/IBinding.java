/*
 * Declares the three contracts for linking a phone number and WeChat, QQ and Sina accounts. Model
 * methods start requests and report back through a DataCallBack. View methods take the phone text
 * and one bind flag per platform to display. Presenter methods take clicks, third-party login
 * results, and bind codes or tokens.
 */
package com.velveza.dianbo.setting;

import android.content.Intent;

/**
 * Describe 绑定顶级接口
 */
public interface IBinding {

    /**
     * Every method takes the DataCallBack as its last parameter, and the raw type leaves the
     * success payload's type unchecked.
     */
    interface Model {
        /**
         * 获取绑定信息
         */
        void getBindInfo(DataCallBack callBack);

        /**
         * 更换手机号
         */
        void changePhone(DataCallBack callBack);

        /**
         * 绑定微信
         */
        void bindWeChat(String wechatAuthCode, DataCallBack callBack);

        /**
         * 解绑微信
         */
        void unBindWeChat(DataCallBack callBack);

        /**
         * 绑定qq
         */
        void bindQQ(String qqAccessToken, String qqOpenId, DataCallBack callBack);

        /**
         * 解绑qq
         */
        void unBindQQ(DataCallBack callBack);

        /**
         * 绑定新浪
         */
        void bindSina(String weiBoAccessToken, String weiBoUid, DataCallBack callBack);

        /**
         * 解绑新浪
         */
        void unBindSina(DataCallBack callBack);
    }

    interface View {
        void setPhone(String phone);

        /**
         * Each platform has both a set method and a setColor method that take the same bind flag.
         */
        void setWeChat(boolean isBind);

        void setQQ(boolean isBind);

        void setSina(boolean isBind);

        void setWeChatColor(boolean isBind);

        void setQQColor(boolean isBind);

        void setSinaColor(boolean isBind);

        /**
         * These match the DataCallBack failure kinds of the same names.
         */
        void outTime();

        void noNet();
    }

    interface Presenter {
        /**
         * 页面生命周期管理
         */
        void bindPresenter();

        /**
         * 获取绑定临时码
         */
        void getWeChatParams();

        /**
         * 获取QQ参数
         */
        void getQQParams();

        /**
         * 获取sina参数
         */
        void getSinaParams();

        void onClickWeChat();

        void onClickQQ();

        void onClickSina();

        void changePhone();

        /**
         * The bind and unbind parameters match the Model methods of the same names, minus the
         * trailing callback.
         */
        void bindWeChat(String wechatAuthCode);

        void unBindWeChat();

        void bindQQ(String qqAccessToken, String qqOpenId);

        void unBindQQ();

        void bindSina(String weiBoAccessToken, String weiBoUid);

        void unBindSina();

        /**
         * qq登录，sina登录
         */
        void resultCallback(int requestCode, int resultCode, Intent data);
    }
}
