/*
 * Read-only holder for one list row: the seal's id, name and type plus the leader and department
 * names.
 */
package com.zx.sealguard.mine.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * One row of the seal lists (all seals / my seals).
 */
public class SealListEntry extends BaseEntry {
    private String sealId, sealName, leaderName, deptName;
    /**
     * Boxed, so a missing type stays null.
     */
    private Integer sealType;

    public String getSealId() {
        return sealId;
    }

    public String getSealName() {
        return sealName;
    }

    public Integer getSealType() {
        return sealType;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public String getDeptName() {
        return deptName;
    }
}
