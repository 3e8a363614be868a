/*
 * Declares the model for a user's own land list and for deleting a gs entry, each answering
 * through a SampleICb.
 */
package com.velveza.dianbo.playroom;

import com.velveza.dianbo.base.mvp.model.SampleICb;
import com.velveza.dianbo.playroom.entity.LandInfoOfMine;

public interface IPrGs {

    interface IModel {
        void getLandListOfMine(SampleICb<LandInfoOfMine> cb);

        void deleteGsEnter(String gsId, SampleICb<String> cb);
    }
}
