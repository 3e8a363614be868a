/*
 * Lets greenDAO store a list of CustomTopic in one string column by writing it as Gson JSON and
 * parsing it back.
 */
package com.velveza.dianbo.dynamic.entity;

import android.text.TextUtils;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CustomTopicConverter implements PropertyConverter<List<CustomTopic>,String> {

    @Override
    public List<CustomTopic> convertToEntityProperty(String databaseValue) {
        // TextUtils.isEmpty covers both null and "", so a column written from a null list reads
        // back as an empty list rather than null.
        if (TextUtils.isEmpty(databaseValue)){
            return new ArrayList<>();
        }
        return  new Gson().fromJson(databaseValue,new TypeToken<List<CustomTopic>>(){}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<CustomTopic> entityProperty) {
        if (entityProperty==null)
            return "";
        return new Gson().toJson(entityProperty);
    }
}
