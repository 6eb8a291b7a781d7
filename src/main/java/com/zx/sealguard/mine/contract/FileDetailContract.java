package com.zx.sealguard.mine.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.mine.entry.FileDetailEntry;

public interface FileDetailContract {
    interface FileDetailView extends IBaseContract.IBaseView {
        void fileDetailSuccess(FileDetailEntry entry);
    }

    interface FileDetailPresenter extends IBaseContract.IBasePresenter<FileDetailView> {
        /**
         * The caller supplies the id and the token. The result arrives as a FileDetailEntry.
         */
        void fileDetailMethod(String id,String token);
    }
}
