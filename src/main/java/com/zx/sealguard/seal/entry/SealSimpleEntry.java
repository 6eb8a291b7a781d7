/*
 * A short document record with plain accessors, holding an id, a name, two reservation times and
 * two Integer status values. SelectApplyAdapter shows its docName as a row label and passes the
 * whole entry to its click listener.
 */
package com.zx.sealguard.seal.entry;

import com.zx.sealguard.base.BaseEntry;

public class SealSimpleEntry extends BaseEntry {

    private String docId;
    private String docName;
    private String reservationTime;
    private String reservationTime2;
    /**
     * Both status fields are Integer, so they are null when unset, and unboxing either into an int
     * throws.
     */
    private Integer wordStatus;
    private Integer simplifyProcess;

    public Integer getSimplifyProcess() {
        return simplifyProcess;
    }

    public void setSimplifyProcess(Integer simplifyProcess) {
        this.simplifyProcess = simplifyProcess;
    }

    public Integer getWordStatus() {
        return wordStatus;
    }

    public void setWordStatus(Integer wordStatus) {
        this.wordStatus = wordStatus;
    }

    /**
     * Not read by SelectApplyAdapter itself, but it travels with the entry handed to the click
     * listener.
     */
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
}
