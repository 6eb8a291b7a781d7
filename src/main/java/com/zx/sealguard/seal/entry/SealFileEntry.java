/*
 * Carries a document id together with a list of EnclosureEntry items, set and read through plain
 * accessors.
 */
package com.zx.sealguard.seal.entry;

import com.zx.sealguard.base.BaseEntry;
import com.zx.sealguard.check.entry.EnclosureEntry;

import java.util.List;

public class SealFileEntry extends BaseEntry {

    private String docId;

    private List<EnclosureEntry> zbbEnclosureDataVo;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    /**
     * Returns the stored list itself, so changes made through it change this entry. It is null
     * until set.
     */
    public List<EnclosureEntry> getZbbEnclosureDataVo() {
        return zbbEnclosureDataVo;
    }

    public void setZbbEnclosureDataVo(List<EnclosureEntry> zbbEnclosureDataVo) {
        this.zbbEnclosureDataVo = zbbEnclosureDataVo;
    }
}
