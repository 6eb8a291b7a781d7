/*
 * Declares two presenter requests that each take only a token. The view has callbacks for a
 * ProblemEntry list and a PhoneConfigEntry.
 */
package com.zx.sealguard.mine.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.mine.entry.PhoneConfigEntry;
import com.zx.sealguard.mine.entry.ProblemEntry;

import java.util.List;

public interface ProblemContract {
    interface ProblemView extends IBaseContract.IBaseView {
        void problemSuccess(List<ProblemEntry> entries);

        void phoneSuccess(PhoneConfigEntry entry);
    }

    interface ProblemPresenter extends IBaseContract.IBasePresenter<ProblemView> {
        void problemMethod(String token);

        void phoneMethod(String token);
    }
}
