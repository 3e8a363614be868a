/*
 * Drives the main screen: it maps tab indexes to view navigation, turns an incoming link intent
 * into join or create-room flows, restores an entry to a room the user already joined, and quits
 * messaging teams not tied to the user's current rooms. toShareH5 takes the pending intent from
 * the UriAction singleton and clears it. It parses the link into a key/value map. With float
 * permission it runs a MainInterceptUtil check before opening the target; without it, it fetches
 * the user's current room and shows a conflict dialog. Cancelling a check falls back to
 * setGsEnter. quitNIMGroup works out which team ids to keep, and quitWyyTeam quits every other
 * joined team.
 */
package com.velveza.dianbo.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.model.RoomImpl;
import com.velveza.dianbo.main.IMain;
import com.velveza.dianbo.main.entity.UriAction;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.main.view.MainInterceptDialog;
import com.velveza.dianbo.network.callback.SampleCb;
import com.velveza.dianbo.playroom.entity.LandInfoOfMine;
import com.velveza.dianbo.playroom.entity.TempChatRoom;
import com.velveza.dianbo.playroom.model.PrGsModel;
import com.velveza.dianbo.playroom.utils.FloatWindowManager;
import com.velveza.dianbo.playroom.utils.FloatWindowService;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.HashMap;
import java.util.Arrays;
import java.util.List;

public class MainPresenter implements IMain.presenter {
    /**
     * Receives navigation and create-room calls, including calls from asynchronous callbacks that
     * run after toShareH5 has returned.
     */
    IMain.View view;
    boolean isExit = false;
    /**
     * Used for dialogs, services, preferences and models. Only setGsEnter's callbacks test it for
     * null; the other paths use it directly.
     */
    Context context;
    private static final int APP_EXIT = 0;

