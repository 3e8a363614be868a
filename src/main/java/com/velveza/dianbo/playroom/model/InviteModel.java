/*
 * Sends playroom invites and fetches friend and online-member lists through ApiHelper, then
 * reports each result to a DataCallBack. Every method starts one request with the stored Context
 * and maps the three BaseHttpCallback outcomes onto onSuc or onFail. Server failures keep the
 * server code and message. Transport errors become code -1 with a string resource as the message,
 * or with an empty message for the online-member list. Both invite calls signal success with the
 * value 0, and getFriends also records whether the page it received had any entries.
 */
package com.velveza.dianbo.playroom.model;

import android.content.Context;

import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.mine.model.entity.Relation;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.DataCallBack;
import com.velveza.dianbo.playroom.IInvite;
import com.velveza.dianbo.playroom.entity.OnlineMember;

import java.util.HashMap;
import java.util.List;

public class InviteModel implements IInvite.IModel {
    /**
     * isHasFriend reflects the most recently received friends page: it is true only when that
     * page's content list is non-null and non-empty.
     */
    boolean isHasFriend, isHasUser;
    /**
     * Passed to every ApiHelper call and also used to load the fallback error text.
     */
    Context context;

    public InviteModel(Context context) {
        this.context = context;
    }

    @Override
    public boolean isFriendEmpty() {
        return false;
    }

    @Override
    public void sendInvite(String playListId, String roomId, int userId, final DataCallBack<Integer> callBack) {
        // The response body carries nothing the caller needs, so success is reported as 0 and
        // callers branch only on onSuc versus onFail.
        ApiHelper.getInstance().inviteChatBoxes(context, playListId, roomId, userId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse response) {
                callBack.onSuc(0);
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                callBack.onFail(code, msg);
            }

            @Override
            public void onError(int error) {
                // A transport error has no server message, so a localized placeholder text is sent
                // with code -1.
                callBack.onFail(-1,context.getString(R.string.error_holder_txt));
            }
        });
    }

    @Override
    public void sendInvite1v1(String tentId, String userId, final DataCallBack<Integer> dataCallBack) {
        // userId arrives as a String and is parsed here. A non-numeric value throws
        // NumberFormatException before any request is made, and the callback is never invoked.
        ApiHelper.getInstance().postInvitePrivateSession(context, tentId, Integer.parseInt(userId), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse response) {
                dataCallBack.onSuc(0);
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                dataCallBack.onFail(code, msg);
            }

            @Override
            public void onError(int error) {
                dataCallBack.onFail(-1,context.getString(R.string.error_holder_txt));
            }
        });
    }

    @Override
    public void getFriends(String page, String size, final DataCallBack<Relation> dataCallBack) {
        HashMap<String, String> getParam = new HashMap();
        // The relation filter is fixed to "3", while page and size are forwarded as the caller's
        // strings.
        getParam.put("relation", "3");
        getParam.put("page", page);
        getParam.put("size", size);

        ApiHelper.getInstance().getRelationList(context, getParam, new BaseHttpCallback<Relation>(Relation.class) {
            @Override
            public void onSuc(int httpCode, int code, Relation response) {
                // The callback runs before isHasFriend is updated, so a listener that reads the
                // flag from inside onSuc still sees the value from the previous page.
                dataCallBack.onSuc(response.getData());
                if (response.getData().getContent() == null || response.getData().getContent().isEmpty()) {
                    isHasFriend = false;
                } else {
                    isHasFriend = true;
                }
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                dataCallBack.onFail(code, msg);
            }

            @Override
            public void onError(int error) {
                dataCallBack.onFail(-1,context.getString(R.string.error_holder_txt));
            }
        });
    }

    @Override
    public void getSee(String playlistId, int pageNum, int pageCount, final DataCallBack<List<OnlineMember>> dataCallBack) {
        ApiHelper.getInstance().getOnlineMember(context, playlistId, pageNum, pageCount, new BaseHttpCallback<OnlineMember>(OnlineMember.class) {
            @Override
            public void onSuc(int httpCode, int code, OnlineMember response) {
                List<OnlineMember> list = response.getData();
                dataCallBack.onSuc(list);
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                dataCallBack.onFail(code, msg);
            }

            @Override
            public void onError(int error) {
                // A transport error on this list is reported with an empty message instead of the
                // placeholder string used by the other methods.
                dataCallBack.onFail(-1,"");
            }
        });
    }


}
