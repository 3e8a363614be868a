package com.velveza.dianbo.login;

import com.velveza.dianbo.network.IBaseUpperView;

/**
 * 登录相关接口
 */

public interface ISendSmsCode {

    /**
     * 操作登录model和网络请求
     */
    interface ISmsCodeModel {
    }

    /**
     * 操作登录model和网络请求
     */
    interface ISmsCodePersenter {
        /**
         * 发送短信验证码
         */
        void sendSmsCode(String phoneNum);
        /**
         * 捆绑发送短信验证码
         */
        void bindSendSmsCode(String phoneNum);

    }

    /**
     * 操作UI界面和跳转
     */
    interface ISmsCodeView extends IBaseUpperView {
        /* 错误提示 */
        void showErrorToast(String message);

        /**
         * 验证输入内容
         * @return
         */
        boolean isCheckInput();

        /**
         * 验证码和完成按钮的设置
         */
        void setLayout();
        /**
         * 手机验证码获取方法
         */
        void sendSmsCode(String message);

        /**
         * 手机号清空
         */
        void clearPhoneNum();

        /**
         * 跳转登录界面
         */
        void intentLogin();

        /**
         * 获取手机号码
         * @return
         */
        String getPhoneNum();

    }
}
