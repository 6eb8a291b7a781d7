/*
 * Carries one list row of m-prefixed fields plus a company name, extending BaseEntry with plain
 * getters and setters.
 */
package com.zx.sealguard.mine.entry;

import com.zx.sealguard.base.BaseEntry;

public class EqListEntry extends BaseEntry {
    /**
     * The accessor names keep the lowercase m after get and set, as in getmId, so they match the
     * field names exactly.
     */
    private String mId,mModel,companyName;
    /**
     * Boxed Integer, so it is null until set.
     */
    private Integer mStatus;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmModel() {
        return mModel;
    }

    public void setmModel(String mModel) {
        this.mModel = mModel;
    }

    public Integer getmStatus() {
        return mStatus;
    }

    public void setmStatus(Integer mStatus) {
        this.mStatus = mStatus;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
