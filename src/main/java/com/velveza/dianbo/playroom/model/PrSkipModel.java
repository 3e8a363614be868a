/*
 * Stores the object it is given as context; its auth method returns without calling the callback
 * it receives.
 */
package com.velveza.dianbo.playroom.model;

import com.velveza.dianbo.chat.DataResultCallBack;
import com.velveza.dianbo.login.model.WildDogAuth;
import com.velveza.dianbo.playroom.IPrSkip;

public class PrSkipModel implements IPrSkip.IPrSkipModel {
    private Object context;

    public PrSkipModel(Object context) {
        this.context = context;
    }

    @Override
    public void getWilddogAuth(DataResultCallBack<WildDogAuth> cb) {
    }

}
