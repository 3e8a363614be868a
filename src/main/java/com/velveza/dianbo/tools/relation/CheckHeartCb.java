/*
 * Callbacks for a check run before a heart action; success carries the target id and its fetched
 * relation.
 */
package com.velveza.dianbo.tools.relation;

import com.velveza.dianbo.chat.model.GetRelation;

//比心操作前判断
public interface CheckHeartCb {

    void onSuc(long hisId, GetRelation relation);

    void onNetFai();

    void onNoPower();//无权限

    void onBlackJudgeActClick();//点击解除黑名单

    void onBlackJudgeNegClick();

}
