/*
 * Static helpers that show relation dialogs. They show fixed-text error notices through
 * DialogUi.notice with the error icon, and a two-button PrJudgeDialog built by showJudge.
 * showHeartJudge is showJudge preset with a blacklist warning and yes/no buttons.
 */
package com.velveza.dianbo.tools.relation;

import android.content.Context;

import com.velveza.dianbo.R;
import com.velveza.dianbo.playroom.DialogUi;
import com.velveza.dianbo.playroom.view.PrJudgeDialog;
import com.velveza.dianbo.tools.utils.Check;

public class UserRelationView {

    public static void showHeartJudge(Context context, PrJudgeDialog.OnDialogJudge onDialogJudge){
        showJudge(context, "对方为黑名单用户，比心同时会解除黑名单", "是", "否", onDialogJudge);
    }

    public static void showNoPower(Context context){
        DialogUi.notice(context, R.mipmap.ic_dialog_error, "由于对方权限设置，无法执行此操作");
    }

    public static void showHeartConflict(Context context){
        DialogUi.notice(context, R.mipmap.ic_dialog_error, "你已经给他比过心了");
    }

    public static void showDisHeartConflict(Context context){
        DialogUi.notice(context, R.mipmap.ic_dialog_error, "你还没给他比心，无法取消比心");
    }

    public static void showBlackConflict(Context context){
        DialogUi.notice(context, R.mipmap.ic_dialog_error, "他已经被你拉黑了");
    }

    /**
     * Each text goes through Check.str before it reaches the dialog; actTxt labels the left button
     * and negTxt the right one. The listener is handed to show rather than set before it.
     */
    public static void showJudge(Context context, String notice, String actTxt, String negTxt, PrJudgeDialog.OnDialogJudge onDialogJudge){
        PrJudgeDialog prJudgeDialog = new PrJudgeDialog(context);
        prJudgeDialog.setViewNotice(Check.str(notice));
        prJudgeDialog.setBtnLeft(Check.str(actTxt));
        prJudgeDialog.setBtnRight(Check.str(negTxt));
        prJudgeDialog.show(onDialogJudge);
    }

}
