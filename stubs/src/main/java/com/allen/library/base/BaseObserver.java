// Stands in for RxHttpUtils 2.x (com.allen.library.base.BaseObserver): turns errors into text (only CommonObserver registers for cancelAll, as in the library).
package com.allen.library.base;

import com.allen.library.interfaces.ISubscriber;
import com.allen.library.manage.RxHttpManager;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<T>, ISubscriber<T> {

    /** Subclasses return true to skip the error toast. */
    protected boolean isHideToast() {
        return false;
    }

    @Override
    public void onSubscribe(Disposable d) {
        doOnSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        RxHttpManager.get().remove(this);
        doOnError(errorMessage(e));
    }

    @Override
    public void onComplete() {
        RxHttpManager.get().remove(this);
        doOnCompleted();
    }

    public static String errorMessage(Throwable e) {
        if (e instanceof HttpException) {
            return "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return "数据解析错误";
        }
        return e.getMessage() != null ? e.getMessage() : "未知错误";
    }
}
