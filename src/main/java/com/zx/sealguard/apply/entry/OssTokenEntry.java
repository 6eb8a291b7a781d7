/*
 * Credentials for object storage, read from the file-token response. There are no setters and no
 * constructor, so the fields are filled only by JSON parsing.
 */
package com.zx.sealguard.apply.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * Object-store credentials from the file-token endpoint. endpoint is "scheme://host" without a
 * trailing slash.
 */
public class OssTokenEntry extends BaseEntry {
    private String accessKeyId;
    private String accessKeySecret;
    private String endpoint;
    /**
     * Both bucket names arrive together; the caller chooses which one to use.
     */
    private String bucketName_pre;
    private String bucketName_pub;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName_pre() {
        return bucketName_pre;
    }

    public String getBucketName_pub() {
        return bucketName_pub;
    }
}
