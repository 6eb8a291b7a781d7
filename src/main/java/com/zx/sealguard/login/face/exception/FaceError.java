package com.zx.sealguard.login.face.exception;

/**
 * Error of the face cloud API: its error_code and error_msg; -1 when the call itself failed.
 */
public class FaceError extends Exception {
    private final int errorCode;

    public FaceError(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
