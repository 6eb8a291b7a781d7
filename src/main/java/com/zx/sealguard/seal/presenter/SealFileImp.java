/*
 * Presenter for the seal-file screen. It submits a file for sealing, loads a file's detail, and
 * looks up a company's cloud storage, and each call forwards its result to the view held in mView
 * from BasePresenter. Every request is built through RxHttpUtils and runs through
 * Transformer.switchSchedulers before it is subscribed. sealFileMethod reads the raw reply as JSON
 * with a code and a msg, while the other two use SealDataObserver to unwrap a typed entry and to
 * signal a login timeout. Every callback checks mView for null, so a reply that arrives while no
 * view is attached is dropped.
 */
package com.zx.sealguard.seal.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.StringObserver;
import com.zx.sealguard.apply.ApplyService;
import com.zx.sealguard.apply.entry.StorageEntry;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.mine.MineService;
import com.zx.sealguard.mine.entry.FileDetailEntry;
import com.zx.sealguard.seal.SealService;
import com.zx.sealguard.seal.contract.SealFileContract;
import com.zx.sealguard.seal.entry.SealFileEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class SealFileImp extends BasePresenter<SealFileContract.SealFileView> implements SealFileContract.SealFilePresenter {

    @Override
    public void sealFileMethod(SealFileEntry sealFileEntry,String token) {
        RxHttpUtils.createApi(SealService.class).fileApi(sealFileEntry,token)
                .compose(Transformer.switchSchedulers()).subscribe(new StringObserver() {
            @Override
            protected void onError(String errorMsg) {
                if (mView != null)
                    mView.showFailed(errorMsg);
            }

            @Override
            protected void onSuccess(String s) {
                try {
                    // A malformed body, or one missing code or msg, throws JSONException, which is
                    // only printed, so the view gets neither a success nor a failure callback.
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    // Only code 200 counts as success. Any other code, for example 500, sends the
                    // server's msg to showFailed instead.
                    if (code == 200) {
                        String successMsg = jsonObject.getString("msg");
                        if (mView != null)
                            mView.sealFileSuccess(successMsg);
                    } else {
                        String failedMsg = jsonObject.getString("msg");
                        if (mView != null)
                            mView.showFailed(failedMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fileDetailMethod(String docId,String token) {
        // mView is used here without a null check, so a view must be attached when this is called.
        // The indicator is hidden only in onSuccess.
        mView.showLoading();
        RxHttpUtils.createApi(MineService.class).getFileDetail(docId,token)
                .compose(Transformer.switchSchedulers()).subscribe(new SealDataObserver<FileDetailEntry>() {
            @Override
            protected void onError(String errorMsg) {
                if (mView != null)
                    mView.showFailed(errorMsg);
            }

            @Override
            protected void LoginTimeOut() {
                if (mView != null)
                    mView.jumpToLogin();
            }

            @Override
            protected void onSuccess(FileDetailEntry fileDetailEntry) {
                // hideLoading runs before fileDetailSuccess, so the view renders the detail after
                // the indicator is gone.
                if (mView != null)
                    mView.hideLoading();
                if (mView != null)
                    mView.fileDetailSuccess(fileDetailEntry);
            }
        });
    }

    @Override
    public void getCloudSpaceMethod(String companyId,String token) {
        // No loading indicator is shown for this lookup, unlike fileDetailMethod.
        RxHttpUtils.createApi(ApplyService.class).getCloudSpaceApi(companyId,token)
                .compose(Transformer.switchSchedulers()).subscribe(new SealDataObserver<StorageEntry>() {
            @Override
            protected void onError(String errorMsg) {
                if (mView != null)
                    mView.showFailed(errorMsg);
            }

            @Override
            protected void LoginTimeOut() {
                if (mView != null)
                    mView.jumpToLogin();
            }

            @Override
            protected void onSuccess(StorageEntry storageEntry) {
                if (mView != null)
                    mView.getCloudSpaceSuccess(storageEntry);
            }
        });
    }


}
