/*
 * Holds one app-wide static map from string keys to views.
 */
package com.velveza.dianbo.dynamic.utils;

import android.view.View;

import java.util.HashMap;

public class DynamicImageViewPool {

    public static HashMap<String, View> sCurrImageViews = new HashMap<>();

}
