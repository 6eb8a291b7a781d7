/*
 * Sends a new notify-time setting to the server and reports the outcome to the SealTipView. The
 * response arrives as a raw string through StringObserver, so this presenter parses the JSON
 * itself. A code of 200 counts as success and any other code as failure; in both cases the
 * server's msg text is shown. Unlike the SealDataObserver presenters, there is no separate
 * login-timeout route: every non-200 code goes to showFailed.
 */
package com.zx.sealguard.mine.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.StringObserver;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.mine.MineService;
import com.zx.sealguard.mine.contract.SealTipContract;

import org.json.JSONException;
import org.json.JSONObject;

public class SealTipImp extends BasePresenter<SealTipContract.SealTipView> implements SealTipContract.SealTipPresenter {

    @Override
    public void sealTipMethod(int notifyTime, String token) {
        RxHttpUtils.createApi(MineService.class)
                .changeNotifyApi(notifyTime,token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String s) {

                        JSONObject jsonObject;
                        try {
                            jsonObject=new JSONObject(s);
                            // For example, a body whose code is 200 and msg is "ok" calls
                            // sealTipSuccess("ok"). The same body with code 500 calls showFailed
                            // with that msg instead.
                            if (jsonObject.getInt("code")==200){
                                mView.sealTipSuccess(jsonObject.getString("msg"));
                            }else {
                                mView.showFailed(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON, or a missing code or msg field, ends up here and
                            // is shown as a failure.
                            e.printStackTrace();
                            mView.showFailed("解析错误");
                        }
                    }
                });
    }
}
