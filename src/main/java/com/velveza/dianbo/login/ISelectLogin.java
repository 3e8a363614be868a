/*
 * Defines the model, presenter and view contracts for the login choice screen. The presenter takes
 * a QQ or Weibo token pair and passes it to the model, which reports back through a
 * DataResultCallBack. A returned Login goes to analysisLoginModel, and NIM account registration is
 * a separate presenter step. The view offers the login entry points, profile-entry or main-screen
 * navigation, and error toasts.
 */
package com.velveza.dianbo.login;

import com.velveza.dianbo.chat.DataResultCallBack;
import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.network.IBaseUpperView;

/**
 * 登录页面相关接口
 */

public interface ISelectLogin {

    /**
     * 操作登录model和网络请求
     */
    interface ISelLoginModel {
        /**
         * QQ登录请求
         */
        void qqLogin(String qqAccessToken, String qqOpenId, DataResultCallBack resultCallBack);

        /**
         * 新浪微博登录请求
         */
        void sinaLogin(String weiboAccessToken,String weiboUid ,DataResultCallBack callBack);

    }
    /**
     * 操作登录model和网络请求
     */
    interface ISelLoginPersenter {
        /**
         * QQ登录请求
         */
        void qqLogin(String qqAccessToken,String qqOpenId);
        /**
         * 新浪微博登录请求
         */
        void sinaLogin(String weiboAccessToken,String weiboUid);
        /**
         * 分析登录model
         */
        void analysisLoginModel(Login bean);
        /**
         * 注册网易账号
         */
        void initneteastLogin();

    }

    /**
     * 操作UI界面和跳转
     */
    interface ISelLogininView extends IBaseUpperView {
        /**
         * 微信登录
         */
        void intentWebChat();

        /* 显示手机登录 */
        void intentPhoneLogin();

        /* 显示微博登录 */
        void intentSinaLogin();

        /* QQ登录 */
        void intentQQLogin();

        /**
         * Two overloads open profile entry: this one from a URL string, the next from a whole
         * Login result.
         */
        void intentWriteInfo(String url);

        void intentWriteInfo(Login bean);

        /* 进入主页面 */
        void intentMain();

        /* 错误提示 */
        void showErrorToast(String message);

    }
}
