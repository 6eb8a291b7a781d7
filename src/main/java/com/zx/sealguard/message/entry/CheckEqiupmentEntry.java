/*
 * Holds the result of an equipment-code check: int flags for existence, management, binding and
 * authorization, a data scope, and the device and seal names with the mpId. Each field has a plain
 * getter and setter.
 */
package com.zx.sealguard.message.entry;

import com.zx.sealguard.base.BaseEntry;

public class CheckEqiupmentEntry extends BaseEntry {

    /**
     * This class neither checks nor limits the int codes, so any value the response carries is
     * stored as it is.
     */
    private int authorization;
    private int dataScope;
    private String sealName;
    private String mName;
    /**
     * mpId is the device's string id.
     */
    private String mpId;
    private int exist;
    private int manager;
    private int binding;

    public int getDataScope() {
        return dataScope;
    }

    public void setDataScope(int dataScope) {
        this.dataScope = dataScope;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public int getExist() {
        return exist;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }

    public int getAuthorization() {
        return authorization;
    }

    public void setAuthorization(int authorization) {
        this.authorization = authorization;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public int getBinding() {
        return binding;
    }

    public void setBinding(int binding) {
        this.binding = binding;
    }
}
