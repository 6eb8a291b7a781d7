package com.zx.sealguard.mine.contract;

import com.zx.sealguard.base.IBaseContract;

public interface SealTipContract {
    interface SealTipView extends IBaseContract.IBaseView {
        void sealTipSuccess(String msg);
    }

    interface SealTipPresenter extends IBaseContract.IBasePresenter<SealTipView> {
        /**
         * notifyTime is an int sent with the token. On success, a message string comes back.
         */
        void sealTipMethod(int notifyTime, String token);
    }
}
