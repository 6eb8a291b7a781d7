package com.zx.sealguard.mine.contract;

import com.zx.sealguard.base.IBaseContract;

import java.util.Map;

public interface CodeContract {
    interface CodeView extends IBaseContract.IBaseView {
        void codeSuccess();
    }

    interface CodePresenter extends IBaseContract.IBasePresenter<CodeView> {
        /**
         * The caller supplies both the request fields and the token.
         */
        void codeMethod(Map<String, Object> map, String token);
    }
}
