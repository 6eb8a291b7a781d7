/*
 * Base RxJava observer that registers each subscription with RxHttpManager under a tag and
 * forwards events to the doOn hooks of ISubscriber. Errors are first converted by
 * LoginException.handleException, so subclasses receive only a message string.
 */
package com.zx.sealguard.login.presenter;

import com.allen.library.interfaces.ISubscriber;
import com.allen.library.manage.RxHttpManager;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import zx.com.skytool.ZxLogUtil;

public abstract class LoginObserver<T> implements Observer<T>, ISubscriber<T> {
    @Override
    public void onSubscribe(@NonNull Disposable d) {
        RxHttpManager.get().add(setTag(), d);
        doOnSubscribe(d);
    }

    /**
     * Returns null unless overridden; the result is the key passed to RxHttpManager.add in
     * onSubscribe.
     */
    protected String setTag() {
        return null;
    }

    @Override
    public void onNext(@NonNull T t) {
        doOnNext(t);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        LoginException netException = LoginException.handleException(e);
        setError(netException.getMessage());
        // The converted error code is only logged, and only after doOnError has already run.
        ZxLogUtil.logError("<<<CODE>"+netException.getCode());
    }

    private void setError(String msg) {
        doOnError(msg);
    }

    @Override
    public void onComplete() {
        doOnCompleted();
    }

}
