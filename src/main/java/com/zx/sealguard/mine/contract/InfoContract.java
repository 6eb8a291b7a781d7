package com.zx.sealguard.mine.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.login.entry.UserEntry;

public interface InfoContract {
    interface InfoView extends IBaseContract.IBaseView {
        void infoSuccess();
    }

    interface InfoPresenter extends IBaseContract.IBasePresenter<InfoView> {
        /**
         * Sends the whole UserEntry with the given token. On success, no data comes back.
         */
        void infoMethod(UserEntry entry, String token);
    }
}
