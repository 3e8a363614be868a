/*
 * Outcome callbacks for a heart action, including permission refusal and the two blacklist-dialog
 * choices.
 */
package com.velveza.dianbo.tools.relation;

public interface HeartCb {

    void onSuc();

    void onNetFai();

    void onConflict();

    void onNoPower();//无权限

    void onBlackJudgeActClick();//点击解除黑名单

    void onBlackJudgeNegClick();

}
