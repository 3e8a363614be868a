/*
 * Shows short success or failure notices, each in a fresh PrNoticeDialog built on the given
 * context, and routes a user id to the right visit hall screen. Most methods pair a fixed success
 * or failure icon with fixed text. notice and netWorkError(Context, String) let the caller supply
 * the text, and notice also the icon.
 */
package com.velveza.dianbo.playroom;

import android.content.Context;

import com.velveza.dianbo.R;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.playroom.view.PrNoticeDialog;
import com.velveza.dianbo.visit.view.newvisit.MyVisitHallActivity;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

/**
 * 描述:在主内容区域弹出的提示框,功能上和Toast差不多。
 */
public class DialogUi {

    public static void notice(Context context, int ic, String txt){
        new PrNoticeDialog(context).show(ic, txt);
    }
    /**
     * act picks the pair: false shows the failure icon with a farewell text, true the success icon
     * with a thank-you text.
     */
    public static void subcrib(Context context, boolean act){
        if(!act){
            new PrNoticeDialog(context).show(R.mipmap.ic_notice_fai, "有缘再会");
        }else{
            new PrNoticeDialog(context).show(R.mipmap.ic_notice_suc, "谢谢你喜欢我");
        }
    }
    public static void videoPlayFail(Context context){
        new PrNoticeDialog(context).show(R.mipmap.ic_notice_fai,"网络有点卡，点击播放按钮重试");
    }

    /**
     * Compares against the logged-in id from UserInfoHelper; on a match the owner's own hall opens
     * and source is not used, otherwise userId and source are passed on to the other user's hall.
     */
    public static void openOthersInfo(Context context, int userId , int source){
        if(userId == UserInfoHelper.getUserId()){
            MyVisitHallActivity.open(context);
        }else{
            OtherVisitHallActivity.open(context, userId, source);
        }
    }

    public static void tipRoom(Context context){
        new PrNoticeDialog(context).show(R.mipmap.ic_notice_suc,"您的举报已经受理，我们会尽快处理，谢谢您让我们变得更好");
    }

    public static void laheiSuc(Context context){
        new PrNoticeDialog(context).show(R.mipmap.ic_notice_suc,"拉黑成功");
    }
    public static void cancleLaheiSuc(Context context){
        new PrNoticeDialog(context).show(R.mipmap.ic_notice_suc,"取消拉黑成功");
    }

    public static void postHeart(Context context){
        new PrNoticeDialog(context).show(R.mipmap.ic_notice_suc,"比心成功");
    }

    public static void deleteHeart(Context context){
        new PrNoticeDialog(context).show(R.mipmap.ic_notice_suc,"取消比心成功");
    }

    public static void hasLahei(Context context){
        new PrNoticeDialog(context).show(R.mipmap.ic_notice_fai,"对方已被拉黑");
    }

    public static void sendMsgWhenLahei(Context context){
        new PrNoticeDialog(context).show(R.mipmap.ic_notice_fai,"由于对方权限设置，无法执行此操作");
    }


    /**
     * Reads its text from the network_error string resource, so it follows the app's locale; the
     * overload below uses the same failure icon with caller-given text.
     */
    public static void netWorkError(Context context){
        new PrNoticeDialog(context).show(R.mipmap.ic_notice_fai,context.getResources().getString(R.string.network_error));
    }
    public static void netWorkError(Context context, String msg){

        new PrNoticeDialog(context).show(R.mipmap.ic_notice_fai,msg);

    }

    public static void unknowError(Context context){
        new PrNoticeDialog(context).show(R.mipmap.ic_notice_fai,"未知错误");
    }

}
