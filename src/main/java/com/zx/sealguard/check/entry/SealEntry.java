/*
 * Holds one seal's usage line: its id and name, a requested use count and a real use count.
 */
package com.zx.sealguard.check.entry;

import com.zx.sealguard.base.BaseEntry;

public class SealEntry extends BaseEntry {

    String sealId;

    Integer useTimes;

    String sealName;

    Integer realTimes;

    /**
     * Leaves every field null so that it can be filled through the setters.
     */
    public SealEntry(){

    }

    /**
     * Sets only the id and the requested count; sealName and realTimes stay null until set.
     */
    public SealEntry(String sealId, Integer useTimes){
        this.sealId = sealId;
        this.useTimes = useTimes;
    }

    public String getSealId() {
        return sealId;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }

    public Integer getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(Integer useTimes) {
        this.useTimes = useTimes;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public Integer getRealTimes() {
        return realTimes;
    }

    public void setRealTimes(Integer realTimes) {
        this.realTimes = realTimes;
    }
}
