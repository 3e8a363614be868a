/*
 * Saves a single DynamicVoice as a Gson JSON string in a greenDAO column and parses it back.
 */
package com.velveza.dianbo.dynamic.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

public class DynamicVoiceConverter implements PropertyConverter<DynamicVoice, String> {


    @Override
    public DynamicVoice convertToEntityProperty(String databaseValue) {
        // An empty or null column gives a new DynamicVoice with a null path and duration 0 instead
        // of null.
        if (TextUtils.isEmpty(databaseValue))
            return new DynamicVoice();
        return new Gson().fromJson(databaseValue,DynamicVoice.class) ;
    }

    @Override
    public String convertToDatabaseValue(DynamicVoice entityProperty) {
        if (entityProperty==null)
            return "";
        return new Gson().toJson(entityProperty);
    }
}
