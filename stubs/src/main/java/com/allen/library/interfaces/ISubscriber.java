// Stands in for RxHttpUtils 2.x (com.allen.library.interfaces.ISubscriber): observer hooks.
package com.allen.library.interfaces;

import io.reactivex.disposables.Disposable;

public interface ISubscriber<T> {
    void doOnSubscribe(Disposable d);

    void doOnError(String errorMsg);

    void doOnNext(T t);

    void doOnCompleted();
}
