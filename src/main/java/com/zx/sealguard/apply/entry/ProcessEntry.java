/*
 * One approval flow of a company as returned by processApi, identified by setId and labelled by
 * setName.
 */
package com.zx.sealguard.apply.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * An approval flow of a company.
 */
public class ProcessEntry extends BaseEntry {
    private String setId;
    private String setName;

    public String getSetId() {
        return setId;
    }

    public String getSetName() {
        return setName;
    }
}
