/*
 * Guards each move into a room by first checking what the user already holds, and runs the network
 * calls that open and leave rooms. Each join*Intercept method asks PrGsModel for the user's
 * current tent. If one exists, an InterceptDialog is shown with a label naming that tent. If none
 * exists, isMatchOrChat checks the stored temp chat room and then the live PlayRoomActivity
 * session. The to*Room methods fetch details through ApiHelper before opening PlayRoomActivity,
 * and the quit*RoomJoin methods open the next room only after a quit request succeeds.
 */
package com.velveza.dianbo.main.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.chat.model.RoomImpl;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.callback.SampleCb;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.ChatRoomDetail;
import com.velveza.dianbo.playroom.entity.LandInfoOfMine;
import com.velveza.dianbo.playroom.entity.TempChatRoom;
import com.velveza.dianbo.playroom.entity.wrap.WrapChatRoomDetail;
import com.velveza.dianbo.playroom.entity.wrap.WrapTentDetail;
import com.velveza.dianbo.playroom.model.PrGsModel;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.InterceptDialog;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;

/**
 * Holds only static helpers and keeps no fields. The shared state it reads lives in
 * PrivateRoomSessionUtil, the PlayRoomActivity statics, BaseAppManager and the "temp_chat_room"
 * preference.
 */
public class MainInterceptUtil {

    /***
     * 弹窗处理房间后续操作的回调
     */
    public interface HandleSuccessCallBack {
        /**
         * Called by quitMultiRoom and quit1v1Room once the server accepts the quit, or answers
         * with business code 404 or 1. The quit*RoomJoin methods use it as the hook that opens the
         * next room.
         */
        void handleSuccess();
    }

    /**
     * Result sink for the intercept methods: toActivity lets the caller go on to the room it
     * wanted, and onCancel reports that the user backed out of an intercept dialog.
     */
    public interface RoomInfoCb {
        /**
         * Reached from a dialog's handleSuccess, or directly when no current room or session is
         * found. The intercept methods leave opening the wanted room to this method.
         */
        void toActivity();

        /**
         * Only forwarded from an InterceptDialog's onCancel. A failed lookup shows a toast and
         * calls neither method, so callers cannot count on one of the two firing.
         */
        void onCancel();

    }

