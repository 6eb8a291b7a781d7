package com.zx.sealguard.apply.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * A file in an upload grid. type: 0 = the "add" tile, 1 = document, 2 = image. hasUp: url is
 * already an uploaded address. fileSize in bytes.
 */
public class AddFileEntry extends BaseEntry {
    private String url;
    private int type;
    private String name;
    private boolean hasUp;
    private Long fileSize;

    public AddFileEntry() {
    }

    public AddFileEntry(String url, int type, String name, boolean hasUp, Long fileSize) {
        this.url = url;
        this.type = type;
        this.name = name;
        this.hasUp = hasUp;
        this.fileSize = fileSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isHasUp() {
        return hasUp;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
