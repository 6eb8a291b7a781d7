package com.zx.sealguard.check.entry;

/**
 * Body of app/docstate: attachment ids and their watermark flags, each joined by "&".
 */
public class AddWaterEntry {
    private String docId;
    private String enId;
    private String state;

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setEnId(String enId) {
        this.enId = enId;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "AddWaterEntry{docId='" + docId + "', enId='" + enId + "', state='" + state + "'}";
    }
}
