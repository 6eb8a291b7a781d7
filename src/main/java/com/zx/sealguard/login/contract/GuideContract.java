/*
 * Pairs a view that receives the fetched VersionEntry with a presenter call that takes no
 * arguments.
 */
package com.zx.sealguard.login.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.login.entry.VersionEntry;

public interface GuideContract {
    interface GuideView extends IBaseContract.IBaseView {
        void guideSuccess(VersionEntry entry);
    }

    interface GuidePresenter extends IBaseContract.IBasePresenter<GuideView> {
        void guideMethod();
    }
}
