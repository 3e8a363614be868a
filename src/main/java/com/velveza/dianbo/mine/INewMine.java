/*
 * Contract for a profile screen, split into three roles. A Presenter handles user actions such as
 * interacting with a UserInfo and ordering album entries. A View, driven by the presenter, fills
 * profile fields, switches between the content, error, no-network and timeout states, and
 * navigates to other screens. A Model either returns a local UserInfo directly or fetches one
 * asynchronously through a StringCB callback. Only the method shapes are fixed here, so the order
 * of calls is left to the implementers.
 */
package com.velveza.dianbo.mine;

import com.velveza.dianbo.userinfo.model.entity.UserInfo;
import com.velveza.dianbo.visit.StringCB;

import java.util.List;

/**
 * Declares no members of its own. It only groups the three roles, which are referred to as
 * INewMine.Presenter, INewMine.View and INewMine.Model.
 */
public interface INewMine {

    /**
     * 业务调度层
     */
    interface Presenter {
        /*** 设置标签 ***/
        void setTags();

        /*** 跳转到相册查看 ***/
        void toScanPhoto();

        /*** 互动 ***/
        void interaction(UserInfo userInfo, boolean refresh);

        /*** 相册排序处理 ***/
        void transformAlbum(List<String> list);

        /** 设置绑定事件P层*/
        void bindPresenter();

        /**
         * Takes the image count as an int, while View.setImageNum takes a String, so a presenter
         * implementation must convert the number before passing it to the view.
         */
        void setImageNum(int size);
    }

    /**
     * ui展示层
     */
    interface View {
        /*** 设置网易和房间号***/
        void setNeastId(String neastId);

        /** 设置房间背景*/
        void setBg(int size, String color);

        /*** 显示加载对话框 ***/
        void showDialog();

        /*** 隐藏对话框 ***/
        void hideDialog();

        /** 展示内容界面*/
        void showContentView() ;

        /*** 显示错误界面***/
        void showErrorView();

        /** 未联网*/
        void noNetwork();

        /** 请求超时*/
        void outTime();

        /*** 显示介绍 ***/
        void setInfo(String info);

        /*** 设置绳主 ***/
        void showRopeOwner(int identity);

        /*** 隐藏绳主图标 ***/
        void hidenRopeOwner();

        /*** 图片tab加载个数 ***/
        void setImageNum(String photoNum);

        /*** 显示头像 ***/
        void setIcon(String url);

        /*** 设置标签 ***/
        void setTags(List<String> keywords);

        /*** 显示性别 ***/
        void setSex(int sex);

        /*** 显示年龄 ***/
        void setAge(long time);

        /*** 设置星座 ***/
        void setXz(long time);

        /*** 显示号码 ***/
        void setWgId(String wgId);

        /*** 显示昵称 ***/
        void setNike(String nike);

        /*** 设置爱心个数 ***/
        void setLovingNum(String lightNum);

        /*** 设置关注的数 ***/
        void setSubcriptionNum(int followsNum);

        /*** 设置被爱数量 ***/
        void setLovedNum(String byLightNum);

        /*** 跳转到动态或编辑界面 ***/
        void toEdit();

        /*** 显示动态发布 ***/
        void setIsPublishDynamic(boolean isPublishDynamic);

        /*** 跳转到Tab页面 ***/
        void toHalls(int dynType);

        /*** 显示人脉关系 ***/
        void toRelation(int relationType);

        /*** 好友数 ***/
        void setFriendNum(String friendsNum);

        /*** 跳转到服务记录 ***/
        void toHistory();

        /*** 播放或接单控制 ***/
        void showPlay();

        /*** 隐藏接单控制 ***/
        void hidePlay();

        /*** 打开设置 ***/
        void toSetting();

        /*** 初始化数据 ***/
        void initViewPager(boolean isAnchor);

        /*** 设置图片背景 ***/
        void setBanner(List<String> urlList);

        /*** 跳转到自定义相册 ***/
        void showImage(int type);
    }

    /**
     * 数据服务层
     */
    interface Model {
        /*** 获取本地个人信息 ***/
        UserInfo getLocalData();

        /*** 网络请求个人信息 ***/
        void getUserInfo(StringCB<UserInfo> callback);
    }
}
