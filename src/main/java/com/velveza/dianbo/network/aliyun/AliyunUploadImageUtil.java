/*
 * Uploads a local file to Alibaba Cloud OSS with temporary STS credentials. Each uploadFile call
 * first opens and closes the file, so a bad path throws before any work starts. It then starts a
 * new thread that builds a fresh OSSClient through aliyunUploadImageUtil. That thread hands the
 * client, bucket, object key and path to PutObjectSamples for an asynchronous put. The listener
 * overload forwards the put's success and fail, and it also reports fail when anything in its try
 * block throws.
 */
package com.velveza.dianbo.network.aliyun;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import java.io.File;
import java.io.FileInputStream;

public class AliyunUploadImageUtil {

    /**
     * Holds the client from the most recent aliyunUploadImageUtil call; each upload overwrites it.
     */
    private OSSClient oss;
    private Context mContext;

    /**
     * The context is kept only to build OSSClient instances later, on the worker thread.
     */
    public AliyunUploadImageUtil(Context context) {
        mContext = context;
    }

    /**
     * 初始化阿里云oss
     */
    public OSSClient aliyunUploadImageUtil(String accessId, String accessKeySecret, String securityToken, String endpoint) {

        //使用STS临时凭证初始化
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessId, accessKeySecret, securityToken);
        // A new configuration and client are made per call, so these limits belong to one upload's
        // client, not to all uploads together.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // Turns on the OSS SDK's log output again each time a client is built.
        OSSLog.enableLog();
        // The same instance is stored in oss and returned, replacing any client from an earlier
        // call.
        oss = new OSSClient(mContext, endpoint, credentialProvider, conf);
        return oss;
    }

    /**
     * Receives the outcome of the listener overload of uploadFile, including fail when the local
     * file check throws.
     */
    public interface AliUpResultListener {
        void success();
        void fail();
    }

    /**
     * 上传文件到阿里云oss上
     */
    public void uploadFile(final String accessId, final String accessKeySecret, final String securityToken, final String endpoint,
                           final String bucket, final String objectKey, final String uploadFilePath) {

        final String uploadPath = uploadFilePath;

        try {
            // 打开文件以确认其存在，不存在时抛出异常且不上传
            final File file = new File(uploadFilePath);
            // Only the open matters; the stream is closed at once and the upload later reads from
            // the path, not from this stream.
            new FileInputStream(file).close();

            // One new thread per upload, so concurrent calls each build their own client, while
            // oss ends up holding whichever was built last.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    OSSClient ossClient = aliyunUploadImageUtil(accessId, accessKeySecret, securityToken, endpoint);
                    PutObjectSamples putObjectSamples = new PutObjectSamples(ossClient, bucket, objectKey, uploadPath);
                    //异步上传
                    putObjectSamples.asyncPutObjectFromLocalFile();
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传文件到阿里云oss上，并回调上传结果
     */
    public void uploadFile(final String accessId, final String accessKeySecret, final String securityToken, final String endpoint,
                           final String bucket, final String objectKey, final String uploadFilePath, final AliUpResultListener listener) {

        final String uploadPath = uploadFilePath;

        try {
            // 打开文件以确认其存在，不存在时抛出异常且不上传
            final File file = new File(uploadFilePath);
            new FileInputStream(file).close();

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    OSSClient ossClient = aliyunUploadImageUtil(accessId, accessKeySecret, securityToken, endpoint);
                    // The path is passed as a string, so the file is read again by the put, not
                    // through the File checked above.
                    PutObjectSamples putObjectSamples = new PutObjectSamples(ossClient, bucket, objectKey, uploadPath);
                    //异步上传
                    putObjectSamples.asyncPutObjectFromLocalFile(new PutObjectSamples.AliResultListener() {
                        @Override
                        public void success() {
                            listener.success();
                        }

                        @Override
                        public void fail() {
                            listener.fail();
                        }
                    });
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Fail is reported on the calling thread before any thread has started, so no upload
            // callback follows.
            listener.fail();
        }
    }
}
