/*
 * Presenter for a detail view that loads one record, submits a check decision, and submits an
 * add-water request, each with the caller's token. The detail call uses SealDataObserver, which
 * delivers a parsed entry and reports login expiry separately. The other two calls take the raw
 * body and read its JSON themselves. They treat code 200 as success and pass "msg" to either the
 * success or the failure callback. Of these methods, only addWaterMethod shows a loading
 * indicator, and each method hides loading along different paths.
 */
package com.zx.sealguard.check.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.StringObserver;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.check.CheckService;
import com.zx.sealguard.check.contract.CheckDetailContract;
import com.zx.sealguard.check.entry.AddWaterEntry;
import com.zx.sealguard.check.entry.CheckDetailEntry;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckDetailImp extends BasePresenter<CheckDetailContract.CheckDetailView>
        implements CheckDetailContract.CheckDetailPresenter {
    @Override
    public void checkDetailMethod(String id, String step, String token) {
        RxHttpUtils.createApi(CheckService.class).checkDetailApi(id, step, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<CheckDetailEntry>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // The view is checked for null here, so an error that arrives with no view
                        // attached is dropped without a call.
                        if (mView != null) {
                            mView.showFailed(errorMsg);
                        }
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(CheckDetailEntry checkDetailEntry) {
                        mView.checkDetailSuccess(checkDetailEntry);
                    }
                });
    }

    @Override
    public void checkMethod(Map<String, Object> map, String token) {
        RxHttpUtils.createApi(CheckService.class).checkApi(map,token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        // Loading is hidden before parsing, so it is cleared whether the body
                        // reports success, reports failure, or cannot be parsed.
                        mView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(s);
                            // A body of {"code":200,"msg":"ok"} calls checkSuccess("ok"), while
                            // {"code":500,"msg":"x"} shows "x" as a failure. A missing code or msg
                            // key throws JSONException, which is only logged.
                            if (object.getInt("code") == 200) {
                                mView.checkSuccess(object.getString("msg"));
                            } else {
                                mView.showFailed(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void addWaterMethod(AddWaterEntry entry, String token) {
        // Loading is shown before the request. On success this method does not call hideLoading;
        // only the failure and parse-error branches below hide it.
        mView.showLoading("加载中");
        RxHttpUtils.createApi(CheckService.class).addWaterApi(entry, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("code") == 200) {
                                mView.addWaterSuccess(object.getString("msg"));
                            } else {
                                mView.hideLoading();
                                mView.showFailed(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON still clears the loading indicator
                            // here, so the screen is not left showing it.
                            mView.hideLoading();
                        }
                    }
                });
    }
}
