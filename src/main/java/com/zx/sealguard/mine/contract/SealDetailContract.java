package com.zx.sealguard.mine.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.mine.entry.SealDetailEntry;

public interface SealDetailContract {
    interface SealDetailView extends IBaseContract.IBaseView {
        void sealDetailSuccess(SealDetailEntry entry);
    }

    interface SealDetailPresenter extends IBaseContract.IBasePresenter<SealDetailView> {
        /**
         * The caller supplies the id and the token. The result arrives as a SealDetailEntry.
         */
        void sealDetailMethod(String id,String token);
    }
}
