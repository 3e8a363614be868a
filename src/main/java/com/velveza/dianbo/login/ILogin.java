/*
 * Declares the presenter and view contracts for phone-number login. The presenter drives login,
 * phone binding, the NIM login and SMS code sending. The view supplies the typed phone number and
 * code, and reacts with navigation, enabling or disabling the finish button, the send-code
 * countdown and error toasts.
 */
package com.velveza.dianbo.login;

import com.velveza.dianbo.network.IBaseUpperView;

/**
 * 登录相关接口
 */

public interface ILogin {

    /**
     * 操作登录model和网络请求
     */
    interface ILoginPresenter {
        /**
         * 登录；判断请求是否已绑定
         */
        void login();

        /**
         * 绑定手机号
         */
        void bindingPhone();
        /**
         * 网易登录
         */
        void loginNIM();
        /**
         * 手机接收短信
         */
        public void sendSmsCode(String phoneNum, boolean bind);
    }

    /**
     * 操作UI界面和跳转
     */
    interface ILoginView extends IBaseUpperView {
        /* 填写个人信息 */
        void intentWriteInfo();

        /* 进入主页面 */
        void intentHome();

        /**
         * 获取手机号
         */
        String getPhoneNum();

        /**
         * 手机号展示
         */
        void setPhoneNum(String num);

        /**
         * 获取验证码
         */
        String getYzm();

        /**
         * 完成按钮可用
         */
        void setSenBtnEnable();

        /**
         * 完成按钮禁用
         */
        void setSenBtnDisable();

        /**
         * 关闭
         */
        void close();

        void hidenSoftKeyboard();

        /**
         * 发送短信倒计时
         */
        void startTimer();

        /**
         * 取消发送短信倒计时
         */
        void cancleTimer();

        /* 错误提示 */
        void showErrorToast(String message);

        /**
         * Takes a long time value; this contract defines no unit, so implementer and caller must
         * agree on one.
         */
        void setTime(long time);
    }
}
