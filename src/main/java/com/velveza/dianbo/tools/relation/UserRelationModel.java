/*
 * Static helpers that send user-relation requests through ApiHelper and classify the relation
 * record the server returns. Each fetch method passes the caller's object and the target id to one
 * ApiHelper call. It maps the BaseHttpCallback outcome onto a UserRelationCb pair: onSuc goes to
 * the success method, and onFai and onError both go to the failure method. The is* predicates read
 * forMe, forYou and blacklist from a GetRelation, and all except isNoRelation return false for
 * null. The heart-source constants and curHeartSource are non-final static fields, so any caller
 * can read or reassign them.
 */
package com.velveza.dianbo.tools.relation;

import android.text.TextUtils;

import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.chat.view.report.ReportActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.wrap.WrapRelation;

import java.util.HashMap;
import java.util.Map;

public class UserRelationModel {

    //比心来源
    public static int HeartSource_Normal = 1;//普通人
    public static int HeartSource_Search = 2;//搜索
    public static int HeartSource_OneVsOne = 3;//一对一
    public static int HeartSource_MorePeople = 4;//多人房
    public static int HeartSource_GroupChatHall = 5;//群聊大厅
    public static int HeartSource_CommonChat = 6;//普通聊天
    public static int HeartSource_HeartList = 7;//心动列表
    public static int HeartSource_Dynamic = 8;//动态
    public static int HeartSource_Commend = 9;//推荐
    public static int HeartSource_Other = 10;//其他
    public static int HeartSource_Rope = 11;
    public static int HeartSource_New_RandomMatch = 12;//新随机配对

    /**
     * Starts at HeartSource_Other (10), and no method in this class changes it.
     */
    public static int curHeartSource = HeartSource_Other;//当前比心来源

    //获取关系

    public static void fetchRelation(Object object, final long hisId, final UserRelationCb cb){
        // Both failure paths report -1 instead of the server's httpCode, so onGetRelationFai
        // cannot tell a server rejection from a network error. On success the inner GetRelation is
        // handed on, not the WrapRelation wrapper.
        ApiHelper.getInstance().getRelationInfo(object, hisId, new BaseHttpCallback<WrapRelation>(WrapRelation.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapRelation data) {
                cb.onGetRelationSuc(hisId, data.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                cb.onGetRelationFai(hisId, -1);
            }

            @Override
            public void onError(int httpCode) {
                cb.onGetRelationFai(hisId, -1);
            }
        });
    }

