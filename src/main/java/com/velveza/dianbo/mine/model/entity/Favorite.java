package com.velveza.dianbo.mine.model.entity;

/**
 * A play list the user keeps; channel is stored as JSON by FavoriteConverter.
 */
public class Favorite {

    public static class ChannelBean {
    }
}
