/*
 * Pairs a boolean flag with a path string. The constructor sets both, and either can be changed
 * later through its setter.
 */
package com.zx.sealguard.mine.entry;

/**
 * It has no no-argument constructor and does not extend BaseEntry, so every instance must come
 * from the two-argument constructor.
 */
public class SealProcessEntry {
    private boolean face;
    private String path;

    public SealProcessEntry(boolean face, String path) {
        this.face = face;
        this.path = path;
    }

    public boolean isFace() {
        return face;
    }

    public void setFace(boolean face) {
        this.face = face;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
