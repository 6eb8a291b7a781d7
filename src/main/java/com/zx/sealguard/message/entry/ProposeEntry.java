/*
 * Request body for submitting feedback. The caller fills the title, content, user, phone and
 * attachments through setters. The object has no getters, so its field names are what a serializer
 * sees.
 */
package com.zx.sealguard.message.entry;

import com.zx.sealguard.base.BaseEntry;
import com.zx.sealguard.check.entry.EnclosureEntry;

import java.util.List;

/**
 * Feedback request body (POST app/feedback).
 */
public class ProposeEntry extends BaseEntry {
    private String feedbackTitle;
    private String feedbackContent;
    private String feedbackUser;
    private String phone;
    /**
     * Left null when never set. Otherwise the caller's list is stored as is, not copied, so later
     * changes to it show up in the body.
     */
    private List<EnclosureEntry> enclosureVos;

    public void setFeedbackTitle(String feedbackTitle) {
        this.feedbackTitle = feedbackTitle;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public void setFeedbackUser(String feedbackUser) {
        this.feedbackUser = feedbackUser;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEnclosureVos(List<EnclosureEntry> enclosureVos) {
        this.enclosureVos = enclosureVos;
    }
}
