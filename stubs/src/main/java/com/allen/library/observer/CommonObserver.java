// Stands in for RxHttpUtils 2.x (com.allen.library.observer.CommonObserver): toasts errors, then onError/onSuccess.
package com.allen.library.observer;

import android.text.TextUtils;

import com.allen.library.base.BaseObserver;
import com.allen.library.manage.RxHttpManager;
import com.allen.library.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

public abstract class CommonObserver<T> extends BaseObserver<T> {

    protected abstract void onError(String errorMsg);

    protected abstract void onSuccess(T t);

    @Override
    public void doOnSubscribe(Disposable d) {
        RxHttpManager.get().add(this, d);
    }

    @Override
    public void doOnError(String errorMsg) {
        if (!isHideToast() && !TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showToast(errorMsg);
        }
        onError(errorMsg);
    }

    @Override
    public void doOnNext(T t) {
        onSuccess(t);
    }

    @Override
    public void doOnCompleted() {
    }
}
