/*
 * Adapts BaseObserver to responses wrapped in SealBaseData. doOnNext unwraps the payload for
 * success codes and hands it to onSuccess, sends 401 to LoginTimeOut, and passes any other code's
 * message to onError. Transport errors arrive through doOnError, which may toast before also
 * calling onError.
 */
package com.zx.sealguard.base;

import android.text.TextUtils;

import com.allen.library.base.BaseObserver;
import com.allen.library.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

public abstract class SealDataObserver<T> extends BaseObserver<SealBaseData<T>> {

    @Override
    public void doOnSubscribe(Disposable d) {

    }

    /**
     * 数据请求成功返回数据
     *
     * @param t
     */
    protected abstract void onSuccess(T t);

    @Override
    public void doOnNext(SealBaseData<T> tBaseData) {
        // Both 0 and 200 count as success; non-null rows, even an empty list, take precedence over
        // data.
        switch (tBaseData.getCode()) {
            case 0:
            case 200:
                if (tBaseData.getRows() == null) {
                    onSuccess(tBaseData.getData());
                } else {
                    onSuccess(tBaseData.getRows());
                }
                break;
            case 401:
                LoginTimeOut();
                break;
            default:
                // Failure codes reach onError without the toast that doOnError shows.
                onError(tBaseData.getMsg());

        }

    }

    @Override
    public void doOnError(String errorMsg) {
        if (!isHideToast() && !TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showToast(errorMsg);
        }
        onError(errorMsg);
    }

    /**
     * token expired
     */
    protected abstract void LoginTimeOut();

    /**
     * data loading failed，return error msg
     */
    protected abstract void onError(String errorMsg);

    @Override
    public void doOnCompleted() {

    }


}
