/*
 * Contract for a newer profile screen, split into Model, Presenter and View roles. Unlike
 * IVisitHall, its Presenter methods receive the userId explicitly, and love actions carry a heart
 * source and a heart uri. Model calls report through raw DataCallBack instances. The View is
 * mostly setters, plus getUserId and getSource, which return values.
 */
package com.velveza.dianbo.visit.view.newvisit;

import com.velveza.dianbo.visit.DataCallBack;

import java.util.List;

public interface IVNewVisitHall {
    interface Model{
        /**
         * Callbacks are raw, so success payloads are untyped and must be cast by the receiver.
         */
        void getBaseInfo(int userId,DataCallBack back);
        void getRelationInfo(int userId,DataCallBack back);
        /**
         * Unlike IVisitHall's addLove, this takes a heart source and a heart uri as well as the user id.
         */
        void addLove(int userId,int source,String heartUri,DataCallBack callBack);
        void delLove(int userId,DataCallBack callBack);
    }
    interface Presenter{
        void initBaseInfo(int userId);
        void setImageNum(int num);
        void toScanPhoto();
        void transformAlbum(List<String> images);
        void toTalk();
        void relation(int userId);
        /**
         * editAndRelation and upRelation take the same heartSource and heartUri that Model.addLove
         * needs, along with the user id.
         */
        void editAndRelation(int userId,int heartSource,String heartUri);
        void upRelation(int userId,int heartSource,String heartUri);
        void refreshBaseInfo(int userId);
    }
    interface View{
        void setBanner(List<String> list);
        void setIcon(String icon);
        /**
         * birthday arrives as a long here, but setBaseInfo takes the age and constellation as Strings.
         */
        void setbirthday(long birthday);
        void hidenRopeOwner();

        /**
         * isLove is an int, not a boolean, in both this method and setLoveByRelation.
         */
        void setLayoutByType(int isLove,String num);
        void setImageNum(String num);
        void setAlias(String alias);
        void setInfo(String info);
        void setUserId(int userId);
        void setNeastId(String neastId);
        void setTags(List<String> list);
        void setBg(int size,String colorStr);
        void setIsPublishDynamic(boolean isPublishDynamic);
        void showInter();
        void showDialog();
        void hideDialog();
        void showFail(String msg);
        void outTime();
        void noNetwork();
        void showRopeOwner(int type);
        void initViewPager(boolean isAnchor);
        void setLoveByRelation(int isLove,String num,boolean animAvalable);
        void setLoveNum(String loveNum);
        /**
         * setBaseInfo and setRefreshBaseInfo have identical parameters, and the Presenter has
         * separate initBaseInfo and refreshBaseInfo entries. In both, age arrives as a String and
         * sex as an int.
         */
        void setBaseInfo(int hallSwitch,String avatar,String nickname,String constellation,String age,int sex,String lightid, String alias);
        void setRefreshBaseInfo(int hallSwitch,String avatar,String nickname,String constellation,String age,int sex,String lightid,String alias);
        void showImage(int type);
        /**
         * getUserId and getSource are the only View methods that return values.
         */
        int getUserId();
        int getSource();
    }
}
