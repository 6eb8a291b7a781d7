/*
 * Presenter that loads the message list and marks messages read, passing each server reply or
 * error to the attached view. Both methods build the same service through RxHttpUtils, switch
 * schedulers with Transformer and subscribe an observer that calls the view only while mView is
 * set.
 */
package com.zx.sealguard.message.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.StringObserver;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.message.MessageService;
import com.zx.sealguard.message.contract.MessageAcContract;
import com.zx.sealguard.message.entry.MessageEntry;

import java.util.List;
import java.util.Map;

public class MessageAcImp extends BasePresenter<MessageAcContract.MessageAcView> implements MessageAcContract.MessageAcPresenter {

    @Override
    public void messageAcMethod(Map<String, Object> map, String token) {
        // The map is passed through unchanged as the list query; the typed observer hands back the
        // list already built, so no JSON handling is done here.
        RxHttpUtils.createApi(MessageService.class)
                .messageApi(map, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<List<MessageEntry>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (mView != null)
                            mView.showFailed(errorMsg);
                    }

                    // Unlike readMessageMethod, this observer also reacts to a login timeout by
                    // sending the view to login instead of showing an error.
                    @Override
                    protected void LoginTimeOut() {
                        if (mView != null)
                            mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(List<MessageEntry> list) {
                        if (mView != null)
                            mView.messageAcSuccess(list);
                    }
                });
    }

    @Override
    public void readMessageMethod(int type, String token) {
        // The reply arrives as a raw string and is forwarded as is; the view gets
        // readMessageSuccess without any check of a code field inside it.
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
                        if (mView != null)
                            mView.readMessageSuccess(s);
                    }
                });
    }
}
