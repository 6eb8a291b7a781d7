package com.zx.sealguard.base;

/**
 * EventBus message: a code (SealConstant request codes) and a text. getMessage stays String so that
 * raw-type subscribers can assign it.
 */
public class EventBusEntry<T> {
    private int code;
    private String message;

    public EventBusEntry(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
