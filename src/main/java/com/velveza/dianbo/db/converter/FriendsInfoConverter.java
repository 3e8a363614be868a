/*
 * Converts the friend list from FriendsInfo to a JSON string column for greenDAO and back.
 */
package com.velveza.dianbo.db.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velveza.dianbo.mine.model.entity.FriendsInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class FriendsInfoConverter implements PropertyConverter<List<FriendsInfo.FriendListBean>, String> {
    @Override
    public List<FriendsInfo.FriendListBean> convertToEntityProperty(String databaseValue) {
        // A null or empty column loads as a fresh empty list; the anonymous TypeToken gives Gson
        // the full generic list type, so it creates FriendListBean elements rather than maps.
        return TextUtils.isEmpty(databaseValue) ? new ArrayList<>() :
                new Gson().fromJson(databaseValue, new TypeToken<List<FriendsInfo.FriendListBean>>() {
                }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<FriendsInfo.FriendListBean> entityProperty) {
        // Null is stored as an empty string, so null and an empty list both load back as an empty
        // list.
        return entityProperty == null ? "" : new Gson().toJson(entityProperty);
    }
}
