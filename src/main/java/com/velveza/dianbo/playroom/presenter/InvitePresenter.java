/*
 * Handles inviting others to a viewing room, either by a direct in-app invite sent through
 * InviteModel or by sharing a link to a social platform or the clipboard. Each constructor builds
 * the share link once. The playlist form builds a chatroom/playlist/user link, and the tent forms
 * build a room/tentType link, with a group id in the last form. Every link ends with the inviter's
 * user id. shareRoom turns a UI choice into a platform code and a message, sendShareInvite picks
 * the thumbnail, and shareListener reports the result as a toast. During a direct invite the
 * view's dialog is shown, then hidden on either outcome.
 */
package com.velveza.dianbo.playroom.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.home.HomeImgLoader;
import com.velveza.dianbo.playroom.DataCallBack;
import com.velveza.dianbo.playroom.IInvite;
import com.velveza.dianbo.playroom.model.InviteModel;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.share.ShareListener;
import com.velveza.dianbo.tools.share.ShareUtils;
import com.velveza.dianbo.tools.utils.BitmapUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.StringUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.UIUtils;

public class InvitePresenter implements IInvite.IPresenter {
    Activity activity;
    IInvite.IView view;
    IInvite.IModel model;
    /**
     * These are set only by the playlist constructor. The tent constructors leave them null, and
     * invite passes them to the model as they are.
     */
    String playlistId, roomId;
    /**
     * tentId and tentType are set only by the tent constructors, and groupId only by the last
     * constructor.
     */
    private String roomName, tentId, tentType, sharePath, imageUrl, groupId;
    /**
     * When true, share messages name the current room number instead of roomName, and no analytics
     * event is sent.
     */
    private boolean is1v1Invite;

    public InvitePresenter(Activity activity, String playlistId, String roomId, String roomName, String imageUrl,IInvite.IView view) {
        this.activity = activity;
        this.view = view;
        this.playlistId = playlistId;
        this.roomId = roomId;
        this.roomName = roomName;
        this.imageUrl = imageUrl;
        this.model = new InviteModel(activity);
        // For example, roomId 12 and playlistId 7 give the share host +
        // /chatroom/12/playlist/7/user/ + the stored NETEASE_ID (empty if none) + ?Inviter= + the
        // user id.
        this.sharePath = AppConfig.CURRENT_URL_SHARE + "/chatroom/" + roomId + "/playlist/" + playlistId
                + "/user/" + PrefUtils.getString(activity, "NETEASE_ID", "") + "?Inviter="+ UserInfoHelper.getUserId();
    }

    public InvitePresenter(Activity activity, String tentId, String roomName, String imageUrl,int tentType, boolean is1v1Invite,IInvite.IView view) {
        this.activity = activity;
        this.view = view;
        this.tentId = tentId;
        this.roomName = roomName;
        this.imageUrl = imageUrl;
        // The field keeps the type as a string, while the link below uses the int directly.
        this.tentType = tentType+"";
        this.is1v1Invite = is1v1Invite;
        this.model = new InviteModel(activity);
        this.sharePath = AppConfig.CURRENT_URL_SHARE + "/room/" + tentId + "/tentType/" + tentType
                +"?Inviter="+UserInfoHelper.getUserId();
    }

    public InvitePresenter(Activity activity, String tentId, String roomName, String imageUrl,int tentType, boolean is1v1Invite,String groupId, IInvite.IView view) {
        this.activity = activity;
        this.view = view;
        this.tentId = tentId;
        this.roomName = roomName;
        this.imageUrl = imageUrl;
        this.tentType = tentType+"";
        this.is1v1Invite = is1v1Invite;
        this.groupId = groupId;
        this.model = new InviteModel(activity);
        this.sharePath = AppConfig.CURRENT_URL_SHARE + "/room/" + tentId+"/tentType/"+tentType+ "/groupID/"
                + groupId+"?Inviter="+ UserInfoHelper.getUserId();
    }

