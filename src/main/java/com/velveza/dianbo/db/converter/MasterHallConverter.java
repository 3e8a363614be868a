/*
 * Stores a PrCreaterInfo as a JSON string column for greenDAO via Gson.
 */
package com.velveza.dianbo.db.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velveza.dianbo.playroom.entity.PrCreaterInfo;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MasterHallConverter implements PropertyConverter<PrCreaterInfo, String> {
    @Override
    public PrCreaterInfo convertToEntityProperty(String databaseValue) {
        // A null or empty column yields a default-constructed PrCreaterInfo, so readers never get
        // null from a blank value.
        return TextUtils.isEmpty(databaseValue) ? new PrCreaterInfo() :
                new Gson().fromJson(databaseValue, PrCreaterInfo.class);
    }

    @Override
    public String convertToDatabaseValue(PrCreaterInfo entityProperty) {
        // Null becomes an empty string, which reloads as a new default object rather than null.
        return entityProperty == null ? "" : new Gson().toJson(entityProperty);
    }
}
