/*
 * Presenter for the message overview: it loads notifications, marks a message type read, looks up
 * a device by code and reports a device's connect status. Each call subscribes to a MessageService
 * request on switched schedulers and calls mView only while it is set. A successful read chains
 * into messageMethod with the same token, so the view is refreshed by a new notifyApi request
 * rather than by a callback of its own.
 */
package com.zx.sealguard.message.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.StringObserver;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.message.MessageService;
import com.zx.sealguard.message.contract.MessageContract;
import com.zx.sealguard.message.entry.CheckEqiupmentEntry;
import com.zx.sealguard.message.entry.NotifyEntry;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageImp extends BasePresenter<MessageContract.MessageView> implements MessageContract.MessagePresenter {

    @Override
    public void messageMethod(String token) {
        // The view receives the list through messageSuccess; a login timeout routes to jumpToLogin
        // instead of showFailed.
        RxHttpUtils.createApi(MessageService.class)
                .notifyApi(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<List<NotifyEntry>>() {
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
                    protected void onSuccess(List<NotifyEntry> list) {
                        if (mView != null)
                            mView.messageSuccess(list);
                    }
                });
    }

    /**
     * Marks a type read; the view has no callback, so the counts are reloaded.
     */
    @Override
    public void readMessageMethod(int type, String token) {
        RxHttpUtils.createApi(MessageService.class)
                .readMessageApi(type, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (mView != null)
                            mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        // No mView check is needed here because messageMethod checks it in its own
                        // callbacks; a failed reload reaches the view through showFailed like any
                        // other error.
                        messageMethod(token);
                    }
                });
    }

    @Override
    public void checkEqMethod(String code, String token) {
        // The code is sent as given, and the typed observer delivers a CheckEqiupmentEntry to
        // checkEqSuccess.
        RxHttpUtils.createApi(MessageService.class)
                .checkEqApi(code, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<CheckEqiupmentEntry>() {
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
                    protected void onSuccess(CheckEqiupmentEntry entry) {
                        if (mView != null)
                            mView.checkEqSuccess(entry);
                    }
                });
    }

    /**
     * Code 501 (device unknown) reaches the view as "501".
     */
    @Override
    public void updateConnectMethod(String code, String status, String token) {
        RxHttpUtils.createApi(MessageService.class)
                .updateConnectApi(code, status, token)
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
                            // The reply is parsed here because the outcome depends on its code
                            // field, not only on the request completing.
                            JSONObject object = new JSONObject(s);
                            // This local int shadows the String code parameter of
                            // updateConnectMethod inside the callback.
                            int code = object.getInt("code");
                            // The code is read before the view check, so a reply without a code
                            // field throws JSONException and ends in the catch whether or not a
                            // view is set.
                            if (mView == null) {
                                return;
                            }
                            // Example: {"code":200,"msg":"ok"} gives updateConnectSuccess("ok"),
                            // while code 404 passes msg to showFailed; optString does not throw
                            // when msg is missing.
                            if (code == 200) {
                                mView.updateConnectSuccess(object.optString("msg"));
                            } else if (code == 501) {
                                mView.updateConnectSuccess("501");
                            } else {
                                mView.showFailed(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // Malformed replies stop here, and the view gets neither a success nor
                            // a failure callback.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
