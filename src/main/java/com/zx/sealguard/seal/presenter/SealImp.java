/*
 * Presenter for the sealing screen. It loads the list of seals, fetches a seal preview, and starts
 * sealing a document, each through SealService with SealDataObserver unwrapping the typed data.
 * None of the callbacks checks mView for null, so the view must stay attached until each reply
 * arrives. sealSimpleMethod is synchronized, but the lock covers only building and subscribing the
 * request, not the wait for the reply.
 */
package com.zx.sealguard.seal.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.seal.SealService;
import com.zx.sealguard.seal.contract.SealContract;
import com.zx.sealguard.seal.entry.BeginSealEntry;
import com.zx.sealguard.seal.entry.SealPreviewEntry;
import com.zx.sealguard.seal.entry.SealSimpleEntry;

import java.util.List;

public class SealImp extends BasePresenter<SealContract.SealView> implements SealContract.SealPresenter {

    @Override
    synchronized public void sealSimpleMethod(String token) {

        RxHttpUtils.createApi(SealService.class).getSealApi(token)
                .compose(Transformer.switchSchedulers()).subscribe(new SealDataObserver<List<SealSimpleEntry>>() {
            @Override
            protected void onError(String errorMsg) {
                mView.showFailed(errorMsg);
            }

            @Override
            protected void LoginTimeOut() {
                mView.jumpToLogin();
            }

            @Override
            protected void onSuccess(List<SealSimpleEntry> sealSimpleEntries) {
                // The list is passed to the view exactly as the observer delivers it.
                mView.sealSimpleSuccess(sealSimpleEntries);
            }
        });

    }

    @Override
    public void sealPreviewMethod(String id, String token) {

        RxHttpUtils.createApi(SealService.class).sealPreviewApi(id, token)
                .compose(Transformer.switchSchedulers()).subscribe(new SealDataObserver<SealPreviewEntry>() {
            @Override
            protected void onError(String errorMsg) {
                mView.showFailed(errorMsg);
            }

            @Override
            protected void LoginTimeOut() {
                mView.jumpToLogin();
            }

            @Override
            protected void onSuccess(SealPreviewEntry sealPreviewEntry) {
                mView.sealPreviewSuccess(sealPreviewEntry);
            }
        });
    }

    @Override
    public void beginSealMethod(String docId, String token) {
        // The indicator is shown before the request goes out and is hidden only in onSuccess.
        mView.showLoading();

        RxHttpUtils.createApi(SealService.class).startSealApi(docId, token)
                .compose(Transformer.switchSchedulers()).subscribe(new SealDataObserver<List<BeginSealEntry>>() {
            @Override
            protected void onError(String errorMsg) {
                // The failure path shows the error message, and the loading indicator is not
                // hidden on this path.
                mView.showFailed(errorMsg);
            }

            @Override
            protected void LoginTimeOut() {
                mView.jumpToLogin();
            }

            @Override
            protected void onSuccess(List<BeginSealEntry> beginSealEntries) {
                // hideLoading runs before beginSealSuccess, so the indicator is gone by the time
                // the view handles the result entries.
                mView.hideLoading();
                mView.beginSealSuccess(beginSealEntries);
            }
        });

    }


}
