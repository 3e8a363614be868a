/*
 * Wraps the app's HTTP endpoints behind one shared object so screens never build requests
 * themselves. Each method picks a UrlConfig address, fills `{...}` placeholders with
 * String.replace or appends path parts and query strings, and puts arguments into a map. It then
 * hands URL, map and callback to HttpContextEngine, and the result comes back through that
 * callback. Most methods also pass the caller's tag, which cancel(tag) uses to drop those requests
 * later. A few methods wrap the caller's callback to update the shared friend counter and post
 * EventCenter events first, and a few send fire-and-forget requests with empty callbacks.
 */
package com.velveza.dianbo.config;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.PostRequest;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.HttpContextEngine;
import com.velveza.dianbo.network.entity.BasePms;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.player.bean.PlayerEvent;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.share.VlightShareUtil;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.userinfo.model.entity.HeartEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiHelper {

    /**
     * Holds the single instance; it stays null until the first getInstance call creates it.
     */
    private static ApiHelper apiHelper = null;

    /**
     * Creates the object on the first call and returns that same object on every later call. The
     * private constructor makes this the only way to get an instance.
     */
    public static ApiHelper getInstance() {
        if (apiHelper == null) {
            apiHelper = new ApiHelper();
        }
        return apiHelper;
    }

    private ApiHelper() {
    }

    //是否打开播放记录追踪
    public boolean enabledPlaybackLog = false;

    /**
     * Drops the requests that were started with this tag. A screen that passes itself as the tag
     * can clear all of its pending calls at once. Requests started with a fresh Object, or with no
     * tag, cannot be reached this way.
     */
    public void cancel(Object tag) {
        HttpContextEngine.cancel(tag);
    }

    /**
     * 根据手机号码获取验证码
     */
    public void sendSmsCodeByApp(Object tag, String phoneNum, Callback callBack) {
        // Sends the phone number as a form field named mobile and logs the target URL. No check is
        // made on the number's format before sending.
        String url = UrlConfig.SERVER_SMSCODE;
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNum);
        LogUtil.i(url);
        HttpContextEngine.postByParams(tag, url, params, callBack);
    }

    //绑定手机时获取验证码
    public void bindSendSmsCode(Object tag, String phoneNum, Callback callBack) {
        // Same body shape as sendSmsCodeByApp, one mobile field, but sent to the binding endpoint
        // instead of the login one.
        String url = UrlConfig.SERVER_BINDING_SMSCODE;
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNum);
        LogUtil.i(url);
        HttpContextEngine.postByParams(tag, url, params, callBack);
    }

    /**
     * 根据手机号码和验证码登录
     */
    public void smsCodeLoginByApp(Object tag, String phoneNum, String smsCode, Callback callBack) {
        // Login sends the code under the key code, while bindingPhone sends the same kind of value
        // under smsCode. Keep each key as it is, because each endpoint expects its own spelling.
        String url = UrlConfig.SERVER_REGISTER;
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("code", smsCode);
        LogUtil.i(url);
        HttpContextEngine.postByParams(tag, url, params, callBack);
    }

    /**
     * 绑定手机号
     */
    public void bindingPhone(Object tag, String phoneNum, String smsCode, Callback callBack) {
        // Binds a number to the account already logged in; the verification code travels as
        // smsCode here.
        String url = UrlConfig.SERVER_Binding_Phone;
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("smsCode", smsCode);
        LogUtil.i(url);
        HttpContextEngine.postByParams(tag, url, params, callBack);
    }

    /**
     * QQ登录
     */
    public void qqLoginByApp(Object tag, String qqAccessToken, String qqOpenId, Callback callBack) {
        String url = UrlConfig.SERVER_QQ_LOGIN;
        HashMap<String, String> params = new HashMap<>();
        // Key spelling differs between providers: QQ uses camel-case accessToken and qqOpenId,
        // while the WeChat and Weibo logins below use lowercase accesstoken and openid.
        params.put("accessToken", qqAccessToken);
        params.put("qqOpenId", qqOpenId);
        LogUtil.i(url);
        HttpContextEngine.postByParams(tag, url, params, callBack);
    }

    /**
     * 获取微信授权访问凭证
     */
    public void wxCodeInfoByApp(Object tag, String authCode, Callback callBack) {
        String url = UrlConfig.SERVER_WX_TOKEN_OPENID;
        HashMap<String, String> params = new HashMap<>();
        // Sends only the authorization code, as authcode, to the app server; the response comes
        // back through the callback.
        params.put("authcode", authCode);
        LogUtil.i(url);
        HttpContextEngine.postByParams(tag, url, params, callBack);
    }

    //微信登入
    public void wxLoginByApp(Object tag, String accesstoken, String openid, Callback callBack) {
        String url = UrlConfig.SERVER_WX_LOGIN;
        HashMap<String, String> params = new HashMap<>();
        // WeChat login posts the token and open id under lowercase keys, matching the key names
        // the Weibo login also uses.
        params.put("accesstoken", accesstoken);
        params.put("openid", openid);
        LogUtil.i(url);
        HttpContextEngine.postByParams(tag, url, params, callBack);
    }

    /**
     * 新浪微博登录
     */
    public void sinaLoginByApp(Object tag, String weiboAccessToken, String weiboUid, Callback callBack) {
        String url = UrlConfig.SERVER_SINA_LOGIN;
        HashMap<String, String> params = new HashMap<>();
        // The Weibo user id is sent under the key openid, so the server receives Weibo logins with
        // the same field names as WeChat logins.
        params.put("accesstoken", weiboAccessToken);
        params.put("openid", weiboUid);
        LogUtil.i(url);
        HttpContextEngine.postByParams(tag, url, params, callBack);
    }

    /**
     * 获取oss头像授权
     */
    public void getAliyunStsAvatarCodeByApp(Object tag, String ext, Callback call) {
        String url = UrlConfig.SERVER_STS_AVATAR;
        HashMap<String, String> params = new HashMap<>();
        // ext is the only field and is passed through unchanged, so the caller decides its exact
        // form.
        params.put("ext", ext);
        LogUtil.i(url);
        HttpContextEngine.postByParams(tag, url, params, call);
    }

    //填写个人信息
    public void writeInfoByApp(Object tag, String avatar, String nickName, int gender, String birthday,
            Callback callBack) {
        // Uses a PUT to SERVER_MEMBER, the same address that getUserInfo reads with GET and
        // updateUserInfo writes with PUT.
        String url = UrlConfig.SERVER_MEMBER;
        HashMap<String, String> params = new HashMap<>();
        params.put("albums", null);
        params.put("avatar", avatar);
        params.put("birthday", birthday);
        // The int gender is turned into text by string concatenation, e.g. 1 becomes "1", because
        // the map holds only strings.
        params.put("gender", gender + "");
        // Fills the profile intro with a fixed placeholder sentence, so a fresh profile never has
        // an empty intro.
        params.put("intro", "这个人很神秘，什么都没有填");
        params.put("nickname", nickName);
        LogUtil.i(url);
        HttpContextEngine.putRequest(tag, url, params, callBack);
    }

    //填写个人信息————qq
    public void writeInfoQQByApp(Object tag, String accesstoken, String openid, String avatarurl,
            String nickname, String birthday, int gender, Callback callBack) {
        // The QQ, WeChat and Weibo profile methods send the same six keys and differ only in the
        // target URL. A change to one body usually belongs in all three.
        String url = UrlConfig.SERVER_QQ_REGISTER;
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", accesstoken);
        params.put("openid", openid);
        params.put("avatarurl", avatarurl);
        params.put("nickname", nickname);
        params.put("birthday", birthday);
        params.put("gender", gender + "");
        LogUtil.i(url);
        HttpContextEngine.postByParams(tag, url, params, callBack);
    }

    //微信
    public void writeInfoWX(Object tag, String accesstoken, String openid, String avatarurl,
            String nickname, String birthday, int gender, Callback callBack) {
        // Same body as writeInfoQQByApp, posted to the WeChat register endpoint.
        String url = UrlConfig.SERVER_WX_REGISTER;
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", accesstoken);
        params.put("openid", openid);
        params.put("avatarurl", avatarurl);
        params.put("nickname", nickname);
        params.put("birthday", birthday);
        params.put("gender", gender + "");
        LogUtil.i(url);
        HttpContextEngine.postByParams(tag, url, params, callBack);
    }

    //填写个人信息————sina
    public void writeInfoSinaByApp(Object tag, String accesstoken, String openid, String avatarurl,
            String nickname, String birthday, int gender, Callback callBack) {
        // Same body as writeInfoQQByApp, posted to the Weibo register endpoint.
        String url = UrlConfig.SERVER_SINA_REGISTER;
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", accesstoken);
        params.put("openid", openid);
        params.put("avatarurl", avatarurl);
        params.put("nickname", nickname);
        params.put("birthday", birthday);
        params.put("gender", gender + "");
        LogUtil.i(url);
        HttpContextEngine.postByParams(tag, url, params, callBack);
    }

    /**
     * 获取新浪微博用户信息
     */
    public void getSinaUserInfoByApp(Object tag,
            String sinaToken,
            String uid,
            Callback callBack) {
        // Calls Weibo's public users/show API directly instead of the app server. Every argument
        // already sits in the query string, so the params map is null.
        String url = "https://api.weibo.com/2/users/show.json?source=YOUR_WEIBO_APP_KEY&access_token=" + sinaToken
                + "&uid="
                + uid;
        HttpContextEngine.getByParams(tag, url, null, callBack);
    }

    /**
     * 获取微信用户信息
     */
    public void getWXUserInfoByApp(Object tag,
            String accessToken,
            String openId,
            Callback callback) {
        // Calls WeChat's public sns/userinfo API directly. The token and open id are concatenated
        // into the query, so the params map is null.
        String url =
                "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        HttpContextEngine.getByParams(tag, url, null, callback);
    }

    /**
     * 获取最新版本的信息
     */
    public void getAppConfig(Object tag, Callback callback) {
        // Plain GET with no query parameters; the update and config details come back in the
        // callback's response.
        String url = UrlConfig.SERVER_UPDATE;
        HttpContextEngine.getByParams(tag, url, null, callback);
    }

    /**
     * 获取标签列表
     */
    public void getTagListByApp(Object tag, String token, Callback callBack) {
        String url = UrlConfig.GET_TAG_LIST;
        HttpContextEngine.getRequest(tag, url, callBack);
    }

    /**
     * 查看个人信息
     */
    public void getUserInfoByApp(Object tag, String token, String userId, Callback callBack) {
        // userId is appended straight onto GET_USER_INFO with no separator added here. For
        // example, id 42 produces GET_USER_INFO followed by 42.
        String url = UrlConfig.GET_USER_INFO + userId;
        HttpContextEngine.getRequest(tag, url, callBack);
    }

    /**
     * 举报所需字段||拉黑所需字段
     */
    public void reportByApp(Object tag, int scene, String chatroomId, String nteamId, int playlistId, String tentId,
            boolean isblack, int relationId,
            int reportTypeId,
            int type, Callback callBack) {
        // Builds one body for both reporting and blacklisting. The scene field decides which
        // context ids go with it.
        String url = UrlConfig.SERVER_REPORT;
        HashMap<String, String> params = new HashMap<>();
        params.put("scene", scene + "");
        // Scene 1 adds chatroomId and playlistId, and scene 2 adds nteamId and tentId. Any other
        // scene sends neither pair, only the common fields below.
        if (scene == 1) {
            params.put("chatroomId", chatroomId + "");
            params.put("playlistId", playlistId + "");
        } else if (scene == 2) {
            params.put("nteamId", nteamId + "");
            params.put("tentId", tentId + "");
        }
        // The common fields go out whatever the scene. relationId is sent as reasonId and
        // reportTypeId as targetId, so callers must pass values in that order.
        params.put("isBlack", isblack + "");
        params.put("reasonId", relationId + "");
        params.put("targetId", reportTypeId + "");
        params.put("targetType", type + "");
        HttpContextEngine.postByParams(tag, url, params, callBack);
    }

    /**
     * 获取Token 用于随机匹配接口
     */
    public void getRandomToken(Object tag, long changleId, String token, Callback callBack) {
        // Builds the path around the id. For example, changleId 8 gives SERVER_RANDOM_TOKEN +
        // "/8/playlist/match".
        String url = UrlConfig.SERVER_RANDOM_TOKEN + "/" + changleId + "/playlist/match";
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callBack);
    }

