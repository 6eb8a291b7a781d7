/*
 * Holds the data for a seal preview of one document: a few status values, document details,
 * application details, and three lists of related entries (users, seal schedules and enclosures).
 * Every member is a private field with a plain getter and setter and no checks, so any value, null
 * included, is stored as given.
 */
package com.zx.sealguard.seal.entry;

import com.zx.sealguard.base.BaseEntry;
import com.zx.sealguard.check.entry.EnclosureEntry;
import com.zx.sealguard.check.entry.SealEntry;
import com.zx.sealguard.message.entry.SealManEntry;

import java.util.List;

public class SealPreviewEntry extends BaseEntry {

    /**
     * Integer rather than int, so these two can be null when a value is absent, unlike the int
     * fields below, which default to 0.
     */
    private Integer wordStatus;
    private Integer simplifyProcess;
    private String printCode;

    /*******docinfo********/
    private String docName;
    /**
     * docType, docNum, docTakeAway and printKind are ints with no range check. An unset one reads
     * as 0, which cannot be told apart from a real 0.
     */
    private int docType;
    private int docNum;
    private int docTakeAway;
    private int printKind;

    /*******applyinfo********/
    private String applicationReason;
    /**
     * Times are kept as strings, and no parsing or format check happens here.
     */
    private String applicationTime;
    private String reservationTime;
    private String reservationTime2;
    private int approvalStatus;
    private String companyName;
    private String createBy;

    /**
     * The three lists stay null until set, so callers must check for null before iterating.
     */
    private List<SealManEntry> sealApplyUsers;
    private List<SealEntry> documentsSealSchedules;
    private List<EnclosureEntry> enclosureDataVos;

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits by the caller change this entry.
     * The other list getters behave the same way.
     */
    public List<SealManEntry> getSealApplyUsers() {
        return sealApplyUsers;
    }

    public void setSealApplyUsers(List<SealManEntry> sealApplyUsers) {
        this.sealApplyUsers = sealApplyUsers;
    }

    /**
     * May return null, and unboxing that into an int throws NullPointerException.
     */
    public Integer getWordStatus() {
        return wordStatus;
    }

    public void setWordStatus(Integer wordStatus) {
        this.wordStatus = wordStatus;
    }

    public Integer getSimplifyProcess() {
        return simplifyProcess;
    }

    public void setSimplifyProcess(Integer simplifyProcess) {
        this.simplifyProcess = simplifyProcess;
    }

    public String getPrintCode() {
        return printCode;
    }

    public void setPrintCode(String printCode) {
        this.printCode = printCode;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public int getDocNum() {
        return docNum;
    }

    public void setDocNum(int docNum) {
        this.docNum = docNum;
    }

    public int getDocTakeAway() {
        return docTakeAway;
    }

    public void setDocTakeAway(int docTakeAway) {
        this.docTakeAway = docTakeAway;
    }

    public int getPrintKind() {
        return printKind;
    }

    public void setPrintKind(int printKind) {
        this.printKind = printKind;
    }

    public String getApplicationReason() {
        return applicationReason;
    }

    public void setApplicationReason(String applicationReason) {
        this.applicationReason = applicationReason;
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Setting a list replaces the reference; no elements are copied or merged.
     */
    public List<SealEntry> getDocumentsSealSchedules() {
        return documentsSealSchedules;
    }

    public void setDocumentsSealSchedules(List<SealEntry> documentsSealSchedules) {
        this.documentsSealSchedules = documentsSealSchedules;
    }

    public List<EnclosureEntry> getEnclosureDataVos() {
        return enclosureDataVos;
    }

    public void setEnclosureDataVos(List<EnclosureEntry> enclosureDataVos) {
        this.enclosureDataVos = enclosureDataVos;
    }

}
