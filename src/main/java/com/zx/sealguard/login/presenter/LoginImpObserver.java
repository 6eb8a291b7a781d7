/*
 * Adapts LoginObserver to string replies. A non-empty error message is shown as a toast and then
 * passed to onError, and each received string goes to onSuccess. Subscribe and completion events
 * are ignored.
 */
package com.zx.sealguard.login.presenter;

import android.text.TextUtils;

import com.allen.library.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

public abstract class LoginImpObserver extends LoginObserver<String>{

    protected abstract void onError(String errorMsg);

    protected abstract void onSuccess(String data);


    @Override
    public void doOnCompleted() {

    }

    @Override
    public void doOnSubscribe(Disposable d) {

    }


    @Override
    public void doOnError(String msg) {
        // A null or empty message skips the toast, but onError still runs.
        if(!TextUtils.isEmpty(msg)){
            ToastUtils.showToast(msg);
        }
        onError(msg);
    }

    @Override
    public void doOnNext(String response) {
        onSuccess(response);
    }
}
