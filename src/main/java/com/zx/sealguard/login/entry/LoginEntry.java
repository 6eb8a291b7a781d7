package com.zx.sealguard.login.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * Built by LoginImp from the login reply's top-level token.
 */
public class LoginEntry extends BaseEntry {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
