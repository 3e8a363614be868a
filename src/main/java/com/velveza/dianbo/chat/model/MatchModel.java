/*
 * Implements IMatch.IMatchModel and stores the context passed in at construction, typed as Object.
 */
package com.velveza.dianbo.chat.model;

import com.velveza.dianbo.chat.DataResultCallBack;
import com.velveza.dianbo.chat.IMatch;
import com.velveza.dianbo.login.model.WildDogAuth;

public class MatchModel implements IMatch.IMatchModel{

    private Object context;
    public MatchModel (Object context){
        this.context = context;
    }

    @Override
    public void getWilddogAuth(DataResultCallBack<WildDogAuth> cb) {
    }
}
