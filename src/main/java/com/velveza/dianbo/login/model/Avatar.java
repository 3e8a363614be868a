package com.velveza.dianbo.login.model;

import com.velveza.dianbo.network.entity.BaseResponse;

/**
 * Aliyun STS credentials and the object key for uploading the avatar; the reply's data is itself an
 * Avatar.
 */
public class Avatar extends BaseResponse<Avatar> {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
    private String endpoint;
    private String bucket;
    private String objectKey;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObjectKey() {
        return objectKey;
    }
}
