/*
 * Holds the data for one document's detail as a mutable bean. It has scalar fields for the
 * document and its application, plus four lists: applicants, seal usage schedules, attachments and
 * approvers. Every field is a boxed or reference type, so any of them can be null when no value
 * was set. Each accessor reads or writes its field directly, with no checks or copying. The
 * getters return the stored lists themselves, so changing a returned list changes this entry.
 */
package com.zx.sealguard.check.entry;

import com.zx.sealguard.base.BaseEntry;
import com.zx.sealguard.message.entry.SealManEntry;

import java.util.List;

public class CheckDetailEntry extends BaseEntry {

    private List<SealManEntry> sealApplyUsers; //申请人
    private String applicationReason;//申请事由
    private Integer wordStatus;//文档流程结束标识

    /**
     * Held as an Integer rather than a boolean, so null is a third state separate from any set
     * value.
     */
    private Integer simplifyProcess;//是否简化流程

    private String docId;//id

    /**
     * Kept as text like docId; no format is checked here.
     */
    private String speedId;

    private String docName;//名称

    private String printCode;//二维码 编号

    private Integer docType;//打印类型

    private Integer docNum;//打印份数

    private Integer docTakeAway;//带走份数

    private Integer printKind;//签名模式

    private String companyName;//所属单位名称

    /**
     * Declared as Long, unlike the Integer docNum and docTakeAway, so it can hold counts beyond
     * the int range.
     */
    private Long docsNum;

    /**
     * Times are stored as plain strings; no parsing or format check happens in this class.
     */
    private String applicationTime;

    private String reservationTime;

    /**
     * Stored next to reservationTime; no ordering between the two values is enforced.
     */
    private String reservationTime2;

    /**
     * An Integer code; the set of valid values is not checked here.
     */
    private Integer approvalStatus;

    /**
     * Each SealEntry carries a seal id with a requested use count and a real use count.
     */
    private List<SealEntry> documentsSealSchedules;

    private String createBy;

    private List<EnclosureEntry> enclosure;//附件

    /**
     * Stored in the order it was set; nothing here sorts the entries by their orders value.
     */
    private List<CheckManEntry> zbbApprovalSpeedDataVos;//审核人名单

    public List<SealManEntry> getSealApplyUsers() {
        return sealApplyUsers;
    }

    public void setSealApplyUsers(List<SealManEntry> sealApplyUsers) {
        this.sealApplyUsers = sealApplyUsers;
    }

    public String getApplicationReason() {
        return applicationReason;
    }

    public void setApplicationReason(String applicationReason) {
        this.applicationReason = applicationReason;
    }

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

    /**
     * Returns the stored list or null if it was never set, so callers that iterate over it must
     * handle null.
     */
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

    public List<EnclosureEntry> getEnclosure() {
        return enclosure;
    }

    public void setEnclosure(List<EnclosureEntry> enclosure) {
        this.enclosure = enclosure;
    }

    public List<CheckManEntry> getZbbApprovalSpeedDataVos() {
        return zbbApprovalSpeedDataVos;
    }

    public void setZbbApprovalSpeedDataVos(List<CheckManEntry> zbbApprovalSpeedDataVos) {
        this.zbbApprovalSpeedDataVos = zbbApprovalSpeedDataVos;
    }
}
