/*
 * Fetches the current user's details with the given token and hands them to the view.
 * SealDataObserver routes a failure to showFailed, an expired login to jumpToLogin and a decoded
 * UserEntry to infoSuccess.
 */
package com.zx.sealguard.login.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.login.LoginService;
import com.zx.sealguard.login.contract.FingerContract;
import com.zx.sealguard.login.entry.UserEntry;

public class FingerImp extends BasePresenter<FingerContract.FingerView> implements FingerContract.FingerPresenter{

    /******获取用户信息请求*********/
    @Override
    public void infoMethod(String token) {
        // The token is passed straight to LoginService.getUserInfo, and this presenter neither
        // shows nor hides a loading indicator for the request.
        RxHttpUtils.createApi(LoginService.class).getUserInfo(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<UserEntry>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(UserEntry data) {
                        mView.infoSuccess(data);
                    }
                });
    }
}