/*****************************************个人主页**********************************************/

    /**
     * 查询是否是好友
     */
    public void getRecentFriendsByApp(Object tag, List<String> neteaseIds, Callback callBack) {
        String url = UrlConfig.SERVER_CHECK_FRIENDS;
        // The map is typed Object so the whole id list can sit under one key, neteaseIds. That is
        // why it goes through postRequest rather than the String-only postByParams.
        HashMap<String, Object> params = new HashMap<>();
        params.put("neteaseIds", neteaseIds);
        LogUtil.i(url);
        HttpContextEngine.postRequest(tag, url, params, callBack);
    }

/**********************************************设置*********************************************/

    public void getBindingInfo(Object object,
            Callback callBackSec) {
        // Fetches which third-party accounts are linked; the result is used alongside the bind and
        // unbind methods below.
        HttpContextEngine.getRequest(object, UrlConfig.SERVER_Binding, callBackSec);
    }

    public void bindWeChat(Object object, Map<String, String> params, Callback callBackSec) {
        // Binding and unbinding WeChat share one URL: this method POSTs the caller's params and
        // unBindWeChat DELETEs with no body.
        HttpContextEngine.postByParams(object, UrlConfig.SERVER_Binding_WeChat, params, callBackSec);
    }

    public void unBindWeChat(Object object,
            Callback callBackSec) {
        HttpContextEngine.deleteRequest(object, UrlConfig.SERVER_Binding_WeChat, callBackSec);
    }

    public void bindQQ(Object object, Map<String, String> params, Callback callBackSec) {
        // QQ follows the same pattern as WeChat: POST to bind, DELETE on the same address to
        // unbind.
        HttpContextEngine.postByParams(object, UrlConfig.SERVER_Binding_QQ, params, callBackSec);
    }

    public void unBindQQ(Object object,
            Callback callBackSec) {
        HttpContextEngine.deleteRequest(object, UrlConfig.SERVER_Binding_QQ, callBackSec);
    }

    public void bindSina(Object object, Map<String, String> params, Callback callBackSec) {
        // Weibo follows the same pattern: POST to bind, DELETE on the same address to unbind.
        HttpContextEngine.postByParams(object, UrlConfig.SERVER_Binding_Sina, params, callBackSec);
    }

    public void unBindSina(Object object,
            Callback callBackSec) {
        HttpContextEngine.deleteRequest(object, UrlConfig.SERVER_Binding_Sina, callBackSec);
    }

    //关注列表(和黑名单列表)
    public void getRelationList(Object object, Map<String,String> params, Callback callBack) {
        // The caller's params choose which list comes back; the same endpoint serves both the
        // follow list and the blacklist.
        HttpContextEngine.getByParams(object, UrlConfig.SERVER_Relation_List,params,callBack);
    }

    //移出黑名单
    public void delBlackMember(Object object, long id, Callback callBack) {
        // DELETE on SERVER_RELATION + id + "/blacklist", the same address onPullBlack POSTs to.
        // For example, id 7 gives SERVER_RELATION + "7/blacklist".
        String url = UrlConfig.SERVER_RELATION + id +"/blacklist";
        HttpContextEngine.deleteRequest(object, url, callBack);
    }

    //获取指定收藏列表
    public void getFavoriteListWithId(Object object, long id, Map<String,String> params, Callback callBackSec) {
        // The id is appended directly to the favorite path and the caller's params go in the
        // query.
        String url = UrlConfig.SERVER_VISIT_Favorite + id;
        HttpContextEngine.getByParams(object, url,params,callBackSec);
    }

    //删除收藏
    public void delFavorite(Object object, long id, Callback callBack) {
        // SERVER_Favorite + id is the same address postCollection and deleteCollection use, so
        // this removes what postCollection adds.
        String url = UrlConfig.SERVER_Favorite + id;
        HttpContextEngine.deleteRequest(object, url, callBack);
    }

    //喜爱他的接口
    public void onLoveOther(Object object, long id,Map<String,String> params, BaseHttpCallback<BaseResponse> callBack){
        String url = UrlConfig.SERVER_RELATION + id;
        // Wraps the caller's callback so that, on success, local friend state and listeners are
        // updated before the caller sees the result.
        BaseHttpCallback<HeartEntity> httpCallback = new BaseHttpCallback<HeartEntity>(HeartEntity.class) {
            @Override
            public void onSuc(int httpCode, int code, HeartEntity data) {
                if (data != null && data.getData() != null){
                    // When the response says the target also hearts the current user, the local
                    // friend count goes up by one. A null response or null data skips this step.
                    boolean isMiracle = data.getData().isTargetHeartMe();
                    if (isMiracle){
                        VlightShareUtil.addFriendCount();
                    }
                }
                // Both events are posted before the caller's onSuc runs, so listeners refresh even
                // if the caller's handler throws. The second event carries the target id.
                EventCenter.postEvent("refresh_friend_dynamic");
                EventCenter.postEvent("dynamic_heart_add",id);
                callBack.onSuc(httpCode,code,data);
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                // Failure and error are forwarded as they are, with no counter change and no
                // events, so local state only moves on success.
                callBack.onFai(httpCode,code,msg);
            }

            @Override
            public void onError(int httpCode) {
                callBack.onError(httpCode);
            }
        };
        HttpContextEngine.postByParams(object, url,params,httpCallback);
    }

    //取消喜爱
    public void delLove(Object object, long id, BaseHttpCallback<BaseResponse> callBack) {
        String url = UrlConfig.SERVER_RELATION + id ;
        // Mirror of onLoveOther: it sends a DELETE to the same SERVER_RELATION + id address that
        // onLoveOther POSTs to.
        BaseHttpCallback<HeartEntity> httpCallback = new BaseHttpCallback<HeartEntity>(HeartEntity.class) {
            @Override
            public void onSuc(int httpCode, int code, HeartEntity data) {
                if (data != null && data.getData() != null){
                    // On a mutual heart, the local friend count goes down by one, undoing the
                    // increment onLoveOther made.
                    boolean isMiracle = data.getData().isTargetHeartMe();
                    if (isMiracle){
                        VlightShareUtil.subtractFriendCount();
                    }
                }
                EventCenter.postEvent("refresh_friend_dynamic");
                // Posts dynamic_heart_delete with the target id, which onPullBlack also posts.
                EventCenter.postEvent("dynamic_heart_delete",id);
                callBack.onSuc(httpCode,code,data);
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                callBack.onFai(httpCode,code,msg);
            }

            @Override
            public void onError(int httpCode) {
                callBack.onError(httpCode);
            }
        };
        HttpContextEngine.deleteRequest(object, url,httpCallback);
    }

    //拉黑用户
    public void  onPullBlack(Object object, long id, BaseHttpCallback<BaseResponse> callBack) {
        String url = UrlConfig.SERVER_RELATION + id +"/blacklist" ;
        // Wraps the callback so that a successful block refreshes friend dynamics and posts
        // dynamic_heart_delete for this id. The friend counter is not changed here.
        BaseHttpCallback<BaseResponse> httpCallback = new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                EventCenter.postEvent("refresh_friend_dynamic");
                EventCenter.postEvent("dynamic_heart_delete",id);
                callBack.onSuc(httpCode,code,data);
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                callBack.onFai(httpCode,code,msg);
            }

            @Override
            public void onError(int httpCode) {
                callBack.onError(httpCode);
            }
        };
        // Posts with a null body; the target id travels only in the path.
        HttpContextEngine.postRequest(object, url,null,httpCallback);
    }

    /***************************播友----用户收藏*****************************/
    //关注用户
    public void concernHallOwner(Object object, long id, Map<String,String> params, Callback callBackSec) {
        // Follow and unfollow share SERVER_CONCERN_USER + id: POST here with the caller's params,
        // DELETE in delConcern.
        String url = UrlConfig.SERVER_CONCERN_USER +id;
        HttpContextEngine.postByParams(object, url,params,callBackSec);
    }

    //取消关注
    public void delConcern(Object object, long id, Callback callBackSec) {
        String url = UrlConfig.SERVER_CONCERN_USER + id;
        HttpContextEngine.deleteRequest(object, url,callBackSec);
    }

    //获取关注列表
    public void getConcernList(Object object, Map<String,String> parmas, Callback callBackSec) {
        // Paging and filter values come only from the caller's map.
        HttpContextEngine.getByParams(object, UrlConfig.SERVER_MINE_CONCERN,parmas,callBackSec);
    }
    //获取粉丝列表
    public void getFansList(Object object, Map<String,String>parmas,  Callback callBackSec) {
        // Same shape as getConcernList, against the fans endpoint.
        HttpContextEngine.getByParams(object, UrlConfig.SERVER_MINE_FANS,parmas,callBackSec);
    }

    //意见反馈
    public void updateFeedBack(Object object, Map<String,String> parmas, Callback callBack) {
        // Posts the caller's feedback fields as they are; nothing is added here.
        HttpContextEngine.postByParams(object, UrlConfig.SERVER_Feed_Back,parmas,callBack);
    }

    //上传头像
    public void uploadAVATAR(Object object, Map<String,String> parmas, Callback callBack) {
        // Posts to SERVER_STS_AVATAR, the same endpoint getAliyunStsAvatarCodeByApp uses, except
        // that here the caller supplies the whole map.
        HttpContextEngine.postByParams(object, UrlConfig.SERVER_STS_AVATAR,parmas,callBack);
    }
    //上传图片
    public void uploadImage(Object object, Map<String,String> parmas, Callback callBack) {
        // Same pattern as uploadAVATAR, against the image endpoint.
        HttpContextEngine.postByParams(object, UrlConfig.SERVER_STS_IMAGE,parmas,callBack);
    }

    //上传表情
    public void uploadEmotion(Object object, Map<String,String> parmas, Callback callBack) {
        // Same pattern as uploadAVATAR, against the emotion endpoint.
        HttpContextEngine.postByParams(object, UrlConfig.SERVER_STS_EMOTION,parmas,callBack);
    }

    //发送消息通知
    public void sendNoticeMsg(Object object,Callback callBackSec) {
        // Plain GET; the triggering happens on the server side.
        HttpContextEngine.getRequest(object, UrlConfig.Feed_Back_Notice,callBackSec);
    }

    //获取播友列表
    public void getSubscriptionList(Object object, int id, Map<String, String> params, Callback callBackSec) {
        // The id is appended to the list path and the caller's params go in the query.
        String  url = UrlConfig.SERVER_SUBSCRIPTION_LIST+id;
        HttpContextEngine.getByParams(object, url,params,callBackSec);
    }

    //获取我的收藏列表
    public void getMyHallList(Object object, int id, Map<String,String> params, Callback callBack) {
        // The id sits between the base path and /list. For example, id 3 gives SERVER_MINE_HALLS +
        // "3/list".
        String url = UrlConfig.SERVER_MINE_HALLS + id + "/list";
        HttpContextEngine.getByParams(object, url,params,callBack);
    }

    //获取群列表
    public void getGroupInfoOfMine(Object object, Callback callBackSec) {
        String url = UrlConfig.SERVER_ROOM_LIST;
        HttpContextEngine.getRequest(object, url,callBackSec);
    }

    //退出群聊
    public void quitRoom(Object object, String roomId, Callback callBackSec) {
        // Leaving and joining share SERVER_INVITE_PERSON + roomId: DELETE here, POST in joinRoom.
        String url = UrlConfig.SERVER_INVITE_PERSON +roomId;
        HttpContextEngine.deleteRequest(object, url,callBackSec);
    }

    //加入群聊
    public void joinRoom(Object object, String roomId,Map<String,String> getParams, Callback callBack) {
        String url = UrlConfig.SERVER_INVITE_PERSON + roomId;
        // Uses a five-argument postRequest that takes the caller's getParams and a null fourth
        // argument.
        HttpContextEngine.postRequest(object, url,getParams,null,callBack);
    }

    //获取个人信息
    public void getUserInfo(Object object,Callback callBack) {
        // GET on SERVER_MEMBER; updateUserInfo and writeInfoByApp write to this same address with
        // PUT.
        HttpContextEngine.getRequest(object, UrlConfig.SERVER_MEMBER, callBack);
    }
    //获取他人信息
    public void getOtherInfo(Object object, int id, Callback callBackSec) {
        // The id is appended to SERVER_USER_INFO with no query.
        String url = UrlConfig.SERVER_USER_INFO + id;
        HttpContextEngine.getRequest(object, url,callBackSec);
    }
    //获取他人信息和关系信息
    public void getOtherInfoAndRelation(Object object, String id,Map<String,String> params, Callback callBackSec) {
        // Same address as getOtherInfo, with a String id and the caller's params in the query.
        String url = UrlConfig.SERVER_USER_INFO + id;
        HttpContextEngine.getByParams(object, url,params,callBackSec);
    }
    //修改个人信息
    public void updateUserInfo(Object tag,HashMap<String, Object> params, Callback callBackSec) {
       // Takes an Object-valued map and PUTs it to SERVER_MEMBER, so fields that are not strings
       // can be sent.
       HttpContextEngine.putRequest(tag, UrlConfig.SERVER_MEMBER, params,callBackSec);
    }
    //获取关系信息
    public void getRelationInfo(Object object, long id,Callback callBack) {
        // GET on SERVER_RELATION + id, the same address onLoveOther POSTs to and delLove DELETEs.
        String url = UrlConfig.SERVER_RELATION + id;
        HttpContextEngine.getRequest(object, url, callBack);
    }
