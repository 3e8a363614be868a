/*
 * Uploads one local file to an OSS bucket through a client, bucket, object key and path that are
 * fixed at construction. Each call builds a new PutObjectRequest and starts an asynchronous upload
 * with the OSS SDK. The SDK's completion callback logs the outcome and, if a listener was given,
 * posts success or fail to the main thread.
 */
package com.velveza.dianbo.network.aliyun;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velveza.dianbo.tools.utils.LogUtil;

/**
 * Uploads one local file to an OSS bucket under the given object key.
 */
public class PutObjectSamples {

    /**
     * Log tag for the upload outcome lines.
     */
    private static final String TAG = "PutObjectSamples";

    /**
     * Upload outcome, reported on the main thread.
     */
    public interface AliResultListener {
        void success();

        void fail();
    }

    /**
     * The fields are final, so an instance always targets the same key. Calling the upload again
     * sends the file again under that key.
     */
    private final OSSClient oss;
    private final String bucket;
    private final String objectKey;
    private final String uploadFilePath;

    public PutObjectSamples(OSSClient oss, String bucket, String objectKey, String uploadFilePath) {
        this.oss = oss;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public void asyncPutObjectFromLocalFile() {
        // With no listener, the outcome is only logged.
        asyncPutObjectFromLocalFile(null);
    }

    public void asyncPutObjectFromLocalFile(final AliResultListener listener) {
        // The SDK reads the file at uploadFilePath when the upload runs, so the file must still
        // exist by then.
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, uploadFilePath);
        // Returns immediately, and the result arrives later in one of the two callbacks.
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.i(TAG, "upload ok: " + objectKey);
                if (listener != null) {
                    // Posting to the main looper lets the listener touch views, whichever thread
                    // the SDK calls back on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.success();
                        }
                    });
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null. clientException covers local or network failure,
                // and serviceException covers an error reply from the server.
                LogUtil.w(TAG, "upload failed: " + objectKey + " " + clientException + " " + serviceException);
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.fail();
                        }
                    });
                }
            }
        });
    }
}
