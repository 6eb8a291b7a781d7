package com.zx.sealguard.login.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * Reply of the version check; read by the About screen (a higher versionCode offers the update).
 */
public class VersionEntry extends BaseEntry {
    private int versionCode;
    private String versionName, downloadUrl, md5;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }
}
