/*
 * Handles the follow-up requests of the seal flow. jumpMethod sends a document id and seal id,
 * sealSimpleMethod fetches the list of seals, and sealCompleteMethod submits a completion map. The
 * two string calls parse the raw JSON body themselves: code 200 passes msg to the matching success
 * callback, and any other code passes msg to showFailed. The list call relies on SealDataObserver
 * to unwrap the data and to report a login timeout. Only sealCompleteMethod shows loading.
 */
package com.zx.sealguard.seal.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.StringObserver;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.seal.SealService;
import com.zx.sealguard.seal.contract.ContinueContract;
import com.zx.sealguard.seal.entry.SealSimpleEntry;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContinueImp extends BasePresenter<ContinueContract.ContinueView> implements ContinueContract.ContinuePresenter {
    @Override
    public void jumpMethod(String docId, String sealId, String token) {
        RxHttpUtils.createApi(SealService.class).jumpSealApi(docId, sealId, token).compose(Transformer.<String>switchSchedulers()).subscribe(new StringObserver() {
            @Override
            protected void onError(String errorMsg) {
                mView.showFailed(errorMsg);
            }

            @Override
            protected void onSuccess(String data) {
                try {
                    // For example, {"code":200,"msg":"ok"} calls jumpSuccess("ok") and
                    // {"code":500,"msg":"x"} calls showFailed("x"). A body that is not JSON or
                    // lacks code or msg throws JSONException, which is only printed, so the view
                    // then gets no callback.
                    JSONObject object = new JSONObject(data);
                    if (object.getInt("code") == 200) {
                        mView.jumpSuccess(object.getString("msg"));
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
    public void sealSimpleMethod(String token) {
        // SealDataObserver delivers the already-unwrapped list, so no JSON parsing is done here,
        // unlike the two string calls.
        RxHttpUtils.createApi(SealService.class).getSealApi(token).compose(Transformer.switchSchedulers()).subscribe(new SealDataObserver<List<SealSimpleEntry>>() {
            @Override
            protected void onError(String errorMsg) {
                mView.showFailed(errorMsg);
            }

            @Override
            protected void LoginTimeOut() {
                // A timed-out login sends the user to the login screen instead of showing an
                // error.
                mView.jumpToLogin();
            }

            @Override
            protected void onSuccess(List<SealSimpleEntry> data) {
                mView.sealSimpleSuccess(data);
            }
        });
    }

    @Override
    public void sealCompleteMethod(Map<String,Object> map,String token) {
        // Loading starts before the request; only the success path below hides it.
        mView.showLoading();
        RxHttpUtils.createApi(SealService.class).sealCompleteApi(map, token).compose(Transformer.<String>switchSchedulers()).subscribe(new StringObserver() {
            @Override
            protected void onError(String errorMsg) {
                mView.showFailed(errorMsg);
            }

            @Override
            protected void onSuccess(String data) {
                // hideLoading runs before parsing, so it also happens for a non-200 code or a
                // malformed body.
                mView.hideLoading();
                try {
                    JSONObject object = new JSONObject(data);
                    // Same rule as jumpMethod: code 200 passes msg to sealCompleteSuccess, and any
                    // other code passes it to showFailed.
                    if (object.getInt("code") == 200) {
                        mView.sealCompleteSuccess(object.getString("msg"));
                    } else {
                        mView.showFailed(object.getString("msg"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
