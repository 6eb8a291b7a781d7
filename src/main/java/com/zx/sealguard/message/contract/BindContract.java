/*
 * Pairs a view and a presenter for the device binding screen. Every presenter request carries the
 * login token, and the view declares one success callback named after each of the four requests.
 */
package com.zx.sealguard.message.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.message.entry.BindEntry;

import java.util.Map;

public interface BindContract {
    interface BindView extends IBaseContract.IBaseView {

        void bindSuccess(BindEntry entry);
        void updateSuccess(String msg);
        void bindEqSuccess(String msg);
        void updateConnectSuccess(String msg);
    }

    interface BindPresenter extends IBaseContract.IBasePresenter<BindView> {
        void bindMethod(String serial, String token);
        /**
         * The map carries the request fields as string pairs, and the caller chooses its keys.
         */
        void updateMethod(Map<String,String> map, String token);
        void bindEqMethod(String serial, String token);
        void updateConnectMethod(String code,String status, String token);
    }
}
