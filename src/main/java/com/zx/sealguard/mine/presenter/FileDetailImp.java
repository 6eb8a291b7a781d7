/*
 * Fetches the detail for one file id with the user's token and hands it to the file detail view.
 * Errors map to showFailed and login timeouts map to jumpToLogin.
 */
package com.zx.sealguard.mine.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.mine.MineService;
import com.zx.sealguard.mine.contract.FileDetailContract;
import com.zx.sealguard.mine.entry.FileDetailEntry;

public class FileDetailImp extends BasePresenter<FileDetailContract.FileDetailView> implements FileDetailContract.FileDetailPresenter {
    @Override
    public void fileDetailMethod(String detailId, String token) {
        // Each call starts a new request and nothing here cancels an earlier one, so two quick
        // calls can deliver two fileDetailSuccess callbacks.
        RxHttpUtils.createApi(MineService.class)
                .getFileDetail(detailId, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<FileDetailEntry>() {
                    @Override
                    protected void onError(String message) {
                        mView.showFailed(message);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(FileDetailEntry result) {
                        mView.fileDetailSuccess(result);
                    }
                });
    }
}