    /**
     * 加入房间拦截判断
     *
     * @param mContext
     * @param joinType
     * @param tentId
     */
    public static void joinRoomIntercept(Context mContext, int joinType, String tentId, final RoomInfoCb roomInfoCb) {
        // A fresh model is made per call. The lookup result arrives asynchronously in the
        // SampleCb, so this method returns before any dialog or callback runs.
        PrGsModel mPrGsModel = new PrGsModel(mContext);
        // SampleCb delivers one of three outcomes: onSuc with a payload, onFai with a code and
        // message, or onEmpty. The join flow continues only from onSuc and onEmpty.
        mPrGsModel.getLandListOfMine(new SampleCb<LandInfoOfMine>(){

            @Override
            public void onSuc(LandInfoOfMine datas) {
                // A null payload is handled the same way as onEmpty: no current tent, so control
                // moves on to the chat room and session check.
                if (datas == null) {
                    isMatchOrChat(mContext, joinType, roomInfoCb);//判断是随缘还是直播间
                } else {
                    InterceptDialog dialog = new InterceptDialog(mContext);
                    // Branch order matters here. Type 2 is tested before isMulti, so a type 2 tent
                    // gets the matching dialog even if it also reports multi.
                    if (datas.getTent().getType() == 2) {
                        dialog.quitNewMatchDialog(datas.getTent().getTentId(), joinType, new InterceptDialog.HandleSuccessCallBack() {
                            @Override
                            public void handleSuccess() {
                                roomInfoCb.toActivity();
                            }

                            @Override
                            public void onCancel() {
                                roomInfoCb.onCancel();
                            }
                        });
                        // currOtherSessionId is read from PrivateRoomSessionUtil's static field at
                        // the moment the dialog is built. When it is set, its display name from
                        // the NIM user info cache goes into the label; otherwise a generic
                        // matching label is used.
                        if (!TextUtils.isEmpty(PrivateRoomSessionUtil.currOtherSessionId)) {
                            dialog.setName("你正与 " + NimUserInfoCache.getInstance().getUserDisplayName(PrivateRoomSessionUtil.currOtherSessionId) + " 随缘匹配中");
                        } else {
                            dialog.setName("你正随缘匹配中");
                        }
                    } else if (datas.getTent().isMulti()) {
                        // Shortcut for when the wanted room is the one already held: joinType 2
                        // with a tentId equal to the current multi tent's id skips the dialog and
                        // reopens it via toOldRoom. Example: with tentId "t9", joinType 2 and
                        // current tent "t9", the flow goes to toOldRoom; with tentId "t8", the
                        // quit dialog is shown. TextUtils.isEmpty also covers a null tentId before
                        // equals runs.
                        if (!TextUtils.isEmpty(tentId) && joinType == 2 && tentId.equals(datas.getTent().getTentId())) {
                            toOldRoom(mContext, tentId);
                        } else {
                            // The owner flag, the tent id and joinType go to quitMultiDialog. The
                            // dialog's success and cancel outcomes are forwarded unchanged to
                            // roomInfoCb.
                            dialog.quitMultiDialog(datas.getTent().isOwner(), datas.getTent().getTentId(), joinType, new InterceptDialog.HandleSuccessCallBack() {
                                @Override
                                public void handleSuccess() {
                                    roomInfoCb.toActivity();
                                }

                                @Override
                                public void onCancel() {
                                    roomInfoCb.onCancel();
                                }
                            });
                            // The label is built from the tent's nickname, shown as the host of
                            // the multi room.
                            String hostName = datas.getTent().getNickname();
                            dialog.setName("你已经加入【" + hostName + "的多人房间】");
                        }
                    } else {
                        // Same shortcut for a 1v1 tent, but keyed on joinType 1 instead of 2. A
                        // matching tentId under any other joinType still shows the quit dialog.
                        if (!TextUtils.isEmpty(tentId) && joinType == 1 && tentId.equals(datas.getTent().getTentId())) {
                            toOldRoom(mContext, tentId);
                        } else {
                            dialog.quit1v1Dialog(datas.getTent().getTentId(), joinType, new InterceptDialog.HandleSuccessCallBack() {
                                @Override
                                public void handleSuccess() {
                                    roomInfoCb.toActivity();
                                }

                                @Override
                                public void onCancel() {
                                    roomInfoCb.onCancel();
                                }
                            });
                            String hostName = datas.getTent().getNickname();
                            dialog.setName("你已经加入【" + hostName + "的1v1房间】");
                        }
                    }
                }
            }

            // A failed lookup only shows the server message. Neither RoomInfoCb method is called,
            // so the caller's flow stops here.
            @Override
            public void onFai(int code, String message) {
                ToastUtils.showToast(mContext, message);
            }

            // An empty result means no current tent, so the check moves on to temp chat rooms and
            // active play sessions.
            @Override
            public void onEmpty() {
                isMatchOrChat(mContext, joinType, roomInfoCb);
            }
        });
    }

