/*
 * Read-only data holder for one seal machine, filled from server data and exposed through getters
 * only.
 */
package com.zx.sealguard.mine.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * A seal machine (device). Getter names keep the lowercase "m" prefix of the JSON keys.
 * mAuthorizationStatus 0 = not authorised.
 */
public class EqEntry extends BaseEntry {
    private String mModel, companyName, deptName, mSaveTime, leaderName, address, userName;
    /**
     * mStatus is a boxed Integer, so an absent value stays null, whereas mAuthorizationStatus is a
     * primitive int whose unset value is 0.
     */
    private Integer mStatus;
    private int mAuthorizationStatus;

    public String getmModel() {
        return mModel;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getmSaveTime() {
        return mSaveTime;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public Integer getmStatus() {
        return mStatus;
    }

    public String getAddress() {
        return address;
    }

    public String getUserName() {
        return userName;
    }

    public int getmAuthorizationStatus() {
        return mAuthorizationStatus;
    }
}
