/*
 * Holds the bind state: a mobile number and one flag each for WeChat, Weibo and QQ. It extends
 * BaseResponse of its own type, so BindingImpl takes the inner instance from getData() of the
 * parsed response rather than reading the outer object's fields.
 */
package com.velveza.dianbo.setting.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

public class BindingInfo extends BaseResponse<BindingInfo> {

    private String mobile;
    private boolean wechatBind;
    private boolean weiboBind;
    private boolean qqbind;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isWechatBind() {
        return wechatBind;
    }

    public void setWechatBind(boolean wechatBind) {
        this.wechatBind = wechatBind;
    }

    public boolean isWeiboBind() {
        return weiboBind;
    }

    public void setWeiboBind(boolean weiboBind) {
        this.weiboBind = weiboBind;
    }

    public boolean isQqbind() {
        return qqbind;
    }

    public void setQqbind(boolean qqbind) {
        this.qqbind = qqbind;
    }

}
