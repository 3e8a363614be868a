/*
 * Converts a list of VideoListEntity to a JSON string column for greenDAO and back.
 */
package com.velveza.dianbo.db.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velveza.dianbo.playroom.entity.VideoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class VideoListInPosterConverter implements PropertyConverter<List<VideoListEntity>, String> {
    @Override
    public List<VideoListEntity> convertToEntityProperty(String databaseValue) {
        // A null or empty column gives a new empty list; the TypeToken passes the generic element
        // type to Gson, so the elements become VideoListEntity objects.
        return TextUtils.isEmpty(databaseValue) ? new ArrayList<>() :
                new Gson().fromJson(databaseValue, new TypeToken<List<VideoListEntity>>() {
                }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<VideoListEntity> entityProperty) {
        // A null list is written as an empty string and therefore reloads as an empty list.
        return entityProperty == null ? "" : new Gson().toJson(entityProperty);
    }
}
