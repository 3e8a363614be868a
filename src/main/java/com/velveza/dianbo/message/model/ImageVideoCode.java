/*
 * A response whose data is another ImageVideoCode. It carries an access key id and secret, a
 * security token, a bucket, an endpoint and a list of voice keys, all exposed only through
 * getters.
 */
package com.velveza.dianbo.message.model;

import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public class ImageVideoCode extends BaseResponse<ImageVideoCode> {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String bucket;
    private String endpoint;
    private List<String> voiceKeys;

    public String getAccessKeyId() { return accessKeyId; }
    public String getAccessKeySecret() { return accessKeySecret; }
    public String getSecurityToken() { return securityToken; }
    public String getBucket() { return bucket; }
    public String getEndpoint() { return endpoint; }
    public List<String> getVoiceKeys() { return voiceKeys; }
}
