/*
 * Pairs a view that receives the fetched UserEntry with a presenter that requests it using a
 * token.
 */
package com.zx.sealguard.login.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.login.entry.UserEntry;

public interface FingerContract {
    interface FingerView extends IBaseContract.IBaseView {
        void infoSuccess(UserEntry entry);
    }

    interface FingerPresenter extends IBaseContract.IBasePresenter<FingerView> {
        void infoMethod(String token);
    }
}
