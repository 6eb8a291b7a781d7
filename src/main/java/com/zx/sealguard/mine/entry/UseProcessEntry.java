/*
 * Holds one step of seal usage, the element type of FileDetailEntry's sealUseDataArr: seven
 * strings, a Long cost, a boxed print status and its own image list, each with a direct getter and
 * setter. Unlike the other entry classes in this package, it does not extend BaseEntry.
 */
package com.zx.sealguard.mine.entry;

import java.util.List;

public class UseProcessEntry {
    /**
     * printTime and printTimes are separate, unrelated strings. fileIds is a single string, so any
     * split into several ids happens outside this class.
     */
    private String addressName,fileComparison,fileIds, printTime,printTimes,sealName,userName;
    private Long costTime;
    private List<NewFileImage> sealProcessImage;
    /**
     * Boxed Integer, null until set, like the list and the Long above.
     */
    private Integer printStatus;


    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public Long getCostTime() {
        return costTime;
    }

    public void setCostTime(Long costTime) {
        this.costTime = costTime;
    }

    public String getFileComparison() {
        return fileComparison;
    }

    public void setFileComparison(String fileComparison) {
        this.fileComparison = fileComparison;
    }

    public String getFileIds() {
        return fileIds;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    public Integer getPrintStatus() {
        return printStatus;
    }

    public void setPrintStatus(Integer printStatus) {
        this.printStatus = printStatus;
    }

    public String getPrintTime() {
        return printTime;
    }

    public void setPrintTime(String printTime) {
        this.printTime = printTime;
    }

    public String getPrintTimes() {
        return printTimes;
    }

    public void setPrintTimes(String printTimes) {
        this.printTimes = printTimes;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public List<NewFileImage> getSealProcessImage() {
        return sealProcessImage;
    }

    public void setSealProcessImage(List<NewFileImage> sealProcessImage) {
        this.sealProcessImage = sealProcessImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
