/*
 * Loads the check list for a child page. It builds the CheckService client, sends the query map
 * and token, moves the work onto background and main schedulers, and hands the outcome to the
 * attached view. A failure shows its message, and an expired login sends the view to login. On
 * success the parsed list is passed along unchanged.
 */
package com.zx.sealguard.check.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.check.CheckService;
import com.zx.sealguard.check.contract.CheckChildContract;
import com.zx.sealguard.check.entry.CheckEntry;

import java.util.List;
import java.util.Map;

public class CheckChildImp extends BasePresenter<CheckChildContract.CheckChildView>
        implements CheckChildContract.CheckChildPresenter {
    @Override
    public void checkChildMethod(Map<String, Object> map, String token) {
        // Every call makes a new request, so overlapping calls each deliver their own callback to
        // the view.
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
                        mView.checkChildSuccess(entryList);
                    }
                });
    }
}
