/*
 * Pairs a seal view with a presenter that starts and stops sealing, prints, and uploads files.
 * Every presenter call except uploadFile ends with a token. Besides its success callbacks, the
 * view has doSealFeild and uploadError, which each receive a message string.
 */
package com.zx.sealguard.seal.contract;

import com.zx.sealguard.base.IBaseContract;

import java.util.Map;

public interface DoSealContract {

    interface DoSealView extends IBaseContract.IBaseView {

        void doSealSuccess(String data);

        void doSealFeild(String msg);

        void stopSealSuccess(String data);

        void doPrintSuccess(String data);

        void uploadSuccess(String data);

        void uploadError(String error);

    }

    interface DoSealPresenter extends IBaseContract.IBasePresenter<DoSealView> {

        void doSealMethod(String docId, String words, String token);

        void stopSealMethod(Map<String, Object> params, String token);

        /**
         * isNew is a String and sits between the params map and the token.
         */
        void doPrintMethod(Map<String, Object> params, String isNew, String token);

        /**
         * Files and params are separate maps with different value types.
         */
        void uploadFile(String url, Map<String, String> files, Map<String, Object> params);
    }
}
