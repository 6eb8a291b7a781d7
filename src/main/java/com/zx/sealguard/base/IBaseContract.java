package com.zx.sealguard.base;

/**
 * MVP base contract: the view calls every screen offers, and the presenter's attach/detach.
 */
public interface IBaseContract {

    interface IBaseView {
        void onRetry();

        void showLoading();

        void showLoading(String msg);

        void hideLoading();

        void jumpToLogin();

        void showFailed(String msg);

        void showSuccess(String msg);
    }

    interface IBasePresenter<V extends IBaseView> {
        void attachView(V view);

        void detachView();
    }
}