    public MainPresenter(IMain.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void switchTab(int tabPosition) {
        // Positions 0 to 3 call the view's toHome, toDynamic, toRanLink and toMine in that order.
        // Any other position, negative ones included, does nothing.
        switch (tabPosition) {
            case 0:
                view.toHome();
                break;
            case 1:
                view.toDynamic();
                break;
            case 2:
                view.toRanLink();
                break;
            case 3:
                view.toMine();
                break;
            default:
                break;
        }
    }

    /**
     * H5链接跳转过来时，解析链接参数并弹层拦截。
     */
    @Override
    public void toShareH5() {
        // The link is handed over through the UriAction singleton rather than as a parameter, so a
        // call with no pending intent returns at once with no effect.
        Intent intent = UriAction.getInstance().getIntent();
        if (intent == null) {
            return;
        }
        // Cleared before parsing so the same link is not handled again if toShareH5 runs a second
        // time, for example on a later resume.
        UriAction.getInstance().setIntent(null);
        String action = intent.getAction();
        // Only ACTION_VIEW intents with a non-empty data string are parsed; any other action is
        // dropped silently, and it is already cleared from UriAction.
        if (Intent.ACTION_VIEW.equals(action)) {
            String url = intent.getDataString();
            if (!TextUtils.isEmpty(url)) {
                LogUtil.d("TAG", "url:" + url);
                String paramString = url.replace("weiguang://jump?", "");
                final HashMap<String, String> params = new HashMap<String, String>();
                if (paramString.contains("?")) {
                    LogUtil.d("TAG", "paramString:" + paramString);
                    String[] split = paramString.split("\\?");
                    if (split.length > 1) {
                        paramString = split[1];
                    }
                    if (!TextUtils.isEmpty(paramString)) {
                        LogUtil.d("TAG", "paramString:" + paramString);
                        String[] keyValues = paramString.split("&");

                        for (String param : keyValues) {
                            LogUtil.d("TAG", "param:" + param);
                            // Pieces without '=' are skipped. The key runs up to the first '=' and
                            // the value is the rest, so a=b=c gives key a with value b=c. A
                            // repeated key keeps its last value. Values are not URL-decoded.
                            if (param.indexOf("=") < 0) {
                                continue;
                            }
                            String key = param.substring(0,param.indexOf("="));
                            String value = param.substring(param.indexOf("=")+1);
                            params.put(key, value);
                        }
                    }
                } else {
                    // 路径形式 key/value/key/value
                    String[] sArray = paramString.split("/");
                    // Even positions are keys and the next position is their value. A trailing key
                    // with no value is dropped: room/12/tentType gives only room=12.
                    int length = sArray.length;
                    for (int i = 0; i < length; i++) {
                        if (i % 2 == 0 && length > i + 1) {
                            params.put(sArray[i], sArray[i + 1]);
                        }
                    }
                }
                // The branches below are tried in order, and the first match wins. With float
                // permission, each link type goes through a MainInterceptUtil check; its
                // toActivity opens the target and its onCancel restores the existing room entry.
                // Without float permission, the user's current room is fetched first.
                if (FloatWindowManager.checkFloatPermission(context)) {
                    // A link carrying only playlist, with neither room nor chatroom, is a match
                    // link. playlist=42 checks and then opens play room 42 through openByAutoLink.
                    if (params.get("room") == null
                            && params.get("chatroom") == null
                            && params.get("playlist") != null) {
                        MainInterceptUtil.joinMatchIntercept(context, Check.longNum(params.get("playlist")), new MainInterceptUtil.RoomInfoCb() {
                            @Override
                            public void toActivity() {
                                PlayRoomActivity.openByAutoLink(context, Check.longNum(params.get("playlist")), -1L, "");
                            }

                            @Override
                            public void onCancel() {
                                // Each cancel callback in toShareH5 calls setGsEnter, so declining
                                // a new room re-shows the way back into the room already joined.
                                setGsEnter();
                            }
                        });
                    } else {
                        // A new bgm-room link needs groupID and tentType present, plus non-empty
                        // room and Inviter. The check is run with type 2, and the Inviter value is
                        // passed on when the room opens.
                        if (params.get("groupID") != null && params.get("tentType") != null && !TextUtils.isEmpty(params.get("room")) && !TextUtils.isEmpty(params.get("Inviter"))) {
                            //新bgm房间
                            MainInterceptUtil.joinRoomIntercept(context, 2, params.get("room"), new MainInterceptUtil.RoomInfoCb() {
                                @Override
                                public void toActivity() {
                                    MainInterceptUtil.toNewRoomByH5(context, params.get("room"), params.get("Inviter"));
                                }

                                @Override
                                public void onCancel() {
                                    setGsEnter();
                                }
                            });
                        } else if (params.get("groupID") == null && !TextUtils.isEmpty(params.get("room")) && !TextUtils.isEmpty(params.get("tentType"))) {
                            //新圈子房间
                            MainInterceptUtil.joinRoomIntercept(context, 1, params.get("room"), new MainInterceptUtil.RoomInfoCb() {
                                @Override
                                public void toActivity() {
                                    // For a circle-room link the check uses type 1. The tentType
                                    // value goes into the slot where the bgm branch passes
                                    // Inviter. This branch is reached only when groupID is absent.
                                    MainInterceptUtil.toNewRoomByH5(context, params.get("room"), params.get("tentType"));
                                }

                                @Override
                                public void onCancel() {
                                    setGsEnter();
                                }
                            });
                        } else {
                            // A chat-room link needs chatroom and user present and a non-empty
                            // playlist. The playlist value is used as the chat room id.
                            if (params.get("chatroom") != null && !TextUtils.isEmpty(params.get("playlist")) && params.get("user") != null) {
                                MainInterceptUtil.joinChatIntercept(context, Check.longNum(params.get("playlist")), new MainInterceptUtil.RoomInfoCb() {
                                    @Override
                                    public void toActivity() {
                                        MainInterceptUtil.toChatRoom(context, Check.longNum(params.get("playlist")));
                                    }

                                    @Override
                                    public void onCancel() {
                                        setGsEnter();
                                    }
                                });
                            } else {
                                // A video and album pair opens room creation after a type 5 check.
                                // A link matching none of the branches produces no action at all.
                                if (params.get("video") != null && params.get("album") != null) {
                                    MainInterceptUtil.joinIntercept(context, 5, new MainInterceptUtil.RoomInfoCb() {
                                        @Override
                                        public void toActivity() {
                                            view.showCreateRoom(1,Check.intNum(params.get("video")),Check.intNum(params.get("album")));
                                        }

                                        @Override
                                        public void onCancel() {
                                            setGsEnter();
                                        }
                                    });
                                }
                            }
                        }
                    }
                } else {
                    // Without float permission, the server's record of the user's current room
                    // decides the flow: onSuc shows a conflict dialog, onEmpty opens the target
                    // directly, and onFai only shows the message.
                    new PrGsModel(context).getLandListOfMine(new SampleCb<LandInfoOfMine>() {
                        @Override
                        public void onSuc(LandInfoOfMine datas) {
                            MainInterceptDialog dialog = new MainInterceptDialog(context);
                            // These tests only check that keys are present. They are looser than
                            // the permission path, which also needs non-empty room and Inviter.
                            // The mode number given to each dialog is 1 for match, 3 for bgm room,
                            // 4 for circle room and 2 for chat room. Multi-room dialogs also
                            // receive whether the user owns the room.
                            if (params.get("room") == null
                                    && params.get("chatroom") == null
                                    && params.get("playlist") != null) {
                                //匹配(一起看)
                                if (datas.getTent().isMulti()) {
                                    //多人房间
                                    dialog.showUnNormalMultiDialog(1, datas.getTent().getTentId(), "", datas.getTent().isOwner(), params.get("playlist"));
                                    //设置弹窗名称
                                    String hostName = datas.getTent().getNickname();
                                    // True selects the multi-room wording; the 1v1 branches below
                                    // pass false.
                                    setDialogName(dialog, hostName, datas.getTent().getTitle(), true);
                                } else {
                                    //1v1房间
                                    dialog.showUnNormal1v1Dialog(1, datas.getTent().getTentId(), "", params.get("playlist"));
                                    //设置弹窗名称
                                    String hostName = datas.getTent().getNickname();
                                    setDialogName(dialog, hostName, datas.getTent().getTitle(), false);
                                }
                            } else {
                                // Because this test comes first, a link carrying groupID, tentType
                                // and room never reaches the circle-room test, even if it would
                                // match that test too.
                                if (params.get("groupID") != null && params.get("tentType") != null && params.get("room") != null) {
                                    //新bgm房间
                                    if (datas.getTent().isMulti()) {
                                        //多人房间
                                        dialog.showUnNormalMultiDialog(3, datas.getTent().getTentId(), params.get("room"), datas.getTent().isOwner(), params.get("playlist"));
                                        //设置弹窗名称
                                        String hostName = datas.getTent().getNickname();
                                        setDialogName(dialog, hostName, datas.getTent().getTitle(), true);
                                    } else {
                                        //1v1房间
                                        dialog.showUnNormal1v1Dialog(3, datas.getTent().getTentId(), params.get("room"), params.get("playlist"));
                                        //设置弹窗名称
                                        String hostName = datas.getTent().getNickname();
                                        setDialogName(dialog, hostName, datas.getTent().getTitle(), false);
                                    }
                                } else {
                                    if (params.get("groupID") == null && params.get("room") != null) {
                                        //新圈子房间
                                        if (datas.getTent().isMulti()) {
                                            //多人房间
                                            dialog.showUnNormalMultiDialog(4, datas.getTent().getTentId(), params.get("room"), datas.getTent().isOwner(), params.get("playlist"));
                                            //设置弹窗名称
                                            String hostName = datas.getTent().getNickname();
                                            setDialogName(dialog, hostName, datas.getTent().getTitle(), true);
                                        } else {
                                            //1v1房间
                                            dialog.showUnNormal1v1Dialog(4, datas.getTent().getTentId(), params.get("room"), params.get("playlist"));
                                            //设置弹窗名称
                                            String hostName = datas.getTent().getNickname();
                                            setDialogName(dialog, hostName, datas.getTent().getTitle(), false);
                                        }
                                    } else {
                                        if (params.get("chatroom") != null && params.get("playlist") != null && params.get("user") != null) {
                                            //聊天室一起看
                                            if (datas.getTent().isMulti()) {
                                                //多人房间
                                                dialog.showUnNormalMultiDialog(2, datas.getTent().getTentId(), "", datas.getTent().isOwner(), params.get("playlist"));
                                                //设置弹窗名称
                                                String hostName = datas.getTent().getNickname();
                                                setDialogName(dialog, hostName, datas.getTent().getTitle(), true);
                                            } else {
                                                //1v1房间
                                                dialog.showUnNormal1v1Dialog(2, datas.getTent().getTentId(), "", params.get("playlist"));
                                                //设置弹窗名称
                                                String hostName = datas.getTent().getNickname();
                                                setDialogName(dialog, hostName, datas.getTent().getTitle(), false);
                                            }
                                        } else {
                                            if (params.get("video") != null && params.get("album") != null) {
                                                //创建房间
                                                if (datas.getTent().isMulti()) {
                                                    //多人房间
                                                    dialog.showQuitCreateDialog(1, datas.getTent().getTentId(), datas.getTent().isOwner(), new MainInterceptUtil.HandleSuccessCallBack() {
                                                        @Override
                                                        public void handleSuccess() {
                                                            // Dismissed before the create-room view opens, so
                                                            // the conflict dialog does not remain on screen over
                                                            // it.
                                                            dialog.dismiss();
                                                            view.showCreateRoom(1, Check.intNum(params.get("video")),Check.intNum(params.get("album")));
                                                        }
                                                    });
                                                    //设置弹窗名称
                                                    String hostName = datas.getTent().getNickname();
                                                    setDialogName(dialog, hostName, datas.getTent().getTitle(), true);
                                                } else {
                                                    //1v1房间
                                                    dialog.showQuitCreateDialog(2, datas.getTent().getTentId(), false, new MainInterceptUtil.HandleSuccessCallBack() {
                                                        @Override
                                                        public void handleSuccess() {
                                                            dialog.dismiss();
                                                            view.showCreateRoom(1, Check.intNum(params.get("video")),Check.intNum(params.get("album")));
                                                        }
                                                    });
                                                    //设置弹窗名称
                                                    String hostName = datas.getTent().getNickname();
                                                    setDialogName(dialog, hostName, datas.getTent().getTitle(), false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFai(int code, String message) {
                            // A failure here only shows the server message. Unlike a cancel, it
                            // does not call setGsEnter.
                            ToastUtils.showToast(context, message);
                        }

                        @Override
                        public void onEmpty() {
                            // No current room means nothing to conflict with. Links without
                            // groupID go through the older toPlayRoom rules. Any groupID goes
                            // straight to the new room named by the room value.
                            if (params.get("groupID") == null) {
                                toPlayRoom(params);
                            } else {
                                MainInterceptUtil.toNewRoom(context, params.get("room"));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the heading and subtitle. hostName A with title B, not multi, gives 你已经加入【A的1v1房间】
     * and 正在放映:B. A null name or title is concatenated as the text null.
     */
    private void setDialogName(MainInterceptDialog dialog, String hostName, String title, boolean isMulti) {
        if (isMulti) {
            dialog.setName("你已经加入【" + hostName + "的多人房间】", "正在放映:" + title);
        } else {
            dialog.setName("你已经加入【" + hostName + "的1v1房间】", "正在放映:" + title);
        }
    }

    /**
     * 老逻辑，圈子邀请
     *
     * @param params 链接参数
     */
    private void toPlayRoom(final HashMap<String, String> params) {
        // Tests run in order. user, playlist and room together only show a notice, and this wins
        // over the chat-room test that follows. So a link with user, playlist, room and chatroom
        // shows the notice instead of opening the chat room.
        if (params.get("user") != null && params.get("playlist") != null && params.get("room") != null) {
            //老bgm房邀请
            ToastUtils.showToast(context, context.getString(R.string.old_group_invite_notice));
        } else {
            if (params.get("chatroom") != null && params.get("playlist") != null && params.get("user") != null) {
                //聊天室一起看房间
                MainInterceptUtil.toChatRoom(context, Check.longNum(params.get("playlist")));
            } else {
                if (params.get("room") != null && params.get("tentType") != null) {
                    //圈子1v1房间邀请，tentId
                    PlayRoomActivity.openBy1v1RoomJoin(context, params.get("room"), params.get("tentType").equals("1") ? 1 : 0);
                } else {
                    if (params.get("video") != null && params.get("album") != null) {
                        // Reached only when none of the earlier key sets match. Without video and
                        // album, the call ends with no action.
                        view.showCreateRoom(1,Check.intNum(params.get("video")),Check.intNum(params.get("album")));
                    }
                }
            }
        }
    }

    /**
     * 在房间外部恢复已加入房间的入口（悬浮窗或弹窗）
     */
    @Override
    public void setGsEnter() {
        // Asks for the room the user is still in. onSuc restores a way back into it. onEmpty falls
        // back to a saved temporary chat room. onFai does nothing.
        new PrGsModel(context).getLandListOfMineForErrorEnter(new SampleCb<LandInfoOfMine>() {
            @Override
            public void onSuc(LandInfoOfMine datas) {
                if (context != null) {
                    String hostName = datas.getTent().getNickname();
                    // With float permission, the floating window service is started and then given
                    // an image, a label and a jump target. Without it, a one-off dialog with the
                    // same room details is shown instead.
                    if (FloatWindowManager.checkFloatPermission(context)) {
                        //支持悬浮窗
                        Intent serviceIntent = new Intent(context, FloatWindowService.class);
                        context.startService(serviceIntent);
                        String msg = "";
                        String imgUrl = "";
                        if (datas.getTent().isMulti()) {
                            msg = hostName + "的多人房间";
                        } else {
                            msg = hostName + "的1V1房间";
                        }
                        // The room's own avatar is preferred. Otherwise the messaging user info
                        // for the room's account id is used. If there is no account id, or no info
                        // is found, the image stays an empty string.
                        if (!TextUtils.isEmpty(datas.getTent().getAvatar())) {
                            imgUrl = datas.getTent().getAvatar();
                        } else {
                            String accid = datas.getTent().getNeteaseId();
                            if (!TextUtils.isEmpty(accid)) {
                                NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(accid);
                                if (info != null) {
                                    imgUrl = info.getAvatar();
                                }
                            }
                        }
                        FloatWindowManager.setImg(imgUrl);
                        FloatWindowManager.resetMsg(msg);
                        // Multi rooms jump with the owner flag, and 1v1 rooms with the room id
                        // only, matching the two dialog variants below.
                        if (datas.getTent().isMulti()) {
                            FloatWindowManager.setJumpMultiRoom(datas.getTent().getTentId(), datas.getTent().isOwner());
                        } else {
                            FloatWindowManager.setJump1v1Room(datas.getTent().getTentId());
                        }
                    } else {
                        //只显示弹窗
                        MainInterceptDialog dialog = new MainInterceptDialog(context);
                        if (datas.getTent().isMulti()) {
                            //多人房间
                            dialog.showNormalMultiDialog(datas.getTent().getTentId(), datas.getTent().isOwner());
                            dialog.setName("你已经加入【" + hostName + "的多人房间】", "正在放映:" + datas.getTent().getTitle());
                        } else {
                            //1v1房间
                            dialog.showNormal1v1Dialog(datas.getTent().getTentId());
                            dialog.setName("你已经加入【" + hostName + "的1v1房间】", "正在放映:" + datas.getTent().getTitle());
                        }
                    }
                }
            }

            // Failure is ignored, so no entry is shown.
            @Override
            public void onFai(int code, String message) {

            }

            @Override
            public void onEmpty() {
                // The saved temporary chat room is stored as JSON under temp_chat_room. It counts
                // only if it was joined within 24*3600*1000 = 86,400,000 ms. A record joined 25
                // hours ago is removed and nothing is shown, in both branches.
                if (context != null) {
                    if (FloatWindowManager.checkFloatPermission(context)) {
                        //支持悬浮窗
                        String tempStr = PrefUtils.getString(context, "temp_chat_room", "");
                        if (!TextUtils.isEmpty(tempStr)) {
                            TempChatRoom tempChatRoom = JSON.parseObject(tempStr, TempChatRoom.class);
                            if (tempChatRoom != null) {
                                if (System.currentTimeMillis() - tempChatRoom.getJoinTimeStamp() < 24 * 3600 * 1000L) {
                                    Intent serviceIntent = new Intent(context, FloatWindowService.class);
                                    context.startService(serviceIntent);
                                    FloatWindowManager.setImg(tempChatRoom.getAlbumCover());
                                    FloatWindowManager.resetMsg(tempChatRoom.getTitle());
                                    FloatWindowManager.setJumpChatRoom(tempChatRoom);
                                } else {
                                    PrefUtils.remove(context, "temp_chat_room");
                                }
                            }
                        }
                    } else {
                        //只显示弹窗
                        String tempStr = PrefUtils.getString(context, "temp_chat_room", "");
                        if (!TextUtils.isEmpty(tempStr)) {
                            TempChatRoom tempChatRoom = JSON.parseObject(tempStr, TempChatRoom.class);
                            if (tempChatRoom != null) {
                                if (System.currentTimeMillis() - tempChatRoom.getJoinTimeStamp() < 24 * 3600 * 1000L) {
                                    //24小时内有效
                                    MainInterceptDialog dialog = new MainInterceptDialog(context);
                                    // The numeric room id is turned into a string by concatenating
                                    // an empty string.
                                    dialog.showNormalChatDialog(tempChatRoom.getRoomId() +"");
                                    // The room title fills both the heading and the playing line,
                                    // since a chat room has no separate host name here.
                                    dialog.setName("你已经加入【" + tempChatRoom.getTitle() + "】", "正在放映:" + tempChatRoom.getTitle());
                                } else {
                                    PrefUtils.remove(context, "temp_chat_room");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 退出当前房间关联群以外的网易云信群
     */
    @Override
    public void quitNIMGroup() {
        // Works out which messaging teams belong to the user's current rooms, then quits all the
        // others.
        new PrGsModel(context).getLandListOfMine(new SampleCb<LandInfoOfMine>() {
            @Override
            public void onSuc(LandInfoOfMine datas) {
                // Both rooms' teams are kept, so teams are quit in one pass.
                String tentTeamId = datas.isHasTent() && datas.getTent() != null && datas.getTent().isMulti()
                        ? datas.getTent().getNteamId() : null;
                // With a bgm room, its owner's team and any multi-tent team are kept together, and
                // the return skips the tent-only branch. If hasRoom is true but the room object is
                // null, control falls through to the tent check.
                if (datas.isHasRoom()) {
                    // 有bgm 房间
                    if (datas.getRoom() != null) {
                        quitWyyTeam(datas.getRoom().getRoomOwnerInfo().getTeamId(), tentTeamId);
                        return;
                    }
                }
                // Reached when there is no bgm room. If there is no multi tent either, onSuc quits
                // no team at all.
                if (tentTeamId != null) {
                    // 是多人房间
                    quitWyyTeam(tentTeamId);
                }
            }

            @Override
            public void onFai(int code, String message) {
                ToastUtils.showToast(context, message);
            }

            @Override
            public void onEmpty() {
                // Passing an empty string leaves no real team id to keep, so every joined team is
                // quit.
                quitWyyTeam("");
            }
        });
    }

    /**
     * 退出当前群聊以外的所有群聊
     *
     * @param nimIds：房间关联的群ID
     */
    private void quitWyyTeam(String... nimIds) {
        // Arrays.asList wraps the arguments as given. A null id, as in the tent slot when there is
        // no multi tent, stays in the list; contains handles it, and it matches no team.
        final List<String> keepIds = Arrays.asList(nimIds);
        // 获取己加入的群列表
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> teams) {
                // Each team whose id is not kept gets its own asynchronous quit request. These
                // requests run independently, and their results are not collected.
                for (final Team team : teams) { //遍历已加入的群
                    if (!keepIds.contains(team.getId())) {
                        NIMClient.getService(TeamService.class).quitTeam(team.getId()).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                            }

                            @Override
                            public void onFailed(int code) {
                                // Only failure code 802 triggers RoomImpl.onQuitUnnecessaryRoom
                                // with true and the team id. Other codes, successes and exceptions
                                // leave no trace.
                                if (code == 802) {
                                    new RoomImpl(context).onQuitUnnecessaryRoom(true, team.getId());
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {
                            }
                        });
                    }
                }
            }

            // If the joined-team list cannot be fetched, nothing is quit and no error is shown.
            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }
}
