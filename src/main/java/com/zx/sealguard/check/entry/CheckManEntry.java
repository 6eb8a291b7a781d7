/*
 * Models one approver in a document's approval chain. It holds identifiers, an order value,
 * approval state and result, a refusal reason, the approval time, and display fields for login
 * name and avatar. Accessors pass values straight through, and toString builds a debug string from
 * most of the fields.
 */
package com.zx.sealguard.check.entry;

import com.zx.sealguard.base.BaseEntry;

public class CheckManEntry extends BaseEntry {

    private String speedId;
    private String dasId;
    /**
     * An Integer order value; nothing in this class sorts entries by it or checks it for
     * duplicates.
     */
    private Integer orders;
    private Long userId;
    /**
     * isApproval and approvalResult are separate Integer codes, so one can be set while the other
     * is still null.
     */
    private Integer isApproval;
    private Integer approvalResult;
    private String refuseReason;
    private String approvalTime;

    public String getApprovalTime() {
        return approvalTime;
    }

    public void setApprovalTime(String approvalTime) {
        this.approvalTime = approvalTime;
    }

    /**
     * These two fields are package-private, unlike the private fields above, so classes in this
     * package can read them without the getters.
     */
    String loginName;
    String avatar;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSpeedId() {
        return speedId;
    }

    public void setSpeedId(String speedId) {
        this.speedId = speedId;
    }

    public String getDasId() {
        return dasId;
    }

    public void setDasId(String dasId) {
        this.dasId = dasId;
    }

    public Integer getOrders() {
        return orders;
    }

    public void setOrders(Integer orders) {
        this.orders = orders;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getIsApproval() {
        return isApproval;
    }

    public void setIsApproval(Integer isApproval) {
        this.isApproval = isApproval;
    }

    public Integer getApprovalResult() {
        return approvalResult;
    }

    public void setApprovalResult(Integer approvalResult) {
        this.approvalResult = approvalResult;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    /**
     * Leaves out approvalTime, so two entries that differ only in that field print the same.
     * String fields are wrapped in single quotes and print as 'null' when unset.
     */
    @Override
    public String toString() {
        return "CheckManEntry{" +
                "speedId='" + speedId + '\'' +
                ", dasId='" + dasId + '\'' +
                ", orders=" + orders +
                ", userId=" + userId +
                ", isApproval=" + isApproval +
                ", approvalResult=" + approvalResult +
                ", refuseReason='" + refuseReason + '\'' +
                ", loginName='" + loginName + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
