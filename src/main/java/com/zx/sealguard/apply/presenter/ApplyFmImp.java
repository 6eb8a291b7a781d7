/*
 * Sends the apply-module requests of one screen through ApplyService and hands each outcome to
 * mView, the view held by BasePresenter. Every call builds its API with RxHttpUtils and composes
 * Transformer.switchSchedulers before subscribing. applyFmMethod and applyAgainMethod open a
 * loading dialog first and read the raw body as JSON themselves, so only a code of 200 counts as
 * success. applyInfoMethod and getCloudSpaceMethod use SealDataObserver instead, which supplies
 * typed data and a LoginTimeOut hook that sends the user to the login screen.
 */
package com.zx.sealguard.apply.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.StringObserver;
import com.zx.sealguard.apply.ApplyService;
import com.zx.sealguard.apply.contract.ApplyFmContract;
import com.zx.sealguard.apply.entry.ApplyEntry;
import com.zx.sealguard.apply.entry.StorageEntry;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyFmImp extends BasePresenter<ApplyFmContract.ApplyFmView> implements ApplyFmContract.ApplyFmPresenter {
    @Override
    public void applyFmMethod(ApplyEntry entry, String token) {
        // The dialog opened here is closed by hideLoading in onSuccess. On the error path it
        // closes only if the view's showFailed does so, as it does in BaseActivity and
        // BaseFragment.
        mView.showLoading();
        RxHttpUtils.createApi(ApplyService.class)
                .applyApi(entry,token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver() {
                    // Network or HTTP failures arrive here as a message string, so no JSON is
                    // parsed and no code check runs.
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String result) {
                        // Hiding before parsing closes the dialog whether the body reports
                        // success, reports failure or cannot be parsed.
                        mView.hideLoading();
                        // The raw body is parsed by hand. A code of 200 passes msg to
                        // applyFmSuccess, and any other code shows msg as a failure. A body that
                        // is not JSON or lacks code/msg shows a parse failure.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("code") == 200) {
                                mView.applyFmSuccess(jsonObject.getString("msg"));
                            }else {
                                mView.showFailed(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.showFailed("数据解析错误");
                        }
                    }
                });
    }

    @Override
    public void applyAgainMethod(ApplyEntry entry, String token) {
        mView.showLoading();
        RxHttpUtils.createApi(ApplyService.class)
                .applyAgainApi(entry,token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String result) {
                        mView.hideLoading();
                        // Same handling as applyFmMethod except that success goes to
                        // applyAgainSuccess. A body of {"code":200,"msg":"ok"} passes "ok" there,
                        // while {"code":500,"msg":"busy"} shows "busy" through showFailed.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("code") == 200) {
                                mView.applyAgainSuccess(jsonObject.getString("msg"));
                            }else {
                                mView.showFailed(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.showFailed("数据解析错误");
                        }
                    }
                });
    }

    @Override
    public void applyInfoMethod(String id, String token) {
        // No loading dialog is opened for this lookup. A login timeout reported by
        // SealDataObserver routes to jumpToLogin, which in BaseActivity and BaseFragment blanks
        // the saved token.
        RxHttpUtils.createApi(ApplyService.class)
                .applyInfoApi(id,token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<ApplyEntry>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(ApplyEntry data) {
                        mView.applyInfoSuccess(data);
                    }
                });
    }

    @Override
    public void getCloudSpaceMethod(String companyId,String token) {
        // Fetches storage data for one company id. Like applyInfoMethod, it opens no loading
        // dialog and maps a login timeout to jumpToLogin.
        RxHttpUtils.createApi(ApplyService.class)
                .getCloudSpaceApi(companyId,token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<StorageEntry>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(StorageEntry data) {
                        mView.getCloudSpaceSuccess(data);
                    }
                });
    }
}
