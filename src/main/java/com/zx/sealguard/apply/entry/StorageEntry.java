/*
 * Carries total and used storage as boxed Long values, as delivered by getCloudSpaceSuccess;
 * either may be null, so they need a check before being unboxed for arithmetic.
 */
package com.zx.sealguard.apply.entry;

import com.zx.sealguard.base.BaseEntry;

public class StorageEntry extends BaseEntry {

    private Long storageAll;
    private Long storageUse;

    public Long getStorageAll() {
        return storageAll;
    }

    public void setStorageAll(Long storageAll) {
        this.storageAll = storageAll;
    }

    public Long getStorageUse() {
        return storageUse;
    }

    public void setStorageUse(Long storageUse) {
        this.storageUse = storageUse;
    }
}
