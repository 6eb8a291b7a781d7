/*
 * Presenter for the user's own application list, with two requests. myApplyMethod sends the
 * caller's params and hands the typed list to myApplySuccess, routing errors to showFailed and a
 * login timeout to jumpToLogin. feedbackMethod posts feedback for one document id and reads the
 * raw JSON reply itself, checking its code field.
 */
package com.zx.sealguard.mine.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.StringObserver;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.mine.MineService;
import com.zx.sealguard.mine.contract.MyApplyContract;
import com.zx.sealguard.mine.entry.MyApplyListEntry;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplyImp extends BasePresenter<MyApplyContract.MyApplyView> implements MyApplyContract.MyApplyPresenter {


    @Override
    public void myApplyMethod(Map<String, Object> params, String token) {
        RxHttpUtils.createApi(MineService.class)
                .applyListApi(params,token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<List<MyApplyListEntry>>() {
                    @Override
                    protected void onError(String message) {
                        mView.showFailed(message);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(List<MyApplyListEntry> list) {
                        mView.myApplySuccess(list);
                    }
                });
    }

    @Override
    public void feedbackMethod(String docId, String token) {
        RxHttpUtils.createApi(MineService.class)
                .feedbackApplyApi(docId,token)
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
                            // On code 200 the server's msg text becomes the success message, so
                            // the view shows server wording in both outcomes. For example, code
                            // 400 with msg "x" goes to showFailed("x").
                            if(object.getInt("code")==200){
                                mView.feedbackSuccess(object.getString("msg"));
                            }else {
                                mView.showFailed(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