    /**
     * Posts the heart source as a decimal string, and adds the title under the key uri only when
     * TextUtils.isEmpty reports it as neither null nor empty; for example, heartSource 3 with a
     * null title posts only source=3.
     */
    public static void fetchHeartHe(Object object, final long hisId, int heartSource, String title, final UserRelationCb cb){
        // While hasSelfAuthDown() is true, success is reported at once and no request is made, so
        // onHeartHeSuc can fire without any server call.
        if(AuthDownManager.hasSelfAuthDown()){
            cb.onHeartHeSuc(hisId);
        }else{
            Map<String, String> postPms = new HashMap<>();
            postPms.put("source",""+heartSource);
            if(!TextUtils.isEmpty(title)){
                postPms.put("uri",title);
            }
            // Unlike fetchRelation, both failure paths here pass the real httpCode on.
            ApiHelper.getInstance().onLoveOther(object, hisId, postPms, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void onSuc(int httpCode, int code, BaseResponse data) {
                    cb.onHeartHeSuc(hisId);
                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    cb.onHeartHeFai(hisId, httpCode);
                }

                @Override
                public void onError(int httpCode) {
                    cb.onHeartHeFai(hisId, httpCode);
                }
            });
        }
    }

    /**
     * Unlike fetchHeartHe, this request is always sent; the auth-down check runs only after it
     * fails.
     */
    public static void fetchDisHeartHe(Object object, final long hisId, final UserRelationCb cb){
        ApiHelper.getInstance().delLove(object, hisId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                cb.onDisHeartHeSuc(hisId);
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // While hasSelfAuthDown() holds, a failed request is still reported as
                // onDisHeartHeSuc; otherwise the httpCode goes to onDisHeartHeFai. onError repeats
                // the same rule, so the two branches must be kept in step.
                if(AuthDownManager.hasSelfAuthDown()){
                    cb.onDisHeartHeSuc(hisId);
                }else{
                    cb.onDisHeartHeFai(hisId, httpCode);
                }
            }

            @Override
            public void onError(int httpCode) {
                if(AuthDownManager.hasSelfAuthDown()){
                    cb.onDisHeartHeSuc(hisId);
                }else{
                    cb.onDisHeartHeFai(hisId, httpCode);
                }
            }
        });
    }

    /**
     * wyyId is not sent to the server; it is only carried through to onBlackHeSuc so the caller
     * gets it back with the result.
     */
    public static void fetchBlackHe(Object object, final long hisId, final String wyyId, final UserRelationCb cb){
        ApiHelper.getInstance().onPullBlack(object, hisId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                cb.onBlackHeSuc(hisId, wyyId);
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                cb.onBlackHeFai(hisId, httpCode);
            }

            @Override
            public void onError(int httpCode) {
                cb.onBlackHeFai(hisId, httpCode);
            }
        });
    }

    /**
     * Has no extra id: onSuc maps to onDisBlackHeSuc, and both failure paths pass httpCode to
     * onDisBlackHeFai.
     */
    public static void fetchDisBlackHe(Object object, final long hisId, final UserRelationCb cb){
        ApiHelper.getInstance().delBlackMember(object, hisId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                cb.onDisBlackHeSuc(hisId);
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                cb.onDisBlackHeFai(hisId, httpCode);
            }

            @Override
            public void onError(int httpCode) {
                cb.onDisBlackHeFai(hisId, httpCode);
            }
        });
    }

    /**
     * Only hisId and teamId reach kickGroupUser. wyyId is echoed only to onKickSuc, while teamId
     * is echoed to both outcomes.
     */
    public static void fetchKickHe(Object object, final long hisId, final String wyyId, final String teamId, final UserRelationCb cb){
        ApiHelper.getInstance().kickGroupUser(object, hisId, teamId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                cb.onKickSuc(hisId, teamId, wyyId);
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                cb.onKickFai(hisId, teamId, httpCode);
            }

            @Override
            public void onError(int httpCode) {
                cb.onKickFai(hisId, teamId, httpCode);
            }
        });
    }

    //点击拉黑,举报对方
    public static void fetchTipHe(Object object, final long hisId, boolean isblack, final UserRelationCb cb){
        // Builds the report form: isBlack as "true" or "false", a fixed reasonId of 2, and
        // targetType from ReportActivity.TARGET_TYPE_USER.
        Map<String, String> postPmsChild = new HashMap<>();
        postPmsChild.put("isBlack", String.valueOf(isblack));
        postPmsChild.put("reasonId", String.valueOf(2));
        // targetId is left out when hisId is zero or negative, so such a call posts a report with
        // no target while still echoing that hisId to the callback.
        if(hisId > 0){
            postPmsChild.put("targetId", String.valueOf(hisId));//对应举报对象的id
        }
        postPmsChild.put("targetType", String.valueOf(ReportActivity.TARGET_TYPE_USER));
        ApiHelper.getInstance().postReport(object, postPmsChild, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse childBaseData) {
                cb.onTipSuc(hisId);
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                cb.onTipFai(hisId, httpCode);
            }

            @Override
            public void onError(int httpCode) {
                cb.onTipFai(hisId, httpCode);
            }
        });
    }

    //处理服务器状态

    public static boolean isNoRelation(GetRelation getRelation){
        // Any one of three conditions is enough: a null record, forMe and forYou both 0, or
        // blacklist 0.
        return getRelation == null || (getRelation.getForMe()==0 && getRelation.getForYou()==0) || getRelation.getBlacklist()==0;
    }

    public static boolean isBlack(GetRelation getRelation){
        return getRelation!=null && getRelation.getBlacklist()==3;
    }

    public static boolean isFriend(GetRelation getRelation){
        // Needs both forMe and forYou equal to 2; for example, forMe 2 with forYou 1 is not a
        // friend.
        return getRelation!=null && getRelation.getForMe()==2 && getRelation.getForYou()==2;
    }

    public static boolean isHeartHe(GetRelation getRelation){
        // True when forMe is 1 or 2; for example, forMe 2 with forYou 0 counts here but not as a
        // friend.
        return getRelation!=null && (getRelation.getForMe()==1 || getRelation.getForMe()==2 || isFriend(getRelation));
    }

    public static boolean isHeartMe(GetRelation getRelation){
        // The mirror of isHeartHe, keyed on forYou instead of forMe.
        return getRelation!=null && (getRelation.getForYou()==1 || getRelation.getForYou()==2 || isFriend(getRelation));
    }

    public static boolean isBlackHe(GetRelation getRelation){
        // A blacklist value of 3 passes isBlack and so satisfies both isBlackHe (1 or 3) and
        // isBlackMe (2 or 3).
        return getRelation!=null && (getRelation.getBlacklist()==1 || isBlack(getRelation));
    }

    public static boolean isBlackMe(GetRelation getRelation){
        return getRelation!=null && (getRelation.getBlacklist()==2 || isBlack(getRelation));
    }

}
