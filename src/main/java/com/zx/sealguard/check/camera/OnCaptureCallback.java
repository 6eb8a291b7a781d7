/*
 * Receives the result of a capture as a success flag and an array of strings.
 */
package com.zx.sealguard.check.camera;

public interface OnCaptureCallback {

    void onCapture(boolean isSuccess, String[] result);

}
