/*
 * Runs the user-relation flows behind profile and room screens: giving and withdrawing a "heart",
 * sending heart or friend tip messages over the IM SDK, and the report/block menus. Every public
 * flow first calls UserRelationModel.fetchRelation and then branches on the GetRelation it
 * returns, using the UserRelationModel predicates (isHeartHe, isBlackMe, isBlackHe, isHeartMe,
 * isFriend). Confirm dialogs come from UserRelationView, DialogAlert and BaseListDialog, and the
 * further requests are made only from their click handlers. Results go back to the caller through
 * the callback passed in, so every method returns at once and finishes later.
 */
package com.velveza.dianbo.tools.relation;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.mixpush.PushMessagePayLoad;
import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nim.uikit.session.utils.EmojiUtils;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomAttachmentType;
import com.netease.nim.uikit.session.utils.custommsgattach.ThanHeartAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.SimpleFingerEvent;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.base.dialog.child.BaseListDialog;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.chat.view.RoomAnimationDialog;
import com.velveza.dianbo.chat.view.report.ReportActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.im.NeteastCommonUtils;
import com.velveza.dianbo.im.event.OnlineStateEventManager;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.DialogUi;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.playroom.view.PrJudgeDialog;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.PrefUtils;

public class UserRelationHelper {
    /**
     * Static, so one value is shared by all callers in the process; it starts at 0 and no method
     * in this class reads or changes it.
     */
    public static int sGivenHeartCount = 0;

    /**
     * 心动该用户
     *
     * @param hisId       被心动的用户的id
     * @param heartSource 心动来源
     */

    public static void heart(final Context context, final long hisId, final int heartSource, final String title, final HeartCb heartCb) {
        // The relation is fetched first so the heart request is sent only once the current state
        // is known; nothing is sent before this fetch succeeds.
        UserRelationModel.fetchRelation(context, hisId, new UserRelationCb() {
            @Override
            public void onGetRelationSuc(long hisId, GetRelation relation) {
                // The order of the checks decides the outcome when several flags are set. For
                // example, a relation where isHeartHe and isBlackHe are both true shows the
                // conflict dialog, and the unblock prompt is never reached.
                if (UserRelationModel.isHeartHe(relation)) {//已经给对方心动过...
                    UserRelationView.showHeartConflict(context);
                    heartCb.onConflict();
                } else if (UserRelationModel.isBlackMe(relation)) {//你已经被该用户拉黑.
                    UserRelationView.showNoPower(context);
                    heartCb.onNoPower();
                } else if (UserRelationModel.isBlackHe(relation)) {//该用户已经被你拉黑,是否取消拉黑.
                    // Only the left button continues with the heart request. The right button just
                    // dismisses, so the caller must tell the two apart through
                    // onBlackJudgeActClick and onBlackJudgeNegClick.
                    UserRelationView.showHeartJudge(context, new PrJudgeDialog.OnDialogJudge() {
                        @Override
                        public void onLeftClick(BaseDialog dialog, TextView btn) {
                            dialog.dismiss();
                            // The caller hears about the choice before the request starts, so
                            // onBlackJudgeActClick is followed later by exactly one of onSuc or
                            // onNetFai.
                            heartCb.onBlackJudgeActClick();
                            // Sends the heart request straight away; this code makes no separate
                            // unblock call before it.
                            UserRelationModel.fetchHeartHe(context, hisId, heartSource, title, new UserRelationCb() {
                                @Override
                                public void onHeartHeSuc(long hisId) {
                                    heartCb.onSuc();
                                }

                                @Override
                                public void onHeartHeFai(long hisId, int httpCode) {
                                    DialogUi.netWorkError(context);
                                    heartCb.onNetFai();
                                }
                            });
                        }

                        @Override
                        public void onRightClick(BaseDialog dialog, TextView btn) {
                            dialog.dismiss();
                            heartCb.onBlackJudgeNegClick();
                        }
                    });
                } else {
                    // Neither hearted nor blocked in either direction, so the heart is sent with
                    // no dialog.
                    UserRelationModel.fetchHeartHe(context, hisId, heartSource, title, new UserRelationCb() {
                        @Override
                        public void onHeartHeSuc(long hisId) {
                            heartCb.onSuc();
                        }

                        @Override
                        public void onHeartHeFai(long hisId, int httpCode) {
                            DialogUi.netWorkError(context);
                            heartCb.onNetFai();
                        }
                    });
                }
            }

            @Override
            public void onGetRelationFai(long hisId, int httpCode) {
                // A failed relation fetch shows the shared network error dialog and reports
                // onNetFai, the same as a failed heart request, so the caller cannot tell which
                // step failed.
                DialogUi.netWorkError(context);
                heartCb.onNetFai();
            }
        });
    }

