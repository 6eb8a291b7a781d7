package com.zx.sealguard.login.finger;

/**
 * Outcomes of a fingerprint check started by FingerprintVerifyManager.
 */
public interface FingerprintCallback {
    void onSucceeded();

    void onFailed();

    void onCancel();

    void onUsepwd();

    void onHwUnavailable();

    void onNoneEnrolled();
}
