/*
 * Holds the data of one seal application as a mutable bean: company and set, document details,
 * print options, reason and reservation time, plus lists of user ids, seal applicants, attachments
 * and seal schedules. It travels both ways through ApplyFmContract: the view receives it in
 * applyInfoSuccess, and the presenter takes it in applyFmMethod and applyAgainMethod. Each setter
 * stores the given reference as is and each getter returns it, so lists are shared with the caller
 * and are not copied. Any field left unset stays null.
 */
package com.zx.sealguard.apply.entry;

import com.zx.sealguard.base.BaseEntry;
import com.zx.sealguard.check.entry.EnclosureEntry;
import com.zx.sealguard.check.entry.SealEntry;
import com.zx.sealguard.message.entry.SealManEntry;

import java.util.List;

public class ApplyEntry extends BaseEntry {
    private String companyId;
    private String companyName;
    private String setId;
    private String setName;
    private String docType;
    private String docId;
    private String docName;
    private String docNum;
    private String docTakeAway;
    /**
     * printCode and printKind are plain strings; nothing in this class validates them or
     * reservationTime, or checks their range.
     */
    private String printCode;
    private String printKind;
    private String applicationReason;
    private String reservationTime;
    /**
     * userIds holds plain id strings, while sealApplyUsers holds full SealManEntry objects; the
     * two lists are independent, and nothing here keeps them in step.
     */
    private List<String> userIds;
    private List<SealManEntry> sealApplyUsers;
    private List<EnclosureEntry> enclosureDataVos;
    /**
     * Like the other lists, this one may be null until it is set, so code that iterates over it
     * has to check first.
     */
    private List<SealEntry> documentsSealSchedules;

    /**
     * Returns the stored list itself, so changes made through it show up in this entry.
     */
    public List<SealManEntry> getSealApplyUsers() {
        return sealApplyUsers;
    }

    public void setSealApplyUsers(List<SealManEntry> sealApplyUsers) {
        this.sealApplyUsers = sealApplyUsers;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSetName() {
        return setName;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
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

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    public String getDocTakeAway() {
        return docTakeAway;
    }

    public void setDocTakeAway(String docTakeAway) {
        this.docTakeAway = docTakeAway;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPrintKind() {
        return printKind;
    }

    public void setPrintKind(String printKind) {
        this.printKind = printKind;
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

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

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
