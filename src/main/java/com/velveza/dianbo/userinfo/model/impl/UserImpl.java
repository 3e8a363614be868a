/*
 * Model for editing the user's profile, which joins the local UserInfo table with server calls. It
 * loads the stored profile, refreshes it from the network and replaces the stored copy, requests
 * upload codes for album images and avatars, saves local edits and pushes changed fields to the
 * server. Results reach presenters through StringCB or DataCallBack. Business failures pass the
 * server code, while transport errors become a localized message or outTime.
 */
package com.velveza.dianbo.userinfo.model.impl;

import android.app.Activity;

import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.gen.UserInfoDao;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.DataCallBack;
import com.velveza.dianbo.userinfo.IEdit;
import com.velveza.dianbo.userinfo.model.entity.ImageCode;
import com.velveza.dianbo.userinfo.model.entity.UserInfo;
import com.velveza.dianbo.visit.StringCB;

import java.util.HashMap;

public class UserImpl implements IEdit.Model {
    Activity context;
    UserInfo userInfo;
    UserInfoDao userInfoDao;
    String token;

    public UserImpl(Activity context) {
        this.context=context;
        token = PrefUtils.getString(context, "ACCESS_TOKEN", "");
        // The DAO is fetched once here and shared by every method, so the database manager must be
        // ready before construction.
        userInfoDao = DbManager.getInstance().getDaoSession().getUserInfoDao();
    }

    @Override
    public UserInfo loadLocalData() {
        LogUtil.d("TAG","userInfoDao()"+userInfoDao);
        // An empty table returns null, so callers must handle having no stored profile.
        if(userInfoDao.loadAll().size()<=0){
            return null;
        }
        LogUtil.d("TAG","loadLocalData()"+userInfoDao.loadAll().size());
        // The first row of the query is taken. The table is expected to hold a single profile,
        // which loadNetData keeps true by deleting all rows before inserting.
        userInfo = userInfoDao.queryBuilder().list().get(0);
        return userInfo;
    }

    @Override
    public void loadNetData(final StringCB<UserInfo> cb) {
        ApiHelper.getInstance().getUserInfo(context, new BaseHttpCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuc(int httpCode, int code, UserInfo data) {
                    // Clearing the table first leaves only the fresh profile row, so loadLocalData
                    // and PhotoImpl pick it up at index 0.
                    userInfoDao.deleteAll();
                    userInfoDao.insertOrReplace(data.getData());
                // The callback runs after the write, so code that reads the table from the
                // callback sees the new data.
                cb.onSuc(data.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                cb.onFail(code,message);
            }

            @Override
            public void onError(int httpCode) {
                cb.onFail(httpCode,context.getString(R.string.error_holder_txt));
            }
        });
    }

    @Override
    public void getImageCode(String ext,final DataCallBack callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ext",ext);
        ApiHelper.getInstance().uploadImage(context, params, new BaseHttpCallback<ImageCode>(ImageCode.class) {
            @Override
            public void onSuc(int httpCode, int code, ImageCode data) {
                // Success hands the ImageCode payload to success, and transport errors call
                // outTime rather than fail.
                callBack.success(data.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // On a business failure a toast is shown and the callback gets fail.
                ToastUtils.showToast(context,message);
                callBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
                callBack.outTime();
            }
        });
    }

    @Override
    public void saveUserInfo(UserInfo userInfo) {
        // Writes the edited profile back to the local table only; sending changes to the server is
        // done by upDataMember.
        userInfoDao.update(userInfo);
    }

    @Override
    public void getAvatarCode(String ext,final DataCallBack callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ext",ext);
        // Same flow as getImageCode, but against the avatar upload request.
        ApiHelper.getInstance().uploadAVATAR(context, params, new BaseHttpCallback<ImageCode>(ImageCode.class) {
            @Override
            public void onSuc(int httpCode, int code, ImageCode data) {
                callBack.success(data.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // As with getImageCode, a business failure shows a toast and the callback gets
                // fail.
                ToastUtils.showToast(context,message);
                callBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
       callBack.outTime();
            }
        });
    }

    @Override
    public void upDataMember(HashMap<String, Object> params,final StringCB callBack) {
        ApiHelper.getInstance().updateUserInfo(context, params, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                // Success reports a fixed message string and uses nothing from the response.
                callBack.onSuc("更新成功");
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                callBack.onFail(code, message);
            }

            @Override
            public void onError(int httpCode) {
                // Transport errors report -1 rather than the HTTP code, together with the timeout
                // text from resources.
                callBack.onFail(-1, context.getString(R.string.network_timeout));
            }
        });
    }
}
