/*
 * One node of the company tree from companyApi, with sub-companies nested in children and two
 * flags for picker state.
 */
package com.zx.sealguard.apply.entry;

import com.zx.sealguard.base.BaseEntry;

import java.util.List;

/**
 * A company (dept) of the tree from companyApi. select and open are picker state, not sent.
 */
public class CompanyEntry extends BaseEntry {
    private String deptId;
    private String deptName;
    private List<CompanyEntry> children;
    /**
     * transient makes Gson skip these fields on both read and write, so a freshly parsed entry
     * always starts unselected and collapsed.
     */
    private transient boolean select;
    private transient boolean open;

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public List<CompanyEntry> getChildren() {
        return children;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