    //加了用户的网易id为了发送聊天消息
    public static void heart(final Context context, final long hisId,final String hisNeteaseId, final int heartSource, final String title, final HeartCb heartCb) {
        // Follows the same decision tree as the overload above. The extra hisNeteaseId is used
        // only after a heart succeeds, as the IM account that gets the make-friend message.
        UserRelationModel.fetchRelation(context, hisId, new UserRelationCb() {
            @Override
            public void onGetRelationSuc(long hisId, final GetRelation relation) {
                if (UserRelationModel.isHeartHe(relation)) {//已经给对方心动过...
                    UserRelationView.showHeartConflict(context);
                    heartCb.onConflict();
                } else if (UserRelationModel.isBlackMe(relation)) {//你已经被该用户拉黑.
                    UserRelationView.showNoPower(context);
                    heartCb.onNoPower();
                } else if (UserRelationModel.isBlackHe(relation)) {//该用户已经被你拉黑,是否取消拉黑.
                    UserRelationView.showHeartJudge(context, new PrJudgeDialog.OnDialogJudge() {
                        @Override
                        public void onLeftClick(BaseDialog dialog, TextView btn) {
                            dialog.dismiss();
                            heartCb.onBlackJudgeActClick();
                            UserRelationModel.fetchHeartHe(context, hisId, heartSource, title, new UserRelationCb() {
                                @Override
                                public void onHeartHeSuc(long hisId) {
                                    heartCb.onSuc();

                                    //如果两人相互心动
                                    if (UserRelationModel.isHeartMe(relation)) {
                                        // isHeartMe is read from the relation fetched before the
                                        // heart was sent, so the make-friend message goes out only
                                        // when the other user had already hearted this user.
                                        NeteastCommonUtils.sendMakeFriendMsg(context, hisNeteaseId, AuthDownManager.hasSelfAuthDown);
                                    }
                                }

                                @Override
                                public void onHeartHeFai(long hisId, int httpCode) {
                                    DialogUi.netWorkError(context);
                                    heartCb.onNetFai();
                                }
                            });
                        }

                        @Override
                        public void onRightClick(BaseDialog dialog, TextView btn) {
                            dialog.dismiss();
                            heartCb.onBlackJudgeNegClick();
                        }
                    });
                } else {
                    UserRelationModel.fetchHeartHe(context, hisId, heartSource, title, new UserRelationCb() {
                        @Override
                        public void onHeartHeSuc(long hisId) {
                            // onSuc fires before the make-friend message is sent, so the caller is
                            // told of success even if that send later does nothing.
                            heartCb.onSuc();
                            //如果两人相互心动
                            if (UserRelationModel.isHeartMe(relation)) {
                                NeteastCommonUtils.sendMakeFriendMsg(context, hisNeteaseId, AuthDownManager.hasSelfAuthDown);
                            }
                        }

                        @Override
                        public void onHeartHeFai(long hisId, int httpCode) {
                            DialogUi.netWorkError(context);
                            heartCb.onNetFai();
                        }
                    });
                }
            }

            @Override
            public void onGetRelationFai(long hisId, int httpCode) {
                DialogUi.netWorkError(context);
                heartCb.onNetFai();
            }
        });
    }

    /**
     * 取消心动该用户
     */
    public static void disHeart(final Context context, final long hisId, final DisHeartCb disHeartCb) {
        // Withdraws a heart, but only after the fetched relation shows one exists. This stops a
        // withdraw request being sent for a heart that was never given.
        UserRelationModel.fetchRelation(context, hisId, new UserRelationCb() {
            @Override
            public void onGetRelationSuc(final long hisId, GetRelation relation) {
                // Only an existing heart leads to a network call. Every other relation, including
                // blocked ones, goes to the conflict branch below.
                if (UserRelationModel.isHeartHe(relation)) {//已经给你心动该用户了
                    UserRelationModel.fetchDisHeartHe(context, hisId, new UserRelationCb() {
                        @Override
                        public void onDisHeartHeSuc(long hisId) {
                            disHeartCb.onSuc();
                        }

                        @Override
                        public void onDisHeartHeFai(long hisId, int httpCode) {
                            DialogUi.netWorkError(context);
                            disHeartCb.onNetFai();
                        }
                    });
                } else {
                    // Unlike heart(), blocking is not checked here: any relation without a heart
                    // shows the withdraw conflict dialog and reports onConflict.
                    UserRelationView.showDisHeartConflict(context);
                    disHeartCb.onConflict();
                }
            }

            @Override
            public void onGetRelationFai(long hisId, int httpCode) {
                DialogUi.netWorkError(context);
                disHeartCb.onNetFai();
            }
        });
    }

