/*
 * Runs a search over the same check-list endpoint that CheckChildImp uses. The query map carries
 * the search terms, and the result arrives as a list of CheckEntry. Errors show their message, an
 * expired login sends the view to login, and the parsed list goes to searchSuccess unchanged.
 */
package com.zx.sealguard.check.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.check.CheckService;
import com.zx.sealguard.check.contract.SearchContract;
import com.zx.sealguard.check.entry.CheckEntry;

import java.util.List;
import java.util.Map;

public class SearchImp extends BasePresenter<SearchContract.SearchView>
        implements SearchContract.SearchPresenter {

    @Override
    public void searchMethod(Map<String, Object> map, String token) {
        // The only difference from the child-list load is which view callback receives the result.
        RxHttpUtils.createApi(CheckService.class).checkListApi(map, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<List<CheckEntry>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(List<CheckEntry> entryList) {
                        mView.searchSuccess(entryList);
                    }
                });
    }
}
