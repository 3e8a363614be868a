/*
 * Routes the user after a launch or a tapped IM notification, then finishes itself on every path
 * through jumpToActivity. With no logged-in account it opens MainActivity, unless
 * AppInfoUtils.stackResumed reports true, and closes. Otherwise it reads the single notified
 * IMMessage from the intent and uses the push payload's "jumpType" to pick a target: a P2P chat,
 * the hearted list, the current play room, or a tent room looked up over HTTP. When a play room is
 * open it is minimized first. IMCache is flagged as launching between onCreate and onDestroy.
 */
package com.velveza.dianbo.chat.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.session.utils.custommsgattach.ThanHeartAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.IMCache;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.playroom.entity.LandInfoOfMine;
import com.velveza.dianbo.playroom.entity.TentInfo;
import com.velveza.dianbo.playroom.entity.wrap.WrapLandInfoOfMine;
import com.velveza.dianbo.playroom.entity.wrap.WrapTentDetail;
import com.velveza.dianbo.playroom.utils.FloatWindowManager;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.AppInfoUtils;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

public class WelcomeActivity extends UI {

    /**
     * Tag for the uikit LogUtil calls in onIntent.
     */
    private static final String TAG = "WelcomeActivity";

    /**
     * Filled from the push payload in jumpToActivity.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);
        // Stays true for this activity's lifetime and is cleared again in onDestroy.
        IMCache.setMainTaskLaunching(true);
        // On recreation the launching intent is swapped for an empty one, so no extra is found and
        // the activity finishes instead of replaying the old notification's navigation.
        if (savedInstanceState != null) {
            setIntent(new Intent());
        }

        onIntent();
        // Umeng treats a return within 30000 ms (30 seconds) as the same session.
        MobclickAgent.setSessionContinueMillis(30000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one because onIntent and jumpToActivity read it
        // through getIntent.
        setIntent(intent);
        onIntent();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resource ids turn off the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMCache.setMainTaskLaunching(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Clearing the bundle pairs with the check in onCreate: no saved state is carried into a
        // recreated instance.
        super.onSaveInstanceState(outState);
        // 不保留任何已保存的状态
        outState.clear();
    }

    private void onIntent() {
        LogUtil.i(TAG, "onIntent...");
        // An empty or null account counts as not logged in.
        if (TextUtils.isEmpty(IMCache.getAccount())) {//没有用户登录的情况
            if (!AppInfoUtils.stackResumed(this)) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        } else {//已经登录了
            Intent intent = getIntent();
            // A null intent gives nothing to route, so the activity just closes.
            if (intent != null) {
                LogUtil.i(TAG, "处理过来的请求getIntent");//启动界面的通知消息导致的需要在此处进行相应的逻辑处理
                jumpToActivity(intent);
            } else {
                finish();
            }
        }
    }

    /**
     * 跳转到指定的activity逻辑
     *
     * @param intent
     */
    private void jumpToActivity(Intent intent) {
        // IM的消息来自intent extra
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // Together these checks accept exactly one message; an empty list or a batch of two or
        // more goes straight to finish with no navigation.
        if (messages != null && !messages.isEmpty() && messages.size() <= 1) {
            IMMessage message = messages.get(0);
            if (message != null && message.getPushPayload() != null) {
                Map<String, Object> payLoad = message.getPushPayload();//自定义的消息内容
                String str = payLoad.toString();
                com.velveza.dianbo.tools.utils.LogUtil.d("==================str:" + str);
                // A missing "jumpType" becomes "", so the equals calls and the string switch below
                // cannot hit null; "" matches no case and ends at finish.
                String type = (String) payLoad.get("jumpType");
                if (type == null) {
                    type = "";
                }
                // "jumpUrl" is preferred, and "url" is used when it is null or empty.
                url = (String) payLoad.get("jumpUrl");
                if (TextUtils.isEmpty(url)) {
                    url = (String) payLoad.get("url");
                }
                PlayRoomActivity playRoomActivity = BaseAppManager.getPlayRoomActivity();
                // This branch needs all three: a live play room, currOpenType other than 116, and
                // float-window permission. If any is missing, control skips to the switch.
                if (playRoomActivity != null && PlayRoomActivity.currOpenType != 116 && FloatWindowManager.checkFloatPermission(this)) {
                    if (type.equals("k") || type.equals("o")) {
                        // MainActivity goes under the chat, so leaving the chat lands on tab 2. A
                        // null chat intent means the sender's info is not cached; the play room is
                        // then not minimized and nothing starts.
                        Intent p2pIntent = getP2PIntent(message);
                        if (p2pIntent != null) {
                            playRoomActivity.minimizePlayRoom();
                            Intent[] intents = {getMainIntent(), p2pIntent};
                            startActivities(intents);
                        }
                        finish();
                        return;
                    }

                    // A ThanHeartAttachment whose detail tip equals the stored "room_wyy_id"
                    // refers to the room already open, so the activity closes without navigating.
                    if (type.equals("e")) {
                        MsgAttachment inAttach = message.getAttachment();
                        if (inAttach instanceof ThanHeartAttachment) {
                            String teamWyyId = PrefUtils.getString(this, "room_wyy_id", "");
                            ThanHeartAttachment thanHeart = (ThanHeartAttachment) inAttach;
                            String teamId = thanHeart.getThanHeart().getDetailTip();
                            if (!TextUtils.isEmpty(teamId) && teamId.equals(teamWyyId)) {
                                finish();
                                return;
                            }
                        }

                        // Open type 121 with the sender as the current other session means the
                        // user is already in that conversation, so the play room is brought back
                        // through its own intent.
                        if (PlayRoomActivity.currOpenType == 121
                                && !TextUtils.isEmpty(PrivateRoomSessionUtil.currOtherSessionId)
                                && PrivateRoomSessionUtil.currOtherSessionId.equals(message.getFromAccount())) {//本身就是查看的该消息，就不打开提示直接到聊天界面

                            Intent playRoomIntent = playRoomActivity.getIntent();
                            startActivity(playRoomIntent);

                        } else {
                            // A non-empty "heartMessage" sends the user to the hearted list
                            // instead of the chat.
                            String heartMessage = (String) payLoad.get("heartMessage");
                            if (!TextUtils.isEmpty(heartMessage)) {
                                playRoomActivity.minimizePlayRoom();
                                Intent[] intents = {getMainIntent(), getHeartIntent()};
                                startActivities(intents);
                            } else {
                                Intent p2pIntent = getP2PIntent(message);
                                if (p2pIntent != null) {
                                    playRoomActivity.minimizePlayRoom();
                                    Intent[] intents = {getMainIntent(), p2pIntent};
                                    startActivities(intents);
                                }
                            }
                        }
                        // Returning here keeps the switch below from starting a second navigation.
                        finish();
                        return;
                    }
                }

                // Reached when the minimize branch did not apply or the type was not "k", "o" or
                // "e". Here playRoomActivity may be null, so it is checked last in each condition.
                switch (type) {
                    case "k":
                    case "o":

                        // Cases "k", "o", "e" and "q" apply the same rule: re-enter the play room
                        // when already chatting with the sender, else hearted list or P2P chat.
                        if (PlayRoomActivity.currOpenType == 121
                                && !TextUtils.isEmpty(PrivateRoomSessionUtil.currOtherSessionId)
                                && PrivateRoomSessionUtil.currOtherSessionId.equals(message.getFromAccount())
                                && playRoomActivity != null) {//本身就是查看的该消息，就不打开提示直接到聊天界面
                            Intent playRoomIntent = playRoomActivity.getIntent();
                            startActivity(playRoomIntent);
                        } else {
                            String heartMessage = (String) payLoad.get("heartMessage");
                            if (!TextUtils.isEmpty(heartMessage)) {
                                HeartedListActivity.open(this);
                            } else {
                                toP2PActivity(message);
                            }

                        }

                        break;
                    case "e":

                        if (PlayRoomActivity.currOpenType == 121
                                && !TextUtils.isEmpty(PrivateRoomSessionUtil.currOtherSessionId)
                                && PrivateRoomSessionUtil.currOtherSessionId.equals(message.getFromAccount())
                                && playRoomActivity != null) {//本身就是查看的该消息，就不打开提示直接到聊天界面
                            Intent playRoomIntent = playRoomActivity.getIntent();
                            startActivity(playRoomIntent);
                        } else {
                            String heartMessage = (String) payLoad.get("heartMessage");
                            if (!TextUtils.isEmpty(heartMessage)) {
                                HeartedListActivity.open(this);
                            } else {
                                toP2PActivity(message);
                            }
                        }
                        break;

                    case "q":
                        if (PlayRoomActivity.currOpenType == 121
                                && !TextUtils.isEmpty(PrivateRoomSessionUtil.currOtherSessionId)
                                && PrivateRoomSessionUtil.currOtherSessionId.equals(message.getFromAccount())
                                && playRoomActivity != null) {//本身就是查看的该消息，就不打开提示直接到聊天界面
                            Intent playRoomIntent = playRoomActivity.getIntent();
                            startActivity(playRoomIntent);
                        } else {
                            String heartMessage = (String) payLoad.get("heartMessage");
                            if (!TextUtils.isEmpty(heartMessage)) {
                                HeartedListActivity.open(this);
                            } else {
                                toP2PActivity(message);
                            }
                        }
                        break;
                    case "m":

                        // Tent types "m" and "l" both resolve through the user's own tent lookup.
                        toTentRoom(message);
                        break;
                    case "l":

                        toTentRoom(message);
                        break;

                    case "p":

                        // For "p" the payload's "url" value is the tent id, and "tentType" "0"
                        // selects the private room.
                        final String tentType = (String) payLoad.get("tentType");
                        final String tentId = (String) payLoad.get("url");
                        // The lookup is asynchronous; the callbacks run after finish() at the end
                        // of this method and use this activity as context.
                        ApiHelper.getInstance().getTentDetail(this, tentId, UserInfoHelper.getToken(), new BaseHttpCallback<WrapTentDetail>(WrapTentDetail.class) {
                            @Override
                            public void onSuc(int httpCode, int code, WrapTentDetail data) {

                                // Nothing opens unless the detail has a non-empty team id. If the
                                // tent's netease id matches the current user, the room is opened
                                // in create mode; otherwise it is joined with the owner's
                                // nickname, id and type.
                                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getNteamId())) {
                                    if (UserInfoHelper.getNeteaseId().equals(data.getData().getNeteaseId())) {
                                        if (tentType.equals("0")) {

                                            //跳转到私有房间
                                            PlayRoomActivity.openByPrivateGroupRoomCreate(WelcomeActivity.this, data.getData().getTentId(), data.getData().getNteamId());
                                        } else {
                                            //跳转到房间
                                            PlayRoomActivity.openByPublicGroupRoomCreate(WelcomeActivity.this, data.getData().getTentId(), data.getData().getNteamId());
                                        }
                                    } else {
                                        PlayRoomActivity.openByGroupRoomJoin(WelcomeActivity.this, data.getData().getTentId(), data.getData().getNteamId(), data.getData().getNickname(), data.getData().getNeteaseId(), data.getData().getType());
                                    }
                                }

                            }

                            @Override
                            public void onFai(int httpCode, int code, String message) {
                                // Failure shows the server's message; the transport error below
                                // shows a generic string.
                                ToastUtils.showToast(WelcomeActivity.this, message);
                            }

                            @Override
                            public void onError(int httpCode) {
                                ToastUtils.showToast(WelcomeActivity.this, getString(R.string.error_holder_txt));
                            }
                        });
                        break;

                }
            } else {
                // A message without a push payload gives nothing to route.
                finish();
                return;
            }
        } else {
            finish();
        }

        // Reached after a switch case, including "" and unknown types, which start nothing.
        finish();
    }


    private Intent getHeartIntent() {
        // Plain intent for the hearted list, used beneath MainActivity in the minimize branch.
        Intent heartedIntent = new Intent(this, HeartedListActivity.class);

        return heartedIntent;
    }

    private Intent getMainIntent() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        // Tab 2 is the tab opened under chats and hearted lists; toTentRoom uses tab 1 instead.
        mainIntent.putExtra("tabPosition", 2);
        return mainIntent;
    }

    /**
     * Builds the chat intent from cached user data; returns null when NimUserInfoCache has no
     * entry for the session id, and callers then start nothing.
     */
    private Intent getP2PIntent(IMMessage message) {
        //获取用户信息
        NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(message.getSessionId());
        if (nimUserInfo == null) {
            return null;
        } else {
            // Gender is coded 1 for male, 2 for female, and 0 for anything else, including unset.
            int gender = 0;
            if (nimUserInfo.getGenderEnum() == GenderEnum.MALE) {
                gender = 1;
            } else if (nimUserInfo.getGenderEnum() == GenderEnum.FEMALE) {
                gender = 2;
            }
            String nickName = NimUserInfoCache.getInstance().getUserDisplayName(message.getSessionId());
            String avatar = nimUserInfo.getAvatar();
            // The user extension holds the numeric user id; it is parsed below only when
            // non-empty.
            String userId = nimUserInfo.getExtension();

            ConnectMessage connectMessage = new ConnectMessage();
            connectMessage.setSessionId(message.getSessionId());
            connectMessage.setSessionType(SessionTypeEnum.P2P);
            connectMessage.setNickname(nickName);
            connectMessage.setGender(gender);
            connectMessage.setAvatar(avatar);

            //获取好友中某个字段
            String playTitle;
            // Any exception, such as a null friend for a non-friend account or a missing extension
            // map, falls back to the fixed title "未知空间".
            try {
                Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(message.getSessionId());
                playTitle = (String) friend.getExtension().get("ext");
            } catch (Exception e) {
                e.printStackTrace();
                playTitle = "未知空间";
            }

            connectMessage.setPlayTitle(playTitle);
            if (!TextUtils.isEmpty(userId)) {
                connectMessage.setUserId(Integer.parseInt(userId));
            }
            Bundle bundle = new Bundle();
            // P2PMessageActivity receives the account string and the serialized ConnectMessage
            // under these two keys.
            bundle.putString("account", connectMessage.getSessionId());
            bundle.putSerializable("immessage", connectMessage);
            Intent intent = new Intent(this, P2PMessageActivity.class);
            intent.putExtras(bundle);
            return intent;
        }
    }

    /**
     * 个人聊天
     */
    private void toP2PActivity(IMMessage message) {

        // Without cached user info this does nothing.
        Intent intent = getP2PIntent(message);
        if (intent != null) {
            startActivity(intent);
        }
    }


    private void toTentRoom(IMMessage imMessage) {

        // The notified tent id comes from the payload's "tentId" key and may be null.
        final String tentId = (String) imMessage.getPushPayload().get("tentId");
        // Fetches the current user's own tent rather than the notified one, then compares the ids.
        ApiHelper.getInstance().getGroupInfoOfMine(this, new BaseHttpCallback<WrapLandInfoOfMine>(WrapLandInfoOfMine.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapLandInfoOfMine response) {
                // A user with no tent is sent to MainActivity tab 1. A user with a tent opens a
                // room only when its id matches the notified one: owners create by type 0
                // (private) or 1 (public), other types open nothing, and non-owners take the
                // error-join path.
                if (response.getData() != null && response.getData().isHasTent()) {

                    LandInfoOfMine data = response.getData();
                    TentInfo tentState = data.getTent();

                    if (tentState != null) {
                        if (tentId != null && tentId.equals(tentState.getTentId())) {
                            if (tentState.isOwner()) {

                                if (tentState.getType() == 0) {
                                    PlayRoomActivity.openByPrivate1v1RoomCreate(WelcomeActivity.this, tentId);
                                } else if (tentState.getType() == 1) {
                                    PlayRoomActivity.openByPublic1v1RoomCreate(WelcomeActivity.this, tentId);
                                }

                            } else {
                                PlayRoomActivity.openBy1v1RoomErrorJoin(WelcomeActivity.this, tentId);
                            }

                        }
                    }

                } else {
                    Intent it = new Intent(WelcomeActivity.this, MainActivity.class);
                    it.putExtra("tabPosition", 1);
                    startActivity(it);
                }

            }

            // Failure and error are ignored; this activity has already finished, so the user
            // simply gets no navigation.
            @Override
            public void onFai(int httpCode, int code, String message) {
            }

            @Override
            public void onError(int httpCode) {
            }
        });


    }


}
