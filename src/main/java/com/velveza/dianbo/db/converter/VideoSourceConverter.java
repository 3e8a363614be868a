/*
 * Converts a list of VideoEntity to a JSON string column for greenDAO and back.
 */
package com.velveza.dianbo.db.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velveza.dianbo.playroom.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class VideoSourceConverter implements PropertyConverter<List<VideoEntity>, String> {
    @Override
    public List<VideoEntity> convertToEntityProperty(String databaseValue) {
        // A blank column loads as a new empty list, never null; the TypeToken supplies the element
        // type lost to erasure, so Gson builds VideoEntity objects.
        return TextUtils.isEmpty(databaseValue) ? new ArrayList<>() :
                new Gson().fromJson(databaseValue, new TypeToken<List<VideoEntity>>() {
                }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<VideoEntity> entityProperty) {
        // A null list is stored as an empty string, which loads back as an empty list.
        return entityProperty == null ? "" : new Gson().toJson(entityProperty);
    }
}
