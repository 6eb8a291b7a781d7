package com.zx.sealguard.mine.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.mine.entry.EqDetailEntry;

public interface EqDetailContract {
    interface EqDetailView extends IBaseContract.IBaseView {
        void eqDetailSuccess(EqDetailEntry entry);
    }

    interface EqDetailPresenter extends IBaseContract.IBasePresenter<EqDetailView> {
        /**
         * The caller supplies the id and the token. The result arrives as an EqDetailEntry.
         */
        void eqDetailMethod(String id, String token);
    }
}