    /**
     * 加入聊天室拦截判断
     *
     * @param mContext
     * @param playId
     */
    public static void joinChatIntercept(Context mContext, long playId, final RoomInfoCb roomInfoCb) {
        // Same flow as joinRoomIntercept, with joinType fixed at 3 and no same-tent shortcut.
        // playId is carried into the four-argument isMatchOrChat, so a stored chat room with the
        // same id is reopened instead of intercepted.
        PrGsModel mPrGsModel = new PrGsModel(mContext);
        mPrGsModel.getLandListOfMine(new SampleCb<LandInfoOfMine>(){

            @Override
            public void onSuc(LandInfoOfMine datas) {
                if (datas == null) {
                    // With joinType 3, isMatchOrChat compares playId against the stored temp chat
                    // room id.
                    isMatchOrChat(mContext, 3, playId, roomInfoCb);//判断是随缘还是直播间
                } else {
                    InterceptDialog dialog = new InterceptDialog(mContext);
                    // Once a current tent exists, this method opens nothing directly. Each of the
                    // three branches below shows a quit dialog for that tent.
                    if (datas.getTent().getType() == 2) {
                        dialog.quitNewMatchDialog(datas.getTent().getTentId(), 3, new InterceptDialog.HandleSuccessCallBack() {
                            @Override
                            public void handleSuccess() {
                                roomInfoCb.toActivity();
                            }

                            @Override
                            public void onCancel() {
                                roomInfoCb.onCancel();
                            }
                        });
                        if (!TextUtils.isEmpty(PrivateRoomSessionUtil.currOtherSessionId)) {
                            dialog.setName("你正与 " + NimUserInfoCache.getInstance().getUserDisplayName(PrivateRoomSessionUtil.currOtherSessionId) + " 随缘匹配中");
                        } else {
                            dialog.setName("你正随缘匹配中");
                        }
                    } else if (datas.getTent().isMulti()) {
                        // No tent id is supplied to compare against, so a multi tent is
                        // intercepted even for its owner. isOwner is only passed on to the dialog.
                        dialog.quitMultiDialog(datas.getTent().isOwner(), datas.getTent().getTentId(), 3, new InterceptDialog.HandleSuccessCallBack() {
                            @Override
                            public void handleSuccess() {
                                roomInfoCb.toActivity();
                            }

                            @Override
                            public void onCancel() {
                                roomInfoCb.onCancel();
                            }
                        });
                        String hostName = datas.getTent().getNickname();
                        dialog.setName("你已经加入【" + hostName + "的多人房间】");

                    } else {
                        // The 1v1 case also shows its quit dialog, with joinType 3 passed on.
                        dialog.quit1v1Dialog(datas.getTent().getTentId(), 3, new InterceptDialog.HandleSuccessCallBack() {
                            @Override
                            public void handleSuccess() {
                                roomInfoCb.toActivity();
                            }

                            @Override
                            public void onCancel() {
                                roomInfoCb.onCancel();
                            }
                        });
                        String hostName = datas.getTent().getNickname();
                        dialog.setName("你已经加入【" + hostName + "的1v1房间】");
                    }
                }
            }

            @Override
            public void onFai(int code, String message) {
                ToastUtils.showToast(mContext, message);
            }

            @Override
            public void onEmpty() {
                // onEmpty and a null payload both reach the same check, with joinType 3.
                isMatchOrChat(mContext, 3, playId, roomInfoCb);
            }
        });
    }

    /**
     * 加入角聊看拦截判断
     *
     * @param mContext
     * @param playId
     */
    public static void joinMatchIntercept(Context mContext, long playId, final RoomInfoCb roomInfoCb) {
        // Mirrors joinChatIntercept but uses joinType 4. In isMatchOrChat, that value is the one
        // checked against PlayRoomActivity.currPlayListId.
        PrGsModel mPrGsModel = new PrGsModel(mContext);
        mPrGsModel.getLandListOfMine(new SampleCb<LandInfoOfMine>(){

            @Override
            public void onSuc(LandInfoOfMine datas) {
                if (datas == null) {
                    // With joinType 4, a live play session whose currPlayListId equals playId is
                    // reopened via openByAutoLink rather than intercepted.
                    isMatchOrChat(mContext, 4, playId, roomInfoCb);//判断是随缘还是直播间
                } else {
                    InterceptDialog dialog = new InterceptDialog(mContext);
                    if (datas.getTent().getType() == 2) {
                        dialog.quitNewMatchDialog(datas.getTent().getTentId(), 4, new InterceptDialog.HandleSuccessCallBack() {
                            @Override
                            public void handleSuccess() {
                                roomInfoCb.toActivity();
                            }

                            @Override
                            public void onCancel() {
                                roomInfoCb.onCancel();
                            }
                        });
                        if (!TextUtils.isEmpty(PrivateRoomSessionUtil.currOtherSessionId)) {
                            dialog.setName("你正与 " + NimUserInfoCache.getInstance().getUserDisplayName(PrivateRoomSessionUtil.currOtherSessionId) + " 随缘匹配中");
                        } else {
                            dialog.setName("你正随缘匹配中");
                        }
                    } else if (datas.getTent().isMulti()) {
                        // As in joinChatIntercept, the multi tent is intercepted unconditionally,
                        // because no tent id is available to compare with.
                        dialog.quitMultiDialog(datas.getTent().isOwner(), datas.getTent().getTentId(), 4, new InterceptDialog.HandleSuccessCallBack() {
                            @Override
                            public void handleSuccess() {
                                roomInfoCb.toActivity();
                            }

                            @Override
                            public void onCancel() {
                                roomInfoCb.onCancel();
                            }
                        });
                        String hostName = datas.getTent().getNickname();
                        dialog.setName("你已经加入【" + hostName + "的多人房间】");

                    } else {
                        dialog.quit1v1Dialog(datas.getTent().getTentId(), 4, new InterceptDialog.HandleSuccessCallBack() {
                            @Override
                            public void handleSuccess() {
                                roomInfoCb.toActivity();
                            }

                            @Override
                            public void onCancel() {
                                roomInfoCb.onCancel();
                            }
                        });
                        String hostName = datas.getTent().getNickname();
                        dialog.setName("你已经加入【" + hostName + "的1v1房间】");
                    }
                }
            }

            @Override
            public void onFai(int code, String message) {
                ToastUtils.showToast(mContext, message);
            }

            @Override
            public void onEmpty() {
                // Same path as a null payload, with joinType 4.
                isMatchOrChat(mContext, 4, playId, roomInfoCb);
            }
        });
    }

