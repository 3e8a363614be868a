/*
 * Submits user feedback with an image. updateAliYun asks the model for upload credentials for the
 * given extension, starts an upload of the local file to Aliyun with them, and then calls
 * sendSuggest with a URL built from the returned object key. Both requests handle errors the same
 * way: a failure message is shown as a toast, while timeouts and network errors are passed to the
 * view.
 */
package com.velveza.dianbo.mine.presenter;

import android.app.Activity;

import com.velveza.dianbo.mine.DataCallBack;
import com.velveza.dianbo.mine.IFeedBack;
import com.velveza.dianbo.mine.model.impl.FeedBackImpl;
import com.velveza.dianbo.network.aliyun.AliyunUploadImageUtil;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.model.entity.ImageCode;

public class FeedBackPresenter implements IFeedBack.Presenter {
    Activity activity;
    IFeedBack.Model impl;
    IFeedBack.View view;
    /**
     * Credentials from the last successful getImageCode call; overwritten on each call.
     */
    ImageCode imageCode;

    public FeedBackPresenter(Activity activity, IFeedBack.View view) {
        this.activity=activity;
        this.view=view;
        impl = new FeedBackImpl(activity);
    }

    @Override
    public void sendSuggest(String imgUrl) {
        // On success the user only gets a toast; the view is not notified.
        impl.updateFeedBack(imgUrl, new DataCallBack() {
            @Override
            public void success(Object data) {
                ToastUtils.showSuccessToast(activity,"提交成功，感谢您的建议");
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showErrorInfo(activity,msg);
            }

            @Override
            public void outTime() {
                view.outTime();
            }

            @Override
            public void error() {
                view.noNetwork();
            }
        });
    }

    @Override
    public void updateAliYun(String ext, String path) {
        impl.getImageCode(ext, new DataCallBack() {
            @Override
            public void success(Object data) {
                // A null payload ends the flow silently: no upload, no feedback request, no toast.
                if(data!=null){
                    imageCode = (ImageCode) data;
                    String accessKeyId = imageCode.getAccessKeyId();
                    String accessKeyAecret = imageCode.getAccessKeySecret();
                    String endPoint = imageCode.getEndpoint();
                    String securityToken=imageCode.getSecurityToken();
                    String bucket = imageCode.getBucket();
                    imageCode.getExpiration();
                    String dynamicsImageKey = imageCode.getObjectKey();
                    AliyunUploadImageUtil aliyunUploadImageUtil=new AliyunUploadImageUtil(activity);
                    aliyunUploadImageUtil.uploadFile(accessKeyId,accessKeyAecret, securityToken, endPoint, bucket, dynamicsImageKey,path);
                    // The feedback URL comes from the object key alone, not from anything
                    // uploadFile returns, so sendSuggest runs as soon as uploadFile returns.
                    String imgUrl= Check.imgUrl(dynamicsImageKey);
                    sendSuggest(imgUrl);
                }
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showErrorInfo(activity,msg);
            }

            @Override
            public void outTime() {
                view.outTime();
            }

            @Override
            public void error() {
                view.noNetwork();
            }
        });
    }
}
