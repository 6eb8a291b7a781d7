/*
 * Pairs a view and a presenter for submitting a proposal and for looking up cloud storage by mpId.
 * Each request takes the token and reports back through its own success callback.
 */
package com.zx.sealguard.message.contract;

import com.zx.sealguard.apply.entry.StorageEntry;
import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.message.entry.ProposeEntry;

public interface ProposeContract {
    interface ProposeView extends IBaseContract.IBaseView {

        void proposeSuccess(String msg);

        void getCloudSpaceSuccess(StorageEntry entry);
    }

    interface ProposePresenter extends IBaseContract.IBasePresenter<ProposeView> {

        void proposeMethod(ProposeEntry entry, String token);

        void getCloudSpaceMethod(String mpId, String token);
    }
}