    /**
     * 加入拦截判断
     *
     * @param mContext
     * @param joinType
     */
    public static void joinIntercept(Context mContext, int joinType, final RoomInfoCb roomInfoCb) {
        // Like joinRoomIntercept but takes no tentId, so a current tent is never reopened
        // directly: any tent found leads to a dialog.
        PrGsModel mPrGsModel = new PrGsModel(mContext);
        mPrGsModel.getLandListOfMine(new SampleCb<LandInfoOfMine>(){

            @Override
            public void onSuc(LandInfoOfMine datas) {
                if (datas == null) {
                    isMatchOrChat(mContext, joinType, roomInfoCb);//判断是随缘还是直播间
                } else {
                    InterceptDialog dialog = new InterceptDialog(mContext);
                    // Same dialog selection as the other intercept methods; the caller's joinType
                    // is passed to whichever dialog is built.
                    if (datas.getTent().getType() == 2) {
                        dialog.quitNewMatchDialog(datas.getTent().getTentId(), joinType, new InterceptDialog.HandleSuccessCallBack() {
                            @Override
                            public void handleSuccess() {
                                roomInfoCb.toActivity();
                            }

                            @Override
                            public void onCancel() {
                                roomInfoCb.onCancel();
                            }
                        });
                        if (!TextUtils.isEmpty(PrivateRoomSessionUtil.currOtherSessionId)) {
                            dialog.setName("你正与 " + NimUserInfoCache.getInstance().getUserDisplayName(PrivateRoomSessionUtil.currOtherSessionId) + " 随缘匹配中");
                        } else {
                            dialog.setName("你正随缘匹配中");
                        }
                    } else if (datas.getTent().isMulti()) {
                        dialog.quitMultiDialog(datas.getTent().isOwner(), datas.getTent().getTentId(), joinType, new InterceptDialog.HandleSuccessCallBack() {
                            @Override
                            public void handleSuccess() {
                                roomInfoCb.toActivity();
                            }

                            @Override
                            public void onCancel() {
                                roomInfoCb.onCancel();
                            }
                        });
                        String hostName = datas.getTent().getNickname();
                        dialog.setName("你已经加入【" + hostName + "的多人房间】");
                    } else {
                        dialog.quit1v1Dialog(datas.getTent().getTentId(), joinType, new InterceptDialog.HandleSuccessCallBack() {
                            @Override
                            public void handleSuccess() {
                                roomInfoCb.toActivity();
                            }

                            @Override
                            public void onCancel() {
                                roomInfoCb.onCancel();
                            }
                        });
                        String hostName = datas.getTent().getNickname();
                        dialog.setName("你已经加入【" + hostName + "的1v1房间】");
                    }
                }
            }

            @Override
            public void onFai(int code, String message) {
                ToastUtils.showToast(mContext, message);
            }

            @Override
            public void onEmpty() {
                // No tent, so the temp chat room and the play session decide the outcome.
                isMatchOrChat(mContext, joinType, roomInfoCb);
            }
        });
    }

