/*
 * Converts between a list of strings and its Gson JSON text. A null list is stored as an empty
 * string, and an empty or null column value reads back as a new empty list, so null does not
 * survive a round trip. An empty list is stored as "[]".
 */
package com.velveza.dianbo.db.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of strings as one JSON text column.
 */
public class StringConverter implements PropertyConverter<List<String>, String> {
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return TextUtils.isEmpty(databaseValue) ? new ArrayList<String>() :
                new Gson().<List<String>>fromJson(databaseValue, new TypeToken<List<String>>() {
                }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return entityProperty == null ? "" : new Gson().toJson(entityProperty);
    }
}
