package com.zx.sealguard.login.face.model;

/**
 * OAuth access token of the face cloud API.
 */
public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