    /**
     * Toggles the heart. If one exists it is withdrawn; otherwise the same block checks as heart()
     * run and a heart is sent. After either request succeeds, the relation is fetched again so
     * callBack.onSuc gets the new state rather than the one the decision was based on.
     */
    public static void checkHeart(final Context context, final long hisId, int heartSource, final String title, final CheckHeartCb callBack) {
        UserRelationModel.fetchRelation(context, hisId, new UserRelationCb() {
            @Override
            public void onGetRelationSuc(long hisId, GetRelation relation) {
                if (UserRelationModel.isHeartHe(relation)) {//已经给你心动该用户了
                    // Unlike heart(), an existing heart is not a conflict here; it is the signal
                    // to withdraw.
                    UserRelationModel.fetchDisHeartHe(context, hisId, new UserRelationCb() {
                        @Override
                        public void onDisHeartHeSuc(long hisId) {
                            // Fetches again because the first GetRelation is now stale. For
                            // example, after a withdraw, isHeartHe in the new result should no
                            // longer be true.
                            UserRelationModel.fetchRelation(context, hisId, new UserRelationCb() {
                                @Override
                                public void onGetRelationSuc(long hisId, GetRelation resultRelation) {
                                    callBack.onSuc(hisId, resultRelation);
                                }

                                @Override
                                public void onGetRelationFai(long hisId, int httpCode) {
                                    // When this second fetch fails only onNetFai is called and no
                                    // network error dialog is shown, unlike the failures of the
                                    // first fetch and of the toggle request.
                                    callBack.onNetFai();
                                }
                            });
                        }

                        @Override
                        public void onDisHeartHeFai(long hisId, int httpCode) {
                            DialogUi.netWorkError(context);
                            callBack.onNetFai();
                        }
                    });
                } else if (UserRelationModel.isBlackMe(relation)) {//你已经被该用户拉黑.
                    UserRelationView.showNoPower(context);
                    callBack.onNoPower();
                } else if (UserRelationModel.isBlackHe(relation)) {//该用户已经被你拉黑,是否取消拉黑.
                    // Same unblock prompt as heart(). A left click sends the heart and then
                    // refetches; a right click ends the flow with onBlackJudgeNegClick.
                    UserRelationView.showHeartJudge(context, new PrJudgeDialog.OnDialogJudge() {
                        @Override
                        public void onLeftClick(BaseDialog dialog, TextView btn) {
                            dialog.dismiss();
                            callBack.onBlackJudgeActClick();
                            UserRelationModel.fetchHeartHe(context, hisId, heartSource, title, new UserRelationCb() {
                                @Override
                                public void onHeartHeSuc(long hisId) {
                                    UserRelationModel.fetchRelation(context, hisId, new UserRelationCb() {
                                        @Override
                                        public void onGetRelationSuc(long hisId, GetRelation resultRelation) {
                                            callBack.onSuc(hisId, resultRelation);
                                        }

                                        @Override
                                        public void onGetRelationFai(long hisId, int httpCode) {
                                            callBack.onNetFai();
                                        }
                                    });
                                }

                                @Override
                                public void onHeartHeFai(long hisId, int httpCode) {
                                    DialogUi.netWorkError(context);
                                    callBack.onNetFai();
                                }
                            });
                        }

                        @Override
                        public void onRightClick(BaseDialog dialog, TextView btn) {
                            dialog.dismiss();
                            callBack.onBlackJudgeNegClick();
                        }
                    });
                } else {
                    // Default path: send the heart, then refetch so the caller sees the relation
                    // that results.
                    UserRelationModel.fetchHeartHe(context, hisId, heartSource, title, new UserRelationCb() {
                        @Override
                        public void onHeartHeSuc(long hisId) {
                            UserRelationModel.fetchRelation(context, hisId, new UserRelationCb() {
                                @Override
                                public void onGetRelationSuc(long hisId, GetRelation resultRelation) {
                                    callBack.onSuc(hisId, resultRelation);
                                }

                                @Override
                                public void onGetRelationFai(long hisId, int httpCode) {
                                    callBack.onNetFai();
                                }
                            });
                        }

                        @Override
                        public void onHeartHeFai(long hisId, int httpCode) {
                            DialogUi.netWorkError(context);
                            callBack.onNetFai();
                        }
                    });
                }
            }

            @Override
            public void onGetRelationFai(long hisId, int httpCode) {
                DialogUi.netWorkError(context);
                callBack.onNetFai();
            }
        });
    }