    /**
     * 判断当前是否在聊天室或随缘匹配中
     */
    private static void isMatchOrChat(Context mContext, int joinType, final RoomInfoCb roomInfoCb) {
        // Fetched before the preference read. It may be null when BaseAppManager holds no
        // PlayRoomActivity, and the branches below check for that.
        PlayRoomActivity playRoomActivity = BaseAppManager.getPlayRoomActivity();
        // The "temp_chat_room" preference holds a TempChatRoom as JSON. The empty default means
        // none is stored.
        String tempStr = PrefUtils.getString(mContext, "temp_chat_room", "");
        // A stored temp chat room takes priority over a connected play session. The session is
        // checked only when the preference is empty.
        if (!TextUtils.isEmpty(tempStr)) {
            TempChatRoom tempChatRoom = JSON.parseObject(tempStr, TempChatRoom.class);
            if (tempChatRoom != null) {
                InterceptDialog dialog = new InterceptDialog(mContext);
                dialog.quitChatDialog(joinType, new InterceptDialog.HandleSuccessCallBack() {
                    @Override
                    public void handleSuccess() {
                        roomInfoCb.toActivity();
                    }

                    @Override
                    public void onCancel() {
                        roomInfoCb.onCancel();
                    }
                });
                dialog.setName("你已经加入【" + tempChatRoom.getTitle() + "】");
            }
        } else if (playRoomActivity != null && playRoomActivity.isInSessionConneted()) {
            InterceptDialog dialog = new InterceptDialog(mContext);
            dialog.quitMatchDialog(joinType, new InterceptDialog.HandleSuccessCallBack() {
                @Override
                public void handleSuccess() {
                    roomInfoCb.toActivity();
                }

                @Override
                public void onCancel() {
                    roomInfoCb.onCancel();
                }
            });
            // currMovieName is a static on PlayRoomActivity, so the label shows whatever the
            // activity last stored there.
            dialog.setName("你已经加入【" + PlayRoomActivity.currMovieName + "】");
        } else {
            // With nothing held, any remaining PlayRoomActivity is finished before toActivity. The
            // caller then opens its room with no earlier PlayRoomActivity left in place.
            if (playRoomActivity != null) {
                playRoomActivity.finish();
            }
            roomInfoCb.toActivity();
        }
    }

    /**
     * 判断当前是否在聊天室或随缘匹配中，已在目标房间时直接进入
     */
    private static void isMatchOrChat(Context mContext, int joinType, long playId, final RoomInfoCb roomInfoCb) {
        // Adds two direct-reentry cases to the three-argument version: a stored chat room with the
        // wanted id, and a live session on the wanted playlist. Neither case calls roomInfoCb.
        PlayRoomActivity playRoomActivity = BaseAppManager.getPlayRoomActivity();
        String tempStr = PrefUtils.getString(mContext, "temp_chat_room", "");
        if (!TextUtils.isEmpty(tempStr)) {
            TempChatRoom tempChatRoom = JSON.parseObject(tempStr, TempChatRoom.class);
            if (tempChatRoom != null) {
                // Example: joinType 3, playId 42 and a stored room whose getRoomId() is 42 reopens
                // that room via toChatRoom(42), with no dialog. With playId 43, the quit dialog is
                // shown instead.
                if (joinType == 3 && playId == tempChatRoom.getRoomId()) {
                    toChatRoom(mContext, tempChatRoom.getRoomId());
                } else {
                    InterceptDialog dialog = new InterceptDialog(mContext);
                    dialog.quitChatDialog(joinType, new InterceptDialog.HandleSuccessCallBack() {
                        @Override
                        public void handleSuccess() {
                            roomInfoCb.toActivity();
                        }

                        @Override
                        public void onCancel() {
                            roomInfoCb.onCancel();
                        }
                    });
                    dialog.setName("你已经加入【" + tempChatRoom.getTitle() + "】");
                }
            } else {
                // A stored string that parses to null counts as no chat room, and the caller may
                // proceed.
                roomInfoCb.toActivity();
            }
        } else if (playRoomActivity != null && playRoomActivity.isInSessionConneted()) {
            // joinType 4 with playId equal to the static currPlayListId returns to the running
            // session through openByAutoLink instead of asking the user to quit it.
            if (joinType == 4 && playId == PlayRoomActivity.currPlayListId) {
                PlayRoomActivity.openByAutoLink(mContext, playId, -1, "");
            } else {
                InterceptDialog dialog = new InterceptDialog(mContext);
                dialog.quitMatchDialog(joinType, new InterceptDialog.HandleSuccessCallBack() {
                    @Override
                    public void handleSuccess() {
                        roomInfoCb.toActivity();
                    }

                    @Override
                    public void onCancel() {
                        roomInfoCb.onCancel();
                    }
                });
                dialog.setName("你已经加入【" + PlayRoomActivity.currMovieName + "】");
            }
        } else {
            // With no chat room and no connected session, any unconnected PlayRoomActivity is
            // finished and the caller proceeds.
            if (playRoomActivity != null) {
                playRoomActivity.finish();
            }
            roomInfoCb.toActivity();
        }
    }

