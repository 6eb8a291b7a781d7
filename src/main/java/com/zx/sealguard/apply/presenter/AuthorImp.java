/*
 * Fetches the list of special users for the given token through ApplyService and passes it
 * unchanged to the view's authorSuccess. Failures show their message through showFailed, and a
 * login timeout from SealDataObserver sends the user to the login screen via jumpToLogin.
 */
package com.zx.sealguard.apply.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.apply.ApplyService;
import com.zx.sealguard.apply.contract.AuthorContract;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.login.entry.UserEntry;

import java.util.List;

public class AuthorImp extends BasePresenter<AuthorContract.AuthorView> implements AuthorContract.AuthorPresenter {
    @Override
    public void authorMethod(String token) {
        // No loading dialog is opened, so nothing here needs hiding when the request ends.
        RxHttpUtils.createApi(ApplyService.class)
                .specialUserApi(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<List<UserEntry>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(List<UserEntry> data) {
                        mView.authorSuccess(data);
                    }
                });
    }
}
