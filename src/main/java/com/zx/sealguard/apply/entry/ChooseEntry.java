package com.zx.sealguard.apply.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * A row of the single-choice picker: a fixed option keyed by id, or a server item keyed by sId.
 */
public class ChooseEntry extends BaseEntry {
    private String word;
    private int id;
    private String sId;
    private boolean choose;

    public ChooseEntry(String word, int id, boolean choose) {
        this.word = word;
        this.id = id;
        this.choose = choose;
    }

    public ChooseEntry(String word, String sId, boolean choose) {
        this.word = word;
        this.sId = sId;
        this.choose = choose;
    }

    public String getWord() {
        return word;
    }

    public int getId() {
        return id;
    }

    public String getsId() {
        return sId;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