    /**
     * 根据与对方的关系发送心动消息
     *
     * @param userId    对方用户id
     * @param userIdWYY 对方网易云id
     */
    public static void sendHeartMsg(final Context context, final long userId, final String userIdWYY) {
        // When this check is true the method returns before any network call or message is made,
        // so it has no effect at all.
        if (AuthDownManager.hasSelfAuthDown()) {
            return;
        }


        UserRelationModel.fetchRelation(context, userId, new UserRelationCb() {
            @Override
            public void onGetRelationSuc(long hisId, GetRelation relation) {
                // The same settings are used by all three send methods: no roaming, push enabled,
                // no unread count, kept in history, and no sender nickname in the push.
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableRoaming = false;
                config.enablePush = true;
                config.enableUnreadCount = false;
                config.enableHistory = true;
                config.enablePushNick = false;

                // The per-peer tag is stored under the peer's IM id. A friend relation always
                // overwrites it with the friend text and then tells recent session observers to
                // refresh.
                if (UserRelationModel.isFriend(relation)) {
                    NeteastPrefUtils.putString(context, userIdWYY, context.getString(R.string.friend));
                    SessionOb.ntyRecentSessionOb();
                } else {
                    // For a non-friend the not-friend text is written only when no tag is stored
                    // yet, so an existing tag, such as an earlier friend tag, is kept.
                    String tag = NeteastPrefUtils.getString(context, userIdWYY, "");
                    if (TextUtils.isEmpty(tag)) {
                        NeteastPrefUtils.putString(context, userIdWYY, context.getString(R.string.not_friend));
                    }
                }

                // isFriend picks both the tip text and the push text below, so a friend receives
                // the make-friend wording in both places and a non-friend receives the heart
                // wording.
                String tipText = "";
                if (UserRelationModel.isFriend(relation)) {
                    //互为好友时发送成为好友的提示
                    tipText = NeteastCommonUtils.getMakeFriendMsg(context, userIdWYY);
                } else {
                    tipText = NeteastCommonUtils.getThanHeartMsg(context, userIdWYY);
                }

                String pushContent = UserRelationModel.isFriend(relation) ? NeteastCommonUtils.getFriendPushContent(context) : NeteastCommonUtils.getPushContent(context);

                // The tip and the sender name go into a custom ThanHeart attachment. The sender
                // name is this user's stored nickname, or an empty string when none has been
                // saved.
                ThanHeartAttachment attachThanHeart = new ThanHeartAttachment(CustomAttachmentType.ThanHeart);
                attachThanHeart.getThanHeart().setTip(tipText);
                //设置发送人 获取当前用户自己的网易云昵称
                attachThanHeart.getThanHeart().setTipSenderName(NeteastPrefUtils.getString(context, NeteastPreUtilComment.NICK_NAME, ""));
                // The tip text read back from the attachment is also used as the message text, so
                // the two always match.
                IMMessage message = MessageBuilder.createCustomMessage(userIdWYY, (SessionTypeEnum.P2P), (attachThanHeart.getThanHeart().getTip()), attachThanHeart, config);
                message.setPushContent(pushContent);
                new PushMessagePayLoad().setHeartIMPush(message, context);
                message.setConfig(config);
                //消息状态直接标记为成功
                message.setStatus(MsgStatusEnum.success);

                // The message is already marked success, and this send produces no callback to the
                // caller of this method.
                NIMClient.getService(MsgService.class).sendMessage(message, false);

            }

            // When the relation fetch fails nothing is sent, no dialog is shown and the caller is
            // not told.
            @Override
            public void onGetRelationFai(long hisId, int httpCode) {
            }
        });


    }

