/*
 * Asks the server to send a verification code to a phone number and reports the outcome to the
 * change-phone view. The raw response body is parsed as JSON. Code 200 calls changePhoneSuccess,
 * and any other code shows msg as a failure; for example {"code":500,"msg":"busy"} leads to
 * showFailed("busy").
 */
package com.zx.sealguard.mine.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.StringObserver;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.mine.MineService;
import com.zx.sealguard.mine.contract.ChangePhoneContract;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneImp extends BasePresenter<ChangePhoneContract.ChangePhoneView> implements ChangePhoneContract.ChangePhonePresenter {
    @Override
    public void changePhoneMethod(String phone, String token) {
        RxHttpUtils.createApi(MineService.class)
                .sendCode(phone,token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String result) {
                        try {
                            JSONObject object=new JSONObject(result);
                            if(object.getInt("code")==200){
                                mView.changePhoneSuccess();
                            }else{
                                mView.showFailed(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
