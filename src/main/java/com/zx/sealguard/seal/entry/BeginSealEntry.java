/*
 * Holds one seal's data for a document: ids, a name, two use counts and two more strings. It can
 * be built empty and filled by setters, built with all seven values at once, or read back from a
 * Parcel. toString prints every field.
 */
package com.zx.sealguard.seal.entry;

import android.os.Parcel;

import com.zx.sealguard.base.BaseEntry;

public class BeginSealEntry extends BaseEntry {
    private String docId;
    private String sealId;
    private String sealName;
    private String mModel;
    /**
     * useTimes and realTimes are plain ints, so an unset count reads as 0.
     */
    private int useTimes;
    private int realTimes;
    private String mid;

    public BeginSealEntry() {

    }

    /**
     * Parameter order differs from field order, since mid comes before mModel here, after the two
     * counts.
     */
    public BeginSealEntry(String docId, String sealId, String sealName, int useTimes, int realTimes, String mid, String mModel) {
        this.docId = docId;
        this.sealId = sealId;
        this.sealName = sealName;
        this.useTimes = useTimes;
        this.realTimes = realTimes;
        this.mid = mid;
        this.mModel = mModel;
    }

    public String getmModel() {
        return mModel;
    }

    public void setmModel(String mModel) {
        this.mModel = mModel;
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

    public int getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }

    public int getRealTimes() {
        return realTimes;
    }

    public void setRealTimes(int realTimes) {
        this.realTimes = realTimes;
    }


    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }


    /**
     * Reads the five strings first and then the two ints, in this exact order. Whatever writes the
     * Parcel must write them in the same order, or fields receive each other's values. It is
     * package-private, so only code in this package can call it.
     */
    BeginSealEntry(Parcel in) {
        docId = in.readString();
        sealId = in.readString();
        sealName = in.readString();
        mModel = in.readString();
        mid = in.readString();
        useTimes = in.readInt();
        realTimes = in.readInt();
    }

    @Override
    public String toString() {
        return "BeginSealEntry{" +
                "docId='" + docId + '\'' +
                ", sealId='" + sealId + '\'' +
                ", sealName='" + sealName + '\'' +
                ", mModel='" + mModel + '\'' +
                ", useTimes=" + useTimes +
                ", realTimes=" + realTimes +
                ", mid='" + mid + '\'' +
                '}';
    }
}
