package com.velveza.dianbo.login;

import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.network.IBaseUpperView;

import java.util.Date;

/**
 * 登录相关接口
 */

public interface IWriteInfo {

    /**
     * 操作登录model和网络请求
     */
    interface IWriteInfoModel {
    }

    /**
     * 操作登录model和网络请求
     */
    interface IWriteInfoPresenter {
        /**
         *获取oss权限
         * @param tag
         * @param ext
         * @param filePath
         */
        boolean getAliyunAvatarCode(Object tag,String ext,String filePath,String type);
        /**
         *判断信息是否填写完整
         */
        boolean isAllAddContent();

        /**
         * 完成
         */
        void start();

        /**
         *分析返回；是否跳转用户协议
         * @param bean
         */
        void analysisLoginModel(Login bean);
        /**
         *微信授权
         */
        void startWx();
        /**
         *QQ授权
         */
        void startQQ();
        /**
         *新浪授权
         */
        void startSina();
    }

    /**
     * 操作UI界面和跳转
     */
    interface IWriteInfoView extends IBaseUpperView {
        /**
         * 图片上传成功
         */
        void setImgUploadScuess();

        /**
         * 图片上传失败
         */
        void setImgLoadFaild();

        /**
         * 第三方请求数据，设置阿里云图片客户端可以获取的url
         * @param headUrl
         */
        void setHeadIcon(String headUrl);

        /* 进入主页面 */
        void intentHome();

        /**
         * 获取昵称
         * @return
         */
        String getNickName();

        /**
         * 设置签署协议
         */
        void setUserPermission();

        /**
         * 跳转协议界面“用户服务协议”
         */
        void intentUserXy();

        /**
         * 设置性别按钮状态
         * @param gender
         */
        void setGender(int gender);

        /**
         * 获取生日
         * @return
         */
        String getBirthday();

        /**
         *第三方登录信息解析
         */
        void analysisIntent();

        /**
         *获取头像信息
         */
        String getHeadIcon();

        /**
         *性别
         * @return
         */
        int getGender();

        /**
         *时间控件
         * @return
         */
        Date initTimePicker();
        /* 错误提示 */
        void showErrorToast(String message);
    }
}
