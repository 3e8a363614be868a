/*
 * Implements AppAction as a lazily created singleton that passes every request unchanged to the
 * ApiHelper instance captured at construction. No method here inspects, checks or transforms its
 * arguments. Request building, parameter naming and callback delivery all happen in ApiHelper.
 * Callers reach the object only through getInstance().
 */
package com.velveza.dianbo.login.netrequest;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.login.model.Avatar;
import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.login.model.Member;
import com.velveza.dianbo.login.model.Register;
import com.velveza.dianbo.login.model.WXCodeUserInfo;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.userinfo.model.entity.Tags;

/**
 * 登录相关网络请求
 */

public class AppActionImpl implements AppAction {

    /**
     * volatile is needed for the double-checked locking in getInstance(). Without it, another
     * thread could see a non-null reference before the constructor's write to apiHelper becomes
     * visible.
     */
    private static volatile AppActionImpl appActionImpl= null;
    /**
     * Set only in the constructor and never reassigned, so every request goes to the ApiHelper
     * instance that existed at first use.
     */
    private ApiHelper apiHelper;
    /**
     * Private, so instances come only from getInstance().
     */
    private AppActionImpl() {
        apiHelper=ApiHelper.getInstance();
    }

    public static AppActionImpl getInstance() {
        // The unsynchronized first check keeps calls lock-free once the instance exists.
        if (appActionImpl==null) {
            synchronized (AppActionImpl.class){
                // Second check inside the lock: if two threads both passed the first check, only
                // the first to enter constructs, and the other finds the field already set.
                if (appActionImpl==null) {
                    appActionImpl = new AppActionImpl();
                }
            }
        }
        return appActionImpl;
    }

    /**
     * 发送统一短信验证码
     * @param tag
     * @param phoneNum
     * @param callBack
     */
    @Override
    public void sendSmsCode(Object tag, String phoneNum, BaseHttpCallback<Register> callBack){
        apiHelper.sendSmsCodeByApp(tag, phoneNum, callBack);
    }
    /**
     * 捆绑发送短信验证码
     * @param tag
     * @param phoneNum
     * @param callBack
     */
    @Override
    public void bindSendSmsCode(Object tag, String phoneNum, BaseHttpCallback<Register> callBack){
        apiHelper.bindSendSmsCode(tag, phoneNum, callBack);
    }
    /**
     * 登录请求
     * @param tag
     * @param phoneNum
     * @param smsCode
     * @param callBack
     */
    @Override
    public void smsLogin(Object tag, String phoneNum, String smsCode, BaseHttpCallback<Login> callBack){
        // Forwards to smsCodeLoginByApp, whose name differs from this method's.
        apiHelper.smsCodeLoginByApp(tag, phoneNum, smsCode, callBack);
    }

    /**
     * 手机号绑定界面
     * @param tag
     * @param phoneNum
     * @param smsCode
     * @param callBack
     */
    @Override
    public void bindingPhone(Object tag, String phoneNum, String smsCode, BaseHttpCallback<BaseResponse> callBack) {
        // The BaseResponse callback is raw-typed, unlike the model-typed callbacks of the other
        // requests.
        apiHelper.bindingPhone(tag, phoneNum,smsCode, callBack);
    }
    /**
     * QQ登录接口
     */
    @Override
    public void qqLogin(Object tag, String qqAccessToken, String qqOpenId, BaseHttpCallback<Login> callBack) {

        apiHelper.qqLoginByApp(tag,qqAccessToken,qqOpenId,callBack);
    }

    /**
     *微信登陆
     * @param tag
     * @param accesstoken
     * @param openid
     * @param callBack 返回user信息
     */
    @Override
    public void wxLogin(Object tag, String accesstoken, String openid, BaseHttpCallback<Login> callBack) {
        apiHelper.wxLoginByApp(tag, accesstoken, openid, callBack);
    }

    /**
     *微信用户登录，获取用户信息，如头像，昵称等
     * @param tag
     * @param authcode
     * @param callBack
     */
    @Override
    public void wxCodeInfo(Object tag, String authcode, BaseHttpCallback<WXCodeUserInfo> callBack) {
        apiHelper.wxCodeInfoByApp(tag, authcode, callBack);
    }

    @Override
    public void sinaLogin(Object tag, String weiboAccessToken, String weiboUid, BaseHttpCallback<Login> callBack) {
        apiHelper.sinaLoginByApp(tag, weiboAccessToken, weiboUid, callBack);
    }

    /**
     * 请求阿里云权限
     */
    @Override
    public void getAliyunStsAvatarCode(Object tag,final String type,BaseHttpCallback<Avatar> callBack) {
        apiHelper.getAliyunStsAvatarCodeByApp(tag, type, callBack);
    }
    /**
     * 阿里云图片上传成功后调用，设置用户信息
     */
    @Override
    public void writeInfo(Object tag, String url,  String name,  int gender, String birth,BaseHttpCallback<Member> callBack) {
            // Gender goes before birth here, matching this signature; the third-party variants
            // below pass birth before gender.
            apiHelper.writeInfoByApp(tag, url,  name,  gender, birth, callBack);
    }

    @Override
    public void writeInfoQQ(Object tag, String at,String openid,
                            final String avatar_url,
                            final String name,
                            String birth,
                            int gender,BaseHttpCallback<Login> callBack) {

        // Parameters reach ApiHelper in exactly the order they are received.
        apiHelper.writeInfoQQByApp(tag,  at,openid,
                 avatar_url,
                 name,
                 birth,
                 gender,callBack);
    }

    @Override
    public void writeInfoSina(Object tag,  String at,String openid,
                              final String avatar_url,
                              final String name,
                              String birth,
                              int gender,BaseHttpCallback<Login> callBack) {

        // Same pass-through as writeInfoQQ, to the Weibo endpoint helper.
        apiHelper.writeInfoSinaByApp(tag, at, openid, avatar_url, name, birth, gender, callBack);
    }

    @Override
    public void writeInfoWx(Object tag,  String at,String openid,
                            final String avatar_url,
                            final String name,
                            String birth,
                            int gender,BaseHttpCallback<Login> callBack) {
        // Forwards to writeInfoWX, which lacks the ByApp suffix the QQ and Weibo helpers use.
        apiHelper.writeInfoWX(tag, at, openid, avatar_url, name, birth, gender, callBack);
    }
    /**
     * 获取标签
     */
    @Override
    public void getTagList(Object tag, String apptoken,BaseHttpCallback<Tags> callBack) {
        // The interface names this parameter token; here it is apptoken, and it is handed to
        // ApiHelper unchanged for the tag request.
        apiHelper.getTagListByApp(tag, apptoken, callBack);
    }
}
