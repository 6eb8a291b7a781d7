/*
 * Declares the presenter calls for continuing a seal and the view callbacks that receive their
 * results. Each presenter call takes the token as its last argument, and sealCompleteMethod sends
 * its fields as a map.
 */
package com.zx.sealguard.seal.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.seal.entry.SealSimpleEntry;

import java.util.List;
import java.util.Map;

public interface ContinueContract {

    interface ContinueView extends IBaseContract.IBaseView {

        void sealCompleteSuccess(String data);

        void sealSimpleSuccess(List<SealSimpleEntry> sealSimpleEntries);

        void jumpSuccess(String data);
    }

    interface ContinuePresenter extends IBaseContract.IBasePresenter<ContinueView> {

        void sealSimpleMethod(String token);

        void sealCompleteMethod(Map<String, Object> params, String token);

        void jumpMethod(String docId, String sealId, String token);

    }
}
