/*
 * Declares four presenter requests that all take a params map and a token. The view declares a
 * single result callback of its own, sealSuccess, which takes a list of BaseEntry.
 */
package com.zx.sealguard.mine.contract;

import com.zx.sealguard.base.BaseEntry;
import com.zx.sealguard.base.IBaseContract;

import java.util.List;
import java.util.Map;

public interface SealContract {
    interface SealView extends IBaseContract.IBaseView {
        void sealSuccess(List<BaseEntry> entries);
    }

    interface SealPresenter extends IBaseContract.IBasePresenter<SealView> {
        void mySealMethod(Map<String, Object> params, String token);

        void allSealMethod(Map<String, Object> params, String token);

        void myEqMethod(Map<String, Object> params, String token);

        void allEqMethod(Map<String, Object> params, String token);
    }
}
