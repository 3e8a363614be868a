/*
 * Builds the photo list for viewing from the locally stored user's album. It reads the first
 * UserInfo row, turns each album entry into an image URL and hands the resulting ScanPhoto list to
 * the callback.
 */
package com.velveza.dianbo.userinfo.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.velveza.dianbo.db.gen.UserInfoDao;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.userinfo.DataCallBack;
import com.velveza.dianbo.userinfo.IScanPhoto;
import com.velveza.dianbo.userinfo.model.entity.ScanPhoto;
import com.velveza.dianbo.userinfo.model.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoImpl implements IScanPhoto.Model {

    UserInfo userInfo;
    Context context;
    public PhotoImpl(Context context) {
         this.context=context;
    }

    @Override
    public void supplyData(final DataCallBack callBack) {
        UserInfoDao userInfoDao = DbManager.getInstance().getDaoSession().getUserInfoDao();
        List<ScanPhoto> list = new ArrayList<>();
        List<UserInfo> users = userInfoDao.loadAll();
        // Only the first row is used; an empty table leaves userInfo null.
        userInfo = users.isEmpty() ? null : users.get(0);

        // With no stored user or no album list, the callback is never called.
        if(userInfo!=null&&userInfo.getAlbums()!=null){
            for (String url:userInfo.getAlbums()){
                // Entries whose resolved URL is empty are skipped. Each kept item stores the
                // resolved URL and the raw album string, isLast false and type 0, which
                // PhotoHolder shows with a delete icon.
                if(!TextUtils.isEmpty(Check.imgUrl(url))){
                    ScanPhoto scanPhoto = new ScanPhoto();
                    scanPhoto.setUrl(Check.imgUrl(url));
                    scanPhoto.setAlbum(url);
                    scanPhoto.setIsLast(false);
                    scanPhoto.setType(0);
                    list.add(scanPhoto);
                }
            }
            callBack.success(list);
        }
    }
}
