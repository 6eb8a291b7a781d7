/*
 * Describes one seal's use within a document. It has its own docSealId, links to the document and
 * seal ids, and carries planned and real use counts. Unlike the other entries it does not extend
 * BaseEntry.
 */
package com.zx.sealguard.check.entry;

public class CheckEntryInner {

    private String docSealId;

    private String docId;

    private String sealId;

    private String sealName;

    /**
     * Both counts are boxed and may be null, and no relation between useTimes and realTimes is
     * enforced.
     */
    private Integer useTimes;

    private Integer realTimes;

    public String getDocSealId() {
        return docSealId;
    }

    public void setDocSealId(String docSealId) {
        this.docSealId = docSealId;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getSealId() {
        return sealId;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public Integer getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(Integer useTimes) {
        this.useTimes = useTimes;
    }

    public Integer getRealTimes() {
        return realTimes;
    }

    public void setRealTimes(Integer realTimes) {
        this.realTimes = realTimes;
    }
}
