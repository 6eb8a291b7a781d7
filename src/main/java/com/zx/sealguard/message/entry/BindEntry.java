/*
 * Holds the device and seal details returned by a bind lookup. BindActivity reads the model, seal
 * name, leader name, company, department and seal type name from it to fill its screen. Every
 * field is a plain value with a getter and setter, and no input is checked.
 */
package com.zx.sealguard.message.entry;

import com.zx.sealguard.base.BaseEntry;

public class BindEntry extends BaseEntry {

    /**
     * The m-prefixed fields keep that prefix in their accessor names, such as getmId and
     * setmModel.
     */
    private String mId;
    private String mModel;
    /**
     * The save time is held as a String, so any parsing is left to whoever reads it.
     */
    private String mSaveTime;
    private String address;
    private String leaderName;
    /**
     * BindActivity shows "--" instead of the seal name when ZxStringUtil.isEmpty reports it empty.
     */
    private String sealName;
    private String sealTypeName;
    /**
     * sealType is a numeric code, while sealTypeName carries the text that BindActivity displays,
     * again with "--" as its fallback.
     */
    private int sealType;
    private String appRemark;
    private int visible;
    private String companyName;
    private String deptName;

    /**
     * The authorization status is an int code, and its setter places no limit on the range.
     */
    private int mAuthorizationStatus;

    public String getSealTypeName() {
        return sealTypeName;
    }

    public void setSealTypeName(String sealTypeName) {
        this.sealTypeName = sealTypeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getmSaveTime() {
        return mSaveTime;
    }

    public void setmSaveTime(String mSaveTime) {
        this.mSaveTime = mSaveTime;
    }

    public int getmAuthorizationStatus() {
        return mAuthorizationStatus;
    }

    public void setmAuthorizationStatus(int mAuthorizationStatus) {
        this.mAuthorizationStatus = mAuthorizationStatus;
    }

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

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public int getSealType() {
        return sealType;
    }

    public void setSealType(int sealType) {
        this.sealType = sealType;
    }

    public String getAppRemark() {
        return appRemark;
    }

    public void setAppRemark(String appRemark) {
        this.appRemark = appRemark;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
