/*
 * Holds one application's detail as plain data extending BaseEntry: scalar fields for the
 * document, company, times and status codes, plus four lists of related people, attachments and
 * seal entries. Every accessor reads or writes one field with no validation or conversion, so
 * every value stays null until its setter runs. Lists are stored and returned by reference, so a
 * caller that changes a returned list changes this object's state too.
 */
package com.zx.sealguard.mine.entry;

import com.zx.sealguard.base.BaseEntry;
import com.zx.sealguard.check.entry.CheckManEntry;
import com.zx.sealguard.check.entry.EnclosureEntry;
import com.zx.sealguard.check.entry.SealEntry;
import com.zx.sealguard.message.entry.SealManEntry;

import java.util.List;

public class ApplyDetailEntry extends BaseEntry {
    /**
     * Times are kept as strings, so nothing here parses or checks their format. reservationTime
     * and reservationTime2 are independent fields, and no order between them is enforced.
     */
    private String reservationTime2,applicationReason,reservationTime,companyName,docId,createBy,
    printCode,speedId,docName;
    /**
     * docsNum is a Long and docNum below is an Integer; they are separate fields and nothing keeps
     * them consistent.
     */
    private Long docsNum;
    /**
     * Every status and kind field is a boxed Integer, so an unset value reads back as null, not 0.
     * Unboxing one into an int without a null check throws NullPointerException.
     */
    private Integer docTakeAway,printKind,docNum,docType,simpleStatus,
            wordStatus,approvalStatus;

    /**
     * Like the other three lists, this one starts as null rather than empty, so callers must check
     * it before iterating.
     */
    private List<SealManEntry> sealApplyUsers;

    public List<SealManEntry> getSealApplyUsers() {
        return sealApplyUsers;
    }

    /**
     * Stores the given reference as is, so passing null clears the list and later changes to the
     * caller's list show up here.
     */
    public void setSealApplyUsers(List<SealManEntry> sealApplyUsers) {
        this.sealApplyUsers = sealApplyUsers;
    }

    /**
     * Declared apart from the other string fields, but it behaves the same: a raw string with no
     * parsing.
     */
    private String applicationTime;
    /**
     * Holds CheckManEntry items, while speedId above is a plain string; nothing in this class ties
     * that id to any element of this list.
     */
    private List<CheckManEntry> speedDataVos;
    private List<EnclosureEntry> enclosureDataVos;
    private List<SealEntry> documentsSealSchedules;

    public Integer getWordStatus() {
        return wordStatus;
    }

    public void setWordStatus(Integer wordStatus) {
        this.wordStatus = wordStatus;
    }

    public Integer getSimpleStatus() {
        return simpleStatus;
    }

    public void setSimpleStatus(Integer simpleStatus) {
        this.simpleStatus = simpleStatus;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getSpeedId() {
        return speedId;
    }

    public void setSpeedId(String speedId) {
        this.speedId = speedId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getPrintCode() {
        return printCode;
    }

    public void setPrintCode(String printCode) {
        this.printCode = printCode;
    }

    public Integer getDocType() {
        return docType;
    }

    public void setDocType(Integer docType) {
        this.docType = docType;
    }

    public Integer getDocNum() {
        return docNum;
    }

    public void setDocNum(Integer docNum) {
        this.docNum = docNum;
    }

    public Integer getDocTakeAway() {
        return docTakeAway;
    }

    public void setDocTakeAway(Integer docTakeAway) {
        this.docTakeAway = docTakeAway;
    }

    public Integer getPrintKind() {
        return printKind;
    }

    public void setPrintKind(Integer printKind) {
        this.printKind = printKind;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Long getDocsNum() {
        return docsNum;
    }

    public void setDocsNum(Long docsNum) {
        this.docsNum = docsNum;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
    }

    public String getApplicationReason() {
        return applicationReason;
    }

    public void setApplicationReason(String applicationReason) {
        this.applicationReason = applicationReason;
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

    public Integer getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(Integer approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public List<SealEntry> getDocumentsSealSchedules() {
        return documentsSealSchedules;
    }

    public void setDocumentsSealSchedules(List<SealEntry> documentsSealSchedules) {
        this.documentsSealSchedules = documentsSealSchedules;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public List<EnclosureEntry> getEnclosureDataVos() {
        return enclosureDataVos;
    }

    public void setEnclosureDataVos(List<EnclosureEntry> enclosureDataVos) {
        this.enclosureDataVos = enclosureDataVos;
    }

    public List<CheckManEntry> getSpeedDataVos() {
        return speedDataVos;
    }

    public void setSpeedDataVos(List<CheckManEntry> speedDataVos) {
        this.speedDataVos = speedDataVos;
    }
}
