/*
 * Drives the steps of one sealing job against SealService: submit, stop, jump, and complete, plus
 * a typed preview. The four step methods use StringObserver and parse the body themselves as JSON
 * with an int code and a string msg. On code 200 they pass msg to the matching success callback,
 * and otherwise they pass it to showFailed. Only sealCompleteMethod shows a loading indicator.
 * None of the callbacks checks mView for null, so the view must remain attached until each reply
 * is handled.
 */
package com.zx.sealguard.seal.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.StringObserver;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.seal.SealService;
import com.zx.sealguard.seal.contract.SimpleSealContract;
import com.zx.sealguard.seal.entry.SealPreviewEntry;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简章提交盖章流程
 */

public class SimpleSealImp extends BasePresenter<SimpleSealContract.SimpleSealView> implements SimpleSealContract.SimpleSealPresenter {

    /**
     * Submits the seal form together with the isNew flag; the reply is parsed here as {code,
     * msg}.
     */
    @Override
    public void doPrintMethod(Map<String, Object> dataMap, String isNew, String token) {

        // dataMap and isNew go to sealApi unchanged, so the form keys must match what the service
        // expects.
        RxHttpUtils.createApi(SealService.class).sealApi(dataMap, isNew, token)
                .compose(Transformer.switchSchedulers()).subscribe(new StringObserver() {
            @Override
            protected void onError(String errorMsg) {
                mView.showFailed(errorMsg);
            }

            @Override
            protected void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        String successMsg = jsonObject.getString("msg");
                        mView.doPrintSuccess(successMsg);
                    } else {
                        String failedMsg = jsonObject.getString("msg");
                        mView.showFailed(failedMsg);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON, or that lacks code or msg, ends here. Nothing
                    // reaches the view in that case, not even showFailed.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void stopSealMethod(Map<String, Object> dataMap, String token) {
        // stopSealApi gets the same kind of form map as the submit step and reports through
        // stopSealSuccess.
        RxHttpUtils.createApi(SealService.class).stopSealApi(dataMap, token)
                .compose(Transformer.switchSchedulers()).subscribe(new StringObserver() {
            @Override
            protected void onError(String errorMsg) {
                mView.showFailed(errorMsg);
            }

            @Override
            protected void onSuccess(String s) {
                try {
                    // The parsing matches doPrintMethod: for example, {"code":200,"msg":"ok"}
                    // calls stopSealSuccess("ok"), while code 400 calls showFailed with that msg.
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        String successMsg = jsonObject.getString("msg");
                        mView.stopSealSuccess(successMsg);
                    } else {
                        String failedMsg = jsonObject.getString("msg");
                        mView.showFailed(failedMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Calls jumpSealApi with the document and seal ids; the reply is handled the same way as in
     * doPrintMethod.
     */
    @Override
    public void jumpMethod(String docId, String sealId, String token) {
        // Both ids and the token go to jumpSealApi, and success is reported through jumpSuccess.
        RxHttpUtils.createApi(SealService.class).jumpSealApi(docId, sealId, token)
                .compose(Transformer.switchSchedulers()).subscribe(new StringObserver() {
            @Override
            protected void onError(String errorMsg) {
                mView.showFailed(errorMsg);
            }

            @Override
            protected void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        String successMsg = jsonObject.getString("msg");
                        mView.jumpSuccess(successMsg);
                    } else {
                        String failedMsg = jsonObject.getString("msg");
                        mView.showFailed(failedMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void sealCompleteMethod(Map<String, Object> dataMap, String token) {
        // This is the only step here that shows a loading indicator before sending.
        mView.showLoading();
        RxHttpUtils.createApi(SealService.class).sealCompleteApi(dataMap, token)
                .compose(Transformer.switchSchedulers()).subscribe(new StringObserver() {
            @Override
            protected void onError(String errorMsg) {
                mView.showFailed(errorMsg);
            }

            @Override
            protected void onSuccess(String s) {
                // hideLoading runs before parsing, so the indicator is dismissed whether the code
                // is 200, another value, or the body fails to parse.
                mView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        String successMsg = jsonObject.getString("msg");
                        mView.sealCompleteSuccess(successMsg);
                    } else {
                        String failedMsg = jsonObject.getString("msg");
                        mView.showFailed(failedMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This is typed like SealImp's preview, so SealDataObserver provides the LoginTimeOut hook
     * that the string-parsed steps above lack.
     */
    @Override
    public void sealPreviewMethod(String id, String token) {
        RxHttpUtils.createApi(SealService.class).sealPreviewApi(id, token)
                .compose(Transformer.switchSchedulers()).subscribe(new SealDataObserver<SealPreviewEntry>() {
            @Override
            protected void onError(String errorMsg) {
                mView.showFailed(errorMsg);
            }

            @Override
            protected void LoginTimeOut() {
                mView.jumpToLogin();
            }

            @Override
            protected void onSuccess(SealPreviewEntry sealPreviewEntry) {
                mView.sealPreviewSuccess(sealPreviewEntry);
            }
        });

    }
}
