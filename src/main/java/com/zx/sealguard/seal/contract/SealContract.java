package com.zx.sealguard.seal.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.seal.entry.BeginSealEntry;
import com.zx.sealguard.seal.entry.SealPreviewEntry;
import com.zx.sealguard.seal.entry.SealSimpleEntry;

import java.util.List;

/**
 * Contract for the seal screen: begin, simple list and preview.
 */
public interface SealContract {

    interface SealView extends IBaseContract.IBaseView {

        void beginSealSuccess(List<BeginSealEntry> beginSealEntries);

        void sealSimpleSuccess(List<SealSimpleEntry> sealSimpleEntries);

        void sealPreviewSuccess(SealPreviewEntry sealPreviewEntries);


    }

    interface SealPresenter extends IBaseContract.IBasePresenter<SealView> {

        /**
         * Takes a user id and a seal token, unlike BeginSealContract's beginSealMethod, which
         * takes a document id and a user id.
         */
        void beginSealMethod(String userId, String sealToken);

        void sealSimpleMethod(String userId);

        /**
         * Order is docId, then userId. SimpleSealContract's sealPreviewMethod takes them the other
         * way round.
         */
        void sealPreviewMethod(String docId, String userId);
    }
}
