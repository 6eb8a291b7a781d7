/*
 * Holds one message item, readable only through getters. The outer fields give the message's time,
 * text and description, plus the status and id of the object it refers to. params holds the
 * per-type details, and which of its fields are filled varies by message type. Any getter may
 * therefore return null.
 */
package com.zx.sealguard.message.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * One message of a group (app/overview/list). params carries the type-specific texts.
 */
public class MessageEntry extends BaseEntry {
    private String notifyTime;
    private String notifyMessageStr;
    private String notifyDescribe;
    /**
     * Boxed, so a missing status stays null instead of reading as 0; unboxing it without a check
     * throws a NullPointerException.
     */
    private Integer notifyObjStatus;
    private String notifyObjId;
    /**
     * May be null when the reply carries no params, so check it before calling its getters.
     */
    private InnerMessageEntry params;

    public String getNotifyTime() {
        return notifyTime;
    }

    public String getNotifyMessageStr() {
        return notifyMessageStr;
    }

    public String getNotifyDescribe() {
        return notifyDescribe;
    }

    public Integer getNotifyObjStatus() {
        return notifyObjStatus;
    }

    public String getNotifyObjId() {
        return notifyObjId;
    }

    public InnerMessageEntry getParams() {
        return params;
    }

    /**
     * The params object; each message type fills only some of these fields and leaves the rest
     * null.
     */
    public static class InnerMessageEntry {
        private String docName;
        private String sealNames;
        private String reservationTime;
        private String reservationTime2;
        private String loginName;
        private String addressName;
        private String printTime;
        private String printFailReason;
        private String title;
        private String content;

        public String getDocName() {
            return docName;
        }

        public String getSealNames() {
            return sealNames;
        }

        public String getReservationTime() {
            return reservationTime;
        }

        public String getReservationTime2() {
            return reservationTime2;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getAddressName() {
            return addressName;
        }

        public String getPrintTime() {
            return printTime;
        }

        public String getPrintFailReason() {
            return printFailReason;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
