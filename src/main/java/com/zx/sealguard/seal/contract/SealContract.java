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
         * Takes a document id and a token, as BeginSealContract's beginSealMethod does.
         */
        void beginSealMethod(String docId, String token);

        void sealSimpleMethod(String token);

        /**
         * Order is docId, then token, as in SimpleSealContract's sealPreviewMethod.
         */
        void sealPreviewMethod(String docId, String token);
    }
}
