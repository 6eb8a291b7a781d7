/*
 * Presenter for a file list screen with two independent requests: fileAcMethod fetches one page of
 * file entries, and remindMethod sends a remind request for a single item id. Both pass the token,
 * forward successes to the matching view callback, report errors through showFailed and send the
 * view to login on a login timeout.
 */
package com.zx.sealguard.mine.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.mine.MineService;
import com.zx.sealguard.mine.contract.FileAcContract;
import com.zx.sealguard.mine.entry.FileListEntry;

import java.util.List;

public class FileAcImp extends BasePresenter<FileAcContract.FileAcView> implements FileAcContract.FileAcPresenter {

    @Override
    public void fileAcMethod(int page,String token) {
        RxHttpUtils.createApi(MineService.class)
                .getFileList(page,5,token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<List<FileListEntry>>() {
                    @Override
                    protected void onError(String message) {
                        mView.showFailed(message);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(List<FileListEntry> result) {
                        mView.fileAcSuccess(result);
                    }
                });
    }

    @Override
    public void remindMethod(String id, String token) {
        RxHttpUtils.createApi(MineService.class)
                .remindApi(id,token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<String>() {
                    @Override
                    protected void onError(String message) {
                        mView.showFailed(message);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(String result) {
                        // The server's string result is handed to remindSuccess unchanged.
                        mView.remindSuccess(result);
                    }
                });
    }
}
