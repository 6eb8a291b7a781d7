/*
 * Presenter for device binding, with four requests: fetch a device's info by serial, update
 * binding info from a map, bind a device, and update its connection status. The fetch decodes a
 * typed entry through SealDataObserver, which can also send the user to login. The other three
 * share MsgObserver, which parses the {code,msg} reply and calls each request's onOk only for code
 * 200. All replies come back on the schedulers set by switchSchedulers and are passed to mView.
 */
package com.zx.sealguard.message.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.StringObserver;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.message.MessageService;
import com.zx.sealguard.message.contract.BindContract;
import com.zx.sealguard.message.entry.BindEntry;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindImp extends BasePresenter<BindContract.BindView> implements BindContract.BindPresenter {

    @Override
    public void bindMethod(String serial, String token) {
        // Only fetches the device's info through getEqInfo and returns the entry; binding goes
        // through bindEqMethod.
        RxHttpUtils.createApi(MessageService.class)
                .getEqInfo(serial, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<BindEntry>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // mView is null once the view has detached, so late replies are dropped.
                        if (mView != null)
                            mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        // Sends the user to the login page instead of showing the error.
                        if (mView != null)
                            mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(BindEntry entry) {
                        if (mView != null)
                            mView.bindSuccess(entry);
                    }
                });
    }

    @Override
    public void updateMethod(Map<String, String> map, String token) {
        // Each map entry is sent as a request parameter; an empty map sends none.
        RxHttpUtils.createApi(MessageService.class)
                .updateBindInfo(map, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new MsgObserver() {
                    @Override
                    void onOk(String msg) {
                        // Needs no null check: MsgObserver calls onOk only after confirming mView
                        // is attached.
                        mView.updateSuccess(msg);
                    }
                });
    }

    @Override
    public void bindEqMethod(String serial, String token) {
        RxHttpUtils.createApi(MessageService.class)
                .bindEqInfo(serial, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new MsgObserver() {
                    @Override
                    void onOk(String msg) {
                        // Reports the server's msg once the bind has succeeded.
                        mView.bindEqSuccess(msg);
                    }
                });
    }

    @Override
    public void updateConnectMethod(String code, String status, String token) {
        RxHttpUtils.createApi(MessageService.class)
                .updateConnectApi(code, status, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new MsgObserver() {
                    @Override
                    void onOk(String msg) {
                        // Also reached only with code 200 and an attached view.
                        mView.updateConnectSuccess(msg);
                    }
                });
    }

    /**
     * Reads a {code,msg} reply: 200 goes to onOk, other codes to showFailed.
     */
    private abstract class MsgObserver extends StringObserver {
        /**
         * Subclasses only say what to do on success. The class is inner rather than static, so
         * onError and onSuccess can reach the presenter's mView.
         */
        abstract void onOk(String msg);

        @Override
        protected void onError(String errorMsg) {
            // Transport errors go straight to the view and never reach onOk.
            if (mView != null)
                mView.showFailed(errorMsg);
        }

        @Override
        protected void onSuccess(String s) {
            try {
                // A body that is not JSON, or that lacks code or msg, throws and is only printed,
                // so the view hears nothing.
                JSONObject object = new JSONObject(s);
                if (mView == null) {
                    return;
                }
                // Example: {"code":200,"msg":"ok"} calls onOk("ok"), while
                // {"code":500,"msg":"busy"} passes "busy" to showFailed.
                if (object.getInt("code") == 200) {
                    onOk(object.getString("msg"));
                } else {
                    mView.showFailed(object.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
