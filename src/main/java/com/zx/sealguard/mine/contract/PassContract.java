/*
 * Declares a presenter call sending string fields plus a token, and passSuccess, a view callback
 * carrying no data.
 */
package com.zx.sealguard.mine.contract;

import com.zx.sealguard.base.IBaseContract;

import java.util.Map;

public interface PassContract {
    interface PassView extends IBaseContract.IBaseView {
        void passSuccess();
    }

    interface PassPresenter extends IBaseContract.IBasePresenter<PassView> {
        void passMethod(Map<String, String> map, String token);
    }
}
