/*
 * Runs one fingerprint check as soon as build() is called: the constructor checks for hardware and
 * enrolled fingers, shows the dialog and starts authentication. Devices below Android M, missing
 * sensors and no enrolled fingers each end in a callback without a dialog. The dialog buttons and
 * the authentication callback share one CancellationSignal and the dialog. Leaving through a
 * button stops the sensor, and a successful match or an error closes the dialog.
 */
package com.zx.sealguard.login.finger;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.appcompat.app.AlertDialog;

/**
 * Starts a fingerprint check (FingerprintManager) with a dialog offering cancel and "use password",
 * and reports the outcome to the callback.
 */
public class FingerprintVerifyManager {

    private FingerprintVerifyManager(Builder builder) {
        FingerprintCallback callback = builder.callback;
        // FingerprintManager exists only from Android M; on older versions the manager stays null
        // and the check reports onHwUnavailable.
        FingerprintManager manager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? builder.activity.getSystemService(FingerprintManager.class) : null;
        // The builder's callback is required: every path calls it without a null check.
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onHwUnavailable();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            callback.onNoneEnrolled();
            return;
        }
        // Shared by both buttons, so leaving the dialog also stops the sensor from listening.
        CancellationSignal cancel = new CancellationSignal();
        // Not cancelable, so back or an outside tap cannot close the dialog while the sensor is
        // still listening; only a button or the end of authentication closes it.
        AlertDialog dialog = new AlertDialog.Builder(builder.activity)
                .setTitle("指纹验证")
                .setMessage("请按压指纹")
                .setCancelable(false)
                .setNegativeButton("取消", (d, which) -> {
                    // Stops authentication; the cancellation error that follows is ignored below,
                    // so onCancel is the only report.
                    cancel.cancel();
                    callback.onCancel();
                })
                .setNeutralButton("使用密码", (d, which) -> {
                    cancel.cancel();
                    callback.onUsepwd();
                })
                .show();
        // getButton returns the buttons only after show(). A colour never set on the builder stays
        // 0, which is fully transparent.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.fingerprintColor);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(builder.fingerprintColor);
        manager.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                dialog.dismiss();
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger was read but not matched. The dialog stays open and the sensor keeps
                // listening, so this can fire several times in one check.
                callback.onFailed();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Our own cancel also ends here; the buttons have reported it already.
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    // Any other error, such as a lockout after too many attempts, ends the check:
                    // the dialog closes and the error is reported as a failure.
                    dialog.dismiss();
                    callback.onFailed();
                }
            }
        }, null);
    }

    /**
     * Collects the activity, callback and button colour. build() starts the check at once, so
     * callback must be set before it.
     */
    public static class Builder {
        private final Activity activity;
        private FingerprintCallback callback;
        private int fingerprintColor;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Every caller passes false: the BiometricPrompt (Android P) path is not built. */
        public Builder enableAndroidP(boolean enable) {
            return this;
        }

        public Builder fingerprintColor(int color) {
            this.fingerprintColor = color;
            return this;
        }

        public FingerprintVerifyManager build() {
            return new FingerprintVerifyManager(this);
        }
    }
}