    /**
     * Room version of sendHeartMsg. It first plays an animation, then sends a ThanHeart message
     * whose detail field carries the team id, and finally hands the message to sendMessageCb. It
     * does nothing when the same auth check as sendHeartMsg is true.
     */
    public static void sendRoomHeartMsg(final Context context, final long userId, final String userIdWYY, final String teamId, final SendMessageCb sendMessageCb) {
        if (AuthDownManager.hasSelfAuthDown()) {
            return;
        }

        UserRelationModel.fetchRelation(context, userId, new UserRelationCb() {
            @Override
            public void onGetRelationSuc(long hisId, GetRelation relation) {
                //先展示动画（横屏时不展示）
                if (UserRelationModel.isFriend(relation)) {
                    // The animation is skipped only when the context is an IPlayRoom.IView
                    // reporting landscape. Any other context always shows it, and this branch
                    // passes 0 while the non-friend branch passes 1.
                    final RoomAnimationDialog roomAnimationDialog = new RoomAnimationDialog(context);
                    if (context instanceof IPlayRoom.IView) {
                        if (!((IPlayRoom.IView) context).isLand()) {
                            roomAnimationDialog.showAnimation(0, true, userIdWYY);
                        }
                    } else {
                        roomAnimationDialog.showAnimation(0, true, userIdWYY);
                    }

                    // Unlike sendHeartMsg, a friend here also gets an online-state subscription
                    // check, and the not-friend tag is never written for non-friends.
                    NeteastPrefUtils.putString(context, userIdWYY, context.getString(R.string.friend));
                    OnlineStateEventManager.checkSubscribe(userIdWYY);
                    SessionOb.ntyRecentSessionOb();

                } else {
                    // Same landscape rule as the friend branch, with 1 as the first argument
                    // instead of 0.
                    final RoomAnimationDialog roomAnimationDialog = new RoomAnimationDialog(context);
                    if (context instanceof IPlayRoom.IView) {
                        if (!((IPlayRoom.IView) context).isLand()) {
                            roomAnimationDialog.showAnimation(1, true, userIdWYY);
                        }
                    } else {
                        roomAnimationDialog.showAnimation(1, true, userIdWYY);
                    }

                }

                // These settings match sendHeartMsg, but the friend tip uses the room wording from
                // getRoomFriendMsg.
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableRoaming = false;
                config.enablePush = true;
                config.enableUnreadCount = false;
                config.enableHistory = true;
                config.enablePushNick = false;


                String tipText = "";
                if (UserRelationModel.isFriend(relation)) {
                    //互为好友时发送房间内成为好友的提示
                    tipText = NeteastCommonUtils.getRoomFriendMsg(context, userIdWYY);
                } else {
                    tipText = NeteastCommonUtils.getThanHeartMsg(context, userIdWYY);
                }


                String pushContent = UserRelationModel.isFriend(relation) ? NeteastCommonUtils.getFriendPushContent(context) : NeteastCommonUtils.getPushContent(context);

                ThanHeartAttachment attachThanHeart = new ThanHeartAttachment(CustomAttachmentType.ThanHeart);
                attachThanHeart.getThanHeart().setTip(tipText);
                //将房间号存入detailTip
                attachThanHeart.getThanHeart().setDetailTip(teamId);
                Log.d("LANG", "teamId:" + teamId);
                //设置发送人 获取当前用户自己的网易云昵称
                attachThanHeart.getThanHeart().setTipSenderName(NeteastPrefUtils.getString(context, NeteastPreUtilComment.NICK_NAME, ""));
                // The message goes to the peer's IM account as a one-to-one session, not to the
                // team whose id is stored in the attachment.
                IMMessage message = MessageBuilder.createCustomMessage(userIdWYY, (SessionTypeEnum.P2P), (attachThanHeart.getThanHeart().getTip()), attachThanHeart, config);
                message.setPushContent(pushContent);
                new PushMessagePayLoad().setHeartIMPush(message, context);
                message.setConfig(config);
                //消息状态直接标记为成功
                message.setStatus(MsgStatusEnum.success);

                NIMClient.getService(MsgService.class).sendMessage(message, false);
                // The caller gets the same message object after the send call, so it can use it,
                // for example to show it locally.
                sendMessageCb.sendMessage(message);

            }

            // A failed relation fetch sends nothing, and sendMessageCb is never called.
            @Override
            public void onGetRelationFai(long hisId, int httpCode) {
            }
        });


    }


