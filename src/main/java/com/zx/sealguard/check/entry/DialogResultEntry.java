package com.zx.sealguard.check.entry;

/**
 * Result of the reason and watermark dialogs: code 1009 (message = reason) or 1010 (message =
 * "ids。flags", with the document's wordStatus and simplifyProcess).
 */
public class DialogResultEntry {
    private int code;
    private String message;
    private Integer wordStatus;
    private Integer simpleStatus;

    public DialogResultEntry(int code, String message, Integer wordStatus, Integer simpleStatus) {
        this.code = code;
        this.message = message;
        this.wordStatus = wordStatus;
        this.simpleStatus = simpleStatus;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Integer getWordStatus() {
        return wordStatus;
    }

    public Integer getSimpleStatus() {
        return simpleStatus;
    }
}
