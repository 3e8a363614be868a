/*
 * Presenter for a room-jump step that builds its model from the context and reports a stored auth
 * flag.
 */
package com.velveza.dianbo.playroom.presenter;

import android.content.Context;

import com.velveza.dianbo.playroom.IPrSkip;
import com.velveza.dianbo.playroom.model.PrSkipModel;

/**
 * 直播间跳转中转Presenter
 */
public class PrSkipPresenter implements IPrSkip.IPrSkipPresenter {

    private IPrSkip.IPrSkipModel model;
    private Context context;

    /**
     * Starts false; judgeWilddogAuth returns whatever value it holds.
     */
    boolean authScuess = false;

    public PrSkipPresenter(Context context) {
        this.context = context;
        model = new PrSkipModel(context);
    }

    @Override
    public boolean judgeWilddogAuth() {
        return authScuess;
    }
}