    /**
     * 不展示动画，直接发送心动消息
     */
    public static void sendRoomHeartMsgNoAnimation(final Context context, final long userId, final String userIdWYY, final String teamId, final SendMessageCb sendMessageCb) {
        // Builds and sends the same message as sendRoomHeartMsg but skips the animation, the
        // stored tag, the online-state check and the session refresh. Only the relation-based text
        // choice is kept.
        if (AuthDownManager.hasSelfAuthDown()) {
            return;
        }

        UserRelationModel.fetchRelation(context, userId, new UserRelationCb() {
            @Override
            public void onGetRelationSuc(long hisId, GetRelation relation) {
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableRoaming = false;
                config.enablePush = true;
                config.enableUnreadCount = false;
                config.enableHistory = true;
                config.enablePushNick = false;


                String tipText = "";
                if (UserRelationModel.isFriend(relation)) {
                    //互为好友时发送房间内成为好友的提示
                    tipText = NeteastCommonUtils.getRoomFriendMsg(context, userIdWYY);
                } else {
                    tipText = NeteastCommonUtils.getThanHeartMsg(context, userIdWYY);
                }


                String pushContent = UserRelationModel.isFriend(relation) ? NeteastCommonUtils.getFriendPushContent(context) : NeteastCommonUtils.getPushContent(context);

                ThanHeartAttachment attachThanHeart = new ThanHeartAttachment(CustomAttachmentType.ThanHeart);
                attachThanHeart.getThanHeart().setTip(tipText);
                //将房间号存入detailTip
                attachThanHeart.getThanHeart().setDetailTip(teamId);
                Log.d("LANG", "teamId:" + teamId);
                //设置发送人 获取当前用户自己的网易云昵称
                attachThanHeart.getThanHeart().setTipSenderName(NeteastPrefUtils.getString(context, NeteastPreUtilComment.NICK_NAME, ""));
                IMMessage message = MessageBuilder.createCustomMessage(userIdWYY, (SessionTypeEnum.P2P), (attachThanHeart.getThanHeart().getTip()), attachThanHeart, config);
                message.setPushContent(pushContent);
                new PushMessagePayLoad().setHeartIMPush(message, context);
                message.setConfig(config);
                //消息状态直接标记为成功
                message.setStatus(MsgStatusEnum.success);

                NIMClient.getService(MsgService.class).sendMessage(message, false);
                // sendMessageCb is reached only after a successful relation fetch; if the fetch
                // fails the caller gets no callback.
                sendMessageCb.sendMessage(message);

            }

            @Override
            public void onGetRelationFai(long hisId, int httpCode) {
            }
        });


    }

    /**
     * Turns the code point below into a string through EmojiUtils, so callers can put it into
     * message text.
     */
    public static String getThanTheartEmojiStr() {
        int uHeartJoy = 0x2764;//红色爱心emoji
        return EmojiUtils.getEmojiStringByUnicode(uHeartJoy);
    }

    public static String getMakeFriendEmojiStr() {
        // Returned through the same EmojiUtils conversion as the heart emoji above.
        int makeFriendEmoji = 0X1F389;
        return EmojiUtils.getEmojiStringByUnicode(makeFriendEmoji);
    }


    /*
        弹出 GR面板：
            [举报
            拉黑/取消拉黑
            取消(消失)]
     */
    public static void showGRPanel(final Context context, final int hisId, final String wyyId, final int openType, final UserRelationCb relationCb) {

        //加一个id判断
        if (hisId < 0) {
            // A negative id returns before any fetch, so relationCb gets no callback at all, not
            // even a failure.
            return;
        }

        Log.d("LANG", "用户id不为空" + hisId);
        //先获取与别人的关系
        UserRelationModel.fetchRelation(context, hisId, new UserRelationCb() {
            @Override
            public void onGetRelationSuc(long hisId, GetRelation relation) {
                // The caller is given the relation before the menu opens, so it can update its own
                // state even if the user then cancels.
                relationCb.onGetRelationSuc(hisId, relation);
                // The block label depends on isBlackHe, so position 1 means unblock when the user
                // is already blocked and block otherwise.
                new BaseListDialog(context).show(new String[]{"举报", UserRelationModel.isBlackHe(relation) ? "取消拉黑" : "拉黑",
                        "取消"}).setFingerEvent(new SimpleFingerEvent() {
                    @Override
                    public void onItemClick(int viewId, int position, Dialog dialog) {
                        dialog.dismiss();
                        // Items are handled by index. Position 2, cancel, has no case and only
                        // dismisses, and any change to the item array must keep these indices in
                        // step.
                        switch (position) {
                            case 0://举报
                                // openType 120 reports through the play-hall form with the current
                                // play list and chat room; every other value uses the multi-room
                                // form with the stored private room id.
                                switch (openType) {
                                    case 120:
                                        ReportActivity.reportPlayHallUser(context, (int) PlayRoomActivity.currPlayListId, PlayRoomActivity.currChatRoomId, (int) hisId);
                                        break;
                                    default:
                                        ReportActivity.reportMultiRoomUser(context, PlayRoomActivity.currGSID, PrefUtils.getString(context, "PRIVATE_ROOM_ID", ""), (int) hisId);
                                        break;
                                }
                                // After a report screen opens, a tip request is sent for the same
                                // user with the caller's relationCb.
                                UserRelationModel.fetchTipHe(context, hisId, false, relationCb);
                                break;
                            case 1://拉黑
                                // Uses the relation captured when the menu opened, so a change
                                // made elsewhere while the menu is showing is not seen.
                                if (UserRelationModel.isBlackHe(relation)) {
                                    UserRelationModel.fetchDisBlackHe(context, hisId, relationCb);
                                } else {
                                    fetchBlackOther(context, hisId, relationCb, wyyId, openType);
                                }
                                break;
                        }
                    }
                });
            }

            @Override
            public void onGetRelationFai(long hisId, int httpCode) {
                relationCb.onGetRelationFai(hisId, httpCode);
            }
        });
    }

