/*
 * Stores a Favorite.ChannelBean as a JSON string column for greenDAO, using Gson both ways.
 */
package com.velveza.dianbo.db.converter;

import com.google.gson.Gson;
import com.velveza.dianbo.mine.model.entity.Favorite;

import org.greenrobot.greendao.converter.PropertyConverter;

public class FavoriteConverter implements PropertyConverter<Favorite.ChannelBean, String> {
    @Override
    public Favorite.ChannelBean convertToEntityProperty(String databaseValue) {
        // There is no blank check here; Gson returns null for null or empty text, so such a column
        // loads as null.
        return new Gson().fromJson(databaseValue, Favorite.ChannelBean.class);
    }

    @Override
    public String convertToDatabaseValue(Favorite.ChannelBean entityProperty) {
        // A null bean is written as the JSON text null, which loads back as null.
        return new Gson().toJson(entityProperty);
    }
}
