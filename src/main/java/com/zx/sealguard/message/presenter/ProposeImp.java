/*
 * Presenter that submits a proposal entry and fetches company cloud storage info for its view.
 * proposeMethod decides success from the code field of the raw JSON reply, while
 * getCloudSpaceMethod uses a typed observer on ApplyService and adds a login-timeout path. Both
 * call mView only while it is set.
 */
package com.zx.sealguard.message.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.StringObserver;
import com.zx.sealguard.apply.ApplyService;
import com.zx.sealguard.apply.entry.StorageEntry;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.message.MessageService;
import com.zx.sealguard.message.contract.ProposeContract;
import com.zx.sealguard.message.entry.ProposeEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class ProposeImp extends BasePresenter<ProposeContract.ProposeView> implements ProposeContract.ProposePresenter {

    @Override
    public void proposeMethod(ProposeEntry entry, String token) {
        // The ProposeEntry is handed to proposeApi unchanged; the reply comes back as a raw string
        // decoded below.
        RxHttpUtils.createApi(MessageService.class)
                .proposeApi(entry, token)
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
                            JSONObject object = new JSONObject(s);
                            // Parsing comes before the view check, so malformed JSON is caught and
                            // printed even when no view is set.
                            if (mView == null) {
                                return;
                            }
                            // Example: {"code":200,"msg":"done"} calls proposeSuccess("done") and
                            // any other code shows msg as a failure; getString throws when msg is
                            // missing, which also ends in the catch with no view callback.
                            if (object.getInt("code") == 200) {
                                mView.proposeSuccess(object.getString("msg"));
                            } else {
                                mView.showFailed(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * mpId is the company id (as SealFileImp.getCloudSpaceMethod).
     */
    @Override
    public void getCloudSpaceMethod(String mpId, String token) {
        // This call uses ApplyService rather than MessageService; the StorageEntry goes to
        // getCloudSpaceSuccess and a login timeout routes to jumpToLogin.
        RxHttpUtils.createApi(ApplyService.class)
                .getCloudSpaceApi(mpId, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<StorageEntry>() {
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
                    protected void onSuccess(StorageEntry entry) {
                        if (mView != null)
                            mView.getCloudSpaceSuccess(entry);
                    }
                });
    }
}
