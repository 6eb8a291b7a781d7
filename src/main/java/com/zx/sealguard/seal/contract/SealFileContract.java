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
         * docId is passed apart from the entry, although SealFileEntry has its own docId field.
         */
        void sealFileMethod(SealFileEntry sealFileEntry, String docId);

        /**
         * The token comes first, then the id.
         */
        void fileDetailMethod(String userToken, String docId);

        void getCloudSpaceMethod(String tokenId, String userId);
    }

}
