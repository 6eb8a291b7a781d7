/*
 * Runs the two server calls that open and resume a sealing session for a document id and token.
 * Both go through RxHttpUtils' SealService with switchSchedulers, which runs the request on a
 * background thread and delivers callbacks on the main thread. SealDataObserver routes each
 * outcome to onError, LoginTimeOut or onSuccess. beginSealMethod wraps the call in
 * showLoading/hideLoading and passes the entry list to the view, while ContinueMethod only reports
 * errors and timeouts.
 */
package com.zx.sealguard.seal.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.seal.SealService;
import com.zx.sealguard.seal.contract.BeginSealContract;
import com.zx.sealguard.seal.entry.BeginSealEntry;

import java.util.List;

/**
 * Presenter that starts and continues a sealing session for a document id with the user's token.
 */
public class BeginSealImp extends BasePresenter<BeginSealContract.BeginSealView> implements BeginSealContract.BeginSealPresenter{

    @Override
    public void beginSealMethod(String docId, String token) {
        // hideLoading is called only in onSuccess; the error path calls showFailed and the timeout
        // path calls jumpToLogin instead.
        mView.showLoading();
        RxHttpUtils.createApi(SealService.class).startSealApi(docId,token).compose(Transformer.switchSchedulers()).subscribe(new SealDataObserver<List<BeginSealEntry>>() {

            @Override
            protected void onError(String errorMsg) {
                mView.showFailed(errorMsg);
            }

            @Override
            protected void LoginTimeOut() {
                // A login timeout is reported separately from ordinary errors, so the view
                // redirects to login rather than showing a message.
                mView.jumpToLogin();
            }

            @Override
            protected void onSuccess(List<BeginSealEntry> data) {
                mView.hideLoading();
                // Loading is hidden before the list is handed over, so beginSealSuccess runs with
                // the loading state already cleared.
                mView.beginSealSuccess(data);
            }
        });
    }

    @Override
    public void ContinueMethod(String docId, String token) {
        // Sends the continue request; an error or a login timeout reaches the view, the result
        // itself is not used.
        RxHttpUtils.createApi(SealService.class).continueSealApi(docId,token).compose(Transformer.switchSchedulers()).subscribe(new SealDataObserver<List<BeginSealEntry>>() {
            @Override
            protected void onError(String errorMsg) {
                // Each callback checks mView, so a response that arrives while no view is attached
                // is dropped.
                if (mView != null)
                    mView.showFailed(errorMsg);
            }

            @Override
            protected void LoginTimeOut() {
                if (mView != null)
                    mView.jumpToLogin();
            }

            @Override
            protected void onSuccess(List<BeginSealEntry> data) {

            }
        });
    }
}
