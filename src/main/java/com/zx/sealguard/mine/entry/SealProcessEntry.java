package com.zx.sealguard.mine.entry;

public class SealProcessEntry {
    private boolean iaFace;
    private String path;

    /**
     * This is the only constructor, so both values must be given. There is no no-argument
     * constructor.
     */
    public SealProcessEntry(boolean iaFace, String path) {
        this.iaFace = iaFace;
        this.path = path;
    }

    public boolean isIaFace() {
        return iaFace;
    }

    public void setIaFace(boolean iaFace) {
        this.iaFace = iaFace;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
