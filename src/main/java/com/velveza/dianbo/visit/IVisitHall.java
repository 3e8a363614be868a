/*
 * Contract for a user profile screen, split into Model, Presenter and View roles. Each Model call
 * takes an int user id and a raw DataCallBack, so results arrive untyped and implementations must
 * cast them. Presenter methods mostly take no arguments and act on state the presenter holds. The
 * View is a set of setters plus two getters that let state be read back from the screen.
 */
package com.velveza.dianbo.visit;

import java.util.List;

public interface IVisitHall {

    interface Model {
        /**
         * DataCallBack is raw here, so success receives an Object rather than a typed response.
         */
        void getBaseInfo(int userId, DataCallBack back);

        void getRelationInfo(int userId, DataCallBack back);

        void attention(int userId, DataCallBack callBack);

        void cancelAttention(int userId, DataCallBack callBack);

        void addBlack(int userId, DataCallBack callBack);

        void addLove(int userId, DataCallBack callBack);

        void delLove(int userId, DataCallBack callBack);

    }

    interface Presenter {

        /**
         * This takes an int while View.setImageNum takes a String, so the count is turned into
         * text somewhere between the two.
         */
        void setImageNum(int num);

        void toHall(int position);

        void attention();

        void cancelAttention();

        void upRelation();

        void editAndRelation();

        void relation();

        void toMore();

        void updataInfo();

        void initRecycle();

        void initBaseInfo();

        void judge();

        void addBlack();

        void initViewPager();

        void transformAlbum(List<String> images);

        void transformTag(List<String> tags);

        void toScanPhoto();

        /**
         * isShowWindow is the only Presenter method that returns a value.
         */
        boolean isShowWindow();

        void endRefresh();

        void toReport();
        void toTalk();
        void showAVChatDialog(int chatType);
        void toAttention();
        void showIcon();

    }

    interface View {

        void showDialog();

        void hideDialog();

        void nullHideLayout();

        void outTime();

        void noNet();

        void showFail(String msg);

        void intercept();

        void isBlack(int black);

        void setIcon(String icon);

        void setAttentionLayout(boolean isAttention);

        void setLoveByRelation(int forMe, String msg);

        void setLoveNum(String loveNum);

        /**
         * sex is a boolean here, whereas IVNewVisitHall.View.setBaseInfo takes it as an int.
         */
        void setBaseInfo(boolean sex, String nick, String icon, String birthday, int age, String city);

        void setTag(String tag);

        void setIntro(String intro);

        void setLayoutByType(int type, int pagePosition, String text);

        void setLayoutByHall(boolean hall);

        void setImageNum(String num);

        void setAlias(String alias);

        void showInter();

        void setBanner(List<String> resources);

        void initViewPager(int pagePosition);

        void initRecycle(List subscriptions);

        /**
         * getCurPagePosition and getAlias are the only View methods that return values.
         */
        int getCurPagePosition();

        String getAlias();

        void initListeners();

        void initBlackDialog();

        void showBlackDialog();

        void dismissBlackWindow();

        void initBlackWindow();

        void setBg(int type, String bg);

        void notifyCollect(List list);

    }

}
