/*
 * Pairs a view and a presenter for the install step: one request that takes only the token, and a
 * success callback with no arguments.
 */
package com.zx.sealguard.message.contract;

import com.zx.sealguard.base.IBaseContract;

public interface InstallContract {
    interface InstallView extends IBaseContract.IBaseView {

        void installSuccess();
    }

    interface InstallPresenter extends IBaseContract.IBasePresenter<InstallView> {

        void installMethod(String token);
    }
}
