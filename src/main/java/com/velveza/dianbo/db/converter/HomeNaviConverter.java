/*
 * Stores a HomeNaviEntity as a JSON string column for greenDAO via Gson.
 */
package com.velveza.dianbo.db.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velveza.dianbo.home.entity.HomeNaviEntity;

import org.greenrobot.greendao.converter.PropertyConverter;

public class HomeNaviConverter implements PropertyConverter<HomeNaviEntity, String> {
    @Override
    public HomeNaviEntity convertToEntityProperty(String databaseValue) {
        // A null or empty column yields a default-constructed HomeNaviEntity instead of null.
        return TextUtils.isEmpty(databaseValue) ? new HomeNaviEntity() :
                new Gson().fromJson(databaseValue, HomeNaviEntity.class);
    }

    @Override
    public String convertToDatabaseValue(HomeNaviEntity entityProperty) {
        // Null is saved as an empty string, so on load it comes back as a fresh default entity,
        // not null.
        return entityProperty == null ? "" : new Gson().toJson(entityProperty);
    }
}
