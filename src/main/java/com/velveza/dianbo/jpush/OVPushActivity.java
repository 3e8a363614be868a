/*
 * Bare activity whose only work on creation is handing itself to the GTServiceManager singleton of
 * the com.igexin.sdk library.
 */
package com.velveza.dianbo.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.igexin.sdk.GTServiceManager;

public class OVPushActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GTServiceManager.getInstance().onActivityCreate(this);
    }
}
