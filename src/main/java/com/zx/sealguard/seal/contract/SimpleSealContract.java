/*
 * Declares a view and presenter for previewing a document and for completing, jumping, stopping
 * and printing a seal. The token is the last argument of every presenter call, and each view
 * callback receives one result value.
 */
package com.zx.sealguard.seal.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.seal.entry.SealPreviewEntry;

import java.util.Map;

public interface SimpleSealContract {


    interface SimpleSealView extends IBaseContract.IBaseView {

        void sealPreviewSuccess(SealPreviewEntry data);

        void sealCompleteSuccess(String data);

        void jumpSuccess(String data);

        void stopSealSuccess(String data);

        void doPrintSuccess(String data);

    }

    interface SimpleSealPresenter extends IBaseContract.IBasePresenter<SimpleSealView> {

        /**
         * Order is docId, then token, as in SealContract's sealPreviewMethod.
         */
        void sealPreviewMethod(String docId, String token);

        /**
         * Same signature as ContinueContract's sealCompleteMethod.
         */
        void sealCompleteMethod(Map<String, Object> params, String token);

        /**
         * Parameters are the same as ContinueContract's jumpMethod.
         */
        void jumpMethod(String docId, String sealId, String token);

        /**
         * Same parameters as DoSealContract's stopSealMethod, and doPrintMethod below also matches
         * that contract's doPrintMethod.
         */
        void stopSealMethod(Map<String, Object> params, String token);

        void doPrintMethod(Map<String, Object> params, String isNew, String token);

    }

}
