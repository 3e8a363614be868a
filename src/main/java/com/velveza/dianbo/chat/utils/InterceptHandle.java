/*
 * Routes a user into a chat room after an intercept check: interceptToBoxes and interceptDialog
 * run a MainInterceptUtil check and, when it lets the user proceed, either fetch room details and
 * open the room screen or hand off to an EnterRoomListener. Cancelling does nothing.
 */
package com.velveza.dianbo.chat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.playroom.entity.ChatRoomDetail;
import com.velveza.dianbo.playroom.entity.wrap.WrapChatRoomDetail;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.ToastUtils;

public class InterceptHandle {
    /**
     * Only read and written through the getter and setter; interceptDialog uses its own listener
     * parameter instead of this field.
     */
    EnterRoomListener mEnterRoomListener;

    public InterceptHandle() {
    }

    /**
     * Fetches the room detail for playListId and opens PlayRoomActivity only when it carries a
     * non-empty chat room id; onFai shows the returned message, onError a generic string resource.
     */
    public static void toCBoxes(final Context context, final long playListId) {
        ApiHelper.getInstance().getChatRoomDetail(context, playListId, new BaseHttpCallback<WrapChatRoomDetail>(WrapChatRoomDetail.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapChatRoomDetail data) {
                ChatRoomDetail detail = data.getData();
                if (detail != null) {
                    String nimId = detail.getChatRoomId();
                    String ownerId = detail.getNeteaseId();
                    if (!TextUtils.isEmpty(nimId)) {
                        PlayRoomActivity.openByChatRoom(context, playListId, nimId, ownerId);
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                ToastUtils.showToast(context, msg);
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.showToast(context, context.getString(R.string.error_holder_txt));
            }
        });
    }

    /**
     * Runs the chat intercept and continues to toCBoxes only when it reports that the user may
     * proceed.
     */
    public static void interceptToBoxes(final Context context, final long playListId) {
        MainInterceptUtil.joinChatIntercept(context, playListId, new MainInterceptUtil.RoomInfoCb() {
            @Override
            public void toActivity() {
                toCBoxes(context, playListId);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Only enterSpecialRoom is called on proceed, and a null listener makes proceeding a no-op.
     */
    public static void interceptDialog(Context context, final long playId, final EnterRoomListener mEnterRoomListener) {
        MainInterceptUtil.joinMatchIntercept(context, playId, new MainInterceptUtil.RoomInfoCb() {
            @Override
            public void toActivity() {
                if (mEnterRoomListener != null) {
                    mEnterRoomListener.enterSpecialRoom();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
    /**
     * Of these callbacks, only enterSpecialRoom is invoked in this class.
     */
    public interface EnterRoomListener {
        void enter1v1Room();

        void enterMultiRoom();

        void enterAutoLink();
        void enterSpecialRoom();
    }


    public EnterRoomListener getmEnterRoomListener() {
        return mEnterRoomListener;
    }

    public void setmEnterRoomListener(EnterRoomListener mEnterRoomListener) {
        this.mEnterRoomListener = mEnterRoomListener;
    }
}
