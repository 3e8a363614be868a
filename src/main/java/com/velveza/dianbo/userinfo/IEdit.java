/*
 * Declares the three contracts of a model-view-presenter split for editing user info. The Model
 * loads a UserInfo from the network through StringCB or from local storage, updates members from a
 * key-value map and saves. The Presenter takes edit maps and single field values. The View shows
 * each field, opens pickers and editors, and reports dialog, timeout and no-network states.
 */
package com.velveza.dianbo.userinfo;

import com.velveza.dianbo.userinfo.model.entity.UserInfo;
import com.velveza.dianbo.visit.StringCB;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public interface IEdit{
    interface Model{
        void  loadNetData(StringCB<UserInfo> callBack);
        UserInfo loadLocalData();
        /**
         * Takes a raw StringCB, so the result type is not type-checked.
         */
        void upDataMember(HashMap<String,Object> map, StringCB callBack);
        /**
         * Both uploads take a file extension and report through an untyped DataCallBack.
         */
        void getImageCode(String ext, DataCallBack dataCallBack);
        void getAvatarCode(String ext, DataCallBack dataCallBack);
        void saveUserInfo(UserInfo userInfo);
    }
    interface Presenter{
        void getData(HashMap<String,Object> map);
        void upData(HashMap<String,Object> map);
        void upDataMember(HashMap<String,Object> map);
        void accomplish(HashMap<String,Object> map);
        void saveData(String type,HashMap<String,Object> map);
        void setBanner(List<String> photoBanner);
        void setImg();
        void setSex();
        void setBirthday();
        void setNikeName();
        void setIntro();
        /**
         * isChange answers for one field named by a type string, while isInfoChange takes all four
         * editable values at once and returns nothing.
         */
        boolean isChange(String type,Object object);
        void toPhoto();
        void toNike(String name);
        void toIntro(String intro);
        void toTags(List<String> tags);
        void toUpPic();
        /**
         * Receives the new picture paths and the existing album list as two separate lists.
         */
        void toAliYun(List<String> path, List<String> remainAlbums);
        void interaction(UserInfo userInfo );
        void isInfoChange(String nike, int gender, long birthday, String intro);
        void avatarToAli(String ext,String path);
        List<String> setAttributes();

    }
    interface View{
        void loadBanner(List banner);
        void loadImg(String img);
        void loadSex(String sex);
        void loadBirthday(String birthday);
        void loadNikeName(String nikeName);
        void loadIntro(String intro);
        void loadTag(String tags);
        void toPhoto(int size);
        void toNike(String content);
        void toIntro(String content);
        void toTags(List tags);
        void toUpPic(int size);
        void initAlert();
        void showDialog();
        void hideDialog();
        void upDataAvatar();
        void setBg(int size ,String rgb);
        void clearGray(int type);
        void outTime();
        void noNetwork();
        void upDataBanner();
        /**
         * Unlike the other View methods, the two picker initializers return a String and a Date,
         * so the caller reads results from the View directly.
         */
        String initOptionsPicker();
        Date initTimePicker();

    }
}