/*******************************频道相关*********************/
    //获取播单列表
    public void getHallList(Object tag,int id,Callback callBack){
        // The id is appended directly to the play-list path.
        String url = UrlConfig.SERVER_PLAY_LIST + id;
        HttpContextEngine.getRequest(tag, url, callBack);
    }
    //邀请用户进房间
    public void inviteUser(Object object, String roomId, Map<String,String> params, Callback stringCallback) {
        // Builds SERVER_INVITE_PERSON + roomId + "/users/invitation", a sub-path of the address
        // joinRoom and quitRoom use.
        String url = UrlConfig.SERVER_INVITE_PERSON+roomId +"/users/invitation";
        HttpContextEngine.postByParams(object, url,params,stringCallback);
    }

    //搜索操作
    public void searchUser(Object tag ,boolean precise,Map<String,String> para, Callback callback){
        // Hands the key "precise" and the flag to a getByParams overload alongside the caller's
        // map, so the flag goes with the search parameters.
        HttpContextEngine.getByParams(tag, UrlConfig.SEARCH_FRIENDS,para,"precise",precise, callback);
    }
    //获取标签列表
    public void getTagsList(Object tag, Map<String, String> params, Callback callback){
        // Passes the caller's params through unchanged.
        HttpContextEngine.getByParams(tag, UrlConfig.GET_TAGS,params,callback);
    }
    //获取播放列表详情
    public void getPlayDetail(Object tag, long playRoomId, String token, Callback callback) {
        String url = UrlConfig.PLAY_ROOM_DETAIL + playRoomId;
        // Sends the caller's token in the X-DB-Token header for this request.
        Map<String,String> header = new HashMap<>();
        header.put("X-DB-Token", token);
        HttpContextEngine.getRequest(tag, url, header, callback);
    }
    //播放列表里面的视频列表
    public void getPlayList(Object tag, long playRoomId, String token, Callback callback) {
        String url = UrlConfig.VIDEO_LIST + playRoomId;
        Map<String,String> header = new HashMap<>();
        // Same header handling as getPlayDetail, against the video-list path.
        header.put("X-DB-Token", token);
        HttpContextEngine.getRequest(tag, url, header, callback);
    }
    //获取视频源
    public void getVideoSource(Object tag, long id, Callback callback) {
        // The source id is appended to the path; no header or body is added.
        String url = UrlConfig.VIDEO_SOURCE + id;
        HttpContextEngine.getRequest(tag, url, callback);
    }
    //获取解析
    public void getFirstParseVideo(Object tag, long sourceId, Map<String,String> parms,Callback callback) {
        String url = UrlConfig.VIDEO_FIRST_PARSE + sourceId;
        // First parsing stage: the source id goes in the path and the caller's parms in the query.
        HttpContextEngine.getByParams(tag, url, parms, callback);
    }

    //获取js解析
    public void getFirstJSParseVideo(Object tag, String jsUrl, String method, Map<String, String> headers, String parms,
            Callback callback) {
        // Nothing is sent when jsUrl is empty, and the callback is not called in that case.
        if (!TextUtils.isEmpty(jsUrl)) {
            // The method name is compared without regard to case, so "POST" and "Post" take this
            // branch. Values other than post or get send nothing.
            if ("post".equalsIgnoreCase(method)) {
                String targetUrl = jsUrl;
                LogUtil.e("JS Post Url", targetUrl);
                // Builds the OkGo request directly so a JSON body can be attached. The caller's
                // headers are first merged with the engine's base headers.
                PostRequest postRequest = OkGo.post(targetUrl).tag(tag);
                postRequest.headers(HttpContextEngine.appendBaseHeaders(headers));
                // A non-empty parms string goes out as the JSON body; otherwise an empty JSON
                // object "{}" is sent, so the post always carries a body.
                if (!TextUtils.isEmpty(parms)) {
                    postRequest.upJson(parms);
                    LogUtil.e("JS Post pms", parms);
                } else {
                    postRequest.upJson("{}");
                }
                // Runs the request with the caller's callback, tagged like the other calls so
                // cancel(tag) also stops it.
                postRequest.execute(callback);
            } else if ("get".equalsIgnoreCase(method)) {
                // A GET is sent with the caller's headers only, without the appendBaseHeaders
                // merge the post branch does here, and parms is not sent.
                HttpContextEngine.getRequest(tag, jsUrl, headers, callback);
            }
        }
    }

    //第二层视频解析
    public void postSecondParseVideo(Object tag, long sourceId, Map<String, Object> params, Callback callback) {
        // Fills the {id} placeholder with the source id. For example, 55 replaces {id} with "55",
        // and the object map is posted.
        String url = UrlConfig.VIDEO_SECOND_PARSE.replace("{id}", String.valueOf(sourceId));
        HttpContextEngine.postRequest(tag, url, params, callback);
    }

    //收藏频道
    public void postCollection(Object tag, long playRoomId, Callback callback) {
        // Collect and uncollect share SERVER_Favorite + playRoomId; the POST here sends no params.
        String url = UrlConfig.SERVER_Favorite + playRoomId;
        HttpContextEngine.postByParams(tag, url, null, callback);
    }

    //取消收藏
    public void deleteCollection(Object tag, long playRoomId, Callback callback) {
        String url = UrlConfig.SERVER_Favorite + playRoomId;
        // DELETE on the same address postCollection adds to.
        HttpContextEngine.deleteRequest(tag, url, callback);
    }

    /***************************播友----用户收藏*****************************/

    //获取主的信息
    public void getHallDetail(Object tag, long hallId,Callback callback) {
        // The hall id is appended directly to HALL_DETAIL.
        String url = UrlConfig.HALL_DETAIL + hallId;
        HttpContextEngine.getRequest(tag, url,callback);
    }
    //订阅
    public void postHallSubscribe(Object tag, long hallid,Callback callback) {
        // Subscribe and unsubscribe share HALL_SUBSCRIBE + hallid: POST with no params here,
        // DELETE in deleteHallSubscribe.
        String url = UrlConfig.HALL_SUBSCRIBE + hallid;
        HttpContextEngine.postByParams(tag, url, null,callback);
    }
    //取消订阅
    public void deleteHallSubscribe(Object tag, long hallid,Callback callback) {
        String url = UrlConfig.HALL_SUBSCRIBE + hallid;
        HttpContextEngine.deleteRequest(tag, url,callback);
    }
    //获取视频列表
    public void getHallVideoList(Object tag, long hallId,int start,int pageSize,Callback callback) {
        // The paging values start and pageSize are added to the hall URL by BasePms.buildPmsUrl
        // before the GET.
        String url = BasePms.buildPmsUrl(UrlConfig.HALL_VIDEO_LIST + hallId ,start,pageSize);
        HttpContextEngine.getRequest(tag,url,callback);
    }
    //举报
    public void postReport(Object tag, Map<String, String> params,Callback callback) {
        // Same endpoint as reportByApp, but the caller builds the whole body.
        String url = UrlConfig.SERVER_REPORT;
        HttpContextEngine.postByParams(tag, url, params,callback);
    }
    //视频播放失败上报
    public void postVideoPlayFail(Object tag, Map<String, String> params,Callback callback) {
        // Reports a playback failure by posting the caller's fields as they are.
        String url = UrlConfig.VIDEO_FAIL_LOG;
        HttpContextEngine.postByParams(tag, url, params,callback);
    }

    public void getVideoListForPage(Object tag, long playRoomId, String tentId, Map<String, String> params,
            boolean privateRoom, Callback callback) {
        String url;
        // Private rooms fill {tentId} in the path and also add tentId to the caller's map. params
        // must not be null on this branch, and the caller's map keeps the added key.
        if (privateRoom) {
            url = UrlConfig.PRIVATE_VIDEO_LIST.replace("{tentId}", tentId);
            params.put("tentId", tentId);
        } else {
            // Public rooms use the v7 list, filling {playlistId} with the room id; tentId is
            // ignored on this branch.
            url = UrlConfig.VIDEO_LIST_V7.replace("{playlistId}", String.valueOf(playRoomId));
        }
        HttpContextEngine.getByParams(tag, url, params, callback);
    }

    //播放中的视频----选集
    public void getPlayingVideo(Object tag, long playRoomId, String tentId, boolean isPrivate, Callback callback) {
        String url;
        // Same split as getVideoListForPage: a private room keys on tentId, a public one on
        // playRoomId.
        if (isPrivate) {
            url = UrlConfig.PRIVATE_PLAYING_VIDEO_SOURCE.replace("{tentId}", tentId);
        } else {
            url = UrlConfig.PLAYING_VIDEO_SOURCE.replace("{playlistId}", String.valueOf(playRoomId));
        }
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //进入群主页
    public void getGroupInfo(Object tag, String groupId, Callback callback) {
        // The group id is appended to GROUP_INFO for a GET; postGroupCreate POSTs to GROUP_INFO
        // itself.
        String url = UrlConfig.GROUP_INFO + groupId;
        HttpContextEngine.getRequest(tag, url, callback);
    }
    //群聊
    public void postGroupCreate(Object tag, Map<String, Object> postPms, Callback callback) {
        String url = UrlConfig.GROUP_INFO;
        HttpContextEngine.postRequest(tag, url, postPms, callback);
    }

    //首页
    public void getHomeTabs(Object tag, boolean fetchRoomCount, Callback callback) {
        // banner is always requested, and fetchCount mirrors the flag. For example, false gives
        // "?banner=true&fetchCount=false".
        String url = UrlConfig.URL_HOME_TABS_AND_BANNER + "?banner=true&fetchCount=" + fetchRoomCount;
        HttpContextEngine.getRequest(tag, url, callback);
    }

    /**
     * Logs the URL and sends the caller's params as the query.
     */
    public void get1V1Tabs(Object tag, Map<String, String> params, Callback callback) {
        String url = UrlConfig.URL_NEW_HOME_TABS;
        LogUtil.i(url);
        HttpContextEngine.getByParams(tag, url, params, callback);
    }

    //频道详情
    public void getRandomLinkInfo(Object tag, long channelId, Callback callback) {
        // Fills {channelId} with the channel id. For example, 12 becomes "12".
        String url = UrlConfig.URL_RANDLINK_INFO.replace("{channelId}", String.valueOf(channelId));
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //播单列表
    public void getPlayRoomList(Object tag, long channelId, Map<String, String> params, Callback callback) {
        // Same placeholder filling as getRandomLinkInfo, with the caller's paging params added.
        String url = UrlConfig.URL_PRLIST_POSTER.replace("{channelId}", String.valueOf(channelId));
        HttpContextEngine.getByParams(tag, url, params, callback);
    }

    /********************修改分类********************/
    //所有已选标签
    public void getAllCategory(Object tag, Callback callback) {
        // Plain GET; putCategory writes the chosen categories back to its own address.
        String url = UrlConfig.URL_ALL_CATEGORY;
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void putCategory(Object tag, Map<String, Object> params, Callback callback) {
        // PUT with an Object-valued map, so list values can be sent as they are.
        String url = UrlConfig.URL_PUT_CATEGORY;
        HttpContextEngine.putRequest(tag, url, params, callback);
    }

    public void getHomeCollection(Object tag, Map<String, String> params, Callback callback) {
        // The {userId} placeholder is filled from the stored current user, not from an argument.
        String url = UrlConfig.URL_HOME_COLLECT.replace("{userId}", String.valueOf(UserInfoHelper.getUserId()));
        HttpContextEngine.getByParams(tag, url, params, callback);
    }

    public void getHomeHot(Object tag, Map<String, String> params, Callback callback) {
        String url = UrlConfig.URL_HOME_HOT;
        HttpContextEngine.getByParams(tag, url, params, callback);
    }

    public void getHomeListHeader(Object tag, long channelId, Map<String, String> params, Callback callback) {
        // Fills {channelId} and passes the caller's params.
        String url = UrlConfig.URL_HOME_LIST_HEADER.replace("{channelId}", String.valueOf(channelId));
        HttpContextEngine.getByParams(tag, url, params, callback);
    }

    /********************解析********************/
    //解析url地址
    public void parseVideoPath(Object tag, String url, Map<String, String> header, Callback callback) {
        // A null url is replaced by an empty string before the call. The caller's headers are
        // passed as they are.
        HttpContextEngine.getRequest(tag, url == null ? "" : url, header, callback);
    }
    //获取闪屏页
    public void getSplash(Object tag, Callback callback) {
        // Plain GET with no parameters.
        String url = UrlConfig.GET_SPLASH;
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void updateToken(Object tag, Map<String, Object> postPms, Callback callback) {
        String url = UrlConfig.UPDATE_TOKEN;
        // Posts the caller's object map as the body.
        HttpContextEngine.postRequest(tag, url, postPms, callback);
    }
    /*****************************个人主页**********************************************/

    public void kickGroupUser(Object tag, long hisId, String teamId, Callback callback ) {
        // Builds SERVER_INVITE_PERSON + teamId + "/user/" + hisId and DELETEs it. For example,
        // team "a1" and user 9 give ".../a1/user/9".
        String url = UrlConfig.SERVER_INVITE_PERSON + teamId + "/user/" + hisId;
        HttpContextEngine.deleteRequest(tag, url, callback);
    }

    /****************************日志播放库********************************/
    /**
     * 发送埋点日志
     * @param event 日志事件
     * @param callback 请求回调
     */
    public void postPlayerEvent(Object tag, PlayerEvent event, Callback callback) {
        // Sends nothing unless the event is non-null and enabledPlaybackLog is true. That flag
        // starts false, so reporting stays off until a caller sets it.
        if (event != null && enabledPlaybackLog) {
            String url = UrlConfig.PLAYER_EVENT;
            Map<String, Object> params = new HashMap<>();
            // Copies ten PlayerEvent fields into the body under fixed keys; playListId is sent as
            // playlistId.
            params.put("event", event.event);
            params.put("videoId", event.videoId);
            params.put("playlistId", event.playListId);
            params.put("type", event.type);
            params.put("playbackId", event.playbackId);
            params.put("playbackTime", event.playbackTime);
            params.put("localTime", event.localTime);
            params.put("decode", event.decode);
            params.put("tentId", event.tentId);
            params.put("env", event.env);
            LogUtil.w("xxxxx-event", "params: " + params);
            HttpContextEngine.postRequest(tag, url, params, callback);
        }
    }

    /**
     * 发送批量埋点日志
     * @param list 日志事件列表
     * @param callback 请求回调
     */
    public void postPlayerEventBatch(Object tag, List<PlayerEvent> list, Callback callback) {
        // Same gate as postPlayerEvent: a null list or a false flag sends nothing.
        if (list != null && enabledPlaybackLog) {
            String url = UrlConfig.PLAYER_EVENT_BATCH;
            LogUtil.w("xxxxx-event", "params: " + list);
            // The list itself becomes the request body through postRequestByObject, with no
            // wrapping map.
            HttpContextEngine.postRequestByObject(tag, url, list, callback);
        }
    }

    /**
     * 获取私有会话状态。
     */
    public void getPrivateSessionState(Object tag, String tentId, Callback callback) {
        // An empty or null tentId skips the request entirely.
        if (!TextUtils.isEmpty(tentId)) {
            String url = UrlConfig.PRIVATE_FETCH_SESSION_STATE.replace("{tentId}", tentId);
            int use = 0;
            //语音聊天状态为 3 或 4 时视为正在语音
            if (AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_GROUP_CONNECTED
                    || AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_1V1_CONNECTED) {
                use = 1;
            }
            // Adds voice=1 while a voice chat is connected and voice=0 otherwise, so the server
            // learns whether the user is talking.
            url += "?voice=" + use;
            HttpContextEngine.getRequest(tag, url, callback);
        }
    }

    //获取房间状态，上传播放进度
    public void getPrivateSessionState(Object tag, String tentId, long currentPosition, Callback callback) {
        // Converts milliseconds to seconds as a float. For example, 12345 ms becomes 12.345, sent
        // as "?currentPosition=12.345".
        float time = ((float) currentPosition) / 1000;
        String url = UrlConfig.PRIVATE_FETCH_SESSION_STATE.replace("{tentId}",
                tentId) + "?currentPosition=" + time;
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void postJoinPrivateSession(Object tag, String tentId, Callback callback) {
        // Posts with no body and no query; the overload below adds a from value.
        String url = UrlConfig.PRIVATE_JOIN_SESSION.replace("{tentId}", tentId);
        HttpContextEngine.postRequest(tag, url, null, callback);
    }

    public void postJoinPrivateSession(Object tag, String tentId, int from, Callback callback) {
        String url = UrlConfig.PRIVATE_JOIN_SESSION.replace("{tentId}", tentId);
        // from is added only when it is not 0. For example, from 2 gives "?from=2", while 0 leaves
        // the URL bare.
        if (from != 0) {
            url += "?from=" + from;
        }
        HttpContextEngine.postRequest(tag, url, null, callback);
    }

    public void postExitPrivateSession(Object tag, String tentId, Callback callback) {
        // Exit with no body; the overload below also names a new owner.
        String url = UrlConfig.PRIVATE_EXIT_SESSION.replace("{tentId}", tentId);
        HttpContextEngine.postRequest(tag, url, null, callback);
    }
    //退出房间
    public void postExitPrivateSession(Object tag, String tentId, String newHostId, Callback callback) {
        // Appends the new host as newOwnerId. For example, "u5" gives "?newOwnerId=u5".
        String url = UrlConfig.PRIVATE_EXIT_SESSION.replace("{tentId}", tentId) + "?newOwnerId=" + newHostId;
        HttpContextEngine.postRequest(tag, url, null, callback);
    }

    //发起私聊邀请
    public void postInvitePrivateSession(Object tag, String tentId, int userId, Callback callback) {
        String url = UrlConfig.PRIVATE_INVITE_SESSION.replace("{tentId}", tentId);
        // The invited user id goes in an object body under userId.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        HttpContextEngine.postRequest(tag, url, params, callback);
    }

    //私聊信息
    public void getTentDetail(Object tag, String tentId, String token, Callback callback) {
        String url = UrlConfig.PRIVATE_TENT_DETAIL + tentId;
        Map<String, String> header = new HashMap<>();
        // Sends the caller's token as X-DB-Token, like getPlayDetail.
        header.put("X-DB-Token", token);
        HttpContextEngine.getRequest(tag, url, header, callback);
    }

    /**************************精选播单 和 相册 && 创建开房间**************************************/
    //精选播单
    public void getSelectPlayList(Object tag, int chanelId, Map<String, String> params, Callback callBack) {
        // Builds SELECT_PLAY_LIST + chanelId + "/video/page" and sends the caller's params as the
        // query.
        String url = UrlConfig.SELECT_PLAY_LIST + chanelId + "/video/page";
        LogUtil.i(url);
        HttpContextEngine.getByParams(tag, url, params, callBack);
    }
    //相册点击列表
    public void getAlbumList(Object tag, int albumId,int page, Callback callback) {
        // The page size is fixed at 20. For example, album 4, page 1 gives
        // "4/video/page/list?page=1&size=20".
        String url = UrlConfig.SERVER_ALBUMID_LIST + albumId + "/video/page/list?page="+ page+"&size=20";
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //创建房间
    public void createRoom(Map<String, Object> params, Callback callback) {
        // Takes no tag, so cancel(tag) cannot stop this request.
        String url = UrlConfig.SERVER_CREATE_ROOM;
        LogUtil.i(url);
        HttpContextEngine.postByParams(url, params, callback);
    }

    /**************************私聊和私有相关**************************************/
    public void postStartPrivatePlay(Object tag, String tentId, int type, Callback callback) {
        // The send value goes both in the query and in the body under the same key.
        String url = UrlConfig.PRIVATE_START_PLAY.replace("{tentId}", tentId) + "?send=" + type;
        Map<String, Object> body = new HashMap<>();
        body.put("send", type);
        HttpContextEngine.postRequest(tag, url, body, callback);
    }

    public void postKickPrivatePlay(Object tag, String tentId, long userId, Callback callback) {
        // The kicked user goes in the body as userId; tentId fills the path.
        String url = UrlConfig.PRIVATE_KICK_SESSION.replace("{tentId}", tentId);
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        HttpContextEngine.postRequest(tag, url, body, callback);
    }

    //1v1房间列表
    public void get1v1RoomList(Object tag, Map<String, String> params, Callback callback) {
        String url = UrlConfig.SERVER_1V1_ROOM_LIST;
        LogUtil.i(url);
        // Passes the caller's paging params to the 1v1 list.
        HttpContextEngine.getByParams(tag, url, params, callback);
    }

    //进入1v1房间
    public void join1V1Room(Object tag, String tentId, Callback callback) {
        // Builds SERVER_1v1_JOIN_ROOM + tentId + "/join" and posts with no params.
        String url = UrlConfig.SERVER_1v1_JOIN_ROOM + tentId + "/join";
        LogUtil.i(url);
        HttpContextEngine.postByParams(tag, url, null, callback);
    }

    public void postCheckCanJoinRandomRoom(Object tag, String clientId, int playlistId, Callback callback) {
        String url = UrlConfig.CHECK_CAN_JOIN_RANDOM_ROOM;
        // Posts clientId and playlistId in an object body so playlistId stays a number.
        Map<String, Object> pms = new HashMap<>();
        pms.put("clientId", clientId);
        pms.put("playlistId", playlistId);
        HttpContextEngine.postRequest(tag, url, pms, callback);
    }

    public void putPausePrivatePlay(Object tag, String tentId, int send, Callback callback) {
        // Like postStartPrivatePlay, send appears in both the query and the body, but the request
        // here is a PUT.
        String url = UrlConfig.PRIVATE_PAUSE_PLAY.replace("{tentId}", tentId) + "?send=" + send;
        Map<String, Object> body = new HashMap<>();
        body.put("send", send);
        HttpContextEngine.putRequest(tag, url, body, callback);
    }

    public void putPrivatePlayNext(Object tag, String tentId, long videoId, int send, Callback callback) {
        // Fills both placeholders in order. For example, tent "t1" and video 30 fill {tentId} with
        // t1 and {videoId} with 30, then add "?send=".
        String url = UrlConfig.PRIVATE_PLAY_NEXT.replace("{tentId}", tentId).replace("{videoId}", String.valueOf(videoId))
                + "?send=" + send;
        Map<String, Object> body = new HashMap<>();
        body.put("send", send);
        HttpContextEngine.putRequest(tag, url, body, callback);
    }

    //改变房间状态
    public void putPrivateChangeState(Object tag, String tentId, Callback callback) {
        // PUT with a null body; only the path carries the tent.
        String url = UrlConfig.PRIVATE_CHANGE_STATE.replace("{tentId}", tentId);
        HttpContextEngine.putRequest(tag, url, null, callback);
    }

    public void deletePlayList(Object tag, String tentId, int videoId, Callback callback) {
        // Fills both placeholders and always appends send=1.
        String url = UrlConfig.DELETE_PLAYLIST.replace("{tentId}", tentId).replace("{videoId}", String.valueOf(videoId)) + "?send=1";
        HttpContextEngine.deleteRequest(tag, url, callback);
    }

    public void putPrivateAddVideo(Object tag, String tentId, long albumId, List<Integer> ids, long channelId, int resourceType
            , int send, Callback callback) {
        // Logs the tent, album and ids before the request is built.
        LogUtil.w("xxxxx-add video", "tentId: " + tentId + " albumId: " + albumId + " videoId: " + ids);
        String url = UrlConfig.PRIVATE_ADD_VIDEO.replace("{tentId}",
                tentId) + "?send=" + send;
        Map<String, Object> pms = new HashMap<>();
        pms.put("resourceType", resourceType);
        // albumId and channelId are added only for resourceType 1; other types send just
        // resourceType and send.
        if (resourceType == 1) {
            pms.put("albumId", albumId);
            pms.put("channelId", channelId);
        }
        pms.put("send", send);
        // videoIds goes in only when the list is non-null and non-empty, so an empty list leaves
        // the key out.
        if (ids != null && ids.size() > 0) {
            pms.put("videoIds", ids);
        }
        HttpContextEngine.putRequest(tag, url, pms, callback);
    }

    public void putPrivateSeekVideo(Object tag, String tentId, long position, long videoId, int send,
            Callback callback) {
        LogUtil.w("xxxxx-add video", "tentId: " + tentId + " position: " + position + " videoId: " + videoId);
        // Integer division truncates to whole seconds. For example, 65432 ms becomes 65.
        long time = position / 1000;
        String url = UrlConfig.PRIVATE_SEEK_VIDEO.replace("{tentId}", tentId) + "?send=" + send;
        Map<String, Object> pms = new HashMap<>();
        pms.put("currentPlaybackTime", time);
        pms.put("videoId", videoId);
        pms.put("send", send);
        HttpContextEngine.putRequest(tag, url, pms, callback);
    }

    public void getOnlineMember(Object tag, String playlistId, int page, int pageSize, Callback callback) {
        // playlistId is a String filled into the path. For example, page 0 and size 20 add
        // "?page=0&size=20".
        String url = UrlConfig.GET_ONLINE_MEMBER.replace("{playlistId}", playlistId) + "?page=" + page + "&size=" + pageSize;
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void getCRC64(Object tag, Callback callback) {
        // Plain GET; the response comes back in the callback.
        String url = UrlConfig.GET_JS_CRC;
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void getJSParser(Object tag, Callback callback) {
        LogUtil.w("xxxxx-js", "get js parser");
        // Appends the current time in milliseconds as ts, so each request URL differs and a
        // response cached by URL is not reused.
        String url = AppConfig.CURRENT_URL_JS + "?ts=" + System.currentTimeMillis();
        HttpContextEngine.getRequest(tag, url, callback);
    }
    //获取搜索房间列表
    public void getSearchRoom(Object tag, Map<String,String> params,Callback callback) {
        // Passes the caller's search params through unchanged.
        HttpContextEngine.getByParams(tag,UrlConfig.SEARCH_ROOM,params,callback);
    }

    //获取搜索视频列表
    public void getSearchVideo(Object tag,Map<String, String>parms,Callback callback){
        // Same as getSearchRoom, against the video search endpoint.
        HttpContextEngine.getByParams(tag,UrlConfig.SEARCH_VIDEO,parms,callback);
    }
    //获取搜索返回的数目
    public void getSearchData(Object tag,  Map<String, String>parms,Callback callback) {
        // Same params passing, against the search-count endpoint.
        HttpContextEngine.getByParams(tag,UrlConfig.GET_SEARCH_NUM,parms,callback);
    }

    //退出登入
    public void quitLogin(Object tag,String token,Callback callback){
        // The token fills the {accessToken} path placeholder and the URL is DELETEd.
        String url =  UrlConfig.DEL_TOKEN.replace("{accessToken}", token);
        HttpContextEngine.deleteRequest(tag,url,callback);
    }

    //获取聊天室模式
    public void getChatMode(Object tag, String userId, String roomId, String tentId, Callback callback) {
        String url = UrlConfig.GET_CHAT_MODE;
        // Only the first non-empty id is sent, in the order userId, then roomId, then tentId. If
        // all three are empty, the bare URL is requested.
        if (!TextUtils.isEmpty(userId)) {
            url += "?userId=" + userId;
        } else if (!TextUtils.isEmpty(roomId)) {
            url += "?roomId=" + roomId;
        } else if (!TextUtils.isEmpty(tentId)) {
            url += "?tentId=" + tentId;
        }
        HttpContextEngine.getRequest(tag, url, callback);
    }

/**************************敏感词**************************************/

    public void getForbiddenWords(Object tag, long ts, Callback callback) {
        // ts is sent as lastUpdatedTime, so the server can return only words changed since then.
        String url = UrlConfig.GET_FORBIDDEN_WORDS + "?lastUpdatedTime=" + ts;
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void postAuthDown(Object tag, String text, List<String> words, int level, int mode, Callback callback) {
        String url = UrlConfig.POST_AUTH_DOWN;
        HashMap<String, Object> body = new HashMap<>();
        body.put("text", text);
        // words is added only when non-null; text, level and mode are always sent.
        if (words != null) {
            body.put("words", words);
        }
        body.put("level", level);
        body.put("mode", mode);
        HttpContextEngine.postRequest(tag, url, body, callback);
    }
    /*****************************消息Tab **********************************************/
    public void getAppGreet(Object tag, int type, int leftGender, int rightGender, long channelId, Callback callback) {
        String url = UrlConfig.GET_APP_GREET;
        Map<String, String> parms = new HashMap<>();
        parms.put("type", type + "");
        // leftGender is sent only for type 1; rightGender is sent for every type.
        if (type == 1) {
            parms.put("leftGender", leftGender + "");
        }
        parms.put("rightGender", rightGender + "");
        // A channelId of 0 is left out of the query.
        if (channelId != 0)
            parms.put("channelId", channelId + "");
        HttpContextEngine.getByParams(tag, url, parms, callback);
    }

    public void getWelcomeText(Object tag, HashMap<String, String> parms, Callback callback) {
        // Passes the caller's map unchanged to the welcome-text endpoint.
        HttpContextEngine.getByParams(tag, UrlConfig.GET_WELCOME_TEXT, parms, callback);
    }

    /************************************************个人主页                       *************************************************************/
    //查询我的表情包
    public void getUserEmotion(Object tag, Callback callback) {
        // GET_USER_EMOTION serves two purposes: GET here reads the set and postUserEmotion POSTs
        // to the same address.
        String url = UrlConfig.GET_USER_EMOTION;
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //查询我的热门表情
    public void getHotEmotion(Object tag, Callback callback) {
        // Plain GET with no parameters.
        String url = UrlConfig.GET_HOT_EMOTION;
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //保存我的表情包
    public void postUserEmotion(Object tag, Map<String, String> parms, Callback callback) {
        String url = UrlConfig.GET_USER_EMOTION;
        // Posts the caller's form fields to the address getUserEmotion reads.
        HttpContextEngine.postByParams(tag, url, parms, callback);
    }

    //删除我的表情
    public void deleteExpressImage(Object tag, List<Long> deleteList, Callback callback) {
        // Joins the ids into one comma-separated value. For example, [5, 9, 12] gives "5,9,12".
        StringBuilder contents = new StringBuilder();
        if (deleteList != null) {
            for (int i = 0; i < deleteList.size(); i++) {
                long deleteId = deleteList.get(i);
                // The first id has no leading comma and every later one gets one, so the result
                // has no trailing separator.
                if (i == 0) {
                    contents.append(deleteId);
                } else {
                    contents.append("," + deleteId);
                }
            }
        }

        // A null or empty list leaves nothing after "?emotionIds=".
        String url = UrlConfig.DELETE_EXPRESS_IMAGE + "?emotionIds=" + contents.toString();
        LogUtil.i(url);
        HttpContextEngine.deleteRequest(tag, url, callback);
    }

    public void saveExpressImage(Object tag, int enotionId, Callback callback) {
        // Fills {emotionId} and calls postByNoParams with the URL and a null second argument.
        String url = UrlConfig.SAVE_EXPRESS_IMAGE.replace("{emotionId}", String.valueOf(enotionId));
        LogUtil.i(url);
        HttpContextEngine.postByNoParams(url, null, callback);
    }

    public void getChatRoomDetail(Object tag, long playlistId, Callback callback) {
        // Fills {playlistId} with the number as text.
        String url = UrlConfig.GET_CHAT_ROOM_DETAIL.replace("{playlistId}", String.valueOf(playlistId));
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void kickChatRoom(Object tag, long playlistId, String chatRoomId, int userId, Callback callback) {
        // Fills both placeholders and adds the user as a query value. The request is a PUT with a
        // null body.
        String url = UrlConfig.PUT_CHAT_BOXES_KICK.replace("{playlistId}", String.valueOf(playlistId))
                .replace("{chatRoomId}", String.valueOf(chatRoomId)) + "?userId=" + userId;
        LogUtil.i(url);
        HttpContextEngine.putRequest(tag, url, null, callback);
    }

    public void inviteChatBoxes(Object tag, String playlistId, String chatRoomId, int userId, Callback callback) {
        // Same URL shape as kickChatRoom, but sent as a POST with null params.
        String url = UrlConfig.CHAT_BOXES_INVITE.replace("{playlistId}", String.valueOf(playlistId))
                .replace("{chatRoomId}", String.valueOf(chatRoomId)) + "?userId=" + userId;
        LogUtil.i(url);
        HttpContextEngine.postByParams(tag, url, null, callback);
    }

    public void getVoteChatRoom(Object tag, HashMap<String, String> parms, Callback callback) {
        // CHAT_BOXES_VOTE is used three ways: a GET here, a form POST in postVoteChatRoom, and an
        // object POST in postReportVoteChatRoom.
        String url = UrlConfig.CHAT_BOXES_VOTE;
        LogUtil.i(url);
        HttpContextEngine.getByParams(tag, url, parms, callback);
    }

    public void postVoteChatRoom(Object tag, HashMap<String, String> parms, Callback callback) {
        String url = UrlConfig.CHAT_BOXES_VOTE;
        LogUtil.i(url);
        // Posts string form fields to the vote address.
        HttpContextEngine.postByParams(tag, url, parms, callback);
    }

    public void postReportVoteChatRoom(Object tag, HashMap<String, Object> parms, Callback callback) {
        String url = UrlConfig.CHAT_BOXES_VOTE;
        LogUtil.i(url);
        // Posts an Object-valued map through postRequestByObject to the same vote address.
        HttpContextEngine.postRequestByObject(tag, url, parms, callback);
    }

    //首页1V1列表
    public void getHomeSingleCardList(Object tag, long channelId, int gender, boolean hasBanner, int pageNum,
            Callback callback){
        // Own gender comes from the stored user and filterGender from the argument. The page size
        // is fixed at 3 with banner=false.
        String url = UrlConfig.GET_HOME_SINGLE_CARD_LIST + channelId + "?gender=" + UserInfoHelper.getGender() + "&filterGender="
                + gender+"&page="+pageNum+"&size=3&banner=false";

        HttpContextEngine.getRequest(tag, url,callback);
    }

    //首页群聊列表
    public void getHomeGroupCardList(Object tag, long channelId, boolean hasBanner, int pageNum,Callback callback){
        // The page size is fixed at 6 with banner=false.
        String url = UrlConfig.GET_HOME_GROUP_CARD_LIST + channelId+"?page="+pageNum+"&size=6&banner=false";
        HttpContextEngine.getRequest(tag, url,callback);
    }

    //首页广场列表
    public void getHomeGroundCardList(Object tag, long channelId, boolean hasBanner, int pageNum,Callback callback){
        // The query is appended before {channelId} is filled, which works because replace scans
        // the whole string. Here the banner value follows hasBanner.
        String url = UrlConfig.GET_HOME_GROUND_CARD_LIST+ "?page="+pageNum+"&size=10&banner="+hasBanner;
        url = url.replace("{channelId}", String.valueOf(channelId));
        HttpContextEngine.getRequest(tag, url,callback);
    }

    /*******************************************    搜图  -广场      **********************************************************/
    //获取所有图集列表
    public void getAppSpecial(Object tag, Callback callback) {
        // isAppSpecialExist appends "/" + specialId to this same address.
        String url = UrlConfig.GET_APP_SPECIAL;
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //判断图集是否存在
    public void isAppSpecialExist(Object tag, String specialId, Callback callback) {
        String url = UrlConfig.GET_APP_SPECIAL + "/" + specialId;
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    /******************************外链***********************/
    public void getOuterLinksInfo(Object tag, Callback callback) {
        // Plain GET with no parameters.
        String url = UrlConfig.GET_APP_OUTER_LINKS;
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

/*********************************强制观看********************************/

    public void postRefuseComplaint(Object tag, String tentId, Callback callback) {
        // Fills {tentId} and posts with null params.
        String url = UrlConfig.POST_REFUSE_COMPLAINT.replace("{tentId}", tentId);
        HttpContextEngine.postByParams(tag, url, null, callback);
    }

    //上传连麦统计
    public void uploadAudioChatStatistics(Object tag, int scene, int behavior, long duration) {
        String url = UrlConfig.UPLOAD_AUDIO_CHAT_STATISTICS;
        Map<String, Object> pms = new HashMap<>();
        // The scene is overridden to 7 only when PlayRoomActivity was opened with type 121 and a
        // play-room activity is still registered; otherwise the caller's scene is kept.
        int sceneType = scene;
        //从房间页以 121 方式打开且房间页存在时，场景固定传7
        if (PlayRoomActivity.currOpenType == 121) {
            if (BaseAppManager.getPlayRoomActivity() != null)
                sceneType = 7;
        }
        // type is fixed at 0 here. The current user id and the current time are added, so callers
        // pass only scene, behavior and duration.
        pms.put("type", 0);
        pms.put("scene", sceneType);
        pms.put("behavior", behavior);
        pms.put("userId", UserInfoHelper.getUserId());
        pms.put("stamp", System.currentTimeMillis());
        // A duration of 0 is left out of the body.
        if (duration != 0) {
            pms.put("duration", duration);
        }
        // Fire-and-forget: every callback method is empty, so the caller gets no result and no
        // failure.
        HttpContextEngine.postRequest(tag, url, pms, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {

            }

            @Override
            public void onFai(int httpCode, int code, String msg) {

            }

            @Override
            public void onError(int httpCode) {

            }
        });
    }

    //上传随机匹配的连麦统计时长
    public void uploadRandomMatchingStatistics(Object tag, String tentId, long value) {
        String url = UrlConfig.UPLOAD_AUDIO_CHAT_STATISTICS;
        Map<String, Object> pms = new HashMap<>();
        // Fixed type 2 and scene 7, together with the tent and duration the caller passes.
        pms.put("type", 2);//2 随机连麦
        pms.put("scene", 7);
        pms.put("tentId", tentId);
        pms.put("duration", value);
        // The result is ignored, just as in uploadAudioChatStatistics.
        HttpContextEngine.postRequest(tag, url, pms, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {

            }

            @Override
            public void onFai(int httpCode, int code, String msg) {

            }

            @Override
            public void onError(int httpCode) {

            }
        });
    }

    public void getLastFriendsList(Object object, long lastTime, Callback callback) {
        String url = UrlConfig.GET_LAST_FRIENDS;
        Map<String, String> pms = new HashMap<>();
        // lastTime goes out as the text query value lastUpdatedTime.
        pms.put("lastUpdatedTime", lastTime + "");
        HttpContextEngine.getByParams(object, url, pms, callback);
    }

/*******************************************备注*******************************************/

    public void getUserAlias(Object tag, Callback callback) {
        // Plain GET with no parameters; putUserAlias writes aliases to its own address.
        String url = UrlConfig.GET_USER_ALIAS;
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void putUserAlias(Object tag, long targetId, String alias, Callback callback) {
        String url = UrlConfig.PUT_USER_ALIAS;
        // Sends targetId and alias in an object body so the id stays numeric.
        HashMap<String, Object> body = new HashMap<>();
        body.put("targetId", targetId);
        body.put("alias", alias);
        HttpContextEngine.putRequest(tag, url, body, callback);
    }
/****************************************动态相关**************************************/

    public void getDynamicList(Object tag, long lastId, int pageSize, Callback callback) {
        // The pageSize argument is sent as the page value and size is fixed at 10.
        String url = UrlConfig.GET_DYNAMIC_LIST + "?page=" + pageSize + "&size=10";
        // lastId is added only when it is non-zero and pageSize is positive. For example, 500 with
        // 2 gives "?page=2&size=10&lastId=500", while pageSize 0 drops lastId.
        if (lastId != 0 && pageSize > 0) {
            url += ("&lastId=" + lastId);
        }
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void getFriendDynamicList(Object tag, long lastId, int pageSize, Callback callback) {
        // Same query logic as getDynamicList, for the friend feed.
        String url = UrlConfig.GET_FRIEND_DYNAMIC_LIST + "?page=" + pageSize + "&size=10";
        if (lastId != 0 && pageSize > 0) {
            url += ("&lastId=" + lastId);
        }
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void getDynamicDetail(Object tag, long id, Callback callback) {
        // The id is appended to the detail path; deleteDynamicDetail DELETEs the same form.
        String url = UrlConfig.GET_DYNAMIC_DETAIL + id;
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void deleteDynamicDetail(Object tag, long id, Callback callback) {
        String url = UrlConfig.DELETE_DYNAMIC_DETAIL + id;
        HttpContextEngine.deleteRequest(tag, url, callback);
    }

    public void getDynamicCommentList(Object tag, long cid, long lastId, Callback callback) {
        // lastId is always sent, even when it is 0, with size fixed at 10.
        String url = UrlConfig.GET_DYNAMIC_COMMENT_LIST + cid + "?lastId=" + lastId + "&size=10";
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void getDynamicLightList(Object tag, int lastId, Callback callback) {
        // A GET on POST_DYNAMIC_LIGHT, the same base address postDynamicLight POSTs to.
        String url = UrlConfig.POST_DYNAMIC_LIGHT + "?lastId=" + lastId + "&size=10";
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void getMyselfDynamicCommentList(Object tag, int lastId, Callback callback) {
        // A GET on POST_DYNAMIC_COMMENT_LIST; deleteDynamicComment adds "/" + cid to the same base
        // for a DELETE.
        String url = UrlConfig.POST_DYNAMIC_COMMENT_LIST + "?lastId=" + lastId + "&size=10";
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //评论
    public void postDynamicComment(Object tag, long id, long parentId, String content, long targetId, int type, String picture,
            String voiceAddress, int voiceDuration, Callback callback) {
        String url = UrlConfig.POST_DYNAMIC_COMMENT;
        Map<String, Object> parms = new HashMap<>();
        // cid and type are always sent. content and picture are added only when non-empty, so an
        // empty string leaves the key out.
        parms.put("cid", id);
        parms.put("type", type);
        if (!TextUtils.isEmpty(content))
            parms.put("content", content);
        if (!TextUtils.isEmpty(picture))
            parms.put("picture", picture);
        // targetId and parentId are added only for type 2; other types leave them out.
        if (type == 2) {//回复评论
            parms.put("targetId", targetId);
            parms.put("parentId", parentId);
        }
        // voiceDuration is sent only together with a non-empty voiceAddress.
        if (!TextUtils.isEmpty(voiceAddress)) {
            parms.put("voiceAddress", voiceAddress);
            parms.put("voiceDuration", voiceDuration);
        }
        HttpContextEngine.postRequest(tag, url, parms, callback);
    }

    //点赞
    public void postDynamicLight(Object tag, long cid, Callback callback) {
        String url = UrlConfig.POST_DYNAMIC_LIGHT;
        Map<String, Object> parms = new HashMap<>();
        // The dynamic id goes in an object body as cid.
        parms.put("cid", cid);
        HttpContextEngine.postRequest(tag, url, parms, callback);
    }

    //取消点赞
    public void deleteDynamicLight(Object tag, long cid, Callback callback) {
        // Unliking DELETEs DELETE_DYNAMIC_LIGHT + cid rather than the base address used for
        // liking.
        String url = UrlConfig.DELETE_DYNAMIC_LIGHT + cid;
        HttpContextEngine.deleteRequest(tag, url, callback);
    }

    public void deleteComment(Object tag, long commentId, boolean isRope, Callback callback) {
        String url = UrlConfig.DELETE_DYNAMIC_COMMENT + commentId;
        // isRope adds "?isRope=true"; otherwise the URL has no query.
        if (isRope)
            url += "?isRope=true";
        HttpContextEngine.deleteRequest(tag, url, callback);
    }

    public void deleteDynamicComment(Object tag, long cid, Callback callback) {
        // Inserts a "/" before cid. For example, 8 gives POST_DYNAMIC_COMMENT_LIST + "/8".
        String url = UrlConfig.POST_DYNAMIC_COMMENT_LIST + "/" + cid;
        HttpContextEngine.deleteRequest(tag, url, callback);
    }

/*********************************************设置*******************************************/
    //查询推送配置
    public void getPushConfig(Object tag, Callback callback) {
        // Reading and updating push settings share PUSH_CONFIG: GET here, PUT in putPushConfig.
        HttpContextEngine.getRequest(tag, UrlConfig.PUSH_CONFIG, callback);
    }

    //更新推送配置
    public void putPushConfig(Object tag, Map<String, Object> pms, Callback callback) {
        HttpContextEngine.putRequest(tag, UrlConfig.PUSH_CONFIG, pms, callback);
    }

    public void postSendCandy(Object tag, Map<String, Object> params, Callback callback) {
        // Posts the caller's object map unchanged.
        HttpContextEngine.postRequest(tag, UrlConfig.POST_SEND_CANDY, params, callback);
    }

    public void getCommentLights(Object tag, Callback callback) {
        // GET and DELETE on GET_APP_COMMENT_LIGHT read and clear the same resource. The URL is
        // logged under a fixed tag.
        String url = UrlConfig.GET_APP_COMMENT_LIGHT;
        LogUtil.i("CommentLightsUrl", url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void deleteCommentLights(Object tag, Callback callback) {
        String url = UrlConfig.GET_APP_COMMENT_LIGHT;
        LogUtil.i("CommentLightsUrl", url);
        HttpContextEngine.deleteRequest(tag, url, callback);
    }

    public void getRecordList(Object tag, int userId, int page, Callback callback) {
        // Builds GET_RECORD_LIST + userId + "/list" with size fixed at 10.
        String url = UrlConfig.GET_RECORD_LIST + userId + "/list?page=" + page + "&size=10";
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void getAppMass(Object tag, long lastTimes, Callback callback) {
        // The last-seen time is appended to the path, not sent as a query value.
        String url = UrlConfig.GET_SEND_MASS + lastTimes;
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //1v1 群聊
    public void getSecondaryDetail(Object tag, int cId, Callback callback) {
        // Always asks for banner=true.
        String url = UrlConfig.GET_SECONDARY_DETAIL + cId + "?banner=true";
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //获取1V1新用户信息
    public void getSecondaryNewUserCount(Object tag, int channelId, Callback callback) {
        // The channel id is appended directly to the path.
        String url = UrlConfig.GET_SECONDARY_NEW_USER_COUNT + channelId;
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void postSecondaryRandomPlay(Object tag, int channelId, Callback callback) {
        String url = UrlConfig.POST_SECONDARY_RANDOM_PLAY;
        Map<String, Object> params = new HashMap<>();
        // Posts the channel id as a number in the body.
        params.put("channelId", channelId);
        HttpContextEngine.postRequest(tag, url, params, callback);
    }

    public void postMatchRandomPlay(Object tag, Callback callback) {
        String url = UrlConfig.POST_SECONDARY_RANDOM_PLAY;
        Map<String, Object> params = new HashMap<>();
        // Same endpoint as postSecondaryRandomPlay with channelId fixed at 1.
        params.put("channelId", 1);
        HttpContextEngine.postRequest(tag, url, params, callback);
    }

    public void getHotDynamicDetail(Object tag, long lastId, int pageSize, Callback callback) {
        // Same page and lastId rules as getDynamicList.
        String url = UrlConfig.GET_HOT_DYNAMIC_DETAIL + "?page=" + pageSize + "&size=10";
        if (lastId != 0 && pageSize > 0) {
            url += ("&lastId=" + lastId);
        }
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void postDontShowDynamic(Object tag, int targetId, Callback callback) {
        String url = UrlConfig.POST_DONT_SHOW_DYNAMIC;
        Map<String, Object> params = new HashMap<>();
        // The target id goes in an object body.
        params.put("targetId", targetId);
        HttpContextEngine.postRequest(tag, url, params, callback);
    }

    public void getHomeRandomEnterDetail(Object tag, int size, Callback callback) {
        // Only size is sent.
        String url = UrlConfig.GET_HOME_RANDOM_ENTER_DETAIL + "?size=" + size;
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //即时通讯里面的 正在看频道的好友
    public void getHomeWatchingFriendDetail(Object tag, int size, Callback callback) {
        // Requests the endpoint with no query.
        String url = UrlConfig.GET_HOME_WATCHING_FRIEND_DETAIL;
        HttpContextEngine.getRequest(tag, url, callback);
    }
/***********************************************************************************************/

    public void getShieldList(Object tag, int pageSize, Callback callback) {
        // The pageSize argument is sent as the page value and size is fixed at 10.
        String url = UrlConfig.GET_SHIELD_LIST + "?page=" + pageSize + "&size=10";
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void delShield(Object tag, int targetId, Callback callback) {

        // Fills {targetId} through string concatenation with "".
        String url = UrlConfig.DEL_SHIELD_MEMBER.replace("{targetId}", "" + targetId);
        LogUtil.i(url);
        HttpContextEngine.deleteRequest(tag, url, callback);
    }

    //获取绳单/热门新增的动态个数
    public void getNewDynamicCount(Object tag, int rid, int topicId, long circleId, Callback callback) {
        String url = UrlConfig.GET_NEW_DYNAMIC_COUNT;
        // Tracks whether a "?" has already been written, so the second parameter starts with "&"
        // instead.
        boolean hasCondition = false;//是否带条件
        if (rid > 0) {
            url += "?rid=" + rid;
            hasCondition = true;
        }
        // With rid 3 and topicId 4 the query is "?rid=3&topicId=4&lastCircleId=..."; with only
        // topicId it starts "?topicId=". If neither is positive, the bare URL is sent.
        if (topicId > 0) {
            if (hasCondition)
                url += "&topicId=" + topicId + "&lastCircleId=" + circleId;
            else
                url += "?topicId=" + topicId + "&lastCircleId=" + circleId;
        }
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //我的点赞列表
    public void getAppHeartedList(Object tag, int page, Callback callback) {
        // The page size here is fixed at 30.
        String url = UrlConfig.GET_APP_HEARTED + "?page=" + page + "&size=30";
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //专辑过往分享列表
    public void getSpecialList(Object tag, int pageSize, Callback callback) {
        // The pageSize argument is sent as page with size 10.
        String url = UrlConfig.GET_SPECIAL_LIST + "?page=" + pageSize + "&size=10";
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //加入绳子
    public void postJoinRope(Object tag, int rid, Callback callback) {
        String url = UrlConfig.POST_JOIN_ROPE;
        Map<String, Object> params = new HashMap<>();
        // Posts rid as a number through postRequest; joinRope sends rid as text to JOIN_ROPE
        // through postByParams.
        params.put("rid", rid);
        HttpContextEngine.postRequest(tag, url, params, callback);
    }

    //取消加入的绳子
    public void deleteJoinedRope(Object tag, int rid, Callback callback) {
        // The rope id is appended to the path and DELETEd.
        String url = UrlConfig.DELETE_JOINED_ROPE + rid;
        LogUtil.i(url);
        HttpContextEngine.deleteRequest(tag, url, callback);
    }

    //绳子动态列表
    public void getRopeDynamicList(Object tag, int rid, long lastId, int pageSize, Callback callback) {
        // Fills {rid}, then applies the same page and lastId rules as getDynamicList.
        String url = UrlConfig.GET_ROPE_DYNAMIC_LIST.replace("{rid}", String.valueOf(rid)) + "?page=" + pageSize
                + "&size=10";
        if (lastId != 0 && pageSize > 0) {
            url += ("&lastId=" + lastId);
        }
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //绳子详情
    public void getRopeDetail(Object tag, int rid, Callback callback) {
        // Fills {rid} for the rope detail.
        String url = UrlConfig.GET_ROPE_DETAIL.replace("{rid}", String.valueOf(rid));
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //绳子列表
    public void getRopeCardList(Object tag, long ropeId, int pageSize, Callback callback) {
        // Fills {ropeId} with a fixed size of 6 and banner=false.
        String url = UrlConfig.GET_ROPE_ROOM_LIST.replace("{ropeId}", String.valueOf(ropeId)) + "?page=" + pageSize
                + "&size=6&banner=false";
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //广场绳单
    public void getGroundRopeList(Object tag, Callback callback) {
        // Fixed first page of 60 entries; there is no paging argument.
        String url = UrlConfig.GET_GROUND_ROPE_LIST + "?page=0&size=60";
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //我的关注绳子
    public void getMyAttentionRopeList(Object tag, Callback callback) {
        // Fills {userId} from the stored current user.
        String url = UrlConfig.GET_ATTENTION_ROPE_LIST.replace("{userId}", String.valueOf(UserInfoHelper.getUserId()));
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //绳子置顶
    public void putStickRopeDynamic(Object tag, long cid, Callback callback) {
        // Stick and unstick are separate addresses, each PUT with cid appended and a null body.
        String url = UrlConfig.PUT_STICK_ROPE_DYNAMIC + cid;
        HttpContextEngine.putRequest(tag, url, null, callback);
    }

    //绳子取消置顶
    public void putCancelStickRopeDynamic(Object tag, long cid, Callback callback) {
        String url = UrlConfig.PUT_CANCEL_STICK_ROPE_DYNAMIC + cid;
        HttpContextEngine.putRequest(tag, url, null, callback);
    }

    //关注的绳单列表
    public void getMoreRopes(Object tag, int userId, int page, Callback callback) {
        // The page size here is fixed at 20.
        String url = UrlConfig.GET_MORE_ROPES + userId + "?page=" + page + "&size=20";
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //关注绳子
    public void joinRope(Object tag, int rId, Callback callback) {
        String url = UrlConfig.JOIN_ROPE;
        HashMap<String, String> params = new HashMap<>();
        // rid is converted to text because postByParams takes a String map. The URL is logged
        // after the request has been started.
        params.put("rid", String.valueOf(rId));
        HttpContextEngine.postByParams(tag, url, params, callback);
        LogUtil.i(url);
    }

    //绳子成员
    public void getRopeMembers(Object tag, int rId, int page, Callback callback) {
        // Fills {id} with the rope id, with size fixed at 30.
        String url = UrlConfig.GET_ROPE_MEMBER.replace("{id}", String.valueOf(rId)) + "?page=" + page + "&size=30";
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //我的绳列表
    public void getRopeList(Object tag, Callback callback) {
        // getRopeList fills {userId} with the current user, and getInfoRopeList fills the same
        // template with any user id.
        String url = UrlConfig.GET_ROPE_LIST.replace("{userId}", UserInfoHelper.getUserId() + "");
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void getInfoRopeList(Object tag, int userId, Callback callback) {
        String url = UrlConfig.GET_ROPE_LIST.replace("{userId}", userId + "");
        LogUtil.i(url);
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //重置时时状态
    public void postResetPlayProgress(Object tag, String tentId, Callback callback) {
        // Posts an empty object map as the body.
        String url = UrlConfig.POST_RESET_PLAY_PROGRESS.replace("{tentId}", tentId);
        Map<String, Object> params = new HashMap<>();
        HttpContextEngine.postRequest(tag, url, params, callback);
    }

    //通知到个人的推送
    public void postPush(Object tag, Callback callback) {
        // Posts an empty map to the push endpoint.
        Map<String, Object> params = new HashMap<>();
        HttpContextEngine.postRequest(tag, UrlConfig.POST_PUSH, params, callback);
    }

    //屏蔽绳
    public void postShieldRope(Object tag, int rId) {
        String url = UrlConfig.POST_SHIELD_ROPE + rId;
        Map<String, Object> params = new HashMap<>();
        // Fire-and-forget: the empty callbacks mean the caller learns nothing about the outcome.
        HttpContextEngine.postRequest(tag, url, params, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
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
    }

    //改变房间状态
    public void postChangeRoomState(Object tag, String tentId, int state, Callback callback) {
        String url = UrlConfig.POST_CHANGE_ROOM_STATE.replace("{tentId}", tentId);
        Map<String, Object> params = new HashMap<>();
        // state goes in the body as a number; tentId fills the path.
        params.put("state", state);
        HttpContextEngine.postRequest(tag, url, params, callback);
    }

    /**
     * putAppVoice and getAppVoice share PUT_APP_VOICE: PUT with the flag here, GET to read it
     * back.
     */
    public void putAppVoice(Object tag, boolean onlyAllowFriend, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("onlyAllowFriend", onlyAllowFriend);
        HttpContextEngine.putRequest(tag, UrlConfig.PUT_APP_VOICE, params, callback);
    }

    public void getAppVoice(Object tag, Callback callback) {
        HttpContextEngine.getRequest(tag, UrlConfig.PUT_APP_VOICE, callback);
    }

    public void getGambitList(Object tag, Callback callback) {
        HttpContextEngine.getRequest(tag, UrlConfig.GET_GAMBIT_LIST, callback);
    }

    //话题详情
    public void getTopicDetail(Object tag, long id, Callback callback) {
        // Fills {id} for the topic detail.
        String url = UrlConfig.GET_TOPIC_DETAIL.replace("{id}", String.valueOf(id));
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //话题热门列表
    public void getTopicHotList(Object tag, long lastId, int topicId, int pageSize, Callback callback) {
        // Same page and lastId rules as getDynamicList, with {topicId} filled.
        String url = UrlConfig.GET_TOPIC_HOT_LIST.replace("{topicId}", String.valueOf(topicId)) + "?page=" + pageSize
                + "&size=10";
        if (lastId != 0 && pageSize > 0) {
            url += ("&lastId=" + lastId);
        }
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //话题最新列表
    public void getTopicNewList(Object tag, long lastId, int topicId, int pageSize, Callback callback) {
        // Same as getTopicHotList against the newest-first list.
        String url = UrlConfig.GET_TOPIC_NEW_LIST.replace("{topicId}", String.valueOf(topicId)) + "?page=" + pageSize
                + "&size=10";
        if (lastId != 0 && pageSize > 0) {
            url += ("&lastId=" + lastId);
        }
        HttpContextEngine.getRequest(tag, url, callback);
    }

    /**
     * 约聊间绳单详情热门列表
     */
    public void getRopeDetailHotList(Object tag, long lastId, int rId, int pageSize, Callback callback) {
        // Same page and lastId rules, filling {ropeId} with rId.
        String url = UrlConfig.GET_ROPE_HOT_LIST.replace("{ropeId}", String.valueOf(rId)) + "?page=" + pageSize
                + "&size=10";
        if (lastId != 0 && pageSize > 0) {
            url += ("&lastId=" + lastId);
        }
        HttpContextEngine.getRequest(tag, url, callback);
    }

    public void putNewMemberShield() {
        String url = UrlConfig.PUT_NEW_MEMBER_SHIELD;
        // Uses a fresh Object as the tag, so cancel(tag) can never reach this request, and its
        // empty callbacks discard the result.
        HttpContextEngine.putRequest(new Object(), url, null, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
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
    }

    //查看运营动态
    public void getDynamicOperation(Object tag, Callback callback) {
        String url = UrlConfig.GET_DYNAMIC_OPERATION;
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //删除运营动态
    public void deleteDynamicOperation(Object tag, String operation, Callback callback) {
        // The operation string is appended directly to the path and DELETEd.
        String url = UrlConfig.DELETE_DYNAMIC_OPERATION + operation;
        HttpContextEngine.deleteRequest(tag, url, callback);
    }

    //关注进房推荐
    public void getAttentionCommendList(Object tag, int page, int size, Callback callback) {
        // Both page and size come from the caller.
        String url = UrlConfig.GET_ATTENTION_COMMEND_LIST + "?page=" + page + "&size=" + size;
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //收藏直播间
    public void postPostLive(Object tag, Callback callback) {
        String url = UrlConfig.POST_COLLECT_LIVE;
        // Posts an empty map.
        Map<String, Object> params = new HashMap<>();
        HttpContextEngine.postRequest(tag, url, params, callback);
    }

    //VLight分享
    public void putVlightShare(boolean isShared) {
        String url = UrlConfig.PUT_VLIGHT_SHARE;
        Map<String, Object> pms = new HashMap<>();
        pms.put("isShared", isShared);
        // Like putNewMemberShield: fresh tag, result ignored. Only isShared is sent.
        HttpContextEngine.putRequest(new Object(), url, pms, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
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
    }

    //发布图文
    public void postImageVideo(Object tag, Map<String, Object> parms, Callback callback) {
        // Posts the caller's object map as it is.
        String url = UrlConfig.POST_IMAGE_VOICE;
        HttpContextEngine.postRequest(tag, url, parms, callback);
    }

    //获取单个视频详情
    public void getSingleVideoDetail(Object tag, long albumId, long vId, Callback callback) {
        int stype = 1;
        // stype is 1 when albumId is positive and 2 otherwise. For example, albumId 0, video 77
        // gives "?albumId=0&videoId=77&stype=2".
        if (albumId <= 0) {
            stype = 2;
        }
        String url = UrlConfig.GET_SINGLE_VIDEO_DETAIL + "?albumId=" + albumId + "&videoId=" + vId + "&stype="
                + stype;
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //朋友房间列表
    public void getFriendTent(Object tag, int page, Callback callback) {
        // The page size is fixed at 10.
        String url = UrlConfig.GET_FRIEND_TENT + "?page=" + page + "&size=10";
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //匹配页面标签列表
    public void getMatchTags(Object tag, Callback callback) {
        // Plain GET with no parameters.
        String url = UrlConfig.MATCH_TAG_LIST;
        HttpContextEngine.getRequest(tag, url, callback);
    }

    //更改房间类型
    public void postTurnRoomType(Object tag, String tentId, int playType, Callback callback) {
        String url = UrlConfig.POST_TURN_ROOM_TYPE.replace("{tentId}", tentId);
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("type", playType);
        // The request goes out as a PUT, with the type as a number in the body and tentId filling
        // the path.
        HttpContextEngine.putRequest(tag, url, parms, callback);
    }
}
