/*
 * Requests version information with no parameters and passes the decoded VersionEntry to
 * guideSuccess on the view. Failures go to showFailed, and an expired login, as SealDataObserver
 * reports it, sends the view to jumpToLogin.
 */
package com.zx.sealguard.login.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.login.LoginService;
import com.zx.sealguard.login.contract.GuideContract;
import com.zx.sealguard.login.entry.VersionEntry;

public class GuideImp extends BasePresenter<GuideContract.GuideView> implements GuideContract.GuidePresenter {

    /*********版本请求接口********/
    @Override
    public void guideMethod() {
        // Unlike the login request, this one neither shows nor hides a loading indicator, so any
        // progress display is left to the view.
        RxHttpUtils.createApi(LoginService.class).getVersionApi()
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<VersionEntry>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(VersionEntry data) {
                        mView.guideSuccess(data);
                    }
                });
    }
}
