package com.zx.sealguard.seal.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.seal.entry.BeginSealEntry;

import java.util.List;

/**
 * View and presenter for starting a seal and continuing one. Both presenter calls take a document
 * id, then a token.
 */
public interface BeginSealContract {

    interface BeginSealView extends IBaseContract.IBaseView {

        void beginSealSuccess(List<BeginSealEntry> data);

        void ContinueSuccess(List<BeginSealEntry> data);

    }

    interface BeginSealPresenter extends IBaseContract.IBasePresenter<BeginSealView> {

        void beginSealMethod(String docId, String token);

        void ContinueMethod(String docId, String token);

    }

}
