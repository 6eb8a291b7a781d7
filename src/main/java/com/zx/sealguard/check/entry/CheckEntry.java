/*
 * One document row of the approval list. It carries ids, name, applicant, time, reason and
 * approval status, plus the chain of approvers as CheckManEntry items. Only getters exist, so
 * every value comes from the parsed reply.
 */
package com.zx.sealguard.check.entry;

import com.zx.sealguard.base.BaseEntry;

import java.util.List;

/**
 * One row of app/speed/list: a document waiting for, handled by or copied to the current user.
 */
public class CheckEntry extends BaseEntry {
    private String docId;
    private String speedId;
    private String docName;
    private String createBy;
    private String applicationTime;
    private String applicationReason;
    /**
     * Boxed, so it is null when the reply leaves it out; callers must check before unboxing.
     */
    private Integer approvalStatus;
    /**
     * Null rather than empty when the reply carries no approver list.
     */
    private List<CheckManEntry> zbbApprovalSpeeds;

    public String getDocId() {
        return docId;
    }

    public String getSpeedId() {
        return speedId;
    }

    public String getDocName() {
        return docName;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public String getApplicationReason() {
        return applicationReason;
    }

    public Integer getApprovalStatus() {
        return approvalStatus;
    }

    public List<CheckManEntry> getZbbApprovalSpeeds() {
        return zbbApprovalSpeeds;
    }
}
