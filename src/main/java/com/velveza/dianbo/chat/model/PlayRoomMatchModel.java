/*
 * Stores the Android Context passed in at construction; it has no other members.
 */
package com.velveza.dianbo.chat.model;

import android.content.Context;

public class PlayRoomMatchModel {

    private Context context;
    public PlayRoomMatchModel(Context context) {
        this.context = context;
    }
}
