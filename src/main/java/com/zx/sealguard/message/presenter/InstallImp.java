package com.zx.sealguard.message.presenter;

import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.message.contract.InstallContract;

/**
 * The install screen talks to the device only; no endpoint exists for installMethod.
 */
public class InstallImp extends BasePresenter<InstallContract.InstallView> implements InstallContract.InstallPresenter {

    @Override
    public void installMethod(String token) {
        if (mView != null)
            mView.installSuccess();
    }
}
