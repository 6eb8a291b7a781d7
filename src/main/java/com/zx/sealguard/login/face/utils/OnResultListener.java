package com.zx.sealguard.login.face.utils;

import com.zx.sealguard.login.face.exception.FaceError;

/**
 * Result of a face cloud call, delivered on the main thread.
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceError error);
}
