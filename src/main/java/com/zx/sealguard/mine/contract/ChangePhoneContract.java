package com.zx.sealguard.mine.contract;

import com.zx.sealguard.base.IBaseContract;

public interface ChangePhoneContract {
    interface ChangePhoneView extends IBaseContract.IBaseView {
        void changePhoneSuccess();
    }

    interface ChangePhonePresenter extends IBaseContract.IBasePresenter<ChangePhoneView> {
        /**
         * Takes the new phone and the token. On success, no data comes back.
         */
        void changePhoneMethod(String phone, String token);
    }
}
