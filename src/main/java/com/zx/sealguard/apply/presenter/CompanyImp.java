/*
 * Requests the company list for the given token through ApplyService and hands it to the view's
 * companySuccess as received. Errors show their message through showFailed, and no loading dialog
 * is opened for this request.
 */
package com.zx.sealguard.apply.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.apply.ApplyService;
import com.zx.sealguard.apply.contract.CompanyContract;
import com.zx.sealguard.apply.entry.CompanyEntry;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;

import java.util.List;

public class CompanyImp extends BasePresenter<CompanyContract.CompanyView> implements CompanyContract.CompanyPresenter {
    @Override
    public void companyMethod(String token) {
        RxHttpUtils.createApi(ApplyService.class)
                .companyApi(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<List<CompanyEntry>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void LoginTimeOut() {

                    }

                    @Override
                    protected void onSuccess(List<CompanyEntry> data) {
                        // The list reaches the view as the same object SealDataObserver delivered,
                        // with no mapping or filtering.
                        mView.companySuccess(data);
                    }
                });
    }
}
