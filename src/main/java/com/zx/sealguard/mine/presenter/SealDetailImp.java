/*
 * Requests one SealDetailEntry from MineService using a seal id and the token. The outcome goes to
 * the bound view through a SealDataObserver: error text, a login timeout, or the entry itself.
 */
package com.zx.sealguard.mine.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.mine.MineService;
import com.zx.sealguard.mine.contract.SealDetailContract;
import com.zx.sealguard.mine.entry.SealDetailEntry;

/**
 * Loads the detail of one seal by its sealId and reports it to the bound view.
 */
public class SealDetailImp extends BasePresenter<SealDetailContract.SealDetailView> implements SealDetailContract.SealDetailPresenter {

    @Override
    public void sealDetailMethod(String sealId, String token) {
        // sealId and token are passed straight to sealDetailApi with no checks, so whatever the
        // caller supplies, null included, reaches the API call.
        RxHttpUtils.createApi(MineService.class)
                .sealDetailApi(sealId,token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<SealDetailEntry>() {
                    @Override
                    protected void onError(String msg) {
                        // Only the error path checks for a bound view. With no view bound, the
                        // message is dropped, while the timeout and success paths call mView
                        // directly.
                        if (mView!=null){
                            mView.showFailed(msg);
                        }
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(SealDetailEntry entry) {
                        mView.sealDetailSuccess(entry);
                    }
                });

    }
}
