/*
 * Lists the network requests of the login and profile-setup flow. These cover SMS code sending,
 * SMS login and phone binding, third-party login through QQ, Weibo and WeChat, Aliyun STS
 * credentials for avatar upload, profile writing and tag fetching. Every method takes an Object
 * tag first and returns nothing. Each delivers its result through a BaseHttpCallback typed to the
 * expected response model.
 */
package com.velveza.dianbo.login.netrequest;

import com.velveza.dianbo.login.model.Avatar;
import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.login.model.Member;
import com.velveza.dianbo.login.model.Register;
import com.velveza.dianbo.login.model.WXCodeUserInfo;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.userinfo.model.entity.Tags;

/**
 * 网络操作
 */

public interface AppAction {
    /**
     *发送统一短信验证码
     */
    public void sendSmsCode(Object tag, String phoneNum, BaseHttpCallback<Register> callBack);

    /**
     * 捆绑发送短信验证码
     * @param tag
     * @param phoneNum
     * @param callBack
     */
    void bindSendSmsCode(Object tag, String phoneNum, BaseHttpCallback<Register> callBack);

    /**
     * 登录请求
     * @param tag
     * @param phoneNum
     * @param smsCode
     * @param callBack
     */
    void smsLogin(Object tag, String phoneNum, String smsCode, BaseHttpCallback<Login> callBack);

    /**
     * 手机号绑定界面
     * @param tag
     * @param phoneNum
     * @param smsCode
     * @param callBack
     */
    void bindingPhone(Object tag, String phoneNum, String smsCode, BaseHttpCallback<BaseResponse> callBack);

    /**
     * QQ login with the access token and open id from QQ authorization; the answer arrives as a
     * Login.
     */
    void qqLogin(Object tag,String qqAccessToken, String qqOpenId,BaseHttpCallback<Login> callBack);

    /**
     * Weibo login with the access token and user id; it also answers with a Login.
     */
    void sinaLogin(Object tag,String weiboAccessToken,String weiboUid,BaseHttpCallback<Login> callBack);

    /**
     * 请求阿里云权限
     */
    void getAliyunStsAvatarCode(Object tag, final String type,BaseHttpCallback<Avatar> callBack);
    /**
     * 阿里云图片上传成功后调用，设置用户信息
     */
    void writeInfo(Object tag, String url,  String name,  int gender, String birth,BaseHttpCallback<Member> callBack);

    /**
     * Profile submission for a QQ account, with the token pair identifying the user alongside
     * avatar URL, name, birth string and gender. In these three variants birth comes before
     * gender, the reverse of writeInfo.
     */
    void writeInfoQQ(Object tag, String at,String openid,
                     final String avatar_url,
                     final String name,
                     String birth,
                     int gender,BaseHttpCallback<Login> callBack);

    /**
     * Same fields and order as writeInfoQQ, for a Weibo account.
     */
    void writeInfoSina(Object tag,  String at,String openid,
                       final String avatar_url,
                       final String name,
                       String birth,
                       int gender,BaseHttpCallback<Login> callBack);

    /**
     * Same fields and order as writeInfoQQ, for a WeChat account.
     */
    void writeInfoWx(Object tag, String at,String openid,
                     final String avatar_url,
                     final String name,
                     String birth,
                     int gender,BaseHttpCallback<Login> callBack);

    /**
     * 获取标签
     */
    void getTagList(Object tag, String token,BaseHttpCallback<Tags> callBack);

    /**
     * 微信登陆
     * @param tag
     * @param accesstoken
     * @param openid
     * @param callBack 返回user信息
     */
    void wxLogin(Object tag, String accesstoken, String openid,BaseHttpCallback<Login> callBack);

    /**
     * Exchanges a WeChat authorization code for user details, delivered as WXCodeUserInfo.
     */
    void wxCodeInfo(Object tag,String authcode ,BaseHttpCallback<WXCodeUserInfo> callBack);

}
