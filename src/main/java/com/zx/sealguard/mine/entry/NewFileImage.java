package com.zx.sealguard.mine.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * A picture taken while sealing. type "SealFiles_FaceFiles" = face photo; url has no query string.
 */
public class NewFileImage extends BaseEntry {
    private String type, url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