    @Override
    public void shareRoom(int type) {
        // Types 0 to 3 are handled. Any other value does nothing.
        switch (type) {
            case 0:
                // platform 3: WeChat session
                sendShareInvite(3, getShareMsg());
                if(!is1v1Invite)
                    MANAndroid.eventByProperty(MANAndroid.VideoList_ClickButton_Share_ZHJ, "ShareLocation", "BaoJian", "ShareWay", "weChatSession");
                break;
            case 1:
                // platform 1: QQ
                sendShareInvite(1, getShareMsg());
                if(!is1v1Invite)
                    MANAndroid.eventByProperty(MANAndroid.VideoList_ClickButton_Share_ZHJ, "ShareLocation", "BaoJian", "ShareWay", "QQ");
                break;
            case 2:
                // platform 5: Weibo
                sendShareInvite(5, getShareMsgSina());
                if(!is1v1Invite)
                    MANAndroid.eventByProperty(MANAndroid.VideoList_ClickButton_Share_ZHJ, "ShareLocation", "BaoJian", "ShareWay", "weibo");
                break;
            case 3:
                // Copying puts only the bare link on the clipboard, with no message.
                StringUtils.copyString(activity, sharePath);
                if(!is1v1Invite)
                    MANAndroid.eventByProperty(MANAndroid.VideoList_ClickButton_Share_ZHJ, "ShareLocation", "BaoJian", "ShareWay", "copyUrl");
                break;
        }
    }

    private String getShareMsg() {
        String shareMsg;
        if (is1v1Invite) {
            // The room number comes from the static currDiffuseId at the moment of sharing.
            shareMsg = "来微光搜房间号：" + PlayRoomActivity.currDiffuseId + "，和我一起看~";
        } else {
            shareMsg = "快来微光和我一起看" + roomName;
        }
        return shareMsg;
    }

    //邀请看好片title
    private String getShareTitle(){
        // Built from the stored nick_name. If none is stored, the title starts with the invite
        // text alone.
        return PrefUtils.getString(activity,"nick_name","")+"邀请你一起看片";
    }

    private String getShareMsgSina() {
        String shareMsg;
        if (is1v1Invite) {
            // This differs from getShareMsg only by the added 【】 marker.
            shareMsg = "来微光搜房间号：" + PlayRoomActivity.currDiffuseId + "【】，和我一起看~";
        } else {
            shareMsg = "快来微光和我一起看" + roomName + "【】";
        }
        return shareMsg;
    }

    @Override
    public void invite(int userId) {
        view.showDialog();
        // invite uses the playlist-form ids, while invite1v1 uses tentId.
        model.sendInvite(playlistId, roomId, userId, new DataCallBack<Integer>() {
            @Override
            public void onSuc(Integer datas) {
                view.hideDialog();
                // Success uses the same text as a successful share.
                ToastUtils.showToast(activity,activity.getString(R.string.room_invite_send));
            }

            @Override
            public void onFail(int responseCode, String msg) {
                view.hideDialog();
                ToastUtils.showToast(activity,msg);
            }
        });
    }

    @Override
    public void invite1v1(String neId) {
        view.showDialog();
        model.sendInvite1v1(tentId, neId, new DataCallBack<Integer>() {
            @Override
            public void onSuc(Integer datas) {
                view.hideDialog();
                ToastUtils.showToast(activity,activity.getString(R.string.room_invite_send));
            }

            @Override
            public void onFail(int responseCode, String msg) {
                view.hideDialog();
                ToastUtils.showToast(activity,msg);
            }
        });
    }

    /**
     * One listener is used for every platform, so every success, failure or cancel shows the same
     * toast whichever app was used.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void shareSuccess() {
            ToastUtils.showToast(activity, activity.getString(R.string.room_invite_send));
        }

        @Override
        public void shareFailure(Exception e) {
            ToastUtils.showToast(activity, "邀请失败");
        }

        @Override
        public void shareCancel() {
            ToastUtils.showToast(activity, "邀请取消");
        }
    };

    private void sendShareInvite(int platform, String msg) {
        Bitmap thumb;
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
            // The image URL is turned into a webp request sized 80dp square in pixels, and the
            // result is stored back into imageUrl.
            imageUrl = HomeImgLoader.build(imageUrl,String.valueOf(UIUtils.dip2px(80)),String.valueOf(UIUtils.dip2px(80)),"webp");
            LogUtil.d("sharePath:" + sharePath);
            // Weibo takes the message in place of the title
            if(platform == 5){
                ShareUtils.shareMedia(activity, platform, msg, getShareTitle(), sharePath, imageUrl, shareListener);
            }else{
                ShareUtils.shareMedia(activity, platform, getShareTitle(), msg, sharePath, imageUrl, shareListener);
            }
        } else {
            // With no image URL, the app icon is decoded and compressed to use as the thumbnail.
            thumb = BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.ic_icon);
            thumb = BitmapUtils.compressBm(thumb, 30.0);
            // Same order as above: Weibo gets the message where the other platforms get the title.
            if(platform == 5){
                ShareUtils.shareMedia(activity, platform, msg, getShareTitle(), sharePath, thumb, shareListener);
            }else{
                ShareUtils.shareMedia(activity, platform, getShareTitle(), msg, sharePath, thumb, shareListener);
            }
        }
    }
}