    /**
     * 进入聊天室
     *
     * @param playListId
     */
    public static void toChatRoom(Context context, long playListId) {
        // Fetches the chat room detail for a playlist id. The room opens only when the response
        // carries a detail with a non-empty chatRoomId.
        ApiHelper.getInstance().getChatRoomDetail(context, playListId, new BaseHttpCallback<WrapChatRoomDetail>(WrapChatRoomDetail.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapChatRoomDetail data) {
                ChatRoomDetail chatRoomDetail = data.getData();
                // A missing detail ends here with no toast and nothing opened.
                if (chatRoomDetail != null) {
                    String chatRoomId = chatRoomDetail.getChatRoomId();
                    String ownerSessionId = chatRoomDetail.getNeteaseId();
                    // An empty chatRoomId also ends silently. ownerSessionId comes from
                    // getNeteaseId and is passed on without any empty check.
                    if (!TextUtils.isEmpty(chatRoomId)) {
                        PlayRoomActivity.openByChatRoom(context, playListId, chatRoomId, ownerSessionId);
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                ToastUtils.showToast(context, message);
            }

            @Override
            public void onError(int httpCode) {
                // onError carries only an HTTP code, so a generic string resource is shown. onFai
                // shows the server's own message instead.
                ToastUtils.showToast(context, context.getString(R.string.error_holder_txt));
            }
        });
    }

    /**
     * 进入新角聊看
     */
    public static void toNewRoom(Context context, String tentId) {
        // Fetches tent details using the stored user token. Whether the tent is multi decides
        // between posting a join first and opening the 1v1 room at once.
        ApiHelper.getInstance().getTentDetail(context, tentId, UserInfoHelper.getToken(), new BaseHttpCallback<WrapTentDetail>(WrapTentDetail.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapTentDetail data) {
                // A null body or null data ends silently, with no toast.
                if (data != null && data.getData() != null) {
                    if (data.getData().isMulti()) {
                        // For a multi tent, the join request must succeed before the group room
                        // opens. A failure shows a toast and opens nothing.
                        ApiHelper.getInstance().postJoinPrivateSession(context, tentId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                            @Override
                            public void onSuc(int httpCode, int code, BaseResponse baseResponse) {
                                // The room fields come from the outer tent detail captured by the
                                // closure, not from this BaseResponse.
                                PlayRoomActivity.openByGroupRoomJoin(context, data.getData().getTentId(), data.getData().getNteamId(), data.getData().getNickname(), data.getData().getNeteaseId(), data.getData().getType());
                            }

                            @Override
                            public void onFai(int httpCode, int code, String message) {
                                ToastUtils.showToast(context, message);
                            }

                            @Override
                            public void onError(int httpCode) {
                                ToastUtils.showToast(context, context.getString(R.string.error_holder_txt));
                            }
                        });
                    } else {
                        // A 1v1 tent opens with no join request in this method; 0 is passed as the
                        // third argument.
                        PlayRoomActivity.openBy1v1RoomJoin(context, tentId, 0);
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                ToastUtils.showToast(context, message);
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.showToast(context, context.getString(R.string.error_holder_txt));
            }
        });
    }

    /**
     * 进入新角聊看---H5
     */
    public static void toNewRoomByH5(Context context, String tentId, String userId) {
        // Same sequence as toNewRoom, with userId passed through to whichever openBy* call runs.
        ApiHelper.getInstance().getTentDetail(context, tentId, UserInfoHelper.getToken(), new BaseHttpCallback<WrapTentDetail>(WrapTentDetail.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapTentDetail data) {
                if (data != null && data.getData() != null) {
                    if (data.getData().isMulti()) {
                        ApiHelper.getInstance().postJoinPrivateSession(context, tentId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                            @Override
                            public void onSuc(int httpCode, int code, BaseResponse baseResponse) {
                                // userId is added as the last argument to the group join, in the
                                // same way as the 1v1 call below.
                                PlayRoomActivity.openByGroupRoomJoin(context, data.getData().getTentId(), data.getData().getNteamId(), data.getData().getNickname(), data.getData().getNeteaseId(), data.getData().getType(), userId);
                            }

                            @Override
                            public void onFai(int httpCode, int code, String message) {
                                ToastUtils.showToast(context, message);
                            }

                            @Override
                            public void onError(int httpCode) {
                                ToastUtils.showToast(context, context.getString(R.string.error_holder_txt));
                            }
                        });
                    } else {
                        PlayRoomActivity.openBy1v1RoomJoin(context, tentId, 0, userId);
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                ToastUtils.showToast(context, message);
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.showToast(context, context.getString(R.string.error_holder_txt));
            }
        });
    }


    /**
     * 进入已创建或者加入的角聊看
     */
    public static void toOldRoom(Context context, String tentId) {
        // Reopens a tent the user already holds. Ownership, meaning the tent's userId equals the
        // logged-in user's id, together with the tent type picks a create-style opener; non-owners
        // get a join-style opener.
        ApiHelper.getInstance().getTentDetail(context, tentId, UserInfoHelper.getToken(), new BaseHttpCallback<WrapTentDetail>(WrapTentDetail.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapTentDetail data) {
                if (data != null && data.getData() != null) {
                    if (data.getData().isMulti()) {
                        if (data.getData().getUserId() == UserInfoHelper.getUserId()) {
                            // Only types 0 and 1 are handled for an owner. Any other type opens
                            // nothing.
                            switch (data.getData().getType()) {
                                case 0:
                                    PlayRoomActivity.openByPrivateGroupRoomCreate(context, data.getData().getTentId(), data.getData().getNteamId());
                                    break;
                                case 1:
                                    PlayRoomActivity.openByPublicGroupRoomCreate(context, data.getData().getTentId(), data.getData().getNteamId());
                                    break;
                            }
                        } else {
                            // A non-owner of a multi tent rejoins using the tent's team id,
                            // nickname, session id and type.
                            PlayRoomActivity.openByGroupRoomJoin(context, data.getData().getTentId(), data.getData().getNteamId(), data.getData().getNickname(), data.getData().getNeteaseId(), data.getData().getType());
                        }
                    } else {
                        // The same ownership test is applied to a 1v1 tent.
                        if (data.getData().getUserId() == UserInfoHelper.getUserId()) {
                            switch (data.getData().getType()) {
                                case 0:
                                    PlayRoomActivity.openByPrivate1v1RoomCreate(context, data.getData().getTentId());
                                    break;
                                case 1:
                                    PlayRoomActivity.openByPublic1v1RoomCreate(context, data.getData().getTentId());
                                    break;
                            }
                        } else {
                            // A non-owner of a 1v1 tent goes through openBy1v1RoomErrorJoin with
                            // only the tent id.
                            PlayRoomActivity.openBy1v1RoomErrorJoin(context, data.getData().getTentId());
                        }
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                ToastUtils.showToast(context, message);
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.showToast(context, context.getString(R.string.error_holder_txt));
            }
        });
    }

    /**
     * 退出多人房间
     *
     * @param context
     * @param isOwner
     * @param roomId
     */
    public static void quitMultiRoom(final Context context, boolean isOwner, String roomId, final HandleSuccessCallBack quitSuccessCallBack) {
        // RoomImpl is created per call. isOwner and roomId go to its onQuitChatRoom request, and
        // the response decides whether the follow-up runs.
        new RoomImpl(context).onQuitChatRoom(isOwner, roomId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                // The callback is optional; a null one makes a successful quit end here.
                if (quitSuccessCallBack != null) {
                    quitSuccessCallBack.handleSuccess();
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // Business code 404 or 1 is handled like success, so the follow-up still runs; any
                // other code shows the message and stops. Example: code 404 calls handleSuccess,
                // while code 500 only shows a toast.
                if (code == 404 || code == 1) {
                    if (quitSuccessCallBack != null) {
                        quitSuccessCallBack.handleSuccess();
                    }
                } else {
                    ToastUtils.showToast(context, message);
                }
            }

            @Override
            public void onError(int httpCode) {
                // On onError, the follow-up never runs and only the generic message is shown.
                ToastUtils.showToast(context, context.getString(R.string.error_holder_txt));
            }
        });
    }

    /**
     * 退出1v1房间
     *
     * @param context
     * @param roomId
     * @param quitSuccessCallBack
     */
    public static void quit1v1Room(final Context context, String roomId, final HandleSuccessCallBack quitSuccessCallBack) {
        // Same result handling as quitMultiRoom, but the request goes through
        // PrivateRoomSessionUtil.leavePrivateSession with only the room id.
        PrivateRoomSessionUtil.leavePrivateSession(roomId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                if (quitSuccessCallBack != null) {
                    quitSuccessCallBack.handleSuccess();
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // Same rule as the multi quit: code 404 or 1 lets the follow-up run.
                if (code == 404 || code == 1) {
                    if (quitSuccessCallBack != null) {
                        quitSuccessCallBack.handleSuccess();
                    }
                } else {
                    ToastUtils.showToast(context, message);
                }
            }

            @Override
            public void onError(int httpCode) {
                // As in quitMultiRoom, onError leaves the callback uncalled.
                ToastUtils.showToast(context, context.getString(R.string.error_holder_txt));
            }
        });
    }

