package com.velveza.dianbo.visit.view.newvisit;

import com.velveza.dianbo.visit.DataCallBack;

import java.util.List;

/**
 * Contract for the newer profile screen. The presenter methods take ids as parameters.
 */
public interface IVNewVisitHall {
    interface Model{
        void getBaseInfo(int neastId,DataCallBack back);
        void getRelationInfo(int neastId,DataCallBack back);
        /**
         * Unlike IVisitHall's addLove, this takes forMe and a date string as well as the user id.
         */
        void addLove(int userId,int forMe,String riaDate,DataCallBack callBack);
        void delLove(int userId,DataCallBack callBack);
    }
    interface Presenter{
        void initBaseInfo(int neastId);
        void setImageNum(int num);
        void toScanPhoto();
        void transformAlbum(List<String> images);
        void toTalk();
        void relation(int neastId);
        void editAndRelation(int userId,int forYou,String name);
        void upRelation(int userId,int forYou,String alias);
        void refreshBaseInfo(int neastId);
    }
    interface View{
        void setBanner(List<String> list);
        void setIcon(String icon);
        /**
         * birthday arrives as a long here, but setBaseInfo takes it as a String.
         */
        void setbirthday(long birthday);
        void hidenRopeOwner();

        void setLayoutByType(int type,String msg);
        void setImageNum(String num);
        void setAlias(String alias);
        void setInfo(String city);
        void setUserId(int userId);
        void setNeastId(String neastId);
        void setTags(List<String> list);
        void setBg(int type,String bg);
        void setIsPublishDynamic(boolean isPublishDynamic);
        void showInter();
        void showDialog();
        void hideDialog();
        void showFail(String msg);
        void outTime();
        void noNetwork();
        void showRopeOwner(int type);
        void initViewPager(boolean isMayLike);
        void setLoveByRelation(int forMe,String msg,boolean isResponse);
        void setLoveNum(String loveNum);
        /**
         * icon is an int here, while setIcon takes a String.
         */
        void setBaseInfo(int gender,String neastId,String city,String age,String nick,int icon,String birthday, String song);
        void setRefreshBaseInfo(int gender,String neastId,String city,String age,String nick,int icon,String birthday,String song);
        void showImage(int type);
        /**
         * The presenter reads the user id and the source back from the view.
         */
        int getUserId();
        int getSource();
    }
}
