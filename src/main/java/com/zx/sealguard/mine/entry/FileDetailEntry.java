/*
 * Holds one file record's full detail: document and company fields, timing and status codes,
 * several lists of related entries, and two nested value types, UseSeal and FileProperty, reached
 * through sealUsedData and arhData. Every accessor reads or writes one field directly, so all
 * object and list fields start as null, and lists are shared by reference with whoever set or read
 * them. Both nested classes are non-static inner classes, so an instance can only be made through
 * an existing FileDetailEntry, as in detail.new UseSeal().
 */
package com.zx.sealguard.mine.entry;

import com.zx.sealguard.base.BaseEntry;
import com.zx.sealguard.check.entry.CheckManEntry;
import com.zx.sealguard.check.entry.EnclosureEntry;
import com.zx.sealguard.check.entry.SealEntry;
import com.zx.sealguard.message.entry.SealManEntry;

import java.util.List;

public class FileDetailEntry extends BaseEntry {
    /**
     * As in ApplyDetailEntry, times and ids are strings and nothing here parses them. This class
     * adds docUserName, plus userId and companyId further down.
     */
    private String docId,applicationTime,reservationTime,reservationTime2,companyName,speedId,
    applicationReason,printCode,docName,createBy,docUserName;
    /**
     * All seven fields are boxed Integer and read back as null when unset, so compare them with
     * equals or null-check them before unboxing.
     */
    private Integer printStatus,docTakeAway,printKind,docNum,docType,wordStatus,simplifyProcess;
    /**
     * No unit for costTime is fixed in this class; whichever code calls setCostTime decides what
     * the number counts.
     */
    private Long costTime,docsNum;
    /**
     * UseProcessEntry also holds a NewFileImage list for each step, so image lists can exist both
     * here at the top level and inside each element of sealUseDataArr.
     */
    private List<NewFileImage> sealProcessImage; //流程图
    /**
     * Each UseProcessEntry carries its own printStatus, printTime and costTime, parallel to the
     * top-level printStatus and costTime here; nothing keeps the two levels in sync.
     */
    private List<UseProcessEntry> sealUseDataArr;//印章使用流程信息

    public List<UseProcessEntry> getSealUseDataArr() {
        return sealUseDataArr;
    }

    public String getDocUserName() {
        return docUserName;
    }

    public void setDocUserName(String docUserName) {
        this.docUserName = docUserName;
    }

    public void setSealUseDataArr(List<UseProcessEntry> sealUseDataArr) {
        this.sealUseDataArr = sealUseDataArr;
    }

    private List<SealManEntry> sealApplyUsers;

    public List<SealManEntry> getSealApplyUsers() {
        return sealApplyUsers;
    }

    public void setSealApplyUsers(List<SealManEntry> sealApplyUsers) {
        this.sealApplyUsers = sealApplyUsers;
    }

    /**
     * Both lists hold plain strings, so turning each entry into a file or address is left to the
     * caller.
     */
    private List<String> sealFileFaceFiles,sealFileCatchFiles; //人脸识别文件和抓拍信息
    private String userId;

    public List<String> getSealFileFaceFiles() {
        return sealFileFaceFiles;
    }

    public List<NewFileImage> getSealProcessImage() {
        return sealProcessImage;
    }

    public void setSealProcessImage(List<NewFileImage> sealProcessImage) {
        this.sealProcessImage = sealProcessImage;
    }

    public void setSealFileFaceFiles(List<String> sealFileFaceFiles) {
        this.sealFileFaceFiles = sealFileFaceFiles;
    }

    public List<String> getSealFileCatchFiles() {
        return sealFileCatchFiles;
    }

    public void setSealFileCatchFiles(List<String> sealFileCatchFiles) {
        this.sealFileCatchFiles = sealFileCatchFiles;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * companyId and companyName are set independently; no lookup links one to the other.
     */
    private String companyId;
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    private List<SealEntry> documentsSealSchedules;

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
    private List<EnclosureEntry> enclosureDataVos;

    public List<EnclosureEntry> getEnclosureDataVos() {
        return enclosureDataVos;
    }

    public void setEnclosureDataVos(List<EnclosureEntry> enclosureDataVos) {
        this.enclosureDataVos = enclosureDataVos;
    }

    /**
     * Approval steps are kept here under the name zbbApprovalSpeedList, while ApplyDetailEntry
     * keeps the same CheckManEntry type under speedDataVos. Code that copies between the two
     * classes must map the names by hand.
     */
    private List<CheckManEntry> zbbApprovalSpeedList;
    public List<CheckManEntry> getZbbApprovalSpeedList() {
        return zbbApprovalSpeedList;
    }

    public void setZbbApprovalSpeedList(List<CheckManEntry> zbbApprovalSpeedList) {
        this.zbbApprovalSpeedList = zbbApprovalSpeedList;
    }

    /**
     * arhData starts as null, so reading any archive field through it needs a null check first.
     */
    private FileProperty arhData;

    public FileProperty getArhData() {
        return arhData;
    }

    public void setArhData(FileProperty arhData) {
        this.arhData = arhData;
    }

    public Long getCostTime() {
        return costTime;
    }

    public void setCostTime(Long costTime) {
        this.costTime = costTime;
    }

    public Integer getPrintStatus() {
        return printStatus;
    }

    public void setPrintStatus(Integer printStatus) {
        this.printStatus = printStatus;
    }

    /**
     * A single UseSeal, while sealUseDataArr holds a list of UseProcessEntry with overlapping
     * fields: fileComparison, printTime, addressName and userName.
     */
    private UseSeal sealUsedData;

    public UseSeal getSealUsedData() {
        return sealUsedData;
    }

    public void setSealUsedData(UseSeal sealUsedData) {
        this.sealUsedData = sealUsedData;
    }

    /**
     * Holds one seal use as four strings. Because it is non-static, each instance keeps a hidden
     * reference to its enclosing FileDetailEntry.
     */
    public class UseSeal{
        private String fileComparison, printTime,addressName, userName;

        public String getFileComparison() {
            return fileComparison;
        }

        public void setFileComparison(String fileComparison) {
            this.fileComparison = fileComparison;
        }

        public String getPrintTime() {
            return printTime;
        }

        public void setPrintTime(String printTime) {
            this.printTime = printTime;
        }

        public String getAddressName() {
            return addressName;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * achivingStatus is a primitive int, so unlike the boxed fields it reads 0 when never set and
     * cannot signal that no value was given.
     */
    public class FileProperty{
        private String lastChangeTime;
        /**
         * This attachment list is separate from the outer enclosureDataVos, although both hold
         * EnclosureEntry; setting one leaves the other unchanged.
         */
        private List<EnclosureEntry> arhEnclosureDataVos;
        private int achivingStatus;

        public String getLastChangeTime() {
            return lastChangeTime;
        }

        public void setLastChangeTime(String lastChangeTime) {
            this.lastChangeTime = lastChangeTime;
        }

        public List<EnclosureEntry> getArhEnclosureDataVos() {
            return arhEnclosureDataVos;
        }

        public void setArhEnclosureDataVos(List<EnclosureEntry> arhEnclosureDataVos) {
            this.arhEnclosureDataVos = arhEnclosureDataVos;
        }

        public int getAchivingStatus() {
            return achivingStatus;
        }

        public void setAchivingStatus(int achivingStatus) {
            this.achivingStatus = achivingStatus;
        }
    }


}