    /**
     * 退出多人房间后跳转
     *
     * @param context
     * @param isOwner
     * @param oldRoomId
     * @param playlistId
     * @param type       1：跳转角聊看 2：跳转聊天室 3：跳转多人房间 4：跳转1v1
     * @param joinSuccessCb
     */
    public static void quitMultiRoomJoin(final Context context, boolean isOwner, String oldRoomId, final String newRoomId,
                                         final String playlistId, final int type, final HandleSuccessCallBack joinSuccessCb) {
        // The next room is opened only inside the quit callback. A rejected quit leaves the user
        // in place, and joinSuccessCb is not called.
        quitMultiRoom(context, isOwner, oldRoomId, new HandleSuccessCallBack() {
            @Override
            public void handleSuccess() {
                // type picks the target: types 1 and 2 read playlistId, types 3 and 4 read
                // newRoomId. A value outside 1 to 4 opens nothing but still reaches joinSuccessCb.
                switch (type) {
                    case 1:
                        // For types 1 and 2, playlistId must be a decimal long string.
                        // Long.parseLong throws NumberFormatException otherwise, and joinSuccessCb
                        // is then skipped.
                        PlayRoomActivity.openByAutoLink(context, Long.parseLong(playlistId), -1, "");
                        break;

                    case 2:
                        toChatRoom(context, Long.parseLong(playlistId));
                        break;

                    case 3:
                        // Type 3 goes through toNewRoom, which fetches the tent detail and, for a
                        // multi tent, posts a join before opening.
                        toNewRoom(context, newRoomId);
                        break;

                    case 4:
                        // Type 4 opens the 1v1 room directly, with no detail fetch.
                        PlayRoomActivity.openBy1v1RoomJoin(context, newRoomId, 0);
                        break;
                }
                // Fires right after the opener is started. toChatRoom and toNewRoom finish
                // asynchronously, so the new room may not have opened yet.
                if (joinSuccessCb != null) {
                    joinSuccessCb.handleSuccess();
                }
            }
        });
    }

