package com.zx.sealguard.message.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * A seal user of an application: {"userId","userName"}.
 */
public class SealManEntry extends BaseEntry {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
