/*
 * Presenter for the application detail page, with two requests: load one application's detail and
 * withdraw it. Both switch schedulers through Transformer.switchSchedulers and report to mView,
 * checking first that the view is still attached. The detail load decodes a typed entry through
 * SealDataObserver, which has a separate path to jumpToLogin. The withdraw call parses its plain
 * {code,msg} JSON reply itself.
 */
package com.zx.sealguard.message.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.StringObserver;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.message.MessageService;
import com.zx.sealguard.message.contract.ApplyDetailContract;
import com.zx.sealguard.mine.MineService;
import com.zx.sealguard.mine.entry.ApplyDetailEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyDetailImp extends BasePresenter<ApplyDetailContract.ApplyDetailView> implements ApplyDetailContract.ApplyDetailPresenter {

    @Override
    public void applyDetailMethod(String docId, String token) {
        // The entry is handed to the view unchanged; all error handling sits in the observer
        // overrides below.
        RxHttpUtils.createApi(MessageService.class)
                .getApplyDetail(docId, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<ApplyDetailEntry>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // mView is null once the view has detached, so late replies are dropped
                        // instead of throwing.
                        if (mView != null)
                            mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        // Sends the user to the login page instead of showing an error message.
                        if (mView != null)
                            mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(ApplyDetailEntry entry) {
                        if (mView != null)
                            mView.applyDetailSuccess(entry);
                    }
                });
    }

    /**
     * Withdraws a pending application, as MyApplyImp does from the list.
     */
    @Override
    public void feedbackMethod(String docId, String token) {
        // Goes through MineService rather than MessageService, so the withdraw call is shared with
        // the mine module's API.
        RxHttpUtils.createApi(MineService.class)
                .feedbackApplyApi(docId, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (mView != null)
                            mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        try {
                            // Parsed before the view check, so a malformed body is printed even if
                            // the page has gone.
                            JSONObject object = new JSONObject(s);
                            if (mView == null) {
                                return;
                            }
                            // Code 200 in the body means the withdraw worked. Any other code shows
                            // the server's msg. A body lacking code or msg throws JSONException
                            // and is only printed, so the view gets no callback.
                            if (object.getInt("code") == 200) {
                                mView.feedbackSuccess(object.getString("msg"));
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
