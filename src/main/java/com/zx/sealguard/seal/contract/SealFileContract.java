package com.zx.sealguard.seal.contract;

import com.zx.sealguard.apply.entry.StorageEntry;
import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.mine.entry.FileDetailEntry;
import com.zx.sealguard.seal.entry.SealFileEntry;

/**
 * Contract for sealing a file, reading its details and checking cloud space.
 */
public interface SealFileContract {

    interface SealFileView extends IBaseContract.IBaseView {

        void sealFileSuccess(String data);

        void fileDetailSuccess(FileDetailEntry data);

        void getCloudSpaceSuccess(StorageEntry data);

    }

    interface SealFilePresenter extends IBaseContract.IBasePresenter<SealFileView> {

        /**
         * The token is passed apart from the entry, which carries the docId.
         */
        void sealFileMethod(SealFileEntry sealFileEntry, String token);

        /**
         * The id comes first, then the token.
         */
        void fileDetailMethod(String docId, String token);

        void getCloudSpaceMethod(String companyId, String token);
    }

}
