/*
 * Response entity whose base type is parameterized with itself. It holds seven string values (key
 * id, key secret, security token, endpoint, bucket, object key, expiration) that callers can only
 * read. It has no setters, so nothing in this class changes them after construction.
 */
package com.velveza.dianbo.userinfo.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

public class ImageCode extends BaseResponse<ImageCode> {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String endpoint;
    private String bucket;
    private String objectKey;
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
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

    public String getExpiration() {
        return expiration;
    }
}
