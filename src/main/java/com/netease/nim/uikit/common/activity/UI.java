package com.netease.nim.uikit.common.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of the UIKit screens.
 */
public abstract class UI extends AppCompatActivity {
}
