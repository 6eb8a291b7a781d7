/*
 * An attachment of a document with id, name, URL, type, watermark state and size. Name, URL, type
 * and size can also be set locally, for example when an entry is built by hand.
 */
package com.zx.sealguard.check.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * An attachment of a document; enState 1 means the file is watermarked.
 */
public class EnclosureEntry extends BaseEntry {
    private String enId;
    private String enName;
    private String enUrl;
    private Integer enType;
    /**
     * Boxed: null when absent, so compare with equals or null-check it before unboxing.
     */
    private Integer enState;
    /**
     * Byte size as a nullable Long; null when the reply has none.
     */
    private Long fileSize;

    public String getEnId() {
        return enId;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getEnUrl() {
        return enUrl;
    }

    public void setEnUrl(String enUrl) {
        this.enUrl = enUrl;
    }

    public void setEnType(Integer enType) {
        this.enType = enType;
    }

    public Integer getEnState() {
        return enState;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }
}
