package com.zx.sealguard.message.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * Overview row of one message type (app/overview/messageHome): unread count, latest time and text.
 */
public class NotifyEntry extends BaseEntry {
    private int type;
    private int count;
    private String messageTime;
    private String describe;

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getDescribe() {
        return describe;
    }
}