    /**
     * 退出1v1房间后跳转
     *
     * @param context
     * @param oldRoomId
     * @param playlistId
     * @param type          1：跳转角聊看 2：跳转聊天室 3：跳转多人房间 4：跳转1v1
     * @param joinSuccessCb
     */
    public static void quit1v1RoomJoin(final Context context, String oldRoomId, final String newRoomId,
                                       final String playlistId, final int type, final HandleSuccessCallBack joinSuccessCb) {
        // Same sequence as quitMultiRoomJoin, except the quit goes through quit1v1Room.
        quit1v1Room(context, oldRoomId, new HandleSuccessCallBack() {
            @Override
            public void handleSuccess() {
                // Same type mapping as quitMultiRoomJoin, with the same parse rule for types 1 and
                // 2.
                switch (type) {
                    case 1:
                        PlayRoomActivity.openByAutoLink(context, Long.parseLong(playlistId), -1, "");
                        break;

                    case 2:
                        toChatRoom(context, Long.parseLong(playlistId));
                        break;

                    case 3:
                        toNewRoom(context, newRoomId);
                        break;

                    case 4:
                        PlayRoomActivity.openBy1v1RoomJoin(context, newRoomId, 0);
                        break;
                }
                // Also runs before the asynchronous openers have finished.
                if (joinSuccessCb != null) {
                    joinSuccessCb.handleSuccess();
                }
            }
        });
    }

}
