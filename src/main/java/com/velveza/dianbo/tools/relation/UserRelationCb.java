/*
 * Base callback for UserRelationModel's requests, with an empty method for every success and
 * failure outcome, so a caller subclasses it and overrides only the outcomes it handles. Each
 * method receives the target id. Failure methods also get the code UserRelationModel passes, and
 * some success methods carry back ids the caller supplied.
 */
package com.velveza.dianbo.tools.relation;

import com.velveza.dianbo.chat.model.GetRelation;

public class UserRelationCb {

    public void onGetRelationSuc(long hisId, GetRelation getRelation){

    }

    public void onGetRelationFai(long hisId, int httpCode){

    }

    public void onHeartHeSuc(long hisId){

    }

    public void onHeartHeFai(long hisId, int httpCode){

    }

    public void onDisHeartHeSuc(long hisId){

    }

    public void onDisHeartHeFai(long hisId, int httpCode){

    }

    public void onBlackHeSuc(long hisId, String wyyId){

    }

    public void onBlackHeFai(long hisId, int httpCode){

    }

    public void onDisBlackHeSuc(long hisId){

    }

    public void onDisBlackHeFai(long hisId, int httpCode){

    }

    public void onKickSuc(long hisId, String teamId, String wyyId){

    }

    public void onKickFai(long hisId, String teamId, int httpCode){

    }

    public void onTipSuc(long hisId){

    }

    public void onTipFai(long hisId, int httpCode){

    }

}
