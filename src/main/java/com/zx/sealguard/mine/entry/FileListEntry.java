/*
 * Holds one row of a file list, extending BaseEntry with direct getters and setters for ids,
 * names, time strings, a remind flag and an archiving status.
 */
package com.zx.sealguard.mine.entry;

import com.zx.sealguard.base.BaseEntry;

public class FileListEntry extends BaseEntry {
    /**
     * Boxed Integer, so an unset value is null and must be checked before it is unboxed.
     */
    private Integer remindStatus;//是否提醒审批
    /**
     * Every string is stored exactly as given; printTime and the two reservation times are never
     * parsed or compared here.
     */
    private String docId,docName,printTime,reservationTime,reservationTime2,createBy,userId;
    /**
     * Primitive int, so it defaults to 0, and a missing value cannot be told apart from a real 0.
     */
    private int achivingStatus;//归档状态

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public String getPrintTime() {
        return printTime;
    }

    public void setPrintTime(String printTime) {
        this.printTime = printTime;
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

    public int getAchivingStatus() {
        return achivingStatus;
    }

    public void setAchivingStatus(int achivingStatus) {
        this.achivingStatus = achivingStatus;
    }

    public Integer getRemindStatus() {
        return remindStatus;
    }

    public void setRemindStatus(Integer remindStatus) {
        this.remindStatus = remindStatus;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }
}
