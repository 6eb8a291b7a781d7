/*
 * Loads the detail entry for one id with the user's token and forwards it to the view. Errors
 * become showFailed and a login timeout becomes jumpToLogin.
 */
package com.zx.sealguard.mine.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.mine.MineService;
import com.zx.sealguard.mine.contract.EqDetailContract;
import com.zx.sealguard.mine.entry.EqDetailEntry;

public class EqDetailImp extends BasePresenter<EqDetailContract.EqDetailView> implements EqDetailContract.EqDetailPresenter {

    @Override
    public void eqDetailMethod(String id, String token) {
        // The id and token go straight to eqDetailApi in that order, without checks.
        RxHttpUtils.createApi(MineService.class)
                .eqDetailApi(id,token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<EqDetailEntry>() {
                    @Override
                    protected void onError(String message) {
                        mView.showFailed(message);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(EqDetailEntry entry) {
                        mView.eqDetailSuccess(entry);
                    }
                });
    }
}
