/*
 * Holds one row of an application list, extending BaseEntry with direct field accessors and no
 * logic of its own.
 */
package com.zx.sealguard.mine.entry;

import com.zx.sealguard.base.BaseEntry;

public class MyApplyListEntry extends BaseEntry {
    private String docId,docName,applicationTime,reservationTime,reservationTime2;
    /**
     * ApplyDetailEntry keeps approvalStatus as a boxed Integer, but here it is a primitive int, so
     * an unset value reads 0 rather than null. Copying from the detail class into this one throws
     * NullPointerException if the source value is null.
     */
    private int approvalStatus;//准许打印状态

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public String getReservationTime2() {
        return reservationTime2;
    }

    public void setReservationTime2(String reservationTime2) {
        this.reservationTime2 = reservationTime2;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }
}
