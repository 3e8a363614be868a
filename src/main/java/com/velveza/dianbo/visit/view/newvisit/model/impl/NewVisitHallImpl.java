/*
 * Forwards four requests about another user to the shared ApiHelper singleton and turns each
 * BaseHttpCallback outcome into a call on the caller's DataCallBack. Every method maps outcomes
 * the same way: onSuc goes to success, onFai passes the server message to fail, and onError goes
 * to outTime. The two getters hand back only the getData() payload, while addLove and delLove hand
 * back the whole response. The stored Context is the only state, and it is passed through to each
 * request.
 */
package com.velveza.dianbo.visit.view.newvisit.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.userinfo.model.entity.HostInfo;
import com.velveza.dianbo.visit.DataCallBack;
import com.velveza.dianbo.visit.model.entity.RelationShip;
import com.velveza.dianbo.visit.view.newvisit.IVNewVisitHall;

import java.util.HashMap;

public class NewVisitHallImpl implements IVNewVisitHall.Model {
    /**
     * Set once in the constructor and given to every ApiHelper request this model makes.
     */
    private Context context;

    public NewVisitHallImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getBaseInfo(int userId, final DataCallBack callBack) {
        // HostInfo.class tells the callback which type to parse the response into, so onSuc
        // receives a typed HostInfo.
        ApiHelper.getInstance().getOtherInfo(context, userId, new BaseHttpCallback<HostInfo>(HostInfo.class) {
            @Override
            public void onSuc(int httpCode, int code, HostInfo hostInfo) {
                callBack.success(hostInfo.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                callBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
                // The httpCode is dropped here, so the caller cannot tell one transport failure
                // from another; all of them arrive as outTime.
                callBack.outTime();
            }
        });
    }

    @Override
    public void getRelationInfo(int userId, final DataCallBack callBack) {
        // Same mapping as getBaseInfo, but the response is parsed as RelationShip and only its
        // data payload reaches success.
        ApiHelper.getInstance().getRelationInfo(context, userId, new BaseHttpCallback<RelationShip>(RelationShip.class) {
            @Override
            public void onSuc(int httpCode, int code, RelationShip relationShip) {
                callBack.success(relationShip.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                callBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
                callBack.outTime();
            }
        });
    }

    @Override
    public void addLove(int userId, int source, String heartUri, final DataCallBack callBack) {
        // The source is sent as a decimal string, so a source of 3 is sent as "3".
        HashMap<String, String> fieldMap = new HashMap<>();
        fieldMap.put("source", String.valueOf(source));
        // The heart uri is sent under the "uri" key and is left out when null or empty, so the request
        // then carries only "source".
        if (!TextUtils.isEmpty(heartUri)) {
            fieldMap.put("uri", heartUri);
        }
        // This logs the static UserRelationModel.curHeartSource, not the source parameter, so the
        // logged value can differ from the one sent.
        LogUtil.d("cccc-source:"+UserRelationModel.curHeartSource);

        ApiHelper.getInstance().onLoveOther(context, userId, fieldMap, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse baseResponse) {
                // The whole BaseResponse is handed back here rather than an unwrapped payload.
                callBack.success(baseResponse);
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                callBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
                callBack.outTime();
            }
        });
    }

    @Override
    public void delLove(int userId, final DataCallBack callBack) {
        // Only the userId is sent, with no field map, and the outcome mapping is the same as in
        // addLove.
        ApiHelper.getInstance().delLove(context, userId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse baseResponse) {
                callBack.success(baseResponse);
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                callBack.fail(message);
            }

            @Override
            public void onError(int httpCode) {
                callBack.outTime();
            }
        });
    }
}