    /**
     * Room menu for a user. The creator gets an extra kick item at the front, which moves report,
     * block and cancel down by one index compared with everyone else.
     */
    public static void showPrivatePanel(final Context context, final int hisId, final String wyyId, String tentId, final boolean isCreator, final int openType, final UserRelationCb relationCb) {
        if (hisId < 0) {
            return;
        }
        //先获取与别人的关系
        UserRelationModel.fetchRelation(context, hisId, new UserRelationCb() {
            @Override
            public void onGetRelationSuc(long hisId, GetRelation relation) {
                relationCb.onGetRelationSuc(hisId, relation);
                // Because of the extra item, the creator's block/unblock handling is at position 2
                // and the non-creator's is at position 1.
                if (isCreator) {
                    new BaseListDialog(context).show(new String[]{"踢出", "举报", UserRelationModel.isBlackHe(relation) ? "取消拉黑" : "拉黑", "取消"}).setFingerEvent(new SimpleFingerEvent() {
                        @Override
                        public void onItemClick(int viewId, int position, Dialog dialog) {
                            dialog.dismiss();
                            switch (position) {
                                case 0://踢出
                                    // Sends the kick request for this room and user, and all three
                                    // results are ignored. The menu is already dismissed and
                                    // relationCb is not told.
                                    ApiHelper.getInstance().postKickPrivatePlay(new Object(), tentId, hisId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                                        @Override
                                        public void onSuc(int httpCode, int code, BaseResponse data) {

                                        }

                                        @Override
                                        public void onFai(int httpCode, int code, String message) {

                                        }

                                        @Override
                                        public void onError(int httpCode) {

                                        }
                                    });
                                    break;
                                case 1://举报
                                    // openTypes 117 and 118 report through the multi-room form
                                    // with the stored private room id; any other value uses the
                                    // generic user report.
                                    switch (openType) {
                                        case 117:
                                        case 118:
                                            ReportActivity.reportMultiRoomUser(context, PlayRoomActivity.currGSID, PrefUtils.getString(context, "PRIVATE_ROOM_ID", ""), (int) hisId);
                                            break;
                                        default:
                                            ReportActivity.reportOtherUser(context, ReportActivity.TARGET_TYPE_USER, (int) hisId);
                                            break;
                                    }
                                    UserRelationModel.fetchTipHe(context, hisId, false, relationCb);
                                    break;
                                case 2://拉黑
                                    if (UserRelationModel.isBlackHe(relation)) {
                                        UserRelationModel.fetchDisBlackHe(context, hisId, relationCb);
                                    } else {
                                        fetchBlackOther(context, hisId, relationCb, wyyId, openType);
                                    }
                                    break;
                            }
                        }
                    });
                } else {
                    // Non-creator menu. Only openType 119 chooses the multi-room report form here.
                    new BaseListDialog(context).show(new String[]{"举报", UserRelationModel.isBlackHe(relation) ? "取消拉黑" : "拉黑", "取消"})
                            .setFingerEvent(new SimpleFingerEvent() {
                                @Override
                                public void onItemClick(int viewId, int position, Dialog dialog) {
                                    dialog.dismiss();
                                    switch (position) {
                                        case 0://举报
                                            switch (openType) {
                                                case 119:
                                                    ReportActivity.reportMultiRoomUser(context, PlayRoomActivity.currGSID, PrefUtils.getString(context, "PRIVATE_ROOM_ID", ""), (int) hisId);
                                                    break;
                                                default:
                                                    ReportActivity.reportOtherUser(context, ReportActivity.TARGET_TYPE_USER, (int) hisId);
                                                    break;
                                            }
                                            UserRelationModel.fetchTipHe(context, hisId, false, relationCb);
                                            break;
                                        case 1://拉黑
                                            if (UserRelationModel.isBlackHe(relation)) {
                                                UserRelationModel.fetchDisBlackHe(context, hisId, relationCb);
                                            } else {
                                                fetchBlackOther(context, hisId, relationCb, wyyId, openType);
                                            }
                                            break;
                                    }
                                }
                            });
                }
            }

            @Override
            public void onGetRelationFai(long hisId, int httpCode) {
                relationCb.onGetRelationFai(hisId, httpCode);
            }
        });
    }

    /**
     * Asks for confirmation before blocking. Only the OK button calls fetchBlackOther's block
     * request (fetchBlackHe) with the IM id, and cancel does nothing, so relationCb hears nothing
     * when the user backs out.
     */
    private static void fetchBlackOther(final Context context, final long hisId, final UserRelationCb relationCb, final String wyyId, final int openType) {
        DialogAlert dialogAlert = new DialogAlert();
        dialogAlert.setmOnDialogPullBlackListen(new DialogAlert.OnDialogPullBlackListen() {
            @Override
            public void onPullBlackOkClick() {
                UserRelationModel.fetchBlackHe(context, hisId, wyyId, relationCb);
            }

            @Override
            public void onPullBlackCancleClick() {

            }
        });
        // With a null context no dialog is built, so the block request can never be sent.
        if (context != null) {
            // openType picks the confirm text. For example, 117 gives "block and kick out?", 114
            // gives "block and leave the room?", 110 and 121 ask to block and re-match, and any
            // value not listed, such as 120, gets the plain "block them?" text.
            Dialog dialog;
            //按打开场景选择确认文案
            if (openType == 118 || openType == 117
                    || openType == 113
                    || openType == 115) {
                dialog = dialogAlert.pullToBlackDialog(context, "确定要拉黑并踢出对方吗？", "拉黑并踢出","取消");
            } else if (openType == 114) {
                dialog = dialogAlert.pullToBlackDialog(context, "确定要拉黑并退出房间吗？","拉黑并退出","取消");
            } else if (openType == 110) {
                dialog = dialogAlert.pullToBlackDialog(context, "确定要拉黑并重新匹配吗？", "拉黑", "取消");
            } else if (openType == 121){
                dialog = dialogAlert.pullToBlackDialog(context, "确定拉黑对方并重新匹配吗？", "拉黑", "取消");
            }else {
                dialog = dialogAlert.pullToBlackDialog(context, "确定要拉黑对方吗？", "拉黑", "取消");
            }
            // The dialog is shown only when pullToBlackDialog returns one.
            if (dialog != null) {
                dialog.show();
            }
        }

    }

    /**
     * Overload for the play hall: the same three items as showGRPanel, but the report always uses
     * the play-hall form and the block text depends on selfOwnerFlag.
     */
    public static void showPrivatePanel(final Context context, final int hisId, final String wyyId, final int selfOwnerFlag, final UserRelationCb relationCb) {

        //加一个id判断
        if (hisId < 0) {
            return;
        }

        //先获取与别人的关系
        UserRelationModel.fetchRelation(context, hisId, new UserRelationCb() {
            @Override
            public void onGetRelationSuc(long hisId, GetRelation relation) {
                relationCb.onGetRelationSuc(hisId, relation);
                new BaseListDialog(context).show(new String[]{"举报", UserRelationModel.isBlackHe(relation) ? "取消拉黑" : "拉黑", "取消"}).setFingerEvent(new SimpleFingerEvent() {
                    @Override
                    public void onItemClick(int viewId, int position, Dialog dialog) {
                        dialog.dismiss();
                        switch (position) {
                            case 0://举报
                                // Unlike the other menus, no tip request follows the report here.
                                ReportActivity.reportPlayHallUser(context, (int) PlayRoomActivity.currPlayListId, PlayRoomActivity.currChatRoomId, (int) hisId);
                                break;
                            case 1://拉黑
                                if (UserRelationModel.isBlackHe(relation)) {
                                    UserRelationModel.fetchDisBlackHe(context, hisId, relationCb);
                                } else {
                                    // selfOwnerFlag 0 passes 117, which gives the "block and kick
                                    // out" text. Any other value passes 120, which falls through
                                    // to the plain block text.
                                    if (selfOwnerFlag == 0) {
                                        fetchBlackOther(context, hisId, relationCb, wyyId, 117);
                                    } else {
                                        fetchBlackOther(context, hisId, relationCb, wyyId, 120);
                                    }
                                }
                                break;
                        }
                    }
                });
            }

            @Override
            public void onGetRelationFai(long hisId, int httpCode) {
                // Relation fetch failures are passed to the caller unchanged, and no menu is
                // shown.
                relationCb.onGetRelationFai(hisId, httpCode);
            }
        });
    }
}
