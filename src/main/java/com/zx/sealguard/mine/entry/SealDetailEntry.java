/*
 * Read-only holder for one seal's details, with the linked machine nested as a full EqEntry.
 */
package com.zx.sealguard.mine.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * One seal. sealBind 1 = bound to the machine in machineData.
 */
public class SealDetailEntry extends BaseEntry {
    private String sealName, companyName, deptName, address;
    /**
     * sealType is boxed and stays null when absent, while sealBind is a primitive whose unset
     * value is 0.
     */
    private Integer sealType;
    private int sealBind;
    private EqEntry machineData;

    public String getSealName() {
        return sealName;
    }

    public Integer getSealType() {
        return sealType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getAddress() {
        return address;
    }

    public int getSealBind() {
        return sealBind;
    }

    public EqEntry getMachineData() {
        return machineData;
    }
}
