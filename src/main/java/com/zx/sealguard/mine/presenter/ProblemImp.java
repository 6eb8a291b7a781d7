/*
 * Fetches a list of ProblemEntry items and a PhoneConfigEntry for the current user and hands each
 * to the bound ProblemView. Both methods follow the same path: build the MineService API, pass the
 * token, compose the library's scheduler switch, then subscribe with a SealDataObserver. That
 * observer's three callbacks send a failure message, a login timeout or the typed result to the
 * view. The presenter keeps no state of its own beyond the view it inherits from BasePresenter.
 */
package com.zx.sealguard.mine.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.mine.MineService;
import com.zx.sealguard.mine.contract.ProblemContract;
import com.zx.sealguard.mine.entry.PhoneConfigEntry;
import com.zx.sealguard.mine.entry.ProblemEntry;

import java.util.List;

public class ProblemImp extends BasePresenter<ProblemContract.ProblemView> implements ProblemContract.ProblemPresenter {

    @Override
    public void problemMethod(String token) {
        // The token goes to getProblemApi unchanged. Each call sends a fresh request, and the
        // outcome reaches the view through showFailed, jumpToLogin or problemSuccess, depending on
        // which observer callback fires.
        RxHttpUtils.createApi(MineService.class)
                .getProblemApi(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<List<ProblemEntry>>() {
                    @Override
                    protected void onError(String msg) {
                        mView.showFailed(msg);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(List<ProblemEntry> list) {
                        mView.problemSuccess(list);
                    }
                });
    }

    @Override
    public void phoneMethod(String token) {
        // Has the same request shape as problemMethod, but targets getPhoneApi and ends in
        // phoneSuccess with the single config entry.
        RxHttpUtils.createApi(MineService.class)
                .getPhoneApi(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<PhoneConfigEntry>() {
                    @Override
                    protected void onError(String msg) {
                        mView.showFailed(msg);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(PhoneConfigEntry entry) {
                        mView.phoneSuccess(entry);
                    }
                });
    }

}
