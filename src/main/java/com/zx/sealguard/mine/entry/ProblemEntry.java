/*
 * Read-only data holder for one question: a title and its content, with getters only.
 */
package com.zx.sealguard.mine.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * One FAQ item.
 */
public class ProblemEntry extends BaseEntry {
    private String title, content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
